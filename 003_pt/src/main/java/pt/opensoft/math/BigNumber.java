/*
 * Holds a decimal number as an unscaled long plus a count of decimal places, parsing text that
 * uses a configurable decimal separator. It renders the number as plain text, as XML with a dot
 * separator, as dot-grouped text, or as fixed-length zero-padded fields. Every renderer splits the
 * stored long through getIntegerPart and getDecimalPart, which zero-pad the digits so that small
 * values still yield both parts. Equality and hashing include scale and separator.
 */
package pt.opensoft.math;

import pt.opensoft.util.StringUtil;

public class BigNumber {
    protected static final char DECIMAL_SEPARATOR = ',';
    /**
     * Unscaled digits; the represented number is _value divided by ten to the power
     * _decimalPlaces.
     */
    protected long _value;
    protected int _decimalPlaces;

    protected char _decimalSeparator = DECIMAL_SEPARATOR;
    protected boolean _explicitSignal = false;

    public BigNumber(long value, char decimalSeparator) {
        setValue(value);
        _decimalSeparator = decimalSeparator;
    }

    public BigNumber(long value) {
        setValue(value);
    }

    public BigNumber(String value, char decimalSeparator) {
        _decimalSeparator = decimalSeparator;
        parse(value);
    }

    public BigNumber(String value) {
        parse(value);
    }

    public void setExplicitSignal(boolean b) {
        _explicitSignal = b;
    }

    /**
     * The text is taken as unscaled digits, so "1234" with precision 2 stands for 12,34; a null
     * value makes parseLong fail and surfaces as InvalidNumberException.
     */
    public BigNumber(String value, int precision) {
        try {
            // remove explicit plus signal
            if (value != null && value.startsWith("+")) {
                value = value.substring(1);
            }
            _value = Long.parseLong(value);
        } catch (NumberFormatException nfe) {
            throw new InvalidNumberException("Number is not valid:" + value);
        }
        _decimalPlaces = precision;
    }

    protected void parse(String value) {
        if (null == value) {
            _value = 0;
            _decimalPlaces = 0;
            return;
        }
        value = value.trim();
        int pos = value.indexOf(_decimalSeparator);

        // With no separator, pos + 1 is 0 and the whole string is scanned, finding nothing.
        if (value.substring(pos + 1).indexOf(_decimalSeparator) != -1) {
            throw new InvalidNumberException("Number contains more than one decimal separator:" + value);
        }

        // A blank or empty string also fails here, because pos and length - 1 are both -1.
        if (pos == value.length() - 1) {
            throw new InvalidNumberException("Number cannot end with a decimal separator:" + value);
        }

        String unscaledValue;
        if (pos != -1) {
            // Example: "-12,345" gives pos 3, unscaled "-12345" and 7 - 3 - 1 = 3 decimal places.
            unscaledValue = value.substring(0, pos) + value.substring(pos + 1, value.length());
            _decimalPlaces = value.length() - pos - 1;
        } else {
            unscaledValue = value;
            _decimalPlaces = 0;
        }
        try {
            // remove explicit plus signal
            if (unscaledValue != null && unscaledValue.startsWith("+")) {
                unscaledValue = unscaledValue.substring(1);
            }
            _value = Long.parseLong(unscaledValue);
        } catch (NumberFormatException nfe) {
            throw new InvalidNumberException("Number is not valid:" + value);
        }
    }

    public int getPrecision() {
        return _decimalPlaces;
    }

    public long getValue() {
        return _value;
    }

    public void setPrecision(int decimalPlaces) {
        _decimalPlaces = decimalPlaces;
    }

    public void setValue(long value) {
        _value = value;
    }

    public void setValue(String value) {
        this.parse(value);
    }

    @Override
    public String toString() {
        return toString(_decimalSeparator);
    }

    public String toString(char decimalSeparator) {
        // The empty-string fallbacks put a "0" in place of a part that has no digits.
        if (_decimalPlaces > 0) {
            String decimalPart = getDecimalPart();
            decimalPart = decimalPart.equals("") ? "0" : decimalPart;
            String integerPart = getIntegerPart();
            integerPart = integerPart.equals("") ? "0" : integerPart;
            return integerPart + decimalSeparator + decimalPart;
        }
        return "" + _value;
    }

    public String toXml() {
        return this.toString('.');
    }

    /**
     * Digits are copied right to left, with a dot after each full group of three while more than
     * three digits remain, skipping the dot before a sign. The buffer is then reversed: "-123456"
     * collects "654.321-" and becomes "-123.456", while "-1234567" becomes "-1.234.567".
     */
    public String format() {
        String retorno = getIntegerPart();
        StringBuffer buff = new StringBuffer();
        int i = retorno.length() - 1;
        // put dots every 3 digits
        int digitCounter = 0;
        while (i > 2) {
            while (digitCounter < 3) {
                buff.append(retorno.charAt(i));
                digitCounter++;
                i--;
            }
            if (retorno.charAt(i) != '-' && retorno.charAt(i) != '+') {
                buff.append(".");
            }
            digitCounter = 0;
        }
        while (i >= 0) {
            buff.append(retorno.charAt(i));
            i--;
        }

        String decimalPart = getDecimalPart();
        if (!decimalPart.equals("")) {
            return buff.reverse().toString() + _decimalSeparator + decimalPart;
        }
        return buff.reverse().toString();
    }

    public String toFLV(int totalLen, int decimalPlaces) {
        // 0xffff acts as a sentinel meaning no separator is written between the integer and
        // decimal digits.
        return toFLV(totalLen, decimalPlaces, (char) 0xffff);
    }

    public String toFLV(int totalLen, int decimalPlaces, char decimalSeparator) {
        String decimalPartTrimmedLeft = getDecimalPart();
        // Trailing zeros are dropped first, so only significant decimals must fit: 1,500 passes
        // with decimalPlaces 1 because only "5" remains.
        decimalPartTrimmedLeft = StringUtil.trimRight(decimalPartTrimmedLeft, '0');
        if (decimalPartTrimmedLeft.length() > decimalPlaces) {
            throw new InvalidNumberException("Trying to cut precision: some digits would be lost: " + this.toString());
        }
        String decimalPart = StringUtil.pad(decimalPartTrimmedLeft, '0', decimalPlaces, false);

        String integerPart;
        if (decimalSeparator != (char) 0xffff && !StringUtil.isEmpty(decimalPart)) {
            integerPart = getIntegerPart() + decimalSeparator + decimalPart;
        } else {
            integerPart = getIntegerPart() + decimalPart;
        }

        // The length limit counts the sign and any separator, since both are part of integerPart
        // here.
        if (integerPart.length() > totalLen) {
            throw new InvalidNumberException("Trying to cut precision: some digits would be lost: " + this.toString());
        }

        // A sign is moved to the front and the rest is zero-padded to totalLen - 1, so the result
        // takes exactly totalLen characters.
        if (integerPart.startsWith("-")) {
            return "-" + StringUtil.pad(integerPart.substring(1), '0', totalLen - 1);
        } else if (_explicitSignal) {
            return "+" + StringUtil.pad(integerPart, '0', totalLen - 1);
        } else {
            return StringUtil.pad(integerPart, '0', totalLen);
        }
    }

    /**
     * Dot-separated text is used so that Double can parse it regardless of the instance's
     * separator.
     */
    public Double getDouble() {
        String doubleStr = this.toString('.');
        return new Double(doubleStr);
    }

    protected String getDecimalPart() {
        if (_decimalPlaces == 0) {
            return "";
        }

        String value;
        if (_value < 0) {
            // value without negative sign
            value = "" + (_value * -1);
        } else {
            value = "" + _value;
        }

        // Padding guarantees at least _decimalPlaces digits: value 5 with 2 places becomes "05".
        value = StringUtil.pad(value, '0', _decimalPlaces);
        int startPos = value.length() - _decimalPlaces;
        return value.substring(startPos);
    }

    protected String getIntegerPart() {
        String value;
        String signal;
        if (_value < 0) {
            // value without negative sign
            value = "" + (_value * -1);
            signal = "-";
        } else {
            value = "" + _value;
            signal = "";
        }

        // Padding to one more than the decimal places keeps at least one integer digit: value 5
        // with 2 places becomes "005" and yields "0".
        value = StringUtil.pad(value, '0', _decimalPlaces + 1);
        int endPos = value.length() - _decimalPlaces;
        return signal + value.substring(0, endPos);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BigNumber)) {
            return false;
        }
        BigNumber bn = (BigNumber) obj;
        // Scale is compared, so 1,0 (10 with 1 place) and 1,00 (100 with 2 places) are not equal.
        if (_decimalPlaces != bn._decimalPlaces) {
            return false;
        }
        // The separator takes part in equality, so the same amount parsed with ',' and with '.'
        // compares unequal.
        if (_decimalSeparator != bn._decimalSeparator) {
            return false;
        }
        if (_value != bn._value) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit value into an int by XOR of its halves, then mixes in the same fields
        // that equals compares.
        int result = (int) (_value ^ (_value >>> 32));
        result = 29 * result + _decimalPlaces;
        result = 29 * result + _decimalSeparator;
        return result;
    }
}
