package pt.opensoft.util;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * DateTime
 */
public class DateTime extends java.util.Date implements Serializable {
  /**
   * Pattern for date formatting, as used by <code>SimpleDateFormat</code>.
   *
   * @see SimpleDateFormat
   */
  public String pattern = "yyyy-MM-dd HH:mm:ss";

  /**
   * Whether the calendar and the date format of this object are lenient.
   */
  public boolean lenient;
  public Calendar calendar; // created on first use by getCalendar()
  // stores the DateFormat of this DateTime.
  public DateFormat format = null;

  /**
   * The zone stays null until getTimeZone first reads it. After that the JVM default captured at
   * that moment is kept, even if the default changes later.
   */
  public TimeZone timeZone;

  static {
    // This runs once when the class is loaded, before any instance can read TimeZone.getDefault()
    // in getTimeZone().
    EuropeLisbonTimeZone.applyDefaultTimeZone();
  }

  /**
   * Constructs a <code>DateTime</code> object.
   */
  public DateTime() {
  }

  /**
   * Constructs a <code>DateTime</code> object initialized with the specified <code>java.util.Date</code>.
   *
   * @param date A <code>java.util.Date</code> object.
   */
  public DateTime(java.util.Date date) {
    setDateValue(date);
  }

  /**
   * Creates a new instance of this class and sets it with the date <code>dateText</code>, parsed with the current
   * pattern.
   *
   * @param dateText A valid date and time (according to the current pattern).
   *
   * @throws InvalidDate Under bad date and time input.
   */
  public DateTime(String dateText) {
    // Field initializers have already run, so parsing uses the default pattern "yyyy-MM-dd
    // HH:mm:ss".
    parse2(dateText);
  }

  public DateTime(String dateText, String pattern) {
    // The pattern must be set before parsing, because getDateFormat caches a format built from the
    // pattern current at first use.
    setPattern(pattern);
    parse2(dateText);
  }

  /**
   * Constructs a <code>DateTime</code> object with the specified calendar date and the time of day set to 0.
   */
  public DateTime(int year, int month, int day) {
    // The month is Calendar's zero-based month, so January is 0.
    setYearMonthDay(year, month, day);
  }

  /**
   * Constructs a <code>DateTime</code> object with both the calendar date and time of day set.
   */
  public DateTime(int year, int month, int day, int hour, int minute, int second) {
    setYearMonthDayHourMinuteSecond(year, month, day, hour, minute, second);
  }

  /**
   * Constructs a <code>DateTime</code> object initialized with the specified number of milliseconds.
   *
   * @param millis The number of milliseconds since January 1, 1970, 00:00:00 GMT.
   */
  public DateTime(long millis) {
    setMillis(millis);
  }

  /**
   * Adds <code>amount</code> units of the specified <code>java.util.Calendar</code> field to this object, leniently.
   * <p/>
   * For alternate methods, see <code>addDays()</code>, <code>addHours()</code> and <code>addWeeks()</code>.
   *
   * @param field The field to be changed.
   * @param amount The amount to be added to this object.
   *
   * @return This object.
   */
  public DateTime addField(int field, int amount) {
    Calendar calendar = this.getCalendar();

    // Lenience is forced on so that out-of-range fields left by earlier set calls are normalized
    // rather than rejected when add recomputes.
    try { // forces the lenience to true
      calendar.setLenient(true);
      calendar.add(field, amount);
      // The recompute must happen while still lenient. Otherwise it is deferred to a later read,
      // which would run under the restored setting.
      calendar.getTime(); // forces the calendar fields to be recomputed

      return this;
    } finally {
      // The object's own lenience is restored even if add throws.
      calendar.setLenient(this.lenient);
    }
  }

  /**
   * Adds <code>amount</code> to the Calendar.DAY_OF_MONTH calendar field.
   *
   * @param amount The amount to be added to the Calendar.DAY_OF_MONTH field.
   *
   * @return This object.
   *
   * @see #addField(int, int)
   */
  public DateTime addDays(int amount) {
    return this.addField(Calendar.DAY_OF_MONTH, amount);
  }

  public DateTime addHours(int amount) {
    return this.addField(Calendar.HOUR_OF_DAY, amount);
  }

  /**
   * Adds <code>amount</code> to the Calendar.WEEK_OF_YEAR calendar field.
   *
   * @param amount The amount of weeks to be added to the Calendar.WEEK_OF_YEAR field.
   *
   * @return This object.
   *
   * @see #addField(int, int)
   */
  public DateTime addWeeks(int amount) {
    return this.addField(Calendar.WEEK_OF_YEAR, amount);
  }

  /**
   * Returns the number of days between this date and <code>otherDate</code>.
   *
   * @param otherDate The other date.
   *
   * @return <code>otherDate - this</code>.
   */
  public int daysUntil(DateTime otherDate) {
    TimeZone zone = this.getTimeZone();
    long thisMillis = this.getMillis();
    long otherMillis = otherDate.getMillis();
    long thisLocal = thisMillis + zone.getOffset(thisMillis);
    long otherLocal = otherMillis + zone.getOffset(otherMillis);
    // Both instants are shifted by this object's zone offset, so a daylight-saving change does not
    // skew the count. It counts whole 24-hour spans of local time. For example, 10:00 to 09:00 the
    // next day gives 0, while the reverse gives floor(-23/24) = -1.
    return ((int) Math.floor((otherLocal - thisLocal) / 86400000d));
  }

  /**
   * Formats and returns this date according to the pattern <code>"yyyy-MM-dd"</code>.
   *
   * @return A <code>String</code> representation of the date of this object.
   */
  public String toDateString() {
    return this.format2("yyyy-MM-dd");
  }

  /**
   * Formats and returns this date and time according to the pattern <code>"yyyy-MM-dd HH:mm:ss"</code>.
   *
   * @return A <code>String</code> representation of the date and time of this object.
   */
  public String toDateTimeString() {
    return this.format2("yyyy-MM-dd HH:mm:ss");
  }

  /**
   * Returns this date according to the specified format <code>pattern</code>. This is the similar to the
   * <code>formatDefault()</code> method, but this allows any <code>pattern</code>.
   *
   * @param pattern Pattern of the date representation.
   *
   * @return A <code>String</code> representation of the date of this object.
   *
   * @see #formatDefault()
   */
  public String format2(String pattern) {
    // A fresh format is built on every call and not cached. It uses this object's lenience and
    // zone.
    DateFormat dateFormat = newDateFormat(pattern, this.lenient, this.getTimeZone());
    return dateFormat.format(this.getCalendar().getTime());
  }

  /**
   * Returns this date formatted with the current pattern (see {@link #setPattern(String)}).
   *
   * @return A date representation in the current pattern.
   *
   * @see #format2(String)
   * @see #getDateFormat()
   */
  public synchronized String formatDefault() {
    // Synchronized because the cached format is shared by every call on this object, and
    // SimpleDateFormat keeps state while it formats.
    return this.getDateFormat().format(this.getCalendar().getTime());
  }

  /**
   * Returns the currently set field value represented by <code>field</code>.
   * <p/>
   *
   * @param field A <code>Calendar</code> field.
   *
   * @return A valid and initialized field representation.
   *
   * @see #getCalendar()
   */
  public int getField(int field) {
    return this.getCalendar().get(field);
  }

  /**
   * Returns the initialized <code>java.util.Calendar</code> that simulates the date of this object. Only in this way
   * fields' lenience is assured.
   *
   * @return The initialized <code>java.util.Calendar</code> object that simulates the date of this object.
   */
  public Calendar getCalendar() {
    // The calendar holds the value. Every getter and setter here goes through it, not through the
    // inherited Date state.
    if (this.calendar == null) {
      this.calendar = Calendar.getInstance(this.getTimeZone());
      this.calendar.setLenient(this.lenient);
      // Weeks start on Monday, which affects getWeekOfYear and addWeeks.
      this.calendar.setFirstDayOfWeek(Calendar.MONDAY);
      // This must stay after the assignment at 586. setTime(this) calls getTime, which reaches
      // getCalendar again and would recurse without end if calendar were still null.
      this.calendar.setTime(this);
    }
    return this.calendar;
  }

  public static DateFormat newDateFormat(String pattern, boolean lenient, TimeZone timeZone) {
    DateFormat dateFormat = new SimpleDateFormat(pattern);
    dateFormat.setLenient(lenient);
    dateFormat.setTimeZone(timeZone);
    return dateFormat;
  }

  public DateFormat getDateFormat() {
    if (this.format == null) {
      // The format is built from the pattern, lenience and zone current at first use. setPattern
      // clears it and setLenient updates it in place.
      this.format = newDateFormat(this.pattern, this.lenient, this.getTimeZone());
    }
    return this.format;
  }

  public TimeZone getTimeZone() {
    if (this.timeZone == null) {
      this.timeZone = TimeZone.getDefault();
    }
    return timeZone;
  }

  /**
   * Gets the year associated with this date.
   *
   * @return a four digit year representation.
   */
  public int getYear() {
    // Unlike java.util.Date.getYear, this returns the full year, not the year minus 1900.
    return this.getField(Calendar.YEAR);
  }

  /**
   * Gets the month associated with this date.
   *
   * @return the month according to the <code>java.util.Calendar</code> definitions.
   */
  public int getMonth() {
    return this.getField(Calendar.MONTH);
  }

  /**
   * Gets the day of the month associated with this date.
   *
   * @return the day of the month.
   */
  public int getDay() {
    // Unlike java.util.Date.getDay, which gives the day of the week, this returns the day of the
    // month.
    return this.getField(Calendar.DAY_OF_MONTH);
  }

  /**
   * Returns the week of the year associated with this date.
   *
   * @return the week of the year as an <code>int</code>.
   */
  public int getWeekOfYear() {
    return this.getCalendar().get(java.util.Calendar.WEEK_OF_YEAR);
  }

  /**
   * Returns the number of milliseconds since January 1, 1970, 00:00:00 GMT represented by this <code>DateTime</code>
   * object.
   *
   * @return the number of milliseconds since January 1, 1970, 00:00:00 GMT represented by this <code>DateTime</code>
   * object.
   */
  public long getMillis() {
    // Reading the time makes the calendar compute any fields that are still pending.
    return this.getCalendar().getTime().getTime();
  }

  /**
   * Returns the number of milliseconds since January 1, 1970, 00:00:00 GMT represented by this <code>DateTime</code>
   * object.
   *
   * @return the number of milliseconds since January 1, 1970, 00:00:00 GMT represented by this <code>DateTime</code>
   * object.
   */
  public long getTime() {
    return this.getMillis();
  }

  /**
   * Sets the date value for this object.
   *
   * @param date The <code>java.util.Date</code> to be set.
   */
  public void setDateValue(final java.util.Date date) {
    this.getCalendar().setTime(date);
  }

  public void parse2(final String dateText) {
    try {
      this.setDateValue(this.getDateFormat().parse(dateText));
    } catch (ParseException ex) {
      // Only the parse message is carried into InvalidDate; the parse position is lost.
      throw new InvalidDate(ex.getMessage());
    }
  }

  /**
   * Sets the calendar date to the specified arguments.
   */
  public void setYearMonthDay(int year, int month, int day) {
    this.setYearMonthDayHour(year, month, day, 0);
  }

  /**
   * Sets the calendar time of day to the specified arguments.
   */
  public void setYearMonthDayHour(int year, int month, int day, int hours) {
    this.setYearMonthDayHourMinute(year, month, day, hours, 0);
  }

  /**
   * Sets the calendar time of day to the specified arguments.
   */
  public void setYearMonthDayHourMinute(int year, int month, int day, int hours, int minutes) {
    this.setYearMonthDayHourMinuteSecond(year, month, day, hours, minutes, 0);
  }

  /**
   * Sets the calendar date and sets the time of day to the specified arguments.
   */
  public void setYearMonthDayHourMinuteSecond(int year, int month, int day, int hours, int minutes, int seconds) {
    this.setFieldsWithMillis(year, month, day, hours, minutes, seconds, 0);
  }

  /**
   * Sets the calendar date and sets the time of day to the specified arguments.
   */
  public void setFieldsWithMillis(int year, int month, int day, int hours, int minutes, int seconds, int millis) {
    // Fields are only recorded here. They are validated and combined on the next read, which
    // throws on out-of-range values when not lenient.
    Calendar cal = this.getCalendar();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DAY_OF_MONTH, day);
    cal.set(Calendar.HOUR_OF_DAY, hours);
    cal.set(Calendar.MINUTE, minutes);
    cal.set(Calendar.SECOND, seconds);
    cal.set(Calendar.MILLISECOND, millis);
  }

  public void setMillis(long millis) {
    this.getCalendar().setTimeInMillis(millis);
  }

  //-----

  /**
   * Sets the <code>SimpleDateFormat</code> pattern used to format and parse this object; <code>null</code> restores
   * <code>"yyyy-MM-dd HH:mm:ss"</code>.
   *
   * @param pattern The new pattern.
   */
  public void setPattern(String pattern) {
    this.pattern = (pattern == null) ? "yyyy-MM-dd HH:mm:ss" : pattern;
    this.format = null;
  }

  /**
   * Sets the lenience of this object.
   *
   * @param lenient <code>true</code> for lenient calendar and format; <code>false</code> otherwise.
   */
  public void setLenient(boolean lenient) {
    // Cached calendar and format objects are updated so they follow the new setting. Objects built
    // later read the field.
    if (this.calendar != null) {
      this.calendar.setLenient(lenient);
    }
    if (this.format != null) {
      this.format.setLenient(lenient);
    }
    this.lenient = lenient;
  }

  /**
   * Changes this year.
   *
   * @param year A four digit year representation.
   */
  public void setYear(int year) {
    this.getCalendar().set(Calendar.YEAR, year);
  }

  /**
   * Changes this month.
   *
   * @param month A two digit month representation.
   */
  public void setMonth(int month) {
    // This takes Calendar's zero-based month, so January is 0.
    this.getCalendar().set(Calendar.MONTH, month);
  }

  /**
   * Changes this hour of day.
   *
   * @param hour The hour of day.
   */
  public void setHourOfDay(int hour) {
    this.getCalendar().set(Calendar.HOUR_OF_DAY, hour);
  }

  /**
   * Changes this minute.
   *
   * @param minute A two digit minute representation.
   */
  public void setMinute(int minute) {
    this.getCalendar().set(Calendar.MINUTE, minute);
  }

  /**
   * Changes this second.
   *
   * @param second A two digit second representation.
   */
  public void setSecond(int second) {
    this.getCalendar().set(Calendar.SECOND, second);
  }

  public void setMillisecond(int millisecond) {
    this.getCalendar().set(Calendar.MILLISECOND, millisecond);
  }

  /**
   * Modifies the time of day of this <code>DateTime</code> object with the specified parameters.
   *
   * @param hours The hour representation.
   * @param minutes The minute representation.
   * @param seconds The second representation
   */
  public void setTimeOfDay(int hours, int minutes, int seconds) {
    this.setTimeOfDayMillis(hours, minutes, seconds, 0);
  }

  /**
   * Modifies the time of day of this <code>DateTime</code> object with the specified parameters.
   *
   * @param hours The hour representation.
   * @param minutes The minute representation.
   * @param seconds The second representation
   * @param millis The millisecond representation
   */
  public void setTimeOfDayMillis(int hours, int minutes, int seconds, int millis) {
    Calendar cal = this.getCalendar();
    cal.set(Calendar.HOUR_OF_DAY, hours);
    cal.set(Calendar.MINUTE, minutes);
    cal.set(Calendar.SECOND, seconds);
    cal.set(Calendar.MILLISECOND, millis);
  }

  /**
   * Modifies the date and time of this <code>DateTime</code> object to represent the specified time of <code>time</code>.
   *
   * @param time A value to date this.
   */
  public void setTime(long time) {
    this.getCalendar().setTimeInMillis(time);
  }

  //-----

  /**
   * Tests if this date is after the specified date.
   *
   * @param when A date to compare
   *
   * @return <code>true</code> if and only if the instant represented by this <code>DateTime</code> object is strictly later
   * than the instant represented by <code>when</code>; <code>false</code> otherwise.
   */
  public boolean after(java.util.Date when) {
    // Comparison goes through getTime, which reads the calendar for this object and for any
    // DateTime argument. A null argument throws NullPointerException.
    return this.getTime() > when.getTime();
  }

  /**
   * Tests if this date is after the specified date or equal to it.
   *
   * @param when A date to compare
   *
   * @return <code>true</code> if and only if the instant represented by this <code>DateTime</code> object is later than OR
   * EQUAL to the instant represented by <code>when</code>; <code>false</code> otherwise.
   */
  public boolean notBefore(java.util.Date when) {
    return this.getTime() >= when.getTime();
  }

  /**
   * Tests if this date is before the specified date.
   *
   * @param when A date to compare
   *
   * @return <code>true</code> if and only if the instant represented by this <code>DateTime</code> object is strictly less
   * than the instant represented by <code>when</code>; <code>false</code> otherwise.
   */
  public boolean before(java.util.Date when) {
    return this.getTime() < when.getTime();
  }

  /**
   * Compares two dates for ordering.
   *
   * @param anotherDate The <code>java.util.Date</code> to be compared.
   *
   * @return the value <code>0</code> if the argument Date is equal to this Date; a value less than <code>0</code> if
   * this Date is before the Date argument; and a value greater than <code>0</code> if this Date is after the Date
   * argument.
   *
   * @see java.lang.Comparable
   */
  public int compareTo(java.util.Date anotherDate) {
    long thisTime = this.getTime();
    long anotherTime = anotherDate.getTime();
    // Comparing explicitly, instead of returning a difference, avoids overflow when casting a long
    // difference to int.
    return (thisTime < anotherTime ? -1 : (thisTime == anotherTime ? 0 : 1));
  }

  /**
   * Returns the representation of the content of this object as a <code>String</code>.
   *
   * @return the representation of the content of this object as a <code>String</code>
   *
   * @see #formatDefault()
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // Formats with the current pattern, not java.util.Date's own format.
    return this.formatDefault();
  }

  public Object clone() {
    // Calendar and format are copied so the clone does not share mutable state with this object.
    // The time zone reference is shared.
    DateTime clone = (DateTime) super.clone();

    if (this.calendar != null) {
      clone.calendar = (Calendar) this.calendar.clone();
    }
    if (this.format != null) {
      clone.format = (DateFormat) this.format.clone();
    }

    return clone;
  }
}
