package pt.opensoft.field;

import java.io.Serializable;

/**
 * Representa um campo de uma tabela. Tem nome e tipo. <br>
 * Pode ser usado ou por uma ResultsTable, ou pela StorableTable.
 * É serializável para poder viajar pela rede ou em qualquer coisa do género.
 *
 */
public class Field extends Setter implements Serializable {
	
	/**
	 * Valor
	 */
	public Object value;
	
	public Field(String name) {
		super(name, true);
	}
	
	public Field(String name, boolean initialValue) {
		super(name, initialValue, true);
	}
	
	public Field(String name, byte initialValue) {
		super(name, initialValue, true);
	}
	
	public Field(String name, char initialValue) {
		super(name, initialValue, true);
	}
	
	public Field(String name, double initialValue) {
		super(name, initialValue, true);
	}
	
	public Field(String name, float initialValue) {
		super(name, initialValue, true);
	}
	
	public Field(String name, int initialValue) {
		super(name, initialValue, true);
	}
	
	public Field(String name, long initialValue) {
		super(name, initialValue, true);
	}
	
	public Field(String name, Object initialValue) {
		super(name, initialValue, true);
	}
	
	public Field(String name, short initialValue) {
		super(name, initialValue, true);
	}
	
	public Object getValue() {
		return value;
	}
	
	public Object setValue(Object value) {
		
		// Quando cria, não quer dizer que seja mudança
		if (this.value == null)
			setModified(value != null);
		
		// Mudou para null ou de valor mudou o objecto
		if (this.value != null)
			setModified(value == null || !value.equals(this.value));
		
		return this.value = value;
	}
	
}
