package pt.opensoft.field;

/**
 * Tem um conjunto de valores associados a nomes. <br>
 * Cada nome é a chave para aceder ao conjunto.
 * 
 */
public abstract class NamedSetter118 extends NamedGetter118 {
	
	public NamedSetter118() {
		super("NamedSetter");
	}
	
	public NamedSetter118(String name) {
		super(name);
	}
	
	public NamedSetter118(String name, boolean indexed) {
		super(name, indexed);
	}

}
