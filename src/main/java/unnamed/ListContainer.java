package unnamed;

/**
 * ListContainer - holds a list of children loaded from a response.
 */
public final class ListContainer extends BaseMessage {
    /**
     * Stays null until setChildren runs. Until then getChildren returns null and getChild throws
     * NullPointerException.
     */
    private ObjectList children;

    /** Creates a new ListContainer Object. */
    public ListContainer() {
    }

    /**
     * Returns the first child of the ListContainer; the index is not used.
     *
     * @param index - not used.
     * @return the first child.
     */
    public final Endpoint getChild(int index) {
        return (Endpoint)children.getAt(0);
    }

    /**
     * Processes response for successful loading of new data.
     *
     * @param client client object for this event
     */
    protected final void process(MmsActionClient client) {
        // Both success and failure are reported to the client's transport, with this container as
        // the source.
        client.getTransport().routeMessage(this);
    }

    protected final void processError(MmsActionClient client, Throwable error) {
        client.getTransport().routeError(this, error);
    }

    /**
     * Creates the parser for this container's response.
     *
     * @return ListContainerParser object
     */
    protected final ResponseParser createLoader() {
        return new ListContainerParser(this);
    }

/**
 * Returns the ObjectList containing all the child Components of this
 * ListContainer.
 *
 * @return the Object List containing the child components.
 */
    public final ObjectList getChildren() {
        return children;
    }

    static ObjectList setChildren(ListContainer container, ObjectList list) {
        // Returns the list it stored, so the call can be used as an expression.
        return container.children = list;
    }
}
