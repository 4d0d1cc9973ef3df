package pt.opensoft.text;

/**
 * An <code>Appender</code> that renders <code>String</code>s.
 * <p>
 * 
 * @see LazyRenderer
 */
public interface Renderer extends Appender {

  public Renderer replace(String tag, String value);
}
