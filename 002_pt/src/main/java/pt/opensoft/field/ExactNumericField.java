package pt.opensoft.field;

import pt.opensoft.math.BigNumber;

/**
 * Para guardar um número e o formatar de uma forma humanamente legível.<br>
 * Não serve para quantidades, apenas para números normais.<br>
 * Exemplos de utilização: números de telefone, ...
 * Exemplos para quantidades: dinheiro, comprimento, peso, velocidade, ...
 * e claro números. Todos têm sempre 3 dígitos separados pelo separador
 * milhares "."
 * Este já é apenas para inteiros.
 *
 */
public class ExactNumericField extends NumericField {
	
	
	public ExactNumericField(String name) {
		super(name);
	}
	
	
	/**
	 * Formata o número
	 * @return o número formatado
	 */
	public String format() {
		return ((BigNumber) value).format();
	}
	
	/**
	 * Retorna o valor como texto
	 * @return a descrição textual
	 */
	public String toString() {
		return getValue().toString();
	}
	
  public Object getValue()
  {
    return new Long ((((BigNumber) value).getValue()));
  }
	
}
