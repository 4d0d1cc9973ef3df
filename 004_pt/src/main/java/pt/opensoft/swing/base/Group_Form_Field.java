/*
 * Builds a Group_Field table for a form, defaulting the row name to "Quadro" and replacing the
 * table's focus traversal keys so that plain TAB and SHIFT+TAB leave the table.
 */
package pt.opensoft.swing.base;

import java.awt.KeyboardFocusManager;
import java.util.HashSet;

import javax.swing.KeyStroke;

public class Group_Form_Field extends Group_Field {
	
	public Group_Form_Field(String desc, String num, UIField[] columns, String[] ids, ExtensibleTableModel model, int maxLines) {
		// Delegates to the full constructor with "Quadro" as the row name.
		this(desc, num, columns, ids, model, maxLines, "Quadro");
	}
	
	public Group_Form_Field(
        String desc,
        String num,
        UIField[] columns,
        String[] ids,
        ExtensibleTableModel model,
        int maxLines,
        String nomeLinha)
    {
        super(desc, num, columns, ids, model, null,maxLines,true,false, nomeLinha);
        // TAB and SHIFT+TAB move the focus out of the table instead of between cells.
        HashSet keys = new HashSet();
        keys.add(KeyStroke.getKeyStroke("TAB"));
        m_table.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);
        // A new set is needed so the backward keys hold only SHIFT+TAB; adding to the old set
        // would map TAB to both directions, which Swing rejects.
        keys = new HashSet();
        keys.add(KeyStroke.getKeyStroke("shift TAB"));
        m_table.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, keys);
    }
}
