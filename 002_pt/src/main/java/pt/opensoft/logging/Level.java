/*
 * Named severity levels, where a smaller value means more severe and 0 means off. Logger keeps a
 * message when its level's value is at most the logger's own value, so raising a logger's level
 * lets more detail through.
 */
package pt.opensoft.logging;

import pt.opensoft.util.NamedObject;

public class Level extends NamedObject {
	/**
	 * MAX_VALUE puts ALL above every other level: a logger set to ALL passes everything, and a
	 * message at ALL passes only such a logger.
	 */
	public final static Level ALL = new Level("ALL", Integer.MAX_VALUE);
	public final static Level FINEST = new Level("FINEST", 7);
	public final static Level FINER = new Level("FINER", 6);
	public final static Level FINE = new Level("FINE", 5);
	public final static Level DEBUG = new Level("DEBUG", 4);
	public final static Level INFO = new Level("INFO", 3);
	public final static Level WARNING = new Level("WARNING", 2);
	public final static Level ERROR = new Level("ERROR", 1);
	public final static Level OFF = new Level("OFF", 0);
	/**
	 * Mutable shared default, read by Logger constructors when they are called.
	 */
	public static Level defaultLevel = INFO;
	/**
	 * Ordered by value from OFF to FINEST, so levels[v] has value v; ALL is not included.
	 */
	public static final Level levels[] = { OFF, ERROR, WARNING, INFO, DEBUG, FINE, FINER, FINEST };
	
	public static Level getDefaultLevel() {
		return defaultLevel;
	}
	
	public int value = 0;
	
	public Level(String name, int value) {
		super(name);
		setValue(value);
	}
	
	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		// Negative values are refused, keeping every level at OFF or above.
		if (value < 0) {
			throw new IllegalArgumentException("invalid level: "+value);
		}
		this.value = value;
	}

	public String toString() {
		return getName();
	}
}
