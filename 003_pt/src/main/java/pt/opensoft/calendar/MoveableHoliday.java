/*
 * Works out the dates of Portuguese holidays that move with Easter. Each constant stores a base
 * month and day. The Easter shift from calculateShift is added to the base day and moved into the
 * next month when it passes that month's length. contains compares the result with a given date,
 * and getDate returns it.
 */
package pt.opensoft.calendar;

import pt.opensoft.util.Date;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.Month;
import pt.opensoft.util.Year;

public class MoveableHoliday extends Holiday {
    public static final Holiday CARNAVAL        = new MoveableHoliday("Carnaval",         1,  3);
    public static final Holiday SEXTA_SANTA     = new MoveableHoliday("Sexta Feira Santa", 2, 20);
    public static final Holiday PASCOA          = new MoveableHoliday("P\u00e1scoa",       2, 22);
    public static final Holiday CORPO_DEUS      = new MoveableHoliday("Corpo de Deus",     4, 21);

    private static final int    MIN_YEAR = 1582;   // Gregorian calendar started here
    private static final int    MAX_YEAR = 2099;

    /**
     * Returns the days to add to the base day, throwing for years outside 1582–2099. For example,
     * for 2024: a=10, d=(190+24)%30=4, e=(0+4+24+5)%7=5, so the result is 9.
     */
    private static int calculateShift(int year) {
        if(year < MIN_YEAR) {
            throw new IllegalArgumentException("year cannot be < " + MIN_YEAR);
        }
        if(year > MAX_YEAR) {
            throw new IllegalArgumentException("year cannot be > " + MAX_YEAR);
        }
        // Gauss' Easter algorithm
        int s = (year>=1900?24:(year>=1700?23:22));
        int c = (year>=1900?5:(year>=1800?4:3));

        int At = year%4;
        int Bt = year%7;

        int a = year%19;
        int d = (19*a+s)%30;
        int e = (2*At+4*Bt+6*d+c)%7;
        int m = d+e;
        // In these two edge cases the shift is pulled back by a week.
        if (e==6 && (d==29 || (d==28 && a>10))) {
            m-=7;
        }

        return m;
    }

    public MoveableHoliday(String description, int m, int d) {
        super("PT", description, m, d);
    }

    @Override
    public boolean contains(String countryISO, DateTime dt) {
        if(!"PT".equals(region) && !region.equals(countryISO)) {
            return false;
        }

        int tmpMonth = dt.getMonth();

        if (tmpMonth < 1 || tmpMonth> 5){ // moveable holidays only fall in months 1 to 5
		return false;
	}

        int year = dt.getYear();
        // This repeats getDate's arithmetic, so the two must be changed together. For example, for
        // Carnaval in 2024 the day is 3+9=12, and the leap-year step raises it to 13.
        int m = super.day+calculateShift(year);
        int M = super.month;
        int days = Month.getDays(year, M);

        // a leap year moves the holiday one day later
        if (M==1 && Year.isLeapYear(year)){
        	m++;
        }
        // A single subtraction moves the day into the following month.
        if(m>days) {
            m-=days;
            M++;
        }

        if (dt.getDay() != m) {
            return false;
        }
        if (dt.getMonth() != M) {
            return false;
        }

        // Carnaval and Corpo de Deus are not holidays from 2013 to 2017
        if (dt.getYear() >=2013 && dt.getYear() <2018){
        	// The match is by name, so any holiday with this name is excluded in 2013–2017.
        	if (dt.getMonth() == M && dt.getDay() == m && getName().equals(MoveableHoliday.CARNAVAL.getName())) {
        	   return false;
        	}
        	if (dt.getMonth() == M && dt.getDay() == m && getName().equals(MoveableHoliday.CORPO_DEUS.getName())) {
        	   return false;
        	}
        }
        return true;
    }

    @Override
    public Date getDate(int year) {
        int m = day+calculateShift(year);
        int M = super.month;
        int days = Month.getDays(year, M);

        // a leap year moves the holiday one day later
        if (M==1 && Year.isLeapYear(year)){
        	m++;
        }

        if(m>days) {
            m-=days;
            M++;
        }
        // Unlike contains, this applies no region check and no 2013–2017 exclusion.
        return new Date(year, M, m);
    }
}
