// Stand-in for the PLC's diagnostic buffer, reached through the comm library's server (neither is
// available). The alarms come from the text file named by the system property plc.alarms, re-read
// on each read, one alarm a line (blank lines and lines starting with # are skipped):
//   number;class;ack;zone;appearance;disappearance;message
// class: alarm class byte (0x00 grafcet, 0x40 DFB, 0x80-0x84 AS-i, 0x85 and up system);
// ack: 1 acknowledged, 2 awaiting acknowledgement, 3 needs none; dates: yyyy-MM-dd HH:mm:ss,
// disappearance left empty while the alarm is active. Acknowledgements are kept here.
package com.prinofen.factorycast.comm;

import com.prinofen.factorycast.CommBeanSupport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public final class DiagnosticBuffer implements DiagnosticBufferHandlerInterface
{
    public static final String FILE_PROPERTY = "plc.alarms";
    private static final int MAX_MMI = 8;
    private CommBeanSupport bean;
    /**
     * Slot i is true while MMI number i+1 is logged on.
     */
    private boolean[] loggedOn = new boolean[MAX_MMI];
    /**
     * Indexes of the alarms acknowledged through ackErrorDiagBuffer.
     */
    private Hashtable acknowledged = new Hashtable();

    public DiagnosticBuffer(CommBeanSupport commBean)
    {
        bean = commBean;
    }

    public synchronized short logonDiagBuffer(byte[] request, N_mmi mmi)
    {
        if(System.getProperty(FILE_PROPERTY) == null)
            return 1;
        if(!bean.isConnected())
            return 2;
        for(int i = 0; i < MAX_MMI; i++)
        {
            if(!loggedOn[i])
            {
                loggedOn[i] = true;
                mmi.number = i + 1;
                return 0;
            }
        }
        return 11;
    }

    public synchronized short logoutDiagBuffer(N_mmi mmi)
    {
        if(System.getProperty(FILE_PROPERTY) == null)
            return 1;
        if(mmi.number < 1 || mmi.number > MAX_MMI)
            return 12;
        if(!loggedOn[mmi.number - 1])
            return 13;
        loggedOn[mmi.number - 1] = false;
        return 0;
    }

    public synchronized short ackErrorDiagBuffer(N_mmi mmi, int index)
    {
        if(!isLoggedOn(mmi))
            return 13;
        acknowledged.put(new Integer(index), Boolean.TRUE);
        return 0;
    }

    public synchronized AlarmObject[] readDiagBuffer(N_mmi mmi) throws IOException
    {
        if(!isLoggedOn(mmi))
            throw new IOException("MMI not connected: " + mmi.number);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Vector alarms = new Vector();
        BufferedReader in = new BufferedReader(new FileReader(System.getProperty(FILE_PROPERTY)));
        try
        {
            String line;
            while((line = in.readLine()) != null)
            {
                if(line.trim().length() == 0 || line.startsWith("#"))
                    continue;
                String[] f = line.split(";", 7);
                int number = Integer.parseInt(f[0].trim());
                int ack = Integer.parseInt(f[2].trim());
                if(ack == 2 && acknowledged.containsKey(new Integer(number)))
                    ack = 1;
                Date end = f[5].trim().length() == 0 ? null : format.parse(f[5].trim());
                alarms.addElement(new AlarmObject(number, (byte)Integer.decode(f[1].trim()).intValue(), ack,
                                                  Integer.parseInt(f[3].trim()), format.parse(f[4].trim()), end, f[6]));
            }
        }
        catch(ParseException | RuntimeException e)
        {
            throw new IOException("Bad alarm line: " + e);
        }
        finally
        {
            in.close();
        }
        AlarmObject[] result = new AlarmObject[alarms.size()];
        alarms.copyInto(result);
        return result;
    }

    /**
     * Called by the bean when it disconnects: the MMIs' sessions end with the connection.
     */
    public synchronized void disconnected()
    {
        loggedOn = new boolean[MAX_MMI];
    }

    private boolean isLoggedOn(N_mmi mmi)
    {
        return bean.isConnected() && mmi.number >= 1 && mmi.number <= MAX_MMI && loggedOn[mmi.number - 1];
    }
}
