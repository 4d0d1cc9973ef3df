package pt.opensoft.field;

public abstract class Setter118 extends Getter118 {
	
	/**
	 * Flag que indica se o valor deste Setter mudou a partir de uma acção
	 */
	public boolean changed = false;
	
	public Setter118(String name) {
		super(name);
	}
	
	public Setter118(String name, boolean indexed) {
		super(name, indexed);
	}
	
	/**
	 * Altera o indicador de que o valor deste getter foi alterado.
	 */
	public void setChanged(boolean changed) {
		this.changed = changed;
	}
	
	/**
	 * Definir o valor boolean de um campo.
	 */
	public Object setBoolean(boolean value) {
		return setValue(new Boolean(value));
	}
	
	/**
	 * Definir o valor inteiro de um campo.
	 */
	public Object setInt(int value) {
		return setValue(new Integer(value));
	}
	
	public abstract Object setValue(Object value);
}
