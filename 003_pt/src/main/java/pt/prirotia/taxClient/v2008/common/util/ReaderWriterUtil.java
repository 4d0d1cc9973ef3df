/*
 * Reads and writes typed values in a nested object model by reflection, with the table and field
 * chosen by string ids at run time. Each public method first resolves a MethodInfo, holding the
 * target object (a table or one of its list lines) and the getter or setter, and then invokes it
 * with the boxed or parsed value. Getters check a presence flag or a non-null field before
 * reading, and return 0 or null when the value is absent. Setters skip null values and, unless
 * forced, empty, zero or default values. Line setters create missing line objects so the requested
 * index exists.
 */
package pt.prirotia.taxClient.v2008.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import pt.opensoft.util.DateTime;
import pt.opensoft.util.NumberUtil;
import pt.opensoft.util.StringUtil;

/**
 * ReaderWriterUtil provides convenient operations to access information in the hierarchical object model.
 *  
 * The hierarchy is:
 * -> Reader/Writer, with a public field "t" + tableId for each table (ex: t03)
 * -> the table object, with public lists "l" + lineId whose elements are instances of its inner class Line_<lineId>
 * -> the fields, accessed through getF<fieldName>/setF<fieldName>
 * 
 * This util exists to facilitate access to data on specified Reader/Writer via java introspection where the tables and fields
 * are specified client side. 
 * Eg:
 * ReaderWriterUtil.getString(rw, "01", "codigoPais") reads the value through the
 * "String getFcodigoPais()" method of table t01
 **/
public class ReaderWriterUtil {
    public ReaderWriterUtil() {
    }

    /**
     * The value is read only when the boolean field hasF<fieldName> is true; otherwise 0 is
     * returned, so an absent value and a stored 0 look the same to the caller.
     */
    public static byte getByte(Object reader, String tableId, String fieldName) throws Exception {
        MethodInfo info = getValue(reader, tableId, fieldName, true);
        if (info.fieldMethod != null) {
            // invoke boxes a primitive byte return into Byte; a getter of any other return type
            // fails this cast with ClassCastException.
            Byte b = (Byte)info.fieldMethod.invoke(info.tableValue);
            return b.byteValue();
        }
        return 0;
    }

    /**
     * Like getByte, but reads from element lineIndex of the table's l<lineId> list; an index past
     * the end of the list throws rather than returning 0.
     */
    public static byte getByteLine(Object reader, String tableId, String lineId, int lineIndex, String fieldName) throws Exception {
        MethodInfo info = getValueLine(reader, tableId, lineId, lineIndex, fieldName, true);
        if (info.fieldMethod != null) {
            Byte b = (Byte)info.fieldMethod.invoke(info.tableValue);
            return b.byteValue();
        }
        return 0;
    }

    public static short getShort(Object reader, String tableId, String fieldName) throws Exception {
        MethodInfo info = getValue(reader, tableId, fieldName, true);
        if (info.fieldMethod != null) {
            Short s = (Short)info.fieldMethod.invoke(info.tableValue);
            return s.shortValue();
        }
        return 0;
    }

    public static short getShortLine(Object reader, String tableId, String lineId, int lineIndex, String fieldName) throws Exception {
        MethodInfo info = getValueLine(reader, tableId, lineId, lineIndex, fieldName, true);
        if (info.fieldMethod != null) {
            Short s = (Short)info.fieldMethod.invoke(info.tableValue);
            return s.shortValue();
        }
        return 0;
    }

    public static int getInt(Object reader, String tableId, String fieldName) throws Exception {
        MethodInfo info = getValue(reader, tableId, fieldName, true);
        if (info.fieldMethod != null) {
            Integer i = (Integer)info.fieldMethod.invoke(info.tableValue);
            return i.intValue();
        }
        return 0;
    }

    public static int getInteger(Object reader, String tableId, String fieldName) throws Exception {
        return getInt(reader, tableId, fieldName);
    }

    public static int getIntegerLine(Object reader, String tableId, String lineId, int lineIndex, String fieldName) throws Exception {
        MethodInfo info = getValueLine(reader, tableId, lineId, lineIndex, fieldName, true);
        if (info.fieldMethod != null) {
            Integer i = (Integer)info.fieldMethod.invoke(info.tableValue);
            return i.intValue();
        }
        return 0;
    }

    public static long getLong(Object reader, String tableId, String fieldName) throws Exception {
        MethodInfo info = getValue(reader, tableId, fieldName, true);
        if (info.fieldMethod != null) {
            Long l = (Long)info.fieldMethod.invoke(info.tableValue);
            return l.longValue();
        }
        return 0;
    }

    public static long getLongLine(Object reader, String tableId, String lineId, int lineIndex, String fieldName) throws Exception {
        MethodInfo info = getValueLine(reader, tableId, lineId, lineIndex, fieldName, true);
        if (info.fieldMethod != null) {
            Long l = (Long)info.fieldMethod.invoke(info.tableValue);
            return l.longValue();
        }
        return 0;
    }

    /**
     * Presence is decided by the public field f<fieldName> being non-null rather than by a has
     * flag, because getValue is called with false.
     */
    public static String getString(Object reader, String tableId, String fieldName) throws Exception {
        MethodInfo info = getValue(reader, tableId, fieldName, false);
        if (info.fieldMethod != null)
            return (String)info.fieldMethod.invoke(info.tableValue);
        return null;
    }

    public static String getStringLine(Object reader, String tableId, String lineId, int lineIndex, String fieldName) throws Exception {
        MethodInfo info = getValueLine(reader, tableId, lineId, lineIndex, fieldName, false);
        if (info.fieldMethod != null)
            return (String)info.fieldMethod.invoke(info.tableValue);
        return null;
    }

    /**
     * Translates the stored flag into caller values: with noValue "no" and yesValue "yes", a
     * stored "S" returns "yes" and "N" returns "no"; any other stored text throws a
     * RuntimeException naming the table and field.
     */
    public static String getString(Object reader, String tableId, String fieldName, String noValue, String yesValue) throws Exception {
        MethodInfo info = getValue(reader, tableId, fieldName, false);
        if (info.fieldMethod != null) {
            String ret = (String)info.fieldMethod.invoke(info.tableValue);
            if (ret.equals("S"))
                return yesValue;
            if (ret.equals("N"))
                return noValue;
            else
                throw new RuntimeException("Boolean value is neither S or N: t" + tableId + ".f" + fieldName);
        }
        return null;
    }

    public static DateTime getDateTime(Object reader, String tableId, String fieldName) throws Exception {
        MethodInfo info = getValue(reader, tableId, fieldName, false);
        if (info.fieldMethod != null)
            return (DateTime)info.fieldMethod.invoke(info.tableValue);
        return null;
    }

    /**
     * Resolves the public field "t" + tableId on the reader, so tableId "03" reads field t03, and
     * keeps that table object as the target for the later getter call.
     */
    private static MethodInfo getValue(Object reader, String tableId, String fieldName, boolean hasFiedInTable) throws NoSuchFieldException,
            IllegalAccessException, NoSuchMethodException {
        MethodInfo info = new MethodInfo();
        String tableRef = "t" + tableId;
        Field tableHolderField = reader.getClass().getField(tableRef);
        Class tableHolderClass = tableHolderField.getType();
        info.tableValue = tableHolderField.get(reader);
        return getValue(fieldName, hasFiedInTable, tableHolderClass, info);
    }

    /**
     * Unlike setValueLine, this never creates lines: it reads the existing element at lineIndex
     * and fails with IndexOutOfBoundsException if the list is too short.
     */
    private static MethodInfo getValueLine(Object reader, String tableId, String lineId, int lineIndex, String fieldName,
            boolean hasFieldInChildTable) throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException {
        MethodInfo info = new MethodInfo();
        String tableRef = "t" + tableId;
        Field tableHolderField = reader.getClass().getField(tableRef);
        Class tableHolderClass = tableHolderField.getType();
        info.tableValue = tableHolderField.get(reader);
        String lineRef = "l" + lineId;
        Field lineHolderField = tableHolderClass.getField(lineRef);
        List listTables = (List)lineHolderField.get(info.tableValue);
        info.tableValue = listTables.get(lineIndex);
        // The line's runtime class is used, so the has or f field and the getter must be public
        // members of the line object itself.
        return getValue(fieldName, hasFieldInChildTable, info.tableValue.getClass(), info);
    }

    /**
     * For fieldName "codigoPais" this checks hasFcodigoPais (a boolean) or fcodigoPais (non-null),
     * then finds getFcodigoPais(); a null fieldMethod tells callers the value is absent.
     */
    private static MethodInfo getValue(String fieldName, boolean hasField, Class tableHolderClass, MethodInfo info)
            throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException {
        String value = "F" + fieldName;
        boolean hasValue = false;
        if (hasField)
            hasValue = tableHolderClass.getField("has" + value).getBoolean(info.tableValue);
        else
            hasValue = tableHolderClass.getField("f" + fieldName).get(info.tableValue) != null;
        if (hasValue)
            info.fieldMethod = tableHolderClass.getMethod("get" + value, new Class[0]);
        else
            info.fieldMethod = null;
        return info;
    }

    public static void setByte(Object reader, String tableId, String fieldName, String value, String defaultValue) throws Exception {
        setByte(reader, tableId, fieldName, value, defaultValue, false);
    }

    /**
     * With forceSet true, empty, zero and default values are still written; only a null value is
     * skipped.
     */
    public static void setByte(Object reader, String tableId, String fieldName, String value, String defaultValue, boolean forceSet)
            throws Exception {
        MethodInfo info = setValue(value, defaultValue, reader, tableId, fieldName, byte.class, forceSet);
        // new Byte parses info.value, so a non-numeric or out-of-range string throws
        // NumberFormatException to the caller.
        if (info.fieldMethod != null)
            info.fieldMethod.invoke(info.tableValue, new Object[] {new Byte(info.value)
            });
    }

    public static void setByteLine(Object reader, String tableId, String lineId, int lineIndex, String fieldName, String value,
            String defaultValue) throws Exception {
        // The line object at lineIndex is created if needed before the setter is found, so a
        // skipped value leaves the list unchanged, but a written one may extend it.
        MethodInfo info = setValueLine(value, defaultValue, reader, tableId, lineId, lineIndex, fieldName, byte.class);
        if (info.fieldMethod != null)
            info.fieldMethod.invoke(info.tableValue, new Object[] {new Byte(info.value)
            });
    }

    /**
     * Same skip and parse flow as setByte, without the forceSet option.
     */
    public static void setShort(Object reader, String tableId, String fieldName, String value, String defaultValue) throws Exception {
        MethodInfo info = setValue(value, defaultValue, reader, tableId, fieldName, short.class);
        if (info.fieldMethod != null)
            info.fieldMethod.invoke(info.tableValue, new Object[] {new Short(info.value)
            });
    }

    public static void setShortLine(Object reader, String tableId, String lineId, int lineIndex, String fieldName, String value,
            String defaultValue) throws Exception {
        MethodInfo info = setValueLine(value, defaultValue, reader, tableId, lineId, lineIndex, fieldName, short.class);
        if (info.fieldMethod != null)
            info.fieldMethod.invoke(info.tableValue, new Object[] {new Short(info.value)
            });
    }

    public static void setInt(Object reader, String tableId, String fieldName, String value, String defaultValue) throws Exception {
        MethodInfo info = setValue(value, defaultValue, reader, tableId, fieldName, int.class);
        if (info.fieldMethod != null)
            info.fieldMethod.invoke(info.tableValue, new Object[] {new Integer(info.value)
            });
    }

    public static void setInteger(Object reader, String tableId, String fieldName, String value, String defaultValue) throws Exception {
        setInt(reader, tableId, fieldName, value, defaultValue);
    }

    public static void setIntegerLine(Object reader, String tableId, String lineId, int lineIndex, String fieldName, String value,
            String defaultValue) throws Exception {
        MethodInfo info = setValueLine(value, defaultValue, reader, tableId, lineId, lineIndex, fieldName, int.class);
        if (info.fieldMethod != null)
            info.fieldMethod.invoke(info.tableValue, new Object[] {new Integer(info.value)
            });
    }

    public static void setLong(Object reader, String tableId, String fieldName, String value, String defaultValue) throws Exception {
        MethodInfo info = setValue(value, defaultValue, reader, tableId, fieldName, long.class);
        if (info.fieldMethod != null)
            info.fieldMethod.invoke(info.tableValue, new Object[] {new Long(info.value)
            });
    }

    public static void setLongLine(Object reader, String tableId, String lineId, int lineIndex, String fieldName, String value,
            String defaultValue) throws Exception {
        MethodInfo info = setValueLine(value, defaultValue, reader, tableId, lineId, lineIndex, fieldName, long.class);
        if (info.fieldMethod != null)
            info.fieldMethod.invoke(info.tableValue, new Object[] {new Long(info.value)
            });
    }

    /**
     * The setter receives value as passed in rather than info.value, so the '-' handling in
     * setValue does not change the stored string.
     */
    public static void setString(Object reader, String tableId, String fieldName, String value, String defaultValue) throws Exception {
        // The String class is looked up once and cached in stringClass for later calls.
        MethodInfo info = setValue(value, defaultValue, reader, tableId, fieldName, stringClass != null ? ((Class)(stringClass)) : (stringClass = classForName("java.lang.String")));
        if (info.fieldMethod != null)
            info.fieldMethod.invoke(info.tableValue, new Object[] {value
            });
    }

    public static void setStringLine(Object reader, String tableId, String lineId, int lineIndex, String fieldName, String value,
            String defaultValue) throws Exception {
        MethodInfo info = setValueLine(value, defaultValue, reader, tableId, lineId, lineIndex, fieldName, stringClass != null ? ((Class)(stringClass)) : (stringClass = classForName("java.lang.String")));
        if (info.fieldMethod != null)
            info.fieldMethod.invoke(info.tableValue, new Object[] {value
            });
    }

    /**
     * Maps caller text back to the stored flag before writing: a value equal to noValue becomes
     * "N" and one equal to yesValue becomes "S"; the no test runs first, so if both match, "S"
     * wins.
     */
    public static void setString(Object reader, String tableId, String fieldName, String value, String defaultValue, String noValue,
            String yesValue) throws Exception {
        if (noValue != null && noValue.equals(value))
            value = "N";
        if (yesValue != null && yesValue.equals(value))
            value = "S";
        MethodInfo info = setValue(value, defaultValue, reader, tableId, fieldName, stringClass != null ? ((Class)(stringClass)) : (stringClass = classForName("java.lang.String")));
        if (info.fieldMethod != null)
            info.fieldMethod.invoke(info.tableValue, new Object[] {value
            });
    }

    /**
     * The DateTime is built from value using format, and only after setValue has ruled out empty,
     * zero or default input.
     */
    public static void setDateTime(Object reader, String tableId, String fieldName, String value, String defaultValue, String format) throws Exception {
        MethodInfo info = setValue(value, defaultValue, reader, tableId, fieldName, dateTimeClass != null ? ((Class)(dateTimeClass)) : (dateTimeClass = classForName("pt.opensoft.util.DateTime")));
        if (info.fieldMethod != null)
            info.fieldMethod.invoke(info.tableValue, new Object[] {new DateTime(value, format)
            });
    }

    private static MethodInfo setValue(String value, String defaultValue, Object reader, String tableId, String fieldName, Class fieldClass)
            throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException {
        return setValue(value, defaultValue, reader, tableId, fieldName, fieldClass, false);
    }

    private static MethodInfo setValueLine(String value, String defaultValue, Object reader, String tableId, String lineId, int lineIndex,
            String fieldName, Class fieldClass) throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InstantiationException {
        return setValueLine(value, defaultValue, reader, tableId, lineId, lineIndex, fieldName, fieldClass, false);
    }

    /**
     * A value that is null, or (unless forceSet) empty, numerically zero per NumberUtil.isZero, or
     * equal to defaultValue returns an info with null fieldMethod, and callers then write nothing.
     */
    private static MethodInfo setValue(String value, String defaultValue, Object reader, String tableId, String fieldName, Class fieldClass,
            boolean forceSet) throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException {
        MethodInfo info = new MethodInfo();
        if (value == null || !forceSet && (StringUtil.isEmpty(value) || NumberUtil.isZero(value) || value.equals(defaultValue)))
            return info;
        // The '-' test runs before the table is resolved, and the trimmed text becomes info.value
        // for the numeric parsers.
        if (value.indexOf('-') != -1)
            value = StringUtil.trimLeft(value, '0');
        info.value = value;
        String fRef = "t" + tableId;
        Field tableHolderField = reader.getClass().getField(fRef);
        Class tableHolderClass = tableHolderField.getType();
        info.tableValue = tableHolderField.get(reader);
        String value2 = "F" + fieldName;
        // The setter must take exactly fieldClass, so for example setF<fieldName>(long) is not
        // found when asked for int.class, and NoSuchMethodException is thrown.
        info.fieldMethod = tableHolderClass.getMethod("set" + value2, new Class[] {fieldClass});
        return info;
    }

    /**
     * Same skip rule and '-' handling as setValue, then resolves t<tableId>.l<lineId> and makes
     * sure element lineIndex exists before finding the setter.
     */
    private static MethodInfo setValueLine(String value, String defaultValue, Object reader, String tableId, String lineId, int lineIndex,
            String fieldName, Class fieldClass, boolean forceSet) throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException,
            InstantiationException {
        MethodInfo info = new MethodInfo();
        if (value == null || !forceSet && (StringUtil.isEmpty(value) || NumberUtil.isZero(value) || value.equals(defaultValue)))
            return info;
        if (value.indexOf('-') != -1)
            value = StringUtil.trimLeft(value, '0');
        info.value = value;
        String tRef = "t" + tableId;
        Field tableHolderField = reader.getClass().getField(tRef);
        Class tableHolderClass = tableHolderField.getType();
        info.tableValue = tableHolderField.get(reader);
        String lRef = "l" + lineId;
        Field lineHolderField = tableHolderClass.getField(lRef);
        List listTables = (List)lineHolderField.get(info.tableValue);
        Class lineClass = getInnerLineClass(tableHolderClass, lineId);
        // Appends new Line_<lineId> instances until index lineIndex is valid: with size 1 and
        // lineIndex 3, three new lines are added, so indexes 1 and 2 hold empty lines. The line
        // class needs a public no-argument constructor for newInstance.
        while (listTables.size() < lineIndex + 1)
            listTables.add(lineClass.newInstance());
        info.tableValue = listTables.get(lineIndex);
        String fieldName2 = "F" + fieldName;
        // The setter is looked up on the inner line class found by name, not on the runtime class
        // of the list element.
        info.fieldMethod = lineClass.getMethod("set" + fieldName2, new Class[] {fieldClass});
        return info;
    }

    /**
     * Matches the binary name Outer$Line_<id> among the public member classes from getClasses; a
     * missing or non-public line class causes a RuntimeException naming the expected class.
     */
    private static Class getInnerLineClass(Class tableHolderClass, String lineClassId) {
        Class classes[] = tableHolderClass.getClasses();
        for (int i = 0; i < classes.length; i++) {
            Class class1 = classes[i];
            if (class1.getName().equals(tableHolderClass.getName() + "$Line_" + lineClassId))
                return class1;
        }

        throw new RuntimeException("Inexistent inner class:" + tableHolderClass.getName() + ".Line_" + lineClassId);
    }

    /**
     * The checked ClassNotFoundException becomes a NoClassDefFoundError with the original
     * exception as its cause, so callers of the setters do not need to declare it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
        }
    }

    /**
     * These are filled on first use by the conditional expressions in setString, setStringLine and
     * setDateTime, and then reused.
     */
    private static Class stringClass;
    private static Class dateTimeClass;
    /**
     * tableValue is the object the accessor runs on (the table, or one of its lines), fieldMethod
     * is the getter or setter or null when nothing is to be done, and value is the normalized text
     * used by the numeric setters.
     */
    static class MethodInfo {
        public Object tableValue;
        public Method fieldMethod;
        public String value;

        public MethodInfo() {
        }
    }

}
