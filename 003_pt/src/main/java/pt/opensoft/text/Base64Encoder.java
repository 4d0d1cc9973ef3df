package pt.opensoft.text;

/**
 * Codificador Base64: cada caracter apendado e tratado como um byte (ISO-8859-1) e o resultado
 * codificado fica disponivel em <code>toString()</code>.
 *
 * @see Base64
 * @see Base64Decoder
 */
public class Base64Encoder extends Base64 {

  protected static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

  /**
   * Cria um codificador com o texto <code>source</code> ja codificado.
   *
   * @param source O texto a codificar.
   */
  public Base64Encoder(String source) {
    super(Math.max(4, (source.length() / 3 + 1) * 4));
    append(source);
  }

  /**
   * Junta os 8 bits do caracter <code>c</code> ao buffer; a cada 3 bytes escreve 4 caracteres codificados.
   *
   * @param c O caracter (byte) a codificar.
   * @return O proprio objecto para as operacoes em cadeia.
   */
  public Appender append(char c) {
    buffer = (buffer << 8) | (c & 0xFF);
    offset++;

    if (offset == 3) {
      super.append(ALPHABET[(buffer >> 18) & 0x3F]);
      super.append(ALPHABET[(buffer >> 12) & 0x3F]);
      super.append(ALPHABET[(buffer >> 6) & 0x3F]);
      super.append(ALPHABET[buffer & 0x3F]);
      buffer = 0;
      offset = 0;
    }

    return this;
  }

  /** Retorna o texto codificado, completando o ultimo grupo com <code>END_CHAR</code>. */
  public String toString() {
    String encoded = super.toString();
    if (offset == 0) {
      return encoded;
    }

    int bits = buffer << (8 * (3 - offset));
    StringBuffer last = new StringBuffer(encoded.length() + 4);
    last.append(encoded);
    last.append(ALPHABET[(bits >> 18) & 0x3F]);
    last.append(ALPHABET[(bits >> 12) & 0x3F]);
    last.append((offset == 2) ? ALPHABET[(bits >> 6) & 0x3F] : END_CHAR);
    last.append(END_CHAR);

    return last.toString();
  }
}
