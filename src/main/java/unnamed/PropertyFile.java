package unnamed;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Generic key/value pairs read from lines of the form key=value.
 * Lines starting with '#' are ignored.
 *
 */
public class PropertyFile {
	
	/**
	 * Keys are stored exactly as read; a repeated key keeps the last value.
	 */
	protected Hashtable values = new Hashtable();
	
	

	public PropertyFile() {
		
	}
	
	
	/**
	 * 
	 * @param stream the properties file
	 */
	public PropertyFile(InputStream stream) {
		load(stream);
	}
	
	
	/**
	 * Loads the properties from a stream
	 * @param stream the properties file
	 */
	public final void load(InputStream stream) {
		parse(ResourceLoader.readAll(stream));
	}
	
	
	/**
	 * Loads the properties file you must pass the bytes.
	 * @param contents the content of the properties file to load
	 */
	public final void parse(byte[] contents) {
		byte[] txt = contents;
		Vector textLines;
		
		// Lines are decoded as UTF-8.
		textLines = ResourceLoader.parseLines(txt, "UTF-8");
		
		for(int i=0; i<textLines.size(); i++){
			
			String currentLine = (String)textLines.elementAt(i);
			
			if((currentLine != null)&&(currentLine.startsWith("#") == false)){
				String[] keyValue= StringUtils.split(currentLine,"=");							
				// Only the first two pieces of the split are used. A line that splits into one
				// piece becomes a key with an empty value.
				if(keyValue.length > 1)
				{
					setProperty(keyValue[0],keyValue[1]);
				}
				else if (keyValue.length == 1){
					setProperty(keyValue[0],"");
				}
			}
		}
	
	}
	
	/**
	 * Returns the value for the given property return null if not
	 * present.
	 * @param property the key for the property to resolve
	 * @return the value for the property
	 */
	public final String getProperty(String property) {
		// An absent key only logs and returns null; a null property throws.
		if ((values.containsKey(property.trim())) == true){
			return (String)values.get(property);
		} else {
			Log.logDebug(this,"property:"+property+" not present "+(String)values.get(property));
		}
		return null;
	}
	
	/**
	 * Merges a property into the property file
	 * @param prop the key for the new property
	 * @param value the value for the key
	 */
	public final void setProperty(String prop, String value) {
		values.put(prop, value);
	}

}
