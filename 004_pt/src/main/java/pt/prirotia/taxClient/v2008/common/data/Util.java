package pt.prirotia.taxClient.v2008.common.data;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import pt.opensoft.util.StringUtil;

public class Util 
{
	/**
	* Formats the string with the first character in upper case.
	* @param str to be formated with First character upper case.
	* @return First character upper case.
	*/
	public String firstToUp(String str)
	{
		return new StringBuffer().append((new String(new StringBuffer().append(str.charAt(0)).toString())).toUpperCase()).append(str.substring(1)).toString();
	}
	
	/**
	* Formats the string all caps.
	* @param str to be formated all caps.
	* @return All caps.
	*/
	public String allToUp(String str)
	{
		return str.toUpperCase();
	}
	
	/**
	* Formats the string with the first character in lower case.
	* @param str to be formated with First character lower case.
	* @return First character lower case.
	*/
	public String firstToLow(String str)
	{
		return new StringBuffer().append((new String(new StringBuffer().append(str.charAt(0)).toString())).toLowerCase()).append(str.substring(1)).toString();
	}
		
	/**
	* Tells the type (as comprehensible by java) of a given field.
	* Numeric type is given accordingly with the number of digits needed to record the max value.
	* the following list is used for numeric identification:
	* <br> <i>byte:</i> maximum value - 99;
	* <br> <i>short:</i> maximum value - 9999;
	* <br> <i>int:</i> maximum value - 99999999;
	* <br> <i>long:</i> any other length;
	* @param field An Element which resembles (tag:name) a field from the ficha declaração.
	* @return String that contains the java type to be used with this field.
	*/
	public String getType(Element field)
	{
		//A field presents two attributes: type & length
		
		if(field.getAttributeValue("type").equals("C"))
			return "String";
		
		else if(field.getAttributeValue("type").equals("D"))
			return "pt.opensoft.util.DateTime";
		
		else if(field.getAttributeValue("type").equals("Filler"))
			return "String";
		
		else if(field.getAttributeValue("type").equals("N"))
		{
			int length = Integer.parseInt(field.getAttributeValue("length"));
			switch(length)
			{
				case 1: case 2:
					return "byte";
				case 3: case 4:
					return "short";
				case 5: case 6: case 7: case 8:
					return "int";
				default:
					return "long";
			}
		}
		else
			throw new RuntimeException("Invalid type for field "+field.getAttributeValue("id")+":"+field.getAttributeValue("type") );
	}
	
	/**
	* Tells the corresponding Class for a given type.
	* @param type String that contains the java type to be used with this field.
	* @return String with the class for the given type, or the empty string if unknown
	*/
	public String classOfType(String type)
	{
		if(type.equals("short"))
			return "Short";
		if(type.equals("int"))
			return "Integer";
		if(type.equals("long"))
			return "Long";
		if(type.equals("byte"))
			return "Byte";
		if(type.equals("String"))
			return "String";
		if(type.equals("pt.opensoft.util.DateTime"))
			return "DateTime";
		return "";
	}
	/**
	* Tells if a given table has lines (multi dim).
	* @param table A table Element from the ficha declaracao.
	* @return True - if table has mapping cells with a line attribute.
	*/
	
	public boolean hasLines(Element table)
	{
		List fields = table.getChildren("field");
		Iterator it = fields.iterator();
		while(it.hasNext())
		{
			Element current = (Element)it.next();
			if(current.getChild("mapping")!=null && current.getChild("mapping").getAttributeValue("line")!=null)
					return true;
		}
		return false;
	}
	/**
	* Is a field numeric or not...
	* @param field Element corresponding to a field
	* @return True if the field type is numeric
	*/	
	
	public boolean isNumeric(Element field)
	{
		String type = field.getAttributeValue("type");
		if(StringUtil.isEmpty(type))
			return false;
		if ( !( type.equals("N") || type.equals("byte") || type.equals("short") || type.equals("int") || type.equals("long") ) )
			return false;
		return true;
	}	
	
	/**
	 * A valid year is one after 1900
	 * @param year
	 * @return true for years greater than 1900
	 */
	public static boolean isValidYear(short year)
	{
        return year >1900;
    }
	
	/**
	 * Aplica percentagem (na forma de inteiro, 35 significa 35 por cento) a um valor real
	 * @param val - Em centimos de euro (num long)
	 * @param percentage
	 * @return Resultado (com arredondamento) em centimos de euro
	 */
	public static long applyPercentage(long val, int percentage)
	{
	    return applyDecimalRatio(val, percentage, 2);
	}
	
	/**
	 * Aplica um rácio decimal (numerator com numDigits casas decimais) a um valor real
	 * @param val - Em centimos de euro (num long)
	 * @param numerator
	 * @param numDigits - número de dígitos considerados na fração decimal
	 * @return Resultado (com arredondamento) em centimos de euro
	 */
	public static long applyDecimalRatio(long val, int numerator, int numDigits)
	{
	   BigDecimal decRatio = BigDecimal.valueOf(numerator, numDigits);
	   return decRatio.multiply(BigDecimal.valueOf(val)).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
	}
	
}
