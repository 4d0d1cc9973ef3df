/*
 * Helpers used while generating code from JDOM descriptor elements. They adjust the case of names,
 * map a field's "type" and "length" attributes to a Java type name, and map that name to its
 * wrapper or simple class name. They also test structures for line mappings or numeric types, and
 * check a year. None of the methods keep state.
 */
package pt.opensoft.tools;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import pt.opensoft.util.StringUtil;

@SuppressWarnings("unchecked")
public class ToolsUtil {
    /**
     * Capitalises only the first character, e.g. "name" becomes "Name"; an empty string fails in
     * charAt(0).
     */
    public String firstToUp(String val) {
        return new StringBuffer().append(new String("" + val.charAt(0)).toUpperCase())
                .append(val.substring(1))
                .toString();
    }

    public String allToUp(String val) {
        return val.toUpperCase();
    }

    public String firstToLow(String val) {
        return new StringBuffer().append(new String("" + val.charAt(0)).toLowerCase())
                .append(val.substring(1))
                .toString();
    }


    /**
     * Character and filler fields become String, date fields become DateTime, and numeric or
     * calculated fields are sized by their digit count.
     */
    public String getType(Element fieldElement) {
        if (fieldElement.getAttributeValue("type").equals("C")) {
            return "String";
        } else if (fieldElement.getAttributeValue("type").equals("D")) {
            return "pt.opensoft.util.DateTime";
        } else if (fieldElement.getAttributeValue("type").equals("Filler")) {
            return "String";
        } else if (fieldElement.getAttributeValue("type").equals("N")
                || fieldElement.getAttributeValue("type").equals("Calc")) {

            // The narrowest type whose maximum holds that many digits is chosen: byte (max 127)
            // fits 2, short (max 32767) fits 4, and int is used up to 8. For example, length 6
            // gives int and length 12 gives long. A non-numeric length throws
            // NumberFormatException.
            switch (Integer.parseInt(fieldElement.getAttributeValue("length"))) {
                case 1:
                case 2:
                    return "byte";
                case 3:
                case 4:
                    return "short";
                case 5:
                case 6:
                case 7:
                case 8:
                    return "int";
                default:
                    return "long";
            }

        } else {
            // Any other type value, including one of a different case such as "c", stops
            // generation with the field id in the message.
            throw new RuntimeException("Invalid type for field " + fieldElement.getAttributeValue("id") + ":" + fieldElement.getAttributeValue("type"));
        }
    }

    /**
     * Reverses getType's output into the class name used for boxed values; the DateTime package is
     * dropped, and an unrecognised type yields an empty string.
     */
    public String classOfType(String type) {
        if (type.equals("short")) {
            return "Short";
        } else if (type.equals("int")) {
            return "Integer";
        } else if (type.equals("long")) {
            return "Long";
        } else if (type.equals("byte")) {
            return "Byte";
        } else if (type.equals("String")) {
            return "String";
        } else if (type.equals("pt.opensoft.util.DateTime")) {
            return "DateTime";
        }
        return "";
    }

    /**
     * Only direct "field" children are scanned, and the scan stops at the first mapping with a
     * "line" attribute; a structure with no fields gives false.
     */
    public boolean hasLines(Element structElement) {
        List fields = structElement.getChildren("field");

        for (Iterator iterator = fields.iterator(); iterator.hasNext();) {
            Element field = (Element) iterator.next();
            if (field.getChild("mapping") != null
                    && field.getChild("mapping").getAttributeValue("line") != null) {

                return true;
            }
        }
        return false;
    }

    public boolean isNumeric(Element structElement) {
        String type = structElement.getAttributeValue("type");
        // Accepts both the descriptor codes ("N", "Calc") and the primitive names getType returns.
        if (!StringUtil.isEmpty(type) && (type.equals("N") || type.equals("Calc") || type.equals("byte") || type.equals("short") || type.equals("int") || type.equals("long"))) {
            return true;
        }
        return false;
    }

    public static boolean isValidYear(short year) {
        // The comparison is strict, so 1900 itself is rejected while 1901 is accepted.
        if (year > 1900) {
            return true;
        }
        return false;
    }

}
