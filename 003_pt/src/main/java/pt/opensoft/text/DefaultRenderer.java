/*
 * Builds text in a wrapped Appender and adds page loading from files under a shared static root,
 * plus tag substitution. The public constructors wrap a StringAppender. Append, length, clear and
 * reset calls are forwarded to the wrapped appender, and the append methods return this renderer
 * so calls can chain. A template is a loaded page stored as the appender's initial content.
 */
package pt.opensoft.text;

import java.io.File;
import java.io.IOException;

import pt.opensoft.io.FileUtil;
import pt.opensoft.util.ByteUtil;
import pt.opensoft.util.StringUtil;
import pt.opensoft.util.SystemParameters;

public class DefaultRenderer extends AbstractAppender implements Renderer {

  /**
   * Shared by every instance, so a change made through setRoot affects later loads in all
   * renderers.
   */
  public static File ROOT = new File(".");

  public static void setRoot(File file) {
    ROOT = file;
  }

  protected static String getPage(String fileName) throws IOException {
    return FileUtil.readFile(new File(ROOT, fileName));
  }

  protected Appender appender;

  public DefaultRenderer() {
    this(new StringAppender(SystemParameters.FILE_BLOCK_SIZE));
  }

  protected DefaultRenderer(Appender appender) {
    this.appender = appender;
  }

  public DefaultRenderer(int size) {
    this(new StringAppender(size));
  }

  public DefaultRenderer(String initial) {
    this(new StringAppender(initial));
  }

  /*
   * Load <code>fileName</code> into this <code>Renderer</code> instance.
   */
  public void loadPage(String fileName) throws IOException {
    // Hands this renderer to FileUtil as the destination of the file's content.
    FileUtil.readFile(new File(ROOT, fileName), this);
  }

  /*
   * Load <code>fileName</code> into this <code>Renderer</code> instance and set it as the default content.
   * To clear the default content use the method <code>clearTemplate()</code>
   */
  public void loadTemplate(String fileName) throws IOException {
    loadPage(fileName);
    // Runs after loadPage, so the stored initial content is the whole buffer, including anything
    // appended before the call.
    setInitial(toString());
  }

  /*
   * Clear default content set by <code>loadTemplate()</code>.
   */
  public void clearTemplate() {
    setInitial(null);
    clear();
  }

  /*
   * Load and append to this <code>Renderer</code> <code>fileName</code>.
   */
  public Renderer includePage(String fileName) throws IOException {
    append(getPage(fileName));
    return this;
  }

  /*
   * Load and replace in this <code>Renderer</code> occurences of field <code>tag</code> with <code>fileName</code>.
   */
  public Renderer includePage(String tag, String fileName) throws IOException {
    replace(tag, getPage(fileName));
    return this;
  }

  public Appender append(char c) {
    appender.append(c);
    return this;
  }

  public Appender append(char[] chr, int off, int len) {
    appender.append(chr, off, len);
    return this;
  }

  public Appender append(String str) {
    appender.append(str);
    return this;
  }

  public Appender append(String str, int off, int len) {
    appender.append(str, off, len);
    return this;
  }

  public String clear() {
    return appender.clear();
  }

  public int length() {
    return appender.length();
  }

  public Appender newLine() {
    return appender.newLine();
  }

  /*
   * Replace occurences of field <code>tag</code> whith <code>value</code> in this <code>Renderer</code>.
   */
  public Renderer replace(String tag, boolean value) {
    return replace(tag, String.valueOf(value));
  }

  public Renderer replace(String tag, byte value) {
    return replace(tag, ByteUtil.toUnsignedChar(value));
  }

  public Renderer replace(String tag, char value) {
    return replace(tag, String.valueOf(value));
  }

  public Renderer replace(String tag, double value) {
    return replace(tag, String.valueOf(value));
  }

  public Renderer replace(String tag, float value) {
    return replace(tag, String.valueOf(value));
  }

  public Renderer replace(String tag, int value) {
    return replace(tag, String.valueOf(value));
  }

  public Renderer replace(String tag, long value) {
    return replace(tag, String.valueOf(value));
  }

  public Renderer replace(String tag, short value) {
    return replace(tag, String.valueOf(value));
  }

  public Renderer replace(String tag, Object value) {
    // A null value is passed on as a null string rather than the text "null".
    return replace(tag, (value != null) ? value.toString() : null);
  }

  public Renderer replace(String tag, String value) {
    // A null tag leaves the content untouched.
    if (tag == null) { return this; }
    // A wrapped renderer performs the replacement itself, and its result is returned instead of
    // this object.
    if (appender instanceof Renderer) { return ((Renderer)appender).replace(tag, value); }

    // The full text is read before clearing because clearing first would lose it. The replaced
    // text is then appended back as one string.
    String buffer = appender.toString();
    appender.clear();
    appender.append(StringUtil.replace(buffer, tag, value));
    return this;
  }

  public String reset() {
    return appender.reset();
  }

  protected void reset(int size) {
    // The protected reset and setInitial methods do nothing when no appender is set. Otherwise
    // they cast it to AbstractAppender, so the appender must be of that type.
    if (appender == null) { return; }

    ((AbstractAppender)appender).reset(size);
  }

  protected void reset(String value) {
    if (appender == null) { return; }

    ((AbstractAppender)appender).reset(value);
  }

  protected void setInitial(String buffer) {
    if (appender == null) { return; }

    ((AbstractAppender)appender).setInitial(buffer);
  }

  public Renderer text(Object text) {
    // Calls toString on the argument, so a null argument throws NullPointerException.
    return text(text.toString());
  }

  public Renderer text(String text) {
    return text(text, true);
  }

  /**
   * Appends the text, then adds a line break only when newLine is true. The text(String) overload
   * passes true.
   */
  public Renderer text(String text, boolean newLine) {
    append(text);

    if (newLine) {
      newLine();
    }

    return this;
  }

  public String toString() {
    // Returns null rather than throwing when no appender is set.
    return (appender == null) ? null : appender.toString();
  }

  public void setKeepTags(boolean b) {
    // Keep-tags works only when the wrapped appender is a LazyRenderer. Any other appender makes
    // this call throw IllegalAccessError.
    if(appender instanceof LazyRenderer) {
      ((LazyRenderer) appender).setKeepTags(b);
    }
    else {
      throw new IllegalAccessError("not implemented!");
    }
  }
}
