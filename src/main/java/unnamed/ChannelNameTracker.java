package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;
import com.lorvozo.pelephone.mediacenter.MediaCenter;

/**
 * Keeps the channel and program name labels of the TV drawer up to date.
 * The channel name comes from the current channel, the program name from
 * the guide or from the item event answering a details request.
 */
final class ChannelNameTracker extends EventAdapter {
   
    // Name of the current channel
    private String currentName;
    /* Index of the current channel, matched against incoming item events. */
    private int requestId;
	private final TvDrawerScreen owner;
	
	ChannelNameTracker(TvDrawerScreen owner) {
	    this.owner = owner;
	    currentName = "";
        requestId = 0;
	}
	
	/**
	 * Both labels are cleared first so old names never show before the next key or message; the
	 * controller is updated only while the RTSP player is playing.
	 */
	public final void onActivate() {
		TvDrawerScreen.getChannelName(owner).setText("");
		TvDrawerScreen.getProgramName(owner).setText("");
		if (RtspPlayer.getInstance().isPlaying()) {
            EngineRegistry.getRenderer().requestRender();
		}
	}

	/**
	 * Negative key codes are ignored. Each label changes only when its source has a name, and
	 * every change is invalidated and followed by an input refresh.
	 */
	public final void onKey(int key) {
		if (key >= 0) {
			OrderLine item = MediaCenter.mainController.getCurrentItem();
			if (item != null) {
                // A zap makes the playing channel the ring's selection; its programmes, when they
                // come after it started, name the programme.
                requestId = MediaCenter.mainController.getLiveChannelList().getSelectedIndex();
                if (item.getItem("displayName") == null) {
                    // an item asked for by its name alone (the start channel) is named from the list
                    onMessage(MainController.getLiveItems(MediaCenter.mainController));
                } else {
                    TvDrawerScreen.getChannelName(owner).setText(item.getItem("displayName").getValue());
                    TvDrawerScreen.getChannelName(owner).invalidate();
                    EngineRegistry.getRenderer().requestRender();
                }
                ProgramInfo program;
                if ((program = MediaCenter.mainController.getAppContext().getView()) != null && program.getProgramName() != null) {
                    TvDrawerScreen.getProgramName(owner).setText(program.getProgramName());
                    TvDrawerScreen.getProgramName(owner).invalidate();
                    EngineRegistry.getRenderer().requestRender();
                }
            }
		}
	}

	/**
	 * Lists without the current channel's name are ignored (the start channel's item carries only
	 * the name it was asked by). The item's index becomes requestId, so
	 * onItemEvent accepts only the answer to this details request.
	 */
	public final void onMessage(OrderLineList channels) {       
        if (MediaCenter.mainController.getCurrentItem() != null) {
            currentName = MediaCenter.mainController.getCurrentItem().getName();
            if (currentName != null) {
                OrderLine item = null;
                for (int i = 0; i < channels.size() && item == null; i++) {
                    item = currentName.equals(channels.get(i).getName()) ? channels.get(i) : null;
                }
                if (item == null) {
                    return;
                }
                TvDrawerScreen.getChannelName(owner).setText(item.getItem("displayName").getValue());
                requestId = channels.indexOf(item);
                MediaCenter.mainController.searchEpg(item, requestId);
            }
        }
	}
	
	/**
	 * Answers to any other request are dropped; the first object of the list carries the program
	 * name.
	 */
	public final void onItemEvent(int request, ObjectList programs) {
        if (request != requestId) {
            return;
        }
        String programName = ((OrderLine) programs.getAt(0)).getItem("displayName").getValue();
        TvDrawerScreen.getProgramName(owner).setText(programName);
    }
}
