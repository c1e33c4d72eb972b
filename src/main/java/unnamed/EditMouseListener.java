/*
 * Forwards every mouse press to the owning ComboBox's onEditMouseDown, which decides what the
 * press does.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class EditMouseListener extends MouseAdapter {

    public ComboBox owner;

    public EditMouseListener(ComboBox owner) {
        this.owner = owner;
    }

    public final void mousePressed(MouseEvent evt) {
        this.owner.onEditMouseDown();
    }
}
