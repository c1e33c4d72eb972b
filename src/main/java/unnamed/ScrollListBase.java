package unnamed;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Panel with a vertical and a horizontal scrollbar. A moved bar is reported to onTopRowChanged
 * or onLeftColChanged, and all painting ends in draw(Graphics), which subclasses override.
 */
public class ScrollListBase extends Panel implements AdjustmentListener {

	public Scrollbar vs, hs;
	public boolean m_bDoubleBuffering = false;
	public boolean m_bHideVScrollbar = false, m_bHideHScrollbar = false;
	public boolean m_bAlwaysShowScrollbars = false;
	public int m_nVScrollbarWidth = 16, m_nHScrollbarHeight = 16;

	public ScrollListBase() {
		super(null);
		vs = new Scrollbar(Scrollbar.VERTICAL);
		hs = new Scrollbar(Scrollbar.HORIZONTAL);
		// Until they are laid out the bars cover no area, so no click is taken for a bar.
		vs.setSize(m_nVScrollbarWidth, 0);
		hs.setSize(0, m_nHScrollbarHeight);
		vs.addAdjustmentListener(this);
		hs.addAdjustmentListener(this);
		add(vs);
		add(hs);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
				| AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
	}

	public Scrollbar getHScrollbar() {
		return hs;
	}

	public Scrollbar getVScrollbar() {
		return vs;
	}

	public void hideHScrollbar() {
		m_bHideHScrollbar = true;
		hs.setVisible(false);
	}

	public void showHScrollbar() {
		m_bHideHScrollbar = false;
		hs.setVisible(true);
	}

	public void hideVScrollbar() {
		m_bHideVScrollbar = true;
		vs.setVisible(false);
	}

	public void showVScrollbar() {
		m_bHideVScrollbar = false;
		vs.setVisible(true);
	}

	/**
	 * While set, updateScrollbar leaves the visibility of the bars alone.
	 */
	public void setAlwaysShowScrollbars(boolean bAlways) {
		m_bAlwaysShowScrollbars = bAlways;
	}

	public int getVScrollbarWidth() {
		return m_nVScrollbarWidth;
	}

	public void setVScrollbarWidth(int nWidth) {
		m_nVScrollbarWidth = nWidth;
		vs.setSize(nWidth, vs.getSize().height);
		invalidate();
	}

	public int getHScrollbarHeight() {
		return m_nHScrollbarHeight;
	}

	public void setHScrollbarHeight(int nHeight) {
		m_nHScrollbarHeight = nHeight;
		hs.setSize(hs.getSize().width, nHeight);
		invalidate();
	}

	/**
	 * Sets the ranges to 0..getMaxTopRow() and 0..getMaxLeftCol(), keeping each value inside. A
	 * bar is shown only while there is something to scroll and it is not hidden, unless the bars
	 * are always shown.
	 */
	public void updateScrollbar() {
		Scrollbar vert = getVScrollbar();
		Scrollbar horz = getHScrollbar();
		int nMaxTop = getMaxTopRow();
		int nMaxLeft = getMaxLeftCol();

		vert.setValues(Math.min(vert.getValue(), nMaxTop), 1, 0, nMaxTop + 1);
		horz.setValues(Math.min(horz.getValue(), nMaxLeft), 1, 0, nMaxLeft + 1);

		if (!m_bAlwaysShowScrollbars) {
			boolean bShowV = !m_bHideVScrollbar && nMaxTop > 0;
			boolean bShowH = !m_bHideHScrollbar && nMaxLeft > 0;
			if (vert.isVisible() != bShowV || horz.isVisible() != bShowH) {
				vert.setVisible(bShowV);
				horz.setVisible(bShowH);
				layoutScrollbars();
			}
		}
	}

	public int getMaxTopRow() {
		return 0;
	}

	public int getMaxLeftCol() {
		return 0;
	}

	// Called when the top row has changed.
	public void onTopRowChanged(int nTopRow) {
		update();
	}

	// Called when the left column has changed.
	public void onLeftColChanged(int nLeftCol) {
		update();
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		if (e.getAdjustable().getOrientation() == Adjustable.VERTICAL) {
			onTopRowChanged(e.getValue());
		} else {
			onLeftColChanged(e.getValue());
		}
	}

	// Draws the contents; overridden by subclasses.
	public void draw(Graphics g) {
	}

	/**
	 * Redraws the whole component at once. Does nothing before the component has a peer.
	 */
	public void update() {
		Graphics g = getGraphics();
		if (g == null) {
			return;
		}

		Dimension size = getSize();
		update(g, 0, 0, size.width, size.height);
		g.dispose();
	}

	/**
	 * Redraws the given rectangle at once. The caller keeps and disposes g.
	 */
	public void update(Graphics g, int x, int y, int w, int h) {
		if (g == null) {
			return;
		}

		Graphics gc = g.create();
		gc.clipRect(x, y, w, h);

		Dimension size = getSize();
		Image img = null;
		if (m_bDoubleBuffering && size.width > 0 && size.height > 0) {
			img = createImage(size.width, size.height);
		}

		if (img != null) {
			// The buffer is drawn afresh each time, since the screen may have been shifted with
			// copyArea in the meantime.
			Graphics og = img.getGraphics();
			og.clipRect(x, y, w, h);
			og.setColor(getBackground());
			og.fillRect(x, y, w, h);
			og.setColor(getForeground());
			og.setFont(getFont());
			draw(og);
			og.dispose();
			gc.drawImage(img, 0, 0, this);
			img.flush();
		} else {
			draw(gc);
		}
		gc.dispose();
	}

	public void paint(Graphics g) {
		Rectangle r = g.getClipBounds();
		if (r == null) {
			Dimension size = getSize();
			r = new Rectangle(0, 0, size.width, size.height);
		}

		update(g, r.x, r.y, r.width, r.height);
		// lightweight children are painted over the contents
		super.paint(g);
	}

	// Painting does not clear the background first, so it does not flicker.
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Brings the scrollbars up to date and places the vertical one on the right and the
	 * horizontal one at the bottom.
	 */
	public void doLayout() {
		updateScrollbar();
		layoutScrollbars();
	}

	private void layoutScrollbars() {
		Dimension size = getSize();
		int nWidth = vs.isVisible() ? m_nVScrollbarWidth : 0;
		int nHeight = hs.isVisible() ? m_nHScrollbarHeight : 0;

		vs.setBounds(size.width - nWidth, 0, nWidth, size.height - nHeight);
		hs.setBounds(0, size.height - nHeight, size.width - nWidth, nHeight);
	}
}
