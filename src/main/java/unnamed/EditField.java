package unnamed;

/**
 * The edit field ComboBox2 creates by class name.
 */
public class EditField extends HighlightTextField
{
}
