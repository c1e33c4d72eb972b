package SydaVio;

import java.awt.Dimension;
import java.awt.Panel;

import unnamed.TabbedPanel;

/**	<code>SydaVioView</code> shows a <code>GXCore</code> as its
 *	current page.
 *
 * @see GXCore
 **/
public class SydaVioView extends TabbedPanel
{
	/** Construct a single page SydaVioView
	 **/
	public SydaVioView()
	{
		super(false);

		//  set our scrollbar dimensions
		setVScrollbarWidth(18);
		setHScrollbarHeight(18);
	}

	/** get spread object 
		@return GXCore object
	**/
	public GXCore getGrid()
	{
		return grid ;
	}

	public boolean setCurrentPage(Panel spread)
	{
		// The size is read before switching, so the new page fills the view's current area. While
		// the view has no size yet, setBounds sizes the page later.
		Dimension size = this.getSize() ;
		boolean bSuccess = super.setCurrentPage(spread);

		if (!bSuccess)
			return false;

		if (size.width > 0 && size.height > 0)
			spread.setBounds(0, 0, size.width, size.height);
		// The page's layout places the view's scrollbars at its own bounds, so the view lays them
		// out again.
		layoutComp();

		// The page is already switched before this cast, which throws if the page is not a GXCore.
		grid = (GXCore) spread;
		return true;
	}

	/**
	 * Notification of top row changed.
	**/
	public void onTopRowChanged(int top)
	{
		// grid stays null until setCurrentPage succeeds.
		grid.onTopRowChanged(top);
	}

	/**
	 * Notification of left column changed.
	**/
	public void onLeftColChanged(int left)
	{
		grid.onLeftColChanged(left);
	}

	/* This is overriden to have spread page fill the view */
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);

		if ( grid != null )
			grid.setBounds(0, 0, width, height);
	}

	/* Called when peer created */
	public void addNotify()
	{
		// initialUpdate runs only after the peer exists. It is an empty hook for subclasses.
		super.addNotify() ;
		initialUpdate() ;
	}

	/* overide this method to update after peer created */
	public void initialUpdate()
	{
	}

	public GXCore grid ;
}
