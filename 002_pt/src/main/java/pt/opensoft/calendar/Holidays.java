/*
 * Keeps a static registry of holidays: a list of all of them, a map from dateKey to the holidays
 * on that month and day, and a list of MoveableHoliday instances. The static block loads three
 * holiday classes by name when their fields are unset, then registers their Holiday constants
 * through registerConstants and register.
 */
package pt.opensoft.calendar;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Holidays {
	
	/**
	 * Contem todos os feriados
	 */
	private static final List holidays = new ArrayList(128);
	
	/**
	 * Uma lista de feriados por data de ocorrencia (mes/dia)
	 */
	private static final Map holidaysByDate = new HashMap(128);
	
	/**
	 * Contem todos os feriados moveis
	 */
	private static final List moveableHolidays = new ArrayList(4);
	
	/**
	 * Classes para usar
	 */
	public static Class fixedHolidayClass;
	public static Class moveableHolidayClass;
	public static Class regionalHolidayClass;
	static {
		// Runs after the three collections above are created, which register needs; declared below
		// this block they would still be null here.
		if (fixedHolidayClass == null)
			fixedHolidayClass = loadClass("pt.opensoft.calendar.FixedHoliday");
		registerConstants(fixedHolidayClass);
		
		if (moveableHolidayClass == null)
			moveableHolidayClass = loadClass("pt.opensoft.calendar.MoveableHoliday");
		registerConstants(moveableHolidayClass);
		
		if (regionalHolidayClass == null)
			regionalHolidayClass = loadClass("pt.opensoft.calendar.RegionalHoliday");
		registerConstants(regionalHolidayClass);
	}
	
	/**
	 * Regista as "constantes"(static) que sejam do tipo Holiday
	 */
	public static final void registerConstants(Class holidaysConstantsClass) {
		Field[] declaredFields = holidaysConstantsClass.getDeclaredFields();
		for (int i = 0; i < declaredFields.length; i++) {
			// Only non-private static fields are read, with get(null) since no instance is
			// involved; a field that fails to read is logged and skipped, and values that are not
			// a Holiday, null included, are ignored.
			if (Modifier.isStatic(declaredFields[i].getModifiers()) && !Modifier.isPrivate(declaredFields[i].getModifiers())) {
				Object value = null;
				try {
					value = declaredFields[i].get(null);
				} catch (IllegalArgumentException e) {
					System.out.println("[Holidays] IllegalArgumentException: " + declaredFields[i]);
					continue;
				} catch (IllegalAccessException e) {
					System.out.println("[Holidays] IllegalAccessException: " + declaredFields[i]);
					continue;
				}
				if ((value instanceof Holiday)) {
					register((Holiday) value);
				}
			}
		}
	}
	
	/**
	 * Registar um holiday
	 */
	public static final void register(Holiday holiday) {
		// Moveable holidays stay out of the date map. Each other holiday is appended to the list
		// for its dateKey, so two holidays on the same day share one list. Registering the same
		// holiday twice adds it twice.
		if (holiday instanceof MoveableHoliday)
			moveableHolidays.add(holiday);
		else {
			String dateKey = holiday.dateKey();
			List l = (List) holidaysByDate.get(dateKey);
			if (l == null) {
				l = new ArrayList(2);
				holidaysByDate.put(dateKey, l);
			}
			l.add(holiday);
		}
		holidays.add(holiday);
	}
	
	private Holidays() {}
	
	public static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error with the original as its cause, so it can
			// leave the static block.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
