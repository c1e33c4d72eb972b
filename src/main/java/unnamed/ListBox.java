package unnamed;

import java.awt.ItemSelectable;

/**
 * Adds nothing to ItemSelectable; it only marks the DropList.
 */
public interface ListBox extends ItemSelectable {
}
