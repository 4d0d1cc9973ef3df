package pt.opensoft.field;

import java.util.Enumeration;
import java.util.Vector;

import pt.opensoft.text.StringAppender;
import pt.opensoft.util.NamedObject;

/**
 * Tem um conjunto de valores associados a nomes. <br>
 * Cada nome é a chave para aceder ao conjunto.
 * 
 */
public abstract class NamedGetter118 extends NamedObject {
	
	public NamedGetter118(String name) {
		super(name);
	}
	
	public NamedGetter118(String name, boolean indexed) {
		super(name, indexed);
	}
	
	/**
	 * Returns an integer from the named field. </p> If the field does not exist
	 * or it is null, it returns the given default value.
	 */
	public int getInt(String name, int defaultValue) {
		return Getter118.asInt(get(name), defaultValue);
	}
	
	/**
	 * Obtem todos os nomes associados aos campos ou null.
	 * 
	 * @return todos os nomes.
	 */
	public abstract Vector getNames();
	
	
	/**
	 * Returns a String from the named field, or null if it does not exist
	 * or is null.
	 * 
	 * @param name
	 *            the name of the parameter to get.
	 * @return The string representation of the parameter or null if not found.
	 */
	public String getString(String name) {
		return Getter118.asString(get(name));
	}
	
	/**
	 * Returns a String from the named field. <p> If the field does not exist
	 * or it is null, it returns the given default value.
	 * 
	 * @param name
	 *            the name of the parameter to get.
	 * @return The string representation of the parameter or the default value.
	 */
	public String getString(String name, String defaultValue) {
		return Getter118.asString(get(name), defaultValue);
	}
	
	/**
	 * pair separator = ";" key value separator = "="
	 */
	public String toString() {
		return join("=", ";");
	}
	
	/**
	 * @param keyValueSeparator
	 *            separator between keys and values
	 * @param pairSeparator
	 *            separator between pairs
	 */
	public String join(String keyValueSeparator, String pairSeparator) {
		Vector names = getNames();
		if (names == null)
			return "";
		
		StringAppender b = new StringAppender();
		
		Enumeration enumeration = names.elements();
		String name;
		while (enumeration.hasMoreElements()) {
			name = (String) enumeration.nextElement();
			if (b.getLength() > 0)
				b.appendString(pairSeparator);
			b.appendString(name);
			b.appendString(keyValueSeparator);
			if (name.toLowerCase().endsWith("password"))
				b.appendString("*");
			else
				b.appendString(getString(name));
		}
		
		return b.toString();
	}
	
	
	/**
	 * Retorna o valor associado para o campo name ou null.
	 */
	public abstract Object get(String name);
	
}
