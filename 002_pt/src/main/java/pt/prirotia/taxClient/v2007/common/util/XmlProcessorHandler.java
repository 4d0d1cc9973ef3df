/*
 * Runs a chain of XML event handlers: each handle method tracks element depth, calls the subclass
 * hook unless this handler has stopped, then passes the same event to nextHandler. A hook that
 * returns false or throws stops this handler only when accepting is set, and the last handler in
 * the chain supplies the result every caller gets.
 */
package pt.prirotia.taxClient.v2007.common.util;

import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public abstract class XmlProcessorHandler {
    /**
     * Nesting level of the current element: the root's start and end hooks both see 1, its
     * children 2, and character hooks see the enclosing element's level.
     */
    private int depth;

    /**
     * Only cleared by reset in the constructor, so once set all later hooks of this handler are
     * skipped for good.
     */
    private boolean skipping;

    private boolean accepting;

    private XmlProcessorHandler nextHandler;

    /**
     * Returns the next handler's result when there is one, discarding this handler's own state.
     */
    public final boolean handleStartElement(String namespaceUri, String localName, String qName, final Map attributes) {
        // Raised before the hook so a start and its matching end get the same depth, e.g.
        // <a><b/></a> gives a=1, b=2, b=2, a=1.
        ++depth;

        if (skipping == false) {
            try {
                if (onStartElement(namespaceUri, localName, qName, attributes, depth) == false)
                    syncSkipping();
            } catch (Exception e) {
                // An exception is handled like a false return and is not rethrown.
                syncSkipping();
            }
        }

        if (nextHandler != null)
            return nextHandler.handleStartElement(namespaceUri, localName, qName, attributes);

        // skipping only becomes true when accepting is true, so this is true once the last handler
        // has stopped.
        return (skipping && accepting);
    }

    public abstract boolean onStartElement(String namespaceUri, String localName, String qName, final Map attributes, int depth) throws Exception;

    public final boolean handleEndElement(String namespaceUri, String localName, String qName) {
        if (skipping == false) {
            try {
                if (onEndElement(namespaceUri, localName, qName, depth) == false)
                    syncSkipping();
            } catch (Exception e) {
                syncSkipping();
            }
        }

        // Lowered only after the hook so the end hook sees its start's depth.
        --depth;

        if (nextHandler != null)
            return nextHandler.handleEndElement(namespaceUri, localName, qName);

        return (skipping && accepting);
    }

    public abstract boolean onEndElement(String namespaceUri, String localName, String qName, int depth) throws Exception;

    public final boolean handleCharacters(char[] c, int offset, int length) {
        if (skipping == false) {
            try {
                if (onCharacters(c, offset, length, depth) == false)
                    syncSkipping();
            } catch (Exception e) {
                syncSkipping();
            }
        }

        if (nextHandler != null)
            return nextHandler.handleCharacters(c, offset, length);

        return (skipping && accepting);
    }

    public abstract boolean onCharacters(char[] c, int offset, int length, int depth) throws Exception;

    public void onError(final SAXParseException exception) throws SAXException {
        // Does nothing by default; subclasses may override
    }

    public void onWarning(final SAXParseException exception) throws SAXException {
        // Does nothing by default; subclasses may override
    }

    private final void syncSkipping() {
        // Copies accepting, so a handler built with accepting false keeps getting events after a
        // false or failing hook.
        skipping = accepting;
    }

    private void reset() {
        depth = 0;
        skipping = false;
        accepting = false;
        nextHandler = null;
    }

    public XmlProcessorHandler(final XmlProcessorHandler nextHandler, boolean accepting) {
        reset();
        this.nextHandler = nextHandler;
        this.accepting = accepting;
    }
}
