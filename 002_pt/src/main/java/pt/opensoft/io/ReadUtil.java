package pt.opensoft.io;

/** Reading utilities. */
public class ReadUtil {
    /** Suggested buffer size. */
    public static final int BUFFER_SIZE = FileUtil.BUFFER_SIZE;

    private ReadUtil() {
    }

}
