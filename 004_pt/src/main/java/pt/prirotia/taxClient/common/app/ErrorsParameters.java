/*
 * Resolves error codes to text through the inherited getString lookup.
 */
package pt.prirotia.taxClient.common.app;

import pt.opensoft.util.SimpleParameters;

public abstract class ErrorsParameters extends SimpleParameters {
  public String getError(String code){
    
    // The code itself also goes in as getString's second argument.
    return getString(code, code);
  
  }
}
