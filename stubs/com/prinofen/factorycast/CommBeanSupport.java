// Stand-in for CommBeanSupport of the PLC maker's comm library (not available): the connection to
// a PLC with its connected, started and suspended states (fired as Boolean property changes) and
// its server, the PLC's diagnostic buffer (DiagnosticBuffer).
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.DiagnosticBuffer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class CommBeanSupport
{
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private DiagnosticBuffer server = new DiagnosticBuffer(this);
    private boolean connected;
    private boolean started;
    private boolean suspended;

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changes.addPropertyChangeListener(listener);
    }

    public Object getServer()
    {
        return server;
    }

    /**
     * Throws when the host name does not resolve. The flag is not used by the stand-in.
     */
    public void connect(String host, boolean flag) throws UnknownHostException
    {
        InetAddress.getByName(host);
        boolean old = connected;
        connected = true;
        changes.firePropertyChange("connected", old, true);
    }

    public void disconnect()
    {
        stop();
        server.disconnected();
        boolean old = connected;
        connected = false;
        changes.firePropertyChange("connected", old, false);
    }

    public void start()
    {
        boolean old = started;
        started = true;
        changes.firePropertyChange("started", old, true);
    }

    public void stop()
    {
        boolean old = started;
        started = false;
        changes.firePropertyChange("started", old, false);
    }

    public void suspend()
    {
        boolean old = suspended;
        suspended = true;
        changes.firePropertyChange("suspended", old, true);
    }

    public void resume()
    {
        boolean old = suspended;
        suspended = false;
        changes.firePropertyChange("suspended", old, false);
    }

    public boolean isConnected()
    {
        return connected;
    }

    public boolean isStarted()
    {
        return started;
    }

    public boolean isSuspended()
    {
        return suspended;
    }
}
