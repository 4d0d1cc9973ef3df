package pt.opensoft.util;

/**
 * <p>This class represents time in a given day, using the pattern HH:mm:ss.</p>
 */
public class Time extends DateTime {

  /**
   * <p>Represents midnight.</p>
   */
  public static final DateTime MIDNIGHT = new Time("00:00:00");

  /**
   * <p>Uses the pattern HH:mm:ss.</p>
   */
  public Time() {
    super();
    setPattern("HH:mm:ss");
  }

  /**
   * <p>Parses the time from the given string.</p>
   */
  public Time(String s) {
    this();
    parse2(s);
  }

  public Time(java.util.Date d) {
    this();
    setDateValue(d);
  }

  public Time(long millisecs) {
    this();
    setMillis(millisecs);
    addHours(-1);
  }

  public Time(int hours, int minutes, int seconds) {
    this();
    setTimeOfDay(hours,minutes,seconds);
  }
}
