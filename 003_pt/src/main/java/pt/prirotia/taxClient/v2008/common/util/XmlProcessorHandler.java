/*
 * Base for a chain of SAX handlers: each link runs its own subclass logic and then passes the same
 * event to the next link. Each link keeps its own element depth, failure flag and error and
 * warning lists. A link created with stopOnError true stops running its subclass logic once that
 * logic returns false or throws, and stops passing events on. A link created with false keeps
 * going.
 */
package pt.prirotia.taxClient.v2008.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public abstract class XmlProcessorHandler {

    /**
     * Depth of the element being processed: 1 for the root inside its start and end callbacks, 0
     * outside it.
     */
    private int depth = 0;
    private boolean failed = false;
    private boolean stopChainOnError = false;

    private XmlProcessorHandler handler = null;

    public XmlProcessorHandler(boolean stopOnError) {
        this(null,stopOnError);
    }

    public XmlProcessorHandler(XmlProcessorHandler handler, boolean stopOnError) {
        this.handler = handler;
        this.stopChainOnError = stopOnError;
    }

    public final boolean startElementCallback(String uri, String localName, String qName, Map attributes) {
        // Depth goes up before startElement and down after endElement, so both callbacks of one
        // element see the same value.
        depth++;
        if (!failed) try {
            if (!startElement(uri,localName,qName,attributes,depth)) failed();
        } catch (Exception e) {
            failed(e);
        }
        // The return value is true only when this link failed and stops the chain. Otherwise it is
        // the next link's result, or false at the end of the chain.
        if (handler != null && !(failed && stopChainOnError))
            return handler.startElementCallback(uri,localName,qName,attributes);
        return failed && stopChainOnError;
    }

    protected abstract boolean startElement(String uri, String localName, String qName, Map attributes, int depth) throws Exception;


    public final boolean endElementCallback(String uri, String localName, String qName) {
        if (!failed) try {
            if (!endElement(uri,localName,qName,depth)) failed();
        } catch (Exception e) {
            failed(e);
        }
        depth--;
        if (handler != null && !(failed && stopChainOnError))
            return handler.endElementCallback(uri,localName,qName);
        return failed && stopChainOnError;
    }

    protected abstract boolean endElement(String uri, String localName, String qName, int depth) throws Exception;


    public final boolean charactersCallback(char[] chars, int i, int i1) {
        if (!failed) try {
            if (!characters(chars,i,i1,depth)) failed();
        } catch (Exception e) {
            failed(e);
        }
        if (handler != null && !(failed && stopChainOnError))
            return handler.charactersCallback(chars,i,i1);
        return failed && stopChainOnError;
    }

    protected abstract boolean characters(char[] chars, int i, int i1, int depth) throws Exception;

    /**
     * Warnings are stored but never returned by getErrors.
     */
    List errorsList = new ArrayList();
    List warningsList = new ArrayList();

    public void error(SAXParseException sAXParseException) throws SAXException {
        errorsList.add(sAXParseException);
    }

    public void fatalError(SAXParseException sAXParseException) throws SAXException {
        throw sAXParseException;
    }

    public List getErrors() {
        List errors = new ArrayList(errorsList);
        if (handler != null) errors.addAll(handler.getErrors());
        return errors;
    }

    public void warning(SAXParseException sAXParseException) throws SAXException {
        warningsList.add(sAXParseException);
    }

    /**
     * Only marks the link as failed when stopChainOnError is set, so non-stopping links carry on
     * after a false return.
     */
    private void failed() {
        failed = stopChainOnError;
    }

    private void failed(Exception e) {
        try {
            // The exception is wrapped with a null locator so that it goes through error() like
            // parser errors and shows up in getErrors.
            error(new SAXParseException(e.getMessage(),null,e));
        } catch (SAXException e1) {}
        failed = stopChainOnError;
    }
}
