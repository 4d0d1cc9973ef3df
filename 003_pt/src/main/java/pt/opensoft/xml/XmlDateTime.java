package pt.opensoft.xml;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pt.opensoft.util.DateTime;

/**
 * Uma data lida de um valor XML Schema que pode ser um <code>xs:date</code> (<code>2008-05-31</code>) ou um
 * <code>xs:dateTime</code> (<code>2008-05-31T14:30:00</code>, com fracções de segundo e fuso horário
 * <code>Z</code> ou <code>+01:00</code> opcionais).
 */
public class XmlDateTime {

  private static final Pattern DATE_TIME_CHOICE = Pattern.compile(
    "(\\d{4})-(\\d{2})-(\\d{2})(T(\\d{2}):(\\d{2}):(\\d{2})(\\.(\\d+))?)?(Z|[+-]\\d{2}:\\d{2})?");

  private final DateTime dateTime;

  protected XmlDateTime(DateTime dateTime) {
    this.dateTime = dateTime;
  }

  public DateTime getDateTime() {
    return dateTime;
  }

  /**
   * Lê um <code>xs:date</code> ou um <code>xs:dateTime</code>. Sem fuso horário a data é do fuso por omissão.
   *
   * @throws IllegalArgumentException se o valor não for nenhum dos dois
   */
  public static XmlDateTime parseDateTimeChoice(String value) {
    Matcher m = (value == null) ? null : DATE_TIME_CHOICE.matcher(value.trim());
    if (m == null || !m.matches()) {
      throw new IllegalArgumentException("Data invalida: " + value);
    }

    String zone = m.group(10);
    TimeZone tz = (zone == null) ? TimeZone.getDefault() : TimeZone.getTimeZone("Z".equals(zone) ? "GMT" : "GMT" + zone);
    Calendar calendar = Calendar.getInstance(tz);
    calendar.setLenient(false);
    calendar.clear();
    calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));

    boolean hasTime = m.group(4) != null;
    if (hasTime) {
      calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(5)));
      calendar.set(Calendar.MINUTE, Integer.parseInt(m.group(6)));
      calendar.set(Calendar.SECOND, Integer.parseInt(m.group(7)));
      if (m.group(9) != null) {
        String millis = (m.group(9) + "00").substring(0, 3);
        calendar.set(Calendar.MILLISECOND, Integer.parseInt(millis));
      }
    }

    try {
      return new XmlDateTime(hasTime ? new DateTime(calendar.getTime()) : new DateTime(calendar.getTime(), DateTime.DATE_FORMAT));
    } catch (IllegalArgumentException e) {
      throw new IllegalArgumentException("Data invalida: " + value);
    }
  }
}
