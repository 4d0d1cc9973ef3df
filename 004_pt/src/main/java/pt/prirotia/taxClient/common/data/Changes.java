package pt.prirotia.taxClient.common.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import pt.opensoft.util.ListHashMap;
import pt.opensoft.util.Pair;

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
   * As correccoes dos campos (campo -> valor) cujo valor difere do valor base, agrupadas como
   * XmlChangesFormatter as le: no grupo "", quando as ha.
   */
  public static ListHashMap getCorreccoes(Map valoresBase, Map valores)
  {
    ListHashMap grupos = new ListHashMap();
    List campos = corrige(valoresBase, valores);
    if (campos != null)
      grupos.put("", campos);
    return grupos;
  }

  /**
   * As correccoes das linhas de uma lista (Pair(numero da linha, correccoes)), no grupo da lista, quando as ha.
   * Uma linha acrescentada ou removida compara-se com a linha vazia.
   */
  public static ListHashMap getCorreccoes(String lista, List linhasBase, List linhas, Map vazia)
  {
    List alteradas = new ArrayList();
    for (int i = 0; i < linhasBase.size() || i < linhas.size(); i++)
    {
      List campos = corrige(i < linhasBase.size() ? (Map) linhasBase.get(i) : vazia, i < linhas.size() ? (Map) linhas.get(i) : vazia);
      if (campos != null)
        alteradas.add(new Pair(String.valueOf(i + 1), campos));
    }
    ListHashMap grupos = new ListHashMap();
    if (!alteradas.isEmpty())
      grupos.put(lista, alteradas);
    return grupos;
  }

  private static List corrige(Map valoresBase, Map valores)
  {
    Changes campos = new Changes();
    for (Iterator i = new TreeSet(valores.keySet()).iterator(); i.hasNext();)
    {
      String campo = (String) i.next();
      campos.addChange(campo, (String) valoresBase.get(campo), (String) valores.get(campo));
    }
    return campos.hasChanges() ? campos.getChanges() : null;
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
