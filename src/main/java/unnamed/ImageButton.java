package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

/**
 * Button with an image and optionally a text label.
 * 
 * @see ButtonCanvas
 */
public class ImageButton extends ButtonCanvas {
	/**
	 * Position selects the layout: 0 image above label, 1 below, 2 left, 3 right, 4 image only.
	 * Gap is the pixel space between image and label. Style 1 draws a 3D frame around the image.
	 */
	private int position = 0, height, width, gap = 4, style = 0;
	public Image image;
	public String label;
	public Graphics graphics;
	private boolean enabled = true, pressed = true;

	/**
	 * Creates a button with no image and the label "Empty".
	 */
	public ImageButton() {
		this(null, "Empty");
	}

	/**
	 * Creates a canvas button with supplied image and label.
	 */
	public ImageButton(Image img, String lbl) {
		super(img);
		image = img;
		setLabel(lbl);
		setFont(new Font("Helvetica", Font.PLAIN, 10));
		setForeground(Color.black);
	}

	/**
	 * Returns the height last set with setSize.
	 */
	public final int getHeight() {
		return height;
	}

	/**
	 * Returns the width last set with setSize.
	 */
	public final int getWidth() {
		return width;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		super.setSize(width, height);
	}

	/**
	 * Sets the label plus the hot key to access the button.
	 * 
	 * @param lbl The label with a '&' before the action key e.g. &Yes.
	 */
	public final void setLabel(String lbl) {
		int pos;

		// A null label leaves the current label and action key unchanged.
		if (lbl == null) {
			return;
		}
		label = lbl;
		lbl = lbl.toUpperCase();
		// Only the first '&' counts, and only when a character follows it; the label is uppercased
		// first, so "&Yes" sets 'Y' as the action key and "Yes&" sets none.
		if ((pos = lbl.indexOf("&")) >= 0 && pos < lbl.length() - 1) {
			setActionKey(lbl.charAt(pos + 1));
		}
	}

	/**
	 * Overrides default method. Tracks the mouse entering and leaving the
	 * button and repaints it when the button is not enabled; other events go
	 * to the superclass.
	 */
	public void processMouseEvent(MouseEvent me) {
		// While enabled, entering and leaving are ignored; otherwise pressed follows the pointer,
		// so the frame only shows while the pointer is over the button.
		if (me.getID() == MouseEvent.MOUSE_ENTERED) {
			if (enabled) {
				return;
			}
			pressed = true;
			repaint();
		} else if (me.getID() == MouseEvent.MOUSE_EXITED) {
			if (enabled) {
				return;
			}
			pressed = false;
			repaint();
		} else {
			super.processMouseEvent(me);
		}
	}

	/**
	 * Paints without clearing the background first.
	 */
	public void update(Graphics g) {
		// Skipping the clear avoids flicker. Paint fills the background itself.
		paint(g);
	}

	/**
	 * Overrides the default paint method. In style 1 a 3D frame is drawn
	 * around the image.
	 */
	public void paint(Graphics g) {
		int x, y, width, height;

		// The first Graphics seen is kept and later used for font metrics.
		if (graphics == null) {
			graphics = g;
		}
		if (style == 1) {
			if (image == null) {
				return;
			}
			boolean up = !getPushed();
			// The image observer may report -1 while the image is still loading.
			height = image.getHeight(this);
			width = image.getWidth(this);
			FontMetrics fontMetrics = graphics.getFontMetrics(getFont());
			Dimension size = super.getSize();

			// determine image and text position
			if (position == 0) { // image above label
				// Example: a 60x50 button, a 32x32 image, gap 4 and a font height 12 give x = 30 -
				// 16 = 14 and y = 25 - 48 / 2 = 1.
				x = size.width / 2 - width / 2;
				y = size.height / 2 - (height + gap + fontMetrics.getHeight()) / 2;
			} else if (position == 1) { // image below label
				x = size.width / 2 - width / 2;
				y = size.height / 2 - (height + gap + fontMetrics.getHeight()) / 2 + fontMetrics.getHeight() + gap;
			} else if (position == 2) { // image left of label
				x = size.width / 2 - (width + gap + fontMetrics.stringWidth(label)) / 2;
				y = size.height / 2 - height / 2;
			} else if (position == 3) { // image right of label
				x = size.width / 2 - (width + gap + fontMetrics.stringWidth(label)) / 2 + fontMetrics.stringWidth(label) + gap;
				y = size.height / 2 - height / 2;
			} else if (position == 4) { // image only
				x = size.width / 2 - width / 2;
				y = size.height / 2 - height / 2; // center of middle
			} else {
				x = 0;
				y = 0;
			}
			// draw 3D border
			x = x - 2;
			y = y - 2;
			width = width + 4;
			height = height + 4;
			g.setColor(getButtonFaceColor());
			// The whole face is filled here because update does not clear the background.
			g.fillRect(0, 0, getSize().width, getSize().height);
			// light shade
			if (enabled || pressed) {
				g.setColor(SystemColor.controlLtHighlight);
				// When up, the light edges are top and left and the dark ones bottom and right.
				// When pushed they swap, so the image looks sunk.
				if (up) {
					g.drawLine(x, y, x + width, y);
					g.drawLine(x, y, x, y + height);
				} else {
					g.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
					g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
				}
				// dark shade
				g.setColor(SystemColor.controlShadow);
				if (up) {
					g.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
					g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
				} else {
					g.drawLine(x, y, x + width - 1, y);
					g.drawLine(x, y, x, y + height - 1);
				}
				// outer dark shade
				g.setColor(SystemColor.controlDkShadow);
				if (up) {
					g.drawLine(x, y + height, x + width, y + height);
					g.drawLine(x + width, y, x + width, y + height);
				} else {
					g.drawLine(x + 1, y + 1, x + width - 2, y + 1);
					g.drawLine(x + 1, y + 1, x + 1, y + height - 2);
				}
			}
			drawButton(g, up);
			return;
		}
		if (enabled || pressed) {
			super.paint(g);
		} else {
			g.setColor(buttonFaceColor);
			Dimension d = getSize();
			g.fillRect(0, 0, d.width, d.height);
			drawButton(g, !getPushed());
		}
	}

	/**
	 * Draws the image and, unless only the image is shown, the label.
	 */
	public void drawButton(Graphics g, boolean up) {
		int x, y, textx, texty;

		if (image == null) {
			return;
		}
		Dimension size = super.getSize();
		int height = image.getHeight(this);
		int width = image.getWidth(this);
		g.setFont(getFont());
		FontMetrics fontMetrics = g.getFontMetrics(getFont());
		// determine image and text position
		if (position == 0) { // image above label
			x = size.width / 2 - width / 2;
			y = size.height / 2 - (height + gap + fontMetrics.getHeight()) / 2;
			textx = size.width / 2 - fontMetrics.stringWidth(label) / 2;
			texty = size.height / 2 + (height + gap + fontMetrics.getHeight()) / 2 - gap;
		} else if (position == 1) { // image below label
			x = size.width / 2 - width / 2;
			y = size.height / 2 - (height + gap + fontMetrics.getHeight()) / 2 + fontMetrics.getHeight() + gap;
			textx = size.width / 2 - fontMetrics.stringWidth(label) / 2;
			texty = size.height / 2 - (height + gap + fontMetrics.getHeight()) / 2 + fontMetrics.getHeight();
		} else if (position == 2) { // image left of label
			x = size.width / 2 - (width + gap + fontMetrics.stringWidth(label)) / 2;
			y = size.height / 2 - height / 2;
			textx = size.width / 2 - (width + gap + fontMetrics.stringWidth(label)) / 2 + width + gap;
			texty = size.height / 2 + fontMetrics.getHeight() / 2;
		} else if (position == 3) { // image right of label
			x = size.width / 2 - (width + gap + fontMetrics.stringWidth(label)) / 2 + fontMetrics.stringWidth(label) + gap;
			y = size.height / 2 - height / 2;
			textx = size.width / 2 - (width + gap + fontMetrics.stringWidth(label)) / 2;
			texty = size.height / 2 + fontMetrics.getHeight() / 2;
		} else if (position == 4) { // image only
			x = size.width / 2 - width / 2;
			y = size.height / 2 - height / 2; // center of middle
			textx = 0;
			texty = 0;
		} else {
			x = 0;
			y = 0;
			textx = 0;
			texty = 0;
		}
		g.drawImage(image, x, y, this);
		// Layout 4 shows the image without a label.
		if (position != 4) {
			g.setColor(getForeground());
			drawLabelWithHotKey(g, label, textx, texty);
		}
	}
}
