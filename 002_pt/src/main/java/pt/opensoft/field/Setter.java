/*
 * Abstract Setter118 subtype whose third constructor sets an initial boolean after construction;
 * subclasses supply setValue.
 */
package pt.opensoft.field;

public abstract class Setter extends Setter118 {
	
	public Setter(String name) {
		super(name);
	}
	
	public Setter(String name, boolean indexed) {
		super(name, indexed);
	}
	
	public Setter(String name, boolean initialValue, boolean indexed) {
		super(name, indexed);
		setBoolean(initialValue);
	}
	
	public abstract Object setValue(Object value);
	
}
