/*
 * Forwards mouse movement and drags over a cell's control to the grid core, translating
 * control-relative points into grid coordinates by adding the origin of the current cell's
 * rectangle.
 */
package SydaVio;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.Serializable;

public class GXMouseMoveCommands extends MouseMotionAdapter implements Serializable
{
    public GXCore1 core;

    public GXMouseMoveCommands(GXCore1 _core)
    {
        core = _core;
    }

    public void mouseMoved(MouseEvent e)
    {
    	Point pos = e.getPoint();
    	
    	GXCell cell = core.getCurrentCell();
    	Rectangle rect = core.calcRectFromRowCol(cell.row,cell.col);
    	// A point at (3, 4) over a cell whose rectangle starts at (100, 40) is reported as (103,
    	// 44).
    	core.mouseMove(e, pos.x+rect.x,pos.y+rect.y);
    } 

    public void mouseDragged(MouseEvent e)
    {
		// The drag is marked as a selection drag before the core receives it.
		core.m_nDraggingState = GXCore1.coDraggingSelection;
    	GXCell cell = core.getCurrentCell();
    	
    	Rectangle rect = core.calcRectFromRowCol(cell.row,cell.col);
    	Point pos = e.getPoint();
    	
		core.mouseDrag(e, pos.x+rect.x,pos.y+rect.y);
    } 

  }
