package pt.opensoft.util;

/**
 * Provides a date without time.
 */
public class Date extends DateTime {

  /**
   * Creates a new instance of this class with the current date, the time of day set to 0 and the lenience set to
   * <code>false</code>.
   */
  public Date() {
    this(false);
  }

  /**
   * Creates a new instance of this class with the current date and the time of day set to 0.
   *
   * @param lenient <code>true</code> if a lenient parse is to be used; <code>false</code> otherwise.
   */
  public Date(boolean lenient) {
    super();
    setFormat("yyyy-MM-dd");
    setLenient(lenient);
    // clears the time of day
    setHour(0);
    setMinute(0);
    setSecond(0);
    setMillis(0);
  }

  /**
   * Creates a new instance of this class with a specified <code>java.util.Date</code>.
   *
   * @param initialDate A <code>java.util.Date</code> instance.
   */
  public Date(java.util.Date initialDate) {
    this(initialDate, false);
  }

  /**
   * Creates a new instance of this class with a specified <code>java.util.Date</code> and the <code>lenient</code>
   * setting.
   *
   * @param initialDate A <code>java.util.Date</code> instance.
   * @param lenient Sets this object's lenience.
   */
  public Date(java.util.Date initialDate, boolean lenient) {
    super();
    setFormat("yyyy-MM-dd");
    setLenient(lenient);
    setDateTime(initialDate);
    setHour(0);
    setMinute(0);
    setSecond(0);
    setMillis(0);
  }

  /**
   * Creates a new instance of this class with the specified date.
   *
   * @param date String date
   *
   * @see pt.opensoft.util.DateTime
   */
  public Date(String date) {
    this();
    setDateTime(date);
  }

  /**
   * Creates a new instance of this class parsing the specified date and using the specified pattern.
   *
   * @param date String date
   * @param pattern String with the pattern for parsing the specified date.
   *
   * @see pt.opensoft.util.DateTime
   */
  public Date(String date, String pattern) {
    this();
    setFormat(pattern);
    setDateTime(date);
  }

  public Date(int year, int month, int day) {
    super(year, month, day);
    setFormat("yyyy-MM-dd");
  }
}
