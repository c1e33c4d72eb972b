// Stand-in for CommBean of the PLC maker's comm library (not available): the bean the applet
// makes; all its work is in CommBeanSupport. The stand-in has no messages of its own, so the
// locale is not used.
package com.prinofen.factorycast;

import java.util.Locale;

public class CommBean extends CommBeanSupport
{
    public CommBean(Locale locale)
    {
    }
}
