package pt.prirotia.taxClient.v2008.modelo37.ui;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.opensoft.swing.base.Form;

/**
 * This is a class for aggregating data and behavior that need to cross the UI's
 * There is a single and coherent view (both in logic and data) of the declaration as a whole
 * and each of the forms must have accesso to this view
 */
public class CrossUIBehaviour
{
  public static Declaracao declaration;
  public static Rosto rosto;
  public static Form rostoForm;

  public static void setDeclaration(Declaracao decl)
  {
    declaration = decl;
  }

  public static void setRostoForm(Form rform)
  {
    rostoForm = rform;
  }

  private static void setData()
  {
    if (declaration != null)
    {
      rosto = (Rosto)declaration.getForm(new FormId("Rosto", "Modelo37"));
    }
  }
}
