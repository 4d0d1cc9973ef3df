/*
 * Holds a private static list of dates, seeded with one date in its static block; no instances can
 * be made.
 */
package pt.opensoft.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pt.opensoft.util.Date;

public class NonWorkingDays {
	
	private static final List dates = new ArrayList(10);
	
	static {
		
		dates.add(new Date(2003, Calendar.DECEMBER, 24));
		
	}
	
	private NonWorkingDays() {}
	
}
