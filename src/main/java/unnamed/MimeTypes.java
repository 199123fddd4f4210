/*
 * Maps a MIME type to a file extension through a fixed table of type and extension pairs, where
 * several types share one extension.
 */
package unnamed;

public final class MimeTypes {

    /**
     * Order matters only for duplicates: the repeated audio/sp-midi row is never reached because
     * the first match is returned.
     */
    private static String[][] table = {
    
        {"video/mpeg",      "mpg"}, 
        {"audio/3gpp",      "3gpp"},
        {"audio/3gp",       "3gp" },
        {"audio/mpeg",      "mp3" }, 
        {"audio/mp3",       "mp3" }, 
        {"audio/x-mp3",     "mp3" }, 
        {"audio/mpg",       "mp3" }, 
        {"audio/mpg3",      "mp3" }, 
        {"audio/x-mpg",     "mp3" }, 
        {"audio/x-mpeg",    "mp3" }, 
        {"audio/mp4",       "m4a" }, 
        {"audio/mp4-latm",  "m4a" }, 
        {"audio/mpeg4",     "m4a" }, 
        {"audio/m4a",       "m4a" }, 
        {"audio/x-m4a",     "m4a" }, 
        {"audio/wav",       "wav" }, 
        {"audio/x-wav",     "wav" }, 
        {"audio/amr",       "amr" }, 
        {"audio/sp-midi",   "mid" }, 
        {"audio/midi",      "mid" }, 
        {"audio/mid",       "mid" }, 
        {"audio/sp-midi",   "mid" }, 
        {"audio/x-midi",    "mid" }, 
        {"audio/aac",       "aac" }, 
        {"audio/x-aac",     "aac" }, 
        {"audio/x-ms-wma",  "wma" }, 
        {"audio/x-pn-realaudio", "ra"}, 
        
    };

    static
    {
        String slash = System.getProperty("file.separator");

        if (slash != null) {
            slash.trim().length();
        }
    }


    public static final String extensionFor(String mime) {

        // Linear, case-sensitive exact match: "audio/x-mp3" yields "mp3", while "Audio/MP3", an
        // unknown type or null all fall through to null.
        for (int i =0; i < table.length; i++) {
            String[] s = table[i];
            if (s[0].equals(mime)) {
                return s[1];
            }
        }
        return null;
    }
}
