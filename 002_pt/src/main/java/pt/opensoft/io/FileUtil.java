/*
 * Static helpers for reading and writing whole files and for taking apart path strings. Text reads
 * open the file through ResourceLoader and decode it as ISO-8859-1, in BUFFER_SIZE chunks, into an
 * Appender. The binary read collects every byte in memory. The path helpers accept both slash
 * styles by turning backslashes into forward slashes first.
 */
package pt.opensoft.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import pt.opensoft.text.Appender;
import pt.opensoft.text.StringAppender;
import pt.opensoft.util.StringUtil;
import pt.opensoft.util.SystemParameters;

public class FileUtil {
    /**
     * Used as the char buffer size for text reads and the byte buffer size for binary reads.
     */
    public static final int BUFFER_SIZE = SystemParameters.FILE_BLOCK_SIZE;

    private FileUtil() {}

    public static void readFile(File fileName, Appender output)
        throws IOException {
        InputStream is = null;
        is = ResourceLoader.getResourceStream(fileName);
        try {
            readStream(is, output);
        }
        finally {
            is.close();
        }
    }

    public static void readStream(InputStream is, Appender output) throws IOException {
        // The reader wraps the caller's stream, and closing it in finally also closes that stream,
        // even when the caller opened it.
        InputStreamReader reader = new InputStreamReader(is, "ISO-8859-1");
        try {
            char[] buffer = new char[BUFFER_SIZE];
            int numChars = -1;
            while ((numChars = reader.read(buffer, 0, buffer.length)) != -1) {
                // Only the numChars actually read are passed on; the rest of the buffer may hold
                // old data from an earlier read.
                output.append(buffer, 0, numChars);
            }
        }
        finally {
            reader.close();
        }
    }

    public static String getFileName(String file) {
        if (file == null) return null;
        // A null or all-blank name gives null, not "".
        if (file.trim().length() == 0) return null;

        // "C:\dir\a.txt" becomes "C:/dir/a.txt", and the text after the last slash, "a.txt", is
        // returned.
        file = file.replace('\\', '/');
        int pos = file.lastIndexOf("/");
        if (pos == -1) return file;

        return file.substring(pos+1);
    }

    public static String normalizePath(String file) {
        if (file == null) return null;
        if (file.trim().length() == 0) return null;

	// Collapses each doubled backslash first, so "a\\b" ends up as "a/b" instead of "a//b".
	file = StringUtil.replaceIgnoreCase(file, "\\\\", "\\");
        file = file.replace('\\', '/');
        return file;
    }

    public static String getExtension(String file) {
        if (file == null) return null;

        // Takes the text after the last dot, so "x.tar.gz" gives "gz"; a name with no dot gives
        // "".
        int pos = file.lastIndexOf(".");
        if (pos == -1) return "";

        return file.substring(pos+1, file.length());
    }

    public static String readFile(File fileName) throws IOException {
        StringAppender output = new StringAppender();
        readFile(fileName, output);
        return output.toString();
    }

    public static String readFile(String fileName) throws IOException {
        return readFile(new File(fileName));
    }

    public static byte[] readBinaryFile(File fileName) throws IOException {
        InputStream is = ResourceLoader.getResourceStream(fileName);
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int numBytes = -1;
            // Loops until end of stream and grows the output as needed, so memory use matches the
            // file size.
            while ((numBytes = is.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, numBytes);
            }
            return output.toByteArray();
        }
        finally {
            is.close();
        }
    }

    public static void writeBinaryFile(File fileName, byte[] content) throws IOException {
        // Creates the file, or truncates it if it exists.
        OutputStream os = new FileOutputStream(fileName);
        try {
            os.write(content);
        }
        finally {
            os.close();
        }
    }

    /** The file name without its folder and without its extension. */
    public static String getFilenameOnly(String file) {
        String name = getFileName(file);
        if (name == null) return null;

        // Only the last extension is removed, so "/a/b.tar.gz" gives "b.tar".
        int pos = name.lastIndexOf(".");
        if (pos == -1) return name;

        return name.substring(0, pos);
    }
}
