// Stand-in for the applet host (a browser's applet viewer, which does not run here): a Frame
// holding the applet, its parameters from the command line as NAME=value, a code base on
// localhost and showStatus in a line at the frame's foot. Start:
//   java -Dplc.alarms=stubs/alarms.txt com.prinofen.rae.host.AppletHost Language=en CPNL=TRUE
package com.prinofen.rae.host;

import com.prinofen.rae.RaeApplet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AppletHost implements AppletStub, AppletContext
{
    private Applet applet;
    private Hashtable parameters = new Hashtable();
    private URL codeBase;
    private Frame frame = new Frame();
    private Label status = new Label();
    private boolean active;

    public AppletHost(Applet hosted, String[] args) throws MalformedURLException
    {
        applet = hosted;
        // Parameter names are matched without regard to case, as in an applet tag.
        for(int i = 0; i < args.length; i++)
        {
            int eq = args[i].indexOf('=');
            if(eq > 0)
                parameters.put(args[i].substring(0, eq).toUpperCase(), args[i].substring(eq + 1));
        }
        codeBase = new URL("http://localhost/");
        applet.setStub(this);
        frame.setTitle(applet.getClass().getName());
        frame.add(applet, BorderLayout.CENTER);
        frame.add(status, BorderLayout.SOUTH);
        frame.setSize(860, 500);
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                close();
            }
        });
    }

    public static void main(String[] args) throws MalformedURLException
    {
        new AppletHost(new RaeApplet(), args).open();
    }

    public void open()
    {
        applet.init();
        frame.setVisible(true);
        frame.validate();
        active = true;
        applet.start();
    }

    public void close()
    {
        active = false;
        applet.stop();
        applet.destroy();
        frame.dispose();
    }

    // AppletStub

    public boolean isActive()
    {
        return active;
    }

    public URL getDocumentBase()
    {
        return codeBase;
    }

    public URL getCodeBase()
    {
        return codeBase;
    }

    public String getParameter(String name)
    {
        return (String)parameters.get(name.toUpperCase());
    }

    public AppletContext getAppletContext()
    {
        return this;
    }

    /**
     * Ignores the requested size, whereas a browser's applet viewer resizes the applet.
     */
    public void appletResize(int width, int height)
    {
    }

    // AppletContext

    public AudioClip getAudioClip(URL url)
    {
        // Always null, whereas a browser's applet context loads the clip at the URL.
        return null;
    }

    public Image getImage(URL url)
    {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name)
    {
        return null;
    }

    public Enumeration getApplets()
    {
        Vector applets = new Vector();
        applets.addElement(applet);
        return applets.elements();
    }

    public void showDocument(URL url)
    {
    }

    public void showDocument(URL url, String target)
    {
    }

    public void showStatus(String text)
    {
        status.setText(text);
    }

    public void setStream(String key, InputStream stream)
    {
    }

    public InputStream getStream(String key)
    {
        return null;
    }

    public Iterator getStreamKeys()
    {
        // Gives null, whereas a browser returns an iterator over the keys stored by setStream;
        // here setStream keeps nothing.
        return null;
    }
}
