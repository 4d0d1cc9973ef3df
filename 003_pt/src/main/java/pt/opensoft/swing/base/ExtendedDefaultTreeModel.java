package pt.opensoft.swing.base;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class ExtendedDefaultTreeModel extends DefaultTreeModel {

  /**
   * Creates a tree in which any node can have children.
   * 
   * @param root a TreeNode object that is the root of the tree
   * @see #ExtendedDefaultTreeModel(TreeNode, boolean)
   */
  public ExtendedDefaultTreeModel(TreeNode root) {
    super(root);
  }

  /**
   * Creates a tree specifying whether any node can have children, or whether only certain nodes can
   * have children.
   * 
   * @param root a TreeNode object that is the root of the tree
   * @param asksAllowsChildren a boolean, false if any node can have children, true if each node is
   *          asked to see if it can have children
   * @see #asksAllowsChildren
   */
  public ExtendedDefaultTreeModel(TreeNode root, boolean asksAllowsChildren) {
    super(root, asksAllowsChildren);
  }

  public void addTreeModelListener(ExtendedTreeModelListener l) {
    super.addTreeModelListener(l);
  }

  public void initTree() {
    fireTreeStructureInit();
  }

  protected void fireTreeStructureInit() {
    TreeModelEvent e = null;
    Object[] listeners = getTreeModelListeners();
    if (listeners != null) {
      for (int i = 0; i < listeners.length; i++) {
        TreeModelListener treeModelListener = (TreeModelListener)listeners[i];
        if (treeModelListener instanceof ExtendedTreeModelListener) {
          if (e == null) {
            e = new TreeModelEvent(this, getPathToRoot((TreeNode)root));
          }
          ((ExtendedTreeModelListener)treeModelListener).treeStructureInit(e);
        }
      }
    }
  }

}
