/*
 * Bounded stack of GXCmd objects kept in a Vector: push appends and, once full, drops the oldest
 * entry; pop removes and returns the newest, or null when empty.
 */
package unnamed;

import SydaVio.GXCmd;

import java.util.Vector;

public final class CommandHistory extends Vector {
    public int capacity;
    public int count = 0;

    public CommandHistory(int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    public final void push(GXCmd cmd) {
        // With capacity 3, the third push removes the first entry, so at most two commands are
        // held.
        if (count + 1 == capacity) {
            removeElementAt(0);
        } else {
            ++count;
        }

        addElement(cmd);
    }

    public final GXCmd pop() {
        if (count == 0) {
            return null;
        } else {
            GXCmd m = (GXCmd) lastElement();
            removeElementAt(size() - 1);
            --count;
            return m;
        }
    }

    public final void reset() {
        count = 0;
        removeAllElements();
    }
}
