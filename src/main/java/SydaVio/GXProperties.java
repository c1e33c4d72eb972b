/*
 * Holds grid-wide display and behavior settings: color slots, grid-line and current-cell marking
 * flags, frame thickness, and modes for selection, row and column sizing, floating cells and
 * merged cells. The constructor fills the default colors and then the default flags, while the
 * mode fields keep their declared initial values. The boolean setters return this so calls can be
 * chained, and their no-argument forms switch a flag on.
 */
package SydaVio;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.Serializable;

public class GXProperties implements Serializable
{
	/**
	 * Monochrome output flag, off by default.
	 */
	public boolean blackWhite;

	// marking Current Cell: by it's border or by Shading Row Or Shading column
	public boolean markCurRow;
	public boolean markCurCol;

	// Sides of 3D Button
        public boolean draw3DHead;
	
	// bool if we draw thick borders
	public boolean thickFrame = false;

	// should table lines be drawn
	public boolean displayVertLines;
	public boolean displayHorzLines;

	/**
	 * Values for selectionMode, which defaults to nAll.
	 */
	public static final int nNone = 0;
	public static final int nHeaderOnly = 1;
	public static final int nCellOnly = 2;
	public static final int nAll = 3;

	// Selection Mode
	public int selectionMode = nAll;

	/*GXColWidthTrackMode*/
	public static final int modeNoTrack = 0;
	/**
	 * Track modes shared by column-width and row-height sizing; both default to modeSingleTrack.
	 */
	public static final int modeSingleTrack = 1;
	public static final int modeAllTrack = 2;
	public int trackColWidthMode = GXProperties.modeSingleTrack;
	public int trackRowHeightMode = GXProperties.modeSingleTrack;

	/*GXFloatCellsMode*/
	public static final int nFloatDisabled = 0;
	/**
	 * Floating cells start disabled.
	 */
	public static final int nFloatEnabled = 1;
	public int floatCellsMode = nFloatDisabled;
	
    /*GXMergeCellsMode*/
	public static final int nMergeDisabled = 0;
	/**
	 * Merging starts disabled; nMergeBothDir (3) equals the horizontal value (1) plus the vertical
	 * value (2).
	 */
	public static final int nMergeHorzOnly = 1;
	public static final int nMergeVertOnly = 2;
	public static final int nMergeBothDir = 3;
	public int mergeCellsMode = nMergeDisabled;
	
	
	public boolean autoScroll = true;	

	// Sizing Total Grid is disabled
	public boolean sizingOnlyHeaders = true;


    // Colors
	public Color colors[] = new Color [15];
    
	/**
	 * Indexes into colors, which has 15 slots; setDefaultColors fills 0 through 12, and the other
	 * slots stay null until setColor stores a color there.
	 */
	public static final int colorGridLine = 0;
	public static final int colorSizeLine = 1;
	public static final int color3DButton = 2;
	public static final int color3DButtonText = 3;
	public static final int colorSelectionRect = 4;
	public static final int colorControl = 5;
	public static final int colorControl_Text = 6;
	public static final int colorControl_Highlight = 7;
	public static final int colorControl_LT_Highlight = 8;
	public static final int colorControl_Shadow = 9;
	public static final int colorControl_DK_Shadow = 10;
	public static final int colorFocusRect = 11;
	public static final int colorDraggingRect = 12;
	
    public GXProperties()
    {
    	setDefaultColors();
    	setDefaultSetting();
    }
    
	public boolean getBlackWhite() {return blackWhite;}
	/**
	 * All flag setters return this so calls chain, for example
	 * setBlackWhite(false).setThickFrame().
	 */
	public GXProperties setBlackWhite() {blackWhite = true; return this;} 
	public GXProperties setBlackWhite(boolean _blackWhite) {blackWhite = _blackWhite; return this;}
	public boolean getMarkCurRow() {return markCurRow;}    
	public GXProperties setMarkCurRow() {markCurRow = true; return this;} 
	public GXProperties setMarkCurRow(boolean _markCurRow) {markCurRow = _markCurRow; return this;}
	public boolean getMarkCurCol() {return markCurCol;}    
	public GXProperties setMarkCurCol() {markCurCol = true; return this;} 
	public GXProperties setMarkCurCol(boolean _markCurCol) {markCurCol = _markCurCol; return this;}
	public boolean getDraw3DHead() {return draw3DHead;}    
	public GXProperties setDraw3DHead() {draw3DHead = true; return this;} 
	public GXProperties setDraw3DHead(boolean _draw3DHead) {draw3DHead = _draw3DHead; return this;}
	public boolean isThickFrame() {return thickFrame;}
	public GXProperties setThickFrame() {thickFrame = true; return this;} 
	public GXProperties setThickFrame(boolean _thickFrame) {thickFrame = _thickFrame; return this;}
	public boolean getDisplayVertLines() {return displayVertLines;}    
	public GXProperties setDisplayVertLines() {displayVertLines = true; return this;} 
	public GXProperties setDisplayVertLines(boolean _displayVertLines) {displayVertLines = _displayVertLines; return this;}
	public boolean getDisplayHorzLines() {return displayHorzLines;}    
	public GXProperties setDisplayHorzLines() {displayHorzLines = true; return this;} 
	public GXProperties setDisplayHorzLines(boolean _displayHorzLines) {displayHorzLines = _displayHorzLines; return this;}
	/**
	 * getColor and setColor index the array directly, so an index outside 0 to 14 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Color getColor(int index) {return colors[index]; }    
	public GXProperties setColor(int index, Color color) { colors[index] = color; return this;} 
	public void setTrackColWidthMode(int trackMode) { trackColWidthMode = trackMode; }
	public int getTrackColWidthMode() { return trackColWidthMode; }
	public void setTrackRowHeightMode(int trackMode) { trackRowHeightMode = trackMode; }
	public int getTrackRowHeightMode() { return trackRowHeightMode; }
	public void setFloatCellsMode(int floatMode) { floatCellsMode = floatMode; }
	public int getFloatCellsMode() { return floatCellsMode; }
	public void setMergeCellsMode(int mergeMode) { mergeCellsMode = mergeMode; }
	public int getMergeCellsMode() { return mergeCellsMode; }
	public boolean isAutoScroll() { return autoScroll; }
	public void setAutoScroll(boolean bAutoScroll) { autoScroll = bAutoScroll; }
	public boolean isSizingOnlyHeaders() {return sizingOnlyHeaders;}
	public void setSizingOnlyHeaders(boolean _sizingOnlyHeaders) {sizingOnlyHeaders = _sizingOnlyHeaders;}
	public int getSelectionMode() {return selectionMode; }
	public void setSelectionMode(int mode) {selectionMode = mode; }
	
	/**
	 * Grid and size lines, the focus rectangle and the dragging rectangle get fixed colors, while
	 * 3D buttons, selection and control shades follow the platform's SystemColor values.
	 */
	public void setDefaultColors()
	{
        colors[colorGridLine]= Color.lightGray;     
        colors[colorSizeLine]= Color.red;     
		colors[color3DButton] = SystemColor.control;
		colors[color3DButtonText] = SystemColor.controlText;
		colors[colorSelectionRect] = SystemColor.textHighlight;
		colors[colorControl] = SystemColor.control;
		colors[colorControl_Text] = SystemColor.controlText;
		colors[colorControl_Highlight] = SystemColor.controlHighlight;
		colors[colorControl_LT_Highlight] = SystemColor.controlLtHighlight;
		colors[colorControl_Shadow] = SystemColor.controlShadow;
		colors[colorControl_DK_Shadow] = SystemColor.controlDkShadow;
        colors[colorFocusRect]= Color.black;     
        colors[colorDraggingRect]= Color.lightGray;     
	}

	
	/**
	 * Only these six flags are reset; thickFrame, the modes, autoScroll and sizingOnlyHeaders keep
	 * their current values.
	 */
	public void setDefaultSetting()
	{
   	    blackWhite = false;	        // this can be usefull if one will try to print it on a raw paper.  
	    
		// Row and column marking both start on.
		markCurRow = true;
		markCurCol = true;

        draw3DHead = true;

	    displayVertLines = true;
	    displayHorzLines = true;

	}
}
