/*
 * Same table as Table_2c, but reported under the name "Quadro 2".
 */
package pt.prirotia.taxClient.v2007.simplex130_1.data.rosto;

public class Table_2c_Enhanced extends Table_2c
{
  public String getName()
  {
    return "Quadro 2";
  }
}
