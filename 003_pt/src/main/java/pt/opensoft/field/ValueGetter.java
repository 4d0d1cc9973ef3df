/*
 * Converts an arbitrary object into a requested type. The static getters take that object
 * directly, and the instance getters pass in the value that subclasses return from the abstract
 * getValue(). Most typed getters follow the same order: a null value returns the supplied default,
 * an object already of the target type is returned as is, a related type such as Number, Date or
 * Class is converted, and anything else is parsed from its toString() text. Overloads with a
 * primitive default or no default call the wrapper-default version with null and then substitute
 * or unbox the result. Equality and hashing use only getValue(), and toString prints name=value,
 * masking the value when the name ends in password.
 */
package pt.opensoft.field;

import java.io.File;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import pt.opensoft.util.CharUtil;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.HashtableUtil;
import pt.opensoft.util.NamedObject;
import pt.opensoft.util.StringUtil;
import pt.opensoft.util.Time;
import pt.opensoft.util.VectorUtil;
import pt.opensoft.util.WrappedRuntimeException;

/**
*
* Used to provide value masks around common java.lang types that represent
* a field, i.e. values that have names such as short, float, etc.
**/
public abstract class ValueGetter extends NamedObject {

    //-------------------------- Static Methods -----------------------------

    public static Boolean getBoolean(Object value) {
        // Passing null for both the default and the true-string selects the Boolean-default
        // overload, because null cannot bind to boolean, so a null value yields null rather than
        // false.
        return getBoolean(value,null,null);
    }

    public static Boolean getBoolean(Object value, String trueStr) {
        return getBoolean(value,null,trueStr);
    }

    public static Boolean getBoolean(Object value, boolean defaultValue) {
        return getBoolean(value,defaultValue,null);
    }

    public static Boolean getBoolean(Object value, boolean defaultValue, String trueStr) {
        // Asks for the result with a null default so that a null value can be detected here and
        // replaced by the primitive default. For example, getBoolean(null,true,"Y") returns TRUE,
        // while getBoolean("n",true,"Y") returns FALSE.
        Boolean b = getBoolean(value,null,trueStr);
        if (b==null) {
            return new Boolean(defaultValue);
        }
        else {
            return b;
        }
    }

    public static Boolean getBoolean(Object value, Boolean defaultValue) {
        return getBoolean(value,defaultValue,null);
    }

    public static Boolean getBoolean(Object value, Boolean defaultValue, String trueStr) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        // test if already wrapper
        if (value instanceof Boolean) {
            // An existing Boolean is returned unchanged, so trueStr has no effect on it.
            return (Boolean) value;
        }
        // since it is not a Boolean is must parsed from a String
        if (trueStr != null) {
            // With trueStr, the trimmed text is compared ignoring case. For example, trueStr "S"
            // makes " s " TRUE and anything else FALSE.
            return new Boolean(value.toString().trim().equalsIgnoreCase(trueStr));
        }
        else {
            // Without trueStr, Boolean(String) gives TRUE only for text equal to "true" ignoring
            // case, so "yes", "1" or an empty string all give FALSE and never throw.
            return new Boolean(value.toString().trim());
        }
    }

    public static boolean getBooleanValue(Object value) {
        // The nulls bind to the Boolean-default overload, whose Boolean result is unboxed.
        // Unboxing a null result throws NullPointerException, so without a default the value must
        // be non-null.
        return getBooleanValue(value,null,null);
    }

    public static boolean getBooleanValue(Object value, String trueStr) {
        return getBooleanValue(value,null,trueStr);
    }

    /**
     * A primitive default selects the overload that checks for null before unboxing, so a null
     * value returns defaultValue.
     */
    public static boolean getBooleanValue(Object value, boolean defaultValue) {
        return getBooleanValue(value,defaultValue,null);
    }

    public static boolean getBooleanValue(Object value, boolean defaultValue, String trueStr) {
        Boolean b = getBoolean(value,null,trueStr);
        if (b==null) {
            return defaultValue;
        }
        else {
            return b.booleanValue();
        }
    }

    /**
     * Unlike the primitive-default overloads, the Boolean result is unboxed directly, so a null
     * value together with a null defaultValue throws NullPointerException.
     */
    public static boolean getBooleanValue(Object value, Boolean defaultValue) {
        return getBoolean(value,defaultValue);
    }

    public static boolean getBooleanValue(Object value, Boolean defaultValue, String trueStr) {
        return getBoolean(value,defaultValue,trueStr);
    }

    public static Byte getByte(Object value) {
        return getByte(value,null);
    }

    public static Byte getByte(Object value, byte defaultValue) {
        // getByte(value) passes a null Byte default, so a null value comes back as null and is
        // replaced by defaultValue here.
        Byte b = getByte(value);
        if (b==null) {
            return new Byte(defaultValue);
        }
        else {
            return b;
        }
    }

    public static Byte getByte(Object value, Byte defaultValue) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        // test if already wrapper
        else if (value instanceof Byte) {
            return (Byte) value;
        }
        else if (value instanceof Character) {
            // A Character is converted through CharUtil.toByte rather than by parsing its text.
            return new Byte(CharUtil.toByte(((Character) value).charValue()));
        }
        else if (value instanceof Number) {
            // Other Number types are narrowed with byteValue(), which keeps the low eight bits
            // without a range check. An Integer 300 becomes 44 and a Double 2.9 becomes 2.
            return new Byte(((Number) value).byteValue());
        }
        else {
            // Remaining values are parsed from their trimmed text. Non-numeric text, or a number
            // outside -128..127, throws NumberFormatException.
            return new Byte(value.toString().trim());
        }
    }

    public static byte getByteValue(Object value) {
        // No default is supplied, so a null value makes byteValue() throw NullPointerException.
        // The same holds for the other no-default primitive getters.
        return getByte(value).byteValue();
    }

    public static byte getByteValue(Object value, byte defaultValue) {
        Byte b = getByte(value);
        if (b==null) {
            return defaultValue;
        }
        else {
            return b.byteValue();
        }
    }

    public static byte getByteValue(Object value, Byte defaultValue) {
        // If both value and defaultValue are null, byteValue() is called on null and throws
        // NullPointerException.
        return getByte(value,defaultValue).byteValue();
    }

    public static Character getCharacter(Object value) {
        return getCharacter(value,null);
    }

    public static Character getCharacter(Object value, char defaultValue) {
        Character c = getCharacter(value);
        if (c==null) {
            return new Character(defaultValue);
        }
        else {
            return c;
        }
    }

    public static Character getCharacter(Object value, Character defaultValue) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        // test if already wrapper
        else if (value instanceof Character) {
            return (Character) value;
        }
        else {
            // Only the first character of toString() is kept, and the text is not trimmed. So " x"
            // gives a space, "abc" gives 'a', and an empty string throws
            // StringIndexOutOfBoundsException.
            return new Character(value.toString().charAt(0));
        }
    }

    public static char getCharValue(Object value) {
        return getCharacter(value).charValue();
    }

    public static char getCharValue(Object value, char defaultValue) {
        Character c = getCharacter(value);
        if (c==null) {
            return defaultValue;
        }
        else {
            return c.charValue();
        }
    }

    public static char getCharValue(Object value, Character defaultValue) {
        return getCharacter(value,defaultValue).charValue();
    }

    public static Class getClazz(Object value) {
        return getClazz(value,(Class) null);
    }

    public static Class getClazz(Object value, Class defaultValue) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        else if (value instanceof Class) {
            return (Class) value;
        }
        else {
            try {
                // The text must be a fully qualified class name. Class.forName loads and
                // initialises the class, and a missing class is rethrown unchecked as
                // WrappedRuntimeException.
                return Class.forName(value.toString());
            }
            catch (ClassNotFoundException cnfe) {
                throw new WrappedRuntimeException(cnfe);
            }
        }
    }

    public static Class getClazz(Object value, String defaultValueClass) {
        Class clazz = getClazz(value);
        try {
            // The default class name is resolved only when value is null, so an unknown default
            // name fails only in that case.
            return clazz == null ? Class.forName(defaultValueClass) : clazz;
        }
        catch (ClassNotFoundException cnfe) {
            throw new WrappedRuntimeException(cnfe);
        }
    }

    public static DateTime getDate(Object value) {
        // Same conversion as getDateTime, with a fixed year-month-day pattern handed to DateTime.
        return getDateTime(value,"yyyy-MM-dd");
    }

    public static DateTime getDate(Object value, boolean lenient) {
        return getDateTime(value,"yyyy-MM-dd",lenient);
    }

    public static DateTime getDate(Object value, DateTime defaultValue) {
        return getDateTime(value,defaultValue,"yyyy-MM-dd");
    }

    public static DateTime getDate(Object value, DateTime defaultValue, boolean lenient) {
        return getDateTime(value,defaultValue,"yyyy-MM-dd",lenient);
    }

    public static DateTime getDateTime(Object value) {
        // The String cast selects the pattern-taking overload, and the null pattern is passed
        // through to DateTime.
        return getDateTime(value,(String) null,false);
    }

    public static DateTime getDateTime(Object value, boolean lenient) {
        return getDateTime(value,(String) null,lenient);
    }

    public static DateTime getDateTime(Object value, String formatPattern) {
        // The null binds to the DateTime default parameter, so a null value returns null.
        return getDateTime(value,null,formatPattern,false);
    }

    public static DateTime getDateTime(Object value, String formatPattern, boolean lenient) {
        return getDateTime(value,null,formatPattern,lenient);
    }

    public static DateTime getDateTime(Object value, DateTime defaultValue) {
        return getDateTime(value,defaultValue,(String) null,false);
    }

    public static DateTime getDateTime(Object value, DateTime defaultValue, boolean lenient) {
        return getDateTime(value,defaultValue,(String) null,lenient);
    }

    public static DateTime getDateTime(Object value, DateTime defaultValue, String formatPattern) {
        return getDateTime(value,defaultValue,formatPattern,false);
    }

    public static DateTime getDateTime(Object value, DateTime defaultValue, String formatPattern, boolean lenient) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        // test for DateTime
        if (value instanceof DateTime) {
            ((DateTime) value).setFormat(formatPattern);
            ((DateTime) value).setLenient(lenient);
            return (DateTime) value;
        }
        // test for Timestamp
        else if (value instanceof Timestamp) {
            return new DateTime((Timestamp) value,formatPattern,lenient);
        }
        // test for Date
        else if (value instanceof Date) {
            return new DateTime((Date) value,formatPattern,lenient);
        }
        // try parsing string
        else {
            // Any other object is parsed from its text using formatPattern and lenient.
            return new DateTime(value.toString(),formatPattern,lenient);
        }
    }

    public static Double getDouble(Object value) {
        return getDouble(value,(Double) null);
    }

    public static Double getDouble(Object value, double defaultValue) {
        Double d = getDouble(value);
        if (d==null) {
            return new Double(defaultValue);
        }
        else {
            return d;
        }
    }

    public static Double getDouble(Object value, Double defaultValue) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        // test if already wrapper
        else if (value instanceof Double) {
            return (Double) value;
        }
        else if (value instanceof Number) {
            // Other numbers are converted with doubleValue(), so a Long 7 becomes 7.0.
            return new Double(((Number) value).doubleValue());
        }
        else {
            // The trimmed text is parsed as a Java double literal, so "1.5" works but "1,5" throws
            // NumberFormatException.
            return new Double(value.toString().trim());
        }
    }

    public static double getDoubleValue(Object value) {
        return getDouble(value).doubleValue();
    }

    public static double getDoubleValue(Object value, double defaultValue) {
        Double d = getDouble(value);
        if (d==null) {
            return defaultValue;
        }
        else {
            return d.doubleValue();
        }
    }

    public static double getDoubleValue(Object value, Double defaultValue) {
        return getDouble(value,defaultValue).doubleValue();
    }

    public static Number getNumber(Object value) {
        return getNumber(value,(Number) null);
    }

    public static Number getNumber(Object value, Number defaultValue) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        else if (value instanceof Number) {
            return (Number) value;
        }
        else {
            try {
                // NumberFormat uses the default locale, so the decimal and grouping separators
                // depend on it. parse reads only a leading number and ignores trailing text, so
                // "12abc" gives 12. The result is typically a Long when the number is integral and
                // fits, otherwise a Double.
                return NumberFormat.getInstance().parse(value.toString().trim());
            }
            catch (ParseException pe) {
                // Text with no leading number fails, and the ParseException is rethrown unchecked.
                throw new WrappedRuntimeException(pe);
            }
        }
    }

    public static File getFile(Object value) {
        return getFile(value,(File) null);
    }

    public static File getFile(Object value, String defaultValueFilename) {
        // The default File is built before value is checked, so defaultValueFilename must be
        // non-null even when value is non-null, since File rejects a null path.
        return getFile(value,new File(defaultValueFilename));
    }

    public static File getFile(Object value, File defaultValueFile) {
        // test if null
        if (value == null) {
            return defaultValueFile;
        }
        else if (value instanceof File) {
            return (File) value;
        }
        else {
            // The text is used as a path without checking that the file exists.
            return new File(value.toString());
        }
    }

    public static Float getFloat(Object value) {
        return getFloat(value,(Float) null);
    }

    public static Float getFloat(Object value, float defaultValue) {
        Float f = getFloat(value);
        if (f==null) {
            return new Float(defaultValue);
        }
        else {
            return f;
        }
    }

    public static Float getFloat(Object value, Float defaultValue) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        // test if already wrapper
        else if (value instanceof Float) {
            return (Float) value;
        }
        else if (value instanceof Number) {
            // Converting to float can lose precision for large integers. For example, a Long
            // 16777217 becomes 16777216.0.
            return new Float(((Number) value).floatValue());
        }
        else {
            // The trimmed text is parsed as a float literal; invalid text throws
            // NumberFormatException.
            return new Float(value.toString().trim());
        }
    }

    public static float getFloatValue(Object value) {
        return getFloat(value).floatValue();
    }

    public static float getFloatValue(Object value, float defaultValue) {
        Float d = getFloat(value);
        if (d==null) {
            return defaultValue;
        }
        else {
            return d.floatValue();
        }
    }

    public static float getFloatValue(Object value, Float defaultValue) {
        return getFloat(value,defaultValue).floatValue();
    }

    public static Hashtable getHashtable(Object value) {
        // With no separator, both separator arguments are null. The nulls resolve to the
        // two-String overload because null cannot bind to boolean.
        return getHashtable(value,null,null,null);
    }

    public static Hashtable getHashtable(Object value, String separatorToken) {
        // A single separator is used as the keys separator by default.
        return getHashtable(value,null,separatorToken,true);
    }

    public static Hashtable getHashtable(Object value, String separatorToken, boolean bKeysFirst) {
        return getHashtable(value,null,separatorToken,bKeysFirst);
    }

    public static Hashtable getHashtable(Object value, Hashtable defaultValue, String separatorToken) {
        return getHashtable(value,defaultValue,separatorToken,true);
    }

    public static Hashtable getHashtable(Object value, Hashtable defaultValue, String separatorToken, boolean bKeysFirst) {
        // bKeysFirst decides which slot the one separator fills: the keys separator when true, the
        // values separator when false, leaving the other slot null.
        if (bKeysFirst) {
            return getHashtable(value,defaultValue,separatorToken,null);
        }
        else {
            return getHashtable(value,defaultValue,null,separatorToken);
        }
    }

    public static Hashtable getHashtable(Object value, Hashtable defaultValue, String keysSeparatorToken, String valuesSeparatorToken) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        else if (value instanceof Hashtable) {
            return (Hashtable) value;
        }
        else {
            // Any value that is not a Hashtable is converted from its text by HashtableUtil, using
            // the chosen separators.
            return HashtableUtil.toHashtable(value.toString(),keysSeparatorToken,valuesSeparatorToken);
        }
    }

    public static Integer getInteger(Object value) {
        return getInteger(value,(Integer) null);
    }

    public static Integer getInteger(Object value, int defaultValue) {
        Integer i = getInteger(value);
        if (i==null) {
            return new Integer(defaultValue);
        }
        else {
            return i;
        }
    }

    public static Integer getInteger(Object value, Integer defaultValue) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        // test if already wrapper
        else if (value instanceof Integer) {
            return (Integer) value;
        }
        else if (value instanceof Number) {
            // intValue() truncates fractions and wraps on overflow. A Double 3.9 gives 3, and a
            // Long 4294967297 gives 1.
            return new Integer(((Number) value).intValue());
        }
        else {
            // The trimmed text must be a decimal int within range, otherwise NumberFormatException
            // is thrown.
            return new Integer(value.toString().trim());
        }
    }

    public static int getIntValue(Object value) {
        return getInteger(value).intValue();
    }

    public static int getIntValue(Object value, int defaultValue) {
        Integer i = getInteger(value);
        if (i==null) {
            return defaultValue;
        }
        else {
            return i.intValue();
        }
    }

    public static int getIntValue(Object value, Integer defaultValue) {
        return getInteger(value,defaultValue).intValue();
    }

    public static Object getInstance(Object value) {
        return getInstance(value,null);
    }

    public static Object getInstance(Object value, Class defaultValueClass) {
        try {
            // test if null
            if (value==null) {
                // With no value and no default class the result is null. Otherwise every call
                // creates a fresh instance through the public no-argument constructor.
                return defaultValueClass == null ? null : defaultValueClass.newInstance();
            }
            else {
                // A value that is not a Class is resolved by getClazz, so a String class name
                // works, and an unknown name surfaces as WrappedRuntimeException rather than
                // IllegalArgumentException.
                return getClazz(value).newInstance();
            }
        }
        catch (InstantiationException ie) {
            // Only the message is carried over; the original exception is not attached as the
            // cause.
            throw new IllegalArgumentException(ie.getMessage());
        }
        catch (IllegalAccessException iae) {
            throw new IllegalArgumentException(iae.getMessage());
        }
    }

    public static Long getLong(Object value) {
        return getLong(value,(Long) null);
    }

    public static Long getLong(Object value, long defaultValue) {
        Long l = getLong(value);
        if (l==null) {
            return new Long(defaultValue);
        }
        else {
            return l;
        }
    }

    public static Long getLong(Object value, Long defaultValue) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        // test if already wrapper
        else if (value instanceof Long) {
            return (Long) value;
        }
        else if (value instanceof Number) {
            // longValue() truncates fractions, so a Double -2.7 gives -2.
            return new Long(((Number) value).longValue());
        }
        else {
            // The trimmed text must be a decimal long within range, otherwise
            // NumberFormatException is thrown.
            return new Long(value.toString().trim());
        }
    }

    public static long getLongValue(Object value) {
        return getLong(value).longValue();
    }

    public static long getLongValue(Object value, long defaultValue) {
        Long l = getLong(value);
        if (l==null) {
            return defaultValue;
        }
        else {
            return l.longValue();
        }
    }

    public static long getLongValue(Object value, Long defaultValue) {
        return getLong(value,defaultValue).longValue();
    }

    public static Short getShort(Object value) {
        return getShort(value,(Short) null);
    }

    public static Short getShort(Object value, short defaultValue) {
        Short s = getShort(value);
        if (s==null) {
            return new Short(defaultValue);
        }
        else {
            return s;
        }
    }

    public static Short getShort(Object value, Short defaultValue) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        // test if already wrapper
        else if (value instanceof Short) {
            return (Short) value;
        }
        else if (value instanceof Number) {
            // shortValue() keeps the low 16 bits, so an Integer 40000 becomes -25536.
            return new Short(((Number) value).shortValue());
        }
        else {
            // Trimmed text outside -32768..32767 throws NumberFormatException.
            return new Short(value.toString().trim());
        }
    }

    public static short getShortValue(Object value) {
        return getShort(value).shortValue();
    }

    public static short getShortValue(Object value, short defaultValue) {
        Short s = getShort(value);
        if (s==null) {
            return defaultValue;
        }
        else {
            return s.shortValue();
        }
    }

    public static short getShortValue(Object value, Short defaultValue) {
        return getShort(value,defaultValue).shortValue();
    }

    public static String getString(Object value) {
        return getString(value,(String) null);
    }

    public static String getString(Object value, String defaultValue) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        else if (value instanceof String) {
            // Strings are returned as they are, without the trimming the numeric getters apply.
            return (String) value;
        }
        else {
            return value.toString();
        }
    }

    public static DateTime getTime(Object value) {
        return getDateTime(value,"HH:mm:ss");
    }

    public static DateTime getTime(Object value, boolean lenient) {
        return getDateTime(value,"HH:mm:ss",lenient);
    }

    public static DateTime getTime(Object value, Time defaultValue) {
        // Time is accepted as the DateTime default, so a null value returns that Time instance
        // unchanged.
        return getDateTime(value,defaultValue,"HH:mm:ss");
    }

    public static DateTime getTime(Object value, Time defaultValue, boolean lenient) {
        return getDateTime(value,defaultValue,"HH:mm:ss",lenient);
    }

    public static Vector getVector(Object value) {
        // A comma is the separator for every Vector getter that does not take one.
        return getVector(value,null,",");
    }

    public static Vector getVector(Object value, String separatorToken) {
        return getVector(value,null,separatorToken);
    }

    public static Vector getVector(Object value, Vector defaultValue) {
        return getVector(value,defaultValue,",");
    }

    public static Vector getVector(Object value, Vector defaultValue, String separatorToken) {
        // test if null
        if (value == null) {
            return defaultValue;
        }
        else if (value instanceof Vector) {
            return (Vector) value;
        }
        else {
            // A value that is not a Vector is split from its text by VectorUtil, using the given
            // separator.
            return VectorUtil.toVector(value.toString(),separatorToken);
        }
    }

    /**
     * Create a new instance.
     *
     * @param   s   name for this object.
     */
    protected ValueGetter(String s) {
        super(s);
    }

    /**
     * Create a new instance.
     *
     * @param   s   name for this object.
     */
    protected ValueGetter(String s, boolean bAutoRegister) {
        super(s,bAutoRegister);
    }

    /**
     * The hash depends only on the value, consistent with equals, which also ignores the name. A
     * null value hashes to 0.
     */
    public int hashCode() {
        Object value = getValue();
        return value == null ? 0 : value.hashCode();
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        else if (!(obj instanceof ValueGetter)) {
            // Comparisons with objects that are not ValueGetter instances are left to
            // NamedObject.equals.
            return super.equals(obj);
        }
        // else obj is a ValueGetter
        Object lval = getValue();
        // Two getters are equal when both values are null or the left value equals the right one,
        // whatever their names. For example, fields "a" and "b" both holding Integer 5 are equal.
        Object rval = ((ValueGetter) obj).getValue();
        if (lval == null && rval != null) {
            return false;
        }
        else if (lval != null && rval == null) {
            return false;
        }
        else if (lval == null) {
            return true;
        }
        else {
            return lval.equals(rval);
        }
    }

    public Boolean getBoolean() {
        // Each instance getter applies the matching static conversion to getValue(), so it reads
        // the current value on every call and follows the same null, parse and exception rules.
        return getBoolean(getValue());
    }

    public Boolean getBoolean(String trueStr) {
        return getBoolean(getValue(),trueStr);
    }

    public Boolean getBoolean(boolean defaultValue) {
        return getBoolean(getValue(),defaultValue);
    }

    public Boolean getBoolean(boolean defaultValue, String trueStr) {
        return getBoolean(getValue(),defaultValue,trueStr);
    }

    public Boolean getBoolean(Boolean defaultValue) {
        return getBoolean(getValue(),defaultValue);
    }

    public Boolean getBoolean(Boolean defaultValue, String trueStr) {
        return getBoolean(getValue(),defaultValue,trueStr);
    }

    public boolean getBooleanValue() {
        return getBooleanValue(getValue());
    }

    public boolean getBooleanValue(String trueStr) {
        return getBooleanValue(getValue(),trueStr);
    }

    public boolean getBooleanValue(boolean defaultValue) {
        return getBooleanValue(getValue(),defaultValue);
    }

    public boolean getBooleanValue(boolean defaultValue, String trueStr) {
        return getBooleanValue(getValue(),defaultValue,trueStr);
    }

    public Byte getByte() {
        return getByte(getValue());
    }

    public Byte getByte(Byte defaultValue) {
        return getByte(getValue(),defaultValue);
    }

    public byte getByteValue() {
        return getByteValue(getValue());
    }

    public byte getByteValue(byte defaultValue) {
        return getByteValue(getValue(),defaultValue);
    }

    public Character getCharacter() {
        return getCharacter(getValue());
    }

    public Character getCharacter(Character defaultValue) {
        return getCharacter(getValue(),defaultValue);
    }

    public char getCharValue() {
        return getCharValue(getValue());
    }

    public char getCharValue(char defaultValue) {
        return getCharValue(getValue(),defaultValue);
    }

    public Class getClazz() {
        return getClazz(getValue());
    }

    public Class getClazz(Class defaultValue) {
        return getClazz(getValue(),defaultValue);
    }

    public DateTime getDate() {
        return getDate(getValue());
    }

    public DateTime getDate(DateTime defaultValue) {
        return getDate(getValue(),defaultValue);
    }

    public DateTime getDateTime() {
        return getDateTime(getValue());
    }

    public DateTime getDateTime(DateTime defaultValue) {
        // The instance overload taking (DateTime, String) is the most specific match here, so this
        // call reaches getValue() through it rather than treating defaultValue as the value.
        return getDateTime(defaultValue,(String) null);
    }

    public DateTime getDateTime(DateTime defaultValue, String formatPattern) {
        return getDateTime(getValue(),defaultValue,formatPattern,false);
    }

    public DateTime getDateTime(DateTime defaultValue, String formatPattern, boolean lenient) {
        return getDateTime(getValue(),defaultValue,formatPattern,lenient);
    }

    public Double getDouble() {
        return getDouble(getValue());
    }

    public Double getDouble(Double defaultValue) {
        return getDouble(getValue(),defaultValue);
    }

    public double getDoubleValue() {
        return getDoubleValue(getValue());
    }

    public double getDoubleValue(double defaultValue) {
        return getDoubleValue(getValue(),defaultValue);
    }

    public File getFile() {
        return getFile(getValue());
    }

    public File getFile(String defaultValueFilename) {
        return getFile(getValue(),defaultValueFilename);
    }

    public File getFile(File defaultValueFile) {
        return getFile(getValue(),defaultValueFile);
    }

    public Float getFloat() {
        return getFloat(getValue());
    }

    public Float getFloat(Float defaultValue) {
        return getFloat(getValue(),defaultValue);
    }

    public float getFloatValue() {
        return getFloatValue(getValue());
    }

    public float getFloatValue(float defaultValue) {
        return getFloatValue(getValue(),defaultValue);
    }

    public Hashtable getHashtable() {
        return getHashtable(getValue());
    }

    public Hashtable getHashtable(String separatorToken) {
        return getHashtable(getValue(),separatorToken);
    }

    public Hashtable getHashtable(String separatorToken, boolean bKeysFirst) {
        return getHashtable(getValue(),separatorToken,bKeysFirst);
    }

    public Hashtable getHashtable(Hashtable defaultValue, String separatorToken) {
        return getHashtable(getValue(),defaultValue,separatorToken);
    }

    public Hashtable getHashtable(Hashtable defaultValue, String separatorToken, boolean bKeysFirst) {
        return getHashtable(getValue(),defaultValue,separatorToken,bKeysFirst);
    }

    public Hashtable getHashtable(Hashtable defaultValue, String keysSeparatorToken, String valuesSeparatorToken) {
        return getHashtable(getValue(),defaultValue,keysSeparatorToken,valuesSeparatorToken);
    }

    public int getInt() {
        // Same as getIntValue(): a null value throws NullPointerException.
        return getIntValue(getValue());
    }

    public int getInt(int defaultValue) {
        return getIntValue(getValue(),defaultValue);
    }

    public Integer getInteger() {
        return getInteger(getValue());
    }

    public Integer getInteger(Integer defaultValue) {
        return getInteger(getValue(),defaultValue);
    }

    public int getIntValue() {
        return getIntValue(getValue());
    }

    public int getIntValue(int defaultValue) {
        return getIntValue(getValue(),defaultValue);
    }

    public Object getInstance() {
        return getInstance(getValue(),null);
    }

    public Object getInstance(Class defaultValueClass) {
        return getInstance(getValue(),defaultValueClass);
    }

    public Long getLong() {
        return getLong(getValue());
    }

    public Long getLong(Long defaultValue) {
        return getLong(getValue(),defaultValue);
    }

    public long getLongValue() {
        return getLongValue(getValue());
    }

    public long getLongValue(long defaultValue) {
        return getLongValue(getValue(),defaultValue);
    }

    public Short getShort() {
        return getShort(getValue());
    }

    public Short getShort(Short defaultValue) {
        return getShort(getValue(),defaultValue);
    }

    public short getShortValue() {
        return getShortValue(getValue());
    }

    public short getShortValue(short defaultValue) {
        return getShortValue(getValue(),defaultValue);
    }

    public String getString() {
        return getString(getValue());
    }

    public String getString(String defaultValue) {
        return getString(getValue(),defaultValue);
    }

    public DateTime getTime() {
        return getTime(getValue());
    }

    public DateTime getTime(Time defaultValue) {
        return getTime(getValue(),defaultValue);
    }

    /**
     * Subclasses supply the value that every instance getter, equals, hashCode and toString read;
     * it may be null.
     */
    public abstract Object getValue();

    public Object getValue(Object defaultValue) {
        Object value = getValue();
        // defaultValue is returned only when getValue() is null, and no type conversion is
        // applied.
        return value == null ? defaultValue : value;
    }

    public Vector getVector() {
        return getVector(getValue());
    }

    public Vector getVector(String separatorToken) {
        return getVector(getValue(),separatorToken);
    }

    public Vector getVector(Vector defaultValue) {
        return getVector(getValue(),defaultValue);
    }

    public Vector getVector(Vector defaultValue, String separatorToken) {
        return getVector(getValue(),defaultValue,separatorToken);
    }

    public boolean isNull() {
        return (getValue() == null);
    }

    public boolean isEmpty() {
        // Only a null value counts as empty here; an empty string or an empty collection does not.
        return isNull();
    }

    public boolean isNumeric() {
        Object value = getValue();
        if (value == null) {
            return false;
        }
        else if (value instanceof Number) {
            // Any Number counts as numeric without further checks; anything else is judged by
            // StringUtil.isNumeric on its text.
            return true;
        }
        else if (value instanceof String) {
            return StringUtil.isNumeric((String) value);
        }
        else {
            return StringUtil.isNumeric(value.toString());
        }
    }

    public String toString() {
        // Uses "=" as the separator, so the default form is name=value.
        return toString("=");
    }

    public String toString(String keyValueSeparator) {
        StringBuffer sb = new StringBuffer();
        String name = getName();
        sb.append(name).append(keyValueSeparator);
        // Names ending in password, in any case, have their value masked, so a field named
        // dbPassword holding "s3" prints as dbPassword=*. The name must be non-null, or
        // toLowerCase throws.
        if (name.toLowerCase().endsWith("password")) {
            sb.append("*");
        }
        else {
            // StringBuffer appends a null value as the text null, so an unset port prints as
            // port=null.
            sb.append(getString());
        }
        return sb.toString();
    }

}
