/*
 * Turns numeric text into display strings for fixed-width fields, delegating the number formatting
 * to BigNumber with a given count of decimals. Blank input becomes padding of the field width, or
 * an empty string in the optional form.
 */
package pt.opensoft.io;

import pt.opensoft.math.BigNumber;

public class DefaultFormatter implements Formatter {
    public String padding = " ";
    public String emptyValue = "    -  -  ";

    /**
     * Returns count copies of padding; zero or a negative count gives "", which lets alignRight
     * skip padding when the text already fills the field.
     */
    public String spaces(int count) {
        if (count <= 0) return "";
        
        StringBuffer buffer = new StringBuffer();
    
        for (int i=0; i<count; i++) {
            buffer.append(padding);
        }
        
        return buffer.toString();
    }

    public String formatNumber(String value, int len, int dec) {
        // Blank input yields len padding copies instead of a number.
        if (value.trim().equals("")) return spaces(len);

        if (value.charAt(0) == '+') {
            value = value.substring(1);
        } else if (value.charAt(0) == '-') {
            String integer = value.substring(1);
            // Spaces between the sign and the digits are dropped, so "- 12" becomes "-12".
            value = "-" + integer.trim();
        }

        // A lone "+" or "-" counts as blank.
        if (value.trim().equals("")) return spaces(len);

        return new BigNumber(value.trim(), dec).format();
    }

    public String alignRight(String data, int len, int dec) {
        data = formatNumber(data, len, dec);
        // Pads on the left only; text longer than len is returned untruncated.
        data = spaces(len-data.length()) + data;
        return data;
    }

    public String formatOptional(String data, int len, int dec) {
        if (data.trim().equals("")) return "";

        return formatNumber(data, len, dec);
    }
}
