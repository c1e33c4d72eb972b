/*
 * Builds a horizontal toolbar of five image buttons and a message label that drive an AlarmTable.
 * Acknowledge, acknowledge-all and delete-all wrap their table call in a wait cursor set on the
 * toolbar, the table and the main panel, then restore the default cursor; single delete calls the
 * table directly. The help button creates one HelpDialog on first use, owned by the enclosing
 * Frame, and reuses it afterwards. Static accessors let the anonymous listeners reach the private
 * table, dialog and icons.
 */
package unnamed;

import com.prinofen.factorycast.CommBean;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

public final class AlarmToolbar extends Panel
{
    
    private MainPanel controller;
    private AlarmTable alarmPanel;
    private HelpDialog helpDialog;
    private ImageButton ackButton;
    private ImageButton ackAllButton;
    private ImageButton deleteButton;
    private ImageButton deleteAllButton;
    private ImageButton helpButton;
    private Label messageLabel;
    private Hashtable icons;

    public AlarmToolbar(CommBean commbean, 
						AlarmTable pannel, 
					    MainPanel parent, 
						Hashtable icons)
    {
        ackButton = new SquareImageButton(null, MessageBundle.getString("ACK_BTN_LBL"));
        ackAllButton = new SquareImageButton(null, MessageBundle.getString("ACKALL_BTN_LBL"));
        deleteButton = new SquareImageButton(null, MessageBundle.getString("DELETE_BTN_LBL"));
        deleteAllButton = new SquareImageButton(null, MessageBundle.getString("DELALL_BTN_LBL"));
        helpButton = new SquareImageButton(null, MessageBundle.getString("HLP_BTN_LBL"));
        messageLabel = new Label();
        alarmPanel = pannel;
        controller = parent;
        this.icons = icons;
        setBackground(Color.lightGray);
        // Icons are looked up by key; a missing key leaves that button's image null.
        ackButton.image = (Image)icons.get("AckIcon");
        ackAllButton.image = (Image)icons.get("AckAll");
        deleteButton.image = (Image)icons.get("Trash");
        deleteAllButton.image = (Image)icons.get("TrashAll");
        helpButton.image = (Image)icons.get("Help");
        ackButton.addActionListener(new ActionListener()
        {

            public final void actionPerformed(ActionEvent actionevent)
            {
                // The wait cursor covers only the synchronous table call and is restored when it
                // returns.
                showWaitCursor();
                getAlarmPanel(AlarmToolbar.this).acknowledgeAlarms(false);
                restoreCursor();
            }
        });
        ackAllButton.addActionListener(new ActionListener()
        {

            public final void actionPerformed(ActionEvent actionevent)
            {
                showWaitCursor();
                getAlarmPanel(AlarmToolbar.this).acknowledgeAlarms(true);
                restoreCursor();
            }
        });
        deleteButton.addActionListener(new ActionListener()
        {

            public final void actionPerformed(ActionEvent actionevent)
            {
                getAlarmPanel(AlarmToolbar.this).deleteAlarms(false);
            }
        });
        deleteAllButton.addActionListener(new ActionListener()
        {

            public final void actionPerformed(ActionEvent actionevent)
            {
                showWaitCursor();
                getAlarmPanel(AlarmToolbar.this).deleteAlarms(true);
                restoreCursor();
            }
        });
        helpButton.addActionListener(new ActionListener()
        {

            public final void actionPerformed(ActionEvent actionevent)
            {
                synchronized(this)
                {
                    if(getHelpDialog(AlarmToolbar.this) == null)
                    {
                        Container cont_parent;
						// Climbs the parent chain until a Frame is found to own the dialog, so the
						// toolbar must sit inside a Frame.
						for(cont_parent = AlarmToolbar.this.getParent(); !(cont_parent instanceof Frame); cont_parent = cont_parent.getParent());
						setHelpDialog(AlarmToolbar.this,
							  new HelpDialog((Frame)cont_parent, 
											 getIcons(AlarmToolbar.this), 
											 false, 
											 getLocale()));
                    }
                    getHelpDialog(AlarmToolbar.this).showDialog();
                }
            }
        });
        setBackground(Color.lightGray);
        setLayout(new GridBagLayout());
        GridBagConstraints gridbagconstraints;
        (gridbagconstraints = new GridBagConstraints()).insets.left = 3;
        gridbagconstraints.insets.right = 3;
        gridbagconstraints.insets.top = 4;
        gridbagconstraints.insets.bottom = 4;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        add(ackButton, gridbagconstraints);
        gridbagconstraints.gridx++;
        add(ackAllButton, gridbagconstraints);
        gridbagconstraints.gridx += 1;
        add(deleteButton, gridbagconstraints);
        gridbagconstraints.gridx += 1;
        add(deleteAllButton, gridbagconstraints);
        gridbagconstraints.gridx += 1;
        add(helpButton, gridbagconstraints);
        // The message label takes no share of the extra width, so the buttons keep their size.
        gridbagconstraints.gridx += 1;
        gridbagconstraints.weightx = 0.0D;
        add(messageLabel, gridbagconstraints);
    }

    /**
     * Sets the wait cursor on the toolbar, the table and the main panel; restoreCursor resets all
     * three.
     */
    public final void showWaitCursor()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        alarmPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        controller.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public final void restoreCursor()
    {
        setCursor(Cursor.getDefaultCursor());
        alarmPanel.setCursor(Cursor.getDefaultCursor());
        controller.setCursor(Cursor.getDefaultCursor());
    }

    public final void setMessage(String s)
    {
        messageLabel.setText(s);
        // validate lays the panel out again so the label can fit its new text.
        validate();
    }

	/**
	 * Accessors used from the anonymous listeners through AlarmToolbar.this; setHelpDialog returns
	 * the dialog it stores.
	 */
	public static AlarmTable getAlarmPanel(AlarmToolbar alarmtoolbar)
    {
        return alarmtoolbar.alarmPanel;
    }

    public static HelpDialog getHelpDialog(AlarmToolbar alarmtoolbar)
    {
        return alarmtoolbar.helpDialog;
    }

    public static HelpDialog setHelpDialog(AlarmToolbar alarmtoolbar,HelpDialog helpdialog)
    {
        return alarmtoolbar.helpDialog = helpdialog;
    }

    public static Hashtable getIcons(AlarmToolbar alarmtoolbar)
    {
        return alarmtoolbar.icons;
    }
}
