package pt.opensoft.text;

import java.util.Enumeration;
import java.util.Vector;

import pt.opensoft.field.Getter118;
import pt.opensoft.field.NamedGetter118;
import pt.opensoft.util.ByteUtil;

/**
 * <p>Pode ser usado como classe base para implementações de <code>Appender</code>; as operações básicas <code>append(char)</code> e
 * <code>reset(int)</code> têm de ser implementadas pelas classes derivadas.
 *
 * @see Appender
 */
public abstract class AbstractAppender implements Appender {

  private String initial = null;
  private int initialSize = 2048;

  /**
   * <p>Construtor da classe. Este construtor irá criar uma instância com o tamanho de 2048 caracteres (Unicode).
   */
  protected AbstractAppender() {
    this(2048);
  }

  /**
   * <p>Construtor ajustado ao controlo do tamanho inicial da instância. O <code>size</code>, tem que ser maior do que 0, caso contrário
   * será lançada a exceção <code>IllegalArgumentException</code>.
   *
   * @param size o tamanho inicial da instância.
   * @throws IllegalArgumentException se <code>size</code> <= 0.
   */
  protected AbstractAppender(int size) {
    if (size < 1) { throw new IllegalArgumentException("size must be > 0"); }

    initialSize = size;
    reset(initialSize);
  }

  /**
   * <p>Construtor da classe. O texto <code>initialValue</code> será o conteúdo inicial da instância.
   *
   * @param initialValue o conteúdo inicial.
   */
  protected AbstractAppender(String initialValue) {
    this(Math.max(initialValue.length(), 1));

    initial = initialValue;
    reset(initial);
  }

  /**
   * <p>Construtor da classe. O objeto <code>o</code> será convertido em <code>String</code> através do seu método <code>toString()</code>.
   *
   * @see Object
   * @see Object#toString()
   */
  protected AbstractAppender(Object o) {
    this(o.toString());
  }

  /**
   * <p>Insire a representação textual do boolean <code>b</code> no ponto de inserção da instância.<br>
   * O ponto de inserção da instância é o index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a
   * invocação deste método.
   *
   * @see Boolean#toString(boolean)
   */
  public Appender append(boolean b) {
    return append(String.valueOf(b));
  }

  /**
   * <p>Insire a representação textual do byte <code>b</code> (convertido em <ource>char</source>) no ponto de inserção da instância.<br>
   * O ponto de inserção da instância é o index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a
   * invocação deste método.
   *
   * @see ByteUtil#toChar(byte)
   */
  public Appender append(byte b) {
    return append(ByteUtil.toUnsignedChar(b));
  }

  /**
   * <p>Insire a representação textual do vector <code>b</code> (convertido um a um em chars) no ponto de inserção da instância.<br>O
   * ponto de inserção da instância é o index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a
   * invocação deste método.
   *
   * @param b array de bytes.
   */
  public Appender append(byte[] b) {
    return append(b, 0, b.length);
  }

  /**
   * <p>Insire a representação textual do vector <code>b</code> (convertido um a um em chars) no ponto de inserção da instância, inicializando a
   * operação no index <code>index < b.length</code> e procedendo até length.<br> O ponto de inserção da instância é o index
   * <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @param b array de bytes.
   * @param from o ponto inicial no vector <code>b</code>.
   * @param to o comprimento (em bytes desde <code>index</code>).
   */
  public Appender append(byte[] b, int from, int to) {
    return append(ByteUtil.toChars(b, from, to));
  }

  /**
   * <p>Insire o char <code>c</code> no ponto de inserção da instância.<br> O ponto de inserção da instância é o index <code>getIndex()</code>
   * incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see Character
   */
  public abstract Appender append(char c);

  /**
   * <p>Insire o array de chars <code>c</code> no ponto de inserção da instância.<br> O ponto de inserção da instância é o index
   * <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see Character
   */
  public Appender append(char[] c) {
    return append(c, 0, c.length);
  }

  /**
   * Insire o array de chars <code>c</code> no ponto de inserção da instância.<br> O ponto de inserção da instância é o index
   * <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see Character
   */
  public Appender append(char[] c, int from, int to) {
    for (int i = from; i < from + to; i++) {
      append(c[i]);
    }

    return this;
  }

  /**
   * <p>Insire a representação textual do double <code>d</code> no ponto de inserção da instância.<br> O ponto de inserção da instância é o
   * index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see Double#toString(double)
   */
  public Appender append(double d) {
    return append(String.valueOf(d));
  }

  /**
   * <p>Insire a representação textual do float <code>f</code> no ponto de inserção da instância.<br> O ponto de inserção da instância é o
   * index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see Float#toString(float)
   */
  public Appender append(float f) {
    return append(String.valueOf(f));
  }

  /**
   * <p>Insire a representação textual do <code>getter</code> se este não for vazio.<br> O ponto de inserção da instância é o index
   * <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see Getter118
   */
  public Appender append(Getter118 getter) {
    return getter.isNull() ? this : append(getter.getValue());
  }

  /**
   * <p>Insire a representação textual do long <code>l</code> no ponto de inserção da instância.<br> O ponto de inserção da instância é o
   * index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see Long#toString(long)
   */
  public Appender append(long l) {
    return append(String.valueOf(l));
  }

  /**
   * <p>Insire a representação textual do integer <code>i</code> no ponto de inserção da instância.<br> O ponto de inserção da instância é o
   * index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see Integer#toString(int)
   */
  public Appender append(int i) {
    return append(String.valueOf(i));
  }

  /**
   * <p>Insire todos os elementos do <code>Vector</code> em sucessão.<br> O ponto de inserção da instância é o index <code>getIndex()</code>
   * incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @param v o vector com os objectos a serem inseridos.
   */
  public Appender append(Vector v) {
    for (Enumeration e = v.elements(); e.hasMoreElements();) {
      append(e.nextElement());
    }

    return this;
  }

  /**
   * <p>Insire os valores de <code>getter</code>, se este não for vazio.<br> O ponto de inserção da instância é o index
   * <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see NamedGetter118
   */
  public Appender append(NamedGetter118 getter) {
    return getter.isEmpty() ? this : append(getter.getValuesVector());
  }

  /**
   * <p>Insere a representação textual de <code>o</code> de acordo com a sua classe de objecto:<br> <br> <li><code>String</code> :
   * inserção directa<br> <li><code>Vector</code> : delegação para <code>Appender append(Vector v)</code><br> <li>
   * <code>Getter118</code> : delegação para <code>Appender append(Getter118 getter)</code><br> <li> <code>NamedGetter118</code> :
   * delegação para <code>Appender append(NamedGetter118 getter)</code><br> <li> <code>? : o.toString()</code><br> <br> O ponto de inserção da
   * instância é o index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste
   * método.
   *
   * @see Vector
   * @see NamedGetter118
   * @see Getter118
   */
  public Appender append(Object o) {
    if (o == null) { return this; }

    // decidir a classe de objecto
    if (o instanceof String) { return append((String)o); }

    if (o instanceof Vector) { return append((Vector)o); }

    if (o instanceof Getter118) { return append((Getter118)o); }

    if (o instanceof NamedGetter118) { return append((NamedGetter118)o); }

    return append(o.toString());
  }

  /**
   * <p>Insire a representação textual da <code>String str</code> no ponto de inserção da instância.<br> O ponto de inserção da instância é o
   * index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see String
   */
  public Appender append(String str) {
    return append(str.toCharArray(), 0, str.length());
  }

  /**
   * <p>Insire a representação textual da <code>String str</code> no ponto de inserção da instância, inicializando a operação no index
   * <code>index < str.length()</code> e procedendo até length.<br> O ponto de inserção da instância é o index <code>getIndex()</code>
   * incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see String
   */
  public Appender append(String str, int from, int to) {
    char[] chars = new char[to];
    str.getChars(from, from + to, chars, 0);

    return append(chars, 0, chars.length);
  }

  /**
   * <p>Insire a representação textual do short <code>s</code> no ponto de inserção da instância.<br> O ponto de inserção da instância é o
   * index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see Short#toString(short)
   */
  public Appender append(short s) {
    return append(String.valueOf(s));
  }

  /**
   * <p>Limpa o conteúdo da instância.
   *
   * @see #toString()
   */
  public String clear() {
    String currentValue = toString();

    reset(initialSize);

    return currentValue;
  }

  /**
   * <p>Insire uma newline no ponto de inserção da instância.
   */
  public Appender newLine() {
    return append(Appender.LINE_SEPARATOR);
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, a representação textual do boolean <code>b</code> no ponto de inserção da instância.<br> O ponto de
   * inserção da instância é o index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação
   * deste método.
   *
   * @see Boolean#toString(boolean)
   */
  public Appender repeat(boolean b, int repeat) {
    return repeat(String.valueOf(b), repeat);
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, a representação textual do byte <code>b</code> (convertido em <ource>char</source>) no ponto de
   * inserção da instância.<br> O ponto de inserção da instância é o index <code>getIndex()</code> incrementado de
   * <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see ByteUtil#toChar(byte)
   */
  public Appender repeat(byte b, int repeat) {
    return repeat(ByteUtil.toUnsignedChar(b), repeat);
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, a representação textual do vector <code>b</code> (convertido um a um em chars) no ponto de inserção da
   * instância.<br> O ponto de inserção da instância é o index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é
   * actualizado após a invocação deste método.
   *
   * @param b array de bytes.
   */
  public Appender repeat(byte[] b, int repeat) {
    return repeat(ByteUtil.toChars(b), repeat);
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, a representação textual do vector <code>b</code>, de base no byte <code>index</code> (convertido um a
   * um em chars) no ponto de inserção da instância.<br> O ponto de inserção da instância é o index <code>getIndex()</code> incrementado de
   * <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @param b array de bytes.
   * @param index o ponto inicial no vector <code>b</code>.
   * @param length o comprimento (em bytes desde <code>index</code>).
   */
  public Appender repeat(byte[] b, int index, int length, int repeat) {
    return repeat(ByteUtil.toChars(b, index, length), repeat);
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, o char <code>c</code> no ponto de inserção da instância.<br> O ponto de inserção da instância é o
   * index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see Character
   */
  public Appender repeat(char c, int repeat) {
    char[] str = new char[repeat];

    for (int i = 0; i < repeat; i++) {
      str[i] = c;
    }

    return append(str);
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, o array de chars <code>c</code> no ponto de inserção da instância.<br> O ponto de inserção da
   * instância é o index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste
   * método.
   *
   * @see Character
   */
  public Appender repeat(char[] c, int repeat) {
    for (int i = 0; i < repeat; i++) {
      append(c);
    }

    return this;
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, o array de chars <code>c</code> no ponto de inserção da instância.<br> O ponto de inserção da
   * instância é o index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste
   * método.
   *
   * @see Character
   */
  public Appender repeat(char[] c, int from, int to, int repeat) {
    for (int i = 0; i < repeat; i++) {
      append(c, from, to);
    }

    return this;
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, a representação textual do double <code>d</code> no ponto de inserção da instância.<br> O ponto de
   * inserção da instância é o index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação
   * deste método.
   *
   * @see Double#toString(double)
   */
  public Appender repeat(double d, int repeat) {
    return repeat(String.valueOf(d), repeat);
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, a representação textual do float <code>f</code> no ponto de inserção da instância.<br> O ponto de
   * inserção da instância é o index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação
   * deste método.
   *
   * @see Float#toString(float)
   */
  public Appender repeat(float f, int repeat) {
    return repeat(String.valueOf(f), repeat);
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, a representação textual do long <code>l</code> no ponto de inserção da instância.<br> O ponto de
   * inserção da instância é o index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação
   * deste método.
   *
   * @see Long#toString(long)
   */
  public Appender repeat(long l, int repeat) {
    return repeat(String.valueOf(l), repeat);
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, a representação textual do integer <code>i</code> no ponto de inserção da instância.<br> O ponto de
   * inserção da instância é o index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação
   * deste método.
   *
   * @see Integer#toString(int)
   */
  public Appender repeat(int i, int repeat) {
    return repeat(String.valueOf(i), repeat);
  }

  /**
   * <p>Insere a representação textual de <code>o</code>, <code>repeat</code> vezes.
   *
   * @see Object#toString()
   */
  public Appender repeat(Object o, int repeat) {
    return repeat(o.toString(), repeat);
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, a representação textual do short <code>s</code> no ponto de
   * inserção da instância.<br> O ponto de inserção da instância é o index <code>getIndex()</code> incrementado de
   * <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see Short#toString(short)
   */
  public Appender repeat(short s, int repeat) {
    return repeat(String.valueOf(s), repeat);
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, a representação textual da <code>String str</code> no ponto de inserção da instância.<br> O
   * ponto de inserção da instância é o index <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a
   * invocação deste método.
   *
   * @see String
   */
  public Appender repeat(String str, int repeat) {
    char[] chars = str.toCharArray();

    for (int i = 0; i < repeat; i++) {
      append(chars);
    }

    return this;
  }

  /**
   * <p>Insire, <code>repeat</code> vezes, a representação textual da <code>String str</code>no ponto de inserção da instância, inicializando a
   * operação no index <code>index < str.length()</code> e procedendo até length.<br> O ponto de inserção da instância é o index
   * <code>getIndex()</code> incrementado de <code>getDelta()</code>, este é actualizado após a invocação deste método.
   *
   * @see String
   */
  public Appender repeat(String str, int index, int length, int repeat) {
    char[] chars = new char[length];
    str.getChars(index, index + length, chars, 0);

    for (int i = 0; i < repeat; i++) {
      append(chars);
    }

    return this;
  }

  /**
   * <p>Limpa o conteúdo da instância e volta a aplicar o conteudo inicial atribuído no construtor. Actualiza o tamanho inicial para ser igual
   * ao tamanho máximo já usado ou ao tamanho inicial do conteudo inicial atribuído no construtor, qual dos dois fôr maior.
   *
   * @see #toString()
   * @see #reset(int)
   */
  public String reset() {
    String currentValue = toString();

    if ( (initial != null) && (initialSize < initial.length())) {
      initialSize = initial.length();
    }

    if ( (currentValue != null) && (initialSize < currentValue.length())) {
      initialSize = currentValue.length();
    }

    reset(initial);

    return currentValue;
  }

  /**
   * <p>Reseta a instância para o tamanho <code>size</code> e inicializa o conteúdo.
   *
   * @param size o tamanho.
   */
  protected abstract void reset(int size);

  /**
   * <p>Limpa o conteúdo da instância e seta o conteudo a <code>value</code>.
   */
  protected void reset(String value) {
    int length = (value != null) ? value.length() : 0;

    reset(Math.max(initialSize, length));

    if (value != null) {
      append(value);
    }
  }

  /**
   * <p>Actualiza o tamanho inicial da instancia e o seu conteudo inicial.
   * @param value conteudo inicial.
   */
  protected void setInitial(String value) {
    initialSize = (value != null) ? value.length() : 0;
    initial = value;
  }
}
