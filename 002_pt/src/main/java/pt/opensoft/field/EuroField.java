/*
 * Money field with a comma decimal separator and, when built by name alone, two decimals; toString
 * gives the formatted value.
 */
package pt.opensoft.field;

public class EuroField extends MoneyField {
	
	public EuroField(String name) {
		super(name, ',', 2);
	}
	
	public EuroField(String name, String value) {
		super(name, value, ',');
	}
	
	public String toString() {
		return format();
	}
	
}
