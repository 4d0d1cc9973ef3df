package pt.opensoft.calendar;

/**
 * Classe que representa um feriado no calendário.
 */
public class MoveableHoliday extends Holiday {
	
	/**
	 * Código do país
	 */
	private static final String PT = "PT";
	
	public static final Holiday carnival = new MoveableHoliday("Carnaval", 1, 3); // Terça Feira de Carnaval
	
	public static final Holiday goodFriday = new MoveableHoliday("Sexta Feira Santa", 2, 20); // Sexta Feira Santa
	public static final Holiday easter = new MoveableHoliday("Páscoa", 2, 22); // Domingo de Páscoa
	
	public static final Holiday corpusChristi = new MoveableHoliday("Corpo de Deus", 4, 21); // Corpus Christi
	
	public MoveableHoliday(String name, int month, int day) {
		super(PT, name, month, day);
	}
	
}
