package pt.opensoft.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/*
 * Utility methods for deflating and inflating data and for creating,
 * reading and testing ZIP files.
 */

public class ZipUtil {

  protected static final int BUFFER_SIZE = 8192;

  //Deflates a String
  public static String deflate(final String input) throws IOException {
    return ByteUtil.toDefaultString(deflate(StringUtil.toBytes(input)));
  }

  /**
   * Packs a byte array in a zip stream, using default compression level.
   *
   * @param buf the byte array to compress
   *
   * @return the compressed byte array
   *
   */
  public static byte[] deflate(final byte[] buf) throws IOException {
    return deflate(buf, 0, buf.length);
  }

  /**
   * Packs a byte array in a zip stream, using default compression level.
   *
   * @param buf the byte array to compress
   *
   * @return the compressed byte array
   *
   */
  public static byte[] deflate(final byte[] buf, final int offset, final int len) throws IOException {
    // Create an expandable byte array to hold the zipped contents
    // Wrap the zip content stream with a Deflater Output Stream
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      final DeflaterOutputStream zipper = new DeflaterOutputStream(out);
      try {
        // Generate the zip file from the input
        zipper.write(buf, offset, len);
        zipper.finish();
        // Return the deflated stream
        return out.toByteArray();
      } finally {
        zipper.close();
      }
    } finally {
      out.close();
    }
  }

  //Inflates a String
  public static String inflate(final String deflatedData) throws IOException {
    return ByteUtil.toDefaultString(inflate(StringUtil.toBytes(deflatedData)));
  }

  /**
   * Inflates a byte array.
   *
   * @param b the byte array to inflate
   *
   * @return the inflated byte array
   *
   */
  public static byte[] inflate(final byte[] b) throws IOException {
    return inflate(b, 0, b.length);
  }

  /**
   * Inflates a byte array.
   *
   * @param b the byte array to inflate
   *
   * @return the inflated byte array
   *
   */
  public static byte[] inflate(final byte[] b, final int offset, final int length) throws IOException {

    // Wrap a stream around the byte array
    final InputStream in = new ByteArrayInputStream(b, offset, length);
    byte[] byteContents;
    try {
      // Wrap the byte input stream with an inflater
      final InputStream inflater = new InflaterInputStream(in);
      try {
        // Create a byte array output stream to expand the byte array
        // into
        final ByteArrayOutputStream out = new ByteArrayOutputStream(length * 2);
        try {
          // The number of bytes read from the input stream into the buffer
          int bytesRead = -1;
          // The buffer used to hold one chunk of data from the zip
          // content stream
          final byte[] buffer = new byte[BUFFER_SIZE];

          // read and manage all the zipped content
          while ((bytesRead = inflater.read(buffer, 0, BUFFER_SIZE)) != -1) {
            // Write this data chunk to the output stream
            out.write(buffer, 0, bytesRead);
          }

          out.flush();
          byteContents = out.toByteArray();
        } finally {
          // close the expandable byte array output stream
          out.close();
        }
      } finally {
        // close the inflater stream
        inflater.close();
      }
    } finally {
      // close the byte input stream
      in.close();
    }

    // Return the inflated byte array
    return byteContents;
  }

  //Extracts the first entry of a ZIP file in the given directory, if it has the expected name.
  public static void retrieveFileFromZip(final File dir, final String zipFileName, final String nameOfParticularMember, final String nameToSaveUncompressedDataAs)
    throws FileNotFoundException, IOException {
    final ZipInputStream zis = new ZipInputStream(new FileInputStream(new File(dir, zipFileName)));
    // only the first entry is checked

    if (!zis.getNextEntry().getName().equals(nameOfParticularMember)) {
      throw new IOException("Not found " + nameOfParticularMember + " in " + zipFileName);
    }

    // It is the correct member
    // Open the output stream (for new file)
    final FileOutputStream fos = new FileOutputStream(new File(dir, nameToSaveUncompressedDataAs));

    final byte[] buf = new byte[1024];
    int len;

    while ((len = zis.read(buf)) > 0) {
      // write from buffer into outputstream
      fos.write(buf, 0, len);
    }

    zis.close();
    fos.close();
  }

  /**
   * This method uncompresses the first entry of a ZIP stream
   *
   * @param in packed zip stream
   * @param out stream where to save unziped data
   */
  public static void getContentFromZip(final InputStream in, final OutputStream out) throws IOException {
    getContentFromZip(in, out, null);
  }

  /**
   * This method uncompresses the first entry of a ZIP stream
   *
   * @param in packed zip stream
   * @param out stream where to save unziped data
   * @param nameShouldBe the expected name of the zipped entry; when not empty,
   * a different entry name (ignoring case) is rejected.
   */
  public static void getContentFromZip(final InputStream in, final OutputStream out, final String nameShouldBe) throws IOException {
    final ZipInputStream zis = new ZipInputStream(in);
    try {
      final ZipEntry entry = zis.getNextEntry();
      if (!StringUtil.isEmpty(nameShouldBe) && !entry.getName().equalsIgnoreCase(nameShouldBe)) {
        throw new IOException("The name inside the zip file doesn't match the zip file.");
      }

      final byte[] buf = new byte[BUFFER_SIZE];
      int len;
      while ((len = zis.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
      out.flush();
    } finally {
      zis.close();
    }
  }

  /**
   * Method to test if a file is a valid ZipFile
   *
   * @param zipFileName
   */
  public static boolean testZipFile(final String zipFileName) throws IOException {
    final ZipFile zipFile = new ZipFile(zipFileName);
    // Loop all entires
    return testZipFile(zipFile);
  }

  /**
   * Method to test if a ZipFile is valid
   *
   * @param zipFile
   */
  public static boolean testZipFile(final ZipFile zipFile) throws IOException {
    boolean valid = true;
    // Loop all entires
    final Enumeration entries = zipFile.entries();
    while (valid && entries.hasMoreElements()) {
      final ZipEntry currentEntry = (ZipEntry) entries.nextElement();
      // Test entry
      valid = valid && testZipEntry(zipFile, currentEntry);
    }
    return valid;
  }

  /**
   * Method to test if a sub file in a Zip file is valid.
   * The Zip file is read by using InputStreams => without
   * the need to unzip the file.
   *
   * @param zipFile
   * @param entry
   */
  public static boolean testZipEntry(final ZipFile zipFile, final ZipEntry entry) throws IOException {
    // Test entry
    // Make CRC32 from input data
    final CRC32 crc32 = new CRC32();
    final long crcFromZip = entry.getCrc();
    final InputStream istr = zipFile.getInputStream(entry);

    final byte[] buf = new byte[BUFFER_SIZE];
    int readLen;

    // Build CRC32
    while ((readLen = istr.read(buf, 0, BUFFER_SIZE)) != -1) {
      crc32.update(buf, 0, readLen);
    }

    return (crc32.getValue() == crcFromZip);
  }

  //Debug method that prints the entries of a Zip file.
  public static void listZipFile(final String zipFileName) throws IOException {
    final ZipFile zf = new ZipFile(zipFileName);

    System.out.println("Zip file name: " + zipFileName);
    final Enumeration enumeration = zf.entries();
    while (enumeration.hasMoreElements()) {
      final ZipEntry ze = (ZipEntry) enumeration.nextElement();
      System.out.println(ze.toString() + "\t" + ((ze.getMethod() == ZipEntry.DEFLATED) ? "deflated" : "stored") + "\t" +
        ze.getSize());
    }
  }

  /**
   * Generates a ZIP file from a list of file names.
   *
   * @param zipFileName
   * @param names
   *
   * @throws IOException
   *
   */
  public static void makeZipFile(final String zipFileName, final List names) throws IOException {
    makeZipFile(zipFileName, null, names);
  }

  /**
   * Generates a ZIP file from a list of file names.
   *
   * @param zipFileName
   * @param basePath
   * @param names
   *
   * @throws IOException
   *
   */
  public static void makeZipFile(final String zipFileName, final File basePath, final List names) throws IOException {
    //Check there's data to zip
    if (names.size() == 0) {
      return;
    }

    //Create a new ZIP archive
    final File zipFile = (basePath != null) ? new File(basePath, zipFileName) : new File(zipFileName);
    final FileOutputStream fos = new FileOutputStream(zipFile);

    try {
      final ZipOutputStream zos = new ZipOutputStream(fos);
      try {
        //Set default compression mode
        zos.setMethod(ZipOutputStream.DEFLATED);

        // Writes the files to the ZIP archive
        for (Object name : names) {
          // Add the zip file
          addFileToZip(zos, (basePath != null) ? new File(basePath, (String) name) : new File((String) name));
        }
      } finally {
        zos.close();
      }
    } finally {
      fos.close();
    }
  }

  //Routine for creating zip file but with only one file per zip file!
  public static void makeZipFile(final String zipFileName, final String fn) throws IOException {
    makeZipFile(zipFileName, new File(fn));
  }

  //Routine for creating zip file but with only one file per zip file!
  public static void makeZipFile(final String zipFileName, final File f) throws IOException {
    //Create a new ZIP archive
    final FileOutputStream fos = new FileOutputStream(zipFileName);
    try {
      final ZipOutputStream zos = new ZipOutputStream(fos);
      try {
        //Set default compression mode
        zos.setMethod(ZipOutputStream.DEFLATED);

        // Add the zip file
        addFileToZip(zos, f);
      } finally {
        zos.close();
      }
    } finally {
      fos.close();
    }
  }

  public static void addFileToZip(final ZipOutputStream zos, final File f) throws IOException {
    final InputStream is = new FileInputStream(f);
    try {
      final BufferedInputStream bis = new BufferedInputStream(is);
      try {
        // Add binary file
        final ZipEntry zipEntry = new ZipEntry(f.getName());
        zipEntry.setMethod(ZipOutputStream.DEFLATED);
        zos.putNextEntry(zipEntry);
        int bytesIn;
        final byte[] buffer = new byte[BUFFER_SIZE];
        while ((bytesIn = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
          zos.write(buffer, 0, bytesIn);
        }
        zos.closeEntry();
      } finally {
        bis.close();
      }
    } finally {
      is.close();
    }
  }

  public static String[] listAllFilesFromZip(final ZipInputStream zipis) {
    final Vector files = new Vector();
    try {
      ZipEntry ze;
      while ((ze = zipis.getNextEntry()) != null) {
        if (!ze.isDirectory()) {
          files.add(ze.getName());
        }
      }
    } catch (IOException e) {
      //do nothing
    } finally {
      try {
        zipis.close();
      } catch (Exception ex) {
        //do nothing
      }
    }

    return (files.size() == 0) ? null : ArrayUtil.toStringArray(files);
  }

  public static String[] listAllFilesFromZip(final InputStream is) {
    return listAllFilesFromZip(new ZipInputStream(is));
  }

  private ZipUtil() {
  }
}
