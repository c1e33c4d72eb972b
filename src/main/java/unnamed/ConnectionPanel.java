/*
 * A toolbar panel for connecting to a PLC by name and for driving the CommBean's start/stop and
 * suspend/resume commands. The buttons send commands either to the applet (connect2, logout) or to
 * the bean (start, stop, suspend, resume). The bean then reports its "connected", "started" and
 * "suspended" changes back through propertyChange, and that method decides which controls are
 * enabled. When the panel is built, only the address field and the connect button are usable.
 */
package unnamed;

import com.prinofen.factorycast.CommBean;
import com.prinofen.rae.RaeApplet;

import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public final class ConnectionPanel extends Panel implements PropertyChangeListener {

   private TextField addressField = new TextField( 20 );
   private Button connectButton;
   private Button disconnectButton;
   private Button startButton;
   private Button stopButton;
   private Button suspendButton;
   private Button resumeButton;
   private CommBean bean;
   private RaeApplet applet;

   public ConnectionPanel( CommBean commBean, RaeApplet applet, String defaultPlcName ) {

      bean = commBean;
      this.applet = applet;
      // The panel registers itself with the bean, so the bean's state changes reach propertyChange
      // and keep the buttons in step with the connection.
      commBean.addPropertyChangeListener( this );

      Label plcLbl = new Label( "PLC:" );
      plcLbl.setAlignment( Label.RIGHT );
      addressField.setText( defaultPlcName );
      connectButton = new Button( MessageBundle.getString( "CONN_LBL" ) );
      disconnectButton = new Button( MessageBundle.getString( "DISCONN_LBL" ) );
      startButton = new Button( MessageBundle.getString( "START_LBL" ) );
      stopButton = new Button( MessageBundle.getString( "STOP_LBL" ) );
      suspendButton = new Button( MessageBundle.getString( "SUSPEND_LBL" ) );
      resumeButton = new Button( MessageBundle.getString( "RESUME_LBL" ) );

      connectButton.addActionListener( new ActionListener() {

         public final void actionPerformed( ActionEvent ae ) {

            // Connect and the address field are locked while the attempt runs. If connect2 returns
            // false they are unlocked again here. On success they stay locked until a "connected"
            // event with the value false unlocks them.
            connectButton.setEnabled( false );
            addressField.setEnabled( false );
            if ( !ConnectionPanel.this.applet.connect2( addressField.getText() ) ) {
               connectButton.setEnabled( true );
               addressField.setEnabled( true );
            }
         }
      } );



      disconnectButton.addActionListener( new ActionListener() {

         public final void actionPerformed( ActionEvent ae ) {

            // The buttons are not touched here; they change only when the bean reports "connected"
            // as false.
            ConnectionPanel.this.applet.logout();
         }
      } );

      startButton.addActionListener( new ActionListener() {

         public final void actionPerformed( ActionEvent ae ) {

            bean.start();
         }
      } );
      stopButton.addActionListener( new ActionListener() {

         public final void actionPerformed( ActionEvent ae ) {

            bean.stop();
         }
      } );
      suspendButton.addActionListener( new ActionListener() {

         public final void actionPerformed( ActionEvent ae ) {

            // A failure is printed and the buttons are left as they are, because only a
            // "suspended" event changes them.
            try {
               bean.suspend();
            } catch ( Exception e ) {

               e.printStackTrace();
            }

         }
      } );

      resumeButton.addActionListener( new ActionListener() {

         public final void actionPerformed( ActionEvent ae ) {

            try {
               bean.resume();
            } catch ( Exception e ) {

               e.printStackTrace();
            }

         }
      } );

      // Starting state: nothing but connect can be used until the bean reports that it is
      // connected.
      this.disconnectButton.setEnabled( false );
      this.startButton.setEnabled( false );
      this.stopButton.setEnabled( false );
      this.suspendButton.setEnabled( false );
      this.resumeButton.setEnabled( false );
      this.setBackground( Color.lightGray );
      FlowLayout layout = new FlowLayout();
      layout.setAlignment( FlowLayout.LEFT );
      setLayout( layout );

      this.add( plcLbl );
      this.add( this.addressField );
      this.add( this.connectButton );
      this.add( this.disconnectButton );
      this.add( this.startButton );
      this.add( this.stopButton );
      // Resume is added before suspend, so FlowLayout shows Resume to the left of Suspend.
      this.add( this.resumeButton );
      this.add( this.suspendButton );
   }

   public final void propertyChange( PropertyChangeEvent evt ) {

      String pn = evt.getPropertyName();

      if ( pn.equals( "started" ) ) {

         // The new value must be a Boolean; any other type throws ClassCastException. For example,
         // started=true while connected disables Start and enables Stop; when not connected, both
         // stay disabled.
         boolean b = ( ( Boolean ) evt.getNewValue() ).booleanValue();
         this.startButton.setEnabled( !b && bean.isConnected() );
         this.stopButton.setEnabled( b && bean.isConnected() );
         return;
      }

      if ( pn.equals( "suspended" ) ) {

         boolean b = ( ( Boolean ) evt.getNewValue() ).booleanValue();
         this.suspendButton.setEnabled( !b && bean.isConnected() );
         this.resumeButton.setEnabled( b && bean.isConnected() );
         return;
      }

      if ( pn.equals( "connected" ) ) {

         // On a connection change every control is reset. Start/stop and suspend/resume take their
         // state from the bean's current flags, not from this event, so they come out right after
         // a reconnect.
         boolean b = ( ( Boolean ) evt.getNewValue() ).booleanValue();
         this.connectButton.setEnabled( !b );
         this.addressField.setEnabled( !b );
         this.disconnectButton.setEnabled( b );
         this.startButton.setEnabled( b && !bean.isStarted() );
         this.stopButton.setEnabled( b && bean.isStarted() );
         this.suspendButton.setEnabled( b && !bean.isSuspended() );
         this.resumeButton.setEnabled( b && bean.isSuspended() );
         return;
      }
   }

}
