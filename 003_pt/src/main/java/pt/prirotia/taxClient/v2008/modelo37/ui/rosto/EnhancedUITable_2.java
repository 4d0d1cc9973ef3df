/*
 * Replaces the fixed year list of table 2 with one computed each time the table is built.
 */
package pt.prirotia.taxClient.v2008.modelo37.ui.rosto;

import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_2;
import pt.opensoft.swing.base.DropDown_Field;
import pt.opensoft.swing.base.Form;
import pt.opensoft.util.Year;

public class EnhancedUITable_2 extends UITable_2
{
  public EnhancedUITable_2(Form parent, Table_2 data, boolean readOnly)
  {
    super(parent, data, readOnly);
  }

  protected void initializeFields(boolean readOnly)
  {
    fQ02_Ano = new DropDown_Field("Ano", "2 ");
    fQ02_Ano.setSize(4);

    fQ02_Ano.addStringChoice(null, null);
    // If Year reports Y, the choices after the blank are Y-1, Y-2 and so on down to 2004; if Y-1
    // is below 2004 only the blank remains.
    short firstYear = (short)(new Year().getYear() - 1);
    for(short year = firstYear ; year >= 2004 ; year--)
      fQ02_Ano.addShortChoice(year, null);
  }
}
