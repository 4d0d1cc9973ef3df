package pt.opensoft.field;

import java.math.BigDecimal;

/**
 * Para guardar um número e o formatar de forma humanamente legível.<br>
 * Não serve para quantidades, apenas para números normais.<br>
 * Exemplos de utilização: números de telefone, ...
 * Exemplos para quantidades: dinheiro, comprimento, peso, velocidade, ...
 * e claro números. Todos têm sempre 3 dígitos separados pelo separador
 * milhares "."
 * Este já não suporta quantidades em si.
 * 
 */
public class NumericField extends Field {
	
	
	public NumericField(String name) {
		super(name);
	}
	
	public NumericField(String name, boolean initialValue) {
		super(name,initialValue);
	}
	
	
	public Object setBoolean(boolean value) {
		return setInt(value ? 1 : 0);
	}
	
	public Object setValue(Object value) {
		if(value == null){
			this.value = null;
			return null;
		}
		if (value instanceof Number) {
			return super.setValue(value);
		} else if (value instanceof String) {
			value = new BigDecimal((String)value);
		} else {
			value = new BigDecimal(value.toString());
		}
		return super.setValue(value);
	}
	
	
	
}
