package unnamed;

/**
 * Handler for keyboard events, necessary to change focus to a component. 
 */
final class ButtonsKeyHandler implements com.lorvozo.mat3.engine.KeyEventHandler
{
	private final ChangePasswordAlert alert;
	
	ButtonsKeyHandler(final ChangePasswordAlert alert)
	{
		this.alert = alert;
	}
	
	public boolean onKeyEvent(int type, int code) 
	{
		// Only for event type 1 with the up or down key. Selection then jumps to index 1. Always
		// returns false, whatever was done.
		if(type == 1 && (code == HandsetConfig.upKeyCode || code == HandsetConfig.downKeyCode))
		{
			if(alert.buttons.isSelectable())
				alert.buttons.setSelectedIndex(1);	
		}
		return false;
	}
}
