package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class StreamParser {

	/**
	 * The XML parser, it's recreated on each call to parse().
	 */
	protected XmlTagReader parser;


	/**
	 * Creates a UTF-8 parser for the input stream and lets the subclass
	 * read the content. Errors while parsing are ignored.
	 *  
	 * @param is input stream
	 */
	public final void parse(InputStream is) {
		
		parser = null;
		try {
			parser = new XmlTagReader(is, "UTF-8", 100);
		} catch(IOException e) {
			Log.logFatal(this, "cannot create parser");
			parser = null;
		}
		
		if(parser != null) {
			
			try {
				// Exceptions from subclasses are swallowed here, so the parser is closed below
				// even when parsing fails.
				parseContent();
			} catch(Exception e) {}
			
			if(parser != null) parser.close();
		}
	}

	
	/**
	 * reads the content using the parser
	 */
	protected abstract void parseContent();
}
