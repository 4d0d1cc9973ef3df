package pt.opensoft.util;

/**
 * Métodos utilitários sobre caracteres.
 */
public class CharUtil {

    private static final String ACCENTED = "\u00c0\u00c1\u00c2\u00c3\u00c4\u00c5\u00c7\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d8\u00d9\u00da\u00db\u00dc\u00dd"
                                         + "\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f8\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff";
    private static final String PLAIN    = "AAAAAACEEEEIIIINOOOOOOUUUUY"
                                         + "aaaaaaceeeeiiiinoooooouuuuyy";

    public static boolean isNumeric(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isLetter(char c) {
        return Character.isLetter(c);
    }

    /**
     * @return o byte com o código do caracter (ISO-8859-1)
     */
    public static byte toByte(char c) {
        return (byte) c;
    }

    /**
     * @return os bytes com os códigos dos caracteres (ISO-8859-1)
     */
    public static byte[] toBytes(char[] chars) {
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = toByte(chars[i]);
        }
        return bytes;
    }

    /**
     * Translitera um caracter: as ligaduras (æ, ß, ...) passam a duas letras e, com
     * <code>removeAccents</code>, as letras acentuadas passam à letra simples.
     */
    public static String transliterate(char c, boolean removeAccents) {
        switch (c) {
            case '\u00c6': return "AE";
            case '\u00e6': return "ae";
            case '\u0152': return "OE";
            case '\u0153': return "oe";
            case '\u00df': return "ss";
        }
        if (removeAccents) {
            int pos = ACCENTED.indexOf(c);
            if (pos != -1)
                return String.valueOf(PLAIN.charAt(pos));
        }
        return String.valueOf(c);
    }

    // Avoid instances
    private CharUtil() {
    }
}
