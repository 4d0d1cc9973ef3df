/*
 * Unchecked exception carrying a list of XML parse errors and a flag telling whether they are
 * non-fatal. getErrorListAsString joins the messages of those errors, one per line.
 */
package pt.prirotia.taxClient.v2008.common.data;

import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXParseException;

public class InvalidXmlFileException extends RuntimeException {

  private List _errors;
  private boolean _nonFatal = false;

  /**
   * Creates a new <code>InvalidXmlFileException</code> instance.
   */

  public InvalidXmlFileException(List errors,boolean nonFatal) {
    // The caller's list is kept by reference, so later changes to it show through getErrors.
    _errors = errors;
    _nonFatal =nonFatal;
  }

  /**
   * getErrors
   *
   * @return List
   */
  public List getErrors(){
    return _errors;
  }

  /**
   * isNonFatal
   *
   * @return boolean
   */
  public boolean isNonFatal() { return _nonFatal; }

  /**
   * getErrorListAsString
   *
   * @return String
   */
  public String getErrorListAsString() {

    final StringBuffer result = new StringBuffer();

    for (Iterator i = _errors.iterator(); i.hasNext(); ) {

      // Every list element must be a SAXParseException; any other type makes this cast throw
      // ClassCastException.
      final SAXParseException ex = (SAXParseException) i.next();

      result.append(ex.getMessage()).append("\n");
    }

    return result.toString();
  }


}
