package pt.opensoft.util;

/**
 * <p>Represents a week of the year. There's a constructor that receives a Java native
 * <code>java.util.Date</code> object.</p>
 */
public class Week extends DateTime {

  public static final String DAY_NAMES[] = { "Domingo",
                                             "Segunda",
                                             "Terça",
                                             "Quarta",
                                             "Quinta",
                                             "Sexta",
                                             "Sábado" };

  /**
	 * <p>Builds a new Week object.</p>
	 */
	public Week() {
    super();
		setPattern("");
  }

  public Week(java.util.Date _date) {
    super(_date);
  }

  /**
   * <p>Returns the start of this week, at midnight.</p>
   */
  public DateTime getStart() {
    int week = this.getWeekOfYear();
    DateTime t = (DateTime) this.clone();
    t.setTimeOfDayMillis(0,0,0,0);
    do {
      t.addDays(1);
    } while ( t.getWeekOfYear() == week );
    t.addWeeks(-1);
    return t;
  }

  /**
   * <p>Returns the last millisecond of this week.</p>
   */
  public DateTime getEnd() {
    int week = this.getWeekOfYear();
    DateTime t = (DateTime)this.clone();
    t.setTimeOfDayMillis(23,59,59,999);
    do {
      t.addDays(1);
    } while ( t.getWeekOfYear() == week );
    t.addDays(-1);
    return t;
  }

  public String toString() {
    return this.getWeekOfYear() + " [" + this.getStart().toDateString() + "..." + this.getEnd().toDateString() + "]";
  }

}
