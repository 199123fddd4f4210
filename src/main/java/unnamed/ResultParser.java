/*
 * Parses a results element for an ItemListMessage into a ListHolder stored on the owner. Each
 * items child becomes an ItemGroup of OrderLines. Each properties block adds Property entries and
 * then has the owner build order lines. Errors are printed and whatever was parsed so far is still
 * returned, so a broken response yields a partly filled holder rather than an exception.
 */
package unnamed;

final class ResultParser extends ResponseParser {
    private final ItemListMessage owner;

    ResultParser(ItemListMessage owner) {
        super(owner);
        this.owner = owner;
    }

    protected final void onItem(String tag) {
        if (tag.equals("results")) {
            ItemListMessage.getResults(owner).add(parseResults());
        }
    }

    private ListHolder parseResults() {
        // A fresh holder is stored on the owner first, so every later responseOf call in this
        // method refers to it.
        ItemListMessage.setResponse(owner, new ListHolder());
        try {
            reader.getAttribute("id");
            String str = "";
            Log.logWarning(null, new StringBuffer().append(str)
                    .append(reader.getIntAttribute("count")).
                    toString());
            // The selected count comes from count, falling back to total only when count is 0; for
            // example, count 0 and total 25 give 25.
            ItemListMessage.responseOf(owner).setSelected(reader.getIntAttribute("count"));
            if (ItemListMessage.responseOf(owner).getSelected() == 0) {
                ItemListMessage.responseOf(owner).setSelected(reader.getIntAttribute("total"));
            }

            reader.getLongAttribute("start");


            reader.getLongAttribute("end");


            String tag;


            while ((tag = reader.nextChildTag("results")) != null) {
                if (tag.equals("items")) {
                    ItemListMessage.responseOf(owner).addEntry(parseItems());
                } else if (tag.equals("properties")) {
                    // The inner loop reads to the end of the properties element before the outer
                    // loop resumes, and buildOrderLines runs once per properties block.
                    while ((tag = reader.nextChildTag("properties")) != null) {
                        if (tag.equals("property")) {
                            ItemListMessage.responseOf(owner).addItem(parseProperty());
                        }
                    }
                    ItemListMessage.buildOrderLines(owner);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ItemListMessage.responseOf(owner);
    }

    private ItemGroup parseItems() {
        ItemGroup itemGroup = new ItemGroup();
        try {
            itemGroup.setType(this.reader.getAttribute("type"));
            String tag;
            while ((tag = this.reader.nextChildTag("items")) != null) {
                if (tag.equals("item")) {
                    // Each parsed item is stamped with the owner's title as product id, the
                    // owner's formatter and the group's type, so all items in one group share a
                    // group name.
                    OrderLine itemInfo;
                    (itemInfo = parseItem()).setProductId(ItemListMessage.getTitleOf(this.owner));
                    itemInfo.setConfig(ItemListMessage.getFormatterOf(this.owner));
                    itemInfo.setGroupName(itemGroup.getType());
                    itemGroup.addItem(itemInfo);
                }
            }
        } catch (Exception e) {
            // Only Exception is caught here; an Error escapes to parseResults, whose Throwable
            // handler stops all further parsing.
            e.printStackTrace();
        }
        return itemGroup;
    }
}
