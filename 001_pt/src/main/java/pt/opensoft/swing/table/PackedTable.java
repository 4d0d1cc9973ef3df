/*
 * A JTable whose scroll viewport asks for exactly the table's full preferred size.
 */
package pt.opensoft.swing.table;

import java.awt.Dimension;

import javax.swing.JTable;

public class PackedTable extends JTable {

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

}
