package unnamed;

import java.awt.ItemSelectable;

/**
 * Adds nothing to ItemSelectable; it only marks the J list.
 */
public interface ListBox extends ItemSelectable {
}
