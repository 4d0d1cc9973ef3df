/*
 * A group field laid out as a form, with no column groups, row numbers on, the column header
 * hidden and "Quadro" as the default row noun. Tab and Shift-Tab move focus out of the table.
 */
package pt.opensoft.swing.base;

import java.awt.KeyboardFocusManager;
import java.util.HashSet;

import javax.swing.KeyStroke;

public class Group_Form_Field extends Group_Field{
	public Group_Form_Field(String key, String labelKey, UIField[] columns, String[] columnIds, ExtensibleTableModel model, int maxLines) {
		this(key, labelKey, columns, columnIds, model, maxLines,"Quadro");
	}
	
	public Group_Form_Field(String key, String labelKey, UIField[] columns, String[] columnIds, ExtensibleTableModel model, int maxLines,String nomeLinhaTabela) {
		super(key, labelKey, columns, columnIds, model, null, maxLines, true, false,nomeLinhaTabela);
		// Replacing the table's traversal key sets makes plain Tab and Shift-Tab leave the table
		// instead of moving between cells.
		java.util.Set forwardKeys = new HashSet();
		forwardKeys.add(KeyStroke.getKeyStroke("TAB"));
		m_table.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);

		java.util.Set backwardKeys = new HashSet();
		backwardKeys.add(KeyStroke.getKeyStroke("shift TAB"));
		m_table.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
	}
	
}
