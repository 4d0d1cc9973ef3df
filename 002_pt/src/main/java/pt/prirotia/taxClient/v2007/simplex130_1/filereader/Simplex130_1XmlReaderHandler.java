/*
 * Fills a Declaracao from a streamed XML declaration by mapping element names onto public fields
 * and setF setters of form classes through reflection. Each parser callback arrives with a depth
 * key. A form element instantiates a form class. Its children resolve a group field and then
 * either a scalar setter or a list of lines, and line children are set from buffered text. Text
 * collected between a value's start and end is converted to a date or a fixed-scale number and
 * passed to the setter, and at a form's end the form is stored under its FormId. State such as
 * tagField, setter, listValue and inList is carried from a start event to its matching end, so
 * correct nesting is required.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.filereader;

import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.common.data.FormId;
import pt.prirotia.taxClient.v2007.common.util.XmlProcessorHandler;
import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;
import pt.prirotia.taxClient.v2007.simplex130_1.data.DeclaracaoSimplex130_1Params;
import pt.prirotia.taxClient.v2007.simplex130_1.util.ExtendedFileReader;
import pt.prirotia.taxClient.v2007.simplex130_1.util.MemoryBoundedList;
import pt.opensoft.util.ClassUtil;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.NumberUtil;

/**
 * Utility class Handler. Handles the start of a tag event and the end of it,
 * delegating the work as needed to the reflector methods. Intended to fill a
 * set of forms with data of a specific SIMPLEX declaration.
 */
public class Simplex130_1XmlReaderHandler extends XmlProcessorHandler {

	/**
	 * Text of the value being read; it is non-null only between a value's start and end, so
	 * onCharacters ignores text anywhere else.
	 */
	private StringBuffer buffer;

	private Reader reader;

	/**
	 * Form instance opened by the current depth-2 element and stored into the declaration when
	 * that element ends.
	 */
	private Object form;

	/**
	 * Value of the form element's id attribute, or null; it selects the WithId form class and is
	 * appended to the tag name for the FormId lookup.
	 */
	private String currentId;

	/**
	 * Public field of the form that holds the group object for the current depth-3 element; both
	 * scalar setters and lists are reached through its value.
	 */
	private Field tagField;

	private Method setter;

	/**
	 * Field giving the number of fraction digits for numeric values; it is shared by scalar and
	 * line handling, and each overwrites it.
	 */
	private Field fractionDigitsField;

	private Declaracao declaracao;

	private String packagePrefix;

	/**
	 * Binary name of the current list's line class, the outer class name plus "$Line_" and the tag
	 * name; building lineMethods may rewrite it to a superclass-based name.
	 */
	private String lineClassName;

	/**
	 * Non-null while a list element is open; at depth 3, onEndElement uses it to choose finishList
	 * over finishValue.
	 */
	public Object listValue = null;

	public Field listField = null;

	private Map idsMap;

	/**
	 * Set by a datatype-validation error and consumed by the next error report.
	 */
	private boolean pendingDatatypeError = false;

	/**
	 * When set, the next finishValue drops its buffered value instead of converting it, then
	 * clears the flag.
	 */
	private boolean skipListEnd = false;

	private Map attributes;

	/**
	 * True only for ArrayList-backed lists; it gates line-field buffering and filling at depth 5.
	 */
	private boolean inList = false;

	private LineMethods lineMethods = null;

	private LineFields lineFields = null;

	/**
	 * Constructor
	 */
	public Simplex130_1XmlReaderHandler(XmlProcessorHandler parent, boolean supportExternalEntities) {
		super(parent, supportExternalEntities);
	}

	/**
	 * Constructor
	 */
	public Simplex130_1XmlReaderHandler(String packagePrefix, Declaracao declaracao, Map attributes, Reader reader) {
		super(null, false);
		this.reader = reader;
		// Maps a tag name, plus the optional id, to the FormId under which a finished form is
		// stored.
		this.idsMap = DeclaracaoSimplex130_1Params.IDS_MAP;
		this.attributes = attributes;
		this.packagePrefix = packagePrefix;
		this.declaracao = declaracao;
	}

	/**
	 * Handles the text nodes.
	 */
	@Override
	public boolean onCharacters(char[] ch, int start, int length, int stateKey) throws Exception {
		// stateKey: 1 root, 2 form, 3 form field or list, 4 list line, 5 line field
		switch (stateKey) {
		// Value text occurs only at depths 3 and 5; SAX may split one value over several calls, so
		// text is appended rather than assigned.
		case 3:
			if (this.buffer != null) {
				this.buffer.append(ch, start, length);
			}
			break;
		case 5:
			if (this.buffer != null) {
				this.buffer.append(ch, start, length);
			}
			break;
		}
		return true;
	}

	/**
	 * Handles the end of elements.
	 */
	@Override
	public boolean onEndElement(String namespace, String local, String name, int stateKey) throws Exception {
		String fixedName = toFieldName(name);
		// stateKey: 1 root, 2 form, 3 form field or list, 4 list line, 5 line field
		switch (stateKey) {
		case 2:
			submitForm(fixedName);
			break;
		case 3:
			if (this.listValue == null) {
				finishValue();
			} else {
				finishList();
			}
			break;
		case 5:
			// Line fields of a MemoryBoundedList are not filled here, because inList stays false
			// for that kind of list.
			if (inList) {
				fillLineField(fixedName);
			}
			break;
		}
		return true;
	}

	/**
	 * Handles the start of elements.
	 */
	@Override
	public boolean onStartElement(String namespace, String local, String name, Map attrs, int stateKey) throws Exception {
		String fixedName = toFieldName(name);
		// stateKey: 1 root, 2 form, 3 form field or list, 4 list line, 5 line field
		switch (stateKey) {
		case 1:
			copyVersion(attrs);
			break;
		case 2:
			openForm(fixedName, attrs);
			break;
		case 3:
			// Every depth-3 element first resolves its group field; if the group has no setF
			// setter for the tag, the element is handled as a list.
			findTagField(fixedName);
			if (!prepareSetter(fixedName)) {
				setupLineList(fixedName);
			}
			break;
		case 4:
			// Each depth-4 element appends a fresh line object built from lineClassName, and the
			// following line fields fill the last element of the list.
			ArrayList list = (ArrayList) this.listValue;
			try {
				Class clazz = Class.forName(this.lineClassName);
				list.add(ClassUtil.newInstance(clazz));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("Invalid tag format for tag " + this.lineClassName);
			}
			break;
		case 5:
			if (inList) {
				this.buffer = new StringBuffer();
			}
			break;
		}
		return true;
	}

	/**
	 * Reflector method to handle form creation.
	 */
	private void openForm(String fixedName, Map attrs) {
		this.currentId = (String) attrs.get("id");
		String formName;
		// Rosto is renamed before the WithId suffix is added, so a Rosto with an id becomes
		// "EnhancedRostoWithId"; the parameter "simplex130_1.form.mapping.<name>" may then rename
		// it and defaults to the name itself.
		if (fixedName.equals("Rosto")) {
			fixedName = "EnhancedRosto";
		}
		if (this.currentId != null) {
			formName = fixedName + "WithId";
		} else {
			formName = fixedName;
		}
		formName = Simplex130_1ApplicationParameters.getInstance()
				.getString("simplex130_1.form.mapping." + formName, formName);
		Class formClass = ClassUtil.forName(this.packagePrefix + "." + formName);
		try {
			this.form = ClassUtil.newInstance(formClass);
		} catch (Exception e) {
			// Any failure to instantiate the form, not only a bad name, is reported with this
			// message.
			throw new RuntimeException("Invalid form tag name:" + fixedName);
		}
	}

	/**
	 * Reflector method to retrieve the field that represents each field that
	 * need to be filled.
	 */
	private void findTagField(String fixedName) {
		try {
			// The group field name is "t" plus the tag's third and fourth characters; a tag
			// shorter than four characters makes substring throw, and the tag is reported as
			// invalid.
			String fieldName = "t" + fixedName.substring(2, 4);
			this.tagField = this.form.getClass().getField(fieldName);
		} catch (Exception e) {
			throw new RuntimeException("Invalid tag name (" + fixedName + ") ex: Q01-01");
		}
	}

	/**
	 * Reflector method to prepare a Method object to proxy the tag field
	 * setter.
	 */
	private boolean prepareSetter(String fixedName) {
		Class tagClass = tagField.getType();
		String methodName = "setF" + fixedName;
		try {
			Class paramType = findSetterParamType(tagClass, methodName);
			// The setter is looked up with the parameter type of a same-named declared method; if
			// none matches, NoSuchMethodException makes this method return false, and the caller
			// treats the tag as a list.
			setter = tagClass.getMethod(methodName, new Class[] { paramType });
			// Only setters that take neither a date nor a string need a fraction-digits field, and
			// a missing one is ignored here.
			if (!(setter.getParameterTypes()[0].isAssignableFrom(DateTime.class)
					|| setter.getParameterTypes()[0].isAssignableFrom(String.class))) {
				this.fractionDigitsField = tagClass.getField('f' + fixedName + "FractionDigits");
			}
		} catch (SecurityException e) {
			throw new RuntimeException("Unable to access method " + methodName + " for security reasons.");
		} catch (NoSuchMethodException e) {
			return false;
		} catch (NoSuchFieldException e) {
		}
		// The buffer is opened only for scalar values, so the text of a list container is never
		// collected.
		this.buffer = new StringBuffer();
		return true;
	}

	/**
	 * Reflector method to prepare the control elements that will handle the
	 * list elements of a form.
	 */
	private void setupLineList(String fixedName) {
		String listFieldName = "l" + fixedName;
		try {
			Class tagFieldClass = tagField.getType();
			listField = tagFieldClass.getField(listFieldName);
			// The list lives on the group object, not on the form: form, then tagField, then
			// listField.
			Object fieldForm = tagField.get(form);
			listValue = listField.get(fieldForm);
			this.lineClassName = fieldForm.getClass().getName() + "$" + "Line_" + fixedName;

			if (listValue instanceof ArrayList) {
				// This is built before lineFields because its initializer may rewrite the
				// handler's lineClassName, and lineFields and the depth-4 instantiation then use
				// the rewritten name.
				lineMethods = new LineMethods() {
					private Map methodMap = null;
					{
						clear();
						if (lineClassName != null) {
							Class clazz = null;
							try {
								clazz = Class.forName(lineClassName);
							} catch (ClassNotFoundException e1) {
								// the line class may be declared in the superclass of the form field
								String outerClassStr = Simplex130_1XmlReaderHandler.this.lineClassName.substring(0,
										Simplex130_1XmlReaderHandler.this.lineClassName.indexOf('$'));
								String restLineClassName = lineClassName.substring(lineClassName.indexOf('$'));
								try {
									Class outerClass = Class.forName(outerClassStr);
									Class superClass = outerClass.getSuperclass();
									// This assigns the handler's field, because the anonymous
									// class declares no lineClassName of its own.
									lineClassName = superClass.getName() + restLineClassName;
									clazz = Class.forName(lineClassName);
								} catch (ClassNotFoundException e2) {
									throw new RuntimeException("Invalid tag format for tag " + lineClassName);
								}
							}
							// Only setF methods are indexed, by name, so among same-named
							// overloads the last one seen is kept.
							methodMap = new TreeMap();
							Method[] methods = clazz.getMethods();
							for (int i = 0; i < methods.length; i++) {
								Method method = methods[i];
								if (method.getName().startsWith("setF")) {
									methodMap.put(method.getName(), method);
								}
							}
						}
					}

					public Method lookup(String methodName) {
						return (Method) methodMap.get(methodName);
					}

					public void clear() {
						methodMap = null;
					}

				};

				lineFields = new LineFields() {
					private Map fieldMap = null;
					{
						clear();
						if (lineClassName != null) {
							Class clazz = null;
							try {
								clazz = Class.forName(lineClassName);
							} catch (ClassNotFoundException e1) {
								throw new RuntimeException("Invalid tag format for tag " + lineClassName);
							}
							fieldMap = new TreeMap();
							Field[] fields = clazz.getFields();
							for (int i = 0; i < fields.length; i++) {
								Field field = fields[i];
								// Only FractionDigits fields are indexed; numeric line setters
								// read their scale from them.
								if (field.getName().endsWith("FractionDigits")) {
									fieldMap.put(field.getName(), field);
								}
							}
						}
					}

					public Field lookup(String fractionDigitsFieldName) {
						return (Field) fieldMap.get(fractionDigitsFieldName);
					}

					public void clear() {
						fieldMap = null;
					}

				};

				this.inList = true;

			} else if (listValue instanceof MemoryBoundedList) {
				// The bounded list is built from the source file, the tag name converted back to
				// hyphens, the line class name and 50000, so the reader must expose its file.
				if (!(reader instanceof ExtendedFileReader)) {
					throw new IllegalArgumentException(
							"To use MemoryBoundedList you have to use ExtendedFileReader!");
				}
				ExtendedFileReader fileReader = (ExtendedFileReader) reader;
				this.listValue = new MemoryBoundedList(fileReader.getFile(), toXmlName(fixedName), lineClassName,
						50000);
			}
		} catch (Exception e) {
			// Any failure above, including the IllegalArgumentException and class lookup errors,
			// is reported under this single message.
			throw new RuntimeException("Invalid tag name (" + fixedName + ") ex: Q01-01");
		}
	}

	/**
	 * Helper method to retrieve the type accepted by a setter method.
	 */
	private Class findSetterParamType(Class tagClass, String methodName) {
		// Only methods declared directly on the group class are scanned, and the first one with a
		// matching name wins; null is returned when none matches.
		Method[] methods = tagClass.getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(methodName)) {
				return methods[i].getParameterTypes()[0];
			}
		}
		return null;
	}

	/**
	 * Form submit method.
	 */
	private void submitForm(String tagName) {
		// For example, a form tag "X" with id "1" looks up the key "X1" in idsMap.
		if (this.currentId != null) {
			tagName += this.currentId;
		}
		declaracao.setValue((FormId) idsMap.get(tagName), this.form);
	}

	/**
	 * Reflector method that fills each list line.
	 */
	private void fillLineField(String fixedName) {
		// The setter name capitalises the first letter, so "valor" gives "setFValor", while the
		// fraction-digits name keeps it as is, "fvalorFractionDigits".
		String methodName = "setF" + Character.toUpperCase(fixedName.charAt(0)) + fixedName.substring(1);
		// A name with no matching setter yields null, which fails below and is reported as an
		// unfillable line element.
		Method setter = lineMethods.lookup(methodName);
		ArrayList list = (ArrayList) this.listValue;
		String value = this.buffer.toString();
		try {
			if (!(setter.getParameterTypes()[0].isAssignableFrom(DateTime.class)
					|| setter.getParameterTypes()[0].isAssignableFrom(String.class))) {
				this.fractionDigitsField = lineFields.lookup('f' + fixedName + "FractionDigits");
				// The scale is read from the line object being filled, which is the last one
				// appended at depth 4.
				Object fracDigitValue = this.fractionDigitsField.get(list.get(list.size() - 1));
				int fracDigitInt = Integer.parseInt(fracDigitValue.toString());
				value = NumberUtil.fromXSDNumericType(value, fracDigitInt, '.');
			}
			if (setter.getParameterTypes()[0].isAssignableFrom(DateTime.class)) {
				// Dates arrive as yyyy-MM-dd and are reformatted with formatDateTime, then passed
				// to the setter as text.
				DateTime dateTime = new DateTime(value, "yyyy-MM-dd");
				value = dateTime.formatDateTime();
			}
			ClassUtil.invokeWithValue(setter, list.get(list.size() - 1), value);
		} catch (Exception e) {
			throw new RuntimeException("Unable to fill the line element " + fixedName);
		}
		this.buffer = null;
	}

	/**
	 * Reflector method that fills the object atributted to the value found in
	 * the buffer.
	 */
	private void finishValue() {
		// A value skipped after a datatype error leaves that field as it was.
		if (skipListEnd) {
			skipListEnd = false;
		} else {
			try {
				Object classField = null;
				classField = tagField.get(form);
				String value = this.buffer.toString();
				// Here dates are passed as DateTime objects, unlike line fields, which receive
				// formatted text.
				if (setter.getParameterTypes()[0].isAssignableFrom(DateTime.class)) {
					setter.invoke(classField, new Object[] { new DateTime(value, "yyyy-MM-dd") });
				} else if (setter.getParameterTypes()[0].isAssignableFrom(String.class)) {
					ClassUtil.invokeWithValue(setter, classField, value);
				} else {
					// The scale comes from the group object, and NumberUtil converts the XSD
					// numeric text using '.' as the separator.
					Object fracDigitValue = this.fractionDigitsField.get(classField);
					int fracDigitInt = Integer.parseInt(fracDigitValue.toString());
					value = NumberUtil.fromXSDNumericType(value, fracDigitInt, '.');
					ClassUtil.invokeWithValue(setter, classField, value);
				}
			} catch (InvocationTargetException e) {
				throw new RuntimeException("Failed to invoke setter " + setter.getName());
			} catch (IllegalArgumentException e) {
				throw new RuntimeException("Invalid argument type for end list tag.");
			} catch (IllegalAccessException e) {
				throw new RuntimeException("Cannot access list.");
			}
		}
		this.buffer = null;
	}

	/**
	 * Reflector method that sets the completed list as the field value.
	 */
	private void finishList() {
		try {
			Object field = tagField.get(form);
			// Stores listValue on the group object; for a MemoryBoundedList this is the new
			// instance built in setupLineList.
			listField.set(field, this.listValue);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException("Invalid argument type for end list tag.");
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Cannot access list.");
		}

		// After this reset, the next depth-3 element is handled as a scalar unless it opens
		// another list.
		this.inList = false;
		this.listValue = null;
		this.listField = null;
	}

	/**
	 * Helper method to parse the tag name to a field name.
	 */
	private String toFieldName(String name) {
		// For example, "Q01-01" becomes "Q01_01".
		return name.replace('-', '_');
	}

	/**
	 * Reverses toFieldName, turning underscores back into hyphens for the MemoryBoundedList tag
	 * name.
	 */
	private String toXmlName(String name) {
		return name.replace('_', '-');
	}

	@Override
	public void onError(SAXParseException exception) throws SAXException {
		// A datatype error sets the pending flag, and the next error report of any kind turns it
		// into skipListEnd; other errors are ignored and nothing is rethrown, so parsing
		// continues.
		if (pendingDatatypeError) {
			skipListEnd = true;
			pendingDatatypeError = false;
		} else if (exception.getMessage().indexOf("cvc-datatype-valid") != -1) {
			pendingDatatypeError = true;
		}
	}

	/**
	 * Copies only versao and nif from the root element into the caller's attributes map; other
	 * root attributes are not kept.
	 */
	private void copyVersion(Map attrs) {
		if (attrs.containsKey("versao")) {
			attributes.put("versao", attrs.get("versao"));
		}
		if (attrs.containsKey("nif")) {
			attributes.put("nif", attrs.get("nif"));
		}
	}

}
