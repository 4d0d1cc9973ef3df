/*
 * Helpers that read field and table elements of a JDOM document and derive strings and flags from
 * them. They change the case of names, map a field's type and length attributes to a Java type
 * name, and map that name to its boxed class name. None of the methods keep state.
 */
package pt.opensoft.tools;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import pt.opensoft.util.StringUtil;

public class ToolsUtil {
    /**
     * Uppercases only the first character, e.g. "name" gives "Name"; an empty string fails at
     * charAt(0).
     */
    public String firstToUp(String str) {
        return new String("" + str.charAt(0)).toUpperCase() + str.substring(1);
    }
    
    public String allToUp(String str) {
        return str.toUpperCase();
    }
    
    public String firstToLow(String str) {
        return new String("" + str.charAt(0)).toLowerCase() + str.substring(1);
    }
    
    /**
     * "C" and "Filler" give String and "D" gives DateTime; a missing type attribute fails on
     * equals, and any other code throws a RuntimeException naming the field's id.
     */
    @SuppressWarnings("unchecked")
    public String getType(Element field) {
        if (field.getAttributeValue("type").equals("C")) {
            return "String";
        } else if (field.getAttributeValue("type").equals("D")) {
            return "pt.opensoft.util.DateTime";
        } else if (field.getAttributeValue("type").equals("Filler")) {
            return "String";
        } else if (field.getAttributeValue("type").equals("N") || field.getAttributeValue("type").equals("Calc")) {
            int length = Integer.parseInt(field.getAttributeValue("length"));
            // Picks the smallest primitive for the digit count: a length of 3 gives short and 9
            // gives long. Zero or negative lengths also fall to long, and a non-numeric length
            // fails in parseInt.
            switch(length) {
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
            throw new RuntimeException("Invalid type for field " + field.getAttributeValue("id") + ":" + field.getAttributeValue("type"));
        }
    }
    
    /**
     * Reverses getType's primitive names into boxed names; any type not listed, e.g. "boolean",
     * yields an empty string.
     */
    public String classOfType(String type) {
        if (type.equals("short")) return "Short";
        if (type.equals("int")) return "Integer";
        if (type.equals("long")) return "Long";
        if (type.equals("byte")) return "Byte";
        if (type.equals("String")) return "String";
        if (type.equals("pt.opensoft.util.DateTime")) return "DateTime";
        return "";
    }
    
    /**
     * True once any field has a mapping child carrying a line attribute; a table without fields
     * gives false.
     */
    @SuppressWarnings("unchecked")
    public boolean hasLines(Element table) {
        List<Element> fields = table.getChildren("field");
        Iterator<Element> iterator = fields.iterator();
        while (iterator.hasNext()) {
            Element field = iterator.next();
            if ((field.getChild("mapping") != null) && (field.getChild("mapping").getAttributeValue("line") != null))
                return true;
        }
        return false;
    }
    
    /**
     * Accepts both the attribute codes N and Calc and the primitive names getType produces; a
     * missing or empty type counts as non-numeric.
     */
    public boolean isNumeric(Element field) {
        String type = field.getAttributeValue("type");
        if (StringUtil.isEmpty(type)) {
            return false;
        } else if (type.equals("N") || type.equals("Calc") || type.equals("byte") || type.equals("short") || type.equals("int") || type.equals("long")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The bound is strict: 1900 fails, 1901 passes.
     */
    public static boolean isValidYear(short year) {
        return year > 1900;
    }

}
