package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Texts of the applet, from the RaeStrBundle resource bundles for the locale last set.
 */
public final class MessageBundle
{
    private static ResourceBundle bundle;

    public static synchronized void setLocale(Locale locale)
    {
        bundle = ResourceBundle.getBundle("com.prinofen.rae.res.RaeStrBundle", locale);
    }

    public static synchronized String getString(String key)
    {
        return bundle.getString(key);
    }
}
