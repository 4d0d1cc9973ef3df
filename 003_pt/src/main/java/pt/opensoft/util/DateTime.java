package pt.opensoft.util;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import pt.opensoft.calendar.Holiday;
import pt.opensoft.calendar.Holidays;
import pt.opensoft.calendar.MoveableHoliday;
import pt.opensoft.calendar.NonWorkingDays;

/**
 * M?todos que auxiliam a formata??o e manipula??o de datas
 */
public class DateTime
	extends java.util.Date
	implements Serializable {

  /**
   * None of the fields is transient, so the calendar, the cached formatter and the zone are
   * serialized along with the instant.
   */
  private static final long serialVersionUID = -1298273333452666231L;

  /**
	 * Formato de data simples <i>{@value}</i> em l?ngua portuguesa
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Formato de tempo simples <i>{@value}</i> em l?ngua portuguesa
	 */
	public static final String TIME_FORMAT = "HH:mm:ss";

  /**
   * Formato de data e tempo longo <i>{@value}</i> em l?ngua portuguesa
   */
	public static final String DATELONG_FORMAT = "d 'de' MMMM 'de' yyyy";

	/**
	 * Formato de timestamp <i>{@value}</i>
	 */
	public static final String DATETIME_FORMAT = DATE_FORMAT + " " + TIME_FORMAT;

	// Formatador definido para este DateTime
	protected DateFormat formater = null;

	// Formato definido para este DateTime
	protected String format = DATETIME_FORMAT;

	// Calend?rio definido para este DateTime
	protected Calendar calendar;

	// Indicador de rigor deste DateTime
	protected boolean lenient;

	// TimeZone definido para este DateTime
	protected TimeZone timezone;

	static {
		// Define o TimeZone como Europe/Lisbon
		EuropeLisbonTimeZone.applyDefaultTimeZone();
	}

	/**
	* Construtor vazio, cria uma inst?ncia de DateTime a partir do TimeZone definido
	* como default
	*/
  public DateTime() {
	}

	/**
	 * @param tz TimeZone que definir? este objecto DateTime
	 */
	public DateTime(TimeZone tz) {
		setTimeZone(tz);
	}

  /**
 * @param date Data usada para definir este objecto DateTime no TimeZone definido como
 * default
 */
public DateTime(java.util.Date date) {
		setDateTime(date);
	}

  /**
   * @param date Data usada para definir este objecto DateTime
   * @param tz TimeZone que definir? este objecto DateTime
   */
  public DateTime(java.util.Date date, TimeZone tz) {
		setTimeZone(tz);
		setDateTime(date);
	}

  /**
 * @param date Data usada para definir este objecto DateTime no TimeZone definido como
 * default
 * @param lenient boolean que indica o ?rigor? do objecto DateTime
 */
public DateTime(java.util.Date date, boolean lenient) {
		// Leniency is set before setDateTime first creates the calendar. setLenient also updates
		// an existing calendar and formatter, so only setDateTime has to come last.
		setLenient(lenient);
		setDateTime(date);
	}

  /**
   * @param date Data usada para definir este objecto DateTime
   * @param tz TimeZone que definir? este objecto DateTime
   * @param lenient boolean que indica o ?rigor? do objecto DateTime
   */
  public DateTime(java.util.Date date, TimeZone tz, boolean lenient) {
		setTimeZone(tz);
		setLenient(lenient);
		setDateTime(date);
	}

  /**
   * @param date Data usada para definir este objecto DateTime no TimeZone definido como
   * default
   * @param format String que define o formato a ser usado
   */
  public DateTime(java.util.Date date, String format) {
		setFormat(format);
		setDateTime(date);
	}

  /**
   * @param date Data usada para definir este objecto DateTime
   * @param format String que define o formato a ser usado
   * @param tz TimeZone que definir? este objecto DateTime
   */
  public DateTime(java.util.Date date, String format, TimeZone tz) {
		setTimeZone(tz);
		setFormat(format);
		setDateTime(date);
	}

  /**
   * @param date Data usada para definir este objecto DateTime no TimeZone definido como
   * default
   * @param format String que define o formato a ser usado
   * @param lenient boolean que indica o ?rigor? do objecto DateTime
   */
  public DateTime(java.util.Date date, String format, boolean lenient) {
		setFormat(format);
		setLenient(lenient);
		setDateTime(date);
	}

  /**
   * @param date Data usada para definir este objecto DateTime
   * @param format String que define o formato a ser usado
   * @param tz TimeZone que definir? este objecto DateTime
   * @param lenient boolean que indica o ?rigor? do objecto DateTime
   */
  public DateTime(java.util.Date date, String format, TimeZone tz, boolean lenient) {
		setTimeZone(tz);
		setFormat(format);
		setLenient(lenient);
		setDateTime(date);
	}

  /**
 * @param ts Timestamp usado para definir este objecto DateTime no TimeZone definido
 * como default
 */
public DateTime(Timestamp ts) {
		setDateTime(ts);
	}

  /**
   * @param ts Timestamp usado para definir este objecto DateTime
   * @param tz TimeZone que definir? este objecto DateTime
   */
  public DateTime(Timestamp ts, TimeZone tz) {
		setTimeZone(tz);
		setDateTime(ts);
	}

  /**
 * @param ts Timestamp usado para definir este objecto DateTime no TimeZone definido
 * como default
 * @param lenient boolean que indica o ?rigor? do objecto DateTime
 */
public DateTime(Timestamp ts, boolean lenient) {
		setLenient(lenient);
		setDateTime(ts);
	}

  /**
   * @param ts Timestamp usado para definir este objecto DateTime
   * @param tz TimeZone que definir? este objecto DateTime
   * @param lenient boolean que indica o ?rigor? do objecto DateTime
   */
  public DateTime(Timestamp ts, TimeZone tz, boolean lenient) {
		setTimeZone(tz);
		setLenient(lenient);
		setDateTime(ts);
	}

  /**
   * @param ts Timestamp usado para definir este objecto DateTime no TimeZone definido como
   * default
   * @param format String que define o formato a ser usado
   * @param lenient boolean que indica o ?rigor? do objecto DateTime
   */
  public DateTime(Timestamp ts, String format, boolean lenient) {
		setFormat(format);
		setLenient(lenient);
		setDateTime(ts);
	}

  /**
   * @param ts Timestamp usado para definir este objecto DateTime
   * @param format String que define o formato a ser usado
   * @param tz TimeZone que definir? este objecto DateTime
   * @param lenient boolean que indica o ?rigor? do objecto DateTime
   */
  public DateTime(Timestamp ts, String format, TimeZone tz, boolean lenient) {
		setTimeZone(tz);
		setFormat(format);
		setLenient(lenient);
		setDateTime(ts);
	}

  /**
 * @param date String usada para definir este objecto DateTime no TimeZone definido como
 * default
 */
public DateTime(String date) {
		setDateTime(date);
	}

  /**
   * @param date String usada para definir este objecto DateTime
   * @param tz TimeZone que definir? este objecto DateTime
   */
  public DateTime(String date, TimeZone tz) {
		// The zone is set before parsing because setTimeZone drops the cached formatter, and the
		// formatter rebuilt inside setDateTime(String) then parses in tz.
		setTimeZone(tz);
		setDateTime(date);
	}

  /**
 * @param date String usada para definir este objecto DateTime no TimeZone definido como
 * default
 * @param lenient boolean que indica o ?rigor? do objecto DateTime
 */
public DateTime(String date, boolean lenient) {
		setLenient(lenient);
		setDateTime(date);
	}

  /**
   * @param date String usada para definir este objecto DateTime
   * @param tz TimeZone que definir? este objecto DateTime
   * @param lenient boolean que indica o ?rigor? do objecto DateTime
   */
  public DateTime(String date, TimeZone tz, boolean lenient) {
		setTimeZone(tz);
		setLenient(lenient);
		setDateTime(date);
	}

  /**
 * @param date String usada para definir este objecto DateTime no TimeZone definido como
 * default
 * @param format String que define o formato a ser usado
 */
public DateTime(String date, String format) {
		// The format must come before parsing, since setDateTime(String) parses with the
		// instance's own format and setFormat drops any cached formatter.
		setFormat(format);
		setDateTime(date);
	}

  /**
   * @param date String usada para definir este objecto DateTime
   * @param format String que define o formato a ser usado
   * @param tz TimeZone que definir? este objecto DateTime
   */
  public DateTime(String date, String format, TimeZone tz) {
		setTimeZone(tz);
		setFormat(format);
		setDateTime(date);
	}

  /**
 * @param date String usada para definir este objecto DateTime no TimeZone definido como
 * default
 * @param format String que define o formato a ser usado
 * @param lenient boolean que indica o ?rigor? do objecto DateTime
 */
public DateTime(String date, String format, boolean lenient) {
		// The zone, leniency and format setters do not depend on one another, so their order here
		// does not matter; only setDateTime has to be the final call.
		setLenient(lenient);
		setFormat(format);
		setDateTime(date);
	}

  /**
   * @param date String usada para definir este objecto DateTime
   * @param format String que define o formato a ser usado
   * @param tz TimeZone que definir? este objecto DateTime
   * @param lenient boolean que indica o ?rigor? do objecto DateTime
   */
  public DateTime(String date, String format, TimeZone tz, boolean lenient) {
		setTimeZone(tz);
		setLenient(lenient);
		setFormat(format);
		setDateTime(date);
	}

  /**
   * @param year ano da data deste objecto DateTime no TimeZone definido como default
   * @param month m?s da data deste objecto DateTime no TimeZone definido como default
   * @param day dia da data deste objecto DateTime no TimeZone definido como default
   */
  public DateTime(int year, int month, int day) {
		setDateTime(year, month, day);
	}

  /**
   * @param year ano da data deste objecto DateTime
   * @param month m?s da data deste objecto DateTime
   * @param day dia da data deste objecto DateTime
   * @param tz TimeZone que definir? este objecto DateTime
   */
  public DateTime(int year, int month, int day, TimeZone tz) {
		// The zone must be set first. Year, month and day are read as wall-clock values in the
		// calendar's zone, so setting tz afterwards would keep the instant and shift the fields
		// instead.
		setTimeZone(tz);
		setDateTime(year, month, day);
	}

  /**
   * @param year ano da data deste objecto DateTime no TimeZone definido como default
   * @param month m?s da data deste objecto DateTime no TimeZone definido como default
   * @param day dia da data deste objecto DateTime no TimeZone definido como default
   * @param hour hora da data deste objecto DateTime no TimeZone definido como default
   * @param minute minuto da data deste objecto DateTime no TimeZone definido como default
   * @param second segundo da data deste objecto DateTime no TimeZone definido como default
   */
  public DateTime(int year, int month, int day, int hour, int minute,
			int second) {
		setDateTime(year, month, day, hour, minute, second);
	}

  /**
   * @param year ano da data deste objecto DateTime
   * @param month m?s da data deste objecto DateTime
   * @param day dia da data deste objecto DateTime
   * @param hour hora da data deste objecto DateTime
   * @param minute minuto da data deste objecto DateTime
   * @param second segundo da data deste objecto DateTime
   * @param tz TimeZone que definir? este objecto DateTime
   */
  public DateTime(int year, int month, int day, int hour, int minute,
			int second, TimeZone tz) {
		setTimeZone(tz);
		setDateTime(year, month, day, hour, minute, second);
	}

  /**
   * @param year ano da data deste objecto DateTime no TimeZone definido como default
   * @param month m?s da data deste objecto DateTime no TimeZone definido como default
   * @param day dia da data deste objecto DateTime no TimeZone definido como default
   * @param hour hora da data deste objecto DateTime no TimeZone definido como default
   * @param minute minuto da data deste objecto DateTime no TimeZone definido como default
   * @param second segundo da data deste objecto DateTime no TimeZone definido como default
   * @param millisecond milisegundo da data deste objecto DateTime no TimeZone definido como default
   */
  public DateTime(int year, int month, int day, int hour, int minute,
			int second, int millisecond) {
		setDateTime(year, month, day, hour, minute, second, millisecond);
	}

  /**
   * @param year ano da data deste objecto DateTime
   * @param month m?s da data deste objecto DateTime
   * @param day dia da data deste objecto DateTime
   * @param hour hora da data deste objecto DateTime
   * @param minute minuto da data deste objecto DateTime
   * @param second segundo da data deste objecto DateTime
   * @param millisecond milisegundo da data deste objecto DateTime
   * @param tz TimeZone que definir? este objecto DateTime
   */
  public DateTime(int year, int month, int day, int hour, int minute,
			int second, int millisecond, TimeZone tz) {
		setTimeZone(tz);
		setDateTime(year, month, day, hour, minute, second, millisecond);
	}

  /**
   * @param millis long com o milisegundo da data desde a "Epoch" usada para definir
   * este objecto DateTime no TimeZone definido como default
   */
  public DateTime(long millis) {
		setDateTime(millis);
	}

  /**
   * @param millis long com o milisegundo da data desde a "Epoch" usada para definir
   * este objecto DateTime
   * @param tz TimeZone que definir? este objecto DateTime
   */
  public DateTime(long millis, TimeZone tz) {
		setTimeZone(tz);
		setDateTime(millis);
	}

	/**
	 * Adiciona um valor ? determinada parte da data deste objecto
	 * @param field parte da data para adi??o do valor (ano, m?s, dia, hora, minuto, segundo ou milisegundo)
	 * @param quantity valor a ser adicionado
	 * @return este objecto DateTime
	 * @see java.util.Calendar
	 */
	public DateTime add(int field, int quantity) {
		Calendar cal = getCalendar();
		try {
			// Leniency is forced on for the addition and restored in finally, even when add
			// throws, so the instance's own setting is back in place afterwards.
			cal.setLenient(true);
			cal.add(field, quantity);
			// Calendar.add changes only the calendar, so its millis are copied to keep the Date
			// superclass in step. The receiver itself is changed and returned, so calls can be
			// chained.
			super.setTime(cal.getTimeInMillis());
			return this;
		} finally {
			cal.setLenient(lenient);
		}
	}

	/**
	 * Adiciona um valor ao ano da data deste objecto
	 * @param amount valor a ser adicionado ao ano (negativo para subtrair)
	 * @return este objecto DateTime
	 */
	public DateTime addYears(int amount) {
		return add(Calendar.YEAR, amount);
	}

	/**
	 * Adiciona um valor ao m?s da data deste objecto
	 * @param amount valor a ser adicionado ao m?s (negativo para subtrair)
	 * @return este objecto DateTime
	 */
	public DateTime addMonths(int amount) {
		return add(Calendar.MONTH, amount);
	}

	/**
	 * Adiciona um valor ao dia da data deste objecto
	 * @param amount valor a ser adicionado ao dia (negativo para subtrair)
	 * @return este objecto DateTime
	 */
	public DateTime addDays(int amount) {
		return add(Calendar.DATE, amount);
	}

	/**
	 * Adiciona um valor ? hora da data deste objecto
	 * @param amount valor a ser adicionado ? hora (negativo para subtrair)
	 * @return este objecto DateTime
	 */
	public DateTime addHours(int amount) {
		return add(Calendar.HOUR_OF_DAY, amount);
	}

	/**
	 * Adiciona um valor aos minutos da data deste objecto
	 * @param amount valor a ser adicionado aos minutos (negativo para subtrair)
	 * @return este objecto DateTime
	 */
	public DateTime addMinutes(int amount) {
		return add(Calendar.MINUTE, amount);
	}

	/**
	 * Adiciona um valor aos segundos da data deste objecto
	 * @param amount valor a ser adicionado aos segundos (negativo para subtrair)
	 * @return este objecto DateTime
	 */
	public DateTime addSeconds(int amount) {
		return add(Calendar.SECOND, amount);
	}

	/**
	 * Adiciona um valor aos milisegundos da data deste objecto
	 * @param amount valor a ser adicionado aos milisegundos (negativo para subtrair)
	 * @return este objecto DateTime
	 */
	public DateTime addMillis(int amount) {
		return add(Calendar.MILLISECOND, amount);
	}

	/**
	 * Adiciona um valor ? semana do ano da data deste objecto
	 * @param amount valor a ser adicionado ? semana do ano (negativo para subtrair)
	 * @return este objecto DateTime
	 */
	public DateTime addYearWeeks(int amount) {
		return add(Calendar.WEEK_OF_YEAR, amount);
	}

	/**
	 * Devolve a quantidade de dias entre este objecto Datetime e a data indicada
	 * @param d data com a qual ser? comparada este objecto DateTime
	 * @return n?mero de dias entre este objecto DateTime e a data com que ? comparada
	 */
	public int daysUntil(DateTime d) {
		// Each instant is shifted by this instance's zone offset at that instant, so the division
		// works on local wall-clock time and a daylight-saving change does not cost a day.
		// Example: noon to noon on the next day across a change from offset +0 to +1 is 23 h raw
		// but 24 h after the shift, giving 1 instead of 0. Note that d is read in this instance's
		// zone, not its own.
		long from = this.getTime() + getTimezone().getOffset(this.getTime());
		long to = d.getTime() + getTimezone().getOffset(d.getTime());
		// floor rounds a partial day toward the earlier day: 12 h ahead gives 0 and 12 h behind
		// gives -1. The time of day counts, so 23:00 to 01:00 on the next day gives 0.
		return (int) Math.floor((to - from) / (double) (1000L * 60 * 60 * 24));
	}

	/**
	 * Devolve a quantidade de anos entre este objecto Datetime e a data indicada
	 * @param d data com a qual ser? comparada este objecto DateTime
	 * @return n?mero de anos entre este objecto DateTime e a data com que ? comparada
	 * @deprecated
	 * @see #yearsUntilDate(pt.opensoft.util.DateTime)
	 */
	@Deprecated
  public int yearsUntil(DateTime d) {
		// The count starts from the difference of calendar years. One is taken off when d, moved
		// into this instance's year, falls before this instant. The copy keeps d's time of day, so
		// the same day at an earlier hour also counts as not yet reached.
		int years = d.getYear() - this.getYear();
		// Desconta um ano se a data indicada, transposta para o ano desta
		// inst?ncia, for anterior a esta data
		DateTime checkDate = (DateTime) d.clone();
		checkDate.addYears(getYear() - checkDate.getYear());
		if (checkDate.getTime() < getTime())
			years--;
		return years;
	}

	/**
	 * Devolve a quantidade de anos entre este objecto Datetime e a data indicada
	 * @param dt objecto DateTime que define a data limite
	 * @return quantidade de anos
	 */
	public int yearsUntilDate(DateTime dt) {
		int years = dt.getYear() - getYear();
		// Within the same calendar year this returns 0 without comparing days.
		if (years == 0)
			return years;

		// The copy is moved by the raw year difference and compared with dt. If it overshoots
		// going forward, or undershoots going backward, the last year is not complete. Example:
		// from day 15 of month 5 to day 14 of month 5 ten years on gives a raw 10; the copy lands
		// after dt, so the result is 9. The copy is built in the default zone, not this instance's
		// zone. Calendar.add moves the 29th of February to the 28th when the target year is not a
		// leap year.
		DateTime checkDate = new DateTime(this).addYears(years);
		if (years < 0 && checkDate.before(dt))
			years++;
		else if (years > 0 && checkDate.after(dt))
			years--;

		return years;
	}

	/**
	 * Devolve a quantidade de meses entre este objecto Datetime e a data indicada
	 * @param d data com a qual ser? comparada este objecto DateTime
	 * @return n?mero de meses entre este objecto DateTime e a data com que ? comparada
	 */
	public int monthsUntil(DateTime d) {
		// Only calendar month boundaries are counted; day and time are ignored. Example: month 11
		// of one year to month 0 of the next gives 0 - 11 + 12 = 1, even when the dates are one
		// day apart.
		return d.getMonth() - this.getMonth() + 12 * (d.getYear() - this.getYear());
	}

	/**
	 * Formata esta Data para yyyy-MM-dd
	 * @return data formatada
	 */
	public String formatDate() {
		return format(DATE_FORMAT);
	}

	/**
	 * Formata este Tempo para HH:mm:ss
	 * @return tempo formatado
	 */
	public String formatTime() {
		return format(TIME_FORMAT);
	}

	/**
	 * Formata este Tempo e data para yyyy-MM-dd HH:mm:ss
	 * @return tempo e data formatados
	 */
	public String formatDateTime() {
		return format(DATETIME_FORMAT);
	}

  /**
   * Formata esta Data para o formato estipulado para o datelong na l?ngua portuguesa
   * @return data formatada
   */
  public String formatDateLong() {
		return format(DATELONG_FORMAT);
	}

	/**
	 * Formata este tempo e data para o pattern indicado
	 * @param pattern desejado para a formata??o
	 * @return tempo e data formatado
	 */
	public String format(String pattern) {
		// A new formatter is built on each call, using this instance's zone and leniency. An
		// invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
		return getFormater(pattern, lenient, getTimezone()).format(getCalendar().getTime());
	}

	/**
	 * Formata este tempo e data para o pattern indicado
	 * @param pattern desejado para a formata??o
	 * @param tz TimeZone definido para o resultado deste m?todo
	 * @return tempo e data formatado
	 */
	public String format(String pattern, TimeZone tz) {
		return getFormater(pattern, lenient, tz).format(getCalendar().getTime());
	}

	/**
	 * Formata este tempo e data para o pattern definido neste objecto DateTime
	 * @param tz TimeZone definido para o resultado deste m?todo
	 * @return tempo e data formatado
	 */
	public String format(TimeZone tz) {
		return getFormater(format, lenient, tz).format(getCalendar().getTime());
	}

	/**
	 * Formata este tempo e data para o pattern definido neste objecto DateTime
	 * @return tempo e data formatado
	 */
	public synchronized String format() {
		// This variant is synchronized because it reuses the cached formatter, and a
		// SimpleDateFormat must not be used by two threads at once. The other format variants
		// build a new formatter on every call. toString also goes through here.
		return getFormater().format(getCalendar().getTime());
	}

	/**
	 * Devolve a parte da data de interesse para este objecto DateTime
	 * @param field para consulta (ano, m?s, dia, hora, minuto, segundo ou milisegundo)
	 * @return valor da parte da data indicada
	 */
	public int get(int field) {
		return getCalendar().get(field);
	}

	/**
	 * Devolve o valor Calendar para esta inst?ncia
	 * @return Calend?rio
	 */
	public Calendar getCalendar() {
		if (calendar == null) {
			calendar = Calendar.getInstance(getTimezone());
			calendar.setLenient(lenient);
			// A semana come?a na 2?-feira em Portugal
			calendar.setFirstDayOfWeek(Calendar.MONDAY);
			// The calendar is created lazily with the zone and leniency in effect at that moment,
			// and it starts from the instant already held by the Date superclass. Before any
			// setter runs, that instant is the creation time set by the implicit Date()
			// constructor, so the constructors overwrite it straight after.
			calendar.setTime(this);
		}
		return calendar;
	}

	/**
	 * Devolve o formato em uso nesta inst?ncia
	 * @return formato
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * Devolve o formatador para o pattern pedido
	 * @param pattern desejado para a formata??o
	 * @return formatador
	 * @see java.text.DateFormat
	 * @see java.text.SimpleDateFormat
	 */
	public static DateFormat getFormater(String pattern, boolean lenient) {
		// This uses the JVM default zone at the time of the call, not the zone of any instance.
		return getFormater(pattern, lenient, TimeZone.getDefault());
	}

	/**
	 * Devolve o formatador para o pattern pedido
	 * @param pattern desejado para a formata??o
	 * @param tz TimeZone definido para o resultado deste m?todo
	 * @return formatador
	 * @see java.text.DateFormat
	 * @see java.text.SimpleDateFormat
	 */
	public static DateFormat getFormater(String pattern, boolean lenient, TimeZone tz) {
		// Each call returns a fresh formatter, so a caller may keep and change it without
		// affecting any other caller.
		DateFormat formater = new SimpleDateFormat(pattern);
		formater.setLenient(lenient);
		formater.setTimeZone(tz);
		return formater;
	}

	/**
	 * Devolve o formatador definido neste objecto DateTime
	 * @return formatador
	 * @see java.text.DateFormat
	 * @see java.text.SimpleDateFormat
	 */
	protected DateFormat getFormater() {
		if (formater == null) {
			// The formatter is cached until setFormat or setTimeZone discards it. setLenient
			// updates it in place, so pattern, zone and leniency always match the instance.
			formater = getFormater(format, lenient, getTimezone());
		}
		return formater;
	}

	/**
	 * Devolve o TimeZone definido para esta inst?ncia
	 * @return TimeZone definido
	 * @see java.util.TimeZone
	 */
	public TimeZone getTimezone() {
		if (timezone == null) {
			// The zone is resolved once per instance. A later change to the JVM default does not
			// reach an instance that has already read it.
			timezone = TimeZone.getDefault();
		}
		return timezone;
	}

	/* (non-Javadoc)
   * @see java.util.Date#getYear()
   * Devolve o ano completo, sem desconto de 1900.
   */
  @Override
  public int getYear() {
		return get(Calendar.YEAR);
	}

	/* (non-Javadoc)
   * @see java.util.Date#getMonth()
   * @deprecated This method returns 0-based month numbers.
   */
  @Override
  public int getMonth() {
		return get(Calendar.MONTH);
	}

	/**
	 * Devolve a quantidade de dias no m?s desta inst?ncia
	 * @return n?mero de dias no m?s
	 */
	public int getMonthDays() {
		return Month.getDays(getYear(), getMonth());
	}

	/**
	 * Devolve o nome do m?s desta inst?ncia
	 * @return nome do m?s
	 * @see Month#getName(int)
	 */
	public String getMonthName() {
		return Month.getMonthName(getMonth());
	}

	/**
	 * Devolve o nome curto do m?s desta inst?ncia
	 * @return nome curto do m?s
	 * @see Month#getShortName(int)
	 */
	public String getMonthShortName() {
		return Month.getShortName(getMonth());
	}

	/* (non-Javadoc)
   * @see java.util.Date#getDay()
   * Devolve o dia do m?s (a partir de 1), n?o o dia da semana.
   */
  @Override
  public int getDay() {
		return get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Devolve o dia da semana desta inst?ncia
	 * @return dia da semana
	 */
	public int getWeekDay() {
		// This returns Calendar.DAY_OF_WEEK values, from Calendar.SUNDAY (1) to Calendar.SATURDAY
		// (7). Setting Monday as the first day of the week does not change them.
		return get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * Devolve o nome do dia da semana desta inst?ncia
	 * @return nome do dia da semana
	 * @see Week#getDayName(int)
	 */
	public String getWeekDayName() {
		return Week.getDayName(getWeekDay());
	}

	/**
	 * Devolve o nome curto do dia da semana desta inst?ncia
	 * @return nome curto do dia da semana
	 * @see Week#getShortDayName(int)
	 */
	public String getWeekDayShortName() {
		return Week.getShortDayName(getWeekDay());
	}

	/**
	 * Devolve o n?mero da semana no ano desta inst?ncia
	 * @return n?mero da semana
	 */
	public int getYearWeek() {
		// The week number depends on Monday being the first day of the week and on the calendar's
		// minimal days in the first week, which come from the default locale. Near the turn of the
		// year a week can be numbered as part of the adjacent year.
		return getCalendar().get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * Devolve o n?mero da semana duma semana do m?s
	 * @return n?mero da semana
	 */
	public int getMonthWeek() {
		return getCalendar().get(Calendar.WEEK_OF_MONTH);
	}

  /**
 * @return Java Util Date deste objecto DateTime no TimeZone definido na inst?ncia
 */
@SuppressWarnings("deprecation")
public java.util.Date getUtilDate() {
		// A new Date is returned on each call, so changing it does not change this instance.
		return getCalendar().getTime();
	}

	/**
	 * Method isLeapYear (verifica se um ano ? bissexto)
	 *
	 * @return <code>true</code> se o ano desta inst?ncia for bissexto
	 */
	public boolean isLeapYear() {
		return Year.isLeapYear(getYear());
	}
	/**
	 * @return boolean indicador do rigor da data
	 */
	public boolean isLenient() {
		return lenient;
	}
	/**
	 * Indica se a data desta inst?ncia ? feriado em Portugal
	 * @return <code>true</code> se a data desta inst?ncia ? feriado em Portugal
	 * @see #isHoliday(String)
	 */
	public boolean isHoliday() {
		// Every overload without a country code uses "PT".
		return isHoliday("PT");
	}

	/**
	 * Indica se a data desta inst?ncia ? feriado no pa?s indicado
	 * @param countryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @return <code>true</code> se a data desta inst?ncia ? feriado no pa?s indicado
	 * @see Holidays#isHoliday(String,DateTime)
	 */
	public boolean isHoliday(String countryCode) {
		return Holidays.isHoliday(countryCode, this);
	}

	/**
	 * Indica se a data desta inst?ncia ? feriado em um dos pa?ses indicados
	 * @param countryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @param secondCountryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @return <code>true</code> se a data desta inst?ncia ? feriado no pa?s indicado
	 * @see Holidays#isHoliday(String,DateTime)
	 */
	public boolean isHoliday(String countryCode, String secondCountryCode) {
		// The result is true when the date is a holiday in either country.
		return isHoliday(countryCode) || isHoliday(secondCountryCode);
	}

	/**
	 * Devolve o feriado desta inst?ncia de DateTime, seja fixo ou variável,
	 * ou <code>null</code> se n?o for feriado em Portugal
	 * @return feriado nesta inst?ncia ou <code>null</code> se n?o for feriado
	 */
	public Holiday getHoliday() {
		return getHoliday("PT");
	}

	/**
	 * Devolve o feriado desta inst?ncia de DateTime, seja fixo ou variável,
	 * ou <code>null</code> se n?o for feriado no pa?s indicado
	 * @param countryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @return feriado nesta inst?ncia ou <code>null</code> se n?o for feriado
	 */
	public Holiday getHoliday(String countryCode) {
		return Holidays.getHoliday(countryCode, this);
	}

	/**
	 * Devolve o feriado desta inst?ncia de DateTime, seja fixo ou variável,
	 * ou <code>null</code> se n?o for feriado no pa?s indicado
	 * @param countryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @param secondCountryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @return feriado nesta inst?ncia ou <code>null</code> se n?o for feriado
	 */
	public Holiday getHoliday(String countryCode, String secondCountryCode) {
		// The first country wins when both have a holiday on this date.
		Holiday holiday = Holidays.getHoliday(countryCode, this);
		if (holiday == null) {
			holiday = Holidays.getHoliday(secondCountryCode, this);
		}
		return holiday;
	}

	/**
	 * Devolve a lista de feriados desta inst?ncia de DateTime
	 * @return lista de feriados
	 */
	public List getHolidays() {
		return getHolidays("PT");
	}

	/**
	 * Devolve a lista de feriados desta inst?ncia de DateTime, seja fixos ou
	 * variáveis
	 * @return lista de feriados
	 */
	public List getHolidays(String countryCode) {
		return Holidays.getHolidays(countryCode, this);
	}

	/**
	 * Devolve a lista de feriados desta inst?ncia de DateTime, seja fixos ou
	 * variáveis
	 * @param countryCode c?digo do pais em que esta data se deve inserir
	 * @param secondCountryCode c?digo do segundo pa?s em que esta data se deve inserir
	 * @return lista de feriados
	 */
	public List getHolidays(String countryCode, String secondCountryCode) {
		// If the first country has no list, the second country's list is returned as is. Otherwise
		// the second's entries are appended to the list object returned for the first, and that
		// same object is returned. If both are null, the result is null.
		List holidays = getHolidays(countryCode);
		if (holidays == null) {
			return getHolidays(secondCountryCode);
		} else {
			List holidays2 = getHolidays(secondCountryCode);
			if (holidays2 != null) {
				holidays.addAll(holidays2);
			}
		}
		return holidays;
	}

	/**
	 * Devolve <code>true</code> se esta inst?ncia de DateTime for um Carnaval
	 * @return <code>true</code> se esta inst?ncia  for um Carnaval
	 */
	public boolean isCarnaval() {
		return MoveableHoliday.CARNAVAL.contains("PT", this);
	}

	/**
	 * Indica se esta data ? um dia útil: ? dia
	 * @return <code>true</code> se esta data ? um dia útil
	 */
	public boolean isWorkingDay() {
		return isWorkingDay("PT");
	}

	/**
	 * Indica se esta data ? um dia útil: ? dia
	 * @param countryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @return <code>true</code> se esta data ? um dia útil
	 */
	public boolean isWorkingDay(String countryCode) {
		// Days from NonWorkingDays apply whatever the country; only holidays depend on
		// countryCode.
		return !NonWorkingDays.isNonWorkingDay(this) && !isHoliday(countryCode);
	}

	/**
	 * Indica se esta data ? um dia útil: ? dia
	 * @param countryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @param secondCountryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @return <code>true</code> se esta data ? um dia útil
	 */
	public boolean isWorkingDay(String countryCode, String secondCountryCode) {
		// The day is working only if it is working in both countries, and isNonWorkingDay with two
		// codes is its exact negation.
		return isWorkingDay(countryCode) && isWorkingDay(secondCountryCode);
	}

	/**
	 * Indica se esta data ? um dia n?o útil: fds & feriados
	 * @return <code>true</code> se esta data n?o for útil
	 */
	public boolean isNonWorkingDay() {
		return isNonWorkingDay("PT");
	}

	/**
	 * Indica se esta data ? um dia n?o útil: fds & feriados
	 * @param countryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @return <code>true</code> se esta data n?o for útil
	 */
	public boolean isNonWorkingDay(String countryCode) {
		return NonWorkingDays.isNonWorkingDay(this) || isHoliday(countryCode);
	}

	/**
	 * Indica se esta data ? um dia n?o útil: fds & feriados
	 * @param countryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @param secondCountryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @return <code>true</code> se esta data n?o for útil
	 */
	public boolean isNonWorkingDay(String countryCode, String secondCountryCode) {
		return isNonWorkingDay(countryCode) || isNonWorkingDay(secondCountryCode);
	}

	/**
	 * Devolve o próximo dia útil
	 * @return data do próximo dia útil
	 */
	public DateTime getNextWorkingDay() {
		return getNextWorkingDay("PT");
	}

	/**
	 * Devolve o próximo dia útil
	 * @param countryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @return data do próximo dia útil
	 */
	public DateTime getNextWorkingDay(String countryCode) {
		// The result always moves at least one day, so a working day returns the next working day,
		// not itself. The time of day is kept, and the clone leaves this instance untouched.
		DateTime result = (DateTime) clone();
		result.addDays(1);
		while (result.isNonWorkingDay(countryCode)) {
			result.addDays(1);
		}
		return result;
	}

	/**
	 * Devolve o próximo dia útil
	 * @param countryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @param secondCountryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @return data do próximo dia útil
	 */
	public DateTime getNextWorkingDay(String countryCode, String secondCountryCode) {
		DateTime result = (DateTime) clone();
		result.addDays(1);
		// A day is skipped if it is non-working in either country.
		while (result.isNonWorkingDay(countryCode) || result.isNonWorkingDay(secondCountryCode)) {
			result.addDays(1);
		}
		return result;
	}

	/**
	 * Devolve o dia útil anterior
	 * @param countryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @return data do dia útil anterior
	 */
	public DateTime getPreviousWorkingDay(String countryCode) {
		DateTime result = (DateTime) clone();
		// The result always moves back at least one day, even from a working day.
		result.addDays(-1);
		while (result.isNonWorkingDay(countryCode)) {
			result.addDays(-1);
		}
		return result;
	}

	/**
	 * Devolve o dia útil anterior
	 * @param countryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @param secondCountryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @return data do dia útil anterior
	 */
	public DateTime getPreviousWorkingDay(String countryCode, String secondCountryCode) {
		DateTime result = (DateTime) clone();
		result.addDays(-1);
		while (result.isNonWorkingDay(countryCode) || result.isNonWorkingDay(secondCountryCode)) {
			result.addDays(-1);
		}
		return result;
	}

	/**
	 * Adiciona dias úteis a uma c?pia desta inst?ncia de DateTime (em Portugal)
	 * @param quantity quantidade de dias úteis (negativo = previous)
	 * @return c?pia desta inst?ncia incrementada com a quantidade de úteis
	 */
	public DateTime addWorkingDays(int quantity) {
		return addWorkingDays("PT", quantity);
	}

	/**
	 * Adiciona dias úteis a uma c?pia desta inst?ncia de DateTime
	 * @param countryCode C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @param quantity quantidade de dias úteis (negativo = previous)
	 * @return c?pia desta inst?ncia incrementada com a quantidade de úteis
	 */
	public DateTime addWorkingDays(String countryCode, int quantity) {
		DateTime result = (DateTime) clone();
		// The method works on a copy, so this instance never changes. A quantity of 0 returns an
		// unchanged copy even on a non-working day. Integer.MIN_VALUE stays negative after
		// Math.abs, so the loop then runs zero times.
		boolean previous = quantity < 0;
		quantity = Math.abs(quantity);
		for (int i = 0; i < quantity; ++i) {
			result = previous ? result.getPreviousWorkingDay(countryCode) : result.getNextWorkingDay(countryCode);
		}
		return result;
	}

	/**
	 * Devolve uma nova inst?ncia a partir de esta acrescida de "quantity" dias úteis
	 * @param countryCode1 C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @param countryCode2 C?digo ISO-3166 do Pa?s (Ambos custom, ou Locale)
	 * @param quantity quantidade de dias a adicionar (negativo para dias anteriores)
	 * @return nova inst?ncia acrescida de "quantity" dias úteis
	 */
	public DateTime addWorkingDays(String countryCode1, String countryCode2, int quantity) {
		// The same rules apply as for one country, but a day must be working in both countries.
		DateTime result = (DateTime) clone();
		boolean previous = quantity < 0;
		quantity = Math.abs(quantity);
		for (int i = 0; i < quantity; ++i) {
			result = previous ? result.getPreviousWorkingDay(countryCode1, countryCode2) : result.getNextWorkingDay(countryCode1, countryCode2);
		}
		return result;
	}

	/**
	 * Devolve a quantidade de dias úteis entre esta inst?ncia e a data pedida (em Portugal)
	 * @param until data limite
	 * @return n?mero de dias úteis até ? data pedida
	 */
	public int getWorkingDaysUntil(DateTime until) {
		return getWorkingDaysUntil(until, "PT");
	}

  /**
   * Devolve a quantidade de dias úteis entre esta inst?ncia e a data pedida
   * @param until data limite
   * @param country1 c?digo de pa?s a validar
   * @param country2 c?digo de pa?s a validar
   * @return n?mero de dias úteis até ? data pedida
   */
  public int getWorkingDaysUntil(DateTime until, String country1, String country2) {
		// A day counts only if it is working in both countries, and the step skips days that are
		// non-working in either, so the two tests agree.
		int workingDays = 0;
		DateTime check = (DateTime) clone();
		while (check.beforeOrEquals(until)) {
			if (check.isWorkingDay(country1, country2))
				workingDays++;
			check = check.getNextWorkingDay(country1, country2);
		}
		return workingDays;
	}

  /**
   * Devolve a quantidade de dias úteis entre esta inst?ncia e a data pedida
   * @param until data limite
   * @param countryCode c?digo de pa?s a validar
   * @return n?mero de dias úteis até ? data pedida
   */
  public int getWorkingDaysUntil(DateTime until, String countryCode) {
		int workingDays = 0;
		DateTime check = (DateTime) clone();
		// This day counts if it is a working day; after that the loop steps from working day to
		// working day. until is inclusive and compared as an instant, so on the last day a time
		// later than until's leaves that day out. If until is before this instance, the result is
		// 0.
		while (check.beforeOrEquals(until)) {
			if (check.isWorkingDay(countryCode))
				workingDays++;
			check = check.getNextWorkingDay(countryCode);
		}
		return workingDays;
	}

	/**
	 * @param date data usada para compara??o
	 * @return se esta data ocorreu no mesmo ano da data usada para compara??o
	 */
	public boolean isSameYear(DateTime date) {
		return getYear() == date.getYear();
	}

	/**
	 * @param date data usada para compara??o
	 * @return se esta data ocorreu no mesmo m?s da data usada para compara??o
	 */
	public boolean isSameMonth(DateTime date) {
		return isSameYear(date) && getMonth() == date.getMonth();
	}

	/**
	 * @param date data usada para compara??o
	 * @return se esta data ocorreu na mesma semana da data usada para compara??o
	 */
	public boolean isSameWeek(DateTime date) {
		return isSameYear(date) && getYearWeek() == date.getYearWeek();
	}

	/**
	 * @param date data usada para compara??o
	 * @return se esta data ocorreu no mesmo dia da data usada para compara??o
	 */
	public boolean isSameDay(DateTime date) {
		return isSameMonth(date) && getDay() == date.getDay();
	}

	/**
	 * @param date data usada para compara??o
	 * @return se esta data ocorreu no mesmo dia da data usada para compara??o
	 */
	public boolean isSameDate(DateTime date) {
		return isSameYear(date) && isSameMonth(date) && isSameDay(date);
	}

	/* (non-Javadoc)
   * @see java.util.Date#getTime()
   */
  @Override
  public long getTime() {
		// The instant is read from the calendar, not from the field held by java.util.Date. Every
		// setter first changes the calendar and then copies its millis into super.setTime, so both
		// views stay equal. A new setter must do both steps, or inherited Date code that reads its
		// own stored time will disagree with getTime.
		return getCalendar().getTimeInMillis();
	}

	/**
	 * @return milisegundos desde a Data Base (01.Jan.1970 00:00:00.GMT)
	 */
	public long getMillis() {
		return getTime();
	}

  /**
 * @param date para defini??o desta inst?ncia de DateTime
 */
public void setDateTime(java.util.Date date) {
		getCalendar().setTime(date);
		super.setTime(calendar.getTimeInMillis());
	}

  /**
 * @param timeStamp para defini??o desta inst?ncia de DateTime
 */
public void setDateTime(Timestamp timeStamp) {
		getCalendar().setTime(timeStamp);
		super.setTime(calendar.getTimeInMillis());
	}

  /**
   * @param dateTime String para defini??o desta inst?ncia de DateTime
   * @throws InvalidDate excep??o que indica que a data n?o pôde ser validada
   */
  public void setDateTime(String dateTime) {
		try {
			// The string is parsed with the instance's format, leniency and zone. A ParseException
			// is turned into InvalidDate, which keeps only the message. InvalidDate needs no
			// throws clause here, so it is unchecked.
			setDateTime(getFormater().parse(dateTime));
		} catch (ParseException e) {
			throw new InvalidDate(e.getMessage());
		}
	}

  /**
 * @param year para defini??o desta inst?ncia de DateTime
 */
public void setDateTime(int year) {
		// Missing values fall back in a chain: month becomes January, day becomes 1 and every time
		// field becomes 0. So setDateTime(year) gives midnight on the first of January in the
		// instance's zone.
		setDateTime(year, Calendar.JANUARY);
	}

  /**
 * @param year para defini??o desta inst?ncia de DateTime
 * @param month para defini??o desta inst?ncia de DateTime
 */
public void setDateTime(int year, int month) {
		setDateTime(year, month, 1);
	}

  /**
 * @param year para defini??o desta inst?ncia de DateTime
 * @param month para defini??o desta inst?ncia de DateTime
 * @param day para defini??o desta inst?ncia de DateTime
 */
public void setDateTime(int year, int month, int day) {
		setDateTime(year, month, day, 0);
	}

  /**
 * @param year para defini??o desta inst?ncia de DateTime
 * @param month para defini??o desta inst?ncia de DateTime
 * @param day para defini??o desta inst?ncia de DateTime
 * @param hour para defini??o desta inst?ncia de DateTime
 */
public void setDateTime(int year, int month, int day, int hour) {
		setDateTime(year, month, day, hour, 0);
	}

  /**
 * @param year para defini??o desta inst?ncia de DateTime
 * @param month para defini??o desta inst?ncia de DateTime
 * @param day para defini??o desta inst?ncia de DateTime
 * @param hour para defini??o desta inst?ncia de DateTime
 * @param minute para defini??o desta inst?ncia de DateTime
 */
public void setDateTime(int year, int month, int day, int hour, int minute) {
		setDateTime(year, month, day, hour, minute, 0);
	}

  /**
 * @param year para defini??o desta inst?ncia de DateTime
 * @param month para defini??o desta inst?ncia de DateTime
 * @param day para defini??o desta inst?ncia de DateTime
 * @param hour para defini??o desta inst?ncia de DateTime
 * @param minute para defini??o desta inst?ncia de DateTime
 * @param second para defini??o desta inst?ncia de DateTime
 */
public void setDateTime(int year, int month, int day, int hour, int minute,
			int second) {
		setDateTime(year, month, day, hour, minute, second, 0);
	}

  /**
 * @param year para defini??o desta inst?ncia de DateTime
 * @param month para defini??o desta inst?ncia de DateTime
 * @param day para defini??o desta inst?ncia de DateTime
 * @param hour para defini??o desta inst?ncia de DateTime
 * @param minute para defini??o desta inst?ncia de DateTime
 * @param second para defini??o desta inst?ncia de DateTime
 * @param millisecond para defini??o desta inst?ncia de DateTime
 */
	public void setDateTime(int year, int month, int day, int hour, int minute,
			int second, int millisecond) {
		// Calendar.set only records each field; the instant is computed when getTimeInMillis runs
		// at the end of setTime. The fields can therefore be set in any order without passing
		// through an invalid date. Month is 0-based, with Calendar.JANUARY as 0. When not lenient,
		// an out-of-range value such as day 31 in a 30-day month throws IllegalArgumentException
		// at that point; when lenient, it rolls into the next month.
		Calendar cal = getCalendar();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DATE, day);
		setTime(hour, minute, second, millisecond);
	}

  /**
 * @param millis para defini??o desta inst?ncia de DateTime
 */
public void setDateTime(long millis) {
		getCalendar().setTimeInMillis(millis);
		super.setTime(calendar.getTimeInMillis());
	}

  /**
 * @param format para defini??o desta inst?ncia de DateTime
 */
public void setFormat(String format) {
		// null resets the pattern to DATETIME_FORMAT. The cached formatter is dropped so the next
		// format() or parse uses the new pattern.
		this.format = format == null ? DATETIME_FORMAT : format;
		this.formater = null;
	}

  /**
 * @param lenient para defini??o desta inst?ncia de DateTime
 */
public void setLenient(boolean lenient) {
		// The existing calendar and formatter are updated in place. Any calendar or formatter
		// created later reads the setting from the field.
		if (calendar != null)
			calendar.setLenient(lenient);
		if (formater != null)
			formater.setLenient(lenient);
		this.lenient = lenient;
	}

  /**
   * GOTCHA: Value will be set assuming that parameter is Gregorian year and not offset from 1900
   * @param year para defini??o desta inst?ncia de DateTime
   */
  @Override
  public void setYear(int year) {
		getCalendar().set(Calendar.YEAR, year);
		super.setTime(calendar.getTimeInMillis());
	}

  /**
 * @param month para defini??o desta inst?ncia de DateTime
 */
@Override
  public void setMonth(int month) {
		// Month is 0-based here, as in getMonth.
		getCalendar().set(Calendar.MONTH, month);
		super.setTime(calendar.getTimeInMillis());
	}

  /**
 * @param day para defini??o desta inst?ncia de DateTime
 */
public void setDay(int day) {
		// Like the other single-field setters, the value is applied at once. Out-of-range values
		// throw when not lenient and roll over when lenient.
		getCalendar().set(Calendar.DATE, day);
		super.setTime(calendar.getTimeInMillis());
	}

  /**
 * @param hour para defini??o desta inst?ncia de DateTime
 */
public void setHour(int hour) {
		getCalendar().set(Calendar.HOUR_OF_DAY, hour);
		super.setTime(calendar.getTimeInMillis());
	}

  /**
 * @param minute para defini??o desta inst?ncia de DateTime
 */
public void setMinute(int minute) {
		getCalendar().set(Calendar.MINUTE, minute);
		super.setTime(calendar.getTimeInMillis());
	}

  /**
 * @param second para defini??o desta inst?ncia de DateTime
 */
public void setSecond(int second) {
		getCalendar().set(Calendar.SECOND, second);
		super.setTime(calendar.getTimeInMillis());
	}

  /**
 * @param millisecond para defini??o desta inst?ncia de DateTime
 */
	public void setMillis(int millisecond) {
		getCalendar().set(Calendar.MILLISECOND, millisecond);
		super.setTime(calendar.getTimeInMillis());
	}

  /**
 * @param hour para defini??o desta inst?ncia de DateTime
 * @param minute para defini??o desta inst?ncia de DateTime
 * @param second para defini??o desta inst?ncia de DateTime
 */
public void setTime(int hour, int minute, int second) {
		setTime(hour, minute, second, 0);
	}

  /**
 * @param hour para defini??o desta inst?ncia de DateTime
 * @param minute para defini??o desta inst?ncia de DateTime
 * @param second para defini??o desta inst?ncia de DateTime
 * @param millisecond para defini??o desta inst?ncia de DateTime
 */
public void setTime(int hour, int minute, int second, int millisecond) {
		Calendar cal = getCalendar();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);
		cal.set(Calendar.MILLISECOND, millisecond);
		super.setTime(calendar.getTimeInMillis());
	}

  /**
   * @param millis milisegundos desde a Data Base (01.Jan.1970 00:00:00.GMT)
   */
  @Override
  public void setTime(long millis) {
		// This override routes the value through the calendar so both views of the instant stay
		// equal.
		getCalendar().setTimeInMillis(millis);
		super.setTime(calendar.getTimeInMillis());
	}

  /**
 * @param tz TimeZone para defini??o desta inst?ncia de DateTime
 */
public void setTimeZone(TimeZone tz) {
		this.timezone = tz;
		this.formater = null;
		// The instant stays the same; only how it splits into fields changes, so
		// get(Calendar.HOUR_OF_DAY) follows the new zone. The formatter is dropped because it
		// still carries the old zone.
		getCalendar().setTimeZone(tz);
		super.setTime(calendar.getTimeInMillis());
	}

	/* (non-Javadoc)
   * @see java.util.Date#after(java.util.Date)
   */
  @Override
  public boolean after(java.util.Date when) {
		// after, before and compareTo compare getTime values: the calendar's instant on this side
		// and the argument's own getTime on the other.
		return getTime() > when.getTime();
	}

  /**
 * @param when Data usada para compara??o
 * @return boolean indicador se esta data ? posterior ou igual ? data usada para compara??o
 */
public boolean afterOrEquals(java.util.Date when) {
		return getTime() >= when.getTime();
	}

  /* (non-Javadoc)
   * @see java.util.Date#before(java.util.Date)
   */
  @Override
  public boolean before(java.util.Date when) {
		return getTime() < when.getTime();
	}

  /**
 * @param when Data usada para compara??o
 * @return boolean indicador se esta data ? anterior ou igual ? data usada para compara??o
 */
public boolean beforeOrEquals(java.util.Date when) {
		return getTime() <= when.getTime();
	}

  /* (non-Javadoc)
   * @see java.util.Date#compareTo(java.util.Date)
   */
  @Override
  public int compareTo(java.util.Date anotherDate) {
		long thisTime = this.getTime();
		long anotherTime = anotherDate.getTime();
		// The result is only -1, 0 or 1, and no subtraction is done, so millis that are far apart
		// cannot overflow.
		return (thisTime < anotherTime ? -1 : (thisTime == anotherTime ? 0 : 1));
	}

	/**
	 * Override para default
	 * @return string que define esta data
	 */
	@Override
  public String toString() {
		return format();
	}

	/**
	 * Override para dar a funcionalidade de déep clone aos campos calendar e formater
	 * @return c?pia desta inst?ncia de DateTime
	 */
	@Override
  public Object clone() {
		// The calendar and formatter are copied so the copy's setters never move this instance;
		// the TimeZone reference is shared. getNextWorkingDay, addWorkingDays and isLastDayOfMonth
		// rely on this when they change their copy.
		DateTime copy = (DateTime) super.clone();
		if (calendar != null) {
			copy.calendar = (Calendar) calendar.clone();
		}
		if (formater != null) {
			copy.formater = (DateFormat) formater.clone();
		}
		return copy;
	}

	/**
	 * M?todo que devolve se uma data é igual a outra, comparado no formato
	 * indicado
	 * @param compare data a ser comparada
	 * @param format formato a utilizar para comparar as datas
	 * @return boolean indicador se s?o iguais consoante o formato
	 */
	public boolean equals(DateTime compare, String format) {
		// The formatted text is compared, each side in its own zone. With DATE_FORMAT, two
		// different times on the same local day are equal.
		return format(format).equals(compare.format(format));
	}

	/**
	 * Check se esta data está entre duas outras. (estas inclu?das)
	 * @param dtStart DateTime limite inferior
	 * @param dtEnd DateTime limite superior
	 * @return boolean indicando se a data pedida está contida
	 */
	public boolean isBetweenOrEquals(DateTime dtStart, DateTime dtEnd) {
		return afterOrEquals(dtStart) && beforeOrEquals(dtEnd);
	}

	/**
	 * Check se esta data está entre duas outras. (estas n?o inclu?das)
	 * @param dtStart DateTime limite inferior
	 * @param dtEnd DateTime limite superior
	 * @return boolean indicando se a data pedida está contida
	 */
	public boolean isBetween(DateTime dtStart, DateTime dtEnd) {
		return after(dtStart) && before(dtEnd);
	}

	/**
	 * Devolve a data equivalente a esta inst?ncia mas como java.sql.Date
	 * @return java.sql.Date
	 */
	public java.sql.Date getSqlDate() {
		// The java.sql.Date keeps the full instant, including the time of day.
		return new java.sql.Date(getTime());
	}

	/**
	 * Indica se a data é o último dia do seu m?s
	 * @return <code>true</code> se este objecto DateTime for o último dia do seu m?s
	 */
	public boolean isLastDayOfMonth() {
		int actualMonth = getMonth();
		DateTime dt = (DateTime) DateTime.this.clone();
		// One day is added to a copy; if the month changes, this instance is the last day of its
		// month.
		dt.addDays(1);

		return (dt.getMonth() != actualMonth);
	}

}
