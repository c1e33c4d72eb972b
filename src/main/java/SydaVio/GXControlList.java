/*
 * Maps integer indices to grid controls in a Hashtable. put replaces any control already at that
 * index, and getGXControl returns null for an index with no control.
 */
package SydaVio;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class GXControlList implements Serializable
{     

    public GXControlList()
    {
        controls = new Hashtable(10);
    }

    public void put(GXControl gxc, int idx)
    {
        controls.put(new Integer(idx), gxc);
    }

    public boolean remove(int i)
    {
        // True only when a control was actually stored at that index.
        if (controls.remove(new Integer(i)) != null)
        {
            return true;        
        }
        else
        {
            return false;
        }
    }

    public GXControl getGXControl(int i)
    {
        return (GXControl)controls.get(new Integer(i));
    }

    public Enumeration keys()
    {
        return controls.keys();
    }

    public Hashtable controls;
}
