package unnamed;

public final class ItemUrlMessage extends BaseMessage {

    private ObjectList root;


	protected final void process (MmsActionClient mgr) {
		mgr.getTransport().routeMessage(this);

	}

	protected final void processError (MmsActionClient mgr, Throwable t){
		mgr.getTransport().routeError(this, t);
	}
	
	/**
	 * Each call returns a new SessionConfigHandler bound to this node.
	 */
	protected final ResponseParser createLoader() {
		return new SessionConfigHandler(this);

    }
	 public final ObjectList getRoot() {
		return root;
	}

    /**
     * @param value the root to set
     */
    static ObjectList setRoot(ItemUrlMessage node, ObjectList value) {
      // Returns the assigned value.
      return node.root = value;
    }
}
