/*
 * Provides a masked spin field for dates in eight layouts that differ in the order of month, day
 * and year, in whether the year has two or four digits, and in whether the month is a number or a
 * three-letter name. setStyle records a style code and installs the matching mask. getCalendar
 * parses the displayed text by that code, while isValidData, getNextValue and getPrevValue pick
 * their rules by comparing the current mask string. Each entered character is checked against the
 * characters already before it, so a day limit waits until the month or year it depends on is
 * complete. The spin methods step the date part numbered by getCurrentField, wrapping month and
 * day and bounding the year.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class DateMaskField extends MaskedSpinField implements Serializable {
    /**
     * Mask templates. The separator in each one is the delimiter getCalendar splits on: a slash,
     * hyphen or dot, with YYYY_MM_DD using a slash like the month-first masks. Both DD_Mon masks
     * reserve three positions for the month abbreviation, which isValidData checks letter by
     * letter at data offsets 3 to 5.
     */
    static final public String MM_DD_YY = "##/##/##";
    static final public String MM_DD_YYYY = "##/##/####";
    static final public String DD_Mon_YY = "##-???-##";
    static final public String DD_Mon_YYYY = "##-???-####";
    static final public String DD_MM_YY = "##-##-##";
    static final public String DD_MM_YYYY = "##-##-####";
    static final public String YY_MM_DD = "##.##.##";
    static final public String YYYY_MM_DD = "####/##/##";

    /**
     * Style codes passed to setStyle. They are not numbered in declaration order: the year-first
     * styles are 4 and 5 and the numeric day-first styles are 6 and 7. Each odd code is the
     * four-digit-year form of the even code just below it.
     */
    static final public int iMM_DD_YY = 0; //Month is numeric
    static final public int iMM_DD_YYYY = 1;
    static final public int iDD_Mon_YY = 2; //Month is alphanumeric
    static final public int iDD_Mon_YYYY = 3;
    static final public int iDD_MM_YY = 6;
    static final public int iDD_MM_YYYY = 7;
    static final public int iYY_MM_DD = 4;
    static final public int iYYYY_MM_DD = 5;

    /**
     * Style code read by getCalendar. It starts at 0 (iMM_DD_YY) and only setStyle changes it; the
     * String constructor and setMask leave it alone, so a caller that installs another mask
     * directly must also call setStyle for getCalendar to split and order the parts correctly.
     */
    private int style;

    /**
     * Class constructor.
     */
    public DateMaskField() {
        // Delegates with the month/day/two-digit-year mask, which agrees with the initial style
        // value of 0.
        this(MM_DD_YY);
        // Registers all eight masks as templates; the String constructor does not call this, so it
        // happens only for fields built with no arguments.
        setMaskTemplates(new String[]{MM_DD_YY, MM_DD_YYYY, DD_Mon_YY, DD_Mon_YYYY, DD_MM_YY, DD_MM_YYYY, YY_MM_DD, YYYY_MM_DD});
    }

    /**
     * Class constructor specifying the mask template.
     *
     * @param mask mask template
     */
    public DateMaskField(String mask) {
        super(mask);
        // With a null layout manager, any child components must be placed by explicit bounds.
        setLayout(null);

    }

    /***
     * Returns a GregorianCalendar object containing the date specified by
     * the contents of the field.
     *
     * @see #getMonthInt
     */
    public GregorianCalendar getCalendar() {
        // All three parts start at 0 and stay 0 if the style matches no case below.
        int month = 0, day = 0, year = 0;
        // Used only to supply the current year for the two-digit-year window.
        Date currentDate = new Date();
        StringTokenizer st;
        switch (getStyle()) {
            case iMM_DD_YY:
            case iMM_DD_YYYY:
                // Each tokenizer splits the whole display string on the mask's separator and reads
                // exactly three tokens. A blank or partial part makes parseInt throw
                // NumberFormatException, and a missing part makes nextToken throw
                // NoSuchElementException; neither is caught here.
                st = new StringTokenizer(getDisplayString(), "/");
                month = Integer.parseInt(st.nextToken());
                day = Integer.parseInt(st.nextToken());
                year = Integer.parseInt(st.nextToken());
                break;
            case iDD_Mon_YY:
            case iDD_Mon_YYYY:
                st = new StringTokenizer(getDisplayString(), "-");
                day = Integer.parseInt(st.nextToken());
                // The middle token is a name such as "Mar"; getMonthInt turns it into 1 to 12 and
                // returns 1 for anything it does not recognise.
                month = getMonthInt(st.nextToken());
                year = Integer.parseInt(st.nextToken());
                break;
            case iYY_MM_DD:
            case iYYYY_MM_DD:
                String delim;
                // Both year-first layouts share the year, month, day order and differ only in
                // separator, so the delimiter follows the style.
                if (getStyle() == iYY_MM_DD) delim = ".";
                else delim = "/";
                st = new StringTokenizer(getDisplayString(), delim);
                year = Integer.parseInt(st.nextToken());
                month = Integer.parseInt(st.nextToken());
                day = Integer.parseInt(st.nextToken());
                break;
            case iDD_MM_YY:
            case iDD_MM_YYYY:
                st = new StringTokenizer(getDisplayString(), "-");
                day = Integer.parseInt(st.nextToken());
                month = Integer.parseInt(st.nextToken());
                year = Integer.parseInt(st.nextToken());
                break;
        }
        // A two-digit year is placed in the 100 years from 80 before today to 20 after, as
        // SimpleDateFormat does.
        if (style == iMM_DD_YY || style == iDD_Mon_YY || style == iYY_MM_DD || style == iDD_MM_YY) {
            // Date.getYear counts from 1900, hence the addition.
            int now = currentDate.getYear() + 1900;
            // This picks the year ending in the typed two digits that falls in the window ending
            // at now + 20. With now = 2024: 99 gives 2044 - (1945 % 100) = 2044 - 45 = 1999; 30
            // gives 2044 - 14 = 2030; 44 gives 2044 - 0 = 2044; 45 gives 2044 - 99 = 1945.
            year = now + 20 - (now + 20 - year) % 100;
        }
        // GregorianCalendar counts months from 0, so the 1-based month drops by one. The calendar
        // is lenient by default, so a day past the month's end, such as February 30, rolls into
        // the next month instead of failing.
        return new GregorianCalendar(year, month - 1, day);
    }

    /***
     * Returns the number representing the month specified in the parameter,
     * counting January as 1.
     *
     * @param strMon the String representing the month
     * @see #getCalendar
     */
    public int getMonthInt(String strMon) {
        // Matching ignores case, so "mar", "MAR" and "Mar" all give 3. A null argument throws
        // NullPointerException, because equalsIgnoreCase is called on it.
        if (strMon.equalsIgnoreCase("Jan")) return 1;
        else if (strMon.equalsIgnoreCase("Feb")) return 2;
        else if (strMon.equalsIgnoreCase("Mar")) return 3;
        else if (strMon.equalsIgnoreCase("Apr")) return 4;
        else if (strMon.equalsIgnoreCase("May")) return 5;
        else if (strMon.equalsIgnoreCase("Jun")) return 6;
        else if (strMon.equalsIgnoreCase("Jul")) return 7;
        else if (strMon.equalsIgnoreCase("Aug")) return 8;
        else if (strMon.equalsIgnoreCase("Sep")) return 9;
        else if (strMon.equalsIgnoreCase("Oct")) return 10;
        else if (strMon.equalsIgnoreCase("Nov")) return 11;
        else if (strMon.equalsIgnoreCase("Dec")) return 12;
        else return 1; //assume January should a nonexistent month be specified
    }

    /***
     * Sets how the date displayed in the field is formatted.
     */
    public void setStyle(int style) {
        // The code is stored even if it is not one of the eight constants. In that case no case
        // matches and the mask stays as it was, so style and mask no longer agree.
        this.style = style;
        switch (style) {
            case iMM_DD_YY:
                // Calls the inherited setMask directly; this class's own setMask only delegates to
                // it, so the effect is the same.
                super.setMask(MM_DD_YY);
                break;
            case iMM_DD_YYYY:
                super.setMask(MM_DD_YYYY);
                break;
            case iDD_Mon_YY:
                super.setMask(DD_Mon_YY);
                break;
            case iDD_Mon_YYYY:
                super.setMask(DD_Mon_YYYY);
                break;
            case iYY_MM_DD:
                super.setMask(YY_MM_DD);
                break;
            case iYYYY_MM_DD:
                super.setMask(YYYY_MM_DD);
                break;
            case iDD_MM_YY:
                super.setMask(DD_MM_YY);
                break;
            case iDD_MM_YYYY:
                super.setMask(DD_MM_YYYY);
                break;
        }

    }

    /***
     * Returns the integer corresponding to the current date format selected.
     *
     * @see #setStyle
     */
    public int getStyle() {
        return style;
    }

    /***
     * Sets the mask to the parameter specified.
     * <p>
     * Do not use this method unless you are sure about what you are doing. Use
     * setStyle() instead.
     *
     * @see DateMaskField#setStyle
     */
    public void setMask(String mask) {
        // Changes only the mask. The style field used by getCalendar is not updated, whereas
        // isValidData and the spin methods follow the new mask at once because they read getMask.
        super.setMask(mask);

    }

    /***
     * Returns the style mask in use.
     */
    public String getMask() {
        // The validation and spin methods compare this string with the eight templates, ignoring
        // case.
        return super.getMask();

    }

    /***
     * Redefinition of MaskedSpinField#setData. Sets data to field.
     *
     * @param sData data to be inserted to the field
     * @param bAll if false, each data character is validated against the mask first
     */
    public boolean setData(String sData, boolean bAll) {

        // With bAll false, every covered data position is checked before anything is stored. The
        // first bad character rejects the whole string and returns false without calling the
        // superclass.
        if (!bAll) {
            // Steps from the first data position using getNextDataPos and stops at the end of
            // sData or after the last data position, whichever comes first.
            for (int i = getFirstDataPos(); i < sData.length() && i <= getLastDataPos(); i = getNextDataPos(i)) {
                // sData is passed as the context, so each character is judged against the earlier
                // characters of the incoming string, not the field's current text. For example,
                // "04/31/99" fails at the day's second digit because April has no day 31.
                if (!isValidData(i, sData.charAt(i), sData)) return false;
            }
        }
        // With bAll true, no per-character check runs here and the superclass decides.
        return super.setData(sData, bAll);
    }

    /***
     * See isValidData( int, char, String).
     */
    public boolean isValidData(int pos, char data) {
        // Uses the field's current text as the context, which fits a single character typed into
        // existing content.
        return isValidData(pos, data, getText());
    }

    /***
     * Returns <code>true</code> if the char entered is consistent with the mask
     * selected. Valid days are limited to 28, 29, 30 and 31 depending on the
     * month and, where the year is known, on leap years.
     *
     * @see DateMaskField#isValidData(int,char)
     */
    public boolean isValidData(int pos, char data, String sData) {
        // Rules are chosen by the mask string, not the style field, and each branch works on
        // offsets from the first data position. Separator offsets fall to a default that returns
        // false, except the separator before the month in the year-first masks, which lies in the
        // range accepted without checks. A mask matching none of the eight returns false.
        String mask = getMask();
        if (mask.equalsIgnoreCase(MM_DD_YY) || mask.equalsIgnoreCase(MM_DD_YYYY)) {
            // mask_offset turns pos into an offset within the date; in this branch offset 0 is the
            // month's first digit.
            int mask_offset = getFirstDataPos();
            String testDate;
            int month = 1, day = 1, year = 1;

            switch (pos - mask_offset) {
                case 0:
                    // The month's tens digit must be 0 or 1.
                    if (data > '1' || data < '0') return false;
                    break;
                case 1:
                    //Not allowing month to be greater than 12
                    if (sData.charAt(mask_offset) == '1' && data > '2') return false;
                    break;
                case 3:
                    // The day's tens digit is limited to 0 through 3.
                    if (data > '3' || data < '0') return false;
                    //February has no day 30 or 31
                    if (getIntValue(mask_offset, mask_offset + 1, sData) == 2 && data == '3')
                        return false;
                    break;
                case 4:
                    // The date so far, from the first data position up to pos, plus the new
                    // character; in this copy the month is at 0-1 and the day at 3-4. "04/3" plus
                    // '1' gives April 31 and is refused, while "02/2" plus '9' passes here and
                    // waits for the year.
                    testDate = new String(sData);
                    testDate = testDate.substring(mask_offset, pos);
                    testDate = testDate + data;
                    month = getIntValue(0, 1, testDate);
                    day = getIntValue(3, 4, testDate);
                    if (day > 31) return false;
                    if (month == 2 && day > 29) return false;
                    if ((month == 9 || month == 11 || month == 4 || month == 6)
                            && day > 30) return false;
                    break;
                // Year digits other than the fourth are accepted as typed. In the two-digit mask,
                // offsets 6 and 7 are the whole year, so a February 29 there is never tested
                // against leap years.
                case 6:
                case 7:
                case 8:
                    return true;
                case 9:
                    // Reached only with the four-digit mask, at the last year digit. Years not
                    // divisible by 4, and century years not divisible by 400, reject February 29:
                    // 02/29/1900 fails the second test, while 02/29/2000 and 02/29/2024 pass.
                    testDate = new String(sData);
                    testDate = testDate.substring(mask_offset, pos);
                    testDate = testDate + data;
                    year = getIntValue(6, 9, testDate);
                    month = getIntValue(0, 1, testDate);
                    day = getIntValue(3, 4, testDate);
                    if ((year % 4 != 0) && month == 2 && day > 28) return false;
                    if ((year % 400 != 0) && year % 100 == 0 && month == 2 && day > 28) return false;
                    break;
                default:
                    return false;
            }
            return true;

        } else if (mask.equalsIgnoreCase(DD_Mon_YY) || mask.equalsIgnoreCase(DD_Mon_YYYY)) {
            // Offsets run day 0-1, hyphen 2, month letters 3-5, hyphen 6, and year from 7.
            int mask_offset = getFirstDataPos();
            switch (pos - mask_offset) {
                case 0:
                    // The day's tens digit must be 0 to 3.
                    if (data > '3' || data < '0') return false;
                    break;
                case 1:
                    //Not allowing day to be greater than 31
                    if ((sData.charAt(mask_offset) == '3' && data > '1')) return false;
                    break;
                case 3:
                    // The first letter must begin a month name; the initials J, F, M, A, S, O, N
                    // and D are accepted in either case.
                    if (!(data == 'j' || data == 'J' || data == 'f' || data == 'F' || data == 'm' || data == 'M' ||
                            data == 'a' || data == 'A' || data == 's' || data == 'S' || data == 'o' || data == 'O' ||
                            data == 'n' || data == 'N' || data == 'd' || data == 'D')) return false;
                    break;
                case 4: {
                    String testMonth;
                    // Pairs the stored first letter with this one. "ju" and "ma" each begin two
                    // months, so the month is fixed only at the third letter.
                    testMonth = "" + sData.charAt(mask_offset + 3) + data;
                    if (!(testMonth.equalsIgnoreCase("ja")) &&
                            !(testMonth.equalsIgnoreCase("fe")) &&
                            !(testMonth.equalsIgnoreCase("ma")) &&
                            !(testMonth.equalsIgnoreCase("ap")) &&
                            !(testMonth.equalsIgnoreCase("ju")) &&
                            !(testMonth.equalsIgnoreCase("au")) &&
                            !(testMonth.equalsIgnoreCase("se")) &&
                            !(testMonth.equalsIgnoreCase("oc")) &&
                            !(testMonth.equalsIgnoreCase("no")) &&
                            !(testMonth.equalsIgnoreCase("de"))
                            ) return false;
                    break;
                }
                case 5: {
                    String testMonth;
                    // All three letters must spell a month abbreviation, in any case.
                    testMonth = "" + sData.charAt(mask_offset + 3) + sData.charAt(mask_offset + 4) + data;
                    if (!(testMonth.equalsIgnoreCase("jan")) &&
                            !(testMonth.equalsIgnoreCase("feb")) &&
                            !(testMonth.equalsIgnoreCase("mar")) &&
                            !(testMonth.equalsIgnoreCase("apr")) &&
                            !(testMonth.equalsIgnoreCase("jun")) &&
                            !(testMonth.equalsIgnoreCase("jul")) &&
                            !(testMonth.equalsIgnoreCase("aug")) &&
                            !(testMonth.equalsIgnoreCase("sep")) &&
                            !(testMonth.equalsIgnoreCase("oct")) &&
                            !(testMonth.equalsIgnoreCase("nov")) &&
                            !(testMonth.equalsIgnoreCase("dec")) &&
                            !(testMonth.equalsIgnoreCase("may"))
                            ) return false;
                    // The day is typed first, so it is checked once the month name is complete.
                    int month = getMonthInt(testMonth), day = getIntValue(mask_offset, mask_offset + 1, sData);
                    // For example, "31-Ap" plus 'r' gives April 31 and is refused, while "29-Fe"
                    // plus 'b' passes until the year is known.
                    if (month == 2 && day > 29) return false;
                    if ((month == 9 || month == 11 || month == 4 || month == 6)
                            && day > 30) return false;
                    break;
                }
                // The first two year digits are accepted as typed.
                case 7:
                case 8:
                    return true;
                case 9:
                    // Offset 9 is a year digit only in the four-digit mask; the two-digit mask
                    // ends at offset 8.
                    if (mask.equalsIgnoreCase(DD_Mon_YYYY)) return true;
                    else return false;
                // As in the month-first mask, Feb 29 waits for the last year digit.
                case 10: {
                    if (!mask.equalsIgnoreCase(DD_Mon_YYYY)) return false;
                    // In this copy the day is at 0-1, the name at 3-5 and the year at 7-10, so
                    // "29-Feb-190" plus '0' yields 1900 and is refused by the century rule.
                    String testDate = sData.substring(mask_offset, pos) + data;
                    int year = getIntValue(7, 10, testDate), day = getIntValue(0, 1, testDate);
                    int month = getMonthInt(testDate.substring(3, 6));
                    if ((year % 4 != 0) && month == 2 && day > 28) return false;
                    if ((year % 400 != 0) && year % 100 == 0 && month == 2 && day > 28) return false;
                    break;
                }
                default:
                    return false;
            }
            return true;

        } else if (mask.equalsIgnoreCase(YY_MM_DD) || mask.equalsIgnoreCase(YYYY_MM_DD)) {//has to check leap years
            int mask_offset = getFirstDataPos();
            String testDate2;
            int month = 1, day = 1, year = 1;
            // dash_offset is the offset of the month's first digit: 5 after "####/" and 3 after
            // "##.".
            int dash_offset = 5;
            if (mask.equalsIgnoreCase(YY_MM_DD)) dash_offset = 3;
            // Every year position, and the separator after it, is accepted without checks; the
            // year is examined only when the day's last digit arrives.
            if ((pos - mask_offset) < dash_offset)
                return true;
            else
                switch (pos - mask_offset - dash_offset) {

                    case 0:
                        // The month's tens digit must be 0 or 1.
                        if (data > '1' || data < '0') return false;
                        break;
                    case 1:
                        // Refuses months 13 to 19 and 00, so a complete month is 01 to 12.
                        if ((sData.charAt(mask_offset + dash_offset) == '1' && data > '2') ||
                                (sData.charAt(mask_offset + dash_offset) == '0' && data == '0')
                                ) return false;
                        break;
                    case 3:
                        if (data > '3' || data < '0') return false;
                        // Month 02 may not take a day tens digit of 3.
                        if (getIntValue(mask_offset + dash_offset, mask_offset + dash_offset + 1, sData) == 2 && data == '3')
                            return false;
                        break;
                    case 4:
                        // The year is already typed in these masks, so the last day digit gets the
                        // full check. In this copy the year is at 0 to dash_offset-2, the month at
                        // dash_offset and the next offset, and the day three positions later. Day
                        // 00 is refused here as well.
                        testDate2 = new String(sData);
                        testDate2 = testDate2.substring(mask_offset, pos);
                        testDate2 = testDate2 + data;
                        month = getIntValue(dash_offset, dash_offset + 1, testDate2);
                        day = getIntValue(dash_offset + 3, dash_offset + 4, testDate2);
                        if (day > 31 || day == 0) return false;
                        if (month == 2 && day > 29) return false;
                        if ((month == 9 || month == 11 || month == 4 || month == 6)
                                && day > 30) return false;
                        year = getIntValue(0, dash_offset - 2, testDate2);
                        // The leap rules run on the year exactly as typed, so a two-digit year is
                        // tested on those two digits: "24.02.29" passes (24 % 4 == 0), "23.02.29"
                        // fails, and "00.02.29" passes because 0 % 400 == 0.
                        if ((year % 4 != 0) && month == 2 && day > 28) return false;
                        if ((year % 400 != 0) && year % 100 == 0 && month == 2 && day > 28) return false;
                        break;

                    default:
                        return false;
                }
            return true;
        } else if (mask.equalsIgnoreCase(DD_MM_YY) || mask.equalsIgnoreCase(DD_MM_YYYY)) {
            // Offsets run day 0-1, hyphen 2, month 3-4, hyphen 5, and year from 6.
            int mask_offset = getFirstDataPos();
            String testDate;
            int month = 1, day = 1, year = 1;

            switch (pos - mask_offset) {
                case 0:
                    // The day's tens digit must be 0 to 3.
                    if (data > '3' || data < '0') return false;
                    break;
                case 1:
                    //Not allowing day to be greater than 31
                    if ((sData.charAt(mask_offset) == '3' && data > '1')) return false;
                    break;
                case 3:
                    // The month's tens digit must be 0 or 1; the units digit below then rules out
                    // 00 and anything above 12.
                    if (data > '1' || data < '0') return false;
                    break;
                case 4:
                    //Not allowing month to be greater than 12
                    if ((sData.charAt(mask_offset + 3) == '1' && data > '2') ||
                            (sData.charAt(mask_offset + 3) == '0' && data == '0')
                            ) return false;
                    // The day is typed first, so it is checked once the month is complete: "31-0"
                    // plus '4' gives April 31, which is rejected.
                    testDate = sData.substring(mask_offset, pos) + data;
                    day = getIntValue(0, 1, testDate);
                    month = getIntValue(3, 4, testDate);
                    if (month == 2 && day > 29) return false;
                    if ((month == 9 || month == 11 || month == 4 || month == 6)
                            && day > 30) return false;
                    break;
                // Year digits before the last are accepted as typed. The two-digit mask's year is
                // offsets 6-7, so it gets no leap-year check.
                case 6:
                case 7:
                    return true;
                case 8:
                    // Offset 8 exists only in the four-digit mask.
                    if (mask.equalsIgnoreCase(DD_MM_YYYY)) return true;
                    else return false;
                // As in the month-first mask, Feb 29 waits for the last year digit.
                case 9:
                    if (!mask.equalsIgnoreCase(DD_MM_YYYY)) return false;
                    // The day is at 0-1, the month at 3-4 and the year at 6-9 of this copy.
                    // "29-02-210" plus '0' gives 2100, which is refused because 2100 % 100 == 0
                    // and 2100 % 400 != 0.
                    testDate = sData.substring(mask_offset, pos) + data;
                    year = getIntValue(6, 9, testDate);
                    month = getIntValue(3, 4, testDate);
                    day = getIntValue(0, 1, testDate);
                    if ((year % 4 != 0) && month == 2 && day > 28) return false;
                    if ((year % 400 != 0) && year % 100 == 0 && month == 2 && day > 28) return false;
                    break;
                default:
                    return false;
            }
            return true;
        } else return false;
    }


    /***
     * See getNextValue( Object data).
     */
    public Object getNextValue(Object data) {
        // The cast is outside the try blocks, so an argument that is not a String throws
        // ClassCastException instead of yielding null.
        String sData = (String) data;

        String mask = getMask();
        // In every branch, getCurrentField counts the date parts in display order, so part 0 is
        // the month here but the day or the year in other masks. A null return means there is no
        // next value; an unparsable number also gives null.
        if (mask.equalsIgnoreCase(MM_DD_YY) || mask.equalsIgnoreCase(MM_DD_YYYY)) {
            try {
                // The month steps by value % 12 + 1, so 12 wraps to 1 (12 % 12 + 1) and 5 goes to
                // 6. The day uses % 31 the same way, so 31 goes to 1 whatever the month's real
                // length.
                int value = Integer.parseInt(sData);
                switch (getCurrentField()) {
                    case 0:
                        //Month
                        return (new Integer(value % 12 + 1));
                    case 1:
                        //Day
                        return (new Integer(value % 31 + 1));
                    case 2:
                        //Year
                        if (mask.equalsIgnoreCase(MM_DD_YY)) {
                            // Only this two-digit mask caps the year at 99, so 99 gives null
                            // instead of wrapping to 00; the four-digit mask stops at 9999.
                            if (value + 1 > 99 || value + 1 < 0) return null;
                            else return (new Integer(value + 1));
                        } else {
                            if (value + 1 > 9999 || value + 1 < 0) return null;
                            else return (new Integer(value + 1));
                        }
                    default:
                        return null;
                }
            } catch (Exception ex) {
                return null;
            }
        }
        //DD-MM-YY
        else if (mask.equalsIgnoreCase(DD_MM_YY) || mask.equalsIgnoreCase(DD_MM_YYYY)) {
            try {
                int value = Integer.parseInt(sData);
                switch (getCurrentField()) {
                    case 0:
                        //Day
                        return (new Integer(value % 31 + 1));
                    case 1:
                        //Month
                        return (new Integer(value % 12 + 1));
                    // Both DD_MM masks use the 9999 cap, so their two-digit year is not held to
                    // 99.
                    case 2:
                        //Year
                        if (value + 1 > 9999 || value + 1 < 0) return null;
                        else return (new Integer(value + 1));
                    default:
                        return null;
                }
            } catch (Exception ex) {
                return null;
            }
        }
        //DD-Mon-YY
        else if (mask.equalsIgnoreCase(DD_Mon_YY) || mask.equalsIgnoreCase(DD_Mon_YYYY)) {
            try {
                int value;
                switch (getCurrentField()) {
                    case 0:
                        //Day
                        value = Integer.parseInt(sData);
                        return (new Integer(value % 31 + 1));
                    // The month steps by name through getNextMonth, with Dec wrapping to Jan; an
                    // unrecognised name gives null.
                    case 1:
                        //Month
                        return (getNextMonth(sData));
                    case 2:
                        //Year
                        value = Integer.parseInt(sData);
                        if (value + 1 > 9999 || value + 1 < 0) return null;
                        else return (new Integer(value + 1));
                    default:
                        return null;
                }
            } catch (Exception ex) {
                return null;
            }
        }
        //YY-MM-DD
        else if (mask.equalsIgnoreCase(YY_MM_DD) || mask.equalsIgnoreCase(YYYY_MM_DD)) {
            try {
                int value = Integer.parseInt(sData);
                switch (getCurrentField()) {
                    // Year-first masks number the year as part 0, and both widths use the 9999
                    // cap.
                    case 0:
                        //Year
                        if (value + 1 > 9999 || value + 1 < 0) return null;
                        else return (new Integer(value + 1));
                    case 1:
                        //Month
                        return (new Integer(value % 12 + 1));
                    case 2:
                        //Day
                        return (new Integer(value % 31 + 1));
                    default:
                        return null;
                }
            } catch (Exception ex) {
                return null;
            }
        } else return null;
    }


    /***
     * See getPrevValue( Object data).
     */
    public Object getPrevValue(Object data) {
        String sData = (String) data;

        String mask = getMask();

        //MM-DD-YY
        if (mask.equalsIgnoreCase(MM_DD_YY) || mask.equalsIgnoreCase(MM_DD_YYYY)) {
            try {
                // Stepping down uses (value + 11) % 12 for the month and (value + 30) % 31 for the
                // day, and turns a result of 0 into the top value. Month 1 gives 12 % 12 = 0,
                // hence 12, and month 5 gives 4; day 1 gives 31 % 31 = 0, hence 31, and day 10
                // gives 9.
                int value = Integer.parseInt(sData);
                switch (getCurrentField()) {
                    case 0:
                        //Month
                        if ((value + 11) % 12 > 0) return (new Integer((value + 11) % 12));
                        else return (new Integer(12));
                    case 1:
                        //Day
                        if ((value + 30) % 31 > 0) return (new Integer((value + 30) % 31));
                        else return (new Integer(31));
                    case 2:
                        //Year
                        if (mask.equalsIgnoreCase(MM_DD_YY)) {
                            // The year stops at 0: a value of 0 gives null instead of -1.
                            if (value - 1 > 99 || value - 1 < 0) return null;
                            else return (new Integer(value - 1));
                        } else {
                            if (value - 1 > 9999 || value - 1 < 0) return null;
                            else return (new Integer(value - 1));
                        }
                    default:
                        return null;
                }
            } catch (Exception ex) {
                return null;
            }
        }
        //DD-MM-YY
        else if (mask.equalsIgnoreCase(DD_MM_YY) || mask.equalsIgnoreCase(DD_MM_YYYY)) {
            try {
                int value = Integer.parseInt(sData);
                switch (getCurrentField()) {
                    case 0:
                        //Day
                        if ((value + 30) % 31 > 0) return (new Integer((value + 30) % 31));
                        else return (new Integer(31));
                    case 1:
                        //Month
                        if ((value + 11) % 12 > 0) return (new Integer((value + 11) % 12));
                        else return (new Integer(12));
                    // Uses the same year bounds as the four-digit month-first case, for both DD_MM
                    // widths.
                    case 2:
                        //Year
                        if (value - 1 > 9999 || value - 1 < 0) return null;
                        else return (new Integer(value - 1));
                    default:
                        return null;
                }
            } catch (Exception ex) {
                return null;
            }
        }
        //DD-Mon-YY
        else if (mask.equalsIgnoreCase(DD_Mon_YY) || mask.equalsIgnoreCase(DD_Mon_YYYY)) {
            try {
                int value;
                switch (getCurrentField()) {
                    case 0:
                        //Day
                        value = Integer.parseInt(sData);
                        if ((value + 30) % 31 > 0) return (new Integer((value + 30) % 31));
                        else return (new Integer(31));
                    // getPrevMonth steps the name back, with Jan wrapping to Dec, and gives null
                    // for an unrecognised name.
                    case 1:
                        //Month
                        return (getPrevMonth(sData));
                    case 2:
                        //Year
                        value = Integer.parseInt(sData);
                        if (value - 1 > 9999 || value - 1 < 0) return null;
                        else return (new Integer(value - 1));
                    default:
                        return null;
                }
            } catch (Exception ex) {
                return null;
            }
        }
        //YY-MM-DD
        else if (mask.equalsIgnoreCase(YY_MM_DD) || mask.equalsIgnoreCase(YYYY_MM_DD)) {
            try {
                int value = Integer.parseInt(sData);
                switch (getCurrentField()) {
                    // Year-first masks count the year as part 0; stepping down from 0 gives null.
                    case 0:
                        //Year
                        if (value - 1 > 9999 || value - 1 < 0) return null;
                        else return (new Integer(value - 1));
                    case 1:
                        //Month
                        if ((value + 11) % 12 > 0) return (new Integer((value + 11) % 12));
                        else return (new Integer(12));
                    case 2:
                        //Day
                        if ((value + 30) % 31 > 0) return (new Integer((value + 30) % 31));
                        else return (new Integer(31));
                    default:
                        return null;
                }
            } catch (Exception ex) {
                return null;
            }
        } else return null;
    }

    /***
     * Returns the abbreviated name of the month following the one given,
     * or null if the parameter is not a month abbreviation.
     *
     */
    public String getNextMonth(String s) {
        // Non-null results are capitalised whatever the input's case, so "jan" yields "Feb"; the
        // Dec-to-Jan step closes the cycle.
        if (s.equalsIgnoreCase("Jan")) return "Feb";
        else if (s.equalsIgnoreCase("Feb")) return "Mar";
        else if (s.equalsIgnoreCase("Mar")) return "Apr";
        else if (s.equalsIgnoreCase("Apr")) return "May";
        else if (s.equalsIgnoreCase("May")) return "Jun";
        else if (s.equalsIgnoreCase("Jun")) return "Jul";
        else if (s.equalsIgnoreCase("Jul")) return "Aug";
        else if (s.equalsIgnoreCase("Aug")) return "Sep";
        else if (s.equalsIgnoreCase("Sep")) return "Oct";
        else if (s.equalsIgnoreCase("Oct")) return "Nov";
        else if (s.equalsIgnoreCase("Nov")) return "Dec";
        else if (s.equalsIgnoreCase("Dec")) return "Jan";
        else return null;
    }

    /***
     * Returns the abbreviated name of the month preceding the one given,
     * or null if the parameter is not a month abbreviation.
     *
     */
    public String getPrevMonth(String s) {
        // Mirrors getNextMonth: Jan steps back to Dec, input case is ignored, and non-null results
        // are capitalised.
        if (s.equalsIgnoreCase("Jan")) return "Dec";
        else if (s.equalsIgnoreCase("Feb")) return "Jan";
        else if (s.equalsIgnoreCase("Mar")) return "Feb";
        else if (s.equalsIgnoreCase("Apr")) return "Mar";
        else if (s.equalsIgnoreCase("May")) return "Apr";
        else if (s.equalsIgnoreCase("Jun")) return "May";
        else if (s.equalsIgnoreCase("Jul")) return "Jun";
        else if (s.equalsIgnoreCase("Aug")) return "Jul";
        else if (s.equalsIgnoreCase("Sep")) return "Aug";
        else if (s.equalsIgnoreCase("Oct")) return "Sep";
        else if (s.equalsIgnoreCase("Nov")) return "Oct";
        else if (s.equalsIgnoreCase("Dec")) return "Nov";
        else return null;
    }

}
