package unnamed;

/**
 * it maps the KEYMAP key defined in .property file defining the alfa numeric characters,
 * given as |(pipe) seperated rows of comma separated hexadecimal character codes
 */
public final class KeyMapResources extends PropertyFile {
	
	private KeyMapResources parent;
	private char[][] keyMap;
	
	
	/**
	 * creates a 2 dimensional array of characters from the KEYMAP resource
	 */
	public final void loadKeyMap() {
		// If KEYMAP is missing, lookup returns "{KEYMAP}", and parseInt below throws
		// NumberFormatException.
		String[] items = StringUtils.split(lookup("KEYMAP"), "|");
		keyMap = new char[items.length][];
		for (int i = 0; i < items.length; i++) {
			final String[] chars = StringUtils.split(items[i], ",");
			keyMap[i] = new char[chars.length];
			for (int c = 0; c < chars.length; c++) {
				// Each entry is hexadecimal: "41" becomes the char 0x41 (65), 'A'.
				keyMap[i][c]=(char)Integer.parseInt(chars[c],16);
			}
		}
	}	
	
	public final char[][] getKeyMap() {
		return keyMap;
	}
	
	
	/**
	 * gets the resource value in the property
	 * files.
	 * 
	 * @param key key of resource
	 * @return resource value, or the key in braces if not found
	 */
	public final String lookup( String key) {
		Object value = values.get(key);
		if (value == null) {
			// The parent chain is searched before the "{key}" placeholder is used.
			if (parent != null)
				value = parent.lookup(key);
			
			if (value == null)
				value = "{" + key + "}";
		}

		return value.toString();
	}
	
	/**
	 * sets the parent provider
	 * 
	 * @param parent new parent resource provider
	 */
	public final void setParent( KeyMapResources parent) {
		this.parent = parent;
	}
}
