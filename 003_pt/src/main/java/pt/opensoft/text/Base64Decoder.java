package pt.opensoft.text;

/**
 * Descodificador Base64: os caracteres codificados sao apendados e o texto descodificado (um caracter por
 * byte, ISO-8859-1) fica disponivel em <code>toString()</code>.
 *
 * @see Base64
 * @see Base64Encoder
 */
public class Base64Decoder extends Base64 {

  /** Se true descarta os avancos de linha (CR e LF). */
  protected boolean ignoreCrlf;

  /**
   * Cria um descodificador com o texto <code>source</code> ja descodificado.
   *
   * @param source O texto codificado em Base64.
   * @param ignoreCrlf Se true descarta os avancos de linha.
   * @throws IllegalArgumentException se <code>source</code> tem um caracter que nao e Base64.
   */
  public Base64Decoder(String source, boolean ignoreCrlf) {
    super(Math.max(1, source.length() * 3 / 4 + 3));
    this.ignoreCrlf = ignoreCrlf;
    append(source);
  }

  /**
   * Junta os 6 bits do caracter <code>c</code> ao buffer; a cada 4 caracteres escreve 3 bytes descodificados.
   *
   * @param c O caracter codificado.
   * @return O proprio objecto para as operacoes em cadeia.
   */
  public Appender append(char c) {
    if (c == END_CHAR) {
      return this;
    }
    if (ignoreCrlf && (c == '\r' || c == '\n')) {
      return this;
    }

    buffer = (buffer << 6) | valueOf(c);
    offset++;

    if (offset == 4) {
      super.append((char) ((buffer >> 16) & 0xFF));
      super.append((char) ((buffer >> 8) & 0xFF));
      super.append((char) (buffer & 0xFF));
      buffer = 0;
      offset = 0;
    }

    return this;
  }

  /** Retorna o texto descodificado, incluindo os bytes do ultimo grupo incompleto. */
  public String toString() {
    String decoded = super.toString();

    if (offset == 2) {
      return decoded + (char) ((buffer >> 4) & 0xFF);
    }
    if (offset == 3) {
      return decoded + (char) ((buffer >> 10) & 0xFF) + (char) ((buffer >> 2) & 0xFF);
    }

    return decoded;
  }

  protected static int valueOf(char c) {
    if (c >= 'A' && c <= 'Z') {
      return c - 'A';
    }
    if (c >= 'a' && c <= 'z') {
      return c - 'a' + 26;
    }
    if (c >= '0' && c <= '9') {
      return c - '0' + 52;
    }
    if (c == '+') {
      return 62;
    }
    if (c == '/') {
      return 63;
    }

    throw new IllegalArgumentException("Caracter invalido em Base64: '" + c + "'");
  }
}
