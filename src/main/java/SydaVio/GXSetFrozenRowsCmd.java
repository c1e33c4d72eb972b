/*
 * On execute, calls the core's frozenRows and returns true whatever it did.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetFrozenRowsCmd extends GXCmd implements Serializable
{
	public GXSetFrozenRowsCmd()
	{
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		aGXCore.frozenRows();
		return true;
	}
}
