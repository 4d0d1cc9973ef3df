/*
 * Creates the Rosto form and adds its tables in display order: the opening notice, then tables 1
 * to 7, using the enhanced subclasses for the opening table and tables 2 and 7.
 */
package pt.prirotia.taxClient.v2008.modelo37.ui.rosto;

import javax.swing.event.ChangeListener;

import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.FormContainer;

public class Rosto_UI
{
  public static Form createRosto(FormContainer parent, String title, Rosto data,
                                 ChangeListener cl, boolean readOnly)
  {
    Form form = new Form("Rosto", title, cl, parent);

    form.add("Inicio", "Inicio", new EnhancedUITable_Inicio(form, data.tInicio, readOnly));

    // DefaultRosto_UI looks tables up by these keys, so changing "1", "2" or "3" breaks its field
    // locking.
    form.add("1", "1", new UITable_1(form, data.t1, readOnly));
    form.add("2", "2", new EnhancedUITable_2(form, data.t2, readOnly));
    form.add("3", "3", new UITable_3(form, data.t3, readOnly));
    form.add("4", "4", new UITable_4(form, data.t4, readOnly));
    form.add("5", "5", new UITable_5(form, data.t5, readOnly));
    form.add("6", "6", new UITable_6(form, data.t6, readOnly));
    form.add("7", "7", new EnhancedUITable_7(form, data.t7, readOnly));

    return form;

  }

  /**
   * Always builds an editable form.
   */
  public static Form createRosto(FormContainer parent, String title, Rosto data, ChangeListener cl)
  {
    return createRosto(parent, title, data, cl, false);
  }
}
