package SydaVio;

/**
 * A control that shows and hides itself when the current cell gets or loses it.
 */
public interface GXExControl extends GXControl
{
	public void doGetFocus(boolean bActive);
	
	public void doLoseFocus();
}
