package pt.opensoft.field;

import pt.opensoft.math.BigNumber;

public class MoneyField extends ExactNumericField {

    public MoneyField(String s) {
        super(s);
        value = new BigNumber(0l);
    }

    public MoneyField(String s, char fractionalSeparator) {
        super(s);
        value = new BigNumber(0l,fractionalSeparator);
    }

    public MoneyField(String s, char fractionalSeparator, int precision) {
        this(s,fractionalSeparator);
        setPrecision(precision);
    }

    public MoneyField(String s, String number, char fractionalSeparator) {
        super(s);
        value = new BigNumber(number,fractionalSeparator);
    }

    public MoneyField(String s, String number, int precision) {
        super(s);
        value = new BigNumber(number,precision);
    }

    public void setPrecision(int precision) {
        ((BigNumber) value).setPrecision(precision);
    }

    public Object setValue(int i) {
        return setValue((long) i);
    }

    public Object setValue(long l) {
        ((BigNumber) value).setValue(l);
        return value;
    }

    /**
     * This method deals with <code>value</code> type, you only need to be concerned
     * with the type of <code>value</code> (BigNumber in case of MoneyField), not its initialization.
     *
     * @param       obj     Object value to store in field, parsable to a super type.
     */
    public Object setValue(Object obj) {
        ((BigNumber) value).setValue(obj.toString());
        return value;
    }

    public String toHtml() {
        return toString();
    }

}
