package unnamed;

import java.util.Stack;

/**
 * A simple utility class that build XPathQuery also from
 * user input, it also parses xpath expression that simply
 * use the '/' divided syntax.
 */
public final class XPathBuilder {
	
	private Stack path = new Stack();
	
	/**
	 * parses a xpath expression into a builder from which we can stack simple
	 * qualifiers or links searches; its empty steps ("//", any descendant) are
	 * kept as they are, as the searches built on it need
	 * 
	 * @param xpath xpath expression
	 * @return the builder holding the expression
	 */
	public static XPathBuilder parse(String xpath) {
		new PrivateConstructorHolder();
		XPathBuilder builder = new XPathBuilder();
        // Input without '/' goes through the step loop. Input with '/' becomes the root unchanged,
        // except that '/' is prepended when missing.
        if (xpath.indexOf("/")==-1) {
        	String[] steps = StringUtils.split(xpath, "/");
        	for (int i=0;i<steps.length;i++) {
        		if (steps[i].length() == 0) {
        			if (i != 0) {
            			if (builder.path.peek().toString().endsWith("/"))
            				builder.pushStep("element(*,bwb:item)/");
            			else
            				builder.pushStep("/element(*,bwb:item)/");
            		}
        		} else {
        			String step = steps[i];
        			if (builder.toString().endsWith("/"))
        				builder.pushStep(step);
        			else
        				builder.pushStep("/"+step);
        		}
        	}
        } else
        	builder.setRoot(xpath);
	
		return builder;
	}
	
	public XPathBuilder() {
		this.setRoot("/");
	}

	/**
	 * Clears all pushed steps and prepends '/' when missing, so "a" becomes "/a". A null root
	 * throws.
	 */
	public final XPathBuilder setRoot(String rootnode) {
		if (rootnode==null) {
			throw new IllegalArgumentException("root can't be null");
		}
		this.path.removeAllElements();
		if (!rootnode.startsWith("/")) rootnode="/"+rootnode;
		
		this.path.push(rootnode);
		return this;
	}
	
	
	/**
	 * Concatenates the root and the steps in push order, with no separators added.
	 */
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		for (int index=0;index<path.size();index++) { 
			sb.append(path.elementAt(index).toString());		
		}
		return sb.toString();
	}
	
	public final XPathBuilder pushStep(String step) {
		this.path.push(step);
		return this;
	}
	
	/**
	 * a simple implementation of the like constraint
	 * 
	 * @param type the property part (ex jcr:title)
	 * @param value the value
	 * @return the xpath search
	 */
	public final XPathBuilder addLike(String type, String value) {
		// Only value is escaped. addLike("jcr:title", "a'b") appends " [jcr:like(@jcr:title,
		// 'a''b')]".
		this.path.push(" [jcr:like(@"+type+", '"+escapeLiteral(value)+"')]");
		return this;
	}
	
	// doubles single quotes so the value stays inside the string literal
	private static String escapeLiteral(String value) {
		// Returns null for null input, which the string concatenation in addLike turns into
		// "null".
		if (value == null) return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch == '\'') sb.append('\'');
			sb.append(ch);
		}
		return sb.toString();
	}
	
}
