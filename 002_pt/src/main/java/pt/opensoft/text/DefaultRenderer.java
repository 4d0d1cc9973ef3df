package pt.opensoft.text;

import java.io.File;
import java.io.IOException;

import pt.opensoft.io.FileUtil;
import pt.opensoft.util.SystemParameters;

/**
 * Renders <code>String</code>s using <code>target</code> as the underlying <code>Appender</code>.
 * <p>
 * <code>Renderer</code> is just a wrapper for an <code>Appender</code>.
 * <p>
 * 
 * @see LazyRenderer
 */
public class DefaultRenderer extends AbstractAppender implements Renderer {
  public static File currentDir = new File(".");
  public Appender target;

  /**
   * Creates a new instance of this class with a <code>StringAppender</code> target.
   * 
   * @see StringAppender
   */
  public DefaultRenderer() {
    this(new StringAppender(SystemParameters.FILE_BLOCK_SIZE));
  }

  /**
   * Creates a new instance of this class with the specified <code>Appender</code> target.
   * 
   * @param target An <code>Appender</code> that will be called to append the generated content.
   */
  public DefaultRenderer(Appender target) {
    this.target = target;
  }

  /**
   * Creates a new instance of this class with a <code>StringAppender</code> target with the specified internal buffer size.
   * 
   * @param bufferSize The initial internal buffer size.
   * 
   * @see StringAppender
   */
  public DefaultRenderer(int bufferSize) {
    this(new StringAppender(bufferSize));
  }

  /**
   * Creates a new instance of this class with a <code>StringAppender</code> target holding the specified initial text.
   * 
   * @param initialText The initial text content.
   */
  public DefaultRenderer(String initialText) {
    this(new StringAppender(initialText));
  }

  /**
   * Reads the file <code>fileName</code>, relative to <code>currentDir</code>, into this renderer.
   * 
   * @param fileName The name of the file to be read.
   */
  public void saveToFile(String fileName) throws IOException {
    FileUtil.readFile(new File(currentDir, fileName), this);
  }

  /**
   * @see Appender#appendChar(char)
   */
  public Appender appendChar(char ch) {
    target.appendChar(ch);

    return this;
  }

  /**
   * @see Appender#appendChars(char[], int, int)
   */
  public Appender appendChars(char[] chars, int offset, int size) {
    target.appendChars(chars, offset, size);

    return this;
  }

  /**
   * @see Appender#appendString(String)
   */
  public Appender appendString(String string) {
    target.appendString(string);

    return this;
  }

  /**
   * @see Appender#getAndClear()
   */
  public String getAndClear() {
    return target.getAndClear();
  }

  /**
   * @see Appender#appendNewline()
   */
  public Appender appendNewline() {
    return target.appendNewline();
  }

  /**
   * @see Appender#getAndKeepCapacity()
   */
  public String getAndKeepCapacity() {
    return target.getAndKeepCapacity();
  }

  /**
   * @see AbstractAppender#allocate(int)
   */
  public void allocate(int newCapacity) {
    if (target == null) return;

    ((AbstractAppender) target).allocate(newCapacity);
  }

  /**
   * @see AbstractAppender#reset(String)
   */
  public void reset(String initialText) {
    if (target == null) return;

    ((AbstractAppender) target).reset(initialText);
  }

  public Renderer appendLine(String line, boolean appendNewline) {
    appendString(line);

    if (appendNewline) appendNewline();

    return this;
  }

  /**
   * Returns the representation of the content of the target as a <code>String</code>, or <code>null</code> if there
   * is no target.
   * 
   * @return the representation of the content of this object as a <code>String</code>
   * 
   * @see #target
   * @see java.lang.Object#toString()
   */
  public String toString() {
    if (target == null) return null;

    return target.toString();
  }
}
