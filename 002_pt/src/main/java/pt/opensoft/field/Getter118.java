/*
 * Converts loosely typed values (numbers, text, collections, dates, class names) into typed
 * results through static helpers, and gives named value holders equality, hashing and text that
 * all come from the abstract getValue. Most conversions are layered: a one-argument parser returns
 * null for null or blank text and may throw on bad text, an overload with a default catches the
 * parse error and returns the default, and the primitive variants unbox that result, throwing when
 * it is still null. Most parsers trim text through the static getText first.
 */
package pt.opensoft.field;

import java.io.File;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import pt.opensoft.util.DateTime;
import pt.opensoft.util.NamedObject;

/**
 * Apenas a parte de obtenção de valores.
 * 
 */
public abstract class Getter118 extends NamedObject {
	
	/**
	 * Interpreta um objecto como um inteiro.
	 */
	public static Integer asInteger(Object value) {
		return asInteger(value, (Integer) null);
	}
	
	/**
	 * Interpreta um objecto como um inteiro.
	 */
	public static Integer asInteger(Object value, Integer defaultValue) {
		if (value == null)
			return defaultValue;
		if (value instanceof Integer)
			return (Integer) value;
		if (value instanceof Number)
			return new Integer(((Number) value).intValue());
		
		// Unlike getInteger, text is parsed here without the blank check, so blank or non-numeric
		// text throws NumberFormatException instead of giving null or a default; other Number
		// types are narrowed by intValue.
		return new Integer(value.toString().trim());
	}
	
	/**
	 * Interpreta um objecto como um int.
	 */
	public static int asInt(Object value, int defaultValue) {
		// The default only covers a null value, because asInteger(value) is called with a null
		// default; text that is not an integer still throws.
		Integer i = asInteger(value);
		return i == null ? defaultValue : i.intValue();
	}
	
	/**
	 * Obtem uma string do objecto.
	 */
	public static String asString(Object value) {
		return asString(value, (String) null);
	}
	
	/**
	 * Obtem uma string do objecto.
	 */
	public static String asString(Object value, String defaultValue) {
		if (value == null)
			return defaultValue;
		if (value instanceof String)
			return (String) value;
		
		// Non-string values give their toString as is, without the trimming that getText applies.
		return value.toString();
	}
	
	/**
	 * Valores aceites como verdadeiro, por omissão.
	 */
	public static final String DEFAULT_TRUES = "true,yes,sim,on,1";
	
	/**
	 * Delimitador, por omissão, dos itens de um valor com vários itens.
	 */
	public static final String DEFAULT_DELIMITER = ",";
	
	/**
	 * Texto do objecto sem espaços nas pontas, ou null se o objecto for null ou vazio.
	 */
	protected static String getText(Object value) {
		if (value == null)
			return null;
		String text = value.toString().trim();
		// Blank text counts as absent: "  " trims to empty and gives null, which the parsers below
		// turn into null or their default.
		return text.length() == 0 ? null : text;
	}
	
	public static Boolean getBoolean(Object value) {
		return getBoolean(value, DEFAULT_TRUES);
	}
	
	/**
	 * Interpreta um objecto como um Boolean: verdadeiro se o texto for um dos valores
	 * de <code>trues</code> (delimitados por vírgulas), sem ligar a maiúsculas.
	 */
	public static Boolean getBoolean(Object value, String trues) {
		// The cast also passes null through, so null input gives null rather than FALSE.
		if (value == null || value instanceof Boolean)
			return (Boolean) value;
		String text = getText(value);
		if (text == null)
			return null;
		// The accepted words are always split on commas; e.g. text " YES " trims to "YES" and
		// matches "yes" ignoring case, giving TRUE, while "0" matches nothing and gives FALSE.
		StringTokenizer tokens = new StringTokenizer(trues, DEFAULT_DELIMITER);
		while (tokens.hasMoreTokens()) {
			if (tokens.nextToken().trim().equalsIgnoreCase(text))
				return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}
	
	public static Boolean getBoolean(Object value, boolean defaultValue) {
		return getBoolean(value, Boolean.valueOf(defaultValue), DEFAULT_TRUES);
	}
	
	public static Boolean getBoolean(Object value, boolean defaultValue, String trues) {
		return getBoolean(value, Boolean.valueOf(defaultValue), trues);
	}
	
	public static Boolean getBoolean(Object value, Boolean defaultValue) {
		return getBoolean(value, defaultValue, DEFAULT_TRUES);
	}
	
	public static Boolean getBoolean(Object value, Boolean defaultValue, String trues) {
		Boolean result = getBoolean(value, trues);
		return result == null ? defaultValue : result;
	}
	
	public static boolean getBooleanValue(Object value) {
		// Null or blank input falls back to false through the default overloads, so this never
		// throws.
		return getBoolean(value, false).booleanValue();
	}
	
	public static boolean getBooleanValue(Object value, String trues) {
		return getBoolean(value, false, trues).booleanValue();
	}
	
	public static boolean getBooleanValue(Object value, boolean defaultValue) {
		return getBoolean(value, defaultValue).booleanValue();
	}
	
	public static boolean getBooleanValue(Object value, boolean defaultValue, String trues) {
		return getBoolean(value, defaultValue, trues).booleanValue();
	}
	
	public static boolean getBooleanValue(Object value, Boolean defaultValue) {
		return getBoolean(value, defaultValue).booleanValue();
	}
	
	public static boolean getBooleanValue(Object value, Boolean defaultValue, String trues) {
		return getBoolean(value, defaultValue, trues).booleanValue();
	}
	
	/**
	 * Interpreta um objecto como um número: o próprio se for um Number, senão um
	 * BigDecimal do seu texto.
	 * 
	 * @throws NumberFormatException
	 *             se o texto não for um número
	 */
	public static Number getNumber(Object value) {
		if (value == null || value instanceof Number)
			return (Number) value;
		String text = getText(value);
		// Text becomes a BigDecimal that keeps its written scale, e.g. "1.50" gives 1.50; a Number
		// input, even an Integer, keeps its own type.
		return text == null ? null : new java.math.BigDecimal(text);
	}
	
	public static Number getNumber(Object value, Number defaultValue) {
		try {
			Number result = getNumber(value);
			return result == null ? defaultValue : result;
		} catch (NumberFormatException e) {
			// BigDecimal rejects non-numeric text with NumberFormatException, which is mapped to
			// the default just like an absent value.
			return defaultValue;
		}
	}
	
	public static Byte getByte(Object value) {
		if (value == null || value instanceof Byte)
			return (Byte) value;
		// Other Number types are narrowed without range checks, e.g. Integer 300 becomes byte 44
		// (300 - 256), while the text "300" is rejected by Byte.valueOf with
		// NumberFormatException.
		if (value instanceof Number)
			return new Byte(((Number) value).byteValue());
		String text = getText(value);
		return text == null ? null : Byte.valueOf(text);
	}
	
	public static Byte getByte(Object value, byte defaultValue) {
		return getByte(value, new Byte(defaultValue));
	}
	
	public static Byte getByte(Object value, Byte defaultValue) {
		try {
			Byte result = getByte(value);
			return result == null ? defaultValue : result;
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	
	public static byte getByteValue(Object value) {
		// No default here: null, blank or unparsable input throws NumberFormatException, the first
		// two through notNull and the last from Byte.valueOf.
		return ((Byte) notNull(getByte(value))).byteValue();
	}
	
	public static byte getByteValue(Object value, byte defaultValue) {
		// The boxed primitive default is never null and the wrapper catches parse errors, so this
		// overload never throws; the same holds for the other primitive-default overloads below.
		return getByte(value, defaultValue).byteValue();
	}
	
	public static byte getByteValue(Object value, Byte defaultValue) {
		// Throws through notNull only when the value is unusable and the given default is also
		// null.
		return ((Byte) notNull(getByte(value, defaultValue))).byteValue();
	}
	
	public static Short getShort(Object value) {
		if (value == null || value instanceof Short)
			return (Short) value;
		// Narrowed as in getByte: Integer 70000 becomes short 4464 (70000 - 65536).
		if (value instanceof Number)
			return new Short(((Number) value).shortValue());
		String text = getText(value);
		return text == null ? null : Short.valueOf(text);
	}
	
	public static Short getShort(Object value, short defaultValue) {
		return getShort(value, new Short(defaultValue));
	}
	
	public static Short getShort(Object value, Short defaultValue) {
		try {
			Short result = getShort(value);
			return result == null ? defaultValue : result;
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	
	public static short getShortValue(Object value) {
		return ((Short) notNull(getShort(value))).shortValue();
	}
	
	public static short getShortValue(Object value, short defaultValue) {
		return getShort(value, defaultValue).shortValue();
	}
	
	public static short getShortValue(Object value, Short defaultValue) {
		return ((Short) notNull(getShort(value, defaultValue))).shortValue();
	}
	
	public static Integer getInteger(Object value) {
		if (value == null || value instanceof Integer)
			return (Integer) value;
		// A Long of 4294967301 (2^32 + 5) narrows to 5, since intValue keeps only the low 32 bits.
		if (value instanceof Number)
			return new Integer(((Number) value).intValue());
		String text = getText(value);
		return text == null ? null : Integer.valueOf(text);
	}
	
	public static Integer getInteger(Object value, int defaultValue) {
		return getInteger(value, new Integer(defaultValue));
	}
	
	public static Integer getInteger(Object value, Integer defaultValue) {
		try {
			Integer result = getInteger(value);
			return result == null ? defaultValue : result;
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	
	public static int getIntValue(Object value) {
		return ((Integer) notNull(getInteger(value))).intValue();
	}
	
	public static int getIntValue(Object value, int defaultValue) {
		return getInteger(value, defaultValue).intValue();
	}
	
	public static int getIntValue(Object value, Integer defaultValue) {
		return ((Integer) notNull(getInteger(value, defaultValue))).intValue();
	}
	
	public static Long getLong(Object value) {
		if (value == null || value instanceof Long)
			return (Long) value;
		if (value instanceof Number)
			return new Long(((Number) value).longValue());
		String text = getText(value);
		return text == null ? null : Long.valueOf(text);
	}
	
	public static Long getLong(Object value, long defaultValue) {
		return getLong(value, new Long(defaultValue));
	}
	
	public static Long getLong(Object value, Long defaultValue) {
		try {
			Long result = getLong(value);
			return result == null ? defaultValue : result;
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	
	public static long getLongValue(Object value) {
		return ((Long) notNull(getLong(value))).longValue();
	}
	
	public static long getLongValue(Object value, long defaultValue) {
		return getLong(value, defaultValue).longValue();
	}
	
	public static long getLongValue(Object value, Long defaultValue) {
		return ((Long) notNull(getLong(value, defaultValue))).longValue();
	}
	
	public static Float getFloat(Object value) {
		if (value == null || value instanceof Float)
			return (Float) value;
		// A Double beyond the float range narrows to infinity, and smaller ones may lose
		// precision.
		if (value instanceof Number)
			return new Float(((Number) value).floatValue());
		String text = getText(value);
		return text == null ? null : Float.valueOf(text);
	}
	
	public static Float getFloat(Object value, float defaultValue) {
		return getFloat(value, new Float(defaultValue));
	}
	
	public static Float getFloat(Object value, Float defaultValue) {
		try {
			Float result = getFloat(value);
			return result == null ? defaultValue : result;
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	
	public static float getFloatValue(Object value) {
		return ((Float) notNull(getFloat(value))).floatValue();
	}
	
	public static float getFloatValue(Object value, float defaultValue) {
		return getFloat(value, defaultValue).floatValue();
	}
	
	public static float getFloatValue(Object value, Float defaultValue) {
		return ((Float) notNull(getFloat(value, defaultValue))).floatValue();
	}
	
	public static Double getDouble(Object value) {
		if (value == null || value instanceof Double)
			return (Double) value;
		if (value instanceof Number)
			return new Double(((Number) value).doubleValue());
		String text = getText(value);
		// Double.valueOf also accepts forms such as "NaN", "Infinity" and a trailing d or f
		// suffix.
		return text == null ? null : Double.valueOf(text);
	}
	
	public static Double getDouble(Object value, double defaultValue) {
		return getDouble(value, new Double(defaultValue));
	}
	
	public static Double getDouble(Object value, Double defaultValue) {
		try {
			Double result = getDouble(value);
			return result == null ? defaultValue : result;
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	
	public static double getDoubleValue(Object value) {
		return ((Double) notNull(getDouble(value))).doubleValue();
	}
	
	public static double getDoubleValue(Object value, double defaultValue) {
		return getDouble(value, defaultValue).doubleValue();
	}
	
	public static double getDoubleValue(Object value, Double defaultValue) {
		return ((Double) notNull(getDouble(value, defaultValue))).doubleValue();
	}
	
	/**
	 * Os métodos que devolvem um tipo primitivo não têm valor para null.
	 * 
	 * @throws NumberFormatException
	 *             se o valor for null
	 */
	private static Object notNull(Object value) {
		// A null result is reported as NumberFormatException, so callers of the primitive getters
		// catch missing and malformed input with one exception type.
		if (value == null)
			throw new NumberFormatException("null");
		return value;
	}
	
	/**
	 * Interpreta um objecto como um caracter: o primeiro caracter do seu texto.
	 */
	public static Character getCharacter(Object value) {
		if (value == null || value instanceof Character)
			return (Character) value;
		// The text is not trimmed, so " x" gives a space; only empty text gives null.
		String text = value.toString();
		return text.length() == 0 ? null : new Character(text.charAt(0));
	}
	
	public static Character getCharacter(Object value, char defaultValue) {
		return getCharacter(value, new Character(defaultValue));
	}
	
	public static Character getCharacter(Object value, Character defaultValue) {
		Character result = getCharacter(value);
		return result == null ? defaultValue : result;
	}
	
	public static char getCharValue(Object value) {
		Character result = getCharacter(value);
		// A missing character is reported with IllegalArgumentException, not the
		// NumberFormatException used by the numeric primitive getters.
		if (result == null)
			throw new IllegalArgumentException("null");
		return result.charValue();
	}
	
	public static char getCharValue(Object value, char defaultValue) {
		return getCharacter(value, defaultValue).charValue();
	}
	
	public static char getCharValue(Object value, Character defaultValue) {
		Character result = getCharacter(value, defaultValue);
		if (result == null)
			throw new IllegalArgumentException("null");
		return result.charValue();
	}
	
	/**
	 * Interpreta um objecto como uma classe: a própria, ou a classe com o nome do seu texto.
	 * 
	 * @return a classe, ou null se não existir
	 */
	public static Class getClazz(Object value) {
		return getClazz(value, null);
	}
	
	public static Class getClazz(Object value, Class defaultValue) {
		if (value instanceof Class)
			return (Class) value;
		String text = getText(value);
		if (text == null)
			return defaultValue;
		try {
			// Class.forName loads the fully qualified name through the class loader of Getter118
			// and initialises the class; only ClassNotFoundException falls back to defaultValue.
			return Class.forName(text);
		} catch (ClassNotFoundException e) {
			return defaultValue;
		}
	}
	
	/**
	 * Cria uma instância da classe indicada pelo objecto (ver <code>getClazz</code>).
	 * 
	 * @return a instância, ou uma instância de <code>defaultValue</code> se a classe
	 *         não existir ou não puder ser instanciada, ou null se
	 *         <code>defaultValue</code> for null.
	 */
	public static Object getInstance(Object value, Class defaultValue) {
		// A name that gives no class yields null here, so the default class is used; newInstance
		// needs an accessible no-argument constructor, and any exception from it also falls back
		// to defaultValue.
		Class clazz = getClazz(value);
		try {
			if (clazz != null)
				return clazz.newInstance();
		} catch (Exception e) {
			// usa a classe por omissão
		}
		try {
			// If the default class cannot be instantiated either, the failure is swallowed and
			// null is returned.
			return defaultValue == null ? null : defaultValue.newInstance();
		} catch (Exception e) {
			return null;
		}
	}
	
	public static DateTime getDateTime(Object value) {
		return getDateTime(value, (String) null, false);
	}
	
	public static DateTime getDateTime(Object value, boolean timeZone) {
		return getDateTime(value, (String) null, timeZone);
	}
	
	public static DateTime getDateTime(Object value, String format) {
		return getDateTime(value, format, false);
	}
	
	/**
	 * Interpreta um objecto como um DateTime: o próprio, a data, ou o texto no
	 * formato <code>format</code> (o formato do DateTime se for null).
	 * 
	 * @param timeZone
	 *            se true o valor é lido em GMT
	 */
	public static DateTime getDateTime(Object value, String format, boolean timeZone) {
		if (value == null || value instanceof DateTime)
			return (DateTime) value;
		// A Date is wrapped; with timeZone true the GMT zone is passed to DateTime alongside it.
		if (value instanceof java.util.Date)
			return timeZone ? new DateTime((java.util.Date) value, TimeZone.getTimeZone("GMT")) : new DateTime(
					(java.util.Date) value);
		String text = getText(value);
		if (text == null)
			return null;
		// A null format uses the DateTime text constructors without a pattern.
		if (format == null)
			return timeZone ? new DateTime(text, TimeZone.getTimeZone("GMT")) : new DateTime(text);
		return timeZone ? new DateTime(text, format, TimeZone.getTimeZone("GMT")) : new DateTime(text, format);
	}
	
	public static DateTime getDateTime(Object value, DateTime defaultValue) {
		return getDateTime(value, defaultValue, null, false);
	}
	
	public static DateTime getDateTime(Object value, DateTime defaultValue, boolean timeZone) {
		return getDateTime(value, defaultValue, null, timeZone);
	}
	
	public static DateTime getDateTime(Object value, DateTime defaultValue, String format) {
		return getDateTime(value, defaultValue, format, false);
	}
	
	public static DateTime getDateTime(Object value, DateTime defaultValue, String format, boolean timeZone) {
		try {
			DateTime result = getDateTime(value, format, timeZone);
			return result == null ? defaultValue : result;
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}
	
	public static File getFile(Object value) {
		return getFile(value, (File) null);
	}
	
	public static File getFile(Object value, String defaultValue) {
		// A null default string gives a null default File.
		return getFile(value, defaultValue == null ? null : new File(defaultValue));
	}
	
	public static File getFile(Object value, File defaultValue) {
		if (value instanceof File)
			return (File) value;
		String text = getText(value);
		// The trimmed text is used as the path; blank text gives the default.
		return text == null ? defaultValue : new File(text);
	}
	
	public static Vector getVector(Object value) {
		return getVector(value, null, DEFAULT_DELIMITER);
	}
	
	public static Vector getVector(Object value, String delimiter) {
		return getVector(value, null, delimiter);
	}
	
	public static Vector getVector(Object value, Vector defaultValue) {
		return getVector(value, defaultValue, DEFAULT_DELIMITER);
	}
	
	/**
	 * Interpreta um objecto como um Vector: o próprio, os elementos de uma Collection,
	 * ou os itens do seu texto separados por <code>delimiter</code>.
	 */
	public static Vector getVector(Object value, Vector defaultValue, String delimiter) {
		// A Vector is returned itself, so the caller shares the same object; any other Collection
		// is copied into a new Vector.
		if (value instanceof Vector)
			return (Vector) value;
		if (value instanceof Collection)
			return new Vector((Collection) value);
		String text = getText(value);
		if (text == null)
			return defaultValue;
		Vector result = new Vector();
		// StringTokenizer treats each character of delimiter as a separator and skips empty runs,
		// so "a, ,b,,c" gives [a, "", b, c]: the blank item is kept as an empty string after trim,
		// while the double comma gives nothing.
		StringTokenizer tokens = new StringTokenizer(text, delimiter);
		while (tokens.hasMoreTokens())
			result.addElement(tokens.nextToken().trim());
		return result;
	}
	
	public static Hashtable getHashtable(Object value) {
		return getHashtable(value, null, DEFAULT_DELIMITER, "=", false);
	}
	
	public static Hashtable getHashtable(Object value, String params) {
		return getHashtable(value, null, params, "=", false);
	}
	
	public static Hashtable getHashtable(Object value, String params, boolean ignoreCase) {
		return getHashtable(value, null, params, "=", ignoreCase);
	}
	
	public static Hashtable getHashtable(Object value, Hashtable defaultValue, String params) {
		return getHashtable(value, defaultValue, params, "=", false);
	}
	
	public static Hashtable getHashtable(Object value, Hashtable defaultValue, String params, boolean ignoreCase) {
		return getHashtable(value, defaultValue, params, "=", ignoreCase);
	}
	
	public static Hashtable getHashtable(Object value, Hashtable defaultValue, String params, String valueDelimiter) {
		return getHashtable(value, defaultValue, params, valueDelimiter, false);
	}
	
	/**
	 * Interpreta um objecto como um Hashtable: o próprio, o conteúdo de um Map, ou os
	 * itens <code>nome=valor</code> do seu texto separados por <code>itemDelimiter</code>.
	 * 
	 * @param ignoreCase
	 *            se true os nomes ficam em minúsculas
	 */
	public static Hashtable getHashtable(Object value, Hashtable defaultValue, String itemDelimiter,
			String valueDelimiter, boolean ignoreCase) {
		if (value instanceof Hashtable)
			return (Hashtable) value;
		// A Map is copied; Hashtable rejects null keys and values, so a Map holding them makes
		// this throw NullPointerException.
		if (value instanceof Map)
			return new Hashtable((Map) value);
		String text = getText(value);
		if (text == null)
			return defaultValue;
		Hashtable result = new Hashtable();
		// A null item delimiter falls back to a comma; the value delimiter is searched for as a
		// whole string.
		StringTokenizer items = new StringTokenizer(text, itemDelimiter == null ? DEFAULT_DELIMITER : itemDelimiter);
		while (items.hasMoreTokens()) {
			String item = items.nextToken().trim();
			// Only the first value delimiter splits, so "a=b=c" gives key a and value "b=c"; an
			// item without it, like "b", maps to ""; an item with an empty key, like "=2", is
			// dropped; a repeated key keeps its last value.
			int pos = item.indexOf(valueDelimiter);
			String key = pos < 0 ? item : item.substring(0, pos).trim();
			String itemValue = pos < 0 ? "" : item.substring(pos + valueDelimiter.length()).trim();
			// With ignoreCase only keys are lowercased; values keep their case.
			if (key.length() > 0)
				result.put(ignoreCase ? key.toLowerCase() : key, itemValue);
		}
		return result;
	}
	
	public Getter118(String name) {
		super(name);
	}
	
	public Getter118(String name, boolean indexed) {
		super(name, indexed);
	}
	
	/**
	 * Hashes only the value, matching equals, so holders with different names but equal values
	 * hash alike; a null value hashes to 0.
	 */
	public int hashCode() {
		Object value = getValue();
		return value == null ? 0 : value.hashCode();
	}
	
	/**
	 * Se o objecto passado for uma instancia de Getter118 então dois são iguais se
	 * tiverem o mesmo valor. Se não for então é a comparação normal.
	 * 
	 * @param object
	 *            o objecto a que comparar
	 * @return true se forem iguais
	 */
	public boolean equals(Object object) {
		if (object == null)
			return false;
		// For objects that are not Getter118 the NamedObject comparison decides.
		if (!(object instanceof Getter118))
			return super.equals(object);
		
		// Between two Getter118 holders only the values count: two nulls are equal, a single null
		// is not, otherwise value.equals decides.
		Object value = getValue();
		Object other = ((Getter118) object).getValue();
		if (value == null && other != null)
			return false;
		if (value != null && other == null)
			return false;
		if (value == null)
			return true;
		return value.equals(other);
	}
	
	public String getText(){
		// Instance counterpart of the static getText(Object): it does not trim and gives null only
		// for a null value, keeping blank text.
		return Getter118.asString(getValue());
	}
	
	public boolean isNull() {
		return getValue() == null;
	}
	
	public boolean isEmpty() {
		Object value = getValue();
		// Unlike getText(Object), the text is not trimmed, so a value of "  " is not empty.
		return value == null || value.toString().length() == 0;
	}
	
	/**
	 * hashCode, equals, getText, isNull, isEmpty and describe here all read the value through this
	 * method.
	 */
	public abstract Object getValue();
	
	public String toString() {
		return describe("=");
	}
	
	/**
	 * Descreve o valor da propriedade
	 * 
	 * @param separator
	 *            o separador entre o nome e o valor
	 * @return a descrição do objecto
	 */
	public String describe(String separator) {
		StringBuffer b = new StringBuffer();
		String name = getName();
		b.append(name).append(separator);
		// Names ending in password, in any case, have their value masked, e.g. "userPassword"
		// gives "userPassword=*"; otherwise a null value shows as "null", as StringBuffer appends
		// null that way.
		if (name.toLowerCase().endsWith("password"))
			b.append("*");
		else
			b.append(getText());
		return b.toString();
	}
	
}
