/*
 * On execute, calls the core's unfrozenCols and returns true whatever it did.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetUnfrozenColsCmd extends GXCmd implements Serializable
{
	public GXSetUnfrozenColsCmd()
	{
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		aGXCore.unfrozenCols();
		return true;
	}
}
