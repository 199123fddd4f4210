package unnamed;

public final class ItemUrlMessage extends BaseMessage {

    private ObjectList options;


	protected final void process (MmsActionClient mgr) {
		mgr.getTransport().routeMessage(this);

	}

	protected final void processError (MmsActionClient mgr, Throwable t){
		mgr.getTransport().routeError(this, t);
	}
	
	/**
	 * Each call returns a new ItemUrlMessageParser bound to this message.
	 */
	protected final ResponseParser createLoader() {
		return new ItemUrlMessageParser(this);

    }
	 public final ObjectList getOptions() {
		return options;
	}

    /**
     * @param value the options to set
     */
    static ObjectList setOptions(ItemUrlMessage node, ObjectList value) {
      // Returns the assigned value.
      return node.options = value;
    }
}
