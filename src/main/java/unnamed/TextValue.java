/*
 * A serializable holder of one text string; the no-argument constructor sets it to a single space.
 */
package unnamed;

import java.io.Serializable;

public final class TextValue implements Serializable {

    public String text;

    public TextValue() {
        text = " ";
    }

    public TextValue(String text) {
        this.text = text;
    }

}
