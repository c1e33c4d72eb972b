/*
 * Passes navigation key presses (arrows, Tab, Enter, Page Up and Page Down) to the grid core's
 * keyDown and ignores every other key.
 */
package SydaVio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;

public class GXNavigateCommands extends KeyAdapter implements Serializable
{
    public GXCore1 core;

    public GXNavigateCommands(GXCore1 _core)
    {
        core = _core;
    }
    
    public void keyPressed(KeyEvent e)
    {
		int keyCode;
		keyCode = e.getKeyCode();
		
        switch (keyCode) 
        {
	        case KeyEvent.VK_DOWN:
	        case KeyEvent.VK_UP:
			case KeyEvent.VK_RIGHT:
		    case KeyEvent.VK_LEFT:
	        case KeyEvent.VK_TAB:
	        case KeyEvent.VK_ENTER:
	        case KeyEvent.VK_PAGE_DOWN:
	        case KeyEvent.VK_PAGE_UP:
	        	// A spinner keeps Up and Down for itself, but its other navigation keys still
	        	// reach the grid.
	        	if (e.getSource() instanceof GXSpinner)
	        		if (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP)
	        			break; // don't consume this event
	        		
			        core.keyDown(e, e.getKeyCode());
			        break;
	    	default:        
	    		break;
	    }
	    
    }
}
