package unnamed;

public final class TextStyle extends Registrable  {

    /** primary source string */
    private String primarySource;
    
    /** secondary source string */
    private String secondarySource;
    
    /** display margin x */
    private int    marginX;
    
    /** display margin y */
    private int    marginY;
    
    
    public TextStyle(String aName) {
        super(aName);
    }
    
    public final void setPrimarySource(String aSource) {
        primarySource = aSource;
    }
    
    public final TextFont getPrimarySource() {
        // Returns null when no source is set. A registry object that is not a TextFont throws
        // ClassCastException.
        return (primarySource == null) ? null : (TextFont) AppRegistry.getObject(primarySource);
    }
    
    final void setSources(String aSecondarySource, int aMarginX, int aMarginY) {
        secondarySource = aSecondarySource;
        marginX = aMarginX;
        marginY = aMarginY;
    }
    
    public final TextFont getSecondarySource() {
        return (secondarySource == null) ? null : (TextFont) AppRegistry.getObject(secondarySource);
    }
    
    public final int getMarginX() {
        return marginX;
    }
    
    public final int getMarginY() {
        return marginY;
    }
    
    /**
     * Returns 0 when the font is not found. A negative margin still adds to the height: font
     * height 12 with marginY -3 gives 15.
     */
    public final int getHeight() {
        int result = 0;
        
        TextFont tempFont = (TextFont) AppRegistry.getObject(primarySource);
        if (tempFont != null) {
            result += tempFont.getHeight() + Math.abs(marginY);
        }
        
        return result;
    }
    
    /**
     * Same rule as getHeight: string width plus |marginX|, or 0 when the font is not found.
     */
    public final int getWidthFor(String anItem) {
        int result = 0;
        
        TextFont tempFont = (TextFont) AppRegistry.getObject(primarySource);
        if (tempFont != null) {
            result += tempFont.stringWidth(anItem) + Math.abs(marginX);
        }
        
        return result;
    }
}
