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
	protected final boolean handleAt(Component cmp, Hashtable visual, int tick) {
		boolean flag = false;
		// hidden at the first tick
		if(tick == 0)
		{
			if(cmp.isEnabled())
			{
				cmp.setEnabled(false);
				flag = true;
			}
		}
		// shown afterwards
		else if(tick > 0)
		{
			if(!cmp.isEnabled())
			{
				cmp.setEnabled(true);
				flag = true;
			}
		}
		return flag;
	}

	public final Hashtable createTable(Component cmp) {
		// Returns the shared Segment registry, not a per-component table.
		return Segment.registry;
	}

	public final String getTypeName() {
		return NAME;
	}
}
