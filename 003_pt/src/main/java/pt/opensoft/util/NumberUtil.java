package pt.opensoft.util;

import pt.opensoft.math.BigNumber;
import pt.opensoft.math.InvalidNumberException;

/**
 * Conversões entre os valores inteiros dos campos numéricos (com <code>fractionDigits</code>
 * casas decimais implícitas) e a sua forma decimal (por exemplo nos ficheiros XML).
 */
public class NumberUtil {

    /**
     * @param value valor decimal, por exemplo "-12.5"
     * @param fractionDigits casas decimais implícitas do resultado
     * @param decimalSeparator separador decimal de <code>value</code>
     * @return o valor inteiro, por exemplo "-1250" com 2 casas decimais
     * @throws InvalidNumberException se <code>value</code> não for um número ou tiver
     *         mais casas decimais (não nulas) do que <code>fractionDigits</code>
     */
    public static String fromXSDNumericType(String value, int fractionDigits, char decimalSeparator) {
        BigNumber number = new BigNumber(value, decimalSeparator);
        long unscaled = number.getValue();
        int precision = number.getPrecision();
        while (precision < fractionDigits) {
            unscaled *= 10;
            precision++;
        }
        while (precision > fractionDigits) {
            if (unscaled % 10 != 0)
                throw new InvalidNumberException("Number has more than " + fractionDigits + " decimal places:" + value);
            unscaled /= 10;
            precision--;
        }
        return String.valueOf(unscaled);
    }

    /**
     * @param value valor inteiro, por exemplo -1250
     * @param fractionDigits casas decimais implícitas de <code>value</code>
     * @param decimalSeparator separador decimal do resultado
     * @return a forma decimal, por exemplo "-12.50"
     */
    public static String toXSDNumericType(long value, int fractionDigits, char decimalSeparator) {
        BigNumber number = new BigNumber(value, decimalSeparator);
        number.setPrecision(fractionDigits);
        return number.toString();
    }

    /**
     * @return o valor formatado para leitura, por exemplo 123456 com 2 casas decimais dá "1.234,56"
     */
    public static String format(long value, int fractionDigits) {
        BigNumber number = new BigNumber(value);
        number.setPrecision(fractionDigits);
        return number.format();
    }

    /**
     * @return <code>true</code> se <code>value</code> for um número igual a zero
     *         (por exemplo "0", "+000", "0.00")
     */
    public static boolean isZero(String value) {
        if (value == null)
            return false;
        String number = value.trim();
        if (number.startsWith("+") || number.startsWith("-"))
            number = number.substring(1);
        boolean hasDigit = false;
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c == '0')
                hasDigit = true;
            else if (c != '.' && c != ',')
                return false;
        }
        return hasDigit;
    }

    // Avoid instances
    private NumberUtil() {
    }
}
