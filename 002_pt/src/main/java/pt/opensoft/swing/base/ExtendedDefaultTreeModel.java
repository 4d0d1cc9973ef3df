/*
 * Extends DefaultTreeModel with a tree-changed notification that reaches only listeners
 * implementing ExtendedTreeModelListener; other registered listeners are skipped.
 */
package pt.opensoft.swing.base;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class ExtendedDefaultTreeModel extends DefaultTreeModel {
    public void refreshListeners() {
        fireTreeChanged();
    }

    public void fireTreeChanged() {
        TreeModelEvent e = null;
        TreeModelListener[] listeners = getTreeModelListeners();
        if (listeners != null)
            for (int i = 0; i < listeners.length; i++) {
                TreeModelListener l = listeners[i];
                if (l instanceof ExtendedTreeModelListener) {
                    // One event is built lazily and shared by every matching listener, and none is
                    // built if no listener matches; its path holds just the root, because
                    // getPathToRoot of the root gives a one-element array.
                    if (e == null)
                        e = new TreeModelEvent(this, getPathToRoot((TreeNode) root));
                    ((ExtendedTreeModelListener) l).extendedTreeChanged(e);
                }
            }
    }

    /**
     * @param root
     *            javax.swing.tree.TreeNode
     */
    public ExtendedDefaultTreeModel(TreeNode root) {
        super(root);
    }

    /**
     * @param root
     *            javax.swing.tree.TreeNode
     */
    public ExtendedDefaultTreeModel(TreeNode root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
    }
}
