// Stand-in for GlobalConfig of the PLC maker's library (not available): holds the language
// chosen by the applet's Language parameter as a Locale.
package com.prinofen.misc;

import java.util.Locale;

public final class GlobalConfig
{
    private static Locale locale = Locale.getDefault();

    /**
     * "en" gives English, "de" German; any other value, or none, the default locale.
     */
    public static void setLanguage(String language)
    {
        if("en".equalsIgnoreCase(language))
            locale = Locale.ENGLISH;
        else if("de".equalsIgnoreCase(language))
            locale = Locale.GERMAN;
        else
            locale = Locale.getDefault();
    }

    public static Locale getLocale()
    {
        return locale;
    }
}
