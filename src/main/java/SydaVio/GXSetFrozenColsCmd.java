/*
 * On execute, calls the core's frozenCols and returns true whatever it did.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetFrozenColsCmd extends GXCmd implements Serializable
{
	public GXSetFrozenColsCmd()
	{
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		aGXCore.frozenCols();
		return true;
	}
}
