/*
 * A DateTime that stands for a calendar week: constructors place it inside the requested week of a
 * year, and getFirstDate and getLastDate find the week's edges by stepping a day at a time until
 * the week number changes. Static helpers map Portuguese day names to Calendar-style numbers 1
 * (Sunday) to 7 (Saturday) and back.
 */
package pt.opensoft.util;

import java.util.Calendar;

public class Week extends DateTime {
	public static final int DOMINGO = 1;
	public static final int SEGUNDA = 2;
	public static final int TERCA = 3;
	public static final int QUARTA = 4;
	public static final int QUINTA = 5;
	public static final int SEXTA = 6;
	public static final int SABADO = 7;

  public static final String WEEK_FORMAT = "";
  protected static final String DAY_NAMES_PT[] = {
		"Domingo", "Segunda", "Ter\u00e7a", "Quarta", "Quinta", "Sexta",	"S\u00e1bado"
	};

	public static String getDayName(int weekDay) {
		// weekDay must be 1 to 7, e.g. 3 gives "Terça"; other values throw an index error.
		return DAY_NAMES_PT[weekDay-1];
	}

	public static String getShortDayName(int weekDay) {
		return DAY_NAMES_PT[weekDay-1].substring(0, 3);
	}

	public static int getWeekDay(String dayName) {
		if (dayName == null)
			return -1;

		String cmp = StringUtil.normalize(dayName);

		int cmplen = cmp.length();

		for (int i=0; i<DAY_NAMES_PT.length; ++i) {
			// Each name is cut to the input's length before comparing, so an abbreviation such as
			// "Seg" matches 2; the first match wins.
			int len = Math.min(cmplen, DAY_NAMES_PT[i].length());

			if (StringUtil.normalize(DAY_NAMES_PT[i].substring(0,len)).equals(cmp))
				return i+1;
		}
		return -1;
	}

  public Week() {
    this.setFormat(WEEK_FORMAT);
  }

	public Week(int year) {
		this(year, 1);
	}

	public Week(java.util.Date date) {
		super(date);
	}

  public Week(int year, int week) {
		this();
		this.setDateTime(year, Calendar.JANUARY, 1);

		// Week numbers outside 1 to 53 fall back to week 1.
		if ((week < 1) || (week > 53))
			week = 1;

		// Starting from 1 January, no move is needed when that date already reports the requested
		// week.
		if (this.getYearWeek() == week)
			return;

		// Moves to the first week of the year, then forward to the requested week
		Calendar calendar = this.getCalendar();
		calendar.set(Calendar.WEEK_OF_YEAR, 1);
		addYearWeeks(week-1);
	}

	/** Get the first date contained in this week */
	public DateTime getFirstDate() {
		int week = this.getYearWeek();
		DateTime dt = (DateTime) this.clone();
		dt.setTime(0, 0, 0, 0);
		// From midnight, steps to the first day of the next week, then goes back one week to this
		// week's first day at 00:00:00.000.
		do {
			dt.addDays(1);
		} while(dt.getYearWeek() == week);

		dt.addYearWeeks(-1);

		return dt;
	}

	/** Get the last date contained in this week */
	public DateTime getLastDate() {
		int week = this.getYearWeek();
		DateTime dt = (DateTime)this.clone();
		dt.setTime(23, 59, 59, 999);
		// Steps to the first day of the next week, then back one day, keeping 23:59:59.999.
		do {
			dt.addDays(1);
		} while(dt.getYearWeek() == week);
		dt.addDays(-1);

		return dt;
	}

  public String toString() {
  	// Produces the week number followed by its first and last dates, e.g. "12 [first...last]".
  	return this.getYearWeek() + " [" + this.getFirstDate().formatDate() + "..." + this.getLastDate().formatDate() + "]";
  }
}
