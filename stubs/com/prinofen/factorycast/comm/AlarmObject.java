// Stand-in for AlarmObject of the PLC maker's comm library (not available): one alarm of the
// PLC's diagnostic buffer, as DiagnosticBuffer reads it from the alarm file.
package com.prinofen.factorycast.comm;

import java.util.Date;

public final class AlarmObject
{
    private int number;
    private byte alarmClass;
    private int ackStatus;
    private int zone;
    private Date start;
    private Date end;
    private String comment;

    AlarmObject(int number, byte alarmClass, int ackStatus, int zone, Date start, Date end, String comment)
    {
        this.number = number;
        this.alarmClass = alarmClass;
        this.ackStatus = ackStatus;
        this.zone = zone;
        this.start = start;
        this.end = end;
        this.comment = comment;
    }

    public int GetNumber()
    {
        return number;
    }

    /**
     * Index used to acknowledge the alarm; the stand-in's buffer uses the alarm number.
     */
    public int GetIndex_Number()
    {
        return number;
    }

    public byte GetClass()
    {
        return alarmClass;
    }

    /**
     * Bit 1 set while the alarm is active, that is while it has no end date.
     */
    public byte GetStatus()
    {
        return (byte)(end == null ? 1 : 0);
    }

    public String GetComment()
    {
        return comment;
    }

    public Date GetDate_start()
    {
        return start;
    }

    public Date GetDate_end()
    {
        return end;
    }

    public int GetZone()
    {
        return zone;
    }

    /**
     * 1 acknowledged, 2 awaiting acknowledgement, 3 needs none.
     */
    public int getAckStatus()
    {
        return ackStatus;
    }

    /**
     * An ended alarm that awaits no acknowledgement can be deleted from the list.
     */
    public boolean isDeletable()
    {
        return end != null && ackStatus != 2;
    }
}
