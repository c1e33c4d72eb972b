// Stand-in for SetNumber of the PLC maker's comm library (not available): the applet only
// constructs one on the bean's server and calls nothing on it.
package com.prinofen.factorycast;

public class SetNumber
{
    public SetNumber(Object server)
    {
    }
}
