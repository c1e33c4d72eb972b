/*
 * Carries a grid notification. The source is the GXCore1 that raised it, the ID is one of the
 * constants below, and an optional argument goes with it. toString adds the ID and the argument to
 * the EventObject text.
 */
package SydaVio;

import java.util.EventObject;

public class SydaVioEvent extends EventObject
{
	public SydaVioEvent(GXCore1 g, int eventId, Object arg)
	{
		super(g);
		this.eventId = eventId;
		this.arg = arg;
	}

	public int getID()
	{
		return eventId;
	}
	
	public Object getArg()
	{
		return arg;
	}

	public String toString()
	{
		return super.toString()+" [ID= "+getID()+"]"+" [arg= "+getArg()+"]";
	}

	// event identifiers
	public static final int    TOP_ROW_CHANGED              =1;
	public static final int    LEFT_COL_CHANGED             =2;
	public static final int    LEAVE_CURRENT_CELL           =3;
	/**
	 * The IDs skip 4 and 13.
	 */
	public static final int    CURRENT_CELL_CHANGED         =5;
	public static final int    CELL_VALUE_CHANGED           =6;
	public static final int    SIZE_COLUMN_START     =7;
	public static final int    SIZE_ROW_START        =8;
	public static final int    SIZE_COLUMN           =9;
	public static final int    SIZE_ROW              =10;
	public static final int    SIZE_COLUMN_FINISHED  =11;
	public static final int    SIZE_ROW_FINISHED     =12;
	public static final int    DRAG_COLUMN_STARTED    =14;
	public static final int    DRAG_ROW_STARTED       =15;
	public static final int    DRAG_COLUMN_FINISHED   =16;
	public static final int    DRAG_ROW_FINISHED      =17;
	public static final int    DOUBLE_CLICKED               =18;

	/**
	 * eventId and arg are public, so they can be changed after the event is built.
	 */
	public int eventId;
	public Object arg;
}
