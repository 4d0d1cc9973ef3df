package pt.opensoft.util;

import java.util.Calendar;

/**
 * Meses do ano (0 = Janeiro, como em <code>Calendar</code> e <code>DateTime</code>).
 */
public class Month {

    protected static final String MONTH_NAMES_PT[] = {
        "Janeiro", "Fevereiro", "Mar\u00e7o", "Abril", "Maio", "Junho",
        "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"
    };

    protected static final int DAY_COUNT[] = {
        31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
    };

    /**
     * @param month mês (0..11)
     * @return o número máximo de dias do mês (29 em Fevereiro)
     */
    public static int getDayCount(int month) {
        return DAY_COUNT[month];
    }

    /**
     * @param year ano
     * @param month mês (0..11)
     * @return o número de dias do mês nesse ano
     */
    public static int getDays(int year, int month) {
        if (month == Calendar.FEBRUARY && !Year.isLeapYear(year))
            return 28;
        return DAY_COUNT[month];
    }

    public static String getMonthName(int month) {
        return MONTH_NAMES_PT[month];
    }

    public static String getShortName(int month) {
        return MONTH_NAMES_PT[month].substring(0, 3);
    }

    // Avoid instances
    private Month() {
    }
}
