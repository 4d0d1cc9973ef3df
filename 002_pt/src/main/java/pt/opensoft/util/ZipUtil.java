package pt.opensoft.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * <p>Utility class for compression/decompression of byte and character arrays.</p>
 */
public class ZipUtil {

  // Make the constructor private so the class can't be instanciated
  private ZipUtil() {
    super();
  }

  /**
 * <p>Compress the various bytes of a byte array.</p>
 *
 * @param b The byte array to compress.
 * @return Compressed bytes.
 * @throws IOException If an error occurs during compression.
 */
public static byte[] compress(byte[] b) throws IOException {

  return(compress(b, 0, b.length));
}

  /**
	 * <p>Compress bytes from a byte array.</p>
	 *
	 * @param b The byte array to compress.
	 * @param startPosition The position to start compressing from (e.g., if
	 *                        0 the compression starts at the beginning of the
	 *                        array).
	 * @param length Number of bytes to compress,
	 * @return Compressed bytes.
	 * @throws IOException If an error occurs during compression.
	 */
	public static byte[] compress(byte[] b, int startPosition, int length) throws IOException {

  ByteArrayOutputStream outputByteStream = new ByteArrayOutputStream();

  try {
    DeflaterOutputStream outputZipStream = new DeflaterOutputStream(outputByteStream);

    try {
      outputZipStream.write(b, startPosition, length);
      outputZipStream.finish();

      return(outputByteStream.toByteArray());
    } finally {
        outputZipStream.close();
    }
  } finally {
      outputByteStream.close();
  }

}

  /**
	 * <p>Decompresses a string from its compressed encoded representation.</p>
	 *
	 * @param s The string to decompress.
	 * @return Decompressed string.
	 * @throws IOException If an error occurs during decompression.
	 */
	public static String decompressString(String s) throws IOException {

  byte b[] = StringUtil.toBytes(s);
  return(ByteUtil.toDefaultString(decompress(b)));
}

  /**
 * <p>Decompresses bytes from a byte array.</p>
 *
 * @param b The byte array to decompress.
 * @return Decompressed bytes.
 * @throws IOException If an error occurs during decompression.
 */
public static byte[] decompress(byte[] b) throws IOException {

  return(decompress(b, 0, b.length));
}

  /**
	 * <p>Decompresses bytes from a byte array.</p>
	 *
	 * @param b The byte array to decompress.
	 * @param startPosition The position to start decompressing from (e.g., if
	 *                        0 the decompression starts at the beginning of the
	 *                        array).
	 * @param length Number of bytes to decompress,
	 * @return Decompressed bytes.
	 * @throws IOException If an error occurs during decompression.
	 */
	public static byte[] decompress(byte[] b, int startPosition, int length) throws IOException {

  ByteArrayInputStream inputByteStream = new ByteArrayInputStream(b, startPosition, length);

  try {
    InflaterInputStream inputZipStream = new InflaterInputStream(inputByteStream);

    try {
      ByteArrayOutputStream outputByteStream = new ByteArrayOutputStream(length * 2);

      try {
        byte buffer[] = new byte[8192];
        int bytesRead = -1;

        while((bytesRead = inputZipStream.read(buffer, 0, buffer.length)) != -1) {
          outputByteStream.write(buffer, 0, bytesRead);
        }

        outputByteStream.flush();

        return(outputByteStream.toByteArray());
      } finally {
          outputByteStream.close();
      }
    } finally {
        inputZipStream.close();
    }
  } finally {
      inputByteStream.close();
  }

}

}
