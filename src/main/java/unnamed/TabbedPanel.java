/*
 * A tabbed container built on ScrollListBase: it keeps an ordered Vector of TabPage entries
 * (panel, label, cached width, image id, hot key), shows one of their panels at a time as
 * currentPage, and paints the tab strip in one of six styles chosen by m_nStyle. Tab widths come
 * from font metrics, the '&' hot-key marker and optional images, and are cached on each TabPage.
 * setBounds places the arrow buttons and the shown page for the current style, and draw hands
 * painting to a per-style method. Mouse releases, keys, hot keys and the
 * onLeft/onRight/onFirst/onLastButton methods change selectedIndex and then call selectPage or
 * refreshPage. Those swap the shown panel through deleteCurrentPage followed by setCurrentPage and
 * fire an ActionEvent carrying actionCommand. In BOTTOM style the pages live in contentPanel with
 * shared scrollbars, each page's scrollbar state is saved when it is hidden, and a draggable
 * splitter sits between the tab strip and the horizontal scrollbar.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class TabbedPanel extends ScrollListBase implements Serializable {

	/**
	 * Sent as the command string of every ActionEvent this panel fires on a selection change, from
	 * both refreshPage and processMouseEvent.
	 */
	public String actionCommand = "SELECTION_CHANGE";
	/**
	 * Head of a listener chain built with AWTEventMulticaster; it stays null until the first
	 * addActionListener, and processActionEvent checks for that.
	 */
	public ActionListener actionListener;
	/**
	 * Ordered TabPage entries. A page's position in this Vector is the tab index used by
	 * selectedIndex, firstVisiblePage, pageLevels and every ...At accessor.
	 */
	public Vector pages = new Vector();
	/**
	 * Maps Integer image ids to images, filled by setImage. Looking up an id that was never
	 * stored, such as the -1 used by the image-less addPage overloads, returns null and the tab is
	 * drawn without an image.
	 */
	public Hashtable images;
	/**
	 * Rotated label bitmaps for LEFT and RIGHT tabs, keyed by the label text followed by "true" or
	 * "false" for bold. The field is transient, so storeLabelImage recreates it when it is null
	 * after deserialization.
	 */
	public transient Hashtable labelImageCache;
	public Panel contentPanel;
	public ArrowButton firstButton, lastButton, leftButton, rightButton;

	public Font tabFont = new Font("Courier", Font.BOLD, 12);
	/**
	 * Overwritten by addPage, measureTabs, setLabelAt and computeTabWidths. drawHalfTab measures
	 * with whatever value was stored last.
	 */
	public FontMetrics fontMetrics;

	/**
	 * Geometry in pixels. In TOP style m_nBeamSize is the strip reserved for the four arrow
	 * buttons, each a quarter of it wide. In BOTTOM style it is the left margin that holds the
	 * buttons before the first tab.
	 */
	public int m_nXOffset = 10, m_nYOffset = 10, m_nTabHeight = 20, m_nFirstTabPos = 25,
			m_nStyle = TOP, m_nBeamSize = 80, m_nLabelIndent = 5;

	/**
	 * pageCount is a cached copy of pages.size(), refreshed by the draw methods, by the MTOP
	 * branch of setBounds and by computeFirstPageFitting, so it can differ from pages.size() until
	 * one of them runs. splitterX starts at 3 * 80 = 240 and is moved by dragging.
	 */
	public int pageCount, lastSelectedIndex, m_nTiltedWidth = 10, selectedIndex, firstVisiblePage = 0,
			lastVisiblePage, dragStartX, fontHeight = 20, splitterX = 3 * m_nBeamSize;
	public static final int TOP = 1, BOTTOM = 2, RIGHT = 3, LEFT = 4, NOTEBOOK = 5, MTOP = 6;

	/**
	 * Polygon most recently filled by drawTiltTab.
	 */
	public Polygon tiltPolygon;
	/**
	 * Panel currently shown. It is null between deleteCurrentPage and setCurrentPage, and
	 * setCurrentPage shows nothing while it is non-null.
	 */
	public Component currentPage;

	/**
	 * Set when a press lands on the splitter or a splitter drag starts. While set, a mouse release
	 * does not select a tab.
	 */
	public boolean splitterHit = false;
	/**
	 * When false, refreshPage only repaints the strip: it neither swaps the shown panel nor fires
	 * an ActionEvent.
	 */
	public boolean keepActivePageVisible = true;
	/**
	 * resizing is true while the pointer is over the splitter and the resize cursor is shown.
	 * layoutDirty asks draw to run computeTabWidths. compactLabels hides label text when the tabs
	 * do not fit. tabsMeasured tells drawMTopTab whether measureTabs has run since the last page
	 * change.
	 */
	public boolean resizing = false, layoutDirty = true, compactLabels = false, tabsMeasured = false;
	/**
	 * Changed only by hideButtons and showButtons, which act in TOP style. setBounds and the tab
	 * painters read it to decide whether to reserve m_nBeamSize for the buttons.
	 */
	public boolean buttonsVisible = true;

	/**
	 * pageLevels holds the MTOP row of each page, computed in setBounds. Row levelCount is drawn
	 * lowest, next to the page, and the other rows stack above it. polyX and polyY are four-corner
	 * buffers reused by drawTiltTab.
	 */
	public int[] pageLevels, polyX, polyY;
	public int levelCount = 1;

	public TabbedPanel() {
		// Delegates to the style constructor with TOP.
		this(TOP);
	}

	public TabbedPanel(boolean top) {
		// The style constructor builds the buttons and the panel first, so setStyle can then lay
		// them out again for the chosen style.
		this(TOP);
		if (top) {
			setStyle(TOP);
		} else {
			setStyle(BOTTOM);
		}
	}

	// Constructor
	public TabbedPanel(int style) {
		ActionListener tp;

		// doLayout is overridden below, so the BorderLayout set next never positions children;
		// setBounds and layoutComp place them instead.
		m_nStyle = style;
		setLayout(new BorderLayout());
		// At this point contentPanel is still null, which the overridden setBackground checks for.
		setBackground(Color.white);
		// In BOTTOM style setCurrentPage adds the pages to contentPanel. Its null layout leaves
		// each page where setBounds or scrolling puts it.
		contentPanel = new Panel();
		contentPanel.setLayout(null);
		add(contentPanel);

		// add the arrow buttons
		tp = new NavigationListener(this);
		// All four arrow buttons share one NavigationListener instance, and each is given its own
		// action command string before being added.
		leftButton = new ArrowButton(3);
		rightButton = new ArrowButton(4);

		leftButton.setActionCommand("left");
		leftButton.addActionListener(tp);
		rightButton.setActionCommand("right");
		rightButton.addActionListener(tp);
		add(leftButton);
		add(rightButton);

		firstButton = new ArrowButton(5);
		lastButton = new ArrowButton(6);

		firstButton.setActionCommand("first");
		firstButton.addActionListener(tp);
		lastButton.setActionCommand("last");
		lastButton.addActionListener(tp);
		add(firstButton);
		add(lastButton);

		// Four-point buffers for drawTiltTab, allocated once here so painting does not allocate
		// arrays.
		polyX = new int[4];
		polyY = new int[4];
		// fontHeight is used to place labels vertically, and here it comes from tabFont before the
		// font is applied.
		fontMetrics = getFontMetrics(tabFont);
		fontHeight = fontMetrics.getHeight();
		setFont(tabFont);
		images = new Hashtable(10);
		labelImageCache = new Hashtable(10);
		// Both scrollbars start hidden. setBounds shows them only in BOTTOM style.
		hideHScrollbar();
		hideVScrollbar();

		// The same kind of key listener is attached to every page panel in addPage.
		addKeyListener(new TabKeyListener(this));
	}

	/**
	 * Replaces all pages with fresh empty panels named by pagesName and clamps selectedIndex into
	 * range, to 0 when the array is empty. The new page at selectedIndex replaces the page shown.
	 */
	public void setTabs(String[] pagesName) {
		pages.removeAllElements();
		for (int i = 0; i < pagesName.length; i++) {
			// The old page is still shown during this loop, so each addPage call only adds its new
			// panel as a hidden child and returns false from setCurrentPage.
			addPage(pagesName[i], new Panel());
		}

		if (selectedIndex >= pages.size()) {
			selectedIndex = pages.size() - 1;
		}

		if (selectedIndex < 0) {
			selectedIndex = 0;
		}

		// Passing -1 skips saving scrollbar state, since indexes from before this method no longer
		// match the pages.
		deleteCurrentPage(-1);
		if (pages.size() > 0) {
			setCurrentPage(((TabPage) pages.elementAt(selectedIndex)).panel);
		}
		lastSelectedIndex = selectedIndex;
		repaint();
	}

	public String[] getTabs() {
		return null;
	}

	public void addPage(String label, Panel panel) {
		// Image id -1 and hot key 0. The hot key is compared against key codes in onHotKey.
		addPage(label, -1, panel);
	}

	public void addPage(String label, Panel panel, int hotKey, int modifiers) {
		addPage(label, -1, panel, hotKey, modifiers);
	}

	public void addPage(String label, Panel panel, int hotKey) {
		// Modifiers 0 make onHotKey accept the key with any modifiers held.
		addPage(label, -1, panel, hotKey, 0);
	}

	public void addPage(String label, int imgID, Panel panel) {
		addPage(label, imgID, panel, 0, 0);
	}

	public void addPage(String label, int imgID, Panel panel, int hotKey) {
		addPage(label, imgID, panel, hotKey, 0);
	}

	/**
	 * Width is the label's pixel width plus an indent on each side, less the width of '&' when it
	 * marks a following character, plus the image width and 3. For example, "&File" at 40 px with
	 * '&' at 8 px and indent 5 gives 40 + 10 - 8 = 42. Before the component can supply a Graphics
	 * the width stays 0 until measureTabs runs from addNotify. The new panel is shown only when no
	 * page is shown yet, so the first page added becomes visible and later ones are added hidden,
	 * while selectedIndex is not changed.
	 */
	public void addPage(String label, int imgID, Panel panel, int hotKey, int modifiers) {
		int pageWidth = 0;
		int p;

		Graphics g = getGraphics();
		Image img = getImage(imgID);

		if (g != null) {
			fontMetrics = getFontMetrics(g.getFont());
			pageWidth = fontMetrics.stringWidth(label) + 2 * m_nLabelIndent;
			if ((p = label.indexOf("&")) >= 0 && p < label.length() - 1) {
				pageWidth = pageWidth - fontMetrics.charWidth('&');
			}

			if (img != null) {
				pageWidth = pageWidth + img.getWidth(this) + 3;
			}
		}

		pages.addElement(new TabPage(panel, label, pageWidth, imgID, hotKey, modifiers));
		// MTOP lays its tab rows out again on the next draw.
		tabsMeasured = false;
		// Key presses inside the page are also delivered to a TabKeyListener for this panel, as
		// the panel itself gets in the constructor.
		panel.addKeyListener(new TabKeyListener(this));
		setCurrentPage(panel);
	}

	public void addNotify() {
		// Once the peer exists getGraphics can return a context, so widths that addPage left at 0
		// are measured here.
		super.addNotify();
		measureTabs();
	}

	public void measureTabs() {
		int pageWidth, p;
		Graphics g = null;

		// Without a Graphics nothing is measured and tabsMeasured stays false, so drawMTopTab
		// tries again on its next paint.
		if ((g = getGraphics()) == null) {
			return;
		}

		int count = pages.size();
		for (int i = 0; i < count; i++) {
			String label = ((TabPage) pages.elementAt(i)).label;
			Image img = getImage(((TabPage) pages.elementAt(i)).imgID);

			fontMetrics = getFontMetrics(g.getFont());
			pageWidth = fontMetrics.stringWidth(label) + 2 * m_nLabelIndent;
			if ((p = label.indexOf("&")) >= 0 && p < label.length() - 1) {
				pageWidth = pageWidth - fontMetrics.charWidth('&');
			}

			if (img != null) {
				pageWidth = pageWidth + img.getWidth(this) + 3;
			}

			((TabPage) pages.elementAt(i)).width = pageWidth;
		}

		// Setting the same bounds again runs the per-style layout with the new widths, including
		// the MTOP row split and the page bounds.
		Rectangle r = getBounds();
		setBounds(r.x, r.y, r.width, r.height);
		tabsMeasured = true;
	}

	/**
	 * An index outside the list is ignored. When the list becomes empty, selectedIndex becomes -1.
	 * Removing the page shown shows the page at selectedIndex instead.
	 */
	public void removePageAt(int pageIndex) {
		if (pageIndex < 0 || pageIndex >= pages.size()) {
			return;
		}
		// Checked before removing, because afterwards pageIndex names a different page.
		boolean shown = ((TabPage) pages.elementAt(pageIndex)).panel == currentPage;
		pages.removeElement(pages.elementAt(pageIndex));
		tabsMeasured = false;

		// Clamp example: with 3 pages and page 2 selected, removing page 2 leaves 2 pages and
		// selectedIndex becomes 1. With no pages left it becomes -1.
		if (selectedIndex >= pages.size()) {
			selectedIndex = pages.size() - 1;
		}

		if (shown) {
			// -1 keeps the scrollbar state of the removed page from being written to whichever
			// page now has its index.
			deleteCurrentPage(-1);
			if (selectedIndex >= 0) {
				setCurrentPage(((TabPage) pages.elementAt(selectedIndex)).panel);
			}
			lastSelectedIndex = selectedIndex;
		}
		repaint();
	}

	// Sets the tab style to one of TOP, BOTTOM, RIGHT, LEFT, NOTEBOOK or MTOP.
	public void setStyle(int style) {
		m_nStyle = style;
		// Setting the same bounds again makes setBounds place the buttons and page and set
		// scrollbar and button visibility for the new style. The setters for offsets, first tab
		// position and tab height below use the same call.
		Rectangle r = getBounds();
		setBounds(r.x, r.y, r.width, r.height);
	}

	public int getStyle() {
		return m_nStyle;
	}

	// Sets the horizontal indent of the tabs.
	public void setXOffset(int x) {
		m_nXOffset = x;
		Rectangle r = getBounds();
		setBounds(r.x, r.y, r.width, r.height);
	}

	public int getXOffset() {
		return m_nXOffset;
	}

	// Sets the vertical indent of the tabs.
	public void setYOffset(int y) {
		m_nYOffset = y;
		Rectangle r = getBounds();
		setBounds(r.x, r.y, r.width, r.height);
	}

	public int getYOffset() {
		return m_nYOffset;
	}

	// Sets the indent between the edge and the position of the first tab.
	public void setFirstTabPos(int pos) {
		m_nFirstTabPos = pos;
		Rectangle r = getBounds();
		setBounds(r.x, r.y, r.width, r.height);
	}

	public int getFirstTabPos() {
		return m_nFirstTabPos;
	}

	// Sets the height of the tabs.
	public void setTabHeight(int h) {
		m_nTabHeight = h;
		Rectangle r = getBounds();
		setBounds(r.x, r.y, r.width, r.height);
	}

	public int getTabHeight() {
		return m_nTabHeight;
	}

	// Sets the number of pixels the label is indented from the left or right
	// edge.
	public void setLabelIndent(int i) {
		// No relayout happens here. Existing widths keep the old indent until computeTabWidths
		// runs on a dirty draw or a resize, or until measureTabs runs.
		m_nLabelIndent = i;
	}

	public int getLabelIndent() {
		return m_nLabelIndent;
	}

	public int getSelectedTabIndex() {
		return selectedIndex;
	}

	// Sets the index of the page that is currently shown.
	public void setCurrentPageAt(int index) {
		// Out-of-range and unchanged indexes do nothing. Otherwise refreshPage swaps the panel and
		// fires the event, but firstVisiblePage and the arrow buttons are not adjusted.
		if (index < 0 || index >= pages.size()) {
			return;
		}

		if (index == selectedIndex) {
			return;
		}

		selectedIndex = index;
		refreshPage();
	}

	public int getCurrentPageAt() {
		return selectedIndex;
	}

	public Panel getPanelAt(int index) {
		// Returns null for an index outside the list.
		if (index < 0 || index >= pages.size()) {
			return null;
		}
		return ((TabPage) pages.elementAt(index)).panel;
	}

	public void setPanelAt(int index, Panel p) {
		if (index < 0 || index >= pages.size()) {
			return;
		}
		((TabPage) pages.elementAt(index)).panel = p;
		repaint();
	}

	public String getLabelAt(int index) {
		if (index < 0 || index >= pages.size()) {
			return null;
		}
		return (((TabPage) pages.elementAt(index)).label);
	}

	public void setLabelAt(int index, String label) {
		if (index < 0 || index >= pages.size()) {
			return;
		}

		((TabPage) pages.elementAt(index)).label = label;

		// The width uses the same formula as addPage and is 0 when no Graphics is available yet.
		int pageWidth = 0;
		int p;
		Graphics g = getGraphics();
		Image img = getImage(((TabPage) pages.elementAt(index)).imgID);

		if (g != null) {
			fontMetrics = getFontMetrics(g.getFont());
			pageWidth = fontMetrics.stringWidth(label) + 2 * m_nLabelIndent;
			if ((p = label.indexOf("&")) >= 0 && p < label.length() - 1) {
				pageWidth = pageWidth - fontMetrics.charWidth('&');
			}

			if (img != null) {
				pageWidth = pageWidth + img.getWidth(this) + 3;
			}
		}

		((TabPage) pages.elementAt(index)).width = pageWidth;
		repaint();
	}

	public int getImgIDAt(int pageIndex) {
		if (pageIndex < 0 || pageIndex >= pages.size()) {
			// -1 marks an index outside the list, as in the hot-key getters below.
			return -1;
		}
		return (((TabPage) pages.elementAt(pageIndex)).imgID);
	}

	public void setImgIDAt(int pageIndex, int imgID) {
		if (pageIndex < 0 || pageIndex >= pages.size()) {
			return;
		}

		((TabPage) pages.elementAt(pageIndex)).imgID = imgID;
		repaint();
	}

	public int getHotKeyAt(int pageIndex) {
		if (pageIndex < 0 || pageIndex >= pages.size()) {
			return -1;
		}
		return (((TabPage) pages.elementAt(pageIndex)).hotKey);
	}

	public void setHotKeyAt(int pageIndex, int hotKey) {
		if (pageIndex < 0 || pageIndex >= pages.size()) {
			return;
		}
		((TabPage) pages.elementAt(pageIndex)).hotKey = hotKey;
	}

	public int getHotKeyModifiersAt(int pageIndex) {
		if (pageIndex < 0 || pageIndex >= pages.size()) {
			return -1;
		}
		return (((TabPage) pages.elementAt(pageIndex)).modifiers);
	}

	public void setHotKeyModifiersAt(int pageIndex, int modifiers) {
		if (pageIndex < 0 || pageIndex >= pages.size()) {
			return;
		}
		((TabPage) pages.elementAt(pageIndex)).modifiers = modifiers;
	}

	// Adds an image to the image table.
	public void setImage(int imgID, Image img) {
		if (img != null) {
			// A null image is ignored, and storing under an existing id replaces the earlier
			// image.
			images.put(new Integer(imgID), img);
		}
	}

	public Image getImage(int imgID) {
		return (Image) images.get(new Integer(imgID));
	}

	private void storeLabelImage(String label, Image img, boolean isBold) {
		if (labelImageCache == null) {
			labelImageCache = new Hashtable(10);
		}

		if (img != null) {
			// Keys look like "Filestrue" for a bold "File" label. String.valueOf turns a null
			// label into the text "null".
			labelImageCache.put(new StringBuffer(String.valueOf(label)).append(isBold).toString(),
					img);
		}
	}

	private Image getLabelImage(String label, boolean isBold) {
		// Returns null when nothing is cached yet, and drawCachedLabel then renders both variants.
		if (labelImageCache != null) {
			return (Image) labelImageCache.get(new StringBuffer(String.valueOf(label))
					.append(isBold).toString());
		}

		return null;
	}

	public void setKeepActivePageVisible(boolean keepActivePageVisible) {
		this.keepActivePageVisible = keepActivePageVisible;
	}

	// Draws appropriate tabs for the tab style selected.
	public synchronized void draw(Graphics g) {
		// layoutDirty is set by setFont and by computeTabWidths while an image reports no width
		// yet. Widths are therefore measured again on each paint until every image has loaded.
		if (layoutDirty) {
			layoutDirty = false;
			computeTabWidths();
		}

		// Any other style value paints nothing.
		switch (m_nStyle) {
		case TOP:
			drawTopTab(g);
			break;
		case BOTTOM:
			drawBottomTab(g);
			break;
		case RIGHT:
			drawRightTab(g);
			break;
		case LEFT:
			drawLeftTab(g);
			break;
		case NOTEBOOK:
			drawNoteBookTab(g);
			break;
		case MTOP:
			drawMTopTab(g);
			break;
		}
	}

	public void addActionListener(ActionListener l) {
		// AWTEventMulticaster chains the listeners, so add and remove keep a single field however
		// many listeners are registered.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public void processActionEvent(ActionEvent e) {
		if (actionListener != null) {
			actionListener.actionPerformed(e);
		}
	}

	/**
	 * Presses record the drag start and whether the splitter was hit. Releases select the tab
	 * under the pointer and end a splitter resize, and leaving the component cancels a pending
	 * resize.
	 */
	public synchronized void processMouseEvent(MouseEvent e) {
		Point p = e.getPoint();

		Rectangle r;
		switch (e.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			requestFocus();
			r = super.getBounds();
			dragStartX = p.x;
			// The splitter hit area is 5 px wide and 21 px tall, starting 23 px above the bottom
			// edge. For example, with height 200 and splitterX 240 it covers x 240 to 244 and y
			// 177 to 197.
			splitterHit = (new Rectangle(splitterX, r.height - 23, 5, 21)).contains(p.x, p.y);
			break;
		case MouseEvent.MOUSE_RELEASED:
			Rectangle s = getVScrollbar().getBounds();

			// Releases over either scrollbar return before super.processMouseEvent, so the base
			// class never sees them.
			if (s.contains(p.x, p.y)) {
				return;
			}

			s = getHScrollbar().getBounds();
			if (s.contains(p.x, p.y)) {
				return;
			}

			// setSelected stores the hit index in selectedIndex. Switching and the event happen
			// only when that index differs from lastSelectedIndex.
			if (!splitterHit && setSelected(p.x, p.y) != -1 && lastSelectedIndex != selectedIndex) {
				selectPage();
				processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
						actionCommand));
				update();
			}

			// A release inside the splitter column ends resize mode and restores the default
			// cursor.
			if (resizing && splitterX < p.x && p.x < splitterX + 5) {
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				resizing = false;
				splitterHit = false;
			}
			break;
		case MouseEvent.MOUSE_EXITED:
			// A pending resize is cancelled on exit only if no drag has started.
			if (resizing && !splitterHit) {
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				resizing = false;
			}
			break;
		}

		super.processMouseEvent(e);
	}

	public final void selectPage() {
		// Adjust the first visible page if needed
		if ((m_nStyle == TOP || m_nStyle == BOTTOM)) {
			// getLastVisiblePage counts again from the new firstVisiblePage each pass. For
			// example, with tabs 50 px wide in a 120 px space: with first 0 the last fitting tab
			// is 1, so selecting 1 moves first to 1, where the last fitting tab is 2 and the loop
			// ends. In TOP style with hidden buttons the loop is skipped.
			while ((buttonsVisible || m_nStyle == BOTTOM) && selectedIndex >= getLastVisiblePage()) {
				firstVisiblePage++;
			}

			// After this method the selection can be scrolled left, so the first and left buttons
			// are enabled whatever their state was.
			if (!firstButton.isEnabled()) {
				firstButton.setEnabled(true);
				firstButton.repaint();
			}

			if (!leftButton.isEnabled()) {
				leftButton.setEnabled(true);
				leftButton.repaint();
			}
		}

		// The old page's scrollbar state is saved and the page hidden before the new one can be
		// shown, because setCurrentPage does nothing while a page is shown.
		deleteCurrentPage(lastSelectedIndex);
		setCurrentPage(((TabPage) pages.elementAt(selectedIndex)).panel);
		lastSelectedIndex = selectedIndex;
	}

	public void hideButtons() {
		// Only TOP style has hideable buttons. setBounds reads buttonsVisible, so the hidden state
		// lasts through later relayouts.
		if (m_nStyle != TOP)
			return;

		buttonsVisible = false;
		firstButton.setVisible(false);
		leftButton.setVisible(false);
		rightButton.setVisible(false);
		lastButton.setVisible(false);
	}

	public void showButtons() {
		if (m_nStyle != TOP)
			return;

		buttonsVisible = true;
		firstButton.setVisible(true);
		leftButton.setVisible(true);
		rightButton.setVisible(true);
		lastButton.setVisible(true);
	}

	public void disableButton(ArrowButton butt) {
		// Does nothing while the buttons are hidden.
		if (!buttonsVisible)
			return;

		// After moving left, the first and left buttons are disabled once page 0 is selected, and
		// right and last are enabled again because there is now room to the right.
		if (butt == leftButton || butt == firstButton) {
			if (selectedIndex == 0) {
				firstButton.setEnabled(false);
				leftButton.setEnabled(false);
				firstButton.repaint();
				leftButton.repaint();
			}
			if (!rightButton.isEnabled()) {
				rightButton.setEnabled(true);
				rightButton.repaint();
			}
			if (!lastButton.isEnabled()) {
				lastButton.setEnabled(true);
				lastButton.repaint();
			}
		}

		// After moving right, the right and last buttons are disabled on the last page, and first
		// and left are enabled again.
		if (butt == rightButton || butt == lastButton) {
			if (selectedIndex == pages.size() - 1) {
				rightButton.setEnabled(false);
				lastButton.setEnabled(false);
				rightButton.repaint();
				lastButton.repaint();
			}
			if (!firstButton.isEnabled()) {
				firstButton.setEnabled(true);
				firstButton.repaint();
			}
			if (!leftButton.isEnabled()) {
				leftButton.setEnabled(true);
				leftButton.repaint();
			}
		}
	}

	public void processMouseMotionEvent(MouseEvent e) {
		Point p = e.getPoint();

		Rectangle r;
		switch (e.getID()) {
		// Moving onto the splitter switches to the resize cursor and moving off restores the
		// default one. The rectangle is the same one processMouseEvent tests on press.
		case MouseEvent.MOUSE_MOVED:
			r = super.getBounds();

			Rectangle s = new Rectangle(splitterX, r.height - 23, 5, 21);
			if (s.contains(p.x, p.y) && !resizing) {
				setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
				resizing = true;
			}

			if (!s.contains(p.x, p.y) && resizing) {
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				resizing = false;
			}
			break;
		case MouseEvent.MOUSE_DRAGGED:
			if (resizing) {
				splitterHit = true;
				r = getBounds();
				// The new position is splitterX plus the pointer movement and is accepted only
				// between 41 and width - 30. For example, with width 400, splitterX 240,
				// dragStartX 250 and pointer x 270, the splitter moves to 260. dragStartX is then
				// reset so the next drag event adds only its own movement.
				if (splitterX + p.x - dragStartX > 40
						&& splitterX + p.x - dragStartX <= r.width - 30) {
					splitterX = splitterX + p.x - dragStartX;
					dragStartX = p.x;

					// layoutComp moves the horizontal scrollbar so it starts right after the
					// splitter.
					layoutComp();

					int scrollbarSize = getHScrollbarHeight();
					// Only the bottom strip from m_nBeamSize to the right edge, scrollbar height
					// plus 2 px tall, is painted again, which covers the tabs, the splitter and
					// the scrollbar row.
					r = new Rectangle(m_nBeamSize, r.height - scrollbarSize - 2, r.width
							- m_nBeamSize, scrollbarSize + 2);
					Graphics g = getGraphics();
					update(g, r.x, r.y, r.width, r.height);
					g.dispose();
				}
			}
			break;
		}
		super.processMouseMotionEvent(e);
	}

	// Find and return the first component in the specified container that is
	// focus traversable.
	public Component getFirstTravComp(Container cont) {
		// Depth-first search in child order. A visible, enabled child container is searched before
		// being tested itself, and the container passed in is returned only when none of its
		// children qualify. Returns null when nothing qualifies.
		int nCount = cont.getComponentCount();

		if (nCount > 0) {
			for (int i = 0; i < nCount; i++) {
				Component c = cont.getComponent(i);
				if (c instanceof Container && c.isVisible() && c.isEnabled()) {
					Component comp = getFirstTravComp((Container) c);
					if (comp != null) {
						return comp;
					}
				}

				if (c.isVisible() && c.isEnabled() && c.isFocusTraversable()) {
					return c;
				}
			}
		}

		if (cont.isVisible() && cont.isEnabled() && cont.isFocusTraversable()) {
			return cont;
		}
		return null;
	}

	public void processKeyEvent(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			// Tab or Enter moves focus into the shown page's first focusable component and
			// consumes the key. If the page has none, the key falls through to the arrow handling.
			if ((e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER) && currentPage != null) {
				Component c = getFirstTravComp((Container) currentPage);
				if (c != null) {
					c.requestFocus();
					e.consume();
					return;
				}
			}

			// In horizontal strips Right and Up go to the next tab and Left and Down to the
			// previous one, through the same methods the arrow buttons use.
			if (m_nStyle == TOP || m_nStyle == BOTTOM || m_nStyle == NOTEBOOK) {
				if (e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP) {
					onRightButton();
				} else if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_DOWN) {
					onLeftButton();
				}
			} else if (m_nStyle == MTOP) {
				if (e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP) {
					// MTOP changes selectedIndex directly against the cached pageCount and brings
					// the new tab's row to the front before refreshing.
					if (selectedIndex < pageCount - 1) {
						selectedIndex++;
						if (m_nStyle == MTOP) {
							switchLevel();
						}
						refreshPage();
					}
				} else if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_DOWN) {
					if (selectedIndex > 0) {
						selectedIndex--;
						if (m_nStyle == MTOP) {
							switchLevel();
						}
						refreshPage();
					}
				}
			} else if (m_nStyle == LEFT || m_nStyle == RIGHT) {
				// In vertical strips Up and Left go to the previous tab and Right and Down to the
				// next one.
				if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_LEFT) {
					onLeftButton();
				} else if (e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_DOWN) {
					onRightButton();
				}
			}
		}

		// The base class still receives every key event, including arrows handled above.
		super.processKeyEvent(e);
	}

	public void switchLevel() {
		// Swaps the selected page's row with the front row levelCount. For example, levels
		// [1,1,0,0] with levelCount 1 and page 2 selected become [0,0,1,1]. Nothing changes when
		// the selected page is already in the front row.
		if (pageLevels[selectedIndex] != levelCount) {
			int selectedLevel = pageLevels[selectedIndex];
			for (int i = 0; i < pageCount; i++) {
				if (pageLevels[i] == selectedLevel) {
					pageLevels[i] = levelCount;
				} else if (pageLevels[i] == levelCount) {
					pageLevels[i] = selectedLevel;
				}
			}
		}
	}

	public void onHotKey(KeyEvent e) {
		int mod = e.getModifiers();
		int key = e.getKeyCode();
		// Events without a key code, such as typed characters, are ignored.
		if (key == KeyEvent.VK_UNDEFINED) {
			return;
		}

		int count = pages.size();
		for (int i = 0; i < count; i++) {
			TabPage p = (TabPage) pages.elementAt(i);
			// The first page whose hot key matches wins. Stored modifiers of 0 accept any
			// modifiers held, and otherwise they must equal the event's modifiers exactly.
			if (p.hotKey == key && (p.modifiers == mod || p.modifiers == 0)) {
				selectedIndex = i;
				// Adjust the first visible page if needed
				if ((m_nStyle == TOP || m_nStyle == BOTTOM)) {
					// Scrolls the strip so the tab is in view. A tab left of the view becomes the
					// first visible tab. A tab right of it becomes first only if that comes before
					// computeFirstPageFitting, and otherwise the strip scrolls to the last
					// screenful.
					if (i < firstVisiblePage) {
						firstVisiblePage = i;
					} else if (i > getLastVisiblePage()) {
						int firstPageFitting = computeFirstPageFitting(getSize().width);
						if (i < firstPageFitting) {
							firstVisiblePage = i;
						} else {
							firstVisiblePage = firstPageFitting;
						}
					}
				}

				refreshPage();
				// update buttons

				if (buttonsVisible) {
					if (selectedIndex == 0) {
						if (firstButton.isEnabled()) {
							firstButton.setEnabled(false);
							firstButton.repaint();
						}
						if (leftButton.isEnabled()) {
							leftButton.setEnabled(false);
							leftButton.repaint();
						}
						if (!rightButton.isEnabled()) {
							rightButton.setEnabled(true);
							rightButton.repaint();
						}
						if (!lastButton.isEnabled()) {
							lastButton.setEnabled(true);
							lastButton.repaint();
						}
					} else if (selectedIndex == pages.size() - 1) {
						if (!firstButton.isEnabled()) {
							firstButton.setEnabled(true);
							firstButton.repaint();
						}
						if (!leftButton.isEnabled()) {
							leftButton.setEnabled(true);
							leftButton.repaint();
						}
						if (rightButton.isEnabled()) {
							rightButton.setEnabled(false);
							rightButton.repaint();
						}
						if (lastButton.isEnabled()) {
							lastButton.setEnabled(false);
							lastButton.repaint();
						}
					} else {
						if (!firstButton.isEnabled()) {
							firstButton.setEnabled(true);
							firstButton.repaint();
						}
						if (!leftButton.isEnabled()) {
							leftButton.setEnabled(true);
							leftButton.repaint();
						}
						if (!rightButton.isEnabled()) {
							rightButton.setEnabled(true);
							rightButton.repaint();
						}
						if (!lastButton.isEnabled()) {
							lastButton.setEnabled(true);
							lastButton.repaint();
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Only while this is true are the dotted focus rectangles drawn on the selected tab.
	 */
	public boolean focused = false;

	public void processFocusEvent(FocusEvent e) {
		switch (e.getID()) {
		case FocusEvent.FOCUS_GAINED:
			focused = true;
			// Repainting on each focus change makes the focus rectangle appear or disappear.
			repaint();
			break;
		case FocusEvent.FOCUS_LOST:
			focused = false;
			repaint();
			break;
		}
		super.processFocusEvent(e);
	}

	public boolean isFocusTraversable() {
		// Always true so the tab strip itself can take keyboard focus and receive arrow keys.
		return true;
	}

	// Displays previous tab in the group.
	public void onLeftButton() {
		if (selectedIndex > 0) {
			// Synchronizing on this shares the monitor that draw and refreshPage hold, so paint
			// never sees the selection half changed.
			synchronized (this) {
				// Adjust the first visible page if needed
				if ((m_nStyle == TOP || m_nStyle == BOTTOM)) {
					// When the selection is already the leftmost visible tab, the strip scrolls
					// one tab left with it.
					if (selectedIndex <= firstVisiblePage) {
						firstVisiblePage--;
					}
				}
				selectedIndex--;
				// Reaching page 0 always scrolls the strip back to the start.
				if (selectedIndex == 0) {
					firstVisiblePage = 0;
				}
			}
			refreshPage();
		}
		disableButton(leftButton);
	}

	// Displays next tab in the group.
	public void onRightButton() {
		int count = pages.size();
		if (selectedIndex < count - 1) {
			synchronized (this) {
				selectedIndex++;
				// Adjust the first visible page if needed
				if ((m_nStyle == TOP || m_nStyle == BOTTOM)) {
					// Scrolls right one tab at a time until the new selection lies before the last
					// fitting tab, as in selectPage.
					while (selectedIndex >= getLastVisiblePage()) {
						firstVisiblePage++;
					}
				}
			}
			// The painters recompute lastVisiblePage on the next paint and overwrite this value.
			lastVisiblePage = selectedIndex;
			refreshPage();
		}
		disableButton(rightButton);
	}

	public final int getLastVisiblePage() {
		// Counts from firstVisiblePage and returns the last tab that fits in baseWidth,
		// firstVisiblePage - 1 if even that tab does not fit, or pages.size() when every remaining
		// tab fits. For example, in TOP with width 400, beam 80, x offset 10 and first tab at 25,
		// baseWidth is 275; with tabs 100 px wide the answer is firstVisiblePage + 1. Other styles
		// measure against the space left of the splitter, and BOTTOM adds the tilt width after
		// each tab.
		Dimension size = getSize();
		int pageCount = pages.size();

		int tiltedWidth = (m_nStyle == BOTTOM) ? m_nTiltedWidth : 0;
		int totalWidth = 0, nWidth;
		int baseWidth = (m_nStyle == TOP) ? size.width - m_nBeamSize - 2 * m_nXOffset
				- m_nFirstTabPos : splitterX - m_nBeamSize - 5;

		int i = firstVisiblePage;
		for (; i < pageCount; i++) {
			nWidth = ((TabPage) pages.elementAt(i)).width;
			if (totalWidth + nWidth > baseWidth) {
				return i - 1;
			}
			totalWidth = totalWidth + nWidth + tiltedWidth;
		}
		return i;
	}

	public void onFirstButton() {
		// Does something only when the strip is scrolled or a later tab is selected. The buttons
		// are updated either way.
		if (firstVisiblePage > 0 || selectedIndex > 0) {
			firstVisiblePage = 0;
			selectedIndex = 0;
			refreshPage();
		}
		disableButton(firstButton);
	}

	// Displays the last tab of the group
	public void onLastButton() {
		Dimension size = getSize();
		// Uses the cached pageCount. The strip scrolls to the first page from which the remaining
		// tabs fit, and the last page is selected.
		if (firstVisiblePage < computeFirstPageFitting(size.width) || selectedIndex < pageCount - 1) {
			firstVisiblePage = computeFirstPageFitting(size.width);
			lastVisiblePage = selectedIndex = pageCount - 1;
			refreshPage();
		}
		disableButton(lastButton);
	}

	// Refreshes the component after the selected page has changed.
	public final synchronized void refreshPage() {
		// With no pages there is nothing to show, so the method neither repaints nor fires an
		// event.
		if (pages.size() < 1)
			return;
		update();

		// When keepActivePageVisible is false, lastSelectedIndex is left alone, so a later refresh
		// still hides whichever page is shown.
		if (keepActivePageVisible) {
			synchronized (this) {
				deleteCurrentPage(lastSelectedIndex);
				setCurrentPage(((TabPage) pages.elementAt(selectedIndex)).panel);
			}
			lastSelectedIndex = selectedIndex;
			processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
		}
	}

	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);

		switch (m_nStyle) {
		case TOP:
			// The four TOP buttons sit at the right in the order first, left, right, last, ending
			// m_nYOffset from the right edge. For example, with width 400, beam 80 and offset 10
			// they start at x 310, 330, 350 and 370, each 20 px wide.
			firstButton.setBounds(width - m_nBeamSize - m_nYOffset, m_nYOffset + 1, m_nBeamSize / 4,
					m_nTabHeight - 3);
			lastButton.setBounds(width - m_nBeamSize / 4 - m_nYOffset, m_nYOffset + 1,
					m_nBeamSize / 4, m_nTabHeight - 3);
			leftButton.setBounds(width - 3 * m_nBeamSize / 4 - m_nYOffset, m_nYOffset + 1,
					m_nBeamSize / 4, m_nTabHeight - 3);
			rightButton.setBounds(width - m_nBeamSize / 2 - m_nYOffset, m_nYOffset + 1,
					m_nBeamSize / 4, m_nTabHeight - 3);

			if (currentPage != null) {
				currentPage.setBounds(m_nXOffset + 2, m_nYOffset + m_nTabHeight + 1, width - 2
						* m_nXOffset - 3, height - 2 * m_nYOffset - m_nTabHeight - 4);
			}
			break;
		case BOTTOM:
			// The four BOTTOM buttons sit at the left of the scrollbar row in the order first,
			// left, right, last, starting at x 2 in steps of a quarter beam: 2, 22, 42 and 62 for
			// a beam of 80.
			int scrollbarSize = getHScrollbarHeight();
			int YOffset = height - scrollbarSize - 2;
			firstButton.setBounds(2, YOffset, m_nBeamSize / 4, scrollbarSize);
			lastButton.setBounds(2 + 3 * m_nBeamSize / 4, YOffset, m_nBeamSize / 4, scrollbarSize);
			leftButton.setBounds(2 + m_nBeamSize / 4, YOffset, m_nBeamSize / 4, scrollbarSize);
			rightButton.setBounds(2 + m_nBeamSize / 2, YOffset, m_nBeamSize / 4, scrollbarSize);
			break;
		case RIGHT:
			// Vertical and notebook strips measure again on every resize, because whether labels
			// must be compacted depends on the available length.
			computeTabWidths();
			if (currentPage != null) {
				currentPage.setBounds(m_nXOffset + 2, m_nYOffset + 3, width - 2 * m_nXOffset
						- m_nTabHeight - 4, height - 2 * m_nYOffset - 5);
			}
			break;
		case LEFT:
			computeTabWidths();
			if (currentPage != null) {
				currentPage.setBounds(m_nXOffset + m_nTabHeight + 2, m_nYOffset + 3, width - 2
						* m_nXOffset - m_nTabHeight - 3, height - 2 * m_nYOffset - 5);
			}
			break;
		case NOTEBOOK:
			computeTabWidths();
			if (currentPage != null) {
				currentPage.setBounds(m_nXOffset + 2, m_nYOffset + 2, width - 2 * m_nXOffset - 3,
						height - 2 * m_nYOffset - m_nTabHeight - 3);
			}
			break;
		case MTOP:
			// Fills rows from the last page backwards. A tab that would pass width -
			// m_nFirstTabPos starts a new, higher-numbered row. For example, with width 300, first
			// tab at 25 and three 100 px tabs, pages 2 and 1 fit on row 0 (ending at 126 and 227)
			// and page 0 would end at 327 > 275, so the levels are [1,0,0] and levelCount is 1.
			levelCount = 0;
			int nWidth;
			int nPos = m_nFirstTabPos;

			pageCount = pages.size();
			pageLevels = new int[pageCount];
			if (pageCount != 0) {
				for (int i = pageCount - 1; i >= 0; i--) {
					nWidth = ((TabPage) pages.elementAt(i)).width;
					if (nPos + nWidth > width - m_nFirstTabPos) {
						nPos = m_nFirstTabPos;
						levelCount++;
					}
					pageLevels[i] = levelCount;
					nPos = nPos + nWidth + 1;
				}
			}

			if (currentPage != null) {
				// The page sits below levelCount + 1 rows of tabs.
				currentPage.setBounds(m_nXOffset + 2, m_nYOffset + (this.levelCount + 1)
						* m_nTabHeight + 1, width - 2 * m_nXOffset - 3, height - 2 * m_nYOffset
						- (this.levelCount + 1) * m_nTabHeight - 4);
			}
			break;
		}

		// Only BOTTOM style shows the scrollbars, and it keeps them shown even when there is
		// nothing to scroll.
		if (m_nStyle == BOTTOM) {
			setAlwaysShowScrollbars(true);
			getHScrollbar().setVisible(true);
			getVScrollbar().setVisible(true);

		} else {
			setAlwaysShowScrollbars(false);
			getHScrollbar().setVisible(false);
			getVScrollbar().setVisible(false);
		}

		// The arrow buttons are shown in BOTTOM style and in TOP style unless hideButtons was
		// called.
		if (m_nStyle == BOTTOM || (m_nStyle == TOP && buttonsVisible)) {
			firstButton.setVisible(true);
			lastButton.setVisible(true);
			leftButton.setVisible(true);
			rightButton.setVisible(true);
		} else {
			firstButton.setVisible(false);
			lastButton.setVisible(false);
			leftButton.setVisible(false);
			rightButton.setVisible(false);
		}

		repaint();
	}

	public void updateScrollbar() {
		// Other styles leave the scrollbars untouched.
		if (m_nStyle == BOTTOM) {
			super.updateScrollbar();
		}
	}

	public int getMaxTopRow() {
		if (currentPage != null) {
			// The scroll range is the page height minus the panel height plus a 50 px margin, and
			// never below 0. For example, a 500 px page in a 300 px panel gives 250. getMaxLeftCol
			// does the same with widths.
			int max = currentPage.getSize().height - getSize().height + 50;
			if (max > 0)
				return max;
			else
				return 0;
		}
		return 0;
	}

	public int getMaxLeftCol() {
		if (currentPage != null) {
			int max = currentPage.getSize().width - getSize().width + 50;
			if (max > 0)
				return max;
			else
				return 0;
		}
		return 0;
	}

	public boolean setCurrentPage(Panel page) {
		Dimension size = getSize();
		if (page == null)
			return false;

		// The panel is first made a hidden child of this component, or of contentPanel in BOTTOM
		// style, so adding a page also parents it even when it is not shown.
		if (m_nStyle != BOTTOM) {
			if (page.getParent() != this) {
				add(page);
				page.setVisible(false);
			}
		} else {
			if (page.getParent() != contentPanel) {
				contentPanel.add(page);
				page.setVisible(false);
			}
		}

		// Returns false while another page is shown. Callers run deleteCurrentPage first to
		// switch.
		if (currentPage != null) {
			return false;
		}

		try {
			currentPage = page;

			// These bounds repeat the per-style rules in setBounds. BOTTOM has no case, so the
			// page keeps its location inside contentPanel, where scrolling moves it.
			switch (m_nStyle) {
			case TOP:
				currentPage.setBounds(m_nXOffset + 2, m_nYOffset + m_nTabHeight + 1, size.width
						- 2 * m_nXOffset - 3, size.height - 2 * m_nYOffset - m_nTabHeight - 4);
				break;
			case RIGHT:
				currentPage.setBounds(m_nXOffset + 2, m_nYOffset + 3, size.width - 2 * m_nXOffset
						- m_nTabHeight - 4, size.height - 2 * m_nYOffset - 5);
				break;
			case LEFT:
				currentPage.setBounds(m_nXOffset + m_nTabHeight + 2, m_nYOffset + 3, size.width - 2
						* m_nXOffset - m_nTabHeight - 3, size.height - 2 * m_nYOffset - 5);
				break;
			case NOTEBOOK:
				if (currentPage != null) {
					currentPage.setBounds(m_nXOffset + 2, m_nYOffset + 2, size.width - 2
							* m_nXOffset - 3, size.height - 2 * m_nYOffset - m_nTabHeight - 3);
				}
				break;
			case MTOP:
				currentPage.setBounds(m_nXOffset + 2, m_nYOffset + (levelCount + 1) * m_nTabHeight
						+ 1, size.width - 2 * m_nXOffset - 3, size.height - 2 * m_nYOffset
						- (levelCount + 1) * m_nTabHeight - 4);
				break;
			}

			page.validate();
			page.setVisible(true);

			// In BOTTOM style updateScrollbar runs only when getScrollbarInfoAt for the selected
			// index returns false. Other styles skip it.
			int comp_index = getSelectedTabIndex();
			boolean restore = false;
			if ((restore = ((m_nStyle == BOTTOM) && getScrollbarInfoAt(comp_index)))
					|| (m_nStyle != BOTTOM))
				;
			else
				updateScrollbar();
		} catch (Exception e) {
			// Errors are printed and the method still reports that the page was shown.
			System.out.println(e.toString());
		}
		return true;
	}

	/**
	 * Hides and clears currentPage and returns false when nothing was shown. The parameter hides
	 * the field of the same name.
	 */
	public boolean deleteCurrentPage(int lastSelectedIndex) {
		if (currentPage == null) {
			return false;
		}

		currentPage.setVisible(false);
		currentPage = null;

		// Only BOTTOM style with a valid index records the shared scrollbars' value, visible
		// amount, minimum and maximum against that page.
		if ((lastSelectedIndex < 0 || lastSelectedIndex >= pages.size()) || m_nStyle != BOTTOM) {
			// do nothing
		} else {
			Scrollbar sbar = getHScrollbar();
			setHScrollbarInfoAt(sbar.getValue(), sbar.getVisibleAmount(), sbar.getMinimum(), sbar
					.getMaximum(), lastSelectedIndex);

			sbar = getVScrollbar();
			setVScrollbarInfoAt(sbar.getValue(), sbar.getVisibleAmount(), sbar.getMinimum(), sbar
					.getMaximum(), lastSelectedIndex);
		}

		return true;
	}

	public int setSelected(int x, int y) {
		int pageCount = pages.size();
		if (pageCount == 0) {
			return -1;
		}

		// Tests tab rectangles from firstVisiblePage up to the cached pageCount, while the local
		// pageCount serves only the empty check. Returns the hit index, or -1 when no tab contains
		// the point.
		for (int i = firstVisiblePage; i < this.pageCount; i++) {
			Rectangle r = getTabBounds(i, m_nStyle);
			if (r.contains(x, y)) {
				selectedIndex = i;
				// Clicking a tab in a back MTOP row swaps that row with the front row, as
				// switchLevel does, but only for pages from firstVisiblePage on.
				if (m_nStyle == MTOP && pageLevels[i] != levelCount) {
					int selectedLevel = pageLevels[i];
					for (int j = firstVisiblePage; j < this.pageCount; j++) {
						if (pageLevels[j] == selectedLevel) {
							pageLevels[j] = levelCount;
						} else if (pageLevels[j] == this.levelCount) {
							pageLevels[j] = selectedLevel;
						}
					}
				}
				return selectedIndex;
			}
		}
		return -1;
	}

	// Returns the rectangular bounds containing the tab
	public Rectangle getTabBounds(int index, int style) {
		Rectangle r = new Rectangle();

		// Indexes before the visible strip get an empty rectangle at the origin, which contains no
		// point.
		if (index < firstVisiblePage || index > pageCount) {
			return r;
		}

		switch (style) {
		case TOP:
			// x starts at m_nFirstTabPos and adds the widths of the visible tabs before index. The
			// width is capped at the space left before the button beam, or before the right margin
			// when the buttons are hidden.
			r.y = m_nYOffset;
			r.x = m_nFirstTabPos;
			for (int i = firstVisiblePage; i < index; i++) {
				r.x = r.x + ((TabPage) pages.elementAt(i)).width;
			}
			int maxWidth = (buttonsVisible) ? getSize().width - m_nBeamSize - 2 * m_nXOffset - r.x
					: getSize().width - 2 * m_nXOffset - r.x;

			int width = ((TabPage) pages.elementAt(index)).width;
			r.width = Math.min(width, maxWidth);
			r.height = m_nTabHeight;
			break;
		case BOTTOM:
			r.y = getSize().height - getHScrollbarHeight();
			// BOTTOM tabs start after the beam plus half a tilt, and each earlier tab adds its
			// width plus one tilt. For example, beam 80, tilt 10 and tabs 50 px wide put tab 1 at
			// 85 + 60 = 145.
			r.x = m_nBeamSize + m_nTiltedWidth / 2;
			for (int i = this.firstVisiblePage; i < index; i++) {
				r.x = r.x + ((TabPage) pages.elementAt(i)).width + m_nTiltedWidth;
			}
			r.width = ((TabPage) pages.elementAt(index)).width + m_nTiltedWidth;
			r.height = m_nTabHeight;
			break;
		case RIGHT:
			Dimension size = getSize();
			// Vertical strips run down from m_nYOffset + m_nFirstTabPos. The cached tab width is
			// used as the height, and m_nTabHeight as the width.
			r.y = m_nYOffset + m_nFirstTabPos;
			r.x = size.width - m_nTabHeight - m_nXOffset;
			for (int i = firstVisiblePage; i < index; i++) {
				r.y = r.y + ((TabPage) pages.elementAt(i)).width;
			}
			r.width = m_nTabHeight;
			r.height = ((TabPage) pages.elementAt(index)).width;
			break;
		case LEFT:
			r.y = m_nYOffset + m_nFirstTabPos;
			r.x = m_nXOffset;
			for (int i = firstVisiblePage; i < index; i++) {
				r.y = r.y + ((TabPage) pages.elementAt(i)).width;
			}

			r.width = m_nTabHeight;
			r.height = ((TabPage) pages.elementAt(index)).width;
			break;
		case NOTEBOOK:
			r.y = getSize().height - m_nTabHeight - m_nYOffset;
			r.x = m_nFirstTabPos;
			for (int i = firstVisiblePage; i < index; i++) {
				r.x = r.x + ((TabPage) pages.elementAt(i)).width;
			}
			r.width = ((TabPage) pages.elementAt(index)).width;
			r.height = m_nTabHeight;
			break;
		case MTOP:
			Dimension s = getSize();
			// The row sets y. x adds only earlier tabs in the same row, and the last tab of a row
			// stretches to m_nFirstTabPos from the right edge.
			r.y = pageLevels[index] * m_nTabHeight + m_nYOffset;
			r.x = m_nFirstTabPos;
			for (int i = firstVisiblePage; i < index; i++) {
				if (pageLevels[index] == pageLevels[i]) {
					r.x = r.x + ((TabPage) pages.elementAt(i)).width;
				}
			}

			r.width = ((TabPage) pages.elementAt(index)).width;
			if (index == pageCount - 1 || pageLevels[index + 1] != pageLevels[index]) {
				r.width = s.width - r.x - m_nFirstTabPos;
			}

			r.height = m_nTabHeight;
			break;
		}
		return r;
	}

	public void drawTopTab(Graphics g) {
		int selectedTabPos = 0;
		int nWidth;
		Dimension size = getSize();
		int nPos = m_nFirstTabPos;

		pageCount = pages.size();
		if (pageCount == 0) {
			return;
		}

		// Fill the tab strip background
		g.setColor(getBackground());
		// The strip is cleared first so tabs that scrolled away leave nothing behind.
		g.fillRect(m_nXOffset, m_nYOffset - 2, size.width - 2 * m_nXOffset, m_nTabHeight + 5);

		// Draw tabs
		int i = firstVisiblePage;
		lastVisiblePage = 0;
		for (; i < pageCount; i++) {
			nWidth = ((TabPage) pages.elementAt(i)).width;
			// Tabs are drawn left to right with 1 px gaps and stop at the first that would pass
			// the button beam, or the right margin when the buttons are hidden.
			if ((buttonsVisible && nPos + nWidth <= size.width - m_nBeamSize - m_nXOffset)
					|| (!buttonsVisible && nPos + nWidth <= size.width - 2 * m_nXOffset)) {
				drawTab(g, (TabPage) pages.elementAt(i), nPos, m_nYOffset, nWidth, m_nTabHeight - 3,
						TOP, false);
				if (i == selectedIndex) {
					selectedTabPos = nPos;
				}
				lastVisiblePage = i;
				nPos = nPos + nWidth + 1;
			} else {
				// If even the first visible tab does not fit, lastVisiblePage becomes
				// firstVisiblePage - 1 and the selected tab is not drawn.
				if (i == firstVisiblePage) {
					lastVisiblePage = i - 1;
				}
				break;
			}
		}

		// draw half tab at the end if needed
		if ((buttonsVisible && firstVisiblePage < computeFirstPageFitting(size.width))
				&& pages.size() > lastVisiblePage + 1) {
			drawHalfTab(g, (TabPage) pages.elementAt(lastVisiblePage + 1), nPos, m_nYOffset,
					size.width - m_nBeamSize - 2 * m_nXOffset - nPos, m_nTabHeight - 1, TOP);
		}

		// draw the page frame
		drawButton(g, null, m_nXOffset - 1, m_nYOffset + m_nTabHeight - 2, size.width - 2
				* m_nXOffset + 2, size.height - 2 * m_nYOffset - m_nTabHeight + 1, -1, false);

		// draw selected tab at the end
		nWidth = ((TabPage) pages.elementAt(selectedIndex)).width;
		// The selected tab is drawn last, 2 px higher, 2 px wider and taller, so it covers its
		// neighbours and the frame's top edge.
		if (selectedIndex >= firstVisiblePage && selectedIndex <= lastVisiblePage) {
			drawTab(g, (TabPage) pages.elementAt(selectedIndex), selectedTabPos - 2, m_nYOffset
					- 2, nWidth + 2, m_nTabHeight - 1, TOP, true);
		}
	}

	public void drawMTopTab(Graphics g) {
		// pageLevels and levelCount come from setBounds, which measureTabs runs once widths are
		// known.
		if (!tabsMeasured) {
			measureTabs();
		}

		int pageLevel;
		int selectedTabPos = 0, selectedTabY = 0;
		int nWidth;
		Dimension size = getSize();
		int nPos = m_nFirstTabPos;
		int nYPos = m_nYOffset;

		pageCount = pages.size();
		if (pageCount == 0) {
			return;
		}

		// Fill the tab strip background
		g.setColor(getBackground());
		g.fillRect(m_nXOffset, m_nYOffset - 2, size.width - 2 * m_nXOffset,
				(m_nTabHeight + 5));

		// Draw tabs level by level
		for (int k = 0; k <= levelCount; k++) {
			for (int i = 0; i < pageCount; i++) {
				nWidth = ((TabPage) pages.elementAt(i)).width;
				pageLevel = pageLevels[i];
				nYPos = m_nYOffset + k * m_nTabHeight;
				if (pageLevel == k) {
					if (i == pageCount - 1 || pageLevels[i + 1] != pageLevel) {
						nWidth = size.width - nPos - m_nFirstTabPos;
					}

					if (i != selectedIndex) {
						drawTab(g, (TabPage) pages.elementAt(i), nPos, nYPos, nWidth,
								m_nTabHeight - 2, TOP, false);
					}

					if (i == selectedIndex) {
						selectedTabPos = nPos;
						selectedTabY = nYPos;
					}

					nPos = nPos + nWidth + 1;
				}
			}
			nPos = m_nFirstTabPos;
		}

		// draw the page frame below the last level
		int clearRegion = 1;
		drawButton(g, null, m_nXOffset - clearRegion, nYPos + m_nTabHeight - 2, size.width
				- 2 * m_nXOffset + 2 * clearRegion, size.height - m_nYOffset - nYPos
				- m_nTabHeight + 2, -1, false);

		// draw selected tab at the end
		nWidth = ((TabPage) pages.elementAt(selectedIndex)).width;
		// The selected tab gets the same stretch when it ends its row, and its y is then
		// recomputed from its level before it is drawn on top.
		if (selectedIndex == pageCount - 1 || pageLevels[selectedIndex + 1] != pageLevels[selectedIndex]) {
			nWidth = size.width - selectedTabPos - m_nFirstTabPos;
		}

		if (selectedIndex >= firstVisiblePage) {
			selectedTabY = m_nYOffset + pageLevels[selectedIndex] * m_nTabHeight;
			drawTab(g, (TabPage) pages.elementAt(selectedIndex), selectedTabPos - 2,
					selectedTabY - 2, nWidth + 2, m_nTabHeight - 1, TOP, true);
		}
	}

	public void drawTab(Graphics g, TabPage page, int x, int y, int width, int height, int style,
			boolean pressed) {
		// Each style moves or grows the tab 2 px towards the page frame so the open edge overlaps
		// it. NOTEBOOK calls this with BOTTOM, and any other value draws nothing.
		switch (style) {
		case TOP:
			drawButton(g, page, x, y, width, height + 2, TOP, pressed);
			break;
		case BOTTOM:
			drawButton(g, page, x, y - 2, width, height + 2, BOTTOM, pressed);
			break;
		case RIGHT:
			drawButton(g, page, x - 2, y, width + 2, height, RIGHT, pressed);
			break;
		case LEFT:
			drawButton(g, page, x - 2, y, width + 2, height, LEFT, pressed);
			break;
		}
	}

	/**
	 * Draws a cut-off tab: a filled box with light top and left edges and a dark arc for a torn
	 * right edge. The image is drawn only when it fits inside the indents.
	 */
	public void drawHalfTab(Graphics g, TabPage page, int x, int y, int width, int height, int style) {
		g.setColor(SystemColor.control);
		g.fillRect(x, y, width, height + 2);
		g.setColor(SystemColor.controlLtHighlight);
		g.drawLine(x, y, x + width, y);
		g.drawLine(x, y, x, y + height);
		g.setColor(SystemColor.controlDkShadow);
		g.drawArc(x + width - 4, y, 5, height - 1, -45, 150);

		int imgWidth = 0, imgHeight = 0;
		Image img = getImage(page.imgID);
		if (img != null) {
			imgWidth = img.getWidth(this);
			imgHeight = img.getHeight(this);

			if (imgWidth < width - 2 * m_nLabelIndent) {
				g.drawImage(img, x + m_nLabelIndent, y + height / 2 - imgHeight / 2, this);
			}
		}

		String label = page.label;
		int nEnd = 0;

		// calculate how many characters can be displayed
		while (nEnd < label.length()
				&& fontMetrics.stringWidth(label.substring(0, nEnd)) <= width - 2 * m_nLabelIndent
						- imgWidth - 3) {
			nEnd++;
		}

		// drop one more character if the label is cut and no hot key marker is shown
		if ((label.indexOf("&") >= 0 && label.indexOf("&") < nEnd) || nEnd <= 0
				|| nEnd >= label.length()) {
			// do nothing
		} else {
			nEnd--;
		}

		if (img != null) {
			x = x + 3 + imgWidth;
		}

		Font f = null;
		boolean changed = false;
		// The half tab always uses a plain font, and the original font is restored afterwards.
		if ((f = g.getFont()).isBold()) {
			g.setFont(new Font(f.getName(), Font.PLAIN, f.getSize()));
			changed = true;
		}

		g.setColor(SystemColor.controlText);
		drawLabelWithHotKey(g, label.substring(0, nEnd), x + m_nLabelIndent, y + height / 2
				+ fontHeight / 2 - 3);

		if (changed) {
			g.setFont(f);
		}
	}

	// Draws buttons.
	public void drawButton(Graphics g, TabPage page, int x, int y, int width, int height,
			int buttonType, boolean pressed) {
		g.setColor(SystemColor.control);
		g.fillRect(x + 1, y + 1, width - 1, height - 1);
		g.setColor(SystemColor.controlLtHighlight);

		if (buttonType != BOTTOM) {
			g.drawLine(x + 1, y, x + width - 2, y);
		}

		if (buttonType != RIGHT) {
			g.drawLine(x, y + 1, x, y + height - 2);
		}

		g.setColor(SystemColor.controlShadow);

		if (buttonType != TOP) {
			g.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
		}

		if (buttonType != LEFT) {
			g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
		}

		g.setColor(SystemColor.controlDkShadow);

		if (buttonType != TOP) {
			g.drawLine(x + 2, y + height, x + width - 1, y + height);
		}

		if (buttonType != LEFT) {
			g.drawLine(x + width, y + 2, x + width, y + height - 1);
		}

		if (page != null) {
			g.setColor(SystemColor.controlText);
			drawTabLabel(g, page, x, y, width, height, buttonType, pressed);

			// Only the selected tab gets the focus rectangle, and only while this panel has focus.
			if (focused && pressed) {
				drawFocusRect(g, x + 1, y + 1, width - 2, height - 2);
			}
		}
	}

	public void drawFocusRect(Graphics g, int x, int y, int width, int height) {
		// Four dotted lines inset 3 px inside the box given by drawButton, with 1 px dashes and 2
		// px gaps.
		drawDotLine(g, x + 2, y + 2, width - 4, 1, 2, true);
		drawDotLine(g, x + 2, y + height - 2, width - 4, 1, 2, true);
		drawDotLine(g, x + 2, y + 2, height - 4, 1, 2, false);
		drawDotLine(g, x + width - 2, y + 2, height - 4, 1, 2, false);
	}

	/**
	 * Draws dashes of dash pixels separated by gaps of gap pixels over length pixels. For example,
	 * drawFocusRect uses a 1 px dash and a 2 px gap, which gives a step of 3.
	 */
	public void drawDotLine(Graphics g, int x, int y, int length, int dash, int gap, boolean horizontal) {
		int i = (horizontal) ? (x + length) : (y + length);
		int j = (horizontal) ? x : y;

		while (j < i) {
			if (horizontal) {
				g.drawLine(j, y, j + dash, y);
			} else {
				g.drawLine(x, j, x, j + dash);
			}
			// For example, a length of 10 from x draws dashes at x, x+3, x+6 and x+9. drawLine
			// includes both end points, so each dash covers dash + 1 pixels.
			j = j + dash + gap;
		}
	}

	// Draws the image and the label of a tab.
	private void drawTabLabel(Graphics g, TabPage page, int x, int y, int width, int height,
			int tabStyle, boolean selected) {
		String label = page.label;

		Image img = getImage(page.imgID);
		int imgWidth = 0, imgHeight = 0;

		if (img != null) {
			// Horizontal tabs put the image at the left indent and vertically centred. Vertical
			// tabs put it centred at the top and push the label down by its height plus 3.
			if (tabStyle != LEFT && tabStyle != RIGHT) {
				imgHeight = img.getHeight(this);
				imgWidth = img.getWidth(this) + 3;
				g.drawImage(img, x + m_nLabelIndent, y + height / 2 - imgHeight / 2, this);
			} else {
				imgWidth = img.getWidth(this);
				imgHeight = img.getHeight(this) + 3;
				g.drawImage(img, x + width / 2 - imgWidth / 2, y + m_nLabelIndent, this);
			}
		}

		// In compact mode the tabs were shrunk to fit images only, so no text is drawn.
		if (compactLabels) {
			return;
		}

		if (tabStyle == LEFT || tabStyle == RIGHT) {
			drawCachedLabel(g, label, x + 2, y + m_nLabelIndent + imgHeight, width - 4, height - 2
					* m_nLabelIndent - imgHeight, selected);
		} else {
			Font f = g.getFont();
			FontMetrics fm = getFontMetrics(f);
			boolean changed = false;

			// The font weight is switched to bold for the selected tab and plain for the others,
			// and the original font is restored after drawing.
			if (f.isBold() && !selected) {
				g.setFont(new Font(f.getName(), Font.PLAIN, f.getSize()));
				changed = true;
			}

			if (!f.isBold() && selected) {
				g.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
				changed = true;
			}

			int fontHeight = fm.getHeight();
			drawLabelWithHotKey(g, label, x + m_nLabelIndent + imgWidth, y + height / 2
					+ fontHeight / 2 - 3);

			if (changed) {
				g.setFont(f);
			}
		}
	}

	/**
	 * Renders the label into an offscreen image, rotates it and caches the result. Both weights
	 * are rendered at once into the same buffer; each is rotated into its own image before the
	 * buffer is reused. The selected tab is drawn 1 px to the right. Any exception skips drawing
	 * the label.
	 */
	private void drawCachedLabel(Graphics g, String label, int x, int y, int width, int height,
			boolean selected) {
		Image img = getLabelImage(label, selected);
		try {
			if (img == null) {
				Image bImg, unbImg;

				// width and height are swapped because the image is rotated afterwards
				int imgWidth = height, imgHeight = width;

				bImg = createImage(imgWidth, imgHeight);
				Graphics bg = bImg.getGraphics();

				Font f = g.getFont();

				bg.setFont(f);
				bg.setColor(SystemColor.control);
				bg.fillRect(0, 0, imgWidth, imgHeight);
				bg.setColor(SystemColor.controlText);
				drawLabelWithHotKey(bg, label, 0, imgHeight / 2 + fontHeight / 4);

				unbImg = rotateImage(bImg, imgWidth, imgHeight, m_nStyle);
				storeLabelImage(label, unbImg, f.isBold());

				Font otherFont;
				if (f.isBold()) {
					otherFont = new Font(f.getName(), Font.PLAIN, f.getSize());
				} else {
					otherFont = new Font(f.getName(), Font.BOLD, f.getSize());
				}

				bg.setFont(otherFont);
				bg.setColor(SystemColor.control);
				bg.fillRect(0, 0, imgWidth, imgHeight);
				bg.setColor(SystemColor.controlText);
				drawLabelWithHotKey(bg, label, 0, imgHeight / 2 + fontHeight / 4);

				unbImg = rotateImage(bImg, imgWidth, imgHeight, m_nStyle);
				storeLabelImage(label, unbImg, otherFont.isBold());

				img = getLabelImage(label, selected);
			}

			if (selected) {
				g.drawImage(img, x + 1, y, this);
			} else {
				g.drawImage(img, x, y, this);
			}
		} catch (Exception e) {
		}
	}

	public void drawLabelWithHotKey(Graphics g, String label, int x, int y) {
		if (label == null)
			return;

		String prefix, suffix;
		// Only the first '&' counts, and a trailing '&' is drawn as plain text.
		int p = label.indexOf("&");
		if (p < 0 || p >= label.length() - 1) {
			g.drawString(label, x, y);
			return;
		}

		FontMetrics fm = g.getFontMetrics();

		prefix = label.substring(0, p);
		suffix = label.substring(p + 1);
		int prefixWidth = fm.stringWidth(prefix);
		int charWidth = fm.charWidth(suffix.charAt(0));

		// The marker is removed and the following character underlined 1 px below the baseline.
		// For example, "Sa&ve" draws "Save" with the "v" underlined.
		g.drawString(prefix + suffix, x, y);
		g.drawLine(x + prefixWidth, y + 1, x + prefixWidth + charWidth, y + 1);

	}

	/**
	 * Rotates a width x height image by a quarter turn into a height-wide, width-tall image. For
	 * RIGHT, source pixel (x, y) goes to row x, column height-1-y, which is clockwise. For other
	 * styles it goes to row width-1-x, column y, which is counterclockwise. For example, a 60 x 16
	 * label becomes 16 x 60. Returns null if the pixels cannot be grabbed.
	 */
	private Image rotateImage(Image img, int width, int height, int tabStyle) {
		int[] pixels = new int[width * height];

		PixelGrabber pg = new PixelGrabber(img, 0, 0, width, height, pixels, 0, width);
		try {
			if (pg.grabPixels()) {
				int[] unbPixels = new int[width * height];
				for (int i = 0; i < pixels.length; i++) {
					int x = i % width;
					int y = i / width;
					if (tabStyle == RIGHT) {
						unbPixels[x * height + height - y - 1] = pixels[y * width + x];
					} else {
						unbPixels[(width - x - 1) * height + y] = pixels[y * width + x];
					}
				}
				// The rotated image is height pixels wide, so that is also its scan line length.
				return createImage(new MemoryImageSource(height, width, unbPixels, 0, height));
			}
		} catch (Exception e) {
			System.out.println("rotate image error.");
		}
		return null;
	}

	public void drawBottomTab(Graphics g) {
		int selectedTabPos = 0, selectedTabWidth = 0, nWidth;
		Dimension size = getSize();
		int nPos = m_nBeamSize;

		pageCount = pages.size();
		if (pageCount == 0) {
			return;
		}

		// Draw tabs
		Scrollbar vScrollbar = getVScrollbar();
		Scrollbar hScrollbar = getHScrollbar();
		// Tabs hang from the top of the horizontal scrollbar row, 2 px above it.
		int nYPos = size.height - hScrollbar.getSize().height - 2;

		// Fill the tab strip background
		g.setColor(SystemColor.control);
		int scrollbarSize = getHScrollbarHeight();
		g.fillRect(m_nBeamSize, size.height - scrollbarSize - 2, size.width - m_nBeamSize,
				scrollbarSize);

		int i = firstVisiblePage;
		for (; i < pageCount; i++) {
			TabPage page = (TabPage) pages.elementAt(i);
			nWidth = page.width;
			// Drawing stops at the first tab whose width plus two tilts would run under the
			// vertical scrollbar.
			if (nPos + nWidth + 2 * m_nTiltedWidth > size.width - vScrollbar.getSize().width) {
				break;
			}

			if (m_nBeamSize < size.width - hScrollbar.getSize().width - vScrollbar.getSize().width
					&& nPos + nWidth + 2 * m_nTiltedWidth > size.width
							- hScrollbar.getSize().width - vScrollbar.getSize().width) {
				lastVisiblePage = i;
			}

			// Unselected tabs are filled with the control colour. The selected one is drawn after
			// the black line, in the background colour, so it looks joined to the page.
			if (i != selectedIndex) {
				drawTiltTab(g, SystemColor.control, nPos, nWidth, nYPos,
						hScrollbar.getSize().height - 1, page);
			} else {
				selectedTabPos = nPos;
				selectedTabWidth = nWidth;
			}

			nPos = nPos + nWidth + m_nTiltedWidth;
		}

		// draw y line
		g.setColor(Color.black);
		g.drawLine(2, nYPos, size.width - 4, nYPos);

		// draw selected tab last
		if (selectedTabPos + selectedTabWidth + 2 * m_nTiltedWidth <= size.width
				- vScrollbar.getSize().width
				&& selectedIndex >= firstVisiblePage) {
			drawTiltTab(g, getBackground(), selectedTabPos, selectedTabWidth, nYPos, hScrollbar
					.getSize().height - 1, (TabPage) pages.elementAt(selectedIndex));
			if (focused) {
				drawFocusRect(g, selectedTabPos + m_nTiltedWidth, nYPos, selectedTabWidth,
						hScrollbar.getSize().height - 1);
			}
		}

		// draw left and top border
		g.setColor(SystemColor.control);
		// A sunken outer border, then a dark line along the top and left edges just inside it.
		g.draw3DRect(0, 0, size.width - 1, size.height - 1, false);

		g.drawRect(1, 1, size.width - 3, size.height - 3);
		g.setColor(SystemColor.controlDkShadow);
		g.drawLine(1, 1, size.width - 2, 1);
		g.drawLine(1, 1, 1, size.height - 3);

		// draw splitter
		g.setColor(SystemColor.control);
		scrollbarSize = getHScrollbarHeight();
		// The splitter is a 5 px box at splitterX in the scrollbar row, the same column the mouse
		// handlers test.
		g.fillRect(splitterX, size.height - scrollbarSize - 2, 5, scrollbarSize);
		g.setColor(Color.black);
		g.drawRect(splitterX, size.height - scrollbarSize - 2, 5, scrollbarSize - 1);
	}

	public void drawLeftTab(Graphics g) {
		int selectedTabPos = 0, nWidth;
		Dimension size = getSize();
		int nPos = m_nFirstTabPos;

		pageCount = pages.size();
		if (pageCount == 0) {
			return;
		}

		lastVisiblePage = 0;
		// Tabs stack downwards from m_nYOffset + m_nFirstTabPos with 1 px gaps. Each tab's cached
		// width is its height, and drawing stops before a tab would pass the bottom margin.
		for (int i = firstVisiblePage; i < pageCount; i++) {
			nWidth = ((TabPage) pages.elementAt(i)).width;
			if (m_nYOffset + nPos + nWidth > size.height - m_nYOffset) {
				break;
			}

			drawTab(g, (TabPage) pages.elementAt(i), m_nXOffset, m_nYOffset + nPos, m_nTabHeight,
					nWidth, LEFT, false);
			if (i == selectedIndex) {
				selectedTabPos = nPos;
			}

			lastVisiblePage = i;
			nPos = nPos + nWidth + 1;
		}

		// draw the page frame
		drawButton(g, null, m_nXOffset + m_nTabHeight - 1, m_nYOffset, size.width - 2
				* m_nXOffset - m_nTabHeight + 2, size.height - 2 * m_nYOffset, -1, false);

		// draw selected tab at the end
		nWidth = ((TabPage) pages.elementAt(selectedIndex)).width;
		if (selectedIndex >= firstVisiblePage && selectedIndex <= lastVisiblePage) {
			// The selected tab is drawn last, 2 px up and left and 3 px taller, over the frame.
			drawTab(g, (TabPage) pages.elementAt(selectedIndex), m_nXOffset - 2, m_nYOffset
					+ selectedTabPos - 2, m_nTabHeight + 2, nWidth + 3, LEFT, true);
		}
	}

	public void drawRightTab(Graphics g) {
		int selectedTabPos = 0, nWidth;
		Dimension size = getSize();
		int nPos = m_nFirstTabPos;

		pageCount = pages.size();
		if (pageCount == 0) {
			return;
		}

		lastVisiblePage = 0;
		// Same stacking as drawLeftTab, with the tabs placed against the right edge.
		for (int i = firstVisiblePage; i < pageCount; i++) {
			nWidth = ((TabPage) pages.elementAt(i)).width;
			if (m_nYOffset + nPos + nWidth > size.height - m_nYOffset) {
				break;
			}

			drawTab(g, (TabPage) pages.elementAt(i), size.width - m_nTabHeight - m_nXOffset - 1,
					m_nYOffset + nPos, m_nTabHeight, nWidth, RIGHT, false);
			if (i == selectedIndex) {
				selectedTabPos = nPos;
			}

			lastVisiblePage = i;
			nPos = nPos + nWidth + 1;
		}

		// draw the page frame
		drawButton(g, null, m_nXOffset - 1, m_nYOffset, size.width - 2 * m_nXOffset
				- m_nTabHeight + 1, size.height - 2 * m_nYOffset, -1, false);

		// draw selected tab at the end
		nWidth = ((TabPage) pages.elementAt(selectedIndex)).width;
		if (selectedIndex >= firstVisiblePage && selectedIndex <= lastVisiblePage) {
			drawTab(g, (TabPage) pages.elementAt(selectedIndex), size.width - m_nTabHeight
					- m_nXOffset - 1, m_nYOffset + selectedTabPos - 2, m_nTabHeight + 2, nWidth + 3,
					RIGHT, true);
		}
	}

	public void drawTiltTab(Graphics g, Color c, int x, int width, int y, int height,
			TabPage page) {
		// calculate polygon
		polyX[0] = x;
		polyY[0] = y;
		polyX[1] = x + width + 2 * m_nTiltedWidth;
		polyY[1] = y;
		polyX[2] = x + width + m_nTiltedWidth;
		polyY[2] = y + height - 1;
		polyX[3] = x + m_nTiltedWidth;
		polyY[3] = y + height - 1;

		tiltPolygon = new Polygon(polyX, polyY, 4);

		g.setColor(c);
		g.fillPolygon(tiltPolygon);

		String label = page.label;

		g.setColor(SystemColor.controlText);
		drawLabelWithHotKey(g, label, x + m_nTiltedWidth + 4, y + fontHeight - 3);

		// Outlines only the two slanted sides and the bottom, leaving the top edge open.
		g.setColor(Color.black);
		g.drawLine(x, y, x + m_nTiltedWidth, y + height);
		g.drawLine(x + m_nTiltedWidth, y + height, x + width + m_nTiltedWidth, y + height);
		g.drawLine(x + width + m_nTiltedWidth, y + height, x + width + 2 * m_nTiltedWidth, y);
	}

	public void drawNoteBookTab(Graphics g) {
		int selectedTabPos = 0, nWidth;
		Dimension size = getSize();
		int nPos = m_nFirstTabPos;

		pageCount = pages.size();
		if (pageCount == 0) {
			return;
		}

		// Notebook tabs run along the bottom with BOTTOM-style edges, under a frame drawn above
		// them. Overflow is handled as in drawTopTab, and the selected tab is drawn last, 1 px
		// lower.
		int nYPos = size.height - m_nTabHeight - m_nYOffset;
		lastVisiblePage = 0;
		for (int i = firstVisiblePage; i < pageCount; i++) {
			nWidth = ((TabPage) pages.elementAt(i)).width;
			if (nPos + nWidth > size.width - 2 * m_nXOffset) {
				if (i == firstVisiblePage) {
					lastVisiblePage = i - 1;
				}
				break;
			}

			drawTab(g, (TabPage) pages.elementAt(i), nPos, nYPos, nWidth, m_nTabHeight - 3,
					BOTTOM, false);

			if (i == selectedIndex) {
				selectedTabPos = nPos;
			}

			lastVisiblePage = i;
			nPos = nPos + nWidth + 1;
		}

		// draw the page frame
		drawButton(g, null, m_nXOffset - 1, m_nYOffset - 1, size.width - 2 * m_nXOffset + 2,
				size.height - 2 * m_nYOffset - m_nTabHeight + 2, -1, false);

		// draw selected tab at the end
		nWidth = ((TabPage) pages.elementAt(selectedIndex)).width;
		if (selectedIndex >= firstVisiblePage && selectedIndex <= lastVisiblePage) {
			drawTab(g, (TabPage) pages.elementAt(selectedIndex), selectedTabPos - 2, nYPos + 1,
					nWidth + 2, m_nTabHeight - 1, BOTTOM, true);
		}
	}

	// Called when the top row is changing.
	public void onTopRowChanged(int row) {
		// Moves the shown page up by the vertical scrollbar value, and scrollPageHorizontally
		// moves it left by the horizontal value.
		scrollPageVertically();
	}

	// Called when the left column is changing.
	public void onLeftColChanged(int col) {
		scrollPageHorizontally();
	}

	private void scrollPageVertically() {
		Point p = currentPage.getLocation();
		int newTopRow = getVScrollbar().getValue();

		currentPage.setLocation(p.x, -newTopRow);
	}

	private void scrollPageHorizontally() {
		Point p = currentPage.getLocation();
		int newLeftCol = getHScrollbar().getValue();
		currentPage.setLocation(-newLeftCol, p.y);
	}

	private void computeTabWidths() {
		fontMetrics = getFontMetrics(getFont());
		int width, p, sum = 0;
		// Cleared here so the compact decision is made again from the current sizes.
		compactLabels = false;

		for (int i = 0; i < pages.size(); i++) {
			TabPage page = (TabPage) pages.elementAt(i);
			String label = page.label;
			Image img = getImage(page.imgID);

			width = fontMetrics.stringWidth(label) + 2 * m_nLabelIndent;
			if ((p = label.indexOf("&")) >= 0 && p < label.length() - 1) {
				width = width - fontMetrics.charWidth('&');
			}

			if (img != null) {
				width = width + img.getWidth(this) + 3;
				// An image reporting width 0 or less has not loaded yet, so layoutDirty makes the
				// next draw measure again.
				if (img.getWidth(this) <= 0) {
					layoutDirty = true;
				}
			}

			page.width = width;
			sum += width;
		}

		// If the tabs do not fit along the strip, every tab shrinks to twice the indent plus its
		// image size along the strip, and the labels are hidden. For example, a LEFT strip 300 px
		// tall with y offset 10 and first tab at 25 allows 245 px; tabs totalling 260 px shrink to
		// 10 px each plus the image height.
		if ((m_nStyle == LEFT || m_nStyle == RIGHT)
				&& sum > getSize().height - 3 * m_nYOffset - m_nFirstTabPos
				|| (m_nStyle == NOTEBOOK && sum > getSize().width - 3 * m_nXOffset - m_nFirstTabPos)) {
			for (int i = 0; i < pages.size(); i++) {
				TabPage page = (TabPage) pages.elementAt(i);
				Image img = getImage(page.imgID);

				width = 2 * m_nLabelIndent;
				if (img != null) {
					if (m_nStyle == NOTEBOOK) {
						width = width + img.getWidth(this);
					} else {
						width = width + img.getHeight(this);
					}
				}
				page.width = width;
			}
			compactLabels = true;
		}
	}

	public void setFont(Font f) {
		// A null font is ignored. Otherwise the widths are measured again on the next draw.
		if (f != null) {
			super.setFont(f);
			layoutDirty = true;
		}
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		try {
			// The constructor calls this before contentPanel exists. contentPanel takes the colour
			// only in BOTTOM style.
			if (contentPanel == null || m_nStyle != BOTTOM) {
				return;
			}

			contentPanel.setBackground(c);
		} catch (NullPointerException e) {
		}
	}

	// layout the component when style is BOTTOM
	public void layoutComp() {
		if (m_nStyle != BOTTOM)
			return;

		Dimension d = getSize();
		int width = d.width, height = d.height;
		int vScrollbarWidth = getVScrollbarWidth();
		int hScrollbarHeight = getHScrollbarHeight();

		// The content fills the area inside a 2 px border, leaving room for the scrollbars. For
		// example, at 400 x 300 with 16 px scrollbars and splitter 240, the content is
		// (2,2,380,280), the vertical bar is (382,2,16,280) and the horizontal bar is
		// (245,282,137,16).
		contentPanel.setBounds(2, 2, width - vScrollbarWidth - 4, height - hScrollbarHeight - 4);
		getVScrollbar().setBounds(width - vScrollbarWidth - 2, 2, vScrollbarWidth,
				height - hScrollbarHeight - 4);
		getHScrollbar().setBounds(splitterX + 5, height - hScrollbarHeight - 2,
				width - splitterX - vScrollbarWidth - 7, hScrollbarHeight);
	}

	public void doLayout() {
		// Other styles place their children only in setBounds and setCurrentPage.
		if (m_nStyle == BOTTOM) {
			layoutComp();
		}
	}

	// Computes the first page from which the last pages fit into the given width.
	private int computeFirstPageFitting(int componentWidth) {
		// Refreshes the cached pageCount. The base width follows the same rules as
		// getLastVisiblePage.
		this.pageCount = pages.size();
		int tiltedWidth = (m_nStyle == BOTTOM) ? m_nTiltedWidth : 0;

		int baseWidth = (m_nStyle == TOP) ? componentWidth - m_nBeamSize - 2 * m_nXOffset
				- m_nFirstTabPos : splitterX - m_nBeamSize - 5;

		int nWidth = 0, j;
		// Adds widths from the last page backwards until the sum passes baseWidth, then returns
		// the page after the one that overflowed, capped at the last page, or 0 if everything
		// fits. For example, with base 275 and five 100 px tabs, the sums are 100, 200 and 300 at
		// page 2, so the result is 3.
		for (j = pageCount; j > 0 && nWidth <= baseWidth;) {
			j--;
			nWidth = nWidth + ((TabPage) pages.elementAt(j)).width + tiltedWidth;
		}

		if (nWidth > baseWidth) {
			if (j + 1 >= pageCount) {
				return pageCount - 1;
			} else {
				return j + 1;
			}
		} else {
			return 0;
		}
	}

	public void setHScrollbarInfoAt(int value, int visible, int min, int max, int index) {
		// Stores scrollbar state on the page at index. Vector.elementAt throws for an index
		// outside the list, so callers pass a valid index.
		TabPage comp = (TabPage) pages.elementAt(index);
		comp.setHScrollbarInfo(value, visible, min, max);
	}

	public boolean getHScrollbarInfoAt(Scrollbar sbar, int index) {
		TabPage comp = (TabPage) pages.elementAt(index);
		return comp.getHScrollbarInfo(sbar);
	}

	public void setVScrollbarInfoAt(int value, int visible, int min, int max, int index) {
		TabPage comp = (TabPage) pages.elementAt(index);
		comp.setVScrollbarInfo(value, visible, min, max);
	}

	public boolean getVScrollbarInfoAt(Scrollbar sbar, int index) {
		TabPage comp = (TabPage) pages.elementAt(index);
		return comp.getVScrollbarInfo(sbar);
	}

	public boolean getScrollbarInfoAt(int index) {
		Scrollbar hScrollbar = getHScrollbar();
		Scrollbar vScrollbar = getVScrollbar();

		// True only when both scrollbars' state is read from the page, and the vertical state is
		// not asked for when the horizontal call returns false.
		return getHScrollbarInfoAt(hScrollbar, index) && getVScrollbarInfoAt(vScrollbar, index);
	}

	public Dimension getMinimumSize() {
		// A fixed minimum size whatever the style or number of tabs.
		return new Dimension(200, 100);
	}
}
