/*
 * A DateTime fixed to the "HH:mm:ss" format; each constructor sets that format first and then
 * loads the value.
 */
package pt.opensoft.util;

public class Time extends DateTime {
	// ISO8601
  public static final DateTime ZERO_TIME = new Time("00:00:00");

  public Time() {
    setFormat("HH:mm:ss");
  }

  public Time(String datestr) {
    this();
    setDateTime(datestr);
  }

  public Time(java.util.Date date) {
    this();
    setDateTime(date);
  }

  public Time(long time) {
    this();
    setDateTime(time);
    // Values given in milliseconds are moved back one hour after loading.
    addHours(-1);
  }

  public Time(int hour, int min, int sec) {
    this();
    setTime(hour, min, sec);
  }

  public Time(int h, int m, int sec, int msec) {
    this();
    setTime(h, m, sec, msec);
  }
}
