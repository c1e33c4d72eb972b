/*
 * On execute, calls the core's unfrozenRows and returns true whatever it did.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetUnfrozenRowsCmd extends GXCmd implements Serializable
{
	public GXSetUnfrozenRowsCmd()
	{
	}
	
	public boolean execute(GXCore1 aGXCore, int commandID)
	{
		aGXCore.unfrozenRows();
		return true;
	}
}
