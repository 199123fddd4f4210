package unnamed;

/**
 * Thread that carries an integer code, a payload object and a label alongside its Runnable.
 */
public final class TaskThread extends Thread {

	private int code;
	private Object payload;
	private String label;

	public TaskThread(Runnable runnable) {
		super(runnable);
	}

	public final void setCode(int i) {
		code = i;
	}

	public final int getCode() {
		return code;
	}

	public final Object getPayload() {
		return payload;
	}

	public final void setPayload(Object o)
    {
		payload = o;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String s) {
		label = s;
	}
}
