/*
 * Writes declaration forms to XML by reflection over their fields, using naming conventions
 * instead of explicit mappings. write emits a root element with namespace and schema attributes,
 * then one element per form. Inside each form it writes every public field whose name starts with
 * 't', treated as a table. In a table, a list field becomes a list element holding one row element
 * per non-empty row, and any other field becomes a single element. Numbers are kept as longs
 * beside a "hasF" presence flag and a "FractionDigits" scale, and are read through the matching
 * "getF" getter.
 */
package pt.prirotia.taxClient.v2008.modelo37.filereader;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pt.opensoft.io.WriterAppender;
import pt.opensoft.text.Base64Encoder;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.NumberUtil;
import pt.opensoft.util.StringUtil;
import pt.opensoft.xml.XmlRenderer;
import pt.opensoft.xml.XmlUtil;

public class XmlWriter extends DefaultHandler
{
    public final static String YEAR = "2008";

    public final static String DEFAULT_NAMESPACE = "xmlns=\"http://www.dgci.gov.pt/";

    public final static String XSI_NAMESPACE = "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"";

    public final static String SCHEMA_LOCATION = "xsi:schemaLocation=\"http://www.dgci.gov.pt/";

    public final static char TABLE_PREFIX = 't';

    public final static char FIELD_PREFIX = 'f';

    /**
     * Prefix of the flag that says whether a numeric field holds a value: field fQ02_Ano pairs
     * with hasFQ02_Ano, fQ02_AnoFractionDigits and getFQ02_Ano().
     */
    public final static String NUMERIC_FIELD_PREFIX = "hasF";

    private final static String FRACTION_DIGITS_SUFIX = "FractionDigits";

    private final static String GETTER_PREFIX = "getF";

    private final static String LIST_PREFIX = "l";

    /**
     * Removed from list element names to build row names; unlike the constants above, it can be
     * changed by a setter.
     */
    private String LIST_SUFFIX = "-lista";

    private String ROW_SUFFIX = "-linha";

    private final static String ERRORS_FIELD = "errors";

    private final static char DECIMAL_SEPARATOR = '.';

    /**
     * When true, each row element gets numero set to its 1-based position in the list.
     */
    private boolean numberedList = false;

    /**
     * Writes the header, each form in list order and the footer, then resets the renderer and
     * closes the appender. The year argument becomes the root element name and the schema file
     * name.
     */
    public void write(WriterAppender writer, List formsList, String year, Map attributes)
            throws IOException, SAXException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, NoSuchFieldException
    {
        XmlStreamRenderer xmlRenderer = new XmlStreamRenderer(writer);
        xmlRenderer.init();

        writeHeader(xmlRenderer, year, attributes);
        for (int i = 0; i < formsList.size(); i++)
        {
            writeForm(xmlRenderer, formsList.get(i));
        }
        writeFooter(xmlRenderer, year);

        xmlRenderer.reset();
        writer.close();
    }

    private void writeHeader(XmlStreamRenderer xmlStreamRenderer, String year, Map attributes)
    {
        final StringBuffer tagName = new StringBuffer();
        tagName.append(DEFAULT_NAMESPACE).append(YEAR).append("/").append(year).append("\" ");
        tagName.append(XSI_NAMESPACE).append(" ");
        tagName.append(SCHEMA_LOCATION).append(YEAR).append("/").append(year).append(" ").append(year).append(".xsd\" ");
        for (Iterator iterator = attributes.keySet().iterator(); iterator.hasNext();)
        {
            final String name = (String) iterator.next();
            tagName.append(name).append("=\"").append(attributes.get(name)).append("\" ");
        }

        // A forma do ficheiro é que pode usar o namespace xsi de XML Schema. Tem que ser
        // a primeira tag.
        xmlStreamRenderer.startTag(year, tagName.toString(), true);
    }

    /**
     * The element name comes from the form's public getName() method; a form without that method
     * raises NoSuchMethodException.
     */
    private void writeForm(XmlStreamRenderer xmlStreamRenderer, Object formO)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, NoSuchFieldException
    {
        Class formClass = formO.getClass();
        String formName = (String) formClass.getMethod("getName", new Class[] { }).invoke(formO, new Object[] { });
        xmlStreamRenderer.startTag(formName, true);
        Field fdTables[] = formClass.getFields();
        for (int i = 0; i < fdTables.length; i++)
        {
            Field table = fdTables[i];
            // Only public fields whose name starts with 't' count as tables; every other form
            // field is left out.
            char currChar = table.getName().charAt(0);
            if (currChar == TABLE_PREFIX)
            {
                writeTable(table, formO, xmlStreamRenderer);
            }
        }
        xmlStreamRenderer.endTag(formName);
    }

    /**
     * Walks the fields declared on the field's declared type, so fields inherited from a
     * superclass are not written.
     */
    private void writeTable(Field table, Object tableContainerObject, XmlStreamRenderer xmlStreamRenderer) throws IllegalAccessException,
            NoSuchMethodException, NoSuchFieldException, InvocationTargetException
    {
        Object tableObject = table.get(tableContainerObject);

        final Field[] fieldsDeclared = table.getType().getDeclaredFields();
        for (int j = 0; j < fieldsDeclared.length; j++)
        {
            Field column = fieldsDeclared[j];
            if (Modifier.isTransient(column.getModifiers()))
                continue; // nao e campo da declaracao (ex: a base das correccoes)
            if (isListField(column))
            {
                writeListField(xmlStreamRenderer, column, tableObject);
            }
            else
            {
                writeSimpleField(xmlStreamRenderer, column, tableObject);
            }
        }
    }

    private boolean isListField(Field column)
    {
        return List.class.isAssignableFrom(column.getType());
    }

    /**
     * Writes one element named by getFieldName with the escaped value, or nothing when the value
     * is null; the result is always false.
     */
    private boolean writeSimpleField(XmlStreamRenderer xmlStreamRenderer, Field column, Object tableObject) throws IllegalAccessException,
            NoSuchMethodException, NoSuchFieldException, InvocationTargetException
    {
        String fieldName = column.getName();

        String value = getSimpleFieldValue(column, tableObject);
        if (value != null)
        {
        	xmlStreamRenderer.tag(getFieldName(fieldName), null, XmlUtil.escapeElementEntities(value));
        }

        return false;
    }

    private boolean writeListField(XmlStreamRenderer xmlStreamRenderer, Field listField, Object tableObject) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException, NoSuchFieldException
    {
        String listFieldName = listField.getName();
        // Any list whose name contains "errors" is skipped.
        if (listFieldName.indexOf(ERRORS_FIELD) != -1) // evitar a tabela da área temporária!
            return false;

        Object listFieldO = listField.get(tableObject);
        // Only an ArrayList is written; a null list or any other List class produces no output.
        if (listFieldO instanceof ArrayList)
        {
            ArrayList rowsList = (ArrayList) listFieldO;
            // The leading "l" is dropped and '_' becomes '-', so lQ06_01 gives list tag Q06-01
            // and, with Modelo37File's suffix "-l", row tag Q06-01-l.
            String name = listFieldName.substring(LIST_PREFIX.length()).replace('_', '-');
            // Stays true until the first non-empty row, so the list element opens late and a list
            // of only empty rows writes no list element.
            boolean sequenceListTag = true;

            final String listTagName = name;
            name = StringUtil.replace(name, LIST_SUFFIX, ""); // retirar
            // o sufixo
            // -lista
            final String rowTagName = name + ROW_SUFFIX;

            for (int index = 0; index < rowsList.size(); index++)
            {
                Object row = rowsList.get(index);
                Class rowClass = row.getClass();
                // Every row class must have a public isEmpty() method.
                Method isEmptyMethod = rowClass.getMethod("isEmpty", new Class[] { });
                boolean isEmptyRow = ((Boolean) isEmptyMethod.invoke(row, new Object[] {}));

                // Numbering uses index + 1 over the whole list, empty rows included, so after an
                // empty second row the next row gets numero="3".
                if (!isEmptyRow)
                {
                    if (sequenceListTag)
                    {
                        xmlStreamRenderer.startTag(listTagName);
                        sequenceListTag = false;
                    }
                    // para listas de linhas com numeração
                    if (isNumberedList())
                        xmlStreamRenderer.startTag(rowTagName, "numero=\"" + (index + 1) + "\"");
                    else
                        xmlStreamRenderer.startTag(rowTagName);
                    isEmptyRow = false;
                }

                final Field[] column = rowClass.getDeclaredFields();
                for (int col = 0; col < column.length; col++)
                {
                    writeListColumn(rowClass, column[col], row, xmlStreamRenderer);
                }
                if (!isEmptyRow)
                    xmlStreamRenderer.endTag(rowTagName);
            }
            // Closes the list element only if it was opened.
            if (!sequenceListTag)
                xmlStreamRenderer.endTag(listTagName);
        }
        return false;
    }

    /**
     * Presence flags and scale fields are skipped. For any other column, the code looks for a
     * public hasF field named after the column without its first character. If that field exists,
     * a value is written only when the flag is true, formatted from the getF getter and the
     * column's FractionDigits field. If it does not exist, the NoSuchFieldException is ignored and
     * the column's own field is written.
     */
    private void writeListColumn(Class rowClass, Field column, Object row,
            XmlStreamRenderer xmlStreamRenderer) throws IllegalAccessException,
            InvocationTargetException, NoSuchFieldException, NoSuchMethodException
    {
        Field currField = null;
        String columnName = column.getName();
        if (columnName.indexOf(NUMERIC_FIELD_PREFIX) != -1
                || columnName.indexOf(FRACTION_DIGITS_SUFIX) != -1)
            return;
        String fieldName = columnName.substring(1);
        try
        {
            currField = rowClass.getField(NUMERIC_FIELD_PREFIX + fieldName);
            if (currField.getBoolean(row))
            	//-- To avoid calling column.get(row)on a numberic field
                {
                Method mGetter = rowClass.getMethod(GETTER_PREFIX + fieldName, new Class[] {});

                Object fieldValue = mGetter.invoke(row, new Object[0]);
                Object fieldFractionDigits = rowClass.getField(columnName + FRACTION_DIGITS_SUFIX).get(row);
                String fieldStringValue = NumberUtil.toXSDNumericType(Long.parseLong(fieldValue.toString()),
                        Integer.parseInt(fieldFractionDigits.toString()), DECIMAL_SEPARATOR);
                xmlStreamRenderer.tag(fieldName.replace('_', '-'), null, fieldStringValue);
            }
        }
        catch(NoSuchFieldException e)
        {
        }

        // currField stays null only when no hasF field exists; a false flag leaves it set, so an
        // unset numeric column writes nothing.
        if (currField == null)
        {
            // This path needs the column to be public and to hold a String; otherwise getField or
            // the cast fails.
            Object value = rowClass.getField(columnName).get(row);
            if (value != null)
            {
                xmlStreamRenderer.tag(fieldName.replace('_', '-'), null,XmlUtil.escapeElementEntities((String) value));
            }
        }
    }

    /**
     * Returns the text for a table field that is not a list, or null when nothing should be
     * written. Public fields are written as held: DateTime through formatDate, byte arrays as
     * Base64, anything else through toString. Non-public fields are treated as scaled numbers and
     * need a public hasF flag, a FractionDigits field and a getF getter.
     */
    private String getSimpleFieldValue(Field field, Object tableObject)
            throws NoSuchMethodException, IllegalAccessException,
            InvocationTargetException, NoSuchFieldException
    {
        String fieldName = field.getName();
        Class tabClass = tableObject.getClass();

        if (fieldName.indexOf(NUMERIC_FIELD_PREFIX) != -1
                || fieldName.indexOf(FRACTION_DIGITS_SUFIX) != -1)
        {
            return null;
        }

        if (Modifier.isPublic(field.getModifiers()))
        {
            Object value = field.get(tableObject);
            if (value == null) {
                return null;
            } else if  (value instanceof DateTime) {
                return ((DateTime)value).formatDate();
            } else if  (value instanceof byte[]) {
                return Base64Encoder.encodeBuffer((byte[])value);
            } else {
                return value.toString();
            }
        } else {
            Field fieldHasF = tabClass.getField(NUMERIC_FIELD_PREFIX + fieldName.substring(1));
            Object fieldHasFM = fieldHasF.get(tableObject);
            Field fieldF = tabClass.getField(fieldName + FRACTION_DIGITS_SUFIX);
            Object fieldFractionDigits = fieldF.get(tableObject);

            // The flag is compared by its text, so an unset number gives null and no element.
            if (fieldHasFM.toString().equals("false") ) {
                return null;
            } else {
                Method methodeF = tabClass.getMethod(GETTER_PREFIX + fieldName.substring(1), new Class[] {});
                Object fieldMStringValue = methodeF.invoke(tableObject, new Object[0]);
                String fieldFractionDigitsString = fieldFractionDigits.toString();
                // The getter result is parsed with Long.parseLong and the scale with
                // Integer.parseInt, so both must print as integers.
                return NumberUtil.toXSDNumericType(Long.parseLong(fieldMStringValue.toString()), Integer.parseInt(fieldFractionDigitsString), DECIMAL_SEPARATOR);
            }
        }
    }

    /**
     * Drops "hasF" when the name contains it, otherwise drops the first character, then maps '_'
     * to '-'; for example fQ01_Declarante becomes Q01-Declarante.
     */
    private String getFieldName(String name)
    {
        if (name.indexOf(NUMERIC_FIELD_PREFIX) != -1)
            return name.substring(NUMERIC_FIELD_PREFIX.length()).replace('_', '-');
        else
            return name.substring(1).replace('_','-');
    }

    /**
     * Closes the root element that writeHeader opened under the same name.
     */
    private void writeFooter(XmlStreamRenderer xmlStreamRenderer, String year)
    {
        xmlStreamRenderer.endTag(year);
    }

    /**
     * Binds XmlRenderer to a WriterAppender without adding any behaviour.
     */
    class XmlStreamRenderer extends XmlRenderer
    {

        public XmlStreamRenderer(WriterAppender writer)
        {
            super(writer);
        }
    }

    public String getLIST_SUFFIX()
    {
        return LIST_SUFFIX;
    }

    public void setLIST_SUFFIX(String list_suffix)
    {
        LIST_SUFFIX = list_suffix;
    }

    public String getROW_SUFFIX()
    {
        return ROW_SUFFIX;
    }

    /**
     * Modelo37File sets "-l" here before calling write.
     */
    public void setROW_SUFFIX(String row_suffix)
    {
        ROW_SUFFIX = row_suffix;
    }

    public boolean isNumberedList()
    {
        return numberedList;
    }

    public void setNumberedList(boolean numberedList)
    {
        this.numberedList=numberedList;
    }

}
