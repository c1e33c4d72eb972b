package SydaVio;

import java.io.Serializable;

/**
 * An undo record: holds the arguments of the inverse of an operation already done. execute runs
 * it with op as the grid method's command id (2 undo, 3 redo).
 */
public abstract class GXCmd implements Serializable
{
	public abstract boolean execute(GXCore1 aGXCore, int op);
}
