/*
 * Keeps an amount in one BigNumber created by each constructor and changed in place: setInt,
 * setLong, setScale and setValue all act on that object, and setValue passes the argument's text
 * to its parse without calling Field.setValue.
 */
package pt.opensoft.field;

import pt.opensoft.math.BigNumber;

/**
 * Para guardar quantias de dinheiro.
 * 
 */
public class MoneyField extends ExactNumericField {
	
	public MoneyField(String name) {
		super(name);
		value = new BigNumber(0L);
	}
	
	public MoneyField(String name, char separatorChar) {
		super(name);
		value = new BigNumber(0L, separatorChar);
	}
	
	public MoneyField(String name, char separator, int scale) {
		this(name, separator);
		setScale(scale);
	}
	
	public void setScale(int scale) {
		((BigNumber) value).setScale(scale);
	}
	
	public Object setInt(int anInt) {
		return setLong(anInt);
	}
	
	public Object setLong(long aLong) {
		((BigNumber) value).setLong(aLong);
		return value;
	}
	
	public Object setValue(Object value) {
		((BigNumber) this.value).parse(value.toString());
		return this.value;
	}
	
}
