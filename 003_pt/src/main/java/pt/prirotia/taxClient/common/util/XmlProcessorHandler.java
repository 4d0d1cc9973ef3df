/*
 * Base for a chain of element handlers, where each link runs its own subclass logic and then
 * passes the same event to the next link. Subclasses return false or throw to signal failure. Each
 * link counts its own nesting depth, so a root element sees depth 1 at both start and end. A
 * failure latches only when stopChainOnError is true, and from then on that link skips its own
 * callbacks but still passes events on. Each callback returns the last link's failed-and-stopping
 * state.
 */
package pt.prirotia.taxClient.common.util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The purpose of this class is to handle XML validation callbacks.
 */
public abstract class XmlProcessorHandler {
  public static final String DEFAULT_ERROR_SEPARATOR = "\n";

  private int depth = 0;
  private boolean failed = false;
  private boolean stopChainOnError = false;

  private XmlProcessorHandler handler = null;

  public XmlProcessorHandler(boolean stopChainOnError) {
    this(null, stopChainOnError);
  }

  public XmlProcessorHandler(XmlProcessorHandler next, boolean stopChainOnError) {
    handler = next;
    this.stopChainOnError = stopChainOnError;
  }

  public final boolean startElementCallback(
      String uri, String localName, String qName, Map attributesMap) {
    // Depth is counted even after failure, so it stays balanced with the decrement in
    // endElementCallback.
    depth++;
    if (!failed) {
      try {
        if (!startElement(uri, localName, qName, attributesMap, depth)) {
          failed();
        }
      } catch (Exception e) {
        // Exceptions from subclasses are swallowed and treated like a false return.
        failed();
      }
    }
    if (handler != null) {
      // The result comes from the last link, so for a chain A→B the caller sees B's state, not
      // A's.
      return handler.startElementCallback(uri, localName, qName, attributesMap);
    }
    return failed && stopChainOnError;
  }

  protected abstract boolean startElement(
      String uri, String localName, String qName, Map attributesMap, int depth) throws Exception;

  public final boolean endElementCallback(String uri, String localName, String qName) {
    if (!failed) {
      try {
        if (!endElement(uri, localName, qName, depth)) {
          failed();
        }
      } catch (Exception e) {
        failed();
      }
    }
    // Decrementing after the callback gives endElement the same depth its matching startElement
    // saw.
    depth--;
    if (handler != null) {
      return handler.endElementCallback(uri, localName, qName);
    }
    return failed && stopChainOnError;
  }

  protected abstract boolean endElement(String uri, String localName, String qName, int depth)
      throws Exception;

  public final boolean charactersCallback(char[] ch, int start, int length) {
    if (!failed) {
      try {
        if (!characters(ch, start, length, depth)) {
          failed();
        }
      } catch (Exception e) {
        failed();
      }
    }
    if (handler != null) {
      return handler.charactersCallback(ch, start, length);
    }
    return failed && stopChainOnError;
  }

  protected abstract boolean characters(char[] ch, int start, int length, int depth)
      throws Exception;

  /**
   * These do nothing unless overridden and are not passed to the next link.
   */
  public void error(SAXParseException exception) throws SAXException {
    // do nothing
  }

  public void fatalError(SAXParseException exception) throws SAXException {
    // do nothing
  }

  public void warning(SAXParseException exception) throws SAXException {
    // do nothing
  }

  private void failed() {
    // With stopChainOnError false the flag stays false, so failures are ignored and the subclass
    // keeps receiving events.
    failed = stopChainOnError;
  }

  /**
   * Each message is followed by the separator, including the last: messages A and B give "A\nB\n",
   * and an empty list gives "".
   */
  public String getErrorListAsString(List errorList) {
    StringBuffer result = new StringBuffer();
    for (Iterator iterator = errorList.iterator(); iterator.hasNext();) {
      SAXParseException exception = (SAXParseException) iterator.next();
      result.append(exception.getMessage()).append(getSeparator());
    }

    return result.toString();
  }

  public static String getErrorListAsString(List errorList, String separator) {
    StringBuffer result = new StringBuffer();
    for (Iterator iterator = errorList.iterator(); iterator.hasNext();) {
      SAXParseException exception = (SAXParseException) iterator.next();
      result.append(exception.getMessage()).append(separator);
    }

    return result.toString();
  }

  /**
   * Overriding this changes only the instance method; the static variant takes its separator as an
   * argument.
   */
  protected String getSeparator() {
    return DEFAULT_ERROR_SEPARATOR;
  }
}
