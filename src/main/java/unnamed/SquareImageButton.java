/*
 * An image button whose preferred and minimum sizes are both fixed at 55 by 55 pixels.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Image;

public final class SquareImageButton extends ImageButton
{
    public SquareImageButton(Image defaultImage, String oDefaultName)
    {
        super(defaultImage, oDefaultName);
    }

    public final Dimension getPreferredSize()
    {
        return new Dimension(55, 55);
    }

    public final Dimension getMinimumSize()
    {
        return new Dimension(55, 55);
    }
}
