package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

public final class TvEpgDrawer extends EpgDrawer implements unnamed.ComponentHandler {

	private static String drawerName = "TVEPGDrawer";

	protected final void onShow() {
		super.onShow();
		// This drawer handles list events while shown; onHide resets the list to the live channel
		// model.
		epgList.setListener(this);
	}

    protected final void onHide() {
    	epgList.setModel(MediaCenter.mainController.getLiveChannelList());
    }

	protected final void onReady() {
		VideoItem item = (VideoItem)ComponentRegistry.findNode("TVScreen");
		// The same skyViewTransition drives both the open task and the close task below.
		skyViewTransition = new Animator("fra", item, AnimationLoader.getAnimation("VideoToSkyView"));
		cells[2][3] = new TvEpgShowTask(this);
		cells[3][2] = new TvEpgHideTask(this);
		cells[3][4] = new TvEpgOpenTask(this, skyViewTransition, false);
		cells[4][3] = new TvEpgCloseTask(this, skyViewTransition, true);
	}

	public final boolean handle(unnamed.Component component, int eventId, String id, Object data) {
		// Only eventId 1020 with non-null data is handled. component must then be a ScrollList, or
		// the cast throws.
		if (eventId==1020 && data !=null) {
			ScrollList list = (ScrollList)component;
			int index = list.getSelectedIndex();
			MediaCenter.mainController.openItemAt(index);
			return true;
		}
		return false;
	}

	public final String getKey() {
		return drawerName;
	}

	
	
}
