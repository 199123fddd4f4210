/*
 * Animation segment that switches a component's style by name. load reads fromStyle and toStyle,
 * and handleAt applies one of them depending on the time it receives.
 */
package unnamed;

import java.util.Hashtable;

public final class StyleChangeAction extends Segment 
{
	private String fromStyle = null;
	private String toStyle = null;
	private static String styleName = "style";
	
	public StyleChangeAction()
	{
	}

	public void load(Hashtable styles)
	{
		fromStyle = (String) styles.get("fromStyle");
		toStyle = (String) styles.get("toStyle");
		if (toStyle == null)
			throw new RuntimeException("You must specify toStyle!");
	}

	protected boolean handleAt(Component node, Hashtable table, int time)
	{
		boolean updated = false;
		Log.logDebug(this, "Changing from "+fromStyle+" to "+toStyle+" at "+time); // $NON-NLS-1$ //$NON-NLS-2$
		Style style = node.getSkin();
		String previousStyle = null;
		if (style != null)
			previousStyle = style.getName();
		// An unset fromStyle is filled from the node's current style on the first call and stays
		// in the field for later calls.
		if (fromStyle == null)
			fromStyle = previousStyle;

		// Time 0 selects fromStyle; any other time selects toStyle.
		String newStyle = (time == 0) ? fromStyle : toStyle;
		// Returns true only when the style actually changes. For example, time 5 with toStyle "b"
		// on a node styled "a" switches it to "b".
		if (newStyle != null && !newStyle.equals(previousStyle)) 
		{
			node.setSkinName(newStyle);
			updated = true;
		}
		return updated;
	}

	public Hashtable createTable(Component node) 
	{ 
		return Segment.sharedTable;
	}

	public String getTypeName() 
	{
		return styleName;
	}
}
