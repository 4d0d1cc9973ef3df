package pt.opensoft.swing.base;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * <tt>ExtendedTreeModelListener</tt> Offers the possibility of make something
 * just once when the Tree is been initialized for the first time.
 */
public interface ExtendedTreeModelListener extends TreeModelListener {

	/**
	 * Tree is loaded for the first time. Very useful when it is necessary
	 * to load something just once like an expanded node.
	 * @param e the structure event of the tree.
	 */
	public void treeStructureInit(TreeModelEvent e);
	
}
