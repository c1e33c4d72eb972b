package unnamed;

/**
 * A multi-line AlignedTextField; the text is set through the constructor.
 */
public class ParagraphTextField extends AlignedTextField
{
    public ParagraphTextField()
    {
        super();
    }

    public ParagraphTextField(String text)
    {
        super(text);
    }
}
