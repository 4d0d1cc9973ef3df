package pt.prirotia.taxClient.common.data;

import java.util.List;

import pt.opensoft.util.ListHashMap;

/**
 * Informacao sobre alteracoes. Criado para evitar manter codigos duplicados
 * quando se verifiquem situacoes similares.
 * 
 */
public interface ChangesInfo {

  //----------------------------------------
  // operations
  //----------------------------------------

  
  String getName();
  List getChildren();

  boolean hasChanges();
  ListHashMap getChanges();
  void resetChanges();

}
