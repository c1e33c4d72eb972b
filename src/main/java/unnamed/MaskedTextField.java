/*
 * An input-mask text field. A mask of placeholder characters (#, ?, A, L, U, &) and literals is
 * parsed into displayMask, where each placeholder is shifted up by LITERAL_SENTINEL, so any char
 * left below that value is a literal. buildTemplateBuffer turns displayMask into an empty field of
 * prompt chars and shown literals, and resetBuffer copies that into buffer. Each edit (insertChar,
 * paste, cut, backspace, delete) rewrites buffer, and setCursorAt pushes it to the display through
 * the superclass setText. Characters shift along the data positions found by getNextDataPos and
 * getPrevDataPos. getData reads the entered chars back, and action events report modification, a
 * filled field and cursor moves past either end.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

public class MaskedTextField extends AlignedTextField implements Serializable
{
    // Attributes
    private String       displayMask = "&&&&&&&&&&";
    /**
     * Raw mask as last given to setMask, backslash escapes included. displayMask is its parsed
     * form, one char per field position, and both start as the ten-'&' default.
     */
    private String       mask = displayMask;
    /**
     * The empty field: prompt chars at data positions and at hidden literals, shown literals in
     * place. resetBuffer copies it into buffer.
     */
    private StringBuffer templateBuffer;
    /**
     * Working copy of the field text, always as long as displayMask. Edits change it in place, and
     * setCursorAt copies it to the display.
     */
    public StringBuffer  buffer;
    /**
     * Marks an unfilled data slot. getData skips it, and mouse release handling treats it as empty
     * when placing the cursor.
     */
    public char          m_chPrompt = ' ';
    private boolean      allowSpaces = false;
    /**
     * When false, a literal appears only at a position listed in m_nShownPositions. insertChar
     * writes literals in as the cursor jumps over them, and onBackspaceKey and onDeleteKey blank
     * some again.
     */
    public boolean       m_bAlwaysShowMaskCharacters = true;

    /**
     * Only read when mask literals are not always shown.
     */
    public int[] m_nShownPositions;

    /**
     * Cached by resetBuffer: the first and last indexes that take data, for example 1 and 12 for
     * "(###)###-####".
     */
    public int firstDataPos;
    public int lastDataPos;

    /**
     * Number of unescaped placeholders, counted by parseMaskString; insertChar compares getData's
     * length with it to send DATA_FILLED.
     */
    public int m_nNumberDigits;

    /**
     * Mask characters are stored in displayMask shifted up by this value, into the private use
     * area, so any char below it, a degree sign too, is a literal; see parseMaskString.
     */
    public int LITERAL_SENTINEL = 0xE000;
    /**
     * Action command sent by insertChar when the unbroken run of entered data reaches
     * m_nNumberDigits chars.
     */
    public final String DATA_FILLED = "Data_Filled";

    /**
     * Masks chosen by index through setMaskTemplatePosition. Storing them here does not change the
     * active mask.
     */
    public Vector    strMaskTemplates = new Vector();
    /**
     * Index of the template last applied; it stays 0 until setMaskTemplatePosition accepts an
     * index.
     */
    public int       nMaskTemplate;
    /**
     * When set, a failed setData puts back the text the field had before the call.
     */
    public boolean   restoreDataWhenFail = false;

    public MaskedTextField()
    {
        super();

        // Parses the ten-'&' default, so the field starts with ten free-form slots and no
        // literals.
        setMask(displayMask);

        setAllowEnter(false);
        setAutoWrap(false);

        setVAlign(3);

        // Add predefined input mask
        String[] strArrMasTemp = {"###-##-####", "(###)###-####"};
        // Only stores the two templates; the active mask stays the default until
        // setMaskTemplatePosition picks one.
        setMaskTemplates(strArrMasTemp);

        // Assigned after setMask, which therefore runs with this array still null.
        // buildTemplateBuffer never reads it then, because m_bAlwaysShowMaskCharacters starts true
        // and short-circuits the test. The ten zeros make position 0 the only shown position by
        // default.
        m_nShownPositions = new int[10];
    }

    public MaskedTextField(String msk)
    {
        super();

        String strMask;
        // A null mask falls back to the ten-'&' default. Unlike the no-argument constructor, this
        // one installs no templates.
        if(msk == null)
            strMask = displayMask;
        else strMask = msk;

        setMask(strMask);

        setAllowEnter(false);
        setAutoWrap(false);
        
        setVAlign(3);

        m_nShownPositions = new int[10];

    }

    /**
     * Accepts and ignores the type; acceptance depends only on the mask and isValidData.
     */
    public void setDataType(int datatype){}

    public void setRestoreDataWhenFail(boolean bRestore)
            {
            restoreDataWhenFail = bRestore;
            }

    public boolean getRestoreDataWhenFail()
            {
            return restoreDataWhenFail;
            }

    /**
     * Inserts each char at the next data position, so "5551234567" fills "(###)###-####" as
     * (555)123-4567.
     */
    public boolean setData(String szData)
            {
            return(setData(szData, true));
            }

    //sets the current data.
    //Value should be given as string.
    public synchronized boolean setData(String newData, boolean bUseLiteralInTextMask)
            {
            // Empties the field to the template, then inserts newData from the first data position
            // through insertChar, so each char is checked against the mask.
            // With bUseLiteralInTextMask true every char must suit a data position; with false,
            // chars at literal indexes must equal the mask literal and are not inserted. Data
            // longer than the mask is refused before anything changes.
            int len;
            char c;
            int index;
            boolean bOk;
            String t;

            len = newData.length();
            // The limit is displayMask's length, not the number of data slots. With literals taken
            // from the data, an 11-char string fits a 13-char phone mask, and insertChar then
            // fails on the 11th char because the cursor sits at 13, past the end.
            if (len>displayMask.length())
               return false;

            // When literals are not taken from the data, the data must match the mask's
            //   literal characters at the same places.

            bOk = true;
            // Text before the reset, kept for restoreDataWhenFail.
            t = getText();
            resetBuffer();
            setCursorPos(getFirstDataPos());
            for (index=0; index<len; index++)
                {
                c = newData.charAt(index);
                // Example for the false case: with "(555)123-4567", index 0 '(' matches and is
                // skipped while the cursor stays on slot 1. After slot 3 the cursor jumps to 5, so
                // each data char meets its own mask index.
                if (bUseLiteralInTextMask==false && isLiteralChar(displayMask.charAt(index)))
                   {
                   if (!(displayMask.charAt(index)==c))
                      {
                      bOk = false;
                      break;
                      }
                   }
                else
                   {
                   // fRedraw false defers drawing to update() after the loop. fChangeSel true
                   // still makes each accepted char send textModified, and DATA_FILLED once the
                   // field is full.
                   if (!insertChar(c, true, false))
                      {
                      bOk=false;
                      break;
                      }
                   }
                }

            // On failure without restore, the chars inserted before the bad one stay in buffer and
            // nothing is redrawn here.
            if (bOk)
               update();
            else if (restoreDataWhenFail)
               {
               // The old text becomes the template, so resetBuffer copies it back into buffer and
               // the display. It remains the template until setMask rebuilds it.
               templateBuffer = new StringBuffer(t);
               resetBuffer();
               }

            return bOk;
            }

    public Object getData()
            {
            String temp = new String();

            if (isLiteralChar(displayMask.charAt(0)))
              getNextDataPos(0);
            // Walks the data slots from first to last and stops at the first char that fails
            // isCharValid, so an unfilled slot ends the result. For example, "(12_)" with prompt
            // '_' gives "12". A prompt that passes, such as a space with allowSpaces set, is
            // skipped without ending the walk.
            for (int index=firstDataPos;
                 index<=lastDataPos && isCharValid(index, buffer.charAt(index));
                 index=getNextDataPos(index))
                if (buffer.charAt(index) != m_chPrompt)
                   temp = new StringBuffer(temp).append(buffer.charAt(index)).toString();
            return temp;
            }

    //returns the buffer as a String
    public String getDisplayString() { return new String(buffer); }

    //gets the current used mask
    public String getMask() { return mask; }

    //sets the current used mask
    public void setMask(String newMask)
            {
            // Invalid parameter
            if(newMask == null) return;
            // A null or empty mask leaves the current mask and the entered data unchanged.
            if(newMask.length()==0) return;

            // Set member
            mask        = newMask;
            // The order matters: the template is built from the new displayMask, then the buffer
            // from the template. resetBuffer also recomputes firstDataPos, which the cursor move
            // below reads. Any entered data is discarded.
            displayMask = parseMaskString(newMask);
            buildTemplateBuffer();
            resetBuffer();

            setCursorPos(firstDataPos);
            setCursorAt(getCursorPos());
            }

    public synchronized int getMaskTemplateCount()
            {
            return strMaskTemplates.size();
            }

    public int getMaskTemplatePosition()
            {
            return nMaskTemplate;
            }

    public synchronized String[] getMaskTemplates()
            {
            String[] sz = new String[getMaskTemplateCount()];
            // Copies into an array sized from the same synchronized count, so the Vector can't
            // change size in between.
            strMaskTemplates.copyInto(sz);
            return sz;
            }

    public void setMaskTemplatePosition(int nMaskTemplate)
            {
            // An out-of-range index changes nothing; a valid one replaces the mask, which clears
            // the entered data, and then records the index.
            if (nMaskTemplate<0 || nMaskTemplate>=getMaskTemplateCount())
               return;
            setMask((String)strMaskTemplates.elementAt(nMaskTemplate));
            this.nMaskTemplate = nMaskTemplate;
            }

    public synchronized void setMaskTemplates(String[] sz)
            {
            // Resizing to sz.length first drops any surplus old entries, so after the loop the
            // list holds exactly the entries of sz.
            strMaskTemplates.setSize(sz.length);
            for (int i=0; i<sz.length; i++)
                {
                try
                   {
                   setMaskTemplates(i, sz[i]);
                   }
                catch(ArrayIndexOutOfBoundsException e) {}
                }
            }

    public synchronized void setMaskTemplates(int index, String value) throws ArrayIndexOutOfBoundsException
            {
            if (index<0 || index>=getMaskTemplateCount())
               throw new ArrayIndexOutOfBoundsException();
            strMaskTemplates.setElementAt(value, index);
            }

    public synchronized String getMaskTemplates(int index) throws ArrayIndexOutOfBoundsException
            {
            if (index<0 || index>=getMaskTemplateCount())
               throw new ArrayIndexOutOfBoundsException();
            else return (String)strMaskTemplates.elementAt(index);
            }

    /**
     * Ignores outside text. The display changes only through super.setText in resetBuffer and
     * setCursorAt, so setData is the way to load a value.
     */
    public void setText(String s) {}

    // Setting the prompt character.
    public void setPromptChar(String s)
            {
            // An empty string leaves the prompt as it is; only the first char of a longer one is
            // used.
            if(s.length() == 0) return;
            // The template and buffer keep the old prompt until the next setMask rebuilds them;
            // repaint only redraws.
            m_chPrompt = s.charAt(0);
            repaint();
            }

    public void setPromptChar(char promptChar)
            {
            m_chPrompt = promptChar;
            repaint();
            }

    public char getPromptChar()
            {
            return m_chPrompt;
            }

    public void setAlwaysShowMaskCharacters(boolean bShowMaskCharacters)
            {
            m_bAlwaysShowMaskCharacters = bShowMaskCharacters;
            // Reapplying the current mask rebuilds the template with the new setting, which also
            // clears the entered data.
            setMask(getMask());
            }
    public boolean getAlwaysShowMaskCharacters()
            {
            return m_bAlwaysShowMaskCharacters;
            }

    public void setShownPositions(String[] sz)
            {
            // An empty array keeps the previous positions. A non-numeric entry throws
            // NumberFormatException from parseInt before the field is replaced.
            if(sz.length == 0) return;

            int[] nshown = new int[sz.length];

      for(int n=0; n<sz.length; n++)
                nshown[n] = Integer.parseInt(sz[n]);
            m_nShownPositions = nshown;
            }

    public void setShownPositions(int[] n)
            {
            // Stored as given; it takes effect on the next template build in setMask.
            m_nShownPositions = n;
            }

    public int[] getShownPositions()
            {
            return m_nShownPositions;
            }

    // Check the position is shown.
    public boolean isShownPosition(int nPos)
            {
            int n;
            boolean r = false;

            for(n = 0; n<m_nShownPositions.length; n++) {
                if(nPos == m_nShownPositions[n]) r = true;
            }
            return r;
            }

    public void setAllowSpaces(boolean b)
            {
            allowSpaces = b;
            }

    public boolean getAllowSpaces()
            {
            return allowSpaces;
            }

    public int getNumberDigits()
            {
            return m_nNumberDigits;
            }

    // Initializes the buffer from the template buffer.
    private void resetBuffer()
            {
            // buffer and the display both start from the template. The String copy keeps later
            // edits to buffer out of templateBuffer.
            buffer = new StringBuffer(new String(templateBuffer));
            super.setText(new String(templateBuffer));
            firstDataPos = getFirstDataPos();
            lastDataPos = getLastDataPos();
            }

    // Cheks if the current char is a maskCharacter.
    public boolean isMaskChar(char c)
            {
            if(c==0) return false;

            boolean retVal = false;
            // The six raw placeholders. parseMaskString shifts them unless a backslash escapes
            // them.
            switch (c)
            {
                case '?':
                case '#':
                case '&':
                case 'U':
                case 'L':
                case 'A':
                    retVal = true;
                    break;
            }
            return retVal;
            }

    // Checks if a Character is valid.
    public boolean isCharValid(int pos, char c)
            {
            boolean isChAndValid = false;     // is c and valid

            // Rejects any index outside the mask, including length(), which the cursor reaches
            // after the last data slot.
            if(pos >= displayMask.length() || pos < 0) return false;

            char maskChar   = displayMask.charAt(pos);

            if (isLiteralChar(maskChar))
               isChAndValid = false;    // literal positions take no data.
            else
            {
                // If User allows spaces.
                if(allowSpaces && c==' ') return true;

                // Undo the shift to get the original mask char back; '#' is stored as 0xE023 and
                // compared as 35. A space allowed above returns before isValidData runs.
                switch ((char)(maskChar-LITERAL_SENTINEL))
                {
                    case 'L':
                        if ((c<'a' || c>'z') && (c<'A' || c>'Z')) isChAndValid=false;
                        else
                        {
                            // Convert to lower case.
                            if (c>='A' && c<='Z') c = (char)(c+32);

                            isChAndValid = true;
                        }
                        break;
                    case 'U':
                        if ((c<'a' || c>'z') && (c<'A' || c>'Z')) isChAndValid=false;
                        else
                        {
                            // Convert to upper case.
                            if (c>='a' && c<='z') c = (char)(c-32);

                            isChAndValid = true;
                        }
                        break;
                    case 'A':
                        if ((c<'a' || c>'z') && (c<'A' || c>'Z') && (c<'0' || c>'9')) isChAndValid=false;
                        else isChAndValid=true;
                        break;
                    case '?':
                        if ((c<'a' || c>'z') && (c<'A' || c>'Z')) isChAndValid=false;
                        else isChAndValid=true;
                        break;
                    case '&':
                        // Any char passes at an '&' position.
                        if (c<0 && c>128) isChAndValid=false;
                        else isChAndValid=true;
                        break;
                    case '#':
                        if (c<'0' || c>'9') isChAndValid=false;
                        else isChAndValid=true;
                        break;
                }
            }

            // If the char is valid, do some custom check(isValidData()).
            if(isChAndValid)
                if(!isValidData(pos, c)) isChAndValid = false;

            return isChAndValid;
            }

    // Custom...
    public boolean isValidData(int pos, char c)
            {   // default
            // Hook called by isCharValid with the position and the case-converted char; the base
            // version accepts everything.
            return true;
            }

    // Get integer value from the actual string.
    public int getIntValue(int nStart, int nEnd, String szText)
            {
            int nIdx, nRet;
            String szTmp = new String();

            // Copies chars nStart to nEnd inclusive, cut off at the string end. For example, (1,
            // 3, "(555)") gives "555" and returns 555, while an empty or non-numeric slice returns
            // -1.
            for(nIdx = nStart; nIdx <= nEnd && nIdx <szText.length(); nIdx++)
                szTmp = new StringBuffer(szTmp).append(szText.charAt(nIdx)).toString();

            try
            {
                nRet = Integer.parseInt(szTmp);
            }
            catch(NumberFormatException e) {nRet = -1;}

            return nRet;
            }

    // Translates the LiteralCharacters from mask into real processable masks.
    public String parseMaskString(String maskString)
            {
            int i;
            boolean escaped;
            String s = new String();

            escaped=false;
            int len=maskString.length();

            // Reset because setMask parses each new mask from scratch.
            m_nNumberDigits = 0;

            // Example: `(###)\#` gives '(', three shifted '#', then ')'. The backslash is dropped
            // and the escaped '#' is kept as a literal, so the result is 6 chars long with
            // m_nNumberDigits 3.
            for (i=0; i<len; i++)
                 {
                 char c=maskString.charAt(i);
                 if (isMaskChar(c) || escaped)
                    {
                    if (escaped==true)
                       {
                       s = new StringBuffer(s).append(c).toString();
                       escaped=false;
                       }
                    else
                       {
                       // Shifting into the private use area marks the position as data and keeps
                       // the placeholder recoverable by subtracting LITERAL_SENTINEL.
                       s = new StringBuffer(s).append((char)(c+LITERAL_SENTINEL)).toString();

                       m_nNumberDigits++;
                       }
                    }
                 else
                    {
                    // A backslash is never emitted itself; a trailing one has nothing to escape
                    // and adds nothing.
                    if (c=='\\')
                       {
                       escaped=true;
                       }
                    else
                       {
                       s = new StringBuffer(s).append(c).toString();
                       }
                    }
                 }
            return s;
            }

    private void buildTemplateBuffer()
            {
            int i;

            int len=displayMask.length();
            templateBuffer = new StringBuffer();
            for (i=0; i<len; i++)
                {
                char c=displayMask.charAt(i);

                // Literal chars are shown when always shown or at a shown position;
                // every other place gets the prompt char.

                if(isLiteralChar(c) && (m_bAlwaysShowMaskCharacters || isShownPosition(i)))
                    templateBuffer.append(c);
                else
                      templateBuffer.append(m_chPrompt);
                }
            }

    /**
     * Returns the next index after pos that takes data, or length() when none is left; a pos at or
     * past the end comes back unchanged. For "(###)###-####", 3 gives 5, 12 gives 13 and -1 gives
     * 1.
     */
    public int getNextDataPos(int pos)
            {
            // Default n is the current position
            int n = pos;
            int len = displayMask.length();

            if(len < 1) return pos;

            if(n < len)
            {
                n++;

                while (n<len && n>=0 && isLiteralChar(displayMask.charAt(n))) n++;
            }

            return n;
            }

    /**
     * Returns the nearest data index before pos, or -1 when only literals come before it. pos need
     * not be a data index, and length() yields the last data index. For "(###)###-####", 5 gives 3
     * and 1 gives -1.
     */
    public int getPrevDataPos(int pos)
            {
            // Default n is the current position
            int n = pos;
            int len = displayMask.length();

            if(len < 1) return pos;

            // Step back past literal characters.
            n--;

            while (n>=0 && isLiteralChar(displayMask.charAt(n))) n--;

            return n;
            }

    public boolean isLiteralChar(char c)
            {
            // Only shifted placeholders reach the sentinel, so a raw '#' counts as a literal here.
            // Callers pass displayMask chars, not raw mask chars.
            if (c>=LITERAL_SENTINEL)
               return false;
            else
               return true;
            }

    public int getFirstDataPos()
            {
            // Reads index 0, so displayMask must not be empty. A mask of only literals yields
            // length() here and -1 from getLastDataPos.
            if(isLiteralChar(displayMask.charAt(0)) == false)
                return 0;

            return getNextDataPos(0);
            }

    public int getLastDataPos()
            {
            return getPrevDataPos(displayMask.length());
            }

    public void setCursorAt(int pos)
            {
            setCursorAt(pos, true);
            }

    public void setCursorAt(int pos, boolean fChangeSel)
            {
            setCursorAt(pos, fChangeSel, true);
            }

    // Pushes the buffer to the display and optionally moves the cursor.
    public void setCursorAt(int pos, boolean fChangeSel, boolean fRedraw)
            {
            // Each call replaces the whole display text with buffer. An exception from either step
            // is discarded, leaving buffer as it is.
            try
            {
                super.setText(new String(buffer), fRedraw);
                if(!fChangeSel) return;
                setCursorPos(pos);
            }
            catch (Exception e) {}
            }

    // Moves the cursor to the selection end before selecting.
    public void select(int s, int e)
            {
            // The cursor moves to e before the superclass selects, so after any select call the
            // cursor sits at the end e.
            setCursorPos(e);
            super.select(s, e);
            }

    // Blocks drag selection when not interactive
    public void processMouseMotionEvent(MouseEvent e)
            {
            Point p = e.getPoint();
            int   id = e.getID();

            // Lock selection functionality
            if(id == MouseEvent.MOUSE_DRAGGED && MaskedTextField.isInteractive() == false)
                return;

            super.processMouseMotionEvent(e);
            }

    public void processMouseEvent(MouseEvent e)
            {
            Point p = e.getPoint();
            int id  = e.getID();

            switch (id)
            {
                case MouseEvent.MOUSE_PRESSED:
                {
                    // Lock selection functionality
                    if(MaskedTextField.isInteractive() == false)
                        return;
                    else
                        super.processMouseEvent(e);
                    break;
                }

                case MouseEvent.MOUSE_RELEASED:
                {
                    if(MaskedTextField.isInteractive())
                    {
                        super.processMouseEvent(e);
                    }
                    else
                    {
                        // Non-interactive release: the cursor goes to the click point and the
                        // selection end is clamped into the data range before reselecting.
                        int firstpos = getFirstDataPos();
                        int lastpos  = getLastDataPos();
                        int selEnd;

                        setCursorPosition(p.x, p.y);

                        selEnd = getSelectionEnd();

                        if(selEnd < firstpos)
                            selEnd = firstpos;
                        else if(selEnd > lastpos)
                            selEnd = lastpos;

                        select(getSelectionStart(), selEnd);
                    }

                    // Keep an existing selection
                    if(getSelectionStart() != getSelectionEnd())
                        return;

                    int cursorpos;

                    int s = getSelectionStart();
                    // A click left of the first data slot snaps to it.
                    if(s < getFirstDataPos())
                        cursorpos = getFirstDataPos();
                    else if(s > getLastDataPos())
                    {
                        // Past the last data slot: walk back over prompt chars to the last filled
                        // slot and put the cursor after it. When "(555)123-4567" is full this
                        // gives 13.
                        int n = getLastDataPos();
                        while(n > getFirstDataPos() && getText().charAt(n) == m_chPrompt)
                            n = getPrevDataPos(n);

                        // Set the cursor next to the last char
                        if(n > getFirstDataPos())
                            cursorpos = getNextDataPos(n);
                        else
                            cursorpos = n;
                    }
                    else
                    {
                        // Inside the data range, a click on a literal moves to the data slot after
                        // it: on ')' at 4, prev gives 3 and next gives 5. A click on a filled data
                        // slot stays on it.
                        int n = s;

                        while(n > getFirstDataPos() && getText().charAt(n) == m_chPrompt)
                            n = getPrevDataPos(n);

                        n = getPrevDataPos(n); // Get the last char
                        cursorpos = getNextDataPos(n); // Set the cursor next to it
                    }

                    setCursorPos(cursorpos);

                    // Set cursor
                    setCursorAt(cursorpos);
                    break;
                }

                default:
                    super.processMouseEvent(e);

            } // end switch
            } // end method

    /**
     * Always returns true; it is static, so subclass code can hide it but not override it.
     */
    public static boolean isInteractive()
            {
            return true; // default
            }

    public void onRightKey(int bShiftPressed)
            {
            // Any arrow press marks the field modified, even when no text changes.
            if (getModified() == false)
                setModified(true);

            // A shift flag of 1 goes to the superclass. Otherwise the cursor skips literals to the
            // next data slot and reaches length() after the last one, and one more press there
            // sends cursorMovedOutOfBound.
            if (bShiftPressed==1)
                super.onRightKey(bShiftPressed);
            else if (getCursorPos()!=displayMask.length())
                {
                setCursorPos(getNextDataPos(getCursorPos()));
                setCursorAt(getCursorPos());
                }
            else processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cursorMovedOutOfBound));
            }

    public void onLeftKey(int bShiftPressed)
            {
            if (getModified() == false)
                setModified(true);

            if (bShiftPressed==1)
               super.onLeftKey(bShiftPressed);
            else
                {
                setCursorPos(getPrevDataPos(getCursorPos()));
                // -1 means no data slot lies before the cursor. The event is sent and the cursor
                // returns to firstDataPos without a redraw.
                if (getCursorPos()==-1)
                    {
                    processActionEvent(new ActionEvent(this,  ActionEvent.ACTION_PERFORMED, cursorMovedOutOfBound));
                    setCursorPos(firstDataPos);
                    }
                else setCursorAt(getCursorPos());
                }
            }

    public void onHomeKey(int bShiftPressed)
            {
            int newPos = getFirstDataPos();
            // With shift, selects from the first data slot to the cursor. Otherwise the selection
            // collapses there and the cursor moves to it.
            if (bShiftPressed==1)
               select(newPos, getCursorPos());
            else
               {
               select(newPos, newPos);
               setCursorPos(newPos);
               }
            }

    public void onEndKey(int bShiftPressed)
            {
            // One past the last data slot: 13 for "(###)###-####", but 2 for "##)", where it lands
            // on the trailing literal.
            int newPos = getLastDataPos();
            if (bShiftPressed==1)
               select(getCursorPos(), newPos+1);
            else
               {
               select(newPos+1, newPos+1);
               setCursorPos(newPos+1);
               }
            }

    public boolean insertChar(char c)
    {
        // A NUL char is refused.
        if (c==0)
            return false;

        // Typing over a selection removes the selection first.
        cut();

        // At the end of the field the char is dropped, yet true is returned.
        if (getCursorPos()==displayMask.length())
            return true;
        else
            return insertChar(c, true);
    }

    public boolean insertChar(char c, boolean fChangeSel)
    {
        return insertChar(c, fChangeSel, true);
    }

    public boolean insertChar(char c, boolean fChangeSel, boolean fRedraw)
    {
        if (isCharValid(getCursorPos(), c))
        {
            int oldData = getLastDataPos();
            int newData;
            // Shifts each data slot from the last down to the cursor one slot right, crossing
            // literals; the last char falls off. Inserting '0' at 1 into "(123)456-789_" gives
            // "(012)345-6789".
            while(oldData>getCursorPos())
            {
                newData=getPrevDataPos(oldData);
                if (newData>=getCursorPos()) buffer.setCharAt(oldData, buffer.charAt(newData));
                oldData=newData;
            }
            // Letters take the case of their 'L' or 'U' mask position.
            if (displayMask.charAt(getCursorPos()) == 'L'+LITERAL_SENTINEL && c>='A' && c<='Z') c = (char)(c+32);
            if (displayMask.charAt(getCursorPos()) == 'U'+LITERAL_SENTINEL && c>='a' && c<='z') c = (char)(c-32);
            buffer.setCharAt(getCursorPos(),c);

            // The cursor advances to the next data slot, jumping over any literals in between.
            int old = getCursorPos();
            setCursorPos(getNextDataPos(getCursorPos()));

            // With hidden literals, a jump writes the skipped literals into buffer. After slot 3
            // of "(###)###-####" the cursor goes to 5 and ')' at 4 appears.
            if(!m_bAlwaysShowMaskCharacters)
                {
                if((old < getCursorPos()) && (old+1) != getCursorPos())
                    for(int k = old+1; k < getCursorPos(); k++)
                        buffer.setCharAt(k, displayMask.charAt(k));
                else if((old > getCursorPos()) && (old-1) != getCursorPos())
                    for(int k = old-1; k > getCursorPos(); k--)
                        buffer.setCharAt(k, displayMask.charAt(k));
                }

            // Redraw
            setCursorAt(getCursorPos(), fChangeSel, fRedraw);
            setModified(true);

            // Check if the data filled
            if(((String) getData()).length() == m_nNumberDigits)
                processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, DATA_FILLED));

            // Typing and setData pass fChangeSel true and send textModified for each char; paste
            // passes false.
            if (fChangeSel==true)
                processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, textModified));
            return true;
         }
        // A refused char leaves buffer and the cursor unchanged.
        return false;
    } // end method insertChar

    public void onBackspaceKey()
            {
            // A selection is removed instead of a char, and cut sends its own textModified.
            if (cut()) return;

            if (getModified()==false)
                setModified(true);

            // At index 0 nothing happens and no event is sent.
            if (getCursorPos()==0) return;
             else if (!isLiteralChar(displayMask.charAt(getCursorPos()-1)))
                 {
                 // The char before the cursor is data. Each later data slot takes the next one's
                 // char, the last gets the prompt, and the cursor steps back: "(123)" with the
                 // cursor at 3 becomes "(13_)" with the cursor at 2.
                 for (int currpos=getCursorPos()-1; currpos<displayMask.length(); currpos=getNextDataPos(currpos))
                      if ((getNextDataPos(currpos))<displayMask.length())
                         buffer.setCharAt(currpos, buffer.charAt(getNextDataPos(currpos)));
                 buffer.setCharAt(getLastDataPos(), m_chPrompt);
                 setCursorPos(getPrevDataPos(getCursorPos()));
                 setCursorAt(getCursorPos());
                 }
             else
                 {
                 // The char before the cursor is a literal, so the data char before that literal
                 // is deleted. The cursor at 5 in "(123)456" gives "(124)56_" with the cursor at
                 // 3. old is the literal's index.
                 int old = getCursorPos()-1;

                 setCursorPos(getPrevDataPos(getCursorPos()));
                 if (getCursorPos()!=-1)
                    {
                    for (int currpos=getCursorPos(); currpos<displayMask.length(); currpos=getNextDataPos(currpos))
                         buffer.setCharAt(currpos, ((getNextDataPos(currpos))<displayMask.length())?buffer.charAt(getNextDataPos(currpos)):m_chPrompt);
                    buffer.setCharAt(getLastDataPos(), m_chPrompt);

                    if(!m_bAlwaysShowMaskCharacters)
                        buffer.setCharAt(old, m_chPrompt);
                    }
                 else setCursorPos(getFirstDataPos());
                 setCursorAt(getCursorPos());
                 }

            processActionEvent(new ActionEvent(MaskedTextField.this, ActionEvent.ACTION_PERFORMED, textModified));
            }

    public void onDeleteKey()
            {
            int currpos;
            int nlen, j;
            int startpos;
            String s;

            if (cut()) return;
            if (getModified()==false) setModified(true);
            // At the end position there is nothing to delete and no event is sent.
            if (getCursorPos()==displayMask.length()) return;
            startpos = getSelectionStart();
            // Removes the char at the selection start by shifting later data slots left; the last
            // data slot then gets the prompt.
            for (currpos=startpos; currpos<displayMask.length(); currpos=getNextDataPos(currpos))
                 if ((getNextDataPos(currpos))<displayMask.length())
                    buffer.setCharAt(currpos, buffer.charAt(getNextDataPos(currpos)));
            buffer.setCharAt(lastDataPos,m_chPrompt);

            if(!m_bAlwaysShowMaskCharacters)
                {
                // nlen ends as the index of the mask's last literal, or 0 when there is none. When
                // getData returns fewer chars than that index, the literal is blanked.
                nlen = 0;
                for(j = 0; j<displayMask.length(); j++)
                    if(isLiteralChar(displayMask.charAt(j))) nlen = j;

                s = getData().toString();

                if(s.length() < nlen)
                buffer.setCharAt(nlen, m_chPrompt);
                }

            // The cursor goes to the selection start and buffer is redrawn.
            setCursorPos(getSelectionStart());
            setCursorAt(getCursorPos());
            processActionEvent(new ActionEvent(MaskedTextField.this, ActionEvent.ACTION_PERFORMED, textModified));
            }

    public boolean cut()
            {
            if (!isSelected()) return false;

            int currpos;
            int start=getSelectionStart();
            int end=getSelectionEnd();
            String temp;
            // An empty selection is not cut. Returning false lets the key handlers do their own
            // deletion.
            if (start!=end)
               {
               if (getModified()==false)setModified(true);
               // The selection may run either way, so start is made the smaller end.
               if (start>end)
                  {
                  int swap = start;
                  start = end;
                  end = swap;
                  }
               // Snapshot of the displayed text, because the buffer slots are blanked before the
               // kept chars are read back.
               temp = getText();

               // Blanks every data slot from the first one at or after start to the end of the
               // field.
               for (currpos = getNextDataPos(getPrevDataPos(start)); currpos<displayMask.length(); currpos = getNextDataPos(currpos))
                   buffer.setCharAt(currpos,m_chPrompt);
               int nextLP, nextRP;
               nextLP = getNextDataPos(getPrevDataPos(start));
               nextRP = getNextDataPos(getPrevDataPos(end));

               // Pairs data slots from the cut start with data slots from the first one at or
               // after end, copying each kept char left. "(123)456-7890" with selection 2..6 loses
               // 2, 3 and 4 and becomes "(156)789-0___" with prompt '_'.
               while (nextLP>=0 && nextRP<displayMask.length())
                     {
                     buffer.setCharAt(nextLP, temp.charAt(nextRP));
                     nextLP = getNextDataPos(nextLP);
                     nextRP = getNextDataPos(nextRP);
                     }
               setCursorPos(getNextDataPos(getPrevDataPos(start)));
               setCursorAt(getCursorPos());
               // The selection is cleared so the next key acts at the cursor.
               unselectAll();
               processActionEvent(new ActionEvent(MaskedTextField.this, ActionEvent.ACTION_PERFORMED, textModified));
               return true;
               }
            return false;
            }

    public boolean paste(int pos, String s)
            {
            // pos is not used: chars go in at the current cursor through insertChar, without
            // redraw or textModified. A refused char is skipped without moving the cursor, so
            // "555-1234" into '#' slots stores 5551234. True is returned either way.
            int len=s.length();
            for (int clipboardPos=0; clipboardPos<len; clipboardPos++)
                 insertChar(s.charAt(clipboardPos),false, false);
            update();
            return true;
            }

    public void addNotify()
            {
            super.addNotify();

            // Once the peer exists, the cursor goes to the first data slot and buffer is pushed to
            // the display.
            setCursorPos(getFirstDataPos());
            setCursorAt(getCursorPos());
            }

    // The getMinimumSize method
    public Dimension getMinimumSize()
            {
            // A mask with no placeholders gets a fixed 50 by 20.
            if(m_nNumberDigits == 0)
                return new Dimension(50, 20);

            Dimension result;

            try
            {
                // determine the preferred width
                FontMetrics fm = getFontMetrics(getFont());
                // The width counts raw mask chars, backslashes included, at the widest glyph
                // advance: an advance of 8 with "(###)###-####" gives 20 + 8 * 13 = 124.
                result = new Dimension(20 + fm.getMaxAdvance() * getMask().length(), 20);
            }
            catch(Exception e)
            {
                // Any failure getting font metrics falls back to 50 by 20.
                result = new Dimension(50, 20);
            }

            return result;
            }

    // The getPreferredSize method - just delegates to getMinimumSize
    public Dimension getPreferredSize()
            {
            return getMinimumSize();
            }

    public void gotFocus()
            {
            // Each focus gain moves the cursor to the first data slot before the superclass
            // handles it.
            setCursorPos(getFirstDataPos());
            super.gotFocus();
            }

}
