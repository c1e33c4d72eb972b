/*
 * A listener interface with one callback that receives a SydaVioEvent.
 */
package SydaVio;

import java.util.EventListener;

public interface SydaVioListener extends EventListener
{
	public void onSydaVioEvent(SydaVioEvent e);
}
