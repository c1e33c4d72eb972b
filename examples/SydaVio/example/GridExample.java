/*
 * Builds a grid with one styled cell per control kind, adds it as the only page of a view, and
 * shows that view in a closable AWT frame.
 */
package SydaVio.example;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import SydaVio.GXCore;
import SydaVio.GXCore1;
import SydaVio.GXStyle;
import SydaVio.SydaVioCore;
import SydaVio.SydaVioView;

/**
 * The grid in a view with the demo setup of initVCafe. Row 1 has one cell for each registered
 * control.
 */
public class GridExample
{
	public static void main(String[] args)
	{
		SydaVioCore grid = new SydaVioCore();
		grid.initVCafe();

		int[] controls = { GXCore1.TEXT, GXCore.LABEL, SydaVioCore.COMBOBOX, SydaVioCore.LISTBOX,
			SydaVioCore.BUTTON, SydaVioCore.SPINNER, SydaVioCore.MASKEDIT, SydaVioCore.CHECKBOX,
			SydaVioCore.DATEFIELD, SydaVioCore.TIMEFIELD, SydaVioCore.CURRENCYFIELD };
		// Paired with controls by index, so both arrays must keep the same length; the combo box
		// value "two" is one of the choices set below.
		String[] values = { "Text", "Label", "two", "1", "Button", "5", "", "Check", "", "", "" };
		// The 11 controls give 12 columns, so columns 1 to 11 written below all lie inside the
		// grid.
		grid.setColCount(controls.length + 1);
		grid.setColLabel(2);
		for (int i = 0; i < controls.length; i++) {
			GXStyle style = new GXStyle();
			style.setControl(grid.getGXControl(controls[i]));
			style.setChoice("one\ntwo\nthree", false);
			style.setValue(values[i]);
			grid.storeStyleRowCol(1, i + 1, style);
		}

		SydaVioView view = new SydaVioView();
		view.addPage("Sheet 1", grid);

		Frame frame = new Frame("SydaVio grid");
		frame.add(view);
		frame.setSize(900, 300);
		// Closing the window ends the whole program.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}
}
