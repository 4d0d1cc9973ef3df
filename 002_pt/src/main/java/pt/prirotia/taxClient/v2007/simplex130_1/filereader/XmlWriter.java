/*
 * Writes a list of form objects to XML by reflection, using the element names the reader expects.
 * writeDocument emits a root element with namespace, schema and caller attributes, then one
 * element per form named by its getName result, with an id attribute for Identifiable forms. Each
 * public field starting with 't' is expanded into child elements from its declared fields. List
 * fields become a wrapper element around line elements, and numeric values are converted from
 * longs using their fraction-digit fields. Null values, unset numerics and empty ArrayList lines
 * are omitted.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.filereader;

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

import pt.prirotia.taxClient.v2007.simplex130_1.util.Identifiable;
import pt.prirotia.taxClient.v2007.simplex130_1.util.MemoryBoundedList;
import pt.opensoft.io.WriterAppender;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.NumberUtil;
import pt.opensoft.util.StringUtil;

/**
 * Write objects' values to XML.
 */
public class XmlWriter extends DefaultHandler {

	/**
	 * The renderer must be initialized before the root tag, and the document ended and the
	 * appender flushed only after the root tag closes.
	 */
	public void writeDocument(WriterAppender appender, ArrayList list, String rootTag, Map attrs) throws IOException,
			SAXException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, NoSuchFieldException {
		XmlStreamRenderer renderer = new XmlStreamRenderer(appender);
		renderer.init();
		writeRootTag(renderer, rootTag, attrs);

		for (int i = 0; i < list.size(); i++) {
			writeObject(renderer, list.get(i));
		}
		closeTag(renderer, rootTag);

		renderer.endDocument();
		appender.flush();
	}

	private void writeRootTag(XmlStreamRenderer renderer, String rootTag, Map attrs) {
		StringBuffer rootAttributes = new StringBuffer();
		// Namespace and schemaLocation derive from rootTag; a rootTag of "simplex" points at
		// "Simplex.xsd". Caller attributes are appended as their toString values.
		rootAttributes.append("xmlns=\"http://www.dgci.gov.pt/").append("2007").append("/").append(rootTag).append("\" ");
		rootAttributes.append("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"").append(" ");
		rootAttributes.append("xsi:schemaLocation=\"http://www.dgci.gov.pt/").append("2007").append("/").append(rootTag).append(" ")
				.append(Character.toUpperCase(rootTag.charAt(0))).append(rootTag.substring(1)).append(".xsd\" ");
		Iterator iter = attrs.keySet().iterator();
		while (iter.hasNext()) {
			String attrName = (String) iter.next();
			rootAttributes.append(attrName).append("=\"").append(attrs.get(attrName)).append("\" ");
		}
		renderer.startTag(rootTag, rootAttributes.toString(), true);

	}

	private void writeObject(XmlStreamRenderer renderer, Object form) throws NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, NoSuchFieldException {
		Class objectClass = form.getClass();
		String identifier = null;
		String extraAttrs = "";
		if (form instanceof Identifiable) {
			Identifiable idForm = (Identifiable) form;
			identifier = idForm.getIdentifier();
			extraAttrs += "id=\"" + identifier + "\"";
		}
		// Every form must expose a public no-argument getName, whose result becomes the element
		// name.
		Method getNameMethod = objectClass.getMethod("getName", new Class[] {});
		String formName = (String) getNameMethod.invoke(form, new Object[] {});
		if (identifier != null) {
			renderer.startTag(formName, extraAttrs, true);
		} else {
			renderer.startTag(formName, true);
		}
		Field[] classFields = objectClass.getFields();
		for (int i = 0; i < classFields.length; i++) {
			Field tagField = classFields[i];
			// Only public fields starting with 't' are treated as field groups.
			if (tagField.getName().charAt(0) == 't') {
				writeFields(tagField, form, renderer);
			}
		}

		renderer.endTag(formName);

	}

	private void writeFields(Field tagField, Object form, XmlStreamRenderer renderer) throws IllegalAccessException,
			NoSuchMethodException, NoSuchFieldException, InvocationTargetException {
		Object stage = tagField.get(form);
		Class typeClass = tagField.getType();
		// Declared fields of the group's declared type, private ones included; each is routed by
		// whether its type is a List.
		Field[] fields = typeClass.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			if (isListField(field)) {
				writeListField(renderer, field, stage);
			} else {
				writeSimpleField(renderer, field, stage);
			}
		}
	}

	private boolean isListField(Field field) {
		Class clazz = field.getType();
		return List.class.isAssignableFrom(clazz);
	}

	private boolean writeSimpleField(XmlStreamRenderer renderer, Field field, Object stage) throws IllegalAccessException,
			NoSuchMethodException, NoSuchFieldException, InvocationTargetException {
		String fieldName = field.getName();
		String value = fieldValueText(field, stage);
		if (value != null) {
			renderer.writeElement(toXmlName(fieldName), null, value);
		}
		return false;
	}

	private boolean writeListField(XmlStreamRenderer renderer, Field field, Object form) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException, NoSuchFieldException {
		Object fieldValue = null;
		String rootField = field.getName();
		// Fields whose name contains "errors" are never written.
		if (rootField.indexOf("errors") != -1) {
			return false;
		}
		fieldValue = field.get(form);
		if (fieldValue instanceof ArrayList) {
			ArrayList list = (ArrayList) fieldValue;
			// For example, field "lQ03_lista" gives wrapper "Q03-lista" and line "Q03-linha".
			String rootName = rootField.substring("l".length()).replace('_', '-');
			String lineName = StringUtil.replace(rootName, "-lista", "-linha");
			// The wrapper opens lazily at the first non-empty line, so a list with only empty
			// lines writes nothing.
			boolean start = true;
			boolean wasEmpty = true;
			boolean isEmpty = true;
			for (int i = 0; i < list.size(); i++) {
				Object line = list.get(i);
				Class lineClass = line.getClass();
				wasEmpty = true;
				Method isEmptyMethod = lineClass.getMethod("isEmpty", new Class[] {});
				isEmpty = ((Boolean) isEmptyMethod.invoke(line, new Object[] {})).booleanValue();

				if (!isEmpty) {
					if (start) {
						renderer.startTag(rootName);
						start = false;
					}

					renderer.startTag(lineName);
					wasEmpty = false;
				}
				Field[] fields = lineClass.getDeclaredFields();
				// Empty lines skip field writing entirely.
				for (int j = 0; !isEmpty && j < fields.length; j++) {
					Field internalField = fields[j];
					writeFractionField(lineClass, internalField, line, renderer);
				}
				if (!wasEmpty) {
					renderer.endTag(lineName);
				}
			}
			if (!start) {
				renderer.endTag(rootName);
			}
		}
		// MemoryBoundedList output always includes the wrapper, uses element names from the list
		// and does not check lines for emptiness.
		if (fieldValue instanceof MemoryBoundedList) {
			MemoryBoundedList list = (MemoryBoundedList) fieldValue;
			renderer.startTag(list.getRootElement());
			for (int i = 0; i < list.size(); i++) {
				renderer.startTag(list.getLineElement());
				Object line = list.get(i);
				Class lineClass = line.getClass();
				Field[] fields = lineClass.getDeclaredFields();
				for (int j = 0; j < fields.length; j++) {
					Field internalField = fields[j];
					writeFractionField(lineClass, internalField, line, renderer);
				}
				renderer.endTag(list.getLineElement());
			}
			renderer.endTag(list.getRootElement());
		}
		return false;
	}

	private void writeFractionField(Class lineClass, Field field, Object line, XmlStreamRenderer renderer)
			throws IllegalAccessException, InvocationTargetException, NoSuchFieldException, NoSuchMethodException {
		String fieldName = field.getName();
		// Companion flag and fraction fields are read alongside their value field, never written
		// on their own.
		if (fieldName.indexOf("hasF") != -1 || fieldName.indexOf("FractionDigits") != -1) {
			return;
		}
		// Dropping the first character turns "fValor" into "Valor", which is used for the hasF and
		// getF lookups and as the element name.
		String setterName = fieldName.substring(1);
		Field hasFactionDigitsField = null;
		try {
			hasFactionDigitsField = lineClass.getField("hasF" + setterName);
			// Numeric fields are written only when their hasF flag is true; the getter value must
			// parse as a long and is scaled by the fraction digits.
			if (((Boolean) hasFactionDigitsField.getBoolean(line)).booleanValue()) {
				Method getter = lineClass.getMethod("getF" + setterName, new Class[] {});
				Object intValue = getter.invoke(line, new Object[] {});
				Field fractionDigitsField = lineClass.getField(fieldName + "FractionDigits");
				Object fractionValue = fractionDigitsField.get(line);
				String value = "";
				value = NumberUtil.toXSDNumericType(Long.parseLong(intValue.toString()), Integer.parseInt(fractionValue.toString()), '.');
				renderer.writeElement(setterName.replace('_', '-'), null, value);
			}
		} catch (NoSuchFieldException ex) {
		}
		// A missing hasF field marks the field as non-numeric, and it is then read directly.
		// getField requires it to be public.
		if (hasFactionDigitsField == null) {
			Object value = lineClass.getField(fieldName).get(line);
			if (value != null) {
				if (value instanceof DateTime) {
					renderer.writeElement(setterName.replace('_', '-'), null, ((DateTime) value).formatDate());
				} else {
					renderer.writeElement(setterName.replace('_', '-'), null, value);
				}
			}
		}
	}

	private String fieldValueText(Field field, Object stage) throws NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, NoSuchFieldException {
		String fieldName = field.getName();
		Class lineClass = stage.getClass();
		if (fieldName.indexOf("hasF") != -1 || fieldName.indexOf("FractionDigits") != -1) {
			return null;
		}
		// Public fields are written from their own value. Non-public ones are treated as numeric
		// and need public hasF, FractionDigits and getF companions on the stage class.
		if (Modifier.isPublic(field.getModifiers())) {
			Object value = field.get(stage);
			if (value == null)
				return null;
			if (value instanceof DateTime) {
				DateTime date = (DateTime) value;
				date.format("yyyy-MM-dd");
				return date.toString();
			} else {
				return value.toString();
			}
		}
		Field hasFactionDigitsField = lineClass.getField("hasF" + fieldName.substring(1));
		Object hasFactionDigits = hasFactionDigitsField.get(stage);
		Field fractionDigitsField = lineClass.getField(fieldName + "FractionDigits");
		Object fractionValue = fractionDigitsField.get(stage);
		// A false flag means the value is unset, so no element is written.
		if (hasFactionDigits.toString().equals("false"))
			return null;
		Method getter = lineClass.getMethod("getF" + fieldName.substring(1), new Class[] {});
		Object value = getter.invoke(stage, new Object[] {});
		return NumberUtil.toXSDNumericType(Long.parseLong(value.toString()), Integer.parseInt(fractionValue.toString()), '.');
	}

	private String toXmlName(String fieldName) {
		// Strips the prefix: "fQ01_01" becomes "Q01-01", and a "hasF" prefix drops four characters
		// instead of one.
		if (fieldName.indexOf("hasF") != -1) {
			return fieldName.substring(4).replace('_', '-');
		}
		return fieldName.substring(1).replace('_', '-');
	}

	private void closeTag(XmlStreamRenderer renderer, String rootTag) {
		renderer.endTag(rootTag);
	}

}
