package pt.prirotia.taxClient.common.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class Changes
{
  private List changes;

  public Changes() {
  }

  public void addChange(String id, String valueInXML, String futureValue)
  {
    // se os valores forem iguais, nao faz nada
    if (valueInXML.trim().equals(futureValue.trim()))
    {
      return;
    }

    // se nao houver, adiciona-os
    if (changes == null)
    {
      changes = new ArrayList();
    }

    // Se nao houver correccoes deste id

    Correccao correccao;

    if (!containsChanges(changes, id))
    {
      correccao = new Correccao();
      correccao.setId(id);
      correccao.setCampo(id);
      correccao.setValorBase(valueInXML);
      correccao.setValorCorrigido(futureValue);
      changes.add(correccao);
    }
    else
    {
      // Houver uma correcao

      correccao = getChanges(changes, id);
      if (correccao != null)
      {
        changes.remove(correccao);

        if (!correccao.getValorBase().equals(futureValue))
        {
          correccao.setValorCorrigido(futureValue);
          changes.add(correccao);
        }
        else
        {
          // Se o novo valor for igual ao valor base, nao guarda
        }
      }
      else
      {
        throw new RuntimeException("Afinal a correcao ainda nao existia."); // assert : isto não pode cair
      }
    }
  }

  public boolean hasChanges()
  {
    return !(changes == null || changes.isEmpty());
  }

  public List getChanges()
  {
    return this.changes;
  }

  public void resetChanges()
  {
    if (changes != null)
    {
      changes.clear();
    }
  }

  /**
   * Adiciona a correccao de cada campo (campo -> valor) cujo valor difere do valor base.
   */
  public void addChanges(Map valoresBase, Map valores)
  {
    for (Iterator i = new TreeSet(valores.keySet()).iterator(); i.hasNext();)
    {
      String campo = (String) i.next();
      addChange(campo, (String) valoresBase.get(campo), (String) valores.get(campo));
    }
  }

  private static Comparator comparator = new Comparator () { public int compare(Object o1, Object o2) {
     return ((Correccao)o1).getCampo().equals((String)o2)?0:-1;
   }
 };

  private static boolean containsChanges(List chChanges, Object o) {
    for (Iterator e = chChanges.iterator(); e.hasNext();) {
      if (comparator.compare(e.next(), o)==0) {
        return true;
      }
    }
    return false;
  }

  private static Correccao getChanges(List chChanges, Object o) {
    for (Iterator e = chChanges.iterator(); e.hasNext();) {
      Object obj = e.next();
      if (comparator.compare(obj, o)==0) {
        return (Correccao)obj;
      }
    }
    return null;
  }

}
