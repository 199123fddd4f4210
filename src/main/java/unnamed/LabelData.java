/*
 * A mutable holder pairing a text string with an integer code, with plain accessors and no
 * validation.
 */
package unnamed;

public final class LabelData {
	
    private String text;
    private int code;
    
    public final String getText() {
        return text;
    }
    
    public final void setText(String text) {
        this.text = text;
    }
    
    public final int getCode() {
        return code;
    }
    
    public final void setCode(int code) {
        this.code = code;
    }
}
