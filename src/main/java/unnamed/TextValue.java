package unnamed;

import java.awt.Rectangle;
import java.io.Serializable;

public final class TextValue implements Serializable {

    public String text;

    public TextValue() {
        // The default text is a single space.
        text = " ";
        new Rectangle();
    }

    public TextValue(String text) {
        this.text = text;
        new Rectangle();
    }

}
