// Stand-in for N_mmi of the PLC maker's comm library (not available): the number the PLC's
// diagnostic buffer gives an MMI (a viewer) when it logs on.
package com.prinofen.factorycast.comm;

public final class N_mmi
{
    /**
     * 0 until a logon gives a number (1 and up).
     */
    int number;

    public int getN_mmi()
    {
        return number;
    }
}
