/*
 * Shows diagnostic alarms in a six-column read-only grid with these columns: type icon,
 * acknowledgement icon, message, start date, end date and zone. Alarm events from the data
 * provider arrive through propertyChange. A new alarm is inserted as a row just above the grid's
 * last row, and a changed alarm has its row re-rendered. Two maps, keyed by decimal strings, keep
 * the row-to-alarm and alarm-number-to-row links in step with the grid, with data rows numbered
 * from 1 under header row 0. Rendering goes through a pseudo column 7 passed to storeStyleRowCol,
 * which rebuilds every cell of that row from the stored alarm, while acknowledge and delete
 * requests act on the current row or on all rows and deletions shift map keys down to keep
 * matching grid rows.
 */
package unnamed;

import SydaVio.GXCell;
import SydaVio.SydaVioCore;
import SydaVio.GXImage;
import SydaVio.GXProperties;
import SydaVio.GXRange;
import SydaVio.GXStyle;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.SetNumber;
import com.prinofen.factorycast.comm.AlarmObject;
import com.prinofen.factorycast.comm.DiagnosticBufferHandlerInterface;
import com.prinofen.factorycast.comm.N_mmi;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.Hashtable;

public final class AlarmTable extends SydaVioCore
    implements PropertyChangeListener
{
    
    /**
     * Header captions, filled from the message bundle by each constructor; being static, every
     * instance shares the values written last.
     */
    private static final String colLabel[] = new String[6];
    /**
     * Row count tracked here: header row 0 plus a trailing last row, plus one per alarm; insert
     * and remove keep it in step, capped at 1002.
     */
    private int rowCount;
    private MainPanel errorReporter;
    private AlarmDataProvider dataProvider;
    private DiagnosticBufferHandlerInterface diagBuffer;
    /**
     * Decimal string of a data row (1-based under the header) to the AlarmObject shown there;
     * acknowledgeAlarms and deleteAlarms count rows by size(), so keys are expected to run
     * contiguously from 1.
     */
    private Hashtable alarmsByRow;
    /**
     * Decimal string of an alarm number to the decimal string of its row, the reverse of
     * alarmsByRow, used by updateAlarm to find an existing row.
     */
    private Hashtable rowByNumber;
    /**
     * Images looked up by key for the icon columns 0 and 1.
     */
    private Hashtable icons;
    private N_mmi connection;
    /**
     * Last data cell made current, with column at least 1; restored when a column-width drag ends,
     * since the drag may make header row 0 current.
     */
    private GXCell pendingCell;
    /**
     * When true the text cells swap colours; while false, text is drawn in the alarm colour on
     * white.
     */
    private boolean highlighted;
    /**
     * Colour for alarms whose status low bit is clear; the set-bit case uses red instead.
     */
    public static final Color alarmColor = new Color(0, 200, 0);
    

    public AlarmTable(CommBean commBean, 
					  N_mmi connectionObject, 
					  MainPanel errorManager,
                      Hashtable iconTable)
    {
        rowCount = 2;
        pendingCell = new GXCell(1, 1);
        connection = connectionObject;
        errorReporter = errorManager;
        icons = iconTable;
        try
        {
            // A failed cast or lookup is only printed, and diagBuffer then stays null.
            diagBuffer = (DiagnosticBufferHandlerInterface)commBean.getServer();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        alarmsByRow = new Hashtable();
        rowByNumber = new Hashtable();
        SetNumber numberSetter = new SetNumber(commBean.getServer());
        dataProvider = new AlarmDataProvider(commBean, connectionObject);
        colLabel[0] = MessageBundle.getString("ALARM_TYPE_COL_LBL");
        colLabel[1] = MessageBundle.getString("ACK_COL_LBL");
        colLabel[2] = MessageBundle.getString("MESSAGE_COL_LBL");
        colLabel[3] = MessageBundle.getString("START_DATE_COL_LBL");
        colLabel[4] = MessageBundle.getString("END_DATE_COL_LBL");
        colLabel[5] = MessageBundle.getString("ZONE_COL_LBL");
        // Registered after the maps are created, since the add and update handlers reached through
        // propertyChange use them.
        dataProvider.addListener(this);
    }

    public final synchronized void gridInitialUpdate()
    {
        super.gridInitialUpdate();
        // Starts at 2 rows: header row 0 and row 1, which gets a gray read-only style at the end
        // of this method.
        storeRowCount(rowCount);
        storeColCount(6);
        setDrawHLine(false);
        setDrawVLine(false);
		setBorder(true);
        setMarkCurCol(false);
        setSelectionMode(GXProperties.nHeaderOnly);
        setFocusTraversable(true);
        // Header row is 25 pixels high; data rows default to 34.
        storeRowHeight(0, 25);
        setRowStyle(0, colHeaderStyle());
        setDefaultRowHeight(34);
        setHeaderCols(0);
        GXStyle imgStyle = new GXStyle();
        imgStyle.setReadOnly(true);
        imgStyle.setBackground(Color.white);
        imgStyle.setHorizontalAlignment(GXStyle.coHorzAlignCenter);
        // Columns 0 and 1 hold centred icons; widths run 45, 45, 250, 160, 160 and 40 pixels.
        storeColWidth(0, 45);
        setColStyle(0, imgStyle);
        imgStyle = new GXStyle();
        imgStyle.setReadOnly(true);
        imgStyle.setBackground(Color.white);
        imgStyle.setHorizontalAlignment(GXStyle.coHorzAlignCenter);
        storeColWidth(1, 45);
        setColStyle(1, imgStyle);
        GXStyle cellStyle = new GXStyle();
        cellStyle.setReadOnly(true);
        cellStyle.setBackground(Color.white);
        cellStyle.setVerticalAlignment(GXStyle.coVertAlignCenter);
        storeColWidth(2, 250);
        setColStyle(2, cellStyle);
        cellStyle = new GXStyle();
        cellStyle.setReadOnly(true);
        cellStyle.setBackground(Color.white);
        cellStyle.setVerticalAlignment(GXStyle.coVertAlignCenter);
        storeColWidth(3, 160);
        setColStyle(3, cellStyle);
        cellStyle = new GXStyle();
        cellStyle.setReadOnly(true);
        cellStyle.setBackground(Color.white);
        cellStyle.setVerticalAlignment(GXStyle.coVertAlignCenter);
        storeColWidth(4, 160);
        setColStyle(4, cellStyle);
        cellStyle = new GXStyle();
        cellStyle.setReadOnly(true);
        cellStyle.setBackground(Color.white);
        cellStyle.setVerticalAlignment(GXStyle.coVertAlignCenter);
		storeColWidth(5,40);
        setColStyle(5, cellStyle);
        GXStyle hdrStyle = new GXStyle();
        for(int i = 0; i < 6; i++)
        {
            hdrStyle.setValue(colLabel[i]);
            storeStyleRowCol(0, i, hdrStyle);
        }
        
		// Row 1 starts as the trailing row; alarms are always inserted above the grid's last row.
		cellStyle = new GXStyle();
		cellStyle.setReadOnly(true);
		cellStyle.setBackground(Color.gray);
		setRowStyle(1,cellStyle);
    }

    public final boolean mouseDown(MouseEvent mouseevent, int i, int j)
    {
        super.mouseDown(mouseevent, i, j);
        // Only when the base handling leaves no valid selection does this select the clicked row,
        // so a click below the header highlights the whole row.
        if(m_gxSelectionRange == null || 
			!m_gxSelectionRange.isValid())
        {
            if(m_gxSelectionRange == null)
                m_gxSelectionRange = new GXRange();
            GXCell gxcell = getCurrentCell();
            if(gxcell.row >= getHeaderRows())
            {
                m_gxSelectionRange.setRows(gxcell.row, gxcell.row);
                // Only that row's rectangle is clipped and repainted, through a short-lived
                // Graphics disposed afterwards.
                java.awt.Rectangle rectangle = calcRectFromRange(m_gxSelectionRange);
                Graphics g = getGraphics();
                g.clipRect(rectangle.x, 
						   rectangle.y, 
						   rectangle.width, 
						   rectangle.height);
                update(g, 
					   rectangle.x, 
					   rectangle.y, 
					   rectangle.width, 
					   rectangle.height);
                g.dispose();
            }
        }
        return true;
    }

    /**
     * Left empty so no focus rectangle is drawn over the row highlight.
     */
    public final void paintFocusRect(Graphics g)
    {
    }

    public final boolean keyDown(KeyEvent keyevent, int event)
    {
        // Only a bare Shift counts; Shift combined with any other modifier compares unequal to
        // SHIFT_MASK.
        boolean shiftDown = keyevent.getModifiers() == InputEvent.SHIFT_MASK;
        super.keyDown(keyevent, event);
        int top = m_gxSelectionRange.top;
        int bottom = m_gxSelectionRange.bottom;
        if(!shiftDown)
        {
            if(m_gxRangeList != null && 
				m_gxRangeList.size() > 0)
                m_gxRangeList.removeAllElements();
            if(m_gxSelectionRange == null)
                m_gxSelectionRange = new GXRange();
            GXCell gxcell = getCurrentCell();
            // The repaint rectangle must span both the old selection and the new current row, so
            // one update erases the old highlight and draws the new one; the range is narrowed to
            // the single row only afterwards. E.g. selection 3..3, arrow down to row 4: rows 3..4
            // are repainted, then the selection becomes 4..4.
            m_gxSelectionRange.setRows(Math.min(gxcell.row, top), 
										Math.max(gxcell.row, bottom));
            java.awt.Rectangle rectangle = calcRectFromRange(m_gxSelectionRange);
            m_gxSelectionRange.setRows(gxcell.row, gxcell.row);
            Graphics g = getGraphics();
            g.clipRect(rectangle.x, 
						rectangle.y, 
						rectangle.width, 
						rectangle.height);
            update(g, 
					rectangle.x, 
					rectangle.y, 
					rectangle.width, 
					rectangle.height);
            g.dispose();
        }
        return true;
    }

    public final void paintSelectionRange(Graphics g)
    {
        // Nothing to paint when there is neither a valid range nor any listed range.
        if((m_gxSelectionRange == null || 
				!m_gxSelectionRange.isValid()) && 
				m_gxRangeList.size() <= 0)
            return;
        Rectangle rectangle = g.getClipBounds();
        Dimension dimension = getSize();
        int totalRows = m_gxParam.getData().getRowCount();
        int totalCols = m_gxParam.getData().getColCount();
        // XOR mode: filling a cell twice restores it; paint mode is restored at the end.
        g.setColor(getBackground());
        g.setXORMode(getSelectionRectColor());
        int top = getInsets().top;
        int left;
        int rowHeight = 0;
        int colWidth;
        // Walks rows downward from the top inset, adding the previous row's height before reading
        // the current one, so the first row starts at the inset.
        for(int i = 0; i < totalRows && top < dimension.height; i++)
        {
            left = getInsets().left;
            colWidth = 0;
            if(isRowHidden(i))
            {
                // A hidden row makes the index jump straight to getTopRow() after the loop
                // increment.
                i = getTopRow() - 1;
                continue;
            }
            top += rowHeight;
            rowHeight = getRowHeight(i);
            // Rows below the clip end the walk; rows above it are skipped.
            if(top > rectangle.y + rectangle.height)
                break;
            if(top + rowHeight < rectangle.y || 
				top > rectangle.y + rectangle.height)
                continue;
            for(int j = 0; j < totalCols && left < dimension.width; j++)
            {
                if(isColHidden(j))
                {
                    j = getLeftCol() - 1;
                    continue;
                }
                left += colWidth;
                colWidth = getColWidth(j);
                if(left > rectangle.x + rectangle.width)
                    break;
                if(left + colWidth < rectangle.x || 
					left > rectangle.x + rectangle.width)
                    continue;
                if(isCellBeSelected(i, j))
                    g.fillRect(left, top, colWidth, rowHeight - 1);
            }
        }
        g.setPaintMode();
    }

    public final synchronized void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        // NEW_ALARME adds a row; CHANGE_ALARME re-renders the alarm's row, or adds one if its
        // number has no row yet.
        if(propertychangeevent.getPropertyName() == "NEW_ALARME")
        {
            addAlarm((AlarmObject)propertychangeevent.getNewValue());
        }
        if(propertychangeevent.getPropertyName() == "CHANGE_ALARME")
        {
            updateAlarm((AlarmObject)propertychangeevent.getNewValue());
        }
    }

    public final synchronized boolean storeStyleRowCol(int y, 
														int x, 
														GXStyle gxstyle, 
														int mode)
    {
        // Column 7 lies outside the six grid columns and acts as a render command: it rebuilds
        // cells 0 to 5 of row y from alarmsByRow, writing through super so this override is not
        // re-entered. The style and mode passed in are ignored; any other column stores nothing
        // here and just returns true.
        if(x == 7)
        {
            AlarmObject alarm;
            byte status;
            byte alarmType;
            // Row y must already be mapped; addAlarm and updateAlarm store the alarm before
            // calling.
            alarm = (AlarmObject)alarmsByRow.get(String.valueOf(y));
            status = alarm.GetStatus();
            alarmType = alarm.GetClass();
            // Low status bit set: red colouring and an empty end-date cell; clear: alarmColor and
            // the formatted end date.
            if((status & 1) == 1)
            {
                gxstyle = new GXStyle();
                gxstyle.setValue(alarm.GetComment());
                gxstyle.setBackground(!highlighted ? 
										Color.white : 
										Color.red);
                gxstyle.setForeground(!highlighted ? 
										Color.red : 
										Color.white);
                super.storeStyleRowCol(y, 2, gxstyle, GXStyle.coMtCopy);
                gxstyle = new GXStyle();
                // Default-locale long date with medium time.
                DateFormat dtFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM);
                String dateStr = dtFormat.format(alarm.GetDate_start());
                gxstyle.setValue(dateStr);
                gxstyle.setBackground(!highlighted ? 
										Color.white : 
										Color.red);
                gxstyle.setForeground(!highlighted ? 
										Color.red : 
										Color.white);
                super.storeStyleRowCol(y, 3, gxstyle, GXStyle.coMtCopy);
                gxstyle = new GXStyle();
                gxstyle.setValue("");
                gxstyle.setBackground(!highlighted ? 
										Color.white : 
										Color.red);
                gxstyle.setForeground(!highlighted ? 
										Color.red : 
										Color.white);
                super.storeStyleRowCol(y, 4, gxstyle, GXStyle.coMtCopy);
				gxstyle = new GXStyle();
				gxstyle.setValue(String.valueOf(alarm.GetZone()));
				gxstyle.setBackground(!highlighted ? 
										Color.white : 
										Color.red);
				gxstyle.setForeground(!highlighted ? 
										Color.red : 
										Color.white);
				super.storeStyleRowCol(y, 5, gxstyle, GXStyle.coMtCopy);
            }	else
            {
                gxstyle = new GXStyle();
                gxstyle.setValue(alarm.GetComment());
                gxstyle.setBackground(!highlighted ? 
										Color.white : 
										alarmColor);
                gxstyle.setForeground(!highlighted ? 
										alarmColor : 
										Color.white);
                super.storeStyleRowCol(y, 2, gxstyle, GXStyle.coMtCopy);
                gxstyle = new GXStyle();
                DateFormat dateformat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM);
                String s = dateformat.format(alarm.GetDate_start());
                gxstyle.setValue(s);
                gxstyle.setBackground(!highlighted ? 
										Color.white : 
										alarmColor);
                gxstyle.setForeground(!highlighted ? 
										alarmColor : 
										Color.white);
                super.storeStyleRowCol(y, 3, gxstyle, GXStyle.coMtCopy);
                gxstyle = new GXStyle();
                dateformat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM);
                s = dateformat.format(alarm.GetDate_end());
                gxstyle.setValue(s);
                gxstyle.setBackground(!highlighted ? 
										Color.white : 
										alarmColor);
                gxstyle.setForeground(!highlighted ? 
										alarmColor : 
										Color.white);
                super.storeStyleRowCol(y, 4, gxstyle, GXStyle.coMtCopy);
                gxstyle = new GXStyle();
                gxstyle.setValue(String.valueOf(alarm.GetZone()));
                gxstyle.setBackground(!highlighted ? 
										Color.white : 
										alarmColor);
                gxstyle.setForeground(!highlighted ? 
										alarmColor : 
										Color.white);
                super.storeStyleRowCol(y, 5, gxstyle, GXStyle.coMtCopy);
            }
            gxstyle = new GXStyle();
            Image image = null;
            // The top two class bits pick the type icon. E.g. class 0x83 gives 0x80, then low bits
            // 3, so AsiIcon, while 0x85 gives SysIcon; top bits 0xc0 match no case and leave the
            // image null.
            switch(alarmType & 0xc0)
            {
				case 0x40:
						image = (Image)icons.get("DfbIcon");
						break;
				case 0x80:
						switch(alarmType & 0x3f)
						{
							case 0:
							case 1:
							case 2:
							case 3:
							case 4:
									image = (Image)icons.get("AsiIcon");
									break;
							default:
									image = (Image)icons.get("SysIcon");
									break;
						}
				break;
				case 0:
						image = (Image)icons.get("Gr7Icon");
						break;

            }
            gxstyle.setControl(new GXImage(this, image));
            super.storeStyleRowCol(y, 0, gxstyle, GXStyle.coMtCopy);
            Image image2 = null;
            // Ack status 1 shows AckIcon, 3 NackIcon, anything else StopIcon, including status 2,
            // the only one acknowledgeAlarm acts on.
            switch((short)alarm.getAckStatus())
            {
				default:
						image2 = (Image)icons.get("StopIcon");
						break;
				case 1:
						image2 = (Image)icons.get("AckIcon");
						break;
				case 3:
						image2 = (Image)icons.get("NackIcon");
						break;

            }
            // The column-0 style object is reused for column 1 with only its control replaced.
            gxstyle.setControl(new GXImage(this, image2));
            super.storeStyleRowCol(y, 1, gxstyle, GXStyle.coMtCopy);
        }
        return true;
    }

    /**
     * Header row 0 can only become current while a column width is being dragged.
     */
    public final boolean canSelectCurrentCell(boolean select, 
												int y, 
												int x, 
												int oldRow, 
												int oldCol)
    {
        if(y > 0 || m_nDraggingState == coDraggingHorizontalResizing)
            return true;
        else
            return false;
    }

    public final void onCurrentCellChanged(int i, int j)
    {
        // Header-row changes, possible only during a column-width drag, are not recorded, so
        // pendingCell keeps the last data cell; column 0 is recorded as 1.
        if(i > 0)
        {
            pendingCell.row = i;
            pendingCell.col = j <= 0 ? 
								1 : 
								j;
            // Moving to any column past 0 clears the row selection.
            if(j > 0)
                clearSelection();
        }
    }

    public final boolean onTrackColWidthEnd(int i, int j)
    {
        // Puts the current cell back where it was before the drag made header row 0 current.
        setCurrentCell(pendingCell.row, pendingCell.col);
        return true;
    }

    public final boolean onTrackColWidth(int i)
    {
        // Column 0 keeps its width; every other column may be resized.
        if(i > 0)
            return true;
        else
            return false;
    }

    public final boolean onTrackRowHeight(int i)
    {
        // Row heights are fixed.
        return false;
    }

    public final synchronized void onTopRowChanged(int i)
    {
        super.onTopRowChanged(i);
    }

    /**
     * Cursor and view handling belong to the data provider; these methods only forward under the
     * table's lock.
     */
    public final synchronized void showWaitCursor()
    {
        dataProvider.showWaitCursor();
    }
    
	public final synchronized void restoreCursor()
    {
        dataProvider.restoreCursor();
    }
    
	public final synchronized void resetView()
    {
        dataProvider.resetView();
    }

    private synchronized int insertAlarmRows(int y, int count)
    {
        clearSelection();
        // Caps the grid at 1002 rows; e.g. with rowCount 1000 at most 2 rows go in, and the
        // clamped count is returned.
        int rowMax = 1002 - rowCount;
        if(count > rowMax)
            count = rowMax;
        int row = y;
        // A non-positive y means insert at the current row.
        if(row <= 0)
            row = getCurrentCell().row;
        if(row > 0 && count > 0)
        {
            insertRows(row, count, null, 0, 0);
            rowCount += count;
            int end = row + count;
            // Each inserted row gets a fresh empty row style.
            for(int r = row; r < end; r++)
                resetRowStyle(r);

            invalidateCols(0, 0);
            // Current cell moves to column 1 of the first inserted row.
            setCurrentCell(row, 1);
        }
        return count;
    }

    private synchronized void removeAlarmRows(int fromRow, int toRow)
    {
        clearSelection();
        // end is the last grid row, which is never removed: toRow is clamped to end - 1, and
        // nothing happens if that falls below fromRow. E.g. rowCount 5 and a request for 2..4
        // removes 2..3, leaving rowCount 3.
        int end = rowCount - 1;
        if(toRow >= end)
        {
            toRow = end - 1;
            if(toRow < fromRow)
                return;
        }
        removeRows(fromRow, toRow, 0, 0);
        // Header height and style are reapplied after rows are removed.
        resetHeader();
        rowCount -= (toRow - fromRow) + 1;
        invalidateCols(0, 0);
        setCurrentCell(fromRow, 1);
    }

    private synchronized void addAlarm(AlarmObject alarm)
    {
        GXCell gxcell = getCurrentCell();
        int lastVisible = getLastVisibleRow();
	    int row = getRowCount();
        // Needs at least two grid rows and a non-null alarm; otherwise it only beeps.
        if((row - 1 > 0) && (alarm != null))
        {
	    	if(row < 1002)
			{
				// The alarm goes just above the last grid row; e.g. with 2 rows (header and last
				// row) it lands in row 1, keyed "1".
				insertAlarmRows(row - 1, 1);
				int currentRow = gxcell.row;
				// Both maps are filled before the column-7 render, which reads alarmsByRow for
				// this row.
				alarmsByRow.put(String.valueOf(row - 1), alarm);
				rowByNumber.put(String.valueOf(alarm.GetNumber()), String.valueOf(row - 1));
				GXStyle rowStyle = new GXStyle();
				getRowStyle(row - 1, rowStyle);
				storeStyleRowCol(row - 1, 7, rowStyle, GXStyle.coMtOverride);
				invalidateRows(gxcell.row, currentRow - 1);
			} 
			else
			{
				errorReporter.showMessage(MessageBundle.getString("NUMBER_ERROR_MAX"));
			}
   		} 
		else
		{
			Toolkit.getDefaultToolkit().beep();
		}
    }

    private synchronized void updateAlarm(AlarmObject alarm)
    {
        Integer row = null;
        Object sCurrentRow = null;
        String number = String.valueOf(alarm.GetNumber());
        sCurrentRow = rowByNumber.get(number);
        // A number with no row yet is handled as a new alarm.
        if(sCurrentRow != null)
        {
            row = new Integer(sCurrentRow.toString());
            // Replaces the stored object in the same row and re-renders it; the row mapping is
            // rewritten with its current value.
            if(row.intValue() > 0 && alarm != null)
            {
                alarmsByRow.put(String.valueOf(row.intValue()), alarm);
                rowByNumber.put(String.valueOf(alarm.GetNumber()), String.valueOf(row.intValue()));
                GXStyle rowStyle = new GXStyle();
                getRowStyle(row.intValue(), rowStyle);
                storeStyleRowCol(row.intValue(), 7, rowStyle, GXStyle.coMtOverride);
                invalidateRows(row.intValue(), row.intValue() - 1);
            } else
            {
                Toolkit.getDefaultToolkit().beep();
            }
        } else
        {
            addAlarm(alarm);
        }
    }

    public final synchronized void acknowledgeAlarms(boolean ackAll)
    {
        if(ackAll)
        {
            int iNumberOfAlarm = alarmsByRow.size();
            if(iNumberOfAlarm > 0)
            {
                // Visits rows 1 to size(), relying on alarmsByRow keys running contiguously from
                // 1.
                for(int i = 1; i <= iNumberOfAlarm; i++)
                    acknowledgeAlarm(i);

            }
        } else
        {
            GXCell pos = getCurrentCell();
            if(pos.row > 0)
                acknowledgeAlarm(pos.row);
        }
    }

    private synchronized void acknowledgeAlarm(int row)
    {
        AlarmObject object = (AlarmObject)alarmsByRow.get(String.valueOf(row));
        // Only alarms with ack status 2 are sent to the diagnostic buffer, by index number; the
        // table is not changed here, and a failure is printed and dropped.
        if(object != null && object.getAckStatus() == 2)
        {
			try
			{
				diagBuffer.ackErrorDiagBuffer(connection,object.GetIndex_Number());
			}
			catch(Exception e)
			{
				System.out.println("Acknowledge problem in Diag Buffer :" + e);
			}
        }
    }

    public final synchronized void deleteAlarms(boolean deleteAll)
    {
        if(deleteAll)
        {
            int ligne = alarmsByRow.size();
            if(ligne > 0)
            {
                // Walks upward from the last alarm row. Each call removes a run of deletable
                // alarms ending at i and returns the row above it, or i itself if none was
                // removed, and the decrement steps past the row that stopped the run. E.g. rows
                // 1..4 with row 3 not deletable: the call at 4 removes 4 and returns 3; the call
                // at 2 removes 2 and 1, moving old row 3 to row 1.
                int i = ligne;
				while(i >= 1)
				{
					i = deleteAlarmRow(i,deleteAll);
					i--;
				}
            }
        } else
        {
            GXCell pos = getCurrentCell();
            if(pos.row > 0)
                deleteAlarmRow(pos.row, deleteAll);
        }
    }
    
	private synchronized int deleteAlarmRow(int row, boolean all)
    {
        int iRow = row;
        AlarmObject alarm = (AlarmObject)alarmsByRow.get(String.valueOf(iRow));
        // Removes deletable alarms from both maps moving upward from row; a single delete stops
        // after one, and a delete-all stops at the first missing or non-deletable alarm, leaving
        // iRow on the row above the last removed.
        do
        {

            if(alarm == null || !alarm.isDeletable())
                break;
            alarm = (AlarmObject)alarmsByRow.remove(String.valueOf(iRow));
            rowByNumber.remove(String.valueOf(alarm.GetNumber()));
            iRow--;
            if(!all)
                break;
            alarm = (AlarmObject)alarmsByRow.get(String.valueOf(iRow));
        } while(true);
        if(iRow < row)
        {
            // The grid rows match the map entries just removed: iRow+1 to row.
            int r = iRow + 1;
            removeAlarmRows(r, row);
            // deleted counts removed rows; the loop moves each following alarm down by that amount
            // in both maps until a key is missing. E.g. rows 1..5 with 2..3 deleted moves 4 to 2
            // and 5 to 3.
            int deleted = row - iRow;
            int iNumberOfAlarm = alarmsByRow.size();
            for(int i = row;
				i <= iNumberOfAlarm + deleted && 
				alarmsByRow.containsKey(String.valueOf(i + 1)); 
				i++)
            {
                alarm = (AlarmObject)alarmsByRow.get(String.valueOf(i + 1));
                alarmsByRow.put(String.valueOf(i + 1 - deleted), alarm);
                alarmsByRow.remove(String.valueOf(i + 1));
                rowByNumber.put(String.valueOf(alarm.GetNumber()), String.valueOf(i + 1 - deleted));
            }

            // Returning the row above the removed run lets deleteAlarms resume from there.
            return iRow;
        }
        // A single delete that removed nothing beeps.
        if(!all)
            Toolkit.getDefaultToolkit().beep();
        return row;
    }

    private final void resetRowStyle(int y)
    {
        GXStyle rowStyle = new GXStyle();
        setRowStyle(y, rowStyle);
    }

    private final void resetHeader()
    {
        storeRowHeight(0, 25);
        setRowStyle(0, colHeaderStyle());
        repaint();
    }

}
