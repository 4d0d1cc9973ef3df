/*
 * Fills form objects from a tax XML document by reflection as the parser reports elements at fixed
 * nesting levels. A form element creates the form object, a field element picks a public table
 * field on it and a matching setter, and the field's text is converted by setter parameter type
 * and passed to that setter. A field with no such setter is read as a list: each row element
 * appends a new line object and each column element fills that last line through cached setters.
 * State moves between callbacks in instance fields, so the start, characters and end calls must
 * come in document order.
 */
package pt.prirotia.taxClient.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import pt.opensoft.text.Base64Decoder;
import pt.opensoft.util.ClassUtil;
import pt.opensoft.util.NumberUtil;
import pt.opensoft.util.StringUtil;
import pt.opensoft.xml.XmlDateTime;

/**
 * Subclasses decide how a form tag maps to a class name and what to do once a form element closes;
 * everything else is driven by the inherited SAX-style callbacks.
 */
public abstract class TaxClientXmlReaderHandler extends XmlProcessorHandler {
    private static final String SETTER_PREFIX = "setF";
    private static final String TABLE_PREFIX = "t";
    private static final char FIELD_PREFIX = 'f';
    private static final String LIST_PREFIX = "l";
    private static final String FORM_WITH_ID_SUFIX = "WithId";
    private static final String FRACTION_DIGITS_SUFIX = "FractionDigits";

    /**
     * Values compared against inTag, which gives the element's nesting depth; the tax root level
     * has no handling in this class.
     */
    private static final short TAX_TAG = 1;
    private static final short FORM_TAG = 2;
    private static final short FIELD_TAG = 3;
    private static final short LIST_ROW_TAG = 4;
    private static final short LIST_COL_TAG = 5;

    /**
     * Non-null only from the start of a simple field or list column until its end, so characters()
     * keeps text only for those elements.
     */
    private StringBuffer buffer;

    /**
     * Replaced by a fresh form instance at each form start; every later table lookup reads from
     * it.
     */
    protected Object data;
    protected String dataId;

    /**
     * Public field of the current form holding the table object for the field being read, for
     * example t1 for field Q01_01.
     */
    private Field table;
    private Method setter;
    /**
     * Null when the setter takes a date or string, or when the table declares no matching
     * digit-count field.
     */
    private Field fractionDigits; // only used for numeric elements

    private static final char ORIGINAL_SEPARATOR = '-';
    private static final char INTERNAL_SEPARATOR = '_';
    private static final char DECIMAL_SEPARATOR = '.';

    private String dataPackageName;
    private String lineClassName;

    /**
     * A non-null value tells endElement that the closing field tag ends a list, not a simple
     * value.
     */
    private Object listInstance = null; // instance of the ArrayList being read
    private Field listField = null; // the field of the list ArrayList
    private boolean skipValue = false; // when should be ignored the text of a
                                       // line
    private boolean processingAnArrayList = false;
    /**
     * Rebuilt for each list from the current line class, so lookups always use that list's setters
     * and digit-count fields.
     */
    private LineMethods lineMethods = null;
    private LineFields lineFields = null;

    public TaxClientXmlReaderHandler(String dataPackageName) {
        this(null, true, dataPackageName);
    }

    public TaxClientXmlReaderHandler(XmlProcessorHandler next,
            boolean stopOnExceptions, String dataPackageName) {
        super(next, stopOnExceptions);
        this.dataPackageName = dataPackageName;
    }

    /**
     * Text can arrive in several chunks for one element, so it is appended rather than assigned.
     */
    protected boolean characters(char[] ch, int start, int length, int inTag)
            throws Exception {

        switch (inTag) {
        case FIELD_TAG:
            if (buffer != null) {
                buffer.append(ch, start, length);
            }
            break;
        case LIST_COL_TAG:
            if (buffer != null) {
                buffer.append(ch, start, length);
            }
            break;
        default:
        }

        return true;
    }

    protected boolean endElement(String uri, String localName, String n,
            int inTag) throws Exception {
        // Tag names use '-' while class members use '_', so names are converted before any member
        // lookup.
        String name = normalizeQName(n);

        switch (inTag) {
        case FORM_TAG:
            addFormToDeclaration(name);
            break;
        case FIELD_TAG:
            // listInstance is set only by processStartListField, so it separates list fields from
            // simple ones here.
            if (listInstance == null) {
                processEndSimpleField();
            } else {
                processEndListField();
            }
            break;
        case LIST_COL_TAG:
            if (processingAnArrayList) {
                processArrayListLineElement(name);
            }
            break;
        default:
            break;
        }

        return true;
    }

    protected abstract void addFormToDeclaration(String name);

    /**
     * Converts the collected text according to the setter's parameter type and applies it to the
     * current table object. When skipValue is set, the text is dropped and the flag cleared
     * instead.
     */
    protected void processEndSimpleField() {
        if (skipValue) {
            skipValue = false;
        } else {
            try {
                Object tableObj = table.get(data);
                String value = buffer.toString();
                // Order matters: each check asks whether the parameter type accepts the candidate
                // class, so a broad parameter type is caught by the first branch that fits.
                if (setter.getParameterTypes()[0] // timestamp
                        .isAssignableFrom((dateTimeClass == null ? dateTimeClass = loadClass("pt.opensoft.util.DateTime")
                                : dateTimeClass))) {
                    setter.invoke(tableObj, XmlDateTime.parseDateTimeChoice(
                            value).getDateTime());
                } else if (setter.getParameterTypes()[0] // assinaturas
                        .isAssignableFrom(byte[].class)) {
                    byte[] parameterValue = Base64Decoder.decodeBuffer(value);
                    ClassUtil.invokeWithValue(setter, tableObj, parameterValue);
                } else if (setter.getParameterTypes()[0] // strings
                        .isAssignableFrom(String.class)) {
                    ClassUtil.invokeWithValue(setter, tableObj, value);
                } else { // formatted number
                    // Reads the digit count stored on the same table object, for example a field
                    // fQ01_01FractionDigits holding 2, and passes it with '.' as the separator.
                    if (fractionDigits != null) {
                        Object fractionDigitsVal = fractionDigits.get(tableObj);
                        value = NumberUtil.fromXSDNumericType(value, Integer
                                .parseInt(fractionDigitsVal.toString()),
                                DECIMAL_SEPARATOR);
                    }
                    ClassUtil.invokeWithValue(setter, tableObj, value);
                }
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Failed to invoke setter "
                        + setter.getName());
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(
                        "Invalid argument type for end list tag.");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot access list.");
            }
        }
        // Clears the buffer so that text outside the next field is not collected.
        buffer = null;
    }

    /**
     * Stores the filled list back into the table's list field, then clears the list state so the
     * next field tag starts in simple mode.
     */
    protected void processEndListField() {
        Object tableObj = null;

        try {
            tableObj = table.get(data); // obtain the instance of the table that
                                        // contains
            listField.set(tableObj, listInstance);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("Invalid argument type for end list tag.");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access list.");
        }
        processingAnArrayList = false;
        listInstance = null;
        listField = null;
    }

    /**
     * Fills one column of the most recent row, which the row start added as the list's last
     * element.
     */
    protected void processArrayListLineElement(final String name) {
        Method method = null;
        Object value = null;
        String methodName;

        // Capitalizes the first letter, so column valor uses setFValor. The digit-count field
        // below keeps the name as written, giving fvaloFractionDigits-style names such as
        // fvalorFractionDigits.
        methodName = SETTER_PREFIX + Character.toUpperCase(name.charAt(0))
                + name.substring(1);
        method = lineMethods.getMethod(methodName);
        ArrayList savedList = (ArrayList) listInstance;
        value = buffer.toString();
        try {
            // Any parameter type other than the date type or String is treated as numeric. The
            // text is trimmed before conversion, unlike simple fields.
            if (!method.getParameterTypes()[0].isAssignableFrom(
                    (dateTimeClass == null ? dateTimeClass = loadClass("pt.opensoft.util.DateTime")
                            : dateTimeClass))
                    && !method.getParameterTypes()[0].isAssignableFrom(String.class)) {
                fractionDigits = lineFields.getField(FIELD_PREFIX + name
                        + FRACTION_DIGITS_SUFIX);
                Object fractionDigitsVal = fractionDigits.get(savedList
                        .get(savedList.size() - 1));
                value = NumberUtil.fromXSDNumericType(
                        buffer.toString().trim(), Integer
                                .parseInt(fractionDigitsVal.toString()),
                        DECIMAL_SEPARATOR);
            }
            // Every failure, including a missing setter or digit-count field, is rethrown as one
            // RuntimeException naming the column.
            ClassUtil.invokeWithValue(method, savedList
                    .get(savedList.size() - 1), value);
        } catch (Exception e) {
            throw new RuntimeException("Unable to fill the line element "
                    + name);
        }
        buffer = null;
    }

    /**
     * Prepares state for the element being opened; endElement uses and then clears it.
     */
    protected boolean startElement(String uri, String localName, String n,
            Map attrs, int inTag) throws Exception {

        String name = normalizeQName(n);

        switch (inTag) {
        case FORM_TAG:
            updateFormBeingProcessed(name, attrs);
            break;
        case FIELD_TAG:
            // The table must be resolved first because both the setter lookup and the list lookup
            // read its type.
            updateTableBeingProcessed(name);

            if (!processedStartSimpleField(name)) {
                // not a simple field: treat it as a list
                processStartListField(name);
            }
            break;
        case LIST_ROW_TAG:
            // Each row creates one new line object. Columns inside the row then set values on it
            // through its position as the last list element.
            ArrayList savedList = (ArrayList) listInstance;
            try {
                savedList
                        .add(ClassUtil.newInstance(Class
                                .forName(lineClassName)));

            } catch (ClassNotFoundException e) {
                throw new RuntimeException("Invalid tag format for tag "
                        + lineClassName);
            }
            break;
        case LIST_COL_TAG:
            if (processingAnArrayList) {
                buffer = new StringBuffer();
            }
            break;
        default:
        }

        return true;
    }

    /**
     * An id attribute selects a separate form class: form Q with an id is looked up as QWithId
     * before the subclass maps it to a class name.
     */
    protected void updateFormBeingProcessed(String qName, Map attrs) {
        Class dataClass;
        dataId = (String) attrs.get("id");

        String formName = (dataId != null) ? qName + FORM_WITH_ID_SUFIX : qName;

        String className = getFormClassName(formName);

        try {
            dataClass = ClassUtil.forName(dataPackageName + "." + className);
        } catch (Error e) {
            throw new RuntimeException("Invalid form tag name:" + qName);
        }
        try {
            data = ClassUtil.newInstance(dataClass);
        } catch (Exception e) {
            throw new RuntimeException("Invalid form tag name:" + qName);
        }
    }

    protected abstract String getFormClassName(String name);

    /**
     * Takes the characters between the first character and the first '_', then strips leading
     * zeros: Q01_01 gives 01, then 1, then table t1. A name without '_' makes substring fail, and
     * the failure is reported as an invalid tag name.
     */
    protected void updateTableBeingProcessed(String fieldName) {
        try {
            String tableName = TABLE_PREFIX
                    + StringUtil.stripLeading(fieldName.substring(1, fieldName
                            .indexOf(INTERNAL_SEPARATOR)), '0');

            table = data.getClass().getField(tableName);
        } catch (Exception e) {
            throw new RuntimeException(
                    "Invalid tag name (" + fieldName + ") ex: Q01-01");
        }
    }

    /**
     * Returns true if the processed tag is a simple field. If it is, tuns on the
     * flag to start character processing.
     *
     * @return true if the current field is regular. False if there is not a
     *         setter with its name (like simcontent or list
     *
     */
    protected boolean processedStartSimpleField(String name) {
        // Uses the declared type of the table field, not the runtime class of its value.
        Class tableClass = table.getType();
        String methodName = SETTER_PREFIX + name;

        try {
            // The parameter type comes from the first declared method with that name, so overloads
            // beyond it are not considered.
            setter = tableClass.getMethod(methodName, new Class[] { this
                    .getMethodParameterClass(tableClass, methodName) });
            // numeric fields carry their fraction digits in a companion field
            if (!setter.getParameterTypes()[0].isAssignableFrom((dateTimeClass == null ? dateTimeClass = loadClass("pt.opensoft.util.DateTime")
                    : dateTimeClass))
                    && !setter.getParameterTypes()[0]
                            .isAssignableFrom(String.class)) {
                // Only numeric setters look for a digit-count field, named f plus the field name
                // plus FractionDigits.
                fractionDigits = tableClass.getField(FIELD_PREFIX + name
                        + FRACTION_DIGITS_SUFIX);
            }
        } catch (SecurityException e) {
            throw new RuntimeException("Unable to access method " + methodName
                    + " for security reasons.");
        } catch (NoSuchMethodException e) {
            // No setter means the field is not simple, and startElement then treats it as a list.
            return false;
        } catch (NoSuchFieldException e) {
            // doesnt need to have fractios decimal digits field
            fractionDigits = null;
        }
        // Text collection starts only after a setter has been found.
        buffer = new StringBuffer();
        return true;
    }

    /**
     * Processes a list field, reading the ArrayList held by the current table.
     *
     */
    protected void processStartListField(String name) {
        // Reads the list object from the table's field l plus the name and records the line class
        // as a nested class of the table's runtime class. For example, table class T and field
        // Q02_03 give T$Line_Q02_03.
        Class tableClass = null;
        Object tableObj = null;

        try {
            tableClass = table.getType();
            listField = tableClass.getField(LIST_PREFIX + name);
            tableObj = table.get(data); // obtain the instance of the table that
                                        // contains
                                        // the list
            listInstance = listField.get(tableObj);

            lineClassName = tableObj.getClass().getName() + "$" + "Line_"
                    + name;

            // Only ArrayList values are accepted, because rows are appended and read back by
            // index.
            if (!(listInstance instanceof ArrayList)) {
                throw new IllegalArgumentException("Invalid List type!");
            }
            lineMethods = new LineMethods();
            // Both caches are built after lineClassName is set, since their constructors load that
            // class.
            lineFields = new LineFields();
            processingAnArrayList = true;
        } catch (Exception e) {
            throw new RuntimeException(
                    "Invalid tag name (" + name + ") ex: Q01-01");
        }
    }

    /**
     * Replaces every '-', not just the first.
     */
    private String normalizeQName(String name) {
        return name.replace(ORIGINAL_SEPARATOR, INTERNAL_SEPARATOR);
    }

    /**
     * getDeclaredMethods ignores inherited methods, so a setter declared only in a superclass is
     * not found here and the result is null.
     */
    private Class getMethodParameterClass(Class clazz, String methodName) {
        Method[] methods = clazz.getDeclaredMethods();

        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(methodName)) {
                return methods[i].getParameterTypes()[0];
            }
        }
        return null;
    }

    /**
     * Maps each public method whose name starts with setF, inherited ones included, to the method
     * itself. When two methods share a name, the one listed later replaces the earlier.
     */
    private class LineMethods {
        private java.util.Map methods = null;

        public LineMethods() {
            reset();

            if (lineClassName != null) {
                Class lineClass;
                try {
                    lineClass = Class.forName(lineClassName);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("Invalid tag format for tag "
                            + lineClassName);
                }
                methods = new TreeMap();
                Method[] allMethods = lineClass.getMethods();
                for (int i = 0; i < allMethods.length; i++) {
                    Method methodFromList = allMethods[i];
                    if (methodFromList.getName().startsWith(SETTER_PREFIX)) {
                        methods.put(methodFromList.getName(), methodFromList);
                    }
                }
            }
        }

        public Method getMethod(String methodName) {
            return (Method) methods.get(methodName);
        }

        public void reset() {
            methods = null;
        }
    }

    /**
     * Maps each public field whose name ends in FractionDigits, so numeric columns can look up
     * their digit count by name.
     */
    private class LineFields {
        private java.util.Map fields = null;

        public LineFields() {
            reset();

            if (lineClassName != null) {
                Class lineClass;
                try {
                    lineClass = Class.forName(lineClassName);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("Invalid tag format for tag "
                            + lineClassName);
                }
                fields = new TreeMap();
                Field[] allFields = lineClass.getFields();
                for (int i = 0; i < allFields.length; i++) {
                    Field field = allFields[i];
                    // Fields without the suffix are left out, so getField returns null for any
                    // other name.
                    if (field.getName().endsWith(FRACTION_DIGITS_SUFIX)) {
                        fields.put(field.getName(), field);
                    }
                }
            }
        }

        public Field getField(String fieldName) {
            return (Field) fields.get(fieldName);
        }

        public void reset() {
            fields = null;
        }
    }

    // lazily loaded classes used for setter parameter type checks
    static Class dateTimeClass;

    /**
     * Turns a missing class into NoClassDefFoundError and keeps the original exception as its
     * cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError()
                    .initCause(e);
        }
    }

}
