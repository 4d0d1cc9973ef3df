/*
 * Row contract read by SelectResultsTable, which picks selection colours from hasError.
 */
package pt.opensoft.swing.table;

public interface MarkableErrorTableRow {
	
	public void setErrorColumn(int col);
	
	public int getErrorColumn();
	
	public boolean hasError();

}
