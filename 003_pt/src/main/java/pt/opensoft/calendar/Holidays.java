/*
 * Keeps a static registry of holidays and answers whether a region has a holiday on a given date.
 * The static block reflects over three holiday classes and registers each non-private static field
 * that holds a Holiday, and either add method can register more later. Moveable holidays sit in a
 * list that is scanned on every lookup. All others are grouped by their dateKey(), so a lookup
 * only tests the entries for that month and day. All three collections are static and shared, so
 * add and excludeCarnival change the answers every later caller gets.
 */
package pt.opensoft.calendar;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pt.opensoft.util.DateTime;

public class Holidays {
    /**
     * Every registered holiday in insertion order; getHolidays() returns this same list object.
     */
    private static final List  holidays       = new ArrayList(128);
    /**
     * Maps a dateKey() to the non-moveable holidays with that key; each list starts with room for
     * 2, since few holidays share a day.
     */
    private static final Map   fixedHolidays  = new HashMap(128);
    private static final List  moveableHolidays = new ArrayList(4);

    static {
        add(FixedHoliday.class);
        add(MoveableHoliday.class);
        add(RegionalHoliday.class);
    }
    /**
     * Removes only the first moveable holiday whose name equals the carnival constant's name, from
     * both the moveable list and the full list. Removing through the iterator avoids a
     * ConcurrentModificationException. With no match, nothing changes.
     */
    public static void excludeCarnival(){
	 Iterator it = moveableHolidays.iterator();
	 while (it.hasNext()){
	     MoveableHoliday holyday = (MoveableHoliday)it.next();
	     if (holyday.getName().equals(MoveableHoliday.CARNAVAL.getName())){
		 it.remove();
		 holidays.remove(holyday);
		 return;
	     }
	 }
    }
    public static boolean isHoliday(String region, DateTime dt)
    {
        // True when at least one holiday matches, because getHolidays returns null rather than an
        // empty list.
        return getHolidays(region, dt) != null;
    }

    public static final void add(Class clazz) {
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            // Only static fields are read, since get(null) has no instance to use. Private fields
            // are skipped because get would throw IllegalAccessException on them. Any field that
            // still cannot be read is logged and skipped.
            if (Modifier.isStatic(fields[i].getModifiers()) && !Modifier.isPrivate(fields[i].getModifiers())) {
                Object o = null;
                try {
                    o = fields[i].get(null);
                } catch (IllegalArgumentException e) {
                    System.out.println("[Holidays] IllegalArgumentException: " + fields[i]);
                    continue;
                } catch (IllegalAccessException e) {
                    System.out.println("[Holidays] IllegalAccessException: " + fields[i]);
                    continue;
                }
                // Fields of other types and null values fail the instanceof check and are ignored.
                if (o instanceof Holiday) {
                    add((Holiday)o);
                }
            }
        }
    }

    public static final void add(Holiday holiday) {
        if(holiday instanceof MoveableHoliday) {
            moveableHolidays.add(holiday);
        } else {
            // The key must equal the zero-padded month-day string that getHolidays builds, or
            // lookups will never find this holiday.
            String id = holiday.dateKey();
            List list = (List)fixedHolidays.get(id);
            if(list == null) {
                list = new ArrayList(2);
                fixedHolidays.put(id, list);
            }
            list.add(holiday);
        }
        holidays.add(holiday);
    }

    public static Holiday getHoliday(String region, DateTime dt) {
        List list = getHolidays(region, dt);

        if(list == null) {
            return null;
        }

        // Fixed holidays are collected before moveable ones, so a fixed match is returned when
        // both apply.
        return (Holiday)list.get(0);
    }

    public static List getHolidays(String region, DateTime dt) {
        // getMonth() is treated as zero-based, hence the +1. For example, month index 3 and day 5
        // give m=4, d=5 and the key "0405".
        int m = dt.getMonth() + 1;
        int d = dt.getDay();

        StringBuffer sb = new StringBuffer(4);
        if(m < 10) {
            sb.append("0");
        }
        sb.append(m);
        if(d < 10) {
            sb.append("0");
        }
        sb.append(d);

        List fixedHolidayList = (List)fixedHolidays.get(sb.toString());    // fixed holidays on this month and day
        List list = new ArrayList(2);

        if(fixedHolidayList != null) {
            for(Iterator it = fixedHolidayList.iterator(); it.hasNext();) {
                Holiday h = (Holiday)it.next();
                if (h.contains(region, dt))
                {
                  list.add(h);
                }
            }
        }

        for(Iterator it = moveableHolidays.iterator(); it.hasNext();) {
            Holiday d2 = (Holiday)it.next();
            if(d2.contains(region, dt)) {
                list.add(d2);
            }
        }

        // Callers rely on null, not an empty list, to mean there is no holiday.
        if(list.isEmpty()) {
            return null;
        }

        return list;
    }

    public static final List getHolidays() {
        return holidays;
    }

    // Avoid instances
    private Holidays() {
    }
}
