package pt.opensoft.field;

import java.util.List;
import java.util.Map;

/**
 * Superclasse apenas com a parte de obtenção de valores.
 * 
 */
public abstract class Getter extends Getter118 {
	
	public static List getList(Object value, List defaultValue) {
		return getList(value, defaultValue, DEFAULT_DELIMITER);
	}
	
	/**
	 * Interpreta um objecto como uma List: a própria, ou os itens do seu texto
	 * separados por <code>delimiter</code>.
	 */
	public static List getList(Object value, List defaultValue, String delimiter) {
		if (value instanceof List)
			return (List) value;
		List result = getVector(value, delimiter);
		return result == null ? defaultValue : result;
	}
	
	public static Map getMap(Object value) {
		return getMap(value, null, DEFAULT_DELIMITER, "=");
	}
	
	public static Map getMap(Object value, String delimiter) {
		return getMap(value, null, delimiter, "=");
	}
	
	public static Map getMap(Object value, String delimiter, boolean ignoreCase) {
		return getMap(value, null, delimiter, ignoreCase);
	}
	
	public static Map getMap(Object value, Map defaultValue, String delimiter) {
		return getMap(value, defaultValue, delimiter, "=");
	}
	
	public static Map getMap(Object value, Map defaultValue, String delimiter, boolean ignoreCase) {
		if (value instanceof Map)
			return (Map) value;
		Map result = getHashtable(value, null, delimiter, "=", ignoreCase);
		return result == null ? defaultValue : result;
	}
	
	/**
	 * Interpreta um objecto como um Map: o próprio, ou os itens
	 * <code>nome valueDelimiter valor</code> do seu texto separados por
	 * <code>itemDelimiter</code>.
	 */
	public static Map getMap(Object value, Map defaultValue, String itemDelimiter, String valueDelimiter) {
		if (value instanceof Map)
			return (Map) value;
		Map result = getHashtable(value, null, itemDelimiter, valueDelimiter, false);
		return result == null ? defaultValue : result;
	}
	
	public Getter(String name) {
		this(name, false);
	}
	
	public Getter(String name, boolean indexed) {
		super(name, indexed);
	}
	
}
