package unnamed;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.comm.AlarmObject;
import com.prinofen.factorycast.comm.DiagnosticBufferHandlerInterface;
import com.prinofen.factorycast.comm.N_mmi;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads the alarms of the PLC's diagnostic buffer for the logged-on MMI while the bean is started
 * and not suspended. Each alarm not reported before goes to the listeners as a "NEW_ALARME"
 * property change, each reported one whose data changed as a "CHANGE_ALARME" one; the new value is
 * the AlarmObject.
 */
public final class AlarmDataProvider
{

    private static final int READ_PERIOD = 500;
    private CommBean bean;
    private N_mmi connection;
    private DiagnosticBufferHandlerInterface diagBuffer;
    private PropertyChangeSupport listeners;
    /**
     * Key is the alarm number as a decimal string, value the alarm's data as last reported.
     */
    private Hashtable reported;
    /**
     * The thread reading the buffer; null while reading is off.
     */
    private volatile Thread reader;
    private volatile boolean waitCursor;

    public AlarmDataProvider(CommBean commBean, N_mmi connectionObject)
    {
        bean = commBean;
        connection = connectionObject;
        listeners = new PropertyChangeSupport(this);
        reported = new Hashtable();
        try
        {
            diagBuffer = (DiagnosticBufferHandlerInterface)commBean.getServer();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Reading follows the bean's "started" property.
        commBean.addPropertyChangeListener(new PropertyChangeListener()
        {

            public final void propertyChange(PropertyChangeEvent evt)
            {
                if(evt.getPropertyName().equals("started"))
                    setReading(((Boolean)evt.getNewValue()).booleanValue());
            }
        });
    }

    public final void addListener(PropertyChangeListener listener)
    {
        listeners.addPropertyChangeListener(listener);
    }

    /**
     * The listening components show the wait cursor until the next read has been delivered.
     */
    public final void showWaitCursor()
    {
        waitCursor = true;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public final void restoreCursor()
    {
        waitCursor = false;
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Stops reading until the bean is started again. The alarms reported stay known, so when
     * reading starts again each alarm in the buffer comes back as a change.
     */
    public final void resetView()
    {
        reader = null;
        synchronized(reported)
        {
            for(Enumeration e = reported.keys(); e.hasMoreElements();)
                reported.put(e.nextElement(), "");
        }
    }

    private void readLoop()
    {
        while(reader == Thread.currentThread())
        {
            if(!bean.isSuspended())
                readAlarms();
            try
            {
                Thread.sleep(READ_PERIOD);
            }
            catch(InterruptedException e)
            {
            }
        }
    }

    private void setReading(boolean on)
    {
        if(!on)
        {
            reader = null;
        }
        else if(reader == null)
        {
            Thread thread = new Thread(new Runnable()
            {

                public final void run()
                {
                    readLoop();
                }
            }, "AlarmDataProvider");
            thread.setDaemon(true);
            reader = thread;
            thread.start();
        }
    }

    private void readAlarms()
    {
        AlarmObject[] alarms;
        try
        {
            alarms = diagBuffer.readDiagBuffer(connection);
        }
        catch(Exception e)
        {
            // Not logged on, or the buffer could not be read: tried again at the next period.
            return;
        }
        // The events are fired outside the lock, as listeners may call resetView meanwhile.
        Vector events = new Vector();
        synchronized(reported)
        {
            for(int i = 0; i < alarms.length && reader == Thread.currentThread(); i++)
            {
                String data = describe(alarms[i]);
                Object known = reported.put(String.valueOf(alarms[i].GetNumber()), data);
                if(known == null)
                    events.addElement(new PropertyChangeEvent(this, "NEW_ALARME", null, alarms[i]));
                else if(!known.equals(data))
                    events.addElement(new PropertyChangeEvent(this, "CHANGE_ALARME", null, alarms[i]));
            }
        }
        final Vector fired = events;
        try
        {
            // The table is changed on the event thread, as by the user's actions, so that a
            // layout of the grid running meanwhile cannot lock against it.
            EventQueue.invokeAndWait(new Runnable()
            {

                public final void run()
                {
                    for(int i = 0; i < fired.size(); i++)
                        listeners.firePropertyChange((PropertyChangeEvent)fired.elementAt(i));
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        if(waitCursor)
            restoreCursor();
    }

    private void setCursor(Cursor cursor)
    {
        PropertyChangeListener[] listening = listeners.getPropertyChangeListeners();
        for(int i = 0; i < listening.length; i++)
            if(listening[i] instanceof Component)
                ((Component)listening[i]).setCursor(cursor);
    }

    private static String describe(AlarmObject alarm)
    {
        return alarm.GetClass() + ";" + alarm.GetStatus() + ";" + alarm.getAckStatus() + ";"
               + alarm.GetZone() + ";" + alarm.GetDate_start() + ";" + alarm.GetDate_end() + ";"
               + alarm.GetComment() + ";" + alarm.isDeletable();
    }
}
