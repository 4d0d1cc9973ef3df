/*
 * Unchecked exception that carries a list of SAX parse errors and a fatal flag, and joins the
 * error messages into one string.
 */
package pt.prirotia.taxClient.v2007.common.data;

import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXParseException;


public class InvalidXmlFileException extends RuntimeException {

	private List errors;
	private boolean fatal;
	
	public boolean isFatal() {
		return fatal;
	}
	
	// one parse error message per line
	public String getMessages() {
		// Each list element must be a SAXParseException or the cast fails, and an empty list gives
		// an empty string.
		StringBuffer s = new StringBuffer();
		for (Iterator i = errors.iterator(); i.hasNext();) {
			SAXParseException e = (SAXParseException) i.next();
			s.append(e.getMessage()).append("\n");
		}
		return s.toString();
	}
	
	
	private final void initState() {
		fatal = false;
	}
	
	public InvalidXmlFileException(List errors, boolean fatal) {
		super();
		initState();
		this.errors = errors;
		this.fatal = fatal;
	}

}
