/*
 * Clones the range and style when built. On execute it applies them through the core's
 * setStyleRange and moves to the range's top-left cell only if that call succeeds.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetStyleRangeCmd extends GXCmd implements Serializable
{
	public GXRange range;
	public GXStyle style;
	public GXStyle styles[];
	
	public GXSetStyleRangeCmd(GXRange r,int index,GXStyle s,GXStyle[] styles1)
	{
		range=(GXRange)r.clone();
		if (s!=null)
			style=(GXStyle)s.clone();
		else
			style=null;
		// The styles array is kept as given and is not cloned.
		styles=styles1;
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		if (aGXCore.setStyleRange(range,style,0,0,styles,0,commandID))
		{
			aGXCore.moveTo(range.top,range.left);
			return true;
		}
		else
			return false;
	}
}
