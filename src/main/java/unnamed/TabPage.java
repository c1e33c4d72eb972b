package unnamed;

import java.awt.Panel;
import java.awt.Scrollbar;
import java.io.Serializable;

/**
 * One page of a TabbedPanel: its panel, tab label, tab width, image, hot key, and the scrollbar
 * state saved while another page is shown.
 */
public class TabPage implements Serializable {

	public Panel panel;
	public String label;
	public int width, imgID, hotKey, modifiers;
	/**
	 * value, visible, min and max of each bar; null until saved.
	 */
	public int[] hScrollbarInfo, vScrollbarInfo;

	public TabPage(Panel panel, String label, int width, int imgID, int hotKey, int modifiers) {
		this.panel = panel;
		this.label = label;
		this.width = width;
		this.imgID = imgID;
		this.hotKey = hotKey;
		this.modifiers = modifiers;
	}

	public void setHScrollbarInfo(int value, int visible, int min, int max) {
		hScrollbarInfo = new int[] { value, visible, min, max };
	}

	public void setVScrollbarInfo(int value, int visible, int min, int max) {
		vScrollbarInfo = new int[] { value, visible, min, max };
	}

	/**
	 * Puts the saved state back into sbar. Returns false, leaving sbar alone, when none was saved.
	 */
	public boolean getHScrollbarInfo(Scrollbar sbar) {
		return restore(hScrollbarInfo, sbar);
	}

	public boolean getVScrollbarInfo(Scrollbar sbar) {
		return restore(vScrollbarInfo, sbar);
	}

	private boolean restore(int[] info, Scrollbar sbar) {
		if (info == null) {
			return false;
		}

		sbar.setValues(info[0], info[1], info[2], info[3]);
		return true;
	}
}
