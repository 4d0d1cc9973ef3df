/*
 * Base for a chain of SAX-style handlers that track element depth and can stop doing work after a
 * failure. Each final callback runs its abstract hook on this handler, then passes the same event
 * to the next handler in the chain, if there is one. A hook fails when it returns false or throws.
 * The flag set by a failure only sticks when stopChainOnError is true, and after that this
 * handler's hooks are skipped.
 */
package pt.prirotia.taxClient.common.util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public abstract class XmlProcessorHandler {
  public static final String DEFAULT_ERROR_SEPARATOR = "\n";

  /**
   * The root element's start and end hooks both see depth 1.
   */
  private int depth = 0; // we start at 0
  /**
   * Can only become true when stopChainOnError is true, because failed() copies that flag.
   */
  private boolean failed = false;
  private boolean stopChainOnError = false;

  private XmlProcessorHandler handler = null;

  public XmlProcessorHandler(boolean stopChainOnError) {
    this(null, stopChainOnError);
  }

  public XmlProcessorHandler(XmlProcessorHandler handler, boolean stopChainOnError) {
    this.handler = handler;
    this.stopChainOnError = stopChainOnError;
  }

  /**
   * Returns the next handler's result when one is chained; only the last handler's own failed
   * state reaches the caller.
   */
  public final boolean startElementCallback(final String uri, final String localName, final String qName,
      final Map attributes) {
    this.depth++; // we first increment the depth and then call the subclass method
    if (!this.failed) {
      try {
        if (!startElement(uri, localName, qName, attributes, depth)) failed();
      } catch (Exception e) {
        // Exceptions from the hook are swallowed and count only as a failure.
        failed();
      }
    }
    if (handler != null) {
      return handler.startElementCallback(uri, localName, qName, attributes);
    }
    return this.failed && this.stopChainOnError;
  }

  protected abstract boolean startElement(String uri, String localName, String qName, Map attributes, int depth)
      throws Exception;

  public final boolean endElementCallback(final String uri, final String localName, final String qName) {
    if (!this.failed) {
      try {
        if (!endElement(uri, localName, qName, depth)) failed();
      } catch (Exception e) {
        failed();
      }
    }
    // Decrementing after the hook gives endElement the same depth that the matching startElement
    // received.
    this.depth--; // we first call the subclass method and then decrement the depth
    if (handler != null) {
      return handler.endElementCallback(uri, localName, qName);
    }
    return this.failed && this.stopChainOnError;
  }

  protected abstract boolean endElement(String uri, String localName, String qName, int depth) throws Exception;

  public final boolean charactersCallback(final char ch[], final int start, final int length) {
    if (!this.failed) {
      try {
        if (!characters(ch, start, length, depth)) failed();
      } catch (Exception e) {
        failed();
      }
    }
    if (handler != null) {
      return handler.charactersCallback(ch, start, length);
    }
    return this.failed && this.stopChainOnError;
  }

  protected abstract boolean characters(char ch[], int start, int length, int depth) throws Exception;

  public void error(final SAXParseException exception) throws SAXException {}

  public void fatalError(final SAXParseException exception) throws SAXException {}

  public void warning(final SAXParseException exception) throws SAXException {}

  /**
   * With stopChainOnError false this sets failed to false, so a failing hook does not stop later
   * hooks.
   */
  private void failed() {
    this.failed = this.stopChainOnError;
  }

  /**
   * Puts getSeparator() after each message, including the last; for two errors "A" and "B" with
   * the default, the result is "A\nB\n".
   */
  public String getErrorListAsString(final List errors) {
    StringBuffer buffer = new StringBuffer();
    Iterator i = errors.iterator();
    while (i.hasNext()) {
      SAXParseException exception = (SAXParseException) i.next();
      buffer.append(exception.getMessage()).append(getSeparator());
    }
    return buffer.toString();
  }

  /**
   * Same format as the instance method but with a separator from the caller; an empty list gives
   * an empty string.
   */
  public static String getErrorListAsString(final List errors, final String separator) {
    StringBuffer buffer = new StringBuffer();
    Iterator i = errors.iterator();
    while (i.hasNext()) {
      SAXParseException exception = (SAXParseException) i.next();
      buffer.append(exception.getMessage()).append(separator);
    }
    return buffer.toString();
  }

  protected String getSeparator() {
    return DEFAULT_ERROR_SEPARATOR;
  }
}
