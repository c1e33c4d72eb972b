package SydaVio;

import java.util.Vector;

/**
 * A sparse pointer array. A null slot, and any slot past getUpperBound, counts as unset.
 */
public class GXPtrArray extends Vector
{
	public Object getAt(int i)
	{
		return (i >= 0 && i < size()) ? elementAt(i) : null;
	}
	
	public void setAt(int i, Object o)
	{
		setElementAt(o, i);
	}
	
	public void setAtGrow(int i, Object o)
	{
		if (i >= size())
			setSize(i+1);
		setElementAt(o, i);
	}
	
	public int getUpperBound()
	{
		return size()-1;
	}
	
	public void insertAt(int index, Object o, int count)
	{
		// Unset slots past the end need no shifting.
		if (o == null && index >= size())
			return;
		if (index > size())
			setSize(index);
		for (int i = 0; i < count; i++)
			insertElementAt(o, index);
	}
	
	public void deleteAt(int index, int count)
	{
		if (index >= size() || count <= 0)
			return;
		removeRange(index, Math.min(index+count, size()));
	}
	
	/**
	 * Moves [from, from+count) to drop after dest: a forward move ends at dest, a backward move
	 * starts at dest+1. For example, moving 2..3 to 5 leaves the block at 4..5.
	 */
	public void move(int from, int count, int dest)
	{
		if (count <= 0 || (dest >= from-1 && dest < from+count))
			return;
		if (Math.max(from+count, dest+1) > size())
			setSize(Math.max(from+count, dest+1));
		Vector block = new Vector(subList(from, from+count));
		removeRange(from, from+count);
		addAll(dest > from ? dest-count+1 : dest+1, block);
	}
	
	public void append(Object o)
	{
		addElement(o);
	}
	
	/**
	 * Every cell of a span adds an equal range, so a range is added only once.
	 */
	public void addRange(GXRange r)
	{
		if (indexOfRange(r) < 0)
			addElement(r);
	}
	
	/**
	 * Ranges are removed by their bounds, since callers pass ranges rebuilt from the span pools.
	 */
	public synchronized boolean removeElement(Object o)
	{
		int i = (o instanceof GXRange) ? indexOfRange((GXRange)o) : indexOf(o);
		if (i >= 0)
			removeElementAt(i);
		return i >= 0;
	}
	
	private int indexOfRange(GXRange r)
	{
		for (int i = 0; i < size(); i++)
			if (elementAt(i) instanceof GXRange && r.equals((GXRange)elementAt(i)))
				return i;
		return -1;
	}
}
