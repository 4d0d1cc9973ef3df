package pt.opensoft.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * Reader de um stream que pode começar por um BOM (byte order mark) Unicode: o BOM define o encoding
 * (UTF-8, UTF-16 ou UTF-32) e não é lido como texto; sem BOM usa-se o encoding por omissão.
 */
public class UnicodeReader extends Reader {

  private static final int BOM_SIZE = 4;

  private final PushbackInputStream input;
  private final String defaultEncoding;
  private InputStreamReader reader = null;

  /**
   * @param in o stream a ler
   * @param defaultEncoding o encoding usado quando o stream não tem BOM (o da plataforma se for null)
   */
  public UnicodeReader(InputStream in, String defaultEncoding) {
    this.input = new PushbackInputStream(in, BOM_SIZE);
    this.defaultEncoding = defaultEncoding;
  }

  /**
   * Lê os primeiros bytes à procura do BOM e cria o reader com o encoding que ele indica; os bytes que não são
   * do BOM voltam ao stream.
   */
  protected void init() throws IOException {
    if (reader != null) {
      return;
    }

    byte[] bom = new byte[BOM_SIZE];
    int n = 0;
    int read;
    while (n < BOM_SIZE && (read = input.read(bom, n, BOM_SIZE - n)) != -1) {
      n += read;
    }

    String encoding;
    int bomLength;
    if (n >= 4 && bom[0] == (byte) 0x00 && bom[1] == (byte) 0x00 && bom[2] == (byte) 0xFE && bom[3] == (byte) 0xFF) {
      encoding = "UTF-32BE";
      bomLength = 4;
    } else if (n >= 4 && bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE && bom[2] == (byte) 0x00 && bom[3] == (byte) 0x00) {
      encoding = "UTF-32LE";
      bomLength = 4;
    } else if (n >= 3 && bom[0] == (byte) 0xEF && bom[1] == (byte) 0xBB && bom[2] == (byte) 0xBF) {
      encoding = "UTF-8";
      bomLength = 3;
    } else if (n >= 2 && bom[0] == (byte) 0xFE && bom[1] == (byte) 0xFF) {
      encoding = "UTF-16BE";
      bomLength = 2;
    } else if (n >= 2 && bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE) {
      encoding = "UTF-16LE";
      bomLength = 2;
    } else {
      encoding = defaultEncoding;
      bomLength = 0;
    }

    if (n > bomLength) {
      input.unread(bom, bomLength, n - bomLength);
    }

    reader = (encoding == null) ? new InputStreamReader(input) : new InputStreamReader(input, encoding);
  }

  public int read(char[] cbuf, int off, int len) throws IOException {
    init();
    return reader.read(cbuf, off, len);
  }

  public void close() throws IOException {
    if (reader != null) {
      reader.close();
    } else {
      input.close();
    }
  }
}
