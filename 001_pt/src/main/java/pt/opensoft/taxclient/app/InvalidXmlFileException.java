/*
 * Unchecked exception that carries a list of XML validation errors and a flag marking them as
 * non-fatal.
 */
package pt.opensoft.taxclient.app;

import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXParseException;

public class InvalidXmlFileException extends RuntimeException {

    private List _errors;
    private boolean _nonFatal = false;

    public InvalidXmlFileException(List errors, boolean nonFatal) {
        _errors = errors;
        _nonFatal = nonFatal;
    }

    public List getErrors() {
        return _errors;
    }

    public boolean isNonFatal() {
        return _nonFatal;
    }

    /**
     * Appends each error's message followed by a newline, so an empty list gives an empty string.
     * Every element must be a SAXParseException, or the cast throws ClassCastException.
     */
    public String getErrorListAsString() {
        StringBuffer errors = new StringBuffer();
        Iterator iterator = _errors.iterator();
        while (iterator.hasNext()) {
            SAXParseException exception = (SAXParseException) iterator.next();
            errors.append(exception.getMessage()).append("\n");
        }
        return errors.toString();
    }

}
