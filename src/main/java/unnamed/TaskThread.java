package unnamed;

/**
 * A Thread that runs the given Runnable and carries an integer code, a payload object and a label,
 * which callers set and read. The class itself never reads them.
 */
public final class TaskThread extends Thread {

	private int code;
	private Object payload;
	private String label;

	public TaskThread(Runnable runnable) {
		super(runnable);
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	public final Object getPayload() {
		return payload;
	}

	public final void setPayload(Object payload)
    {
		this.payload = payload;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}
}
