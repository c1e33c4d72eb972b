/*
 * Supplies the German string table for the alarm display, with the same keys in the same order as
 * the base RaeStrBundle table. ResourceBundle picks it through the _de suffix when the requested
 * language is German. A key missing here would be looked up in the parent base table, but because
 * every key is present, German lookups are answered from these rows alone. ListResourceBundle
 * reads getContents on the first lookup and builds its map from the pairs.
 */
package com.prinofen.rae.res;

import java.util.ListResourceBundle;

/**
 * Localized resources table
 */
public class RaeStrBundle_de extends ListResourceBundle
{
  /**
   * The values contain ö, ü and ß directly in the source, so the file must be compiled with an
   * encoding that keeps them. The escaped quotes in NUMBER_ERROR_MAX quote Alle löschen, the same
   * text as DELALL_BTN_LBL, so both entries need to change together.
   */
  private static final Object [][] contents =
  {
			// common button labels 
			{"CONN_LBL", "Verbindung herstellen"},
			{"DISCONN_LBL", "Verbindung trennen"},
			{"START_LBL", "Start"},
			{"STOP_LBL", "Stop"},
			{"RESUME_LBL", "Wiederaufnehmen"},
			{"SUSPEND_LBL", "Aussetzen"},
			{"ACK_BTN_LBL", "Quittiert"},
			{"ACKALL_BTN_LBL", "Alle Quittiert"},
			{"DELETE_BTN_LBL", "Löschen"},
			{"DELALL_BTN_LBL", "Alle löschen"},
			{"HLP_BTN_LBL", "Hilfe"},

			// dialog button labels 
			{"CANCEL_BTN_LBL", "Abbrechen"},
			{"YES_BTN_LBL", "Ja"},
			{"NO_BTN_LBL", "Nein"},

			// alarm table column labels 
			{"ALARM_TYPE_COL_LBL", "Typ"},
			{"ACK_COL_LBL", "Quitt"},
			{"MESSAGE_COL_LBL", "Nachricht"},
			{"START_DATE_COL_LBL", "Fehlermeldung"},
			{"END_DATE_COL_LBL", "Behebung"},
			{"ZONE_COL_LBL", "Zone"},

			// connection and logon messages
			{"LOGON_OK", "Anmeldung erfolgreich."},
			{"LOGOUT_OK", "Abmeldung erfolgreich."},
			{"NO_BUFFER", "Diese Anwendung kann nicht diagnostiziert werden."},
			{"TOO_MUCH_MMI", "Zu viele Alarm Viewer sind an diese SPS angeschlossen. Es kann kein weiterer Alarm Viewer angeschlossen werden."},
			{"LOGON_ERROR", "Anmeldeproblem beim Diag.-Puffer."},
			{"LOGOUT_ERROR", "Abmeldeproblem beim Diag.-Puffer."},
			{"CONNECT_ERROR", "Verbindung mit SPS nicht möglich"},
			{"CONNECTING_RES", "Stelle Verbindung her..."},
			{"LOADING_RES", "Lade Ressourcen..."},

			// alarm list messages
			{"NUMBER_ERROR_MAX", "Die Höchstanzahl angezeigter Alarme ist erreicht. Bitte verwenden Sie den Befehl \"Alle löschen\"."},

			// Help frame resources
			{"OK_BTN_LBL", "OK"},
			{"TITLE", "Hilfe für Alarm Viewer"},
			{"TEXTLBL1", "Die Anzeige setzt sich zusammen aus:"},
			{"TEXTLBL2", "1. Schaltflächenleiste"},
			{"TEXTAREA1", "Quittieren Sie einen ausgewählten Alarm in der Liste. Eine Anfrage wird an die SPS gesandt."},
			{"TEXTAREA2", "Quittieren Sie alle Alarme in der Liste. Eine Anfrage für jeden Alarm wird an die SPS gesandt."},
			{"TEXTAREA3", "Löschen Sie einen ausgewählten Alarm in der Liste. Keine Anfrage wird an die SPS gesandt. Dieser Befehl betrifft nur die Alarmliste im Alarm Viewer."},
			{"TEXTAREA4", "Löschen Sie alle löschbaren Alarme in der Liste. Keine Anfrage wird an die SPS gesandt. Dieser Befehl betrifft nur die Alarmliste im Alarm Viewer."},
			{"TEXTAREA5", "Zeigen Sie diese Hilfe an."},
			{"TEXTLBL3", "2. Alarmliste"},
			{"TEXTAREA6", "Die Alarme in der Liste werden in historischer Reihenfolge angezeigt. Der zeitlich letzte Alarm wird am Ende der Liste hinzugefügt. Jeder Alarm setzt sich zusammen aus:\n\nType : Symbol, das den Alarmtyp darstellt. Für jeden Alarmtyp gibt es ein anderes Symbol."},
			{"TEXTLBL4", "DFB-Alarm"},
			{"TEXTLBL5", "Grafcet-Alarm"},
			{"TEXTLBL6", "System-Alarm"},
			{"TEXTLBL7", "AS-i-Alarm"},
			{"TEXTAREA7", "Quitt. : Symbol, das den quittierten Status darstellt"},
			{"TEXTLBL8", "Dieser Alarm muß vom Benutzer quittiert werden."},
			{"TEXTLBL9", "Quittiere Alarm."},
			{"TEXTLBL10", "Alarm muß nicht bestätigt werden."},
			{"TEXTAREA8", "Meldung : Alarm text.\nFehlermeldung: Datum und Zeitpunkt, wenn der Alarm auftritt.\nBehebung : Datum und Zeitpunkt, wenn der Alarm verschwindet.\nZone oder Bereichsnummer : Bereich, von dem der Alarm kommt (Allgemeiner Bereich : 0).\n\nEin Alarm, der erscheint, wird in roter Schrift angezeigt, und es gibt kein Behebung. Ein Alarm, der verschwindet, wird in grüner Schrift angezeigt, und es gibt ein Behebung."},
			{"TEXTLBL11", "3. Statusrahmen"},
			{"TEXTAREA9", "Dieser Rahmen dient zum Anzeigen von Informationen."}
	};

  /**
  * Returns the content of the resources table.
  */
  public Object[][] getContents ()
  {
    // Returns the shared static array itself, not a copy, so every caller sees the same rows.
    return contents;
  }

}
// end of RaeStrBundle_de
