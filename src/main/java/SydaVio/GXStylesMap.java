package SydaVio;

import java.awt.Font;
import java.awt.SystemColor;
import java.io.Serializable;

/**
 * Getters return the held objects, which are null until a setter or setDefaultStyles runs.
 */
public class GXStylesMap implements Serializable
{
	/** Стиль по умолчанию */
	private GXStyle standardStyle;
	/** Стиль для заголовков колонок */
	private GXStyle colHeaderStyle;
	/** Стиль для заголовков строк */
	private GXStyle rowHeaderStyle;
		
	/** Метод предоставляет доступ к стилю по умолчанию */
	public GXStyle getStandardStyle()
	{
		return standardStyle;
	}
	
	/** Метод предоставляет доступ к стилю заголовков колонок */
	public GXStyle getColHeaderStyle()
	{
		return colHeaderStyle;
	}

	/** Метод предоставляет доступ к стилю заголовков строк */
	public GXStyle getRowHeaderStyle()
	{
		return rowHeaderStyle;
	}
	
	/** Метод предназначен для установки стиля 
	    по умолчани 

	    @param s новый стиль по умолчанию
	*/
	public void setStandardStyle(GXStyle s)
	{
		standardStyle = s;
	}

	/** Метод предназначен для установки стиля
	    заголовков строк

	    @param s новый стиль заголовков строк
	*/
	public void setRowHeaderStyle(GXStyle s)
	{
		rowHeaderStyle = s;
	}
	
	/** Метод предназначен для установки стиля
	    заголовков колонок

	    @param s новый стиль заголовков колонок
	*/
	public void setColHeaderStyle(GXStyle s)
	{
		colHeaderStyle = s;
	}
	
	
	/**
	 * Replaces all three styles with new objects, so references obtained earlier from the getters
	 * keep pointing to the old ones. Both header styles use the new standard style as their base
	 * and disallow Enter.
	 */
	public void setDefaultStyles()
	{
		standardStyle = new GXStyle();
		standardStyle.setFont(new Font("Dialog", Font.PLAIN, 12));
		standardStyle.setHorizontalAlignment(GXStyle.coHorzAlignLeft);
		standardStyle.setVerticalAlignment(GXStyle.coVertAlignTop);

		colHeaderStyle = new GXStyle();
		colHeaderStyle.setBackground(SystemColor.control);
		colHeaderStyle.setForeground(SystemColor.controlText);
		colHeaderStyle.setDraw3dFrame(GXStyle.co3dFrameRaised);
		colHeaderStyle.setAllowEnter(false);
		colHeaderStyle.setBaseStyle(standardStyle);
		colHeaderStyle.
			setHorizontalAlignment(GXStyle.coHorzAlignCenter);
		colHeaderStyle.
			setVerticalAlignment(GXStyle.coVertAlignCenter);

		rowHeaderStyle = new GXStyle();    
		rowHeaderStyle.setBackground(SystemColor.control);
		rowHeaderStyle.setForeground(SystemColor.controlText);
		rowHeaderStyle.setDraw3dFrame(GXStyle.co3dFrameRaised);
		rowHeaderStyle.setAllowEnter(false);
		rowHeaderStyle.setBaseStyle(standardStyle);
		rowHeaderStyle.
			setHorizontalAlignment(GXStyle.coHorzAlignRight);
		rowHeaderStyle.
			setVerticalAlignment(GXStyle.coVertAlignCenter);

	}
}
