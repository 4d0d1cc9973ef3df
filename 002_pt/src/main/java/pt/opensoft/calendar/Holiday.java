/*
 * Describes a holiday by region, name, and a month and day that recur every year, with month
 * counted from 0 to 11. The constructor checks the month before the day. dateKey gives the
 * month-day string used to group holidays, and contains matches a date by both region and day.
 */
package pt.opensoft.calendar;

import pt.opensoft.util.Date;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.Month;
import pt.opensoft.util.NamedObject;
import pt.opensoft.util.StringUtil;

/**
 * Classe que representa um feriado no calendário.
 */
public abstract class Holiday extends NamedObject {
	
	public String region;
	
	public int month;
	public int day;
	
	public Holiday(String region, String name, int month, int day) {
		super(name, true);
		this.region = region;
		setMonth(month);
		setDay(day);
	}
	
	/**
	 * Joins month plus one and day, each passed through StringUtil.padNumber with width 2; month
	 * 0, day 1 gives padNumber(1, 2) twice.
	 */
	public String dateKey() {
		return new StringBuffer().append(StringUtil.padNumber(month + 1, 2)).append(StringUtil.padNumber(day, 2))
				.toString();
	}
	
	/**
	 * Indica se o feriado cai na data dada e vale na região dada: os feriados de "PT" valem em todas.
	 */
	public boolean contains(String region, DateTime dt) {
		// A holiday of region "PT" passes for any region asked; any other must equal it exactly.
		if (!"PT".equals(this.region) && !this.region.equals(region))
			return false;
		return dt.getMonth() == month && dt.getDay() == day;
	}
	
	/**
	 * Data do feriado no ano dado
	 */
	public Date getDate(int year) {
		return new Date(year, month, day);
	}
	
	public void setMonth(int month) {
		if (month < 0)
			throw new IllegalArgumentException("month cannot be < 0:" + month);
		if (month > 11)
			throw new IllegalArgumentException("month cannot be > 11:" + month);
		this.month = month;
	}
	
	public void setDay(int day) {
		if (day < 1)
			throw new IllegalArgumentException("day cannot be < 1");
		// Relies on month already being set, which is why the constructor calls setMonth first;
		// month 1 allows up to 29 days in any year.
		if (month != 1 && day > Month.getDayCount(month))
			throw new IllegalArgumentException("day cannot be > " + Month.getDayCount(month) + " for " + Month.getMonthName(month));
		if (month == 1 && day > 29)
			throw new IllegalArgumentException("day cannot be > 29 for " + Month.getMonthName(1));
		this.day = day;
	}
	
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append(region).append(" - ").append(getName()).append(" = ").append(dateKey());
		return b.toString();
	}
	
}
