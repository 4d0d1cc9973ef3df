/*
 * Builds the Rosto form through Rosto_UI, always editable, then locks the fields of tables 1, 2
 * and 3 when a schema map is given.
 */
package pt.prirotia.taxClient.v2008.modelo37.ui.rosto;

import java.util.Map;

import javax.swing.event.ChangeListener;

import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.FormContainer;

public class DefaultRosto_UI extends Rosto_UI
{
  public static Form createRosto(FormContainer parent, String title, Rosto data, ChangeListener listener, Map schemaInfo)
  {
    Form form = Rosto_UI.createRosto(parent, title, data, listener);
    return createRosto(form, schemaInfo);
  }

  /**
   * Only the null check uses the map; its entries are never read. The casts depend on Rosto_UI's
   * keys "1", "2" and "3" holding UITable_1, a UITable_2 subclass and UITable_3.
   */
  public static Form createRosto(Form form, Map schemaInfo)
  {
    // with schema info present, the identifying fields are locked
    if (schemaInfo != null)
    {
      ((UITable_1)form.getTable("1")).fQ01_Declarante.setEditable(false);
      ((UITable_2)form.getTable("2")).fQ02_Ano.setEditable(false);
      ((UITable_3)form.getTable("3")).fQ03_SF.setEditable(false);
    }
    return form;
  }
}
