package pt.prirotia.taxClient.common.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Data container for the changes to a line or column.
 */
public class Changes {

  private List changes;

  //----------------------------------------
  // operations
  //----------------------------------------

  /**
   * Adiciona uma correccao para ventilar posteriormente (em substituicao da
   * anterior correccao, se houver).
   * 
   * Se o valor original e o valor corrigido forem iguais, nao e adicionado
   * da lista de correccoes.
   */
  public void addChange(String campo, String valorBase, String valorCorrigido) {
    // (nao permite guardar correccoes "nulas")
    if (valorBase.trim().equals(valorCorrigido.trim()))
      return;
    
    if (changes == null)
      changes = new ArrayList();
    
    if (!containsChanges(changes,campo)) {
      Correccao correccao = new Correccao();
      correccao.setId(campo);
      correccao.setCampo(campo);
      correccao.setValorBase(valorBase);
      correccao.setValorCorrigido(valorCorrigido);
      changes.add(correccao);
    } else {
      Correccao corr = getChanges(changes,campo);
      if (corr == null)
        throw new RuntimeException("Afinal a correcao ainda nao existia.");
      changes.remove(corr);
      
      // alinea a) da condicao da reset da correccao
      if (corr.getValorBase().equals(valorCorrigido)) {
        return;
      }
      
      corr.setValorCorrigido(valorCorrigido);
      changes.add(corr);
    }
  }
  
  public boolean hasChanges() {
    return changes != null && !changes.isEmpty();
  }
  
  public List getChanges() {
    return changes;
  }
  
  public void resetChanges() {
    if (changes != null)
      changes.clear();
  }
  
  //----------------------------------------
  // operations - nested classes or interfaces
  //----------------------------------------
  
  private static Comparator comparator = new Comparator() {
    public int compare(Object obj1,Object obj2) {
      Correccao corr = (Correccao)obj1;
      String field = (String)obj2;
      if (corr.getCampo().equals(field))
        return 0;
      return -1;
    }
  };
  
  private static boolean containsChanges(List list,Object field) {
  	Iterator iter = list.iterator();
  	while (iter.hasNext()) {
  		Object itemO = iter.next();
  		if (comparator.compare(itemO,field) == 0)
  			return true;
      }
  	return false;
  }
  
  private static Correccao getChanges(List list, Object field) {
  	Iterator iter = list.iterator();
  	
  	while (iter.hasNext()) {
  		Object itemObj = iter.next();
  		if (comparator.compare(itemObj,field) == 0)
  			return (Correccao)itemObj;
      }
  return null;
  }
    
}
