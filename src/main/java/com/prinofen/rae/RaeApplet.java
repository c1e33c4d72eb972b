/*
 * Runs an alarm display inside a browser applet. init reads the Language, CONN and CPNL
 * parameters, builds the CommBean and its diagnostic-buffer handle, loads the icon table, and
 * stacks the toolbar, alarm table, status console and optional connection panel in one grid
 * column. The CommBean, the N_mmi object and the status console are shared by the child components
 * and by connect2 and logout. start connects once when CONN allows it, through connect2 (connect,
 * start the bean, log on to the diagnostic buffer), and then resumes the bean; stop suspends it,
 * and destroy logs out and disconnects. The applet container calls init before start, and the
 * other methods rely on the fields init creates.
 */
package com.prinofen.rae;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.comm.DiagnosticBufferHandlerInterface;
import com.prinofen.factorycast.comm.N_mmi;
import com.prinofen.misc.GlobalConfig;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Locale;

import unnamed.AlarmTable;
import unnamed.AlarmToolbar;
import unnamed.ConnectionPanel;
import unnamed.ConsoleArea;
import unnamed.ImageTracker;
import unnamed.MessageBundle;

public class RaeApplet extends Applet

{

	//--------------------------------------------------------------------------

	// Private variables

	private	CommBean			commBean; // CommBean exemplare

	private	AlarmToolbar	toolBar; // tool bar

	private	AlarmTable		alarmView;  // alarm table

	private	ConsoleArea		statusLabel; // status bar

	/**
	 * Set from CONN in init and cleared by the first start, so at most the first start attempts a
	 * connection.
	 */
	private	boolean			connectOnStart; // needed to connect on start

	   /**
	    * The same object is handed to logonDiagBuffer, to logoutDiagBuffer and to the alarm table,
	    * so all three work with one identifier object.
	    */
	   private N_mmi               mmi;                      // N° MMI used in a logon request

	   /**
	    * Maps fixed string keys such as StopIcon or AckAll to images; the alarm table and toolbar
	    * both receive this same table.
	    */
	   private Hashtable	icons;		// table of icons

	   /**
	    * Obtained from commBean.getServer() in init and stays null if that call throws; the logon
	    * and logout calls then throw, and their catch blocks report the error messages.
	    */
	   private DiagnosticBufferHandlerInterface diagBuffer;

	 //--------------------------------------------------------------------------

	public final void init()

	{

		// Everything start, stop, connect2 and logout use is created here.
		System.out.println("Applet init");

		// The language is set before the locale is read and before MessageBundle is configured, so
		// the loading message shown below is already localized.
		GlobalConfig.setLanguage(getParameter("Language"));

		Locale loc = GlobalConfig.getLocale();

		setLocale(loc);

 

		// Get parameter

		String strTmp = getParameter("CONN");

		// An absent CONN connects by default; otherwise only a case-insensitive TRUE enables it,
		// so CONN=false and CONN=yes both give false.
		connectOnStart = strTmp != null ? strTmp.equalsIgnoreCase("TRUE") : true;

		// CPNL has the opposite default: the connection panel stays hidden unless the parameter is
		// TRUE.
		boolean showConnectionPanel = false;

		strTmp = getParameter("CPNL");

		if ( strTmp != null )

			showConnectionPanel = strTmp.equalsIgnoreCase("TRUE");

		mmi = new N_mmi();

	   // Initialize message resources

	    MessageBundle.setLocale(getLocale());

		getAppletContext().showStatus(	MessageBundle.getString("LOADING_RES") );

		// Instance commBean object

		commBean = new CommBean(getLocale());

		// A failure here is only printed; init goes on building the UI with diagBuffer left null.
		try

		{

			diagBuffer = (DiagnosticBufferHandlerInterface) commBean.getServer();

		}

		catch(Exception e)

		{

			e.printStackTrace();

		}

		// Instance icons



		// register each image and keep a reference to it in the icon table

		icons = new Hashtable();



		// Stop icon



		Image img0 = getImage(getClass().getResource("images/stop.gif"));

		// Each image is registered with the tracker and then stored in the icon table under its
		// fixed key; the same pattern repeats for every icon below.
		ImageTracker.register(this, img0);

		icons.put("StopIcon",img0);



		// Ack icon



		Image img1 = getImage(getClass().getResource("images/ack.gif"));

		ImageTracker.register(this, img1);

		icons.put("AckIcon",img1);



		// Nack icon



		Image img2 = getImage(getClass().getResource("images/nack.gif"));

		ImageTracker.register(this, img2);

		icons.put("NackIcon",img2);



		// grafcet alarm icon



		Image img3 = getImage(getClass().getResource("images/gr7.gif"));

		ImageTracker.register(this, img3);

		icons.put("Gr7Icon",img3);



		// system alarm icon



		Image img4 = getImage(getClass().getResource("images/sys.gif"));

		ImageTracker.register(this, img4);

		icons.put("SysIcon",img4);



		// dfb alarm icon



		Image img5 = getImage(getClass().getResource("images/dfb.gif"));

		ImageTracker.register(this, img5);

		icons.put("DfbIcon",img5);



		// asi alarm icon



		Image img6 = getImage(getClass().getResource("images/asi.gif"));

		ImageTracker.register(this, img6);

		icons.put("AsiIcon",img6);



		// Ack all button icon



		Image img7 = getImage(getClass().getResource("images/ackall.gif"));

		ImageTracker.register(this, img7);

		icons.put("AckAll",img7);



		// Del button icon



		Image img8 = getImage(getClass().getResource("images/trash.gif"));

		ImageTracker.register(this, img8);

		icons.put("Trash",img8);



		// Del all button icon



		Image img9 = getImage(getClass().getResource("images/trasall.gif"));

		ImageTracker.register(this, img9);

		icons.put("TrashAll",img9);



		// Help button icon



		Image img10 = getImage(getClass().getResource("images/help.gif"));

		ImageTracker.register(this, img10);

		icons.put("Help",img10);



		// The console is created first because the alarm table and toolbar both take it, and the
		// toolbar also takes the alarm table, so this creation order matters.
		statusLabel = new ConsoleArea();

		   alarmView = new AlarmTable(commBean,mmi,statusLabel,

								  icons);

		   toolBar = new AlarmToolbar(commBean,alarmView,statusLabel,

								  icons);

		// One-column layout: gridx stays 0 and gridy advances for each component. Only the alarm
		// table has weighty 1, so it takes all extra height while the toolbar and status area keep
		// weight 0.
		GridBagConstraints gridConstr = new GridBagConstraints();

		setLayout(new GridBagLayout());

		gridConstr.anchor = GridBagConstraints.WEST;

		gridConstr.fill = GridBagConstraints.BOTH;

		gridConstr.weightx = 1;

		gridConstr.weighty = 1;

		gridConstr.gridwidth = 1;

		gridConstr.gridheight = 1;



		// Add tool bar

		gridConstr.gridx = 0;

		gridConstr.weighty = 0;

		gridConstr.gridy = 0;

		add(toolBar, gridConstr);



		// Add alarm table

		gridConstr.weighty = 1;

		gridConstr.gridy++;

		add(alarmView, gridConstr);



		// Add status label

		gridConstr.weighty = 0;

		gridConstr.gridy++;

		add(statusLabel, gridConstr);



		// The optional panel goes in the row after the status area and receives this applet and
		// the host of the code base.
		if ( showConnectionPanel )

		{

			gridConstr.gridy++;

			add(new ConnectionPanel(commBean, this, getCodeBase().getHost()), gridConstr);

		}

	}



	/*

	*  Applet Start call back

	*/

	public final void start()

	{

		// Stays true when no connection is attempted, so a start after stop still shows the wait
		// cursor; after an attempt it takes connect2's result.
		boolean toggleWaitCursor = true;

		String	host;

		// get host

		if ( connectOnStart )

		{

			// Cleared before connecting, so a later start only resumes the bean, even if this
			// attempt fails.
			connectOnStart = false;

			// HOST overrides the target; without it, the host the applet was loaded from is used.
			host = getParameter("HOST");

			if (host == null)

				host = getCodeBase().getHost();

			toggleWaitCursor = connect2(host);

		}

		if ( toggleWaitCursor )

			alarmView.showWaitCursor();

		try

		{

			// Runs on every start, including after a failed connect or logon; an exception here is
			// only printed.
			commBean.resume();

		}

		catch( Exception e )

		{

			e.printStackTrace();

		}

	}

   public final void stop()

   {

		try

		{

			   // Suspend failures are only printed, so the cursor set in start is restored either
			   // way.
			   commBean.suspend();

		}

		catch( Exception e )

		{

			e.printStackTrace();

		}

		alarmView.restoreCursor();

   }

   public final void destroy()

   {

		// The table is cleared first; logout then clears it again and also disconnects the bean.
		alarmView.resetView();

		logout();

   }

	/*

	*  Connect to PLC support

	*/

	public final boolean connect2(String host)

	{

		// Returns true only when the bean connects and starts and the logon returns 0; any other
		// code or any exception returns false. Every path clears the browser status line and
		// restores the toolbar cursor.
		boolean toggleWaitCursor = true;

		// display wait cursor

		toolBar.showWaitCursor();

		AppletContext context = getAppletContext();

		context.showStatus(MessageBundle.getString("CONNECTING_RES"));

		// connect

		try

		{

			commBean.connect(host, false);

			commBean.start();

		}

		catch( Exception e )

		{

			// A connection failure returns here without trying the logon.
			statusLabel.appendLine(MessageBundle.getString("CONNECT_ERROR"));

			context.showStatus("");

			toolBar.restoreCursor();

			return false;

		}

		// logon

		short logonDiagBufferReturnCode;

		// A two-byte request with both bytes set to 0xFF, passed as is to logonDiagBuffer.
		byte[] aReq = new byte[2];

		aReq[0] = (byte)0xFF;

		aReq[1] = (byte)0xFF;

		// init MMI object

		try

		{

			logonDiagBufferReturnCode = diagBuffer.logonDiagBuffer(aReq, mmi);

			// Codes 1 and 11 and any other nonzero code each write a console line and make the
			// method return false.
			switch (logonDiagBufferReturnCode)

			{



			case 0 : // Logon ok



				   System.out.println("Logon Diag Buffer from MMI :"+mmi.getN_mmi());

				statusLabel.appendLine(MessageBundle.getString("LOGON_OK"));

				break;



			case 1 : // Logon ko, no diagnostic buffer defined



				statusLabel.appendLine(MessageBundle.getString("NO_BUFFER"));

				toggleWaitCursor = false;

				break;



			case 11 : // Logon ko, too much connection



				statusLabel.appendLine(MessageBundle.getString("TOO_MUCH_MMI"));

				toggleWaitCursor = false;

				break;



			default : // Logon internal problem



				statusLabel.appendLine(MessageBundle.getString("LOGON_ERROR"));

				toggleWaitCursor = false;

				break;



			}

		}

		catch( Exception e )

		{

			// An exception, including one caused by a null diagBuffer, gets the same message as an
			// unknown return code.
			statusLabel.appendLine(MessageBundle.getString("LOGON_ERROR"));

			context.showStatus("");

			toolBar.restoreCursor();

			return false;

		}

		context.showStatus("");

		toolBar.restoreCursor();

		return toggleWaitCursor;

	}

	/*

	* Logout from PLC support

	*/

	public final void logout()

	{

		// The table, console and toolbar message are cleared before logging out, so the logout
		// result below is the first console line after the clear.
		alarmView.resetView();



		// clear information label

		statusLabel.setText("");

		toolBar.setMessage("");



		// logout

		short logoutDiagBufferReturnCode;

		try

		{

			  logoutDiagBufferReturnCode = diagBuffer.logoutDiagBuffer(mmi);

				// Codes 12 and 13 only print to standard output and leave the console untouched;
				// unknown codes show LOGOUT_ERROR.
				switch(logoutDiagBufferReturnCode)

				{

					case 0:

					   System.out.println("Logout Diag Buffer from MMI :"+mmi.getN_mmi());

						statusLabel.appendLine(MessageBundle.getString("LOGOUT_OK"));

						break;



					case 1 : // Logout ko, no diagnostic buffer defined



						statusLabel.appendLine(MessageBundle.getString("NO_BUFFER"));

						break;



				   case 12 : // Wrong MMI id

					System.out.println("Wrong MMI ID on logout diag buffer :"+mmi.getN_mmi());

						break;



					case 13 :

					System.out.println("MMI not connected :"+mmi.getN_mmi());

						break;



					default :

						statusLabel.appendLine(MessageBundle.getString("LOGOUT_ERROR"));

						break;



				}

		}

		catch( Exception e )

		{

			statusLabel.appendLine(MessageBundle.getString("LOGOUT_ERROR"));

		}



		// disconnect

		try

		{

			// The disconnect runs whatever the logout result was, including after an exception.
			commBean.disconnect();

		}

		catch( Exception e )

		{

			e.printStackTrace();

		}

	}

}
