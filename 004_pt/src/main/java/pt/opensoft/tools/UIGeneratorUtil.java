/*
 * Helper methods that turn JDOM field descriptions into pieces of Java source text. Field type
 * codes C, D and N (with a length) map to Java type names. Comma lists can be split or searched,
 * and fields or options are looked up by id. Expressions holding #id# references are rewritten
 * into Java that reads values from data, line or table objects. No instance state is kept, so the
 * methods can be called in any order.
 */
package pt.opensoft.tools;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Element;

import pt.opensoft.util.StringUtil;

public class UIGeneratorUtil {

	/**
	 * Uppercases only the first character and appends the rest, so "name" becomes "Name"; an empty
	 * string makes charAt(0) throw StringIndexOutOfBoundsException.
	 */
	public String firstToUp(String s) {
		return new String(""+s.charAt(0)).toUpperCase() + s.substring(1);
	}

	public String allToUp(String s) {
		return s.toUpperCase();
	}

	public String firstToLow(String s) {
		return new String(""+s.charAt(0)).toLowerCase() + s.substring(1);
	}

	// Maps the field's type and length attributes to a Java type name
	public String getType(Element field) {
		if (field.getAttributeValue("type").equals("C")) {
			return "String";
		}
		if (field.getAttributeValue("type").equals("D")) {
			return "pt.opensoft.util.DateTime";
		}
		if (field.getAttributeValue("type").equals("N")) {
			// The length attribute counts digits. Lengths 1–2 give byte, 3–4 short, 5–8 int, and
			// anything else (including 0 or negative) long; for example, length 6 gives int. A
			// missing or non-numeric length throws NumberFormatException.
			int length = Integer.parseInt(field.getAttributeValue("length"));
			switch (length) {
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
		}
		// Reached for any type code other than C, D or N.
		throw new RuntimeException("Invalid type for field "+ field.getAttributeValue("id") +":"+ field.getAttributeValue("type"));
	}

	/**
	 * Returns the wrapper class name for a primitive type name; the DateTime name from getType, or
	 * any unknown type, gives an empty string.
	 */
	public String classOfType(String type) {
		if (type.equals("short")) return "Short";
		if (type.equals("int")) return "Integer";
		if (type.equals("long")) return "Long";
		if (type.equals("byte")) return "Byte";
		if (type.equals("String")) return "String";
		return "";
	}

	/**
	 * StringTokenizer skips empty tokens and does not trim, so "a,,b" yields a and b, and "a, b"
	 * yields a and " b".
	 */
	public Enumeration tokenizer(String list) {
		Vector v = new Vector();
		for (StringTokenizer tkr = new StringTokenizer(list, ","); tkr.hasMoreTokens();) {
			v.add(tkr.nextToken());
		}
		return v.elements();
	}

	/**
	 * Compares elem exactly against each untrimmed token, so "b" is not found in "a, b".
	 */
	public boolean isIn(String elem, String list) {
		for (StringTokenizer tkr = new StringTokenizer(list, ","); tkr.hasMoreTokens();) {
			if (elem.equals(tkr.nextToken())) return true;
		}
		return false;
	}

	public boolean hasSufix(String text, String suf) {
		return text.endsWith(suf);
	}

	public boolean isCalculator(String fid) {
		return fid.equals("MoneyWithCalculator_Field");
	}

	public String replaceSpaces(String text) {
		return text.replace(' ', '_');
	}

	/**
	 * Only elements whose tag name ends in "Field" are checked, and the first one with a matching
	 * id is returned; null means no match.
	 */
	public Element getField(List fieldsDom, String fieldId) {
		for (Iterator iterator = fieldsDom.iterator(); iterator.hasNext();) {
			Element fieldDom = (Element) iterator.next();
			if (hasSufix(fieldDom.getName(), "Field")) {
				if (fieldDom.getAttributeValue("id").equals(fieldId))
					return fieldDom;
			}
		}
		return null;
	}

	public Element getFieldOption(List options, String optId) {
		for (Iterator iterator = options.iterator(); iterator.hasNext();) {
			Element option = (Element) iterator.next();
			if (option.getAttributeValue("id").equals(optId))
				return option;
		}
		return null;
	}

	/**
	 * A non-empty type attribute decides the result alone, so type "D" gives false even on a
	 * Numeric_Field tag. The tag-name list is used only when type is empty or absent.
	 */
	public boolean isNumeric(Element field) {
		String type = field.getAttributeValue("type");
		if (!StringUtil.isEmpty(type)) {
			if (type.equals("N") || type.equals("byte") || type.equals("short") || type.equals("int") || type.equals("long"))
				return true;
		} else {
			String name = field.getName();
			if (name.equals("Byte_Field")) {
				return true;
			}
			else if (name.equals("DropDown_Field")) {
				return true;
			}
			else if (name.equals("Money_Field")) {
				return true;
			}
			else if (name.equals("MoneyWithCalculator_Field")) {
				return true;
			}
			else if (name.equals("NIF_Field")) {
				return true;
			}
			else if (name.equals("Numeric_Field")) {
				return true;
			}
			else if (name.equals("Percent_Field")) {
				return true;
			}
			else if (name.equals("ShortSpinner_Field")) {
				return true;
			}
			else if (name.equals("Radio_Field")) { //Atenção ao comportamento do parseBehaviourExpression!!
				return true;
			}
			else if (name.equals("Group_Field")) { //Atenção ao comportamento do parseBehaviourExpression!!
				return true;
			}
			else if (name.equals("Column")) { //Atenção ao comportamento do parseBehaviourExpression!!
				return true;
			}
		}
		return false;
	}

	// Replaces each #id# reference with a guarded read of the field, defaulting to 0
	public String parseBehaviourExpression(String exp) {
		// Each pass rewrites one #id# pair and the result has no '#', so the loop ends once every
		// '#' has been paired. For example, "#10#+#11#" becomes
		// "(data.hasF10?data.getF10():0)+(data.hasF11?data.getF11():0)".
		while(exp.indexOf('#') != -1) {
			exp = Pattern.compile("#([^#]*)#").matcher(exp).replaceFirst("(data.hasF$1?data.getF$1():0)");
		}
		return exp;
	}

	/**
	 * Same pairing rule as parseBehaviourExpression, but the values are read from line instead of
	 * data.
	 */
	public String parseLineBehaviourExpression(String exp) {
		while(exp.indexOf('#') != -1) {
			exp = Pattern.compile("#([^#]*)#").matcher(exp).replaceFirst("(line.hasF$1?line.getF$1():0)");
		}
		return exp;
	}

	public String parseCrosstableBehaviourExpression(String exp) {
		StringBuffer res = new StringBuffer();
		Matcher m = Pattern.compile("#([^#]*)#").matcher(exp);
		// Each reference must hold at least three dot-separated parts, form.table.field. Reference
		// i produces a block that declares somai and adds the field's value from every table
		// returned for form.table.
		for (int i = 1; m.find(); i++) {
			String referenceString = m.group(1);
			String[] parts = referenceString.split("\\.");
			String form = parts[0];
			String tableId = parts[1];
			String field = parts[2];

			res.append("int soma"+i+" = 0;");
			res.append("java.util.List anexoTableList"+i+" = parent.getTables(\""+form+"."+tableId+"\");\n");
			res.append("if (anexoTableList"+i+" != null) {\n");
			res.append("\tfor (java.util.Iterator iterator = anexoTableList"+i+".iterator(); iterator.hasNext(); ) {\n");
			String anexoTableFieldClass = "pt.prirotia.taxClient.ui.irs.v2004."+form+".UITable_"+tableId; 
			String anexoTableFieldVar = form+"t"+tableId+"f"+field;
			res.append("\t\t"+anexoTableFieldClass+" "+anexoTableFieldVar+" = ("+anexoTableFieldClass+") iterator.next();\n");
			res.append("\t\tif("+anexoTableFieldVar+" != null) \n");
			res.append("\t\t\t"+"soma"+i+" += "+anexoTableFieldVar+".f"+field+".getValue();\n");
			res.append("\t}\n");
			res.append("}\n");
		}

		// Replaces the references left to right, matching the order in which the loop above
		// numbered them. So "#A.T1.5#*2" ends as "soma1*2" after soma1's block.
		int i=1;
		while(exp.indexOf('#') != -1) {
			exp = Pattern.compile("#([^#]*)#").matcher(exp).replaceFirst("soma"+i);
			i++;
		}

		res.append(exp);
		return res.toString();
	}

	/**
	 * Each GroupCol child becomes a ColumnGroupModel constructor call built from its desc and the
	 * comma-joined ids of its children. For example, desc "Total" with ids 1 and 2 gives new
	 * ColumnGroupModel("Total","1,2"); the calls are joined with ", ".
	 */
	public String parseColumnGroupArgs(Element element) {
		List groupFields = element.getChildren("GroupCol");
		StringBuffer args = new StringBuffer();
		String desc;
		String ids;
		for (Iterator iterator = groupFields.iterator(); iterator.hasNext();) {
			Element groupCol = (Element) iterator.next();
			desc = groupCol.getAttributeValue("desc");
			ids = "";
			for (Iterator iter = groupCol.getChildren().iterator(); iter.hasNext();) {
				Element fCol = (Element) iter.next();
				ids+=fCol.getAttributeValue("id");
				if (iter.hasNext()) ids+=",";
			}
			args.append("new ColumnGroupModel(\""+desc+"\",\""+ids+"\")");
			if (iterator.hasNext()) args.append(", ");
		}
  		return args.toString();
	}

	/**
	 * Drops the last dot-separated segment, so "a.b.c" gives "a.b"; a string with no dot makes
	 * substring throw.
	 */
	public final String removeUltimoPackage(String p) {
		return p.substring(0, p.lastIndexOf('.'));
	}
}
