// Stand-in for DiagnosticBufferHandlerInterface of the PLC maker's comm library (not available):
// the calls on the PLC's diagnostic buffer that the applet makes. DiagnosticBuffer implements it.
package com.prinofen.factorycast.comm;

import java.io.IOException;

public interface DiagnosticBufferHandlerInterface
{
    /**
     * 0 logged on (the MMI gets its number), 1 no diagnostic buffer defined, 11 too many MMIs
     * logged on.
     */
    short logonDiagBuffer(byte[] request, N_mmi mmi);

    /**
     * 0 logged out, 1 no diagnostic buffer defined, 12 wrong MMI id, 13 MMI not connected.
     */
    short logoutDiagBuffer(N_mmi mmi);

    /**
     * The alarm with this index, if it awaits acknowledgement, becomes acknowledged. 0 done, 13 MMI
     * not connected.
     */
    short ackErrorDiagBuffer(N_mmi mmi, int index);

    /**
     * The alarms in the buffer, for a logged-on MMI.
     */
    AlarmObject[] readDiagBuffer(N_mmi mmi) throws IOException;
}
