/*
 * Decides whether a date is a non-working day. Weekday values 1 and 7 always are, and so is any
 * date in a static list that starts with one entry and grows through add.
 */
package pt.opensoft.calendar;

import java.util.ArrayList;
import java.util.List;

import pt.opensoft.util.Date;
import pt.opensoft.util.DateTime;

public class NonWorkingDays {
    private static final List<Date> nonWorkingDays = new ArrayList<Date>(10);

    static {
        nonWorkingDays.add(new Date(2003, 11, 24));
    }

    public static void add(Date date) {
       nonWorkingDays.add(date);
    }

    public static boolean isNonWorkingDay(DateTime dt) {
        return isNonWorkingDay(new Date(dt));
    }

    public static boolean isNonWorkingDay(Date date) {
        int dw = date.getWeekDay();
        // weekend days
        if(dw == 7 || dw == 1) {
            return true;
        }
        for(Date d: nonWorkingDays) {
            // A match needs identical getTime() values, so an added Date must be built the same
            // way as the one being checked.
            if(d.getTime() == date.getTime()) {
                return true;
            }
        }
        return false;
    }

    // Avoid instances
    private NonWorkingDays() {
    }
}
