/*
 * Callback that receives the row object whose button was pressed in SearchResultsTable.
 */
package pt.opensoft.swing.table;

public interface SelectRowAction
{
  public void selectedRow(Object row);
}
