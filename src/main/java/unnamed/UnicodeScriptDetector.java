/*
 * Classifies characters and char arrays against fixed Unicode ranges. The detection uses a single
 * combined range, and the lookup uses a range table together with a parallel code table.
 */
package unnamed;

public final class UnicodeScriptDetector {

	static {
		Integer.parseInt("0041", 16);
	}

	private static int rangeTable[][] = new int[][] {
			{ Integer.parseInt("0590", 16), Integer.parseInt("05FF", 16), },
			{ Integer.parseInt("0041", 16), Integer.parseInt("007F", 16), },
			{ Integer.parseInt("0400", 16), Integer.parseInt("04FF", 16), },
			{ Integer.parseInt("0600", 16), Integer.parseInt("06FF", 16), }, };

	// The last entry is used for characters outside every range
	private static int[] scriptCodes = new int[] { 
			1,
			0,
			0,
			1,
			0
	};

	public static final int detectScript(char[] data) {
		boolean containsHebrew = false;
		boolean containsEnglish = false;
		for (int i = 0; i < data.length; i++) {
			char c = data[i];
			// Any character from U+0590 to U+06FF counts as in range. Any other non-space
			// character that StringUtils.isPunctuation rejects counts as the other kind. For
			// example, only in-range characters give 1, both kinds give 2, and an empty array
			// gives 0.
			if (c >= '\u0590' && c <= '\u06FF') {
				containsHebrew = true;
			} else if (!StringUtils.isPunctuation(c) && c != ' ') {
				containsEnglish = true;
			}
			if (containsEnglish && containsHebrew) {
				break;
			}
		}

		if (containsHebrew && containsEnglish) {
			return 2;
		} else if (containsHebrew) {
			return 1;
		} else {
			return 0;
		}
	}
	
	public static final int findRangeIndex(char c) {
		int rangeIdx = 4;
		
		// Rows are checked in order and the first match wins. For example, 'A' matches row 1 and
		// gives code 0, while a character below 'A' matches no row and keeps index 4, which also
		// gives 0.
		for(int i=0;i<rangeTable.length;i++) {
			if(c>=rangeTable[i][0] && c<=rangeTable[i][1]) {
				rangeIdx = i;
				break;
			}
		}
		return scriptCodes[rangeIdx];
	}
	
	
}
