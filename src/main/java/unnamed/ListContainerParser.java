/*
 * Fills a ListContainer during parsing: an options element becomes its children, and a url element
 * sets url from the element text and fcsUrl from the fcs attribute; other elements are ignored.
 */
package unnamed;

final class ListContainerParser extends ResponseParser {
    private final ListContainer owner;

    ListContainerParser(ListContainer owner) {
        super(owner);

        this.owner = owner;
    }

    protected final void onItem(String elementName) {
        if (elementName.equals("options")) {
            ListContainer.setChildren(owner, parseOptions());
        } else if (elementName.equals("url")) {
            owner.fcsUrl = reader.getAttribute("fcs");
            owner.url = reader.getText();
        }
    }
}
