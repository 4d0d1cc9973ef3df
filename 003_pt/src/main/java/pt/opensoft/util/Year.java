/*
 * Represents a year as a DateTime that formats with the four-digit pattern, plus static helpers
 * for the current year, the leap-year rule and four-digit checks. The year-taking constructors set
 * the format and then pin the moment to the year's start or, with max set, its end values;
 * getFirstDate and getLastDate build those same bounds as plain DateTime objects from the stored
 * year.
 */
package pt.opensoft.util;

public class Year extends DateTime {

    //---------------------------------------
    // Constants
    //---------------------------------------

    public static final String YEAR_FORMAT = "yyyy";

    //---------------------------------------
    // Static methods
    //---------------------------------------

    public static int getCurrentYear() {
        return new Year().getYear();
    }

    public static boolean isLeapYear(int year) {
        // Gregorian rule, for example 2024 gives true, 1900 (divisible by 100, not by 400) gives
        // false, and 2000 (divisible by 400) gives true.
        return (year % 4 == 0 && year % 100 != 0)
                || year % 400 == 0;
    }

    public static boolean isYear(String value) {
        // Both tests are needed: 999 and 10000 may be numeric but fail the length check.
        return StringUtil.isNumeric(value) && value.length() == 4;
    }

    public static boolean isYear(int y) {
        return isYear(String.valueOf(y));
    }

    //---------------------------------------
    // Constructors
    //---------------------------------------

    public Year() {
        setFormat(YEAR_FORMAT);
    }

    public Year(int year) {
        // The format is set by this() before the date fields are written.
        this();
        setDateTime(year, 0, 1, 0, 0, 0, 0);
    }

    public Year(int year, boolean max) {
        this();
        if (max) {
            setDateTime(year, 11, 31, 23, 59, 59, 999);
        } else {
            setDateTime(year, 0, 1, 0, 0, 0, 0);
        }
    }

    public Year(java.util.Date date) {
        super(date);
        setFormat(YEAR_FORMAT);
    }

    //---------------------------------------
    // Functional methods
    //---------------------------------------

    public DateTime getFirstDate() {
        return new DateTime(getYear(), 0, 1, 0, 0, 0, 0);
    }

    public DateTime getLastDate() {
        return new DateTime(getYear(), 11, 31, 23, 59, 59, 999);
    }

}
