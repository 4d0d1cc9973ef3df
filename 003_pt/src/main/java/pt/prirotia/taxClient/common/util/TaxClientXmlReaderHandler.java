/*
 * Fills a form data object from XML by reflection: a form element creates the object, and each
 * field element is routed to a public table field on it and then to a setter on that table. A
 * field either carries one text value or names an ArrayList of line objects, one per row, whose
 * columns are set one by one. Start events cache the table, setter, fraction-digits field and list
 * state in instance fields, and the matching end events consume and clear them, so elements must
 * arrive in document order without overlapping fields. Subclasses map tag names to form classes
 * and receive each finished form.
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
import pt.opensoft.util.DateTime;
import pt.opensoft.util.NumberUtil;
import pt.opensoft.util.StringUtil;
import pt.opensoft.xml.XmlDateTime;

/**
 * Class TaxClientXmlReaderHandler
 */
public abstract class TaxClientXmlReaderHandler extends XmlProcessorHandler
{
	/**
	 * Naming rules that join tags to members: a tag "Q01_01" maps to setter "setFQ01_01", list
	 * field "lQ01_01" and scale field "fQ01_01FractionDigits".
	 */
	private static final String	SETTER_PREFIX		= "setF";
	private static final String	TABLE_PREFIX		= "t";
	private static final char	FIELD_PREFIX		= 'f';
	private static final String	LIST_PREFIX			= "l";
	private static final String	FORM_WITH_ID_SUFIX	= "WithId";
	private static final String	FRACTION_DIGITS_SUFIX = "FractionDigits";
	
	/**
	 * Context codes passed in by the parent handler, telling which nesting level an event belongs
	 * to.
	 */
	private static final short	TAX_TAG				= 1;
	private static final short	FORM_TAG			= 2;
	private static final short	FIELD_TAG			= 3;
	private static final short	LIST_ROW_TAG		= 4;
	private static final short	LIST_COL_TAG		= 5;
	
	/**
	 * Collects element text; it is null whenever no value is being read, so text outside a field
	 * or column is dropped.
	 */
	private StringBuffer buffer;

	/**
	 * The data object that is filled when the XML is being read.
	 **/
	protected Object			data;
	
	/**
	 * The form data object identification.
	 **/
	protected String			dataId;
	
	/**
	 * State of the current field, set in startElement and read in endElement.
	 */
	private Field table;
	private Method setter;
	private Field fractionDigits;
	
	private static final char ORIGINAL_SEPARATOR = '-';	
	private static final char INTERNAL_SEPARATOR = '_';
	private static final char DECIMAL_SEPARATOR = '.';
	
	/**
	 * Package prefixed to the class name returned by getFormClassName when the form class is
	 * loaded.
	 */
	private String dataPackageName;

	/**
	 * Nested line class of the current list, of the form "TableClass$Line_<tag>".
	 */
	private String lineClassName;
	private Object listInstance = null;
	private Field listField = null;
	/**
	 * skipValue makes processEndSimpleField discard one value and clear itself;
	 * processingAnArrayList gates the column handling.
	 */
	private boolean skipValue = false;
	private boolean processingAnArrayList = false;
	
	/**
	 * Per-list caches of the line class's setters and scale fields, rebuilt for each list field.
	 */
	private LineMethods lineMethods = null;
	private LineFields lineFields = null;
	
	/**
	 * Creates a new instance of TaxClientXmlReaderHandler
	 */
	public TaxClientXmlReaderHandler(String dataPackageName)
	{
		// No chained handler, and exceptionOnFatal is passed as true.
		this(null, true, dataPackageName);
	}

	/**
	 * Creates a new instance of TaxClientXmlReaderHandler
	 */
	public TaxClientXmlReaderHandler(XmlProcessorHandler chain, boolean exceptionOnFatal, String dataPackageName)
	{
		super(chain, exceptionOnFatal);
		this.dataPackageName = dataPackageName;
	}

	/**
	 * Text may arrive in several chunks for one element, so it is appended rather than assigned.
	 */
	protected boolean characters(char[] buf, int start, int length, int context) throws Exception
	{
		switch (context) {
		case FIELD_TAG:
			if(buffer!=null)
				buffer.append(buf, start, length);
			break;
		case LIST_COL_TAG:
			if(buffer!=null)
				buffer.append(buf, start, length);
			break;
		}
		
		return true;
	}

	protected boolean endElement(String uri, String localRawName, String rawName, int context) throws Exception
	{
		String tagName = normalizeQName(rawName);
		switch (context) {
			case FORM_TAG:
				addFormToDeclaration(tagName);
				break;
				
			case FIELD_TAG:
				
				// A non-null listInstance means the field start took the list path, so the end
				// must store the list rather than call a setter.
				if(listInstance == null)
					processEndSimpleField();
				else
					processEndListField();
			
				break;
					
			case LIST_COL_TAG:
				
				if(processingAnArrayList)
					processArrayListLineElement(tagName);
			
				break;				
		}

		return true;
	}
		
	/**
	 * Receives the form tag name after the form element closes, when data holds the filled object.
	 */
	protected abstract void addFormToDeclaration(String formName);
	
	protected void processEndSimpleField(){
    	// When skipValue is set the value is dropped but buffer is still cleared below.
    	if(skipValue){
    		skipValue = false;
    	}else{
            try
            {
            	Object dataObject = table.get(data);
            		
            	String value = buffer.toString();
            	// The setter's parameter type picks the conversion: DateTime is parsed from XML
            	// date text, byte[] from Base64, String is passed unchanged, and any other type is
            	// treated as a number.
            	if ( setter.getParameterTypes()[0].isAssignableFrom(DateTime.class) )
            	{
            		setter.invoke(dataObject, new Object[] { XmlDateTime.parseDateTimeChoice(value).getDateTime() });
            	} 
            	else if ( setter.getParameterTypes()[0].isAssignableFrom(byte[].class) )
            	{
            		byte[] bytes = Base64Decoder.decodeBuffer(value);
            		ClassUtil.castAndInvoke(setter, dataObject, bytes);
            	}
            	else if ( setter.getParameterTypes()[0].isAssignableFrom(String.class) ){
            		ClassUtil.castAndInvoke(setter, dataObject, value);
            	}
            	else
            	{
            		// Numeric text is rescaled with the decimal count read from the table object's
            		// FractionDigits field; without that field the text goes to the setter as is.
            		if ( fractionDigits != null )
            			value = NumberUtil.fromXSDNumericType(value, Integer.parseInt(fractionDigits.get(dataObject).toString()), DECIMAL_SEPARATOR);
    				ClassUtil.castAndInvoke(setter, dataObject, value);
            	}
            } catch (InvocationTargetException e) {
            	throw new RuntimeException("Failed to invoke setter " + setter.getName());
            }catch (IllegalArgumentException e) {
            	throw new RuntimeException("Invalid argument type for end list tag.");
            }catch (IllegalAccessException e) {
            	throw new RuntimeException("Cannot access list.");
            }
        }
        
        
    	// Clearing here stops characters after the field end from reaching a later value.
    	buffer = null;
    }
	protected void processEndListField(){
		try
		{
            Object dataObject = table.get(data);
			// Writes the list, now holding all parsed rows, back into the table object's list
			// field.
			listField.set(dataObject, listInstance);
		}catch (IllegalArgumentException e) {
			throw new RuntimeException("Invalid argument type for end list tag.");
        }catch (IllegalAccessException e) {
        	throw new RuntimeException("Cannot access list.");
        }
        
        // Resets list state so the next field element is treated as simple unless it starts a new
        // list.
        processingAnArrayList = false;
        listInstance = null;
        listField=null;
    }

	protected void processArrayListLineElement(String tagName){
        // Unlike simple fields, the column tag's first letter is capitalised: column "valor" maps
        // to "setFValor".
        String setterName = SETTER_PREFIX + Character.toUpperCase(tagName.charAt(0)) + tagName.substring(1);
        Method setter = lineMethods.getMethod(setterName);
        
        ArrayList aList = (ArrayList)listInstance;
        String stringValue = buffer.toString();
        try{
        	if ( setter.getParameterTypes()[0].isAssignableFrom(DateTime.class) || setter.getParameterTypes()[0].isAssignableFrom(String.class)){
        		// do nothing;
        	}
        	else{
        		fractionDigits = lineFields.getField(FIELD_PREFIX + tagName + FRACTION_DIGITS_SUFIX);
        		// Rows are filled in order, so the current row is always the last element added at
        		// LIST_ROW_TAG start.
        		Object fractionDigitsValue = fractionDigits.get(aList.get(aList.size() - 1));
        		// The scale field name keeps the tag's original case, e.g. "fvalorFractionDigits",
        		// and the text is trimmed before numeric conversion.
        		stringValue = NumberUtil.fromXSDNumericType(buffer.toString().trim(), Integer.parseInt(fractionDigitsValue.toString()), DECIMAL_SEPARATOR);
        	}
        	

			// Any failure in lookup, conversion or invocation surfaces as one RuntimeException
			// naming the column.
			ClassUtil.castAndInvoke(setter, aList.get(aList.size() - 1), stringValue);
		} catch (Exception e) {
			throw new RuntimeException("Unable to fill the line element " + tagName);
		}
		
        buffer = null;
	}
	
	/**
	 * Method startElement.
	 * 
	 * @param uri
	 * @param localRawName
	 * @param rawName
	 * @param attrs
	 * @param context
	 * @return boolean
	 * @throws Exception
	 */
	protected boolean startElement(String uri, String localRawName, String rawName, Map attrs, int context) throws Exception
	{		
		String tagName = normalizeQName(rawName);
		
		switch (context) {
		case FORM_TAG:
			updateFormBeingProcessed(tagName, attrs);
			break;
		case FIELD_TAG:
			// The table must be resolved first because both the simple and list lookups read its
			// type.
			updateTableBeingProcessed(tagName);
			
			// A tag with no matching setter on the table is tried as a list field.
			if ( !processedStartSimpleField(tagName) )
				processStartListField(tagName);
			break;
		case LIST_ROW_TAG:
			// Each row element appends a fresh line object that its column elements then fill.
			ArrayList aList = (ArrayList)listInstance;
	        try {
				aList.add(ClassUtil.newInstance(Class.forName(lineClassName)));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("Invalid tag format for tag " + lineClassName);
			}
			break;
		case LIST_COL_TAG:
			// Column text is buffered only inside a list; otherwise buffer stays null and
			// characters ignores it.
			if(processingAnArrayList)
				buffer = new StringBuffer();
			break;				
		}	
		return true;
	}

	protected void updateFormBeingProcessed(String tagName, Map attrs){
		// An id attribute selects the "WithId" form class variant and is kept in dataId.
		dataId = (String)attrs.get("id");
		
		String className = getFormClassName(dataId != null ? tagName + FORM_WITH_ID_SUFIX : tagName);
		
		Class formClass;
		try{
			formClass = ClassUtil.getClass(dataPackageName + "." + className);
		}catch (Error e){
			throw new RuntimeException("Invalid form tag name:" + tagName);
		}
			
		try{
			data = ClassUtil.newInstance(formClass);
		}catch (Exception e){
			throw new RuntimeException("Invalid form tag name:" + tagName);
		}
	}

	protected abstract String getFormClassName(String tagName);
	
	/**
	 * @param tagName
	 */
	protected void updateTableBeingProcessed(String tagName){
		try
		{
			String tableName = getTableName(tagName);
			// Only public fields are found by getField; tag "Q01_01" resolves to field "t1".
			table = data.getClass().getField(tableName);
		} catch (Exception e) {
			throw new RuntimeException("Invalid tag name (" + tagName + ")" + " ex: Q01-01");
		}
	}
	
	/**
	 * @param tagName
	 */
	protected boolean processedStartSimpleField(String tagName){
		Class dataTableClass = table.getType();
		// The tag is used exactly as normalised, with no change of case.
		String setterName =  SETTER_PREFIX + tagName;
        
        try
        {
        	// The parameter type comes from a name match among declared methods, so the first
        	// declared setter with that name decides the overload.
        	setter = dataTableClass.getMethod(setterName, new Class[] { getMethodParameterClass(dataTableClass, setterName) });
        	if ( !setter.getParameterTypes()[0].isAssignableFrom(DateTime.class) 
        			&& !setter.getParameterTypes()[0].isAssignableFrom(String.class))
        	{
        	 	// Only non-date, non-string setters look up a scale field; a missing one leaves
        	 	// fractionDigits null below.
        	 	fractionDigits = dataTableClass.getField(FIELD_PREFIX + tagName + FRACTION_DIGITS_SUFIX);
        	}
        } catch (SecurityException e) {
	        throw new RuntimeException("Unable to access method " + setterName + " for security reasons.");
        } catch (NoSuchMethodException e) {
        	return false;
        } catch (NoSuchFieldException e) {
        	// no fraction digits field for this setter; nothing to scale
        	fractionDigits = null;
        }
        
        // Allocating the buffer here is what enables character collection for a simple field.
        buffer = new StringBuffer();
        return true;
	}
	
	protected void processStartListField(String tagName){
        try
        {
        	// The list object is read from the existing table object and filled in place;
        	// processEndListField sets it back afterwards.
        	listField = table.getType().getField(LIST_PREFIX + tagName);
            Object dataTableObject = table.get(data);
            listInstance = listField.get(dataTableObject);
            
            lineClassName = dataTableObject.getClass().getName() + "$" +
                    "Line_" + tagName;
            
            // Row handling casts to ArrayList, so other List types are rejected here.
            if( !(listInstance instanceof ArrayList) )
            	throw new IllegalArgumentException("Invalid List type!");
            lineMethods = new LineMethods();
            lineFields = new LineFields();
            processingAnArrayList = true;
            
        }catch (Exception e) {
        	throw new RuntimeException("Invalid tag name (" + tagName + ")" + " ex: Q01-01");
        }
	}
	private String normalizeQName(String rawName)
	{
		// Turns "Q01-01" into "Q01_01" so the name is usable in Java member names.
		return rawName.replace(ORIGINAL_SEPARATOR, INTERNAL_SEPARATOR);
	}
	
	private String getTableName(String tagName){
		// Takes the text between the first character and the first underscore, strips leading
		// zeros and prefixes "t": "Q01_01" gives "t1"; a tag without an underscore makes substring
		// throw.
		return TABLE_PREFIX + StringUtil.trimLeft(tagName.substring(1, tagName.indexOf(INTERNAL_SEPARATOR)), '0');
	}
	
	private Class getMethodParameterClass(Class dataTableClass, String setterName){
		// Declared methods only, so a setter inherited by the table class is not found here.
		Method methods[] = dataTableClass.getDeclaredMethods();
		for (int i=0; i< methods.length; i++){
			if (methods[i].getName().equals(setterName))
				return methods[i].getParameterTypes()[0];
		}
		return null;
	}
	
	/**
	 * Indexes the line class's public methods whose names start with "setF" by name; among
	 * same-named overloads the last one seen is kept.
	 */
	private class LineMethods
    {
        private Map methods = null;
        
        public LineMethods()
        {
       		reset();
            
            if(lineClassName != null)
            {
                Class lineClass;
        		try{
	            	lineClass = Class.forName(lineClassName);
        		}catch (ClassNotFoundException e) {
                    throw new RuntimeException("Invalid tag format for tag " + lineClassName);
        		}
	            
	            this.methods = new TreeMap();
	            
	            Method localMethods[] = lineClass.getMethods();
	            for(int i = 0; i < localMethods.length; i++)
	            {
	                Method method = localMethods[i];
	                if(!method.getName().startsWith(SETTER_PREFIX))
	                    continue;
	                methods.put(method.getName(), method);
	            }
            }
        }

        public Method getMethod(String methodName)
        {
            return (Method)methods.get(methodName);
        }

        public void reset()
        {
        	methods = null;
        }       
    } // End Class LineMethods
	
	/**
	 * Indexes the line class's public fields whose names end in "FractionDigits" by name, read
	 * when a numeric column is converted.
	 */
	private class LineFields
    {
        private Map fields = null;
        
        public LineFields()
        {
        	reset();
            
            if(lineClassName != null)
            {
                Class lineClass;
        		try{
	            	lineClass = Class.forName(lineClassName);
        		}catch (ClassNotFoundException e) {
                    throw new RuntimeException("Invalid tag format for tag " + lineClassName);
        		}
	            
	            this.fields = new TreeMap();
	            
	            Field localFields[] = lineClass.getFields();
	            for(int i = 0; i < localFields.length; i++)
	            {
	                Field field = localFields[i];
	                if(!field.getName().endsWith(FRACTION_DIGITS_SUFIX))
	                    continue;
	                fields.put(field.getName(), field);
	            }
            }
        }

        public Field getField(String methodName)
        {
            return (Field)fields.get(methodName);
        }

        public void reset()
        {
        	fields = null;
        }       
    } // End Class LineFields
	
}
