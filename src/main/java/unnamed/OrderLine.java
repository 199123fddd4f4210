package unnamed;

import java.util.Hashtable;

/**
 * A single order line: its values, attributes, tags and named items.
 * 
 * @see OrderLineList
 * 
 * @see NamedOption
 */
public final class OrderLine extends NamedOption {
    /**
     * The index of this {@link OrderLine} in the list
     */
    private int index;
    /**
     * Values in insertion order
     */
    private ObjectList valueList;

    /**
     * Values by key
     */
    private Hashtable valueMap;

    /**
     * Attributes in insertion order
     * 
     * @see ItemImage
     * 
     */
    private ObjectList attributeList;
    /**
     * Attributes by key
     */
    private Hashtable attributeMap;

    /**
     * False until setEnabled(true) is called.
     */
    private boolean enabled;

    /**
     * Tags in insertion order
     * 
     * @see ItemProperty
     * 
     */
    private ObjectList tagList;
    /**
     * Tags by their item value
     */
    private Hashtable tagMap;

    /**
     * Items by name
     * 
     * */
    private Hashtable itemMap;

    /**
     * @see Property
     */
    private Property config;

    /**
     * Named items by name
     * 
     */
    private Hashtable namedItems;

    private String groupName;

    private String itemName;

    private String productId;
	
	

	/**
	 * Null until the first addItem; a later item with the same name replaces the earlier one.
	 */
	public final CatalogProperty getItem(String key) {
		if (itemMap != null) {
			return (CatalogProperty) itemMap.get(key);
		} else {
			return null;
		}
	}

	public final void addItem(CatalogProperty item){
		if(itemMap == null){
			itemMap = new Hashtable();
		}
		// Hashtable rejects a null key, so every item must have a name.
		itemMap.put(item.getName(), item);
		// an "itemName" item also gives this line its name
		if (item.getName().equals("itemName")){
			setName(item.getValue());
		}
	}
	
	

	/**
     * get number of values at current option
     * 
     * @return
     * */

    public final int getValueCount() {
        if (valueList != null) {
			return valueList.size();
		} else {
			return 0;
		}
    }

    public final FieldValue getValue(String key) {
        if (valueMap != null) {
			return (FieldValue) valueMap.get(key);
		} else {
			return null;
		}
    }

    /**
     * List and map are created together, so valueMap is set whenever valueList is. A repeated key
     * stays twice in the list and getValueCount counts both, while getValue returns the latest.
     */
    public final void addValue(FieldValue val) {
        if (valueList == null) {
            valueList = new ObjectList();
            valueMap = new Hashtable();
        }
        valueList.add( val);
        valueMap.put(val.getName(), val);
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getItemName() {
        return itemName;
    }

    public final void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Same scheme as addValue: the list keeps duplicates, the map keeps the last attribute per
     * key.
     */
    public final void addAttribute( ItemImage field) {
        if (attributeList == null) {
            attributeList = new ObjectList();
            attributeMap = new Hashtable();
        }
        attributeList.add( field);
        attributeMap.put( field.getName(), field);
    }

    public final ItemImage getAttribute( String key) {
        if (attributeMap != null && attributeMap.containsKey(key)) {
            return (ItemImage) attributeMap.get(key);
        } else {
			return null;
		}
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }


    /**
     * Keyed by item value, not item name; a repeated value stays twice in tagList but getTag
     * returns the last one.
     */
    public final void addTag( ItemProperty tag) {
        if (tagList == null) {
            tagList = new ObjectList();
            tagMap = new Hashtable();
        }
        tagList.add(tag);
        tagMap.put(tag.getItemValue(), tag);
    }
    
    public final ItemProperty getTag( String key) {
        if (tagMap != null && tagMap.containsKey(key)) {
            return (ItemProperty) tagMap.get(key);
        } else {
			return null;
		}
    }

    public final String getProductId() {
        return productId;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }
	
	
	public final Property getConfig() {
	    return config;
	}

	public final void setConfig(Property config) {
	    this.config = config;
	}

	/**
	 * After setNamedItems this writes into the table that was passed in, so every holder of that
	 * table sees the new entry.
	 */
	public final void addNamedItem(CatalogProperty namedItem) {
		if (namedItems==null) {
			namedItems = new Hashtable();
		}
		namedItems.put(namedItem.getName(),namedItem);
	}
	public final CatalogProperty getNamedItem(String key) {
		if (namedItems != null && namedItems.containsKey(key)) {
			return (CatalogProperty)namedItems.get(key);
		} else {
			return null;
		}
	}
	

	/**
	 * The live table, or null if nothing was ever added or set.
	 */
	public final Hashtable getNamedItems() {
	    return namedItems;
	}

	public final void setNamedItems(Hashtable namedItems) {
	    this.namedItems = namedItems;
	}
	

	public final String getGroupName() {
	    return groupName;
	}

	public final void setGroupName(String groupName) {
	    this.groupName = groupName;
	}
	
	/** Returns the value of the "avsType" item, or an empty string if there is none.
	 * */
	public final String getAvsType(){
		if(getItem("avsType") != null){
			return getItem("avsType").getValue();
		}
		return "";
	}

}
