package pt.opensoft.text;

import pt.opensoft.util.ByteUtil;
import pt.opensoft.util.StringUtil;

public abstract class Base64 extends StringAppender {

  protected static final char END_CHAR = '=';
  // Apaga da memoria os ultimos bits anteriores e coloca os novos bits
  protected int buffer = 0;

  // Numero de caracteres nedcessarios para codificar o qual indica
  // o conteudo dos bits
  protected int offset = 0;

  protected Base64() {
    super();
  }

  public Base64(int size) {
    super(size);
  }

  /**
   * Cria uma nova instância do objeto <code>Base64</code>
   *
   * @param initialValue O <code>String</code> inicial
   */
  public Base64(String initialValue) {
    super(initialValue.length());
    append(initialValue);
  }

  public Base64(Object o) {
    super(o);
  }

  /**
   * Apenda todos os caracteres do <code>array</code> <code>chr</code>; <code>off</code> e <code>len</code> sao ignorados.
   *
   * @param chr O array/mapa que tem os caracteres.
   * @param off Ignorado.
   * @param len Ignorado.
   * @return O proprio objecto para as operacoes em cadeia.
   */
  public Appender append(char[] chr, int off, int len) {
    for (int i = 0; i < chr.length; i++) {
      append(chr[i]);
    }

    return this;
  }

  // Apenda <code>s</code> no <code>StringAppender</code>.
  // @param s Conteudo do objeto que devera ser inserido no Appender
  // @return o proprio StringAppender para as operecoes em cadeia
  public Appender append(String s) {
    for (int i = 0; i < s.length(); i++) {
      append(s.charAt(i));
    }

    return this;
  }

  /**
   * Decoder Base64 para <code>source</code>. Chama o metodo <code>decode ( String , boolean )</code> com <code>ignoreCrlf =
   * false</code>.
   *
   * @param source String com a codificacao a descodificar.
   * @return Texto Base64 descodificado
   */
  public static String decode(String source) {
    return decode(source, false);
  }

  /**
   * Decoder Base 64 para `source'.
   *
   * @param source String com a codificacao a descodificar.
   * @param ignoreCrlf Se true descarta os avancos de linha.
   * @return Texto Base64 descodificado
   */
  public static String decode(String source, boolean ignoreCrlf) {
    return new Base64Decoder(source, ignoreCrlf).toString();
  }

  /**
   * Encoder Base64 para `source'.
   *
   * @param source Texto para ser codificado.
   * @return Texto Base 64 codificado
   */
  public static String encode(String source) {
    return new Base64Encoder(source).toString();
  }

  /** Chama o metodo decodeBuffer ( String , boolean ) com ignoreCrlf = false */
  public static byte[] decodeBuffer(String source) {
    return decodeBuffer(source, false);
  }

  /**
   * Descodificador Base64 para <code>source</code>.
   *
   * @param source String com a codificacao a descodificar.
   * @param ignoreCrlf Se true descarta o avanco de linha, ou nao.
   * @return Base 64 descodificado
   */
  public static byte[] decodeBuffer(String source, boolean ignoreCrlf) {
    return StringUtil.toBytes(new Base64Decoder(source, ignoreCrlf).toString());
  }

  /**
   * Codifica os bytes <code>source</code> em Base64.
   *
   * @param source Byte para codificar.
   * @return String Base 64 codificada
   */
  public static String encodeBuffer(byte[] source) {
    return new Base64Encoder(ByteUtil.toDefaultString(source)).toString();
  }

  /** Retorna o tamanho do StringAppender que esta sendo descodificado/codificado */
  public int length() {
    return toString().length();
  }
}
