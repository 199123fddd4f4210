package unnamed;

/**
 * parent class for node that need to attach to another one.
 */
public class AttachableWidget extends ContainerComponent {

	public AttachableWidget(String id, String title) {
		super(id, title);
	}

	/**
	 * clears this component, lets the given container copy itself
	 * onto it and lays out the children again.
	 * 
	 * @param parent parent component to copy from
	 */
	public void attachTo( ContainerComponent parent) {
		// Children are removed before the copy, and layout runs only after it, so it measures the
		// copied state.
		removeAllChildren();
		parent.copyTo(this);
		layoutChildren();
	}
}
