package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

/**
 * Subclasses can change layoutName before onShow to bind another skin layout.
 */
public abstract class EpgDrawer extends Screen {

	/**
	 * Animation used by this drawer.
	 */
	protected Animator skyViewTransition = null;

	/**
	 * Tvepg first level arrows to scroll full page EPG
	 */
	protected ToggleButton upArrow = null;

	protected ToggleButton downArrow = null;

	/**
	 * Pointer to the layout of the skin this instance refers to.
	 */
	protected String layoutName = "TVEPGDrawerNormalLayout";

    protected ScrollList epgList;

	protected EpgDrawer() {
	}

	protected final void onSetup() {
		/* At first is set a default state */
		currentState = 2;
	}

	/**
	 * The model must be a ChannelRing of ProgramInfo. The first item whose name matches the
	 * now-playing item wins; with nothing playing or no match the selection stays unchanged.
	 */
	protected final void selectCurrentProgram() {
		final ChannelRing model = (ChannelRing) epgList.getModel();

		OrderLine presentProgram = MediaCenter.mainController.getAppContext().getCurrentItem();
		
		int position = -1;

		if (presentProgram != null) {
			String currentMediaName = presentProgram.getName();

			for (int i = 0; i < model.count(); ++i) {
				final ProgramInfo current = (ProgramInfo) model
						.get(i);
				
				if (current.getItem().getName().equals(currentMediaName)) {
					position = i;
					break;
				}
			}
		}

		if (position >= 0) {
			epgList.setSelectedIndex(position);
		}
	}
	
	protected void onShow() {
		/* Link to the EPG */
		setHost((ContainerComponent) ComponentRegistry.findNode(layoutName));

		epgList = host.getList("EPGList");
		// The list starts hidden and unfocusable until a show task enables it.
		epgList.setFocusable(false);
		epgList.setVisible(false);

		upArrow = host.getButton("UpArrow");
		downArrow = host.getButton("DownArrow");

		// Arrows are optional in the layout; when upArrow exists, downArrow must too.
		if (upArrow != null) {
			upArrow.setListener(new EpgUpArrowListener(this));
			downArrow.setListener(new EpgDownArrowListener(this));
		}
	}

}
