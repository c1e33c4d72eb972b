package SydaVio;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Clipboard contents of a copy: the styles of the range row by row, null for a cell without a
 * style, and a copy of the range.
 */
public class GXTransferData implements Transferable
{
	public static final DataFlavor gxTransferData = new DataFlavor(GXTransferData.class, "SydaVio cells");
	
	public GXTransferData(GXStyle[] styles, GXRange r)
	{
		m_Styles = styles;
		// The selection range is changed in place later, so the copy keeps its own.
		range = (GXRange)r.clone();
	}
	
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { gxTransferData };
	}
	
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return gxTransferData.equals(flavor);
	}
	
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
	{
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		return this;
	}
	
	public GXStyle[] m_Styles;
	public GXRange range;
}
