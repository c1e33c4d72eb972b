/*
 * A button canvas that draws a text label, horizontally or rotated for vertical text. Horizontal
 * labels are centred and shifted one pixel down and right when pushed. Vertical labels are drawn
 * horizontally on an offscreen image with width and height swapped, then rotated pixel by pixel.
 * The normal and pressed images are cached and cleared by setLabel, setEnabled, setBounds and
 * setSize. An ampersand in the label sets the action key to the next character, upper-cased.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class LabelButton extends ButtonCanvas
{
    public String label;
    public Color textColor = SystemColor.controlText;
    public Color disabledTextColor = Color.darkGray;
    public int textOrientation = 0;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Cached rotated images for vertical text; null means they are rebuilt on the next vertical
     * paint.
     */
    private transient Image pressedImage;
    private transient Image normalImage;

    public LabelButton(String label)
    {
        super(label);
        setLabel(label);
    }

    public LabelButton()
    {
        this("button");
    }

    public void setTextOrientation(int textOrientation)
    {
        // Values other than HORIZONTAL and VERTICAL are ignored silently, leaving the current
        // orientation.
        if(textOrientation != HORIZONTAL && textOrientation != VERTICAL)
            return;
        
        this.textOrientation = textOrientation;
    }

    public int getTextOrientation()
    {
        return textOrientation;
    }

    public void setLabel(String label)
    {
        if(label == null)
            return;
        
        this.label = label;
        // The cached rotated images show the old text, so they are rebuilt on the next vertical
        // paint.
        pressedImage = null;
        normalImage = null;
        String str;
        int i;
        // Only the first ampersand counts. For example, "&Save" gives the action key 'S', while a
        // trailing "&" sets nothing because no character follows it.
        if((i = (str = label.toUpperCase()).indexOf("&")) >= 0 && i < str.length() - 1)
            setActionKey(str.charAt(i + 1));
    }

    public String getLabel()
    {
        return label;
    }

    public void setTextColor(Color c)
    {
        textColor = c;
    }

    public Color getTextColor()
    {
        return textColor;
    }

    public void setDisabledTextColor(Color c)
    {
        disabledTextColor = c;
    }

    public Color getDisabledTextColor()
    {
        return disabledTextColor;
    }

    public void drawButton(Graphics g, boolean pushed)
    {
        if(textOrientation == HORIZONTAL)
        {
            drawLabel(g, pushed);
            return;
        } else
        {
            drawStateImage(g, pushed);
            return;
        }
    }

    private void drawLabel(Graphics g, boolean bPushed)
    {
        Dimension d = super.getSize();
        if(label == null)
            return;
        FontMetrics fontmetrics = g.getFontMetrics();
        int hh = fontmetrics.getHeight();
        // Centres the text: a button 100 wide with text 40 wide gives x = 30. The baseline sits
        // half a font height below the middle, less 2 pixels.
        int x = d.width / 2 - fontmetrics.stringWidth(label) / 2;
        int y = d.height / 2 + hh / 2 - 2;
        if(bPushed)
        {
            x++;
            y++;
        }
        // The label is skipped when it does not fit, that is when the button is no taller than a
        // line or the text is too wide to leave a positive x.
        if(d.height > hh && x > 0)
        {
            if(isEnabled())
                g.setColor(textColor);
            else
                g.setColor(disabledTextColor);
            drawLabelWithHotKey(g, label, x, y);
        }
    }

    public void setEnabled(boolean b)
    {
        super.setEnabled(b);
        // The cached images hold the enabled or disabled text colour, so they must be rebuilt.
        pressedImage = null;
        normalImage = null;
    }

    public void setBounds(int x, int y, int w, int h)
    {
        super.setBounds(x, y, w, h);
        // The image size depends on the bounds, so the cache is dropped.
        pressedImage = null;
        normalImage = null;
    }

    public void setSize(int width, int height)
    {
        super.setSize(width, height);
        pressedImage = null;
        normalImage = null;
    }

    private void drawStateImage(Graphics g, boolean bPushed)
    {
        // Images are built lazily on the first vertical paint, using the font of the Graphics
        // being painted.
        if(pressedImage == null || normalImage == null)
            renderStateImages(g);
        if(label == null)
            return;
        if(bPushed)
            g.drawImage(pressedImage, 2, 2, this);
        else
            g.drawImage(normalImage, 2, 2, this);
    }

    // Renders the label horizontally, then rotates it to get the vertical normal and pressed images.
    private void renderStateImages(Graphics g)
    {
        Dimension d = super.getSize();
        // Insets 2 pixels on each side and swaps the axes. For example, a 30x100 button gives a
        // 96x26 image, which rotates to 26x96 and is drawn at (2,2).
        int w = d.height - 2 * 2;
        int h = d.width - 2 * 2;
        if(label == null)
            return;
        FontMetrics fontmetrics = g.getFontMetrics();
        Image image = createImage(w, h);
        Graphics ig = image.getGraphics();
        ig.setFont(g.getFont());
        int hh = fontmetrics.getHeight();
        int x = w / 2 - fontmetrics.stringWidth(label) / 2;
        int y = h / 2 + hh / 2 - 2;
        // When the label does not fit, the image gets no background or text but is still rotated
        // and cached.
        if(w > hh && x > 0)
        {
            ig.setColor(getButtonFaceColor());
            ig.fillRect(0, 0, w, h);
            if(isEnabled())
                ig.setColor(textColor);
            else
                ig.setColor(disabledTextColor);
            drawLabelWithHotKey(ig, label, x, y);
        }
        ig.dispose();
        normalImage = rotateImage(image, w, h);
        Image pimage = createImage(w, h);
        Graphics pg = pimage.getGraphics();
        pg.setFont(g.getFont());
        // The pressed copy is drawn one pixel right and down before rotation, matching the
        // horizontal pushed shift.
        x++;
        y++;
        if(w > hh && x > 0)
        {
            pg.setColor(getButtonFaceColor());
            pg.fillRect(0, 0, w, h);
            if(isEnabled())
                pg.setColor(textColor);
            else
                pg.setColor(disabledTextColor);
            drawLabelWithHotKey(pg, label, x, y);
        }
        pg.dispose();
        pressedImage = rotateImage(pimage, w, h);
    }

    private Image rotateImage(Image i, int w, int h)
    {
        int pix[] = new int[w * h];
        PixelGrabber pg = new PixelGrabber(i, 0, 0, w, h, pix, 0, w);
        try
        {
            if(pg.grabPixels())
            {
                int rpix[] = new int[w * h];
                int wPix = w * h;
                for(int k = 0; k < wPix; k++)
                {
                    int m = k % w;
                    int n = k / w;
                    // Moves column m, row n to row w-m-1, column n of an h-wide output. This
                    // rotates a quarter turn counterclockwise, so the text reads bottom to top.
                    rpix[(w - m - 1) * h + n] = pix[n * w + m];
                }

                // The output is h wide and w high, with a scanline of h pixels.
                return createImage(new MemoryImageSource(h, w, rpix, 0, h));
            }
        }
        catch(Exception e)
        {
            System.out.println("rotate image error.");
        }
        // Returns null when the grab fails, is interrupted, or throws.
        return null;
    }

    public Dimension getPreferredSize()
    {
        // getGraphics is null while the component is not displayable; then the minimum size is
        // returned.
        Graphics g = getGraphics();
        if(label == null || g == null)
        {
            if(g != null)
                g.dispose();
            return getMinimumSize();
        }
        else
        {
            Dimension d = getSize();
            // A size already set takes priority over the measured one.
            if(d.width > 0 && d.height > 0)
            {
                g.dispose();
                return d;
            }
            FontMetrics fontmetrics = g.getFontMetrics();
            g.dispose();
            int h = fontmetrics.getHeight();
            int w = fontmetrics.stringWidth(label);
            // Pads the text by 20 pixels of width and 10 of height. For example, text 60 wide and
            // 15 high gives 80x25.
            return new Dimension(20 + w, 10 + h);
        }
    }
}
