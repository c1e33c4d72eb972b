/*
 * Text field that edits a grid cell's value in place. When onSetGXStyle is called with paint, it
 * loads font, text, wrapping, Enter handling, border, alignment, colors and a length limit from
 * the cell style; without paint it writes the typed text back into the style. Navigation keys, and
 * arrows that would move past the text edges, go to the grid's keyDown. Other keys must pass the
 * length limit and onValidateString before editing, and the grid is then told through
 * onTextModified. Cells are painted by the grid's label control.
 */
package SydaVio;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import unnamed.ParagraphTextField;

public class GXTextField extends ParagraphTextField implements GXControl, TextListener
{
	public GXCore1 core;

	/** Максимальное число символов в GXTextField */
	public int maxLength = -1;
	/**
	 * Set by every text change through textValueChanged and cleared when a style is loaded with
	 * paint; getModify reports it.
	 */
	public boolean modified = false;

	public GXTextField(GXCore1 core)
	{
		super();
		this.core = core;
		addTextListener(this);
		setHAlign(GXStyle.coHorzAlignLeft);
		setBorderStyle(GXStyle.co3dFrameNone);
		setInsets(new Insets(1,3,1,3));
		setAllowHScroll(true);
		setAllowEnter(false);
		setAutoWrap(false);
	}
	
	public GXCore1 grid()
	{
		return(core);
	}

	public void textValueChanged(TextEvent e)
	{
		modified = true;
	}

	public boolean getModify()
	{
		return(modified);
	}
	
	/** Метод настраивает поле ввода в соответствии
	    с параметрами стиля ячейки
	*/
	public void onInitGXControl(GXStyle style, GXTextField control)
	{

		// Each property is reset to a default before the style is read, so settings from the cell
		// edited before do not carry over when the style leaves them out.
		control.setHAlign(GXStyle.coHorzAlignLeft);
		control.setVAlign(GXStyle.coVertAlignTop);
		control.setBorderStyle(GXStyle.co3dFrameNone);
		setAllowHScroll(true);
		setAllowEnter(false);
		setAutoWrap(false);
		if (style.getIncludeFont())
			control.setFont(style.getFont());
		if (style.getIncludeValue())
			control.setText(style.getValue());
		else
			control.setText("");
		if (style.getIncludeWrapText())
			control.setAutoWrap(style.getWrapText());
		if (style.getIncludeAllowEnter())
			control.setAllowEnter(style.getAllowEnter());
		if (style.getIncludeDraw3dFrame())
			control.setBorderStyle(style.getDraw3dFrame());
		if (style.getIncludeHorizontalAlignment())
			control.setHAlign(style.getHorizontalAlignment());
		if (style.getIncludeVerticalAlignment())
			control.setVAlign(style.getVerticalAlignment());
		if (style.getIncludeBackground())
			control.setBackground(style.getBackground());
		else
			control.setBackground(grid().getBackground());

		if (style.getIncludeForeground())
			control.setForeground(style.getForeground());
		else
			control.setForeground(grid().getForeground());

		// A value of -1 means no limit; processKeyEvent checks it before accepting a key.
		if (style.getIncludeMaxLength())
			maxLength = style.getMaxLength();
		else
			maxLength = -1;
	}
   
	/** Метод вызывается при установки стиля на ячейке
	
	    @param paint - признак, указывающий на 
	    		наличие надобности перерисовки 
	*/
	public void onSetGXStyle(GXStyle st, boolean paint)
	{
		if(paint)
		{
			onInitGXControl(st,this);
			// Cleared after loading, so only later edits count as changes.
			modified = false;
		}
		else
		{
			st.setValue(super.getText(), false);
					
		}
	}
	
	/** Восстанавливает значение, аналогичное тому, которое 
	    было установлено при установки стиля на ячейке,
	    в стиле ячейки
	*/
	public boolean onCancelEdit()
	{
		// Takes the value from the grid's current cell style again, which drops whatever was
		// typed.
		setText(grid().getCurrentCellStyle().getValue());
		return(true);
	}
	
	/** Вызывающийся при необходимости проверки данных.
	    В данном случае false не возвращается
	*/
	public boolean onValidate()
	{
		return(true);
	}
	/**
	 * Checked with the whole text plus the new character before each key is accepted; here it
	 * accepts every string.
	 */
	public boolean onValidateString(String s)	
	{
		return(true);
	}
	
	/**
	 * Called when a key is refused; it does nothing here.
	 */
	public void onInvalidKeyPressed(char c)	{};
	
	public void draw(Graphics g, Rectangle rect, int row, int col,
		GXStyle style)

	{
		// The current cell is left to the live field on screen. Other cells and printed output are
		// drawn by control GXCore.LABEL, which must be a GXLabel.
		GXCell current = grid().getCurrentCell();
		if (current != null)

			if ((current.row == row) && (current.col == col))
				if (isShowing())
				{
					if (!(g instanceof PrintGraphics))
						return;
				}
		((GXLabel)grid().getGXControl(GXCore.LABEL)).draw(g, rect,
			row, col, style);

	}

	public void processKeyEvent(KeyEvent e)
	{
		// Only KEY_PRESSED events are handled; other key event kinds are neither processed here
		// nor passed to the superclass.
		if (e.getID() == KeyEvent.KEY_PRESSED)
		{
			int keyCode = e.getKeyCode();
			switch (keyCode)
			{
				// These keys always go to the grid for cell navigation and never edit the text.
				case KeyEvent.VK_TAB:
				case KeyEvent.VK_ESCAPE:
				case KeyEvent.VK_PAGE_UP:
				case KeyEvent.VK_PAGE_DOWN:
					grid().keyDown(e, e.getKeyCode());
					return;
				// Enter goes to the grid unless the field allows Enter, in which case it edits the
				// text.
				case KeyEvent.VK_ENTER:
					if (!isAllowEnter())
					{
						grid().keyDown(e, e.getKeyCode());
						return;
					}
					break;
				// Left at cursor position 0 leaves the cell; anywhere else it moves within the
				// text.
				case KeyEvent.VK_LEFT:
					if (getCursorPos() == 0)
					{
						grid().keyDown(e, e.getKeyCode());
						return;
					}
					break;
				// Up goes to the grid in a single-line field (no Enter and no wrap) or when the
				// cursor is at the start.
				case KeyEvent.VK_UP:
					if ((!isAllowEnter() && !isAutoWrap()) || getCursorPos() == 0)
					{
						grid().keyDown(e, e.getKeyCode());
						return;
					}
					break;
				// Right at the end of the text leaves the cell; anywhere else it moves within the
				// text.
				case KeyEvent.VK_RIGHT:
					if (isCursorOnEndPos())
					{
						grid().keyDown(e, e.getKeyCode());
						return;
					}
					break;
				// Down follows the Up rule, but it checks the end of the text in place of the
				// start.
				case KeyEvent.VK_DOWN:
					if ((!isAllowEnter() && !isAutoWrap()) || isCursorOnEndPos())
					{
						grid().keyDown(e, e.getKeyCode());
						return;
					}
					break;
				default:
					break;
			}
			// при достигнутой максимальной длине разрешены только
			// стрелки, удаление и Enter
			boolean insert = true;
			// Example: with maxLength 5 and five characters typed, a letter key sets insert to
			// false and goes to onInvalidKeyPressed, while Backspace still passes.
			if (maxLength != -1)
				if (getText() != null)
					if (getText().length()>=maxLength)
						if (keyCode != KeyEvent.VK_DOWN && keyCode != KeyEvent.VK_UP &&
							keyCode != KeyEvent.VK_LEFT && keyCode != KeyEvent.VK_RIGHT &&
							keyCode != KeyEvent.VK_DELETE && keyCode != KeyEvent.VK_BACK_SPACE &&
							keyCode != KeyEvent.VK_ENTER)
							insert = false;
			// The check sees the key's character added to the end of the text, whatever the cursor
			// position.
			if (insert&&(onValidateString(getText()+e.getKeyChar())))
			{
				// The field applies the key first, and only then is the grid told that the current
				// cell's text changed.
				super.processKeyEvent(e);
				GXCell c = grid().getCurrentCell();
				grid().onTextModified(c.row,c.col);
			}
			else
				onInvalidKeyPressed(e.getKeyChar());
		}
	}
}
