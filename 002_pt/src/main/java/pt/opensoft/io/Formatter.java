package pt.opensoft.io;

/**
 * Formats numeric text into fields, either right-aligned to a width or left empty when blank.
 */
public interface Formatter {
    public String alignRight(String data, int len, int dec);
    public String formatOptional(String data, int len, int dec);
}
