/*
 * Builds the single repeating field of table 7 from five columns: a taxpayer number, a code picked
 * from a fixed list, a policy number of size 20, a delivery year and a money amount of size 12.
 * Each column component is registered for focus under a dotted key before getFQ07_01 combines the
 * columns, and the combined component is registered last under "f1".
 */
package pt.prirotia.taxClient.v2008.modelo37.ui.rosto;

import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_7;
import pt.opensoft.swing.base.Alpha_Field;
import pt.opensoft.swing.base.ColumnGroupModel;
import pt.opensoft.swing.base.DropDown_Field;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.Money_Field;
import pt.opensoft.swing.base.NIF_Field;
import pt.opensoft.swing.base.UIField;
import pt.opensoft.util.Year;

public class EnhancedUITable_7 extends UITable_7
{
  public EnhancedUITable_7(Form parent, Table_7 data, boolean readOnly)
  {
    super(parent, data, readOnly);
  }

  protected void initializeFields(boolean readOnly)
  {
    // The empty array passes no column groups to the combined field.
    ColumnGroupModel[] columnGroups = new ColumnGroupModel[0];

    Alpha_Field fQ07_01_13;

    NIF_Field fQ07_01_11 = new NIF_Field("NIF do Sujeito Passivo", "11");
    addFocusHook("fQ07_01.Q07_01_11", fQ07_01_11.component);

    DropDown_Field fQ07_01_12 = new DropDown_Field("Código", "12");
    addFocusHook("fQ07_01.Q07_01_12", fQ07_01_12.component);

    // The blank first choice lets the code be left empty; the shorts that follow are the only
    // codes offered.
    fQ07_01_12.addStringChoice(null, null);
    fQ07_01_12.addShortChoice((short)8, null);
    fQ07_01_12.addShortChoice((short)9, null);
    fQ07_01_12.addShortChoice((short)10, null);
    fQ07_01_12.addShortChoice((short)12, null);
    fQ07_01_12.addShortChoice((short)19, null);
    fQ07_01_12.addShortChoice((short)20, null);

    fQ07_01_13 = new Alpha_Field("Número da Apólice", "13");
    addFocusHook("fQ07_01.Q07_01_13", fQ07_01_13.component);
    fQ07_01_13.setSize(20);

    DropDown_Field fQ07_01_14 = new DropDown_Field("Ano das Entregas", "14");
    addFocusHook("fQ07_01.Q07_01_14", fQ07_01_14.component);
    fQ07_01_14.addStringChoice(null, null);
    // Year choices run from the year before the current one down to 1989, so a current year Y
    // gives Y-1989 years after the blank.
    short firstYear = (short)(new Year().getYear() - 1);
    for(short year = firstYear ; year >= 1989 ; year--)
      fQ07_01_14.addShortChoice(year, null);

    Money_Field fQ07_01_15 = new Money_Field("Valor das Entregas", "15");
    addFocusHook("fQ07_01.Q07_01_15", fQ07_01_15.component);
    fQ07_01_15.setSize(12);

    // The field array and the name array list the columns in matching order, so a new column needs
    // an entry at the same position in both.
    fQ07_01 =
    getFQ07_01("", "1", new UIField[] {fQ07_01_11, fQ07_01_12, fQ07_01_13,
                                       fQ07_01_14, fQ07_01_15},
               new String[] {"Q07_01_11", "Q07_01_12", "Q07_01_13", "Q07_01_14", "Q07_01_15"},
               new Wrapper_fQ07_01(), columnGroups, 9999999);
    addFocusHook("f1", fQ07_01.component);
  }
}
