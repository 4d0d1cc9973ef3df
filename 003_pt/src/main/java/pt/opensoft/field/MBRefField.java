/*
 * A string field whose text is printed as five three-character groups joined by a separator, a dot
 * unless another is passed.
 */
package pt.opensoft.field;

public class MBRefField extends StringField {

    /** field default separator */
    protected static final String DEFAULT_SEPARATOR = ".";

    public MBRefField(String s, Object value) {
        super(s,value);
    }

    public MBRefField(String s, long value) {
        super(s,value);
    }

    public String format() {
        return format(DEFAULT_SEPARATOR);
    }

    /**
     * Needs at least 15 characters of text, or substring throws; any beyond the fifteenth are
     * dropped, so 123456789012345 becomes 123.456.789.012.345.
     */
    public String format(String separator) {
        String ref = getText();
        StringBuffer sb = new StringBuffer();
        sb.append(ref.substring(0,3)).append(separator);
        sb.append(ref.substring(3,6)).append(separator);
        sb.append(ref.substring(6,9)).append(separator);
        sb.append(ref.substring(9,12)).append(separator);
        sb.append(ref.substring(12,15));
        return sb.toString();
    }

}
