/*
 * Adds a whole-tree change callback that ExtendedDefaultTreeModel.fireTreeChanged invokes.
 */
package pt.opensoft.swing.base;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public interface ExtendedTreeModelListener extends TreeModelListener {
    void extendedTreeChanged(TreeModelEvent e);
}
