package unnamed;

public final class TextStyle extends Registrable  {

    /** registry id of the font */
    private String font;
    
    /** registry id of the shadow font */
    private String shadowFont;
    
    /** horizontal offset of the shadow */
    private int    shadowOffsetX;
    
    /** vertical offset of the shadow */
    private int    shadowOffsetY;
    
    
    public TextStyle(String aName) {
        super(aName);
    }
    
    public final void setFont(String aFont) {
        font = aFont;
    }
    
    public final TextFont getFont() {
        // Returns null when no font is set. A registry object that is not a TextFont throws
        // ClassCastException.
        return (font == null) ? null : (TextFont) AppRegistry.getObject(font);
    }
    
    final void setShadow(String aShadowFont, int aShadowOffsetX, int aShadowOffsetY) {
        shadowFont = aShadowFont;
        shadowOffsetX = aShadowOffsetX;
        shadowOffsetY = aShadowOffsetY;
    }
    
    public final TextFont getShadowFont() {
        return (shadowFont == null) ? null : (TextFont) AppRegistry.getObject(shadowFont);
    }
    
    public final int getShadowOffsetX() {
        return shadowOffsetX;
    }
    
    public final int getShadowOffsetY() {
        return shadowOffsetY;
    }
    
    /**
     * Returns 0 when the font is not found. A negative shadow offset still adds to the height: font
     * height 12 with shadowOffsetY -3 gives 15.
     */
    public final int getHeight() {
        int result = 0;
        
        TextFont tempFont = (TextFont) AppRegistry.getObject(font);
        if (tempFont != null) {
            result += tempFont.getHeight() + Math.abs(shadowOffsetY);
        }
        
        return result;
    }
    
    /**
     * Same rule as getHeight: string width plus |shadowOffsetX|, or 0 when the font is not found.
     */
    public final int getWidthFor(String anItem) {
        int result = 0;
        
        TextFont tempFont = (TextFont) AppRegistry.getObject(font);
        if (tempFont != null) {
            result += tempFont.stringWidth(anItem) + Math.abs(shadowOffsetX);
        }
        
        return result;
    }
}
