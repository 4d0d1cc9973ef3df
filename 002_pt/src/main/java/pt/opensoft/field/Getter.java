package pt.opensoft.field;

/**
 * Superclasse apenas com a parte de obtenção de valores.
 * 
 */
public abstract class Getter extends Getter118 {
	
	public Getter(String name) {
		this(name, false);
	}
	
	public Getter(String name, boolean indexed) {
		super(name, indexed);
	}
	
}
