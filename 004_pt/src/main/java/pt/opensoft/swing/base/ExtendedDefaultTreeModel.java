package pt.opensoft.swing.base;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * <tt>ExtendedTreeModel</tt> Offers the possibility of make something
 * just once when the Tree is been initialized for the first time.
 */
public class ExtendedDefaultTreeModel extends DefaultTreeModel {

    public ExtendedDefaultTreeModel(TreeNode root) {
        super(root);
    }

    public ExtendedDefaultTreeModel(TreeNode root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
    }

    public void addTreeModelListener(ExtendedTreeModelListener l) {
        super.addTreeModelListener(l);
    }

    /**
     * Call this function to notify the initialization of the tree.
     * It will be necessary to notify the initialization only once.
     */
    public void initTree() {
        fireTreeStructureInit();
    }

    protected void fireTreeStructureInit() {
        Object[] listeners = getTreeModelListeners();
        TreeModelEvent e = null;
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                TreeModelListener tml = (TreeModelListener) listeners[i];
                if (tml instanceof ExtendedTreeModelListener) {
                    // Lazily create the event:
                    if (e == null)
                        e = new TreeModelEvent(this, getPathToRoot(this.root));
                    ((ExtendedTreeModelListener) tml).treeStructureInit(e);
                }
            }
        }
    }
}
