/*
 * Holds one cell's display style for a grid control: value and choice strings, colors, borders,
 * font, alignment, edit flags and merge, float and flood settings. Each attribute has a companion
 * include flag that records whether this style actually sets it, and the setters raise that flag.
 * Styles are combined by applyNewFrom (fill only unset attributes), overrideWith (take every
 * attribute the other sets), copyFrom (take everything, flags included) and clearIncludesOf (drop
 * what the other sets); changeStyle picks one of these by mode. loadBaseStyle follows the
 * baseStyle chain with applyNewFrom, and drawing is handed to the attached GXControl.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Cloneable and Serializable; clone gives the copy its own border arrays, while object fields such
 * as colors, font, control and baseStyle stay shared.
 */
public class GXStyle implements Cloneable, Serializable
{
	/**
	 * Mode codes read by changeStyle: 0 fills gaps, 1 overrides, 2 copies, and 3 and 4 both clear
	 * the include flags that the other style sets.
	 */
	public final static int coMtApplyNew	= 0;
	public final static int coMtOverride	= 1;
	public final static int coMtCopy		= 2;
	public final static int coMtExclude	= 3;
	public final static int coMtRemove	= 4;
	
	/**
	 * Second names for the same mode codes, so gxCopy == coMtCopy == 2 and either can be passed to
	 * changeStyle.
	 */
	public final static int gxApplyNew	= coMtApplyNew;
	public final static int gxOverride	= coMtOverride;
	public final static int gxCopy		= coMtCopy;
	public final static int gxExclude	= coMtExclude;
	public final static int gxRemove	= coMtRemove;
	
	/**
	 * Values for draw3dFrame; the field starts at co3dFrameNone (0).
	 */
	public final static int co3dFrameNone 	 = 0;
	public final static int co3dFrameNormal  = 1;
	public final static int co3dFrameRaised  = 2;
	public final static int co3dFrameInset   = 3;
	
	/**
	 * Bottom is 2 and Center is 3, so these constants do not run in screen order; compare against
	 * the constants, not against numeric order.
	 */
	public final static int coVertAlignTop 	  = 1;
	public final static int coVertAlignCenter  = 3;
	public final static int coVertAlignBottom  = 2;
	
	/**
	 * As with the vertical set, Right is 2 and Center is 3.
	 */
	public final static int coHorzAlignLeft	  = 1;
	public final static int coHorzAlignCenter  = 3;
	public final static int coHorzAlignRight	  = 2;
	
	/**
	 * Indexes into borders and includeBorders, both of length 4, so only 0 to 3 are valid and any
	 * other index throws ArrayIndexOutOfBoundsException.
	 */
	public final static int coBorderTop    = 0;
	public final static int coBorderLeft   = 1;
	public final static int coBorderBottom = 2;
	public final static int coBorderRight  = 3;
	
	/**
	 * Receives onSetGXStyle notifications from setValue and setChoice and does the painting for
	 * doPaint; while it is null, both calls do nothing.
	 */
	public GXControl control;
	public int horizontalAlignment, verticalAlignment;
	public int maxLength;
	public Color  background, foreground;
	/**
	 * One color per side, indexed by the coBorder constants; each entry has its own include flag
	 * in includeBorders.
	 */
	public Color  borders[];
	public Font  font;
	public String value, choice;
	public Object data;
	/**
	 * Starts at co3dFrameNone, but equals only compares it when includeDraw3dFrame is set.
	 */
	public int draw3dFrame = GXStyle.co3dFrameNone;
	public boolean readOnly;
	public boolean wrapText;
	public boolean allowEnter;
	public boolean enabled;
	public boolean covered;
	/**
	 * Next style in the chain that loadBaseStyle walks; it is only followed while includeBaseStyle
	 * is true.
	 */
	public GXStyle baseStyle;

	/**
	 * Include flags: true means this style sets the matching attribute. Merging, equality and
	 * clearing all test these flags rather than the attribute values themselves.
	 */
	public boolean includeValue, includeChoice;
	public boolean includeReadOnly = false, includeData = false;
	public boolean includeCovered, includeWrapText, includeEnabled, includeMaxLength;
	public boolean includeForeground, includeBackground;
	public boolean includeDraw3dFrame;
	public boolean includeBorders[];
	public boolean includeAllowEnter;
	public boolean includeHorizontalAlignment, includeVerticalAlignment;
	public boolean includeControl;
	/**
	 * Although declared true here, the constructor's clearAllIncludes runs after field
	 * initializers and sets it to false, so a new style starts with no font included.
	 */
	public boolean includeFont = true;
	public boolean includeBaseStyle;
	public String  userAttrs;
	public boolean includeUserAttrs = false;

	/**
	 * Each pair is an include flag followed by the setting it guards.
	 */
	public boolean includeFloatCell,     floatCell;
	public boolean includeFloodCell,     floodCell;
	public boolean includeMergeCell;
	/**
	 * Modes for mergeCell. These are static but not final, so a write to any of them changes the
	 * mode value seen by all styles.
	 */
	public static int MERGE_DISABLED  = 0;
	public static int MERGE_COMPVALUE = 1;
	public static int MERGE_COMPSTYLE = 2;
	/**
	 * The default is MERGE_COMPVALUE, but includeMergeCell stays false until setMergeCell or one
	 * of the merge methods sets it.
	 */
	public int mergeCell = MERGE_COMPVALUE;
	
	/**
	 * Arrays are allocated before clearAllIncludes because that method writes into includeBorders.
	 */
	public GXStyle()
	{
		borders = new Color[4];
		includeBorders = new boolean[4];

		// Leaves every include flag false, including includeFont, and nulls value and choice.
		clearAllIncludes();

		includeValue   = false;
		includeChoice = false;		
	}
	public boolean getIncludeReadOnly(){return includeReadOnly;}
	public void setIncludeReadOnly(boolean include){includeReadOnly = include;}
	/**
	 * @return specifies whether the cell content can be edited.
	 */	
	public boolean getReadOnly(){return readOnly;}
	/**
	 * Sets whether the cell content can be edited.<br>
	 * <br>
	 * @param readOnly true if cell contents cannot be edited
	 */	
	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
		includeReadOnly = true;
	}
	public boolean getIncludeValue(){return includeValue;}
	public boolean getIncludeChoice(){return includeChoice;}
	/**
	 * Turning the flag off also drops the stored string, so a later getValue returns null; turning
	 * it on keeps whatever value is already held.
	 */
	public void setIncludeValue(boolean include)
	{
		if (!include)
			value = null;

		this.includeValue = include;
	}
	/**
	 * Same rule as setIncludeValue: clearing the flag nulls the stored choice.
	 */
	public void setIncludeChoice(boolean include)
	{
		if (!include)
			choice = null;

		this.includeChoice = include;
	}
	/**
	 * @return the string value currently displayed at this cell position in the display
	 */	
	public String getValue() {return value;}
	public boolean getIncludeData(){return includeData;}
	public void setIncludeData(boolean include)
	{
		this.includeData = include;
	}
	public Object getData()
	{
		return this.data;
	}
	public void setData(Object data)
	{
		// The include flag follows nullness: setData(null) clears the flag and stores null, and
		// any other object sets it.
		setIncludeData(data != null);
		this.data = data;
	}
	/**
	 * @return the choice string
	 */	
	public String getChoice() {return choice;}
	/**
	 * Causes the cell's value to be displayed in the window.
	 * <br>
	 * @param s the string value to display
	 */
	public GXStyle setValue(String s) 
	{
		// Always notifies the control, when one is attached.
		return setValue(s, true);
	}
	/**
	 * Sets the choice string and notifies the control.
	 * <br>
	 * @param s the choice string
	 */
	public GXStyle setChoice(String s) 
	{
		return setChoice(s, true);
	}
	/**
	 * Sets the cell's value; a null value leaves the current value unchanged.
	 * <br>
	 * @param s the string value to display
	 * @param repaint true - notify the control so the cell is redrawn
	 */
	public GXStyle setValue(String s, boolean repaint)
	{
		// A null string changes neither the value nor its flag. The control is still notified
		// below when repaint is true.
		if(s != null)
		{
			value = s;
			setIncludeValue(true);
		}

		// The notification runs on every call with repaint true, even when s was null and nothing
		// changed. The merge methods pass false so a merge causes no redraw.
		if(control != null && repaint)
			control.onSetGXStyle(this, true);

		return this;
	}
	/**
	 * Sets the choice string; a null string leaves the current choice unchanged.
	 * <br>
	 * @param s the choice string
	 * @param repaint true - notify the control so the cell is redrawn
	 */
	public GXStyle setChoice(String s, boolean repaint)
	{
		// Works like setValue(String, boolean): null keeps the current choice, and the notify step
		// does not depend on s.
		if(s != null)
		{
			choice = s;
			setIncludeChoice(true);
		}

		if(control != null && repaint)
			control.onSetGXStyle(this, true);

		return this;
	}
	public boolean getIncludeCovered(){return includeCovered;}
	public void setIncludeCovered(boolean include)
	{
		this.includeCovered = include;
	}
	/**
	 * Like the other plain setters, this marks the attribute as included together with storing it.
	 */
	public void setCovered(boolean c){covered = c; includeCovered = true;}
	public boolean isCovered(){return covered;}
	/**
	 * @return whether the wrap text setting is included
	 */	
	public boolean getIncludeWrapText(){return includeWrapText;}
	public void setIncludeWrapText(boolean include){includeWrapText = include;}
	/**
	 * Sets whether text wraps in the cell.
	 */	
	public GXStyle setWrapText(boolean wrap)
	{
		wrapText = wrap;
		includeWrapText = true;
		
		return this;
	}
	/**
	 * @return whether wrapping is set true or false
	 */	
	public boolean getWrapText() {return wrapText;}
	public boolean getIncludeEnabled(){return includeEnabled;}
	
	public void setIncludeEnabled(boolean include)
	{
		this.includeEnabled = include;
	}

	/**
	 * sets whether the control is enabled or disabled.
	 */	
	public GXStyle setEnabled(boolean enable)
	{
		enabled = enable;
		includeEnabled = true;

		return this;
	}
	/**
	 * @return whether the control is enabled
	 */	
	public boolean getEnabled() {return enabled;}
	public boolean getIncludeMaxLength(){return includeMaxLength;}
	
	public void setIncludeMaxLength(boolean include)
	{
		this.includeMaxLength = include;
	}

	/**
	 * Sets the maximum number of characters that can be entered in the field.
	 */
	public GXStyle setMaxLength(int len)
	{
		this.maxLength = len;
		includeMaxLength = true;

		return this;
	}
	/**
	 * @return the maximum number of characters a user can type into the field
	 */	
	public int	getMaxLength() {return maxLength;}
	public boolean getIncludeForeground(){return this.includeForeground;}
	
	public void setIncludeForeground(boolean include)
	{
		this.includeForeground = include;
	}
	/**
	 * @return the Color used for the cell foreground
	 */	
	public Color	getForeground() {return foreground;}
	/**
	 * @param color the Color used for the cell foreground
	 */	
	public GXStyle setForeground(Color color) 
	{
		foreground = color;
		setIncludeForeground(true);

		return this;
	}
	public boolean getIncludeBackground(){return this.includeBackground;}
	
	public void setIncludeBackground(boolean include)
	{
		this.includeBackground = include;
	}
	/**
	 * @return the Color used for the cell background
	 */	
	public Color getBackground() {return background;}
	/**
	 * @param color the Color used for the cell background
	 */	
	public GXStyle setBackground(Color color)
	{
		background = color;
		setIncludeBackground(true);

		return this;
	}
	public boolean getIncludeDraw3dFrame(){return this.includeDraw3dFrame;}	
	public void setIncludeDraw3dFrame(boolean include)
	{
		this.includeDraw3dFrame = include;
	}
	/**
	 * @return the 3-D frame style the cell is drawn with
	 */	
	public int getDraw3dFrame() {return draw3dFrame;}
	/**
	 * @param set3dFrame the 3-D frame style (one of the co3dFrame constants)
	 */	
	public GXStyle setDraw3dFrame(int set3dFrame)
	{
		draw3dFrame = set3dFrame;
		setIncludeDraw3dFrame(true);

		return this;
	}
	/**
	 * index must be one of the coBorder constants, 0 to 3.
	 */
	public boolean getIncludeBorders(int index){return this.includeBorders[index];}
	
	public void setIncludeBorders(boolean include, int index)
	{
		this.includeBorders[index] = include;
	}
	/**
	 * @return the Color used for the cell border
	 */	
	public Color getBorders(int index) {return borders[index];}
	/**
	 * @param color the Color used for the border between cells
	 */	
	public GXStyle setBorders(int index, Color color)
	{
		// A null color is stored and still marked as included, unlike setFont, which ignores null.
		borders[index] = color;
		setIncludeBorders(true, index);

		return this;
	}
	/**
	 * Sets all four sides at once and includes each of them; the order of the sides makes no
	 * difference.
	 */
	public GXStyle setBorders(Color color)
	{
		this.borders[coBorderTop] = color;
		this.borders[coBorderBottom] = color;
		this.borders[coBorderLeft] = color;
		this.borders[coBorderRight] = color;
		this.includeBorders[coBorderTop] = true;
		this.includeBorders[coBorderBottom] = true;
		this.includeBorders[coBorderLeft] = true;
		this.includeBorders[coBorderRight] = true;

		return this;
	}
	public boolean getIncludeAllowEnter(){return this.includeAllowEnter;}
	
	public void setIncludeAllowEnter(boolean include)
	{
		this.includeAllowEnter = include;
	}

	public boolean getAllowEnter(){return this.allowEnter;}

	public GXStyle setAllowEnter(boolean allow)
	{
		allowEnter = allow;
		setIncludeAllowEnter(true);

		return this;
	}

	public boolean	getIncludeHorizontalAlignment() {return includeHorizontalAlignment;}

	public void setIncludeHorizontalAlignment(boolean include)
	{
		this.includeHorizontalAlignment = include;
	}
	
	public int getHorizontalAlignment() {return horizontalAlignment;}
	
	public GXStyle setHorizontalAlignment(int horizontalAlignment)
	{
		this.horizontalAlignment = horizontalAlignment;
		setIncludeHorizontalAlignment(true);

		return this;
	}

	public boolean	getIncludeVerticalAlignment() {return includeVerticalAlignment;}

	public void setIncludeVerticalAlignment(boolean include) 
	{
		this.includeVerticalAlignment = include;
	}
	
	public int getVerticalAlignment() {return verticalAlignment;}
	
	public GXStyle setVerticalAlignment(int verticalAlignment)
	{
		this.verticalAlignment = verticalAlignment;
		setIncludeVerticalAlignment(true);

		return this;
	}
	public boolean	getIncludeControl() 
	{
		return includeControl;
	}
	public void setIncludeControl(boolean include)
	{
		this.includeControl = include;
	}
	public GXControl getControl()
	{
		return control;
	}
	public GXStyle setControl(GXControl control)
	{
		this.control = control;
		setIncludeControl(true);

		return this;
	}
	
	public boolean getIncludeFont(){return this.includeFont;}
	
	public void setIncludeFont(boolean include)
	{
		this.includeFont = include;
	}
	
	public Font getFont() {return font;}
	
	public GXStyle setFont(Font font)
	{
		// A null font is ignored and leaves includeFont unchanged, so setFont(null) cannot clear a
		// font; setIncludeFont(false) is the way to drop it.
		if(font != null)
		{
			this.font = font;
			setIncludeFont(true);
		}

		return this;
	}
	public boolean getIncludeBaseStyle(){return this.includeBaseStyle;}
	public void setIncludeBaseStyle(boolean include)
	{
		this.includeBaseStyle = include;
	}
	public GXStyle getBaseStyle(){return this.baseStyle;}
	public GXStyle setBaseStyle(GXStyle baseStyle)
	{
		this.baseStyle = baseStyle;
		setIncludeBaseStyle(true);

		return this;
	}
	/**
	 * Only unset attributes are filled, so the nearest style in the chain wins. Example: this sets
	 * foreground, base A sets foreground red and background blue, and A's base B sets background
	 * green; the result keeps its own foreground and takes blue, and B's green is never used.
	 */
	public void loadBaseStyle()
	{
		GXStyle style = this;

		// walk the base style chain, filling in attributes not yet set
		while(style.getIncludeBaseStyle())
		{ 
			// applyNewFrom does not replace this style's baseStyle here, because includeBaseStyle
			// is already true; each step's own baseStyle decides where the walk goes next.
			style = style.getBaseStyle();
			applyNewFrom(style);
		}
	}
	public boolean getIncludeUserAttrs(){return this.includeUserAttrs;}	
	public void setIncludeUserAttrs(boolean include)
	{
		this.includeUserAttrs = include;
	}

	public String getUserAttrs()
	{
		return userAttrs;
		
	}
	public void setUserAttrs(String attrs)
	{
		this.userAttrs = attrs;
		this.includeUserAttrs = true;
	}
	public boolean getIncludeFloatCell(){return this.includeFloatCell;}
	
	public void setIncludeFloatCell(boolean include)
	{
		this.includeFloatCell = include;
	}
	
	public boolean getFloatCell() 
	{
		return floatCell;
	}
	
	public void setFloatCell(boolean floating)
	{
		floatCell = floating;
		includeFloatCell = true;
	}
	public boolean getIncludeFloodCell(){return this.includeFloodCell;}
	
	public void setIncludeFloodCell(boolean include)
	{
		this.includeFloodCell = include;
	}
	
	public boolean getFloodCell() 
	{
		return floodCell;
	}
	
	public void setFloodCell(boolean floating)
	{
		floodCell = floating;
		includeFloodCell = true;
	}
	public boolean getIncludeMergeCell(){return this.includeMergeCell;}
	
	public void setIncludeMergeCell(boolean include)
	{
		includeMergeCell = include;
	}
	
	public int getMergeCell() 
	{
		return mergeCell;
	}
	
	public void setMergeCell(int merge)
	{
		mergeCell = merge;
		includeMergeCell = true;
	}
	/**
	 * Resets each include flag through its setter, so value and choice are also nulled; the other
	 * attribute values stay in their fields but are ignored wherever flags are tested.
	 */
	public void clearAllIncludes()
	{
		setIncludeValue(false);
		setIncludeChoice(false);
		setIncludeData(false);
		setIncludeForeground(false);
		setIncludeBackground(false);
		setIncludeDraw3dFrame(false);
		setIncludeBorders(false, coBorderTop);
		setIncludeBorders(false, coBorderLeft);
		setIncludeBorders(false, coBorderBottom);
		setIncludeBorders(false, coBorderRight);
		setIncludeAllowEnter(false);
		setIncludeReadOnly(false);
		setIncludeCovered(false);
		setIncludeWrapText(false);
		setIncludeMaxLength(false);
		setIncludeEnabled(false);
		setIncludeHorizontalAlignment(false);
		setIncludeVerticalAlignment(false);
		setIncludeControl(false);
		setIncludeFont(false);
		setIncludeBaseStyle(false);
		setIncludeUserAttrs(false);
		setIncludeFloatCell(false);
		setIncludeFloodCell(false);
		setIncludeMergeCell(false);
	}
	
	/**
	 * Picks the merge rule by mode. The other style is only read, never changed.
	 */
	public void changeStyle(GXStyle style, int styleAttributesMethod)
	{
		switch(styleAttributesMethod)
		{
		// An unknown mode reaches GXDebug.assertNonZero with zero and none of the merge methods
		// run.
		default:
			GXDebug.assertNonZero(0L);
			break;

		case coMtApplyNew:
			applyNewFrom(style);
			break;

		case coMtOverride:
			overrideWith(style);
			break;

		case coMtCopy:
			copyFrom(style);
			break;

		// Both modes do the same thing: turn off here the attributes the other style sets.
		case coMtExclude:
		case coMtRemove:
			clearIncludesOf(style);
			break;
		}
	}
	/**
	 * Only flags change, never values; attributes the other style does not include keep their
	 * state. Example: if the other style includes only foreground, this style's includeForeground
	 * becomes false and every other flag is left alone. Value and choice are also nulled when they
	 * are dropped.
	 */
	public final void clearIncludesOf(GXStyle style)
	{		
		if(style.getIncludeValue())
			setIncludeValue(false);
		if(style.getIncludeChoice())
			setIncludeChoice(false);
		if(style.getIncludeData())
			setIncludeData(false);
		if(style.getIncludeUserAttrs())
			setIncludeUserAttrs(false);
		if(style.getIncludeForeground())
			setIncludeForeground(false);
		if(style.getIncludeBackground())
			setIncludeBackground(false);
		if(style.getIncludeDraw3dFrame())
			setIncludeDraw3dFrame(false);
		if(style.getIncludeBorders(coBorderTop))
			setIncludeBorders(false, coBorderTop);
		if(style.getIncludeBorders(coBorderLeft))
			setIncludeBorders(false, coBorderLeft);
		if(style.getIncludeBorders(coBorderBottom))
			setIncludeBorders(false, coBorderBottom);
		if(style.getIncludeBorders(coBorderRight))
			setIncludeBorders(false, coBorderRight);
		if(style.getIncludeAllowEnter())
			setIncludeAllowEnter(false);
		if(style.getIncludeReadOnly())
			setIncludeReadOnly(false);
		if(style.getIncludeCovered())
			setIncludeCovered(false);
		if(style.getIncludeWrapText())
			setIncludeWrapText(false);
		if(style.getIncludeEnabled())
			setIncludeEnabled(false);
		if(style.getIncludeMaxLength())
			setIncludeMaxLength(false);
		if(style.getIncludeHorizontalAlignment())
			setIncludeHorizontalAlignment(false);
		if(style.getIncludeVerticalAlignment())
			setIncludeVerticalAlignment(false);
		if(style.getIncludeControl())
			setIncludeControl(false);
		if(style.getIncludeFont())
			setIncludeFont(false);
		if(style.getIncludeBaseStyle())
			setIncludeBaseStyle(false);
		if(style.getIncludeFloatCell())
			setIncludeFloatCell(false);
		if(style.getIncludeFloodCell())
			setIncludeFloodCell(false);
		if(style.getIncludeMergeCell())
			setIncludeMergeCell(false);
	}
	/**
	 * Each setter raises the include flag, and the line after it overwrites that flag with the
	 * source's, so the pair order matters. For value and choice, a null from the source keeps this
	 * style's string unless the source flag is false, in which case the string is cleared; a null
	 * source font likewise keeps this font.
	 */
	public final void copyFrom(GXStyle style)
	{
		setValue(style.getValue(), false);
		setIncludeValue(style.getIncludeValue());

		setChoice(style.getChoice(), false);
		setIncludeChoice(style.getIncludeChoice());

		// setData sets the flag from nullness, and the next line then forces it to the source
		// flag.
		setData(style.getData());
		setIncludeData(style.getIncludeData());

		setUserAttrs(style.getUserAttrs());
		setIncludeUserAttrs(style.getIncludeUserAttrs());

		setForeground(style.getForeground());
		setIncludeForeground(style.getIncludeForeground());

		setBackground(style.getBackground());
		setIncludeBackground(style.getIncludeBackground());

		setDraw3dFrame(style.getDraw3dFrame());
		setIncludeDraw3dFrame(style.getIncludeDraw3dFrame());

		// All four colors are stored first, which marks all four as included; the next four lines
		// then restore the source's per-side flags.
		setBorders(coBorderTop, style.getBorders(coBorderTop));
		setBorders(coBorderLeft, style.getBorders(coBorderLeft));
		setBorders(coBorderBottom, style.getBorders(coBorderBottom));
		setBorders(coBorderRight, style.getBorders(coBorderRight));

		setIncludeBorders(style.getIncludeBorders(coBorderTop), coBorderTop);
		setIncludeBorders(style.getIncludeBorders(coBorderLeft), coBorderLeft);
		setIncludeBorders(style.getIncludeBorders(coBorderBottom), coBorderBottom);
		setIncludeBorders(style.getIncludeBorders(coBorderRight), coBorderRight);

		setAllowEnter(style.getAllowEnter());
		setIncludeAllowEnter(style.getIncludeAllowEnter());

		setReadOnly(style.getReadOnly());
		setIncludeReadOnly(style.getIncludeReadOnly());

		setCovered(style.isCovered());
		setIncludeCovered(style.getIncludeCovered());

		setWrapText(style.getWrapText());
		setIncludeWrapText(style.getIncludeWrapText());

		setEnabled(style.getEnabled());
		setIncludeEnabled(style.getIncludeEnabled());

		setMaxLength(style.getMaxLength());
		setIncludeMaxLength(style.getIncludeMaxLength());

		// Both alignment values are stored before either flag is copied, so the flag order among
		// these four lines does not matter.
		setHorizontalAlignment(style.getHorizontalAlignment());
		setVerticalAlignment(style.getVerticalAlignment());
		setIncludeVerticalAlignment(style.getIncludeVerticalAlignment());
		setIncludeHorizontalAlignment(style.getIncludeHorizontalAlignment());

		// control is copied by reference, so both styles then notify and draw through the same
		// control.
		setControl(style.getControl());
		setIncludeControl(style.getIncludeControl());

		setFont(style.getFont());
		setIncludeFont(style.getIncludeFont());

		setBaseStyle(style.getBaseStyle());
		setIncludeBaseStyle(style.getIncludeBaseStyle());

		setMergeCell(style.getMergeCell());
		setIncludeMergeCell(style.getIncludeMergeCell());

		setFloatCell(style.getFloatCell());
		setIncludeFloatCell(style.getIncludeFloatCell());

		setFloodCell(style.getFloodCell());
		setIncludeFloodCell(style.getIncludeFloodCell());
	}

	/**
	 * For each attribute, copies from the other style only when this style lacks it and the other
	 * has it, so values already set here are never replaced. The border sides are handled one by
	 * one, so a style that sets only its top border can still take left, bottom and right from the
	 * other. Repaint is off for value and choice.
	 */
	public final void applyNewFrom(GXStyle style)
	{
		if(!getIncludeValue() && style.getIncludeValue())
			setValue(style.getValue(), false);
		if(!getIncludeChoice() && style.getIncludeChoice())
			setChoice(style.getChoice(), false);
		if(!getIncludeData() && style.getIncludeData())
			setData(style.getData());
		if(!getIncludeUserAttrs() && style.getIncludeUserAttrs())
			setUserAttrs(style.getUserAttrs());
		if(!getIncludeForeground() && style.getIncludeForeground())
			setForeground(style.getForeground());
		if(!getIncludeBackground() && style.getIncludeBackground())
			setBackground(style.getBackground());
		if(!getIncludeDraw3dFrame() && style.getIncludeDraw3dFrame())
			setDraw3dFrame(style.getDraw3dFrame());
		if(!getIncludeBorders(coBorderTop) && style.getIncludeBorders(coBorderTop))
			setBorders(coBorderTop, style.getBorders(coBorderTop));
		if(!getIncludeBorders(coBorderLeft) && style.getIncludeBorders(coBorderLeft))
			setBorders(coBorderLeft, style.getBorders(coBorderLeft));
		if(!getIncludeBorders(coBorderBottom) && style.getIncludeBorders(coBorderBottom))
			setBorders(coBorderBottom, style.getBorders(coBorderBottom));
		if(!getIncludeBorders(coBorderRight) && style.getIncludeBorders(coBorderRight))
			setBorders(coBorderRight, style.getBorders(coBorderRight));
		if(!getIncludeAllowEnter() && style.getIncludeAllowEnter())
			setAllowEnter(style.getAllowEnter());
		if(!getIncludeReadOnly() && style.getIncludeReadOnly())
			setReadOnly(style.getReadOnly());
		if(!getIncludeCovered() && style.getIncludeCovered())
			setCovered(style.isCovered());
		if(!getIncludeWrapText() && style.getIncludeWrapText())
			setWrapText(style.getWrapText());
		if(!getIncludeEnabled() && style.getIncludeEnabled())
			setEnabled(style.getEnabled());
		if(!getIncludeMaxLength() && style.getIncludeMaxLength())
			setMaxLength(style.getMaxLength());
		if(!getIncludeHorizontalAlignment() &&
			style.getIncludeHorizontalAlignment())
			setHorizontalAlignment(style.getHorizontalAlignment());
		if(!getIncludeVerticalAlignment() &&
			style.getIncludeVerticalAlignment())
			setVerticalAlignment(style.getVerticalAlignment());
		if(!getIncludeControl() &&
			style.getIncludeControl())
			setControl(style.getControl());
		// The source font is only taken when it is non-null, because setFont ignores null; in that
		// case includeFont stays false.
		if(!getIncludeFont() && style.getIncludeFont())
			setFont(style.getFont());
		if(!getIncludeBaseStyle() && style.getIncludeBaseStyle())
			setBaseStyle(style.getBaseStyle());
		if(!getIncludeMergeCell() && style.getIncludeMergeCell())
			setMergeCell(style.getMergeCell());
		if(!getIncludeFloatCell() && style.getIncludeFloatCell())
			setFloatCell(style.getFloatCell());
		if(!getIncludeFloodCell() && style.getIncludeFloodCell())
			setFloodCell(style.getFloodCell());
	}

	/**
	 * Takes every attribute the other style includes, whether or not this style already had it,
	 * and leaves the rest untouched. Example: if this style sets red foreground and blue
	 * background and the other sets only green foreground, the result is green on blue.
	 */
	public final void overrideWith(GXStyle style)
	{
		if(style.getIncludeValue())
			setValue(style.getValue(), false);
		if(style.getIncludeChoice())
			setChoice(style.getChoice(), false);
		if(style.getIncludeData())
			setData(style.getData());
		if(style.getIncludeUserAttrs())
			setUserAttrs(style.getUserAttrs());
		if(style.getIncludeForeground())
			setForeground(style.getForeground());
		if(style.getIncludeBackground())
			setBackground(style.getBackground());
		if(style.getIncludeDraw3dFrame())
			setDraw3dFrame(style.getDraw3dFrame());
		if(style.getIncludeBorders(coBorderTop))
			setBorders(coBorderTop, style.getBorders(coBorderTop));
		if(style.getIncludeBorders(coBorderLeft))
			setBorders(coBorderLeft, style.getBorders(coBorderLeft));
		if(style.getIncludeBorders(coBorderBottom))
			setBorders(coBorderBottom, style.getBorders(coBorderBottom));
		if(style.getIncludeBorders(coBorderRight))
			setBorders(coBorderRight, style.getBorders(coBorderRight));
		if(style.getIncludeAllowEnter())
			setAllowEnter(style.getAllowEnter());
		if(style.getIncludeReadOnly())
			setReadOnly(style.getReadOnly());
		if(style.getIncludeCovered())
			setCovered(style.isCovered());
		if(style.getIncludeWrapText())
			setWrapText(style.getWrapText());
		if(style.getIncludeEnabled())
			setEnabled(style.getEnabled());
		if(style.getIncludeMaxLength())
			setMaxLength(style.getMaxLength());
		if(style.getIncludeHorizontalAlignment())
			setHorizontalAlignment(style.getHorizontalAlignment());
		if(style.getIncludeVerticalAlignment())
			setVerticalAlignment(style.getVerticalAlignment());
		if(style.getIncludeControl())
			setControl(style.getControl());
		if(style.getIncludeFont())
			setFont(style.getFont());
		if(style.getIncludeBaseStyle())
			setBaseStyle(style.getBaseStyle());
		if(style.getIncludeMergeCell())
			setMergeCell(style.getMergeCell());
		if(style.getIncludeFloatCell())
			setFloatCell(style.getFloatCell());
		if(style.getIncludeFloodCell())
			setFloodCell(style.getFloodCell());
	}

	/**
	 * An overload taking GXStyle, not Object.equals, so collections that call equals(Object) do
	 * not use it. For most attributes both flags must match and values are compared only when
	 * included. allowEnter, readOnly, wrapText, enabled, maxLength, floatCell and floodCell
	 * compare their values even when not included. covered is not compared, and control and
	 * baseStyle only by flag.
	 */
	public boolean equals(GXStyle style)
	{
		if(getIncludeValue() != style.getIncludeValue())
			return false;
		// String, Color and Font comparisons call equals on this style's value, so an included
		// attribute whose value is null throws NullPointerException here.
		if(getIncludeValue() && !getValue().equals(style.getValue()))
			return false;

		if (getIncludeChoice() != style.getIncludeChoice())
			return false;
		if (getIncludeChoice() && !getChoice().equals(style.getChoice()))
			return false;

		// For data, user attributes, colors, frame and borders, the value check runs before the
		// flag check; the result is the same as for the other order.
		if(getIncludeData() && !getData().equals(style.getData()))
			return false;
		if(getIncludeData() != style.getIncludeData())
			return false;

		if(getIncludeUserAttrs() && !getUserAttrs().equals(style.getUserAttrs()))
			return false;
		if(getIncludeUserAttrs() != style.getIncludeUserAttrs())
			return false;

		if(getIncludeForeground() && !getForeground().equals(style.getForeground()))
			return false;
		if(getIncludeForeground() != style.getIncludeForeground())
			return false;

		if(getIncludeBackground() && !getBackground().equals(style.getBackground()))
			return false;
		if(getIncludeBackground() != style.getIncludeBackground())
			return false;

		if(getIncludeDraw3dFrame() && !(getDraw3dFrame() == style.getDraw3dFrame()))
			return false;
		if(getIncludeDraw3dFrame() != style.getIncludeDraw3dFrame())
			return false;

		if(getIncludeBorders(coBorderTop) && !getBorders(coBorderTop).equals(
			style.getBorders(coBorderTop)))
			return false;
		if(getIncludeBorders(coBorderLeft) && !getBorders(coBorderLeft).equals(
			style.getBorders(coBorderLeft)))
			return false;
		if(getIncludeBorders(coBorderBottom) && !getBorders(coBorderBottom).equals(
			style.getBorders(coBorderBottom)))
			return false;
		if(getIncludeBorders(coBorderRight) && !getBorders(coBorderRight).equals(
			style.getBorders(coBorderRight)))
			return false;

		if(getIncludeBorders(coBorderTop) != style.getIncludeBorders(coBorderTop))
			return false;
		if(getIncludeBorders(coBorderLeft) != style.getIncludeBorders(coBorderLeft))
			return false;
		if(getIncludeBorders(coBorderBottom) != style.getIncludeBorders(coBorderBottom))
			return false;
		if(getIncludeBorders(coBorderRight) != style.getIncludeBorders(coBorderRight))
			return false;

		// Because these values are compared even when neither style includes them, two styles with
		// allowEnter false in both flags but different stored booleans count as unequal.
		if(getIncludeAllowEnter() != style.getIncludeAllowEnter())
			return false;
		if(getAllowEnter() != style.getAllowEnter())
			return false;

		if(getIncludeReadOnly() != style.getIncludeReadOnly())
			return false;
		if(getReadOnly() != style.getReadOnly())
			return false;

		if(getIncludeWrapText() != style.getIncludeWrapText())
			return false;
		if(getWrapText() != style.getWrapText())
			return false;

		if(getIncludeEnabled() != style.getIncludeEnabled())
			return false;
		if(getEnabled() != style.getEnabled())
			return false;

		if(getIncludeMaxLength() != style.getIncludeMaxLength())
			return false;
		if(getMaxLength() != style.getMaxLength())
			return false;

		if(getIncludeHorizontalAlignment() !=
			style.getIncludeHorizontalAlignment())
			return false;
		if(getIncludeHorizontalAlignment() &&
			getHorizontalAlignment() != style.getHorizontalAlignment())
			return false;

		if(getIncludeVerticalAlignment() !=
			style.getIncludeVerticalAlignment())
			return false;
		if(getIncludeVerticalAlignment() &&
			getVerticalAlignment() != style.getVerticalAlignment())
			return false;

		// Only the flags are checked: two different controls, or two different base styles, still
		// count as equal.
		if(getIncludeControl() != style.getIncludeControl())
			return false;

		if(getIncludeFont() != style.getIncludeFont())
			return false;
		if(getIncludeFont() && !getFont().equals(style.getFont()))
			return false;

		if(getIncludeBaseStyle() != style.getIncludeBaseStyle())
			return false;

		if(getIncludeMergeCell() != style.getIncludeMergeCell())
			return false;
		if(getIncludeMergeCell() && 
			getMergeCell() != style.getMergeCell())
			return false;

		if(getIncludeFloatCell() != style.getIncludeFloatCell())
			return false;
		if(getFloatCell() != style.getFloatCell())
			return false;

		if(getIncludeFloodCell() != style.getIncludeFloodCell())
			return false;
		if(getFloodCell() != style.getFloodCell())
			return false;

		return true;
	}
	
	/**
	 * Does nothing when no control is attached; otherwise the control draws the cell at the given
	 * rectangle with this style.
	 */
	public void doPaint(Graphics g, Rectangle r, int rowIndex, int colIndex)
	{
		if(control != null)
			control.draw(g, r, rowIndex, colIndex, this);
	}
	/**
	 * @return a clone of this cell
	 */
	public synchronized Object clone()
	{
	    try
	    {
	    	// Object.clone copies fields shallowly, so the two style objects share every
	    	// referenced object at this point.
	    	GXStyle style = (GXStyle) super.clone();
	    	// The border arrays are cloned so that setBorders or setIncludeBorders on the copy
	    	// does not change this style's sides; the Color objects inside them are still shared.
	    	style.borders = borders.clone();
	    	style.includeBorders = includeBorders.clone();
	    	return style;
	    }
	    catch (CloneNotSupportedException e)
	    {
	    	// this shouldn't happen, since we are Cloneable
	    	throw new InternalError();
	    }
	}
}
