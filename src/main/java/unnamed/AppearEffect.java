package unnamed;

import java.util.Hashtable;

public final class AppearEffect extends Segment {

	private static String NAME = "appear";
	
	public final void load(Hashtable hashtable)
	{
	}

	/**
	 * Tick 0 hides the component and any later tick shows it. Negative ticks do nothing. Returns
	 * true only when the enabled state changed.
	 */
	protected final boolean handleAt(Component component, Hashtable table, int tick) {
		boolean changed = false;
		// hidden at the first tick
		if(tick == 0)
		{
			if(component.isEnabled())
			{
				component.setEnabled(false);
				changed = true;
			}
		}
		// shown afterwards
		else if(tick > 0)
		{
			if(!component.isEnabled())
			{
				component.setEnabled(true);
				changed = true;
			}
		}
		return changed;
	}

	public final Hashtable createTable(Component component) {
		// Returns the table all segments share, not a per-component table.
		return Segment.sharedTable;
	}

	public final String getTypeName() {
		return NAME;
	}
}
