package pt.prirotia.taxClient.common.data;

import java.util.List;

/**
 * Informacao sobre os erros. Criado para evitar manter codigos duplicados
 * quando se verifiquem situacoes similares.
 * 
 */
public interface ErrorInfo {

  //----------------------------------------
  // operations
  //----------------------------------------

  
  String getName();
  List getChildren();

  void addError(DeclError error);
  boolean hasErrors();
  List getErrors();
  void resetErrors();

}
