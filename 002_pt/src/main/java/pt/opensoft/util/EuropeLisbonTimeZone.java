package pt.opensoft.util;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * EuropeLisbonTimeZone.
 */
public class EuropeLisbonTimeZone extends SimpleTimeZone {
  private static final String javaVersion = System.getProperty("java.version").substring(0,
      Math.min(3, System.getProperty("java.version").length()));

  /**
   * Creates a new instance of this class with the specified rules.
   */
  public EuropeLisbonTimeZone() {
    super(0 * 60 * 60 * 1000,
          "Europe/Lisbon",
          Calendar.MARCH,
          -1,
          Calendar.SUNDAY,
          (1 * 60 * 60 * 1000),
          Calendar.OCTOBER,
          -1,
          Calendar.SUNDAY,
          2 * 60 * 60 * 1000);
  }

  /**
   * Sets the default time zone from the <code>"timezone"</code> system property: <code>"default"</code> keeps the
   * JVM's default time zone, any other value is used as a Java <code>TimeZone</code> identifier and, when the property
   * is not set, the Europe/Lisbon time zone (GMT in winter, GMT + 1:00h in summer) is used.
   */
  public static void applyDefaultTimeZone() {
    String timeZoneName = System.getProperty("timezone");
    TimeZone timeZone = null;
    if (timeZoneName == null) {
      if (javaVersion.compareTo("1.3") < 0) {
        timeZone = new EuropeLisbonTimeZone();
      } else {
        timeZone = TimeZone.getTimeZone("Europe/Lisbon");
        if (timeZone == null) {
          timeZone = new EuropeLisbonTimeZone();
        }
      }
    } else if (timeZoneName.equalsIgnoreCase("default")) {
      timeZone = TimeZone.getDefault();
    } else {
      timeZone = TimeZone.getTimeZone(timeZoneName);
    }
    TimeZone.setDefault(timeZone);
  }
}
