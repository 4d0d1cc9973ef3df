/*
 * A FileReader that also keeps the File it was opened from. Both constructors open the file first,
 * so a missing file throws before any File is stored. The read, mark and reset methods just
 * delegate to FileReader.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * @see java.io.File
 */
public class ExtendedFileReader extends FileReader {

    private File file;

    public ExtendedFileReader(File file) throws FileNotFoundException {
        super(file);
        setFile(file);
    }

    public ExtendedFileReader(String file) throws FileNotFoundException {
        super(file);
        // The String path is wrapped in a File, so getFile works the same for both constructors.
        setFile(new File(file));
    }

    /**
     * @return The File Object associated with this reader
     */
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        // This replaces only the stored File; the open stream keeps reading the file given to the
        // constructor.
        this.file = file;
    }

    public int read() throws IOException {
        return super.read();
    }

    public void mark(int readAheadLimit) throws IOException {
        super.mark(readAheadLimit);
    }

    public void reset() throws IOException {
        super.reset();
    }

}
