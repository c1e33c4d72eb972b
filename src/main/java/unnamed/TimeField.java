package unnamed;

import java.util.StringTokenizer;

/**
 * Spin field that holds a time of day, using either the 24-hour mask or the 12-hour mask with an
 * AM/PM part.
 */
public class TimeField extends MaskedSpinField
{
    public static final String HH_MM_SS_AP = "##:##:## ??";
    public static final String HH_MM_SS = "##:##:##";
    /**
     * These fields are overwritten by parseTime, which every getter and setter calls first, so
     * values assigned here directly do not persist.
     */
    public int hour;
    public int minute;
    public int second;
    public boolean am;

    public TimeField()
    {
        // Starts with the 24-hour mask; both masks are offered as templates.
        super(HH_MM_SS);
        setMaskTemplates(new String[]
                             { HH_MM_SS_AP
                               , HH_MM_SS });

    }

    public TimeField(String mask) {
	super(mask);
    }
    
    public int getHour() {
       parseTime();
       return hour;
    }
    
    public int getSecond() {
       parseTime();
       return second;
    }

    public int getMinute() {
       parseTime();
       return minute;
    }

    /**
     * Each setter keeps the newly parsed parts and replaces only the named one.
     */
    public void setHour(int hour) {
       parseTime();
       this.hour = hour;
       setTime();
    }
    
    public void setMinute(int min) {       
       parseTime();
       this.minute = min;
       setTime();
    }

    public void setSecond(int sec) {
       parseTime();
       this.second = sec;
       setTime();
    }

    /**
     * Loads hour, minute and second the way setData reads them: two digits each with the colons,
     * and " AM" or " PM" only under the 12-hour mask, so 7:05:09 becomes "07:05:09".
     */
    private void setTime() {
       String buf = (hour<10?"0":"")+hour+(minute<10?":0":":")+minute+(second<10?":0":":")+second;
       if(getMask().equalsIgnoreCase(HH_MM_SS_AP))
           buf = buf+(am?" AM":" PM");
       setData(buf, false);
    }
      
    /**
     * Splits the display string on colons and spaces, so "07:05:09 PM" yields 7, 5, 9 and "PM".
     * Fields are reset first, so am stays false unless the fourth token is "AM" in either case.
     * Too few tokens or non-digit text throws.
     */
    public void parseTime() {
       this.hour = 0;
       this.minute = 0;
       this.second = 0;
       this.am = false;
       StringTokenizer st = new StringTokenizer(getDisplayString(),": ");
       this.hour = Integer.parseInt(st.nextToken());
       this.minute = Integer.parseInt(st.nextToken());
       this.second = Integer.parseInt(st.nextToken());

       if(getMask().equalsIgnoreCase(HH_MM_SS_AP) ) {
          String buf = st.nextToken();
          if("AM".equalsIgnoreCase(buf))
             this.am = true;
       }
    }


    /**
     *  The next value for the current  field, given the specified
     *  value. This method is used when scrolling is needed.
     *
     *  @param current the current value on which to base the next value
     *  @return the next value, or null if the value shouldn't change
     */
    public Object getNextValue(Object current) {
       // current must be a String, or the cast throws.
       String dtStr = (String)current;

       String maskStr = getMask();

       // In 24-hour mode a value that does not parse returns null, so the field does not change.
       if (maskStr.equalsIgnoreCase(HH_MM_SS)) {
           try {
               int val = Integer.parseInt(dtStr);
               Integer next;
               switch (getCurrentField())  {
               case 0: // hours
                   // Wraps 23 to 0.
                   next = new Integer((val+1) % 24);
                   break;
               case 1: // minutes
                   next = new Integer((val+1) % 60);
                   break;
               case 2: // seconds
                   next = new Integer((val+1) % 60);
                   break;
               default:
                   return null;
               }
               return next;
           } catch (Exception ex) {
               return null;
           }
       } else if(maskStr.equalsIgnoreCase(HH_MM_SS_AP)) {           
           try {
               switch (getCurrentField())  {
               case 0: // hours
                   int val = Integer.parseInt(dtStr);
                   Integer next;
                   // Hours run 1 to 12: 11 goes to 12, and 12 goes to (12+1)%12 = 1.
                   if(val == 11)
                       next = new Integer(12);
                   else            
                       next = new Integer((val+1) % 12);
                   return next;
               case 1: // minutes
                   int val2 = Integer.parseInt(dtStr);
                   Integer next2 = new Integer((val2+1) % 60);
                   return next2;
               case 2: // seconds
                   int val3 = Integer.parseInt(dtStr);
                   Integer next3 = new Integer((val3+1) % 60);
                   return next3;
               case 3:
                   // AM and PM swap; any other text falls through to default and returns null.
                   if(dtStr.equalsIgnoreCase("AM")) {
                       return "PM";                   
                   } else if(dtStr.equalsIgnoreCase("PM")) {
                       return "AM";
                   }
               
               default:
                   return null;
               }
           } catch (Exception ex) {
               return null;
           }
       }
       return null;
    }

    /**
     *  The prev value for the current field, given the specified value.
     *  This method is used when scrolling is needed.
     *
     *  @param current the current value on which to base the previous value
     *  @return the previous value, or null if the value shouldn't change
     */
    public Object getPrevValue(Object current) {
       String dtStr = (String)current;

       String maskStr = getMask();       

       if (maskStr.equalsIgnoreCase(HH_MM_SS)) {
           try {
               int val = Integer.parseInt(dtStr);
               Integer next;
               switch (getCurrentField())  {
               case 0: // hours
                   // Adding 23 rather than subtracting 1 keeps the remainder non-negative: 0 goes
                   // to 23.
                   next = new Integer((val+23) % 24);
                   break;
               case 1: // minutes
                   next = new Integer((val+59) % 60);
                   break;
               case 2: // seconds
                   next = new Integer((val+59) % 60);
                   break;
               default:
                   return null;
               }
               return next;
           } catch (Exception ex) {
               return null;
           }
       } else if(maskStr.equalsIgnoreCase(HH_MM_SS_AP)) {
           try {
               switch (getCurrentField())  {
               case 0: // hours
                   int val = Integer.parseInt(dtStr);
                   Integer next;
                   // 1 wraps back to 12; otherwise (val+11)%12, so 12 goes to 11.
                   if(val == 1)
                       next = new Integer(12);
                   else
                       next = new Integer((val+11) % 12);
                   return next;
               case 1: // minutes
                   int val2 = Integer.parseInt(dtStr);
                   Integer next2 = new Integer((val2+59) % 60);
                   return next2;
               case 2:
                   int val3 = Integer.parseInt(dtStr);
                   Integer next3 = new Integer((val3+59) % 60);
                   return next3;
               case 3:
                   if(dtStr.equalsIgnoreCase("AM")) {
                       return "PM";                   
                   } else if(dtStr.equalsIgnoreCase("PM")) {
                       return "AM";
                   }
               default:
                   return null;
               }
           } catch (Exception ex) {
               return null;
           }
       }
       return null;

    }

    /**
     *  Check the entered character and return, whether the character
     *  is a valid value at the cursor position.
     *
     *  @param pos the cursor position within the text field
     *  @param theChar the character to be inserted
     *  @return true for valid character, false otherwise
     */
    public boolean isValidData(int pos, char theChar) {
       boolean isValid = true;
       int firstFieldPos = getFirstDataPos();
       String currentValue = getText();

       // Offset from the first data position. Offsets 2, 5 and 8 are separators and fall to
       // default, so they are rejected.
       int fieldType = pos - firstFieldPos;

       switch(fieldType)  {
       case 0:
           {
               int length = getMask().length();
               // More than 9 positions after the first data position means the 12-hour layout.
               // There the first hour digit may only be 0 or 1, and under the 24-hour mask it may
               // be 0 to 2.
               if( (length-firstFieldPos) > 9)
               {
                   if((theChar > '1') || (theChar < '0'))
                       isValid = false;
               } else {
                   if((theChar > '2') || (theChar < '0'))
                       isValid = false;                   
               }
           }
           break;
       case 1:
           {
               int length = getMask().length();
               if( (length-firstFieldPos) > 9)
               {
               // Under the 12-hour mask, after '1' the second digit is at most 2, and after '0' it
               // cannot be 0, so "00" is rejected. Under the 24-hour mask, after '2' it is at most
               // 3.
               if((currentValue.charAt(firstFieldPos) == '1') && (theChar > '2'))
                   isValid = false;
               else if((currentValue.charAt(firstFieldPos) == '0')&&(theChar == '0'))
                   isValid = false;
               } else {
                   if((currentValue.charAt(firstFieldPos) == '2') && (theChar > '3'))
                       isValid = false;
               }
           }
           break;
       case 3:
           if((theChar > '5') || (theChar < '0'))
               isValid = false;
           break;
       case 4:
           if((theChar > '9') || (theChar < '0'))
               isValid = false;
           break;
       case 6:
           if((theChar > '5') || (theChar < '0'))
               isValid = false;
           break;
       case 7:
           if((theChar > '9') || (theChar < '0'))
              isValid = false;
           break;
       case 9:
           // Offset 9 is the A or P of the AM/PM part, in either case.
           if((theChar != 'a') && (theChar != 'A') && (theChar != 'p') && (theChar != 'P'))
               isValid = false;
           break;
       case 10:
           if((theChar != 'm') && (theChar != 'M'))
               isValid = false;
           break;
       default:
           isValid = false;
       }

       return isValid;
    }
    
}
