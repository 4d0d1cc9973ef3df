package pt.opensoft.field;

import pt.opensoft.util.NamedObject;

/**
 * Apenas a parte de obtenção de valores.
 * 
 */
public abstract class Getter118 extends NamedObject {
	
	/**
	 * Interpreta um objecto como um inteiro.
	 */
	public static Integer asInteger(Object value) {
		return asInteger(value, (Integer) null);
	}
	
	/**
	 * Interpreta um objecto como um inteiro.
	 */
	public static Integer asInteger(Object value, Integer defaultValue) {
		if (value == null)
			return defaultValue;
		if (value instanceof Integer)
			return (Integer) value;
		if (value instanceof Number)
			return new Integer(((Number) value).intValue());
		
		return new Integer(value.toString().trim());
	}
	
	/**
	 * Interpreta um objecto como um int.
	 */
	public static int asInt(Object value, int defaultValue) {
		Integer i = asInteger(value);
		return i == null ? defaultValue : i.intValue();
	}
	
	/**
	 * Obtem uma string do objecto.
	 */
	public static String asString(Object value) {
		return asString(value, (String) null);
	}
	
	/**
	 * Obtem uma string do objecto.
	 */
	public static String asString(Object value, String defaultValue) {
		if (value == null)
			return defaultValue;
		if (value instanceof String)
			return (String) value;
		
		return value.toString();
	}
	
	public Getter118(String name) {
		super(name);
	}
	
	public Getter118(String name, boolean indexed) {
		super(name, indexed);
	}
	
	public int hashCode() {
		return super.hashCode();
	}
	
	/**
	 * Se o objecto passado for uma instancia de Getter118 então dois são iguais se
	 * tiverem o mesmo valor. Se não for então é a comparação normal.
	 * 
	 * @param object
	 *            o objecto a que comparar
	 * @return true se forem iguais
	 */
	public boolean equals(Object object) {
		if (object == null)
			return false;
		if (!(object instanceof Getter118))
			return super.equals(object);
		
		Object value = getValue();
		Object other = ((Getter118) object).getValue();
		if (value == null && other != null)
			return false;
		if (value != null && other == null)
			return false;
		if (value == null)
			return true;
		return value.equals(other);
	}
	
	public String getText(){
		return Getter118.asString(getValue());
	}
	
	public abstract Object getValue();
	
	public String toString() {
		return describe("=");
	}
	
	/**
	 * Descreve o valor da propriedade
	 * 
	 * @param separator
	 *            o separador entre o nome e o valor
	 * @return a descrição do objecto
	 */
	public String describe(String separator) {
		StringBuffer b = new StringBuffer();
		String name = getName();
		b.append(name).append(separator);
		if (name.toLowerCase().endsWith("password"))
			b.append("*");
		else
			b.append(getText());
		return b.toString();
	}
	
}
