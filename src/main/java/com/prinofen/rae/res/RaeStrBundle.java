/*
 * Supplies the base string table for the alarm display: button, dialog and column labels,
 * connection and logon messages, and the help-frame text, keyed by constant names such as LOGON_OK
 * that match the keys RaeApplet passes to MessageBundle.getString. ListResourceBundle calls
 * getContents and turns the pairs into its lookup map the first time a key is requested. When
 * ResourceBundle looks up this base name, the _de and _en subclasses hold the same keys, and this
 * table answers for locales with no closer match. The table is static and built once, when the
 * class loads.
 */
package com.prinofen.rae.res;

import java.util.ListResourceBundle;

/**
 * Localized resources table
 */
public class RaeStrBundle extends ListResourceBundle
{
  /**
   * Each row is a key/value pair. ListResourceBundle rejects a null key or value with a
   * NullPointerException, and a repeated key keeps the later row's value. TEXTAREA entries hold
   * running help text with embedded \n breaks, and TEXTLBL entries hold short labels.
   */
  private static final Object [][] contents =
  {
			// common button labels 
			{"CONN_LBL", "Connect"},
			{"DISCONN_LBL", "Disconnect"},
			{"START_LBL", "Start"},
			{"STOP_LBL", "Stop"},
			{"RESUME_LBL", "Resume"},
			{"SUSPEND_LBL", "Suspend"},
			{"ACK_BTN_LBL", "Acknowledge"},
			{"ACKALL_BTN_LBL", "Acknowledge all"},
			{"DELETE_BTN_LBL", "Delete"},
			{"DELALL_BTN_LBL", "Delete all"},
			{"HLP_BTN_LBL", "Help"},

			// dialog button labels 
			{"CANCEL_BTN_LBL", "Cancel"},
			{"YES_BTN_LBL", "Yes"},
			{"NO_BTN_LBL", "No"},

			// alarm table column labels 
			{"ALARM_TYPE_COL_LBL", "Type"},
			{"ACK_COL_LBL", "Ack"},
			{"MESSAGE_COL_LBL", "Message"},
			{"START_DATE_COL_LBL", "Appearance"},
			{"END_DATE_COL_LBL", "Disappearance"},
			{"ZONE_COL_LBL", "Zone"},

			// connection and logon messages
			{"LOGON_OK", "Logon success."},
			{"LOGOUT_OK", "Logout success."},
			{"NO_BUFFER", "This application cannot be diagnosed."},
			{"TOO_MUCH_MMI", "Too much Alarm Viewer are connected on this PLC. Cannot connect another Alarm Viewer."},
			{"LOGON_ERROR", "Logon problem to the Diag buffer."},
			{"LOGOUT_ERROR", "Logout problem to the Diag buffer."},
			{"CONNECT_ERROR", "Unable to connect to PLC"},
			{"CONNECTING_RES", "Connecting..."},
			{"LOADING_RES", "Loading resources..."},

			// alarm list messages
			{"NUMBER_ERROR_MAX", "The maximun number of displayed alarms is reached. Please, use \"Delete all\" command."},

			// Help frame resources
			{"OK_BTN_LBL", "OK"},
			{"TITLE", "Alarm Viewer Help"},
			{"TEXTLBL1", "The display is composed by:"},
			{"TEXTLBL2", "1. Button bar"},
			{"TEXTAREA1", "Acknowledge a selected alarm in the list. A request is sent to PLC."},
			{"TEXTAREA2", "Acknowledge all alarms in the list that can be acknowledge. A request for each alarm is sent to PLC."},
			{"TEXTAREA3", "Delete a selected alarm in the list. There is no request sent to the PLC. This command affect only alarm list in Alarm Viewer."},
			{"TEXTAREA4", "Delete all alarms in the list that can be deleted. There is no request sent to the PLC. This command affect only alarm list in Alarm Viewer."},
			{"TEXTAREA5", "Display this help."},
			{"TEXTLBL3", "2. List of alarms"},
			{"TEXTAREA6", "Alarms in the list are displayed in historical order. Last alarm in the time is added at the end of list. Each alarm is composed by:\n\nType : Icon that represent alarm type. For each alarm type there is a different icon."},
			{"TEXTLBL4", "DFB alarm"},
			{"TEXTLBL5", "Grafcet alarm"},
			{"TEXTLBL6", "System alarm"},
			{"TEXTLBL7", "AS-i alarm"},
			{"TEXTAREA7", "Ack : Icon that represent the acknowledgement status"},
			{"TEXTLBL8", "This alarm need to be acknowledged by the user."},
			{"TEXTLBL9", "Alarm has been acknowledged."},
			{"TEXTLBL10", "Alarm don't need to be acknowledged."},
			{"TEXTAREA8", "Message : Alarm text.\nAppearance: Date and time when alarm occurs.\nDisappearance : Date and time when alarm disappear.\nZone or area number : area where the alarm comes from (common area : 0).\n\nAn alarm that appears is displayed in red text and there is not Disappearance. An alarm that disappears is displayed in green text with Disappearance."},
			{"TEXTLBL11", "3. Status frame"},
			{"TEXTAREA9", "This frame is used to display information."}
	};

  /**
  * Returns the content of the resources table.
  */
  public Object[][] getContents ()
  {
    // Returns the shared static array itself, not a copy, so every call and every caller see the
    // same rows.
    return contents;
  }

}
// end of RaeStrBundle
