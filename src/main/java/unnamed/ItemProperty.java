/*
 * Plain holder of a tag's three strings with no checks. OrderLine.addTag keys its lookup table by
 * getItemValue, so a null value makes that Hashtable put throw.
 */
package unnamed;

/**
 * Name, value and type of a single tag.
 */
public final class ItemProperty {

    private String itemName;
    private String itemValue;
    private String itemType;

    public final String getItemName() {
        return itemName;
    }

    public final void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public final String getItemValue() {
        return itemValue;
    }

    public final void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public final String getItemType() {
        return itemType;
    }

    public final void setItemType(String itemType) {
        this.itemType = itemType;
    }

}
