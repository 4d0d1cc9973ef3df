/*
 * Checks holiday rules through DateTime. Moveable holidays are placed from the Easter date, fixed
 * national ones have the years they were suspended, and regional ones count only when a region
 * code is passed.
 */
package pt.opensoft.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

import pt.opensoft.util.DateTime;

public class HolidaysTest {

    @Test
    public void feriadosMoveisSeguemAPascoa() {
        // Pascoa 2008: 23 de Marco
        assertEquals("P\u00e1scoa", new DateTime(2008, Calendar.MARCH, 23).getHoliday().getName());
        // Sexta Feira Santa is Easter minus two days: 23 - 2 = 21 March.
        assertEquals("Sexta Feira Santa", new DateTime(2008, Calendar.MARCH, 21).getHoliday().getName());
        // Carnaval is 47 days before Easter: 23 days back to 29 February, then 24 more to 5
        // February.
        assertTrue(new DateTime(2008, Calendar.FEBRUARY, 5).isCarnaval());   // ano bissexto
        // Corpo de Deus is 60 days after Easter: 8 days to 31 March, 30 in April, then 22 in May.
        assertTrue(new DateTime(2008, Calendar.MAY, 22).isHoliday());        // Corpo de Deus
        assertFalse(new DateTime(2008, Calendar.MARCH, 24).isHoliday());
        assertFalse(new DateTime(2014, Calendar.JUNE, 19).isHoliday());      // Corpo de Deus suspenso
        assertEquals("P\u00e1scoa", new DateTime(2049, Calendar.APRIL, 18).getHoliday().getName());   // excepcao de Gauss
        assertTrue(new DateTime(2000, Calendar.MARCH, 7).isCarnaval());     // ano bissexto, ja em Marco
        assertEquals("2008-02-05", MoveableHoliday.CARNAVAL.getDate(2008).toString());
    }

    @Test
    public void feriadosFixosERegionais() {
        DateTime natal = new DateTime(2008, Calendar.DECEMBER, 25);
        assertEquals("Natal", natal.getHoliday().getName());
        assertFalse(natal.isWorkingDay());
        // 25 December 2008 is a Thursday, so the next working day is the Friday right after it.
        assertEquals(new DateTime(2008, Calendar.DECEMBER, 26).getTime(), natal.getNextWorkingDay().getTime());
        assertTrue(new DateTime(2009, Calendar.OCTOBER, 5).isHoliday());
        assertFalse(new DateTime(2014, Calendar.OCTOBER, 5).isHoliday());   // suspenso de 2013 a 2015

        DateTime santoAntonio = new DateTime(2008, Calendar.JUNE, 13);
        // Without a region code only national holidays count. PT-11 adds Santo António, and with
        // PT-30 the national Natal still counts.
        assertNull(santoAntonio.getHoliday());
        assertEquals("Santo Ant\u00f3nio", santoAntonio.getHoliday("PT-11").getName());
        assertTrue(new DateTime(2008, Calendar.DECEMBER, 25).isHoliday("PT-30"));
    }
}
