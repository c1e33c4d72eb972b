package unnamed;

import java.awt.Font;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * An item of an ItemList. The list sets bounds when it lays out its rows.
 */
public class ListItem implements Serializable {

	public String text;
	public Font font;
	public Rectangle bounds;

	public ListItem(String text) {
		this(text, null);
	}

	public ListItem(String text, Font font) {
		this.text = text;
		this.font = font;
		bounds = new Rectangle();
	}

	/**
	 * Returns the cell of the given column; column 0 is the item text, and a column the item
	 * lacks is an empty cell.
	 */
	public TextValue getColumn(int column) {
		return column == 0 ? new TextValue(text) : new TextValue();
	}
}
