package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

public class CurrencyMaskField extends MaskedTextField {

    /** Constructors **/
    public CurrencyMaskField() {
		// In this mask the separator is at index 12, with whole-digit positions before it and two
		// cents positions at 13 and 14.
		this("$###,###,###.##");
    }
    
    public CurrencyMaskField(String strMask) {
        super(strMask);

        // Initialize array that indicates which literal positions are shown when
        // always-show-mask-characters is false and the position
        // does not touch a data neighbor.
        m_nShownPositions = new int[1];
        // Only index 0 is listed: for the default mask this is the leading '$', which stays
        // visible when mask characters are hidden.
        m_nShownPositions[0] = 0;
    }


    public char currencySeparator = '.';

    /** -- CURRENCY SPECIFIC METHODS -- **/

    public int getDollars() {

        // note: getDollars is provided for possible special formatting only.
        // App should form own dollar amount string from getWholeAmount and getCents.

        int retval = 0;
        String strVal = getText();
        // With no separator in the mask, posDecimal is -1, the loops never run and the result is
        // 0.
        int posDecimal = getMask().indexOf(currencySeparator);

        // Find first numeric character to left of decimal point
        // ==> Skip over cursor positions to left of decimal point
        int pos = -1;
        // This also refreshes the inherited firstDataPos field as a side effect.
        firstDataPos = getFirstDataPos();
        for (int i = firstDataPos; i < posDecimal; i = getNextDataPos(i)) {
            if (strVal.charAt(i) != m_chPrompt) {
                pos = i; // found beginning of the actual dollars
                break;
            }
        }

        // If no digit to get, 0 (such as '.99')
        if (pos < 0)
            return 0;

        // Extract up to but not including decimal point
        String strDollars = new String();
        for (int i = pos; i < posDecimal; i = getNextDataPos(i)) {
            if (strVal.charAt(i) == m_chPrompt) {
                // A prompt between digits means the amount is not one run of digits, so the result
                // is 0 rather than a partial number.
                strDollars = "";  // encountered a gap?  ==> return 0
                break;
            }
            strDollars += strVal.charAt(i);
        }

        try {
            // Any parse failure returns 0, including a value past Integer.MAX_VALUE from a mask
            // with ten or more whole digits; getWholeAmount parses into a long instead.
            retval = Integer.parseInt(strDollars);
        }
        catch (Exception e) {
            retval = 0;
        }

        return retval;
    }

    /*
    returns the leading whole amount, e.g. __123.45 returns 123
     */
    public long getWholeAmount() {
        String strVal = getText();
        String strMask = getMask();
        int idxSep = strMask.indexOf(currencySeparator);
        // Without a separator the bound falls just past the last data position, so every digit
        // counts.
        if (idxSep < 0) { // default to point past the last digit
            idxSep = getLastDataPos() + 1;
        }

        // Find first numeric character to left of decimal point
        // ==> Skip over cursor positions to left of decimal point
        int pos = -1;
        firstDataPos = getFirstDataPos();
        for (int i = firstDataPos; i < idxSep; i = getNextDataPos(i)) {
            if (strVal.charAt(i) != m_chPrompt) {
                pos = i; // found beginning of the actual dollars
                break;
            }
        }

        // If no digit to get, 0 (such as '.99')
        if (pos < 0)
            return 0;

        // Extract up to but not including decimal point
        String strDollars = new String();
        for (int i = pos; i < idxSep; i = getNextDataPos(i)) {
            if (strVal.charAt(i) == m_chPrompt) {
                strDollars = "";  // encountered a gap?  ==> return 0
                break;
            }
            strDollars += strVal.charAt(i);
        }

        long retval = 0;

        try {
            retval = Long.parseLong(strDollars);
        }
        catch (Exception e) {
            retval = 0;
        }

        return retval;
        
    }

    public int getCents() {

        int retval = 0;
        String strVal = getText();
        int posDecimal = getMask().indexOf(currencySeparator);

        if (posDecimal >= 0) {

            // Extract everything after the decimal point;
            // if the second cents position is not a digit,
            // the first digit is read as tens, e.g. "5_" means 50 cents.
            try {
                // Everything after the separator is parsed, so a mask with more than two places
                // after it yields more than two digits of cents.
                String strCents = strVal.substring(posDecimal + 1);

                // Only the second cents character is checked. For example "5_" gives "50", which
                // is 50; "05" gives 5. A prompt in the first place, or fewer than two characters,
                // makes the parse fail or throw, and the result is 0.
                if (!Character.isDigit(strCents.charAt(1))) {
                    strCents = strCents.charAt(0) + "0";
                }
                retval = Integer.parseInt(strCents);
            }
            catch (Exception e) {
                retval = 0;
            }
        }

        return retval;
    }

    public char getCurrencySeparatorChar() {
        return currencySeparator;
    }

    /**
     Returns the data characters of the buffer, skipping prompt characters.
     **/
    public Object getData() {
        String strMask = getMask();
        if (isLiteralChar(strMask.charAt(0))) {
            getNextDataPos(0);
        }
        String strData = new String();
        firstDataPos = getFirstDataPos();
        // lastDataPos is an inclusive bound. Prompts are dropped, so a gap collapses, for example
        // "1_2" gives "12".
        for (int i = firstDataPos; i <= lastDataPos; i = getNextDataPos(i)) {
            if (buffer.charAt(i) != m_chPrompt) {
                strData += buffer.charAt(i);
            }
        }
        return strData;
    }

    public void setCurrencySeparatorChar(char chSeparator) {
        currencySeparator = chSeparator;
    }

    /**
     Same as setCurrencySeparatorChar(char), taking the
     first character of the given String.

     An empty String leaves the separator unchanged.
     **/
    public void setCurrencySeparatorChar(String strSeparator) {
        // A null String throws here; an empty one leaves the separator unchanged.
        if (strSeparator.length() == 0) {
            return;
        }
        currencySeparator = strSeparator.charAt(0);
    }

    public void gotFocus() {
        super.gotFocus();

        // Make the cursor always go to the first available left-of-decimal
        // position, appearing right of the found position.
        setCursorPos(getFirstFillPos(0) + 1);
    }

    /**
     * Allow character event while in insert mode.
     **/
    public boolean insertChar(char chKey, boolean bMovePastData) {
    	return insertChars(chKey, bMovePastData, false);
    }

    public boolean insertChars(char chKey, boolean bMovePastData, boolean isSetData) {
        String strMask = getMask();
        boolean isValid;
        int cursorpos = getCursorPos();

	    // Pressing any key when at the end of the mask, absorb the event.
	    // Return true, so the character is not passed on and
	    // inserted after the last digit.
        if (cursorpos == strMask.length())
            return true;

		// The separator key never inserts a character. It only moves the cursor to the first cents
		// position and restores the separator in the buffer, and it returns true so the key is
		// consumed.
		if (chKey == currencySeparator) {
            // Absorb cents-bound, leadingEdge events.
            setCursorPos(strMask.indexOf(currencySeparator) + 1);      // put into first cents pos
            if (buffer.charAt(strMask.indexOf(currencySeparator)) != currencySeparator) // must use != not !equals()
                buffer.setCharAt(strMask.indexOf(currencySeparator), currencySeparator);
			setCursorAt(getCursorPos());
            return true;
			}

        // All other characters are treated similarly:
        // Insert and move cursor past the inserted character.
        isValid = isCharValid(getCursorPos(), chKey, isSetData);
        if (isValid) {
            int firstpos = getFirstDataPos();
	        // On the whole-number side, digits enter from the right like a calculator: each
	        // accepted digit shifts the existing digits one data position left and lands just
	        // before the cursor. For example, with the default mask, typing 1, 2, 3 fills the last
	        // three whole positions as "123".
	        if (cursorpos <= strMask.indexOf(currencySeparator)) {
		        // If the first data position already holds a digit, the whole part is full and the
		        // key is refused with false, so no digit is lost. In set-data mode the shift goes
		        // ahead anyway and the leftmost digit is overwritten.
		        if (buffer.charAt(firstpos) != m_chPrompt && !isSetData)
                    return false;
		                    
                // Shift all data to the left of the cursor one character left.
                // Note this is accomplished by scanning from left to right;
                // positions past the cursor are left unchanged.
                int nextPos;
		        // The loop runs to the end of the mask, but only positions whose next data
		        // position is at or left of the cursor are copied, so cents and anything right of
		        // the cursor stay put.
		        while (firstpos < getMask().length()) {
		            nextPos = getNextDataPos(firstpos);
		            if (nextPos <= getCursorPos())
		                buffer.setCharAt(firstpos, buffer.charAt(nextPos));
		            firstpos = nextPos;
                }

				// Hide the filler buffer characters when not wanted:
                if (!m_bAlwaysShowMaskCharacters)
                    resetBuffer();

		        // Insert new character to the right of cursor pos
		        // but do not scroll to the right.
		        if (cursorpos == strMask.indexOf(currencySeparator))
		            buffer.setCharAt(getPrevDataPos(getCursorPos() + 1), chKey);
		        else if (cursorpos > 0)
                    buffer.setCharAt(getCursorPos() - 1, chKey);

				setCursorAt(getCursorPos(), true);
				}
	        else {
		        // Right of the separator the digit is inserted at the cursor and the buffer is cut
		        // back to the mask length, so the last cents character falls off the end.
		        if (getCursorPos() < strMask.length()) { //don't exceed total length
                    buffer.insert(getCursorPos(), chKey);
			        buffer.setLength(strMask.length());
			        if (!m_bAlwaysShowMaskCharacters)
                        resetBuffer();
			        setCursorPos(getNextDataPos(getCursorPos()));
                    setCursorAt(getCursorPos(), bMovePastData);
		            }
		        }
            // Only an accepted digit or prompt marks the field modified and fires textModified.
            // The end-of-mask and separator paths return true without an event, and a full whole
            // part returns false without one.
            setModified(true);
            processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                               this.textModified));
	    }

        return isValid;
    }

    /** Override the base method; ensure only figures are allowed
    	(and the prompt character when setting data).
    **/
    public boolean isCharValid(int nPos, char chKey) {
    	return isCharValid(nPos, chKey, false);
    }
    
    public boolean isCharValid(int nPos, char chKey, boolean isSetData) {
		boolean isValid = false;
        // Only ASCII '0' to '9' are accepted. The prompt character is accepted only in set-data
        // mode, so setData can write gaps.
        if (chKey >= '0' && chKey <= '9')
           isValid = true;
        else if (isSetData && (chKey == m_chPrompt))
        	isValid = true;

        return isValid;
    }


    /** Check if position has datapos neighbor to left and right:
     *  If so, not partitioned across data / non-data widths.
     **/
    private boolean hasDataNeighbors(int pos) {
        boolean retval = false;
	    int prev = getPrevDataPos(pos);
	    int next = getNextDataPos(pos);
        // True only when both the previous and the next data positions hold a non-prompt
        // character.
        if (buffer.charAt(prev) != m_chPrompt && buffer.charAt(next) != m_chPrompt)
            retval = true;
        return retval;
    }

    /** Handle backspace key by shifting data text right and shifting in
     ** prompt from the left:
     **/
    public void onBackspaceKey() {
    	int prev;
        String strMask = getMask();

		// Delete data text range, if any:
		if (cut())
		    return;
		    
        // Set internal bModified state
        if (!getModified())
            setModified(true);

	    // The position just past the separator still counts as the whole-number side, so backspace
	    // there removes the last whole digit.
	    if (getCursorPos() <= strMask.indexOf(currencySeparator) + 1) {
		    // Shift all data to the left of the cursor one character to the right

	        prev = getPrevDataPos(getCursorPos());
	        // Each position takes the character from its previous data position, moving right to
	        // left. The shift stops at index 0, and the first data position then gets a prompt.
	        while (prev > 0) {
	            int next = getPrevDataPos(prev);
	            if (next >= 0)
	                buffer.setCharAt(prev, buffer.charAt(next));
	            prev = next;
	            }

	        // Insert prompt character on the left:
	        int firstpos = getFirstDataPos();
	        buffer.setCharAt(firstpos, m_chPrompt);

			// Ensure cursor lands at decimal point if 1st string digit was deleted
            if (!m_bAlwaysShowMaskCharacters)
                resetBuffer();
            // If the cursor was on the cents side, it returns to the separator once the whole
            // digit is removed.
            if (getCursorPos() > strMask.indexOf(currencySeparator))
            	setCursorAt(strMask.indexOf(currencySeparator));
            else
				setCursorAt(getCursorPos());
			}
		else {

		    // Shift all data to the right of the cursor to the left.
	        prev = getPrevDataPos(getCursorPos());
		    while (prev < getLastDataPos())
		    {
		        int next = getNextDataPos(prev);
		        buffer.setCharAt(prev, buffer.charAt(next));
		        prev = next;
		    }

		    // Insert prompt character on the right:
		    buffer.setCharAt(getLastDataPos(), m_chPrompt);

			// Move cursor back one data position:
			setCursorAt(getPrevDataPos(getCursorPos()));
            if (!m_bAlwaysShowMaskCharacters)
                resetBuffer();
		    }
            
        // Send action command notification:
        processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                           this.textModified));
    }

	/** Handle forward-delete key by shifting data text left and
	 ** shifting in prompt from the right
     **/
    public void onDeleteKey() {
		// Delete data text range, if any:
		if (cut())
		    return;
		
	    // Do not shift data for delete keys past end of mask.
		if (getCursorPos() == getMask().length())
		    return;

        // Set internal bModified state
        if (!getModified())
            setModified(true);

	    // Only positions strictly left of the separator use the right-shift; the separator itself
	    // and the cents use the left-shift.
	    if (getCursorPos() < getMask().indexOf(currencySeparator)) {
		    // Shift all data to the left of the cursor one character to the right

	        int next = getPrevDataPos(getCursorPos());
	        next = getNextDataPos(next);
	        while (next > 0) {
	            int prev = getPrevDataPos(next);
	            if (prev >= 0)
	                buffer.setCharAt(next, buffer.charAt(prev));
	            next = prev;
	            }

	        // Insert prompt character on the left:
	        int pos = getFirstDataPos();
	        buffer.setCharAt(pos, m_chPrompt);
	            
			// Skip one more position if the cursor or the next position is a literal
	        if ((isMaskChar(getMask().charAt(getCursorPos()))
	             || getMask().charAt(getCursorPos())==currencySeparator)
	            && (isMaskChar(getMask().charAt(getCursorPos() + 1))
	                || getMask().charAt(getCursorPos()+1)==currencySeparator))
	            setCursorPos(getNextDataPos(getCursorPos()));
	        else
	            setCursorPos(getNextDataPos(getNextDataPos(getCursorPos())));
            if (!m_bAlwaysShowMaskCharacters)
                resetBuffer();
			setCursorAt(getCursorPos());
        	}
		else {

		    // Shift all data to the right of the cursor to the left.
	        int prev = getPrevDataPos(getCursorPos());
	        prev = getNextDataPos(prev);
		    while (prev < getLastDataPos())
		    {
		        int next = getNextDataPos(prev);
		        buffer.setCharAt(prev, buffer.charAt(next));
		        prev = next;
		    }

		    // Insert prompt character on the right:
		    buffer.setCharAt(getLastDataPos(), m_chPrompt);

            if (!m_bAlwaysShowMaskCharacters)
                resetBuffer();
			setCursorPos(getNextDataPos(getPrevDataPos(getCursorPos())));
			setCursorAt(getCursorPos());
		    }
            
        // Send action command notification:
        processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                           this.textModified));
    }

    /** -------------------------------------------------------------------
	    This method handles the HOME key;
	    Selection extension is accommodated.
	 ** ------------------------------------------------------------------- **/
    public void onHomeKey(int nSelectMode) {
    	int end = getCursorPos();
    	int home = getFirstFillPos(0);
		setCursorAt(home + 1);

		// Extend selection to home position in direction of home pos:
		if (nSelectMode == 1)
			select(home, end);
    }
        
    /** -------------------------------------------------------------------
	    This method handles the END key;
	    Selection extension is accommodated.
	 ** ------------------------------------------------------------------- **/
    public void onEndKey(int nSelectMode) {
    	int home = getCursorPos();
    	int end = getLastFillPos();
		setCursorAt(end + 1);

		// Extend selection to end position:
		// (Extend off trailing end to appear filled)
		if (nSelectMode == 1)
			select(home, end + 1);
    }

    /** -------------------------------------------------------------------
	    This method handles the left arrow;
	    Selection extension is accommodated.
	 ** ------------------------------------------------------------------- **/
    public void onLeftKey(int nSelectMode) {

	    // Prevent arrow key from going before first data pos:
	    if (getCursorPos() <= getFirstDataPos())
	        return;

	    // Left of the decimal point, do not arrow past the first filled digit:
	    if (getCursorPos() <= getMask().indexOf(currencySeparator)
		    && (getCursorPos() - 1 <= getFirstFillPos(0)))
	        return;

	    // If selecting text, invoke default behavior:
		if (nSelectMode == 1) {
		    super.onLeftKey(nSelectMode);
		    return;
		    }

		// If arrow key out-of-bounds, generate "cursorMovedOutOfBound" event:
	    int orig_pos = getCursorPos();
	    boolean bOutOfBounds = orig_pos <= getFirstDataPos();
	    if (bOutOfBounds) {
	        processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
	                                           this.cursorMovedOutOfBound));
	        return;
	        }

	    // Back over cursor advancement in navigation, unless moving return to
	    // currency separator location:
        if (getCursorPos() < getMask().indexOf(currencySeparator))
            setCursorPos(getPrevDataPos(orig_pos - 1));
        else if (orig_pos <= getMask().indexOf(currencySeparator))
            setCursorPos(getPrevDataPos(getCursorPos() - 1));
        else
            setCursorPos(getPrevDataPos(orig_pos));

        if (getCursorPos() < getMask().indexOf(currencySeparator))
			setCursorAt(getCursorPos() + 1);
		else
			setCursorAt(getCursorPos());
    }

    /** -------------------------------------------------------------------
	    This method handles the right arrow;
	    Selection extension is accommodated.
	 ** ------------------------------------------------------------------- **/
    public void onRightKey(int nSelectMode) {

	    // Cannot arrow-right past end of mask:
	    if (getCursorPos() >= getMask().length())
	        return;

	    // Right of the decimal point, do not arrow past the last digit:
	    if (getCursorPos() > getMask().indexOf(currencySeparator) 
	        && (buffer.charAt(getCursorPos()) == m_chPrompt))
	        return ;

	    // If selecting text, invoke default behavior:
		if (nSelectMode == 1) {
		    super.onRightKey(nSelectMode);
		    return;
		    }

		// Go forward over cursor advancement in navigation:
	    int orig_pos = getCursorPos();
	    if (getCursorPos() < getMask().indexOf(currencySeparator))
            setCursorPos(getNextDataPos(orig_pos - 1));
        else
            setCursorPos(getNextDataPos(orig_pos));

	    // Right of the decimal point, generate
	    // "cursorMovedOutOfBound" event:
        if (getCursorPos() < getMask().indexOf(currencySeparator))
			setCursorAt(getCursorPos() + 1);
		else {
			setCursorAt(getCursorPos());
        	// Every plain right-arrow move that ends at or past the separator fires
        	// cursorMovedOutOfBound.
        	processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                   this.cursorMovedOutOfBound));
		    }
    }

	public void processMouseEvent( MouseEvent event )
	{
	    // The base class runs first so the selection is already set when it is checked below.
	    super.processMouseEvent(event); // do base class behavior:(Sets selections)

		int mouseEventType = event.getID();
		if (mouseEventType == MouseEvent.MOUSE_RELEASED)
		{
	        // If something already selected, go no further.  Else, proceed:
	        if (getSelectionStart() != getSelectionEnd())
	            return;
	            
	        // If single-click occurred left of decimal point, move cursor
	        // to the first filled left-of-decimal character:
	        // (getFirstFillPos returns the position before that character,
	        //  so the cursor is placed one position to the right.)
	        int nEndSel = getSelectionEnd();
        	if (nEndSel <= getMask().indexOf(currencySeparator))
        	{
        		setCursorPos(getFirstFillPos(nEndSel));
        		setCursorAt(getCursorPos() + 1);
        	}
        	else
        	{
        		// Otherwise move to the last filled position.
				setCursorPos(getLastFillPos());
				setCursorAt(getCursorPos());
        	}

		} // end if mouse-release event
	}
	
    /**  Removes the selected data range, shifting the remaining
     **  digits into its place.
     ****/
    public boolean cut() {
	    boolean retval = false;
    	int selStart, selEnd;

	    // Exit early if no selection to cut:
	    if (!isSelected())
	        return false;

	    // Get selection range:
	    selStart = getSelectionStart();
	    selEnd = getSelectionEnd();
	    // Returns true only when a non-empty range was removed. An empty selection returns false,
	    // so backspace and delete go on to remove a single character.
	    if (selStart != selEnd)
	    {
	        retval = true;
            if (!getModified())
                setModified(true);

	        // Normalize selection range:
	        if (selStart > selEnd) {
	            int tmp = selStart;
	            selStart = selEnd;
	            selEnd = tmp;
	            }
	        
	        // Shift data into trailing end of selection range:
	        // (Determine last data position to fill, then shift data from
	        // before the selection start into it, filling with prompts).
	        int last_pos = Math.min(getPrevDataPos(getMask().indexOf(currencySeparator)),
	        						getPrevDataPos(selEnd));
	        // src_pos starts at selStart and is stepped back before each copy, so the first
	        // character copied is the one just left of the selection.
	        int src_pos = selStart;
	        int curr_pos;
	        for (curr_pos = last_pos;
	             curr_pos >= getFirstDataPos();
	             curr_pos = getPrevDataPos(curr_pos))
	        {
	            src_pos = getPrevDataPos(src_pos);
	            char chCopy;
	            if (src_pos < getFirstDataPos())
	                chCopy = m_chPrompt;
	            else
	                chCopy = buffer.charAt(src_pos);
				buffer.setCharAt(curr_pos, chCopy);
	        }
	            
	        // Selection extends right of the decimal point:
	        // shift cents data left, filling with promptChars up till end of Mask:
	        if (last_pos < getPrevDataPos(selEnd))
	        {
                int first_pos = getNextDataPos(getMask().indexOf(currencySeparator));
	            src_pos = getPrevDataPos(selEnd);
	            for (curr_pos = first_pos;
	                 curr_pos < getMask().length();
	                 curr_pos = getNextDataPos(curr_pos))
	            {
	                src_pos = getNextDataPos(src_pos);
	                char chCopy;
	                if (src_pos >= getMask().length())
	                    chCopy = m_chPrompt;
	                else
	                    chCopy = buffer.charAt(src_pos);
	                buffer.setCharAt(curr_pos, chCopy);
	            }
	        }

	        // Remove selection status:
			select(selEnd, selEnd);

	        // Move cursor into appropriate position:
	        int curr_position = getSelectionEnd();
	        if (curr_position <= getMask().indexOf(currencySeparator))
	        {
	            setCursorPos(getFirstFillPos(curr_position));
                setCursorAt(getCursorPos() + 1);
	        }
	        else
	        {
		        if (getPrevDataPos(getLastFillPos()) < getMask().indexOf(currencySeparator))
		            setCursorPos(getLastFillPos());
		        else
		            setCursorPos(getPrevDataPos(getLastFillPos()));
				setCursorAt(getCursorPos());
	        }

            
            // Send action command notification:
			curr_position = getCursorPos();
            processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                               this.textModified));
	    }
	    
	    return retval;
    }

/** private routines **/

    /** Resets buffer for any literal positions that are neither shown
     *  nor between data:
     **/
    private void resetBuffer() {
        Integer.toString(getDollars()).length();
        String strMask = getMask();
        int curr;

        for (curr = 0; curr < strMask.length(); curr++)
        {
        	// Only literal positions; currencySeparator must be treated specially:
            if (!isMaskChar(strMask.charAt(curr))
            	&& strMask.charAt(curr) != currencySeparator)
            {
                // A literal such as a comma is kept when it is a shown position or has digits on
                // both sides, for example in "1,234". Otherwise it is blanked to the prompt
                // character, as in "___,_12". The separator is never touched here.
                if (isShownPosition(curr) || hasDataNeighbors(curr))
    				buffer.setCharAt(curr, strMask.charAt(curr));
                else
    				buffer.setCharAt(curr, m_chPrompt);
            }
        }
    }



    /**
     * Returns the data position just before the first filled whole digit at or after nPos, so
     * callers add 1 to land on that digit. If the starting position is already filled, it is
     * returned unchanged. The scan never passes the separator, so an empty whole part yields the
     * last position before it.
     */
    public int getFirstFillPos(int nPos) {
        int last_pos = Math.max(getFirstDataPos(),
        						getPrevDataPos(nPos));
        String strVal = getText();

        // Forward positions until first filled data position,
        // unless at the decimal point:
        // (Does not look past cents point)
        int curr_position;
        for (curr_position = last_pos;
             !isMaskChar(getMask().charAt(curr_position))
             || strVal.charAt(curr_position) == m_chPrompt;
             curr_position++)
        {
	    	// Bail if decimal point found:
        	if (curr_position >= getMask().indexOf(currencySeparator))
        		break;
        }

        if (curr_position == last_pos)
            return curr_position;
        else
			return getPrevDataPos(curr_position);
    }

    /**
     * Scans back from the end over literals and prompts, stopping at the separator. With no cents
     * filled, this returns the separator index.
     */
    public int getLastFillPos() {
        String strVal = getText();

        int curr_position;
        for (curr_position = getMask().length()-1;
             !isMaskChar(getMask().charAt(curr_position))
             || strVal.charAt(curr_position) == m_chPrompt;
             curr_position--)
        	if (curr_position <= getMask().indexOf(currencySeparator))
        		break;
       
        return curr_position;
    }

    /**
     * Returns the index of the last digit in the first run of digits, or -1 when there are none.
     * For example "12.34" gives 1, "x123y" gives 3 and "ab" gives -1. Character.isDigit also
     * accepts non-ASCII digits.
     */
    public int getLastNumericPos(String strMask) {
        int nLen = strMask.length();

        // Skip over first pre-digit mask characters:
        int i = 0;
        while (i < nLen
        && !Character.isDigit(strMask.charAt(i)))
            i++;

        // Continue to last digit
        if (i < nLen)
        {
        	while (i < nLen && Character.isDigit(strMask.charAt(i)))
            	i++;
        }
        else
        	i = 0;

		// Return last digit to the left of 1st non-digit char
		// (unless none found, in which case return -1)
        return i - 1;
    } 

    /**	Override default setData handler.<br>
     **  Inserts the digits through insertChars() in set-data mode.<br>
     *   Step 1:<br>
     * 		Accept digits as number before decimal point (if present)<br>
     * 	OR 	if no decimal point, accept the leading run of digits<br>
     * 	Step 2:<br>
     * 		Move cursor to decimal point plus 1, and<br>
     * 		accept up to two digits after the decimal point.<br>
     **  @param val the desired data string; may contain decimal point character<br>
     *   @return success of the change<br>
     **/ 
    public boolean setData(String val) {
        String mask = getMask();
        setMask(mask);
        
        int decPos = mask.indexOf(currencySeparator);
                
        // Cursor by default will be placed just before the decimal point
        // if there is one, else at the last numeric digit allowed.
        if (decPos < 0)
        	decPos = getLastNumericPos(mask);

        // Place cursor at appropriate digit from right to left:
        // (In case caller entered a different number of digits than mask.)
        setCursorAt(decPos);
        int l = val.indexOf(currencySeparator); // any decimals in val?
        String sDigits = null;   // digits before the decimal point
        String sDecimals = null; // digits, if any, after the decimal point
        
        // case 1: Initialize pre-decimal and optional post-decimal digits;
        if (l >= 0) {
            // Non-digit characters here, such as the commas in "1,234.5", are refused by
            // isCharValid and skipped.
            sDigits = val.substring(0, l);
            sDecimals = val.substring(l + 1);
        }
        else { // no decimal point exists; take the leading digits:
            // With no separator in val, only the text up to the first run of digits is used. For
            // example "12abc" gives "12", and in "abc12" the letters are refused by isCharValid.
            sDigits = val.substring(0, getLastNumericPos(val) + 1);
        }
            
        // Step 1: Set leading digits replacing characters appropriately.
        int i;
        for (i = 0; i < sDigits.length(); i++ ) {
        	insertChars(sDigits.charAt(i), false, true);
        }
        
        // Step 2: if decimals exists, insert them
        if (sDecimals != null) {
            // case 2: Insert any decimal digits; ignore excesses.
            setCursorAt(decPos + 1);   // first cents position
			// At most two decimals are used, so "1.999" sets cents to 99.
			if (sDecimals.length() > 0)
				insertChars(sDecimals.charAt(0), true, true); // First decimal
			if (sDecimals.length() > 1)
				insertChars(sDecimals.charAt(1), false, true); // 2nd decimal
            setCursorAt(decPos);       // decimal point
		}
        // The result is always true, even when every character was refused.
        return true;
    }



}
