/*
 * Abstract base for validators of one declaration: it holds the declaration and an error map,
 * leaves the error count to subclasses, and can wipe every recorded error. resetAllErrors goes
 * through each form id of the declaration, takes that form's values as ErrorInfo objects, and
 * clears each one and its direct children.
 */
package pt.prirotia.taxClient.v2007.common.validator;

import java.util.Iterator;
import java.util.Map;

import pt.prirotia.taxClient.common.data.ErrorInfo;
import pt.prirotia.taxClient.v2007.common.data.Declaracao;

public abstract class Validator {

  public Declaracao declaration;

  public Map errorsByKey;

  public abstract int getErrorCount();

  public int getMaxErrors() {
    return Integer.MAX_VALUE;
  }

  /**
   * Only the declaration is checked for null; errorsByKey is stored as given, so it may be null.
   */
  public Validator(Declaracao declaration, Map errorsByKey) {
    if (declaration == null)
      throw new NullPointerException("Declaração é null!");
    this.declaration = declaration;
    this.errorsByKey = errorsByKey;
  }

  public void resetAllErrors() {
    Iterator k = declaration.getForms().keySet().iterator();
    while (k.hasNext()) {
      String formId = (String) k.next();
      Iterator i = declaration.iterateValues(formId);
      while (i.hasNext()) {
        ErrorInfo errorInfo = (ErrorInfo) i.next();
        errorInfo.resetErrors();

        // Only one level of children is cleared here; errors held deeper in the tree are left in
        // place.
        for (Iterator j = errorInfo.getChildren().iterator(); j.hasNext();) {
          ((ErrorInfo) j.next()).resetErrors();
        }
      }
    }
  }

}
