/*
 * Adapts a tree of TreeTableNode objects to a tree-table model whose columns are named by a fixed
 * string array. Each cell read, write or editability check turns the column index into its name
 * and asks the node itself. The nodes therefore decide their own content for each column name. One
 * column, the first by default, reports TreeTableModel as its class so that the tree is drawn
 * there. Every other column reports TreeTableNodeValue, matching the cast in
 * DefaultLabelCellRenderer.
 */
package pt.opensoft.swing.treetable;

import java.util.List;

/**
 * Default TreeTableModel implementation with enhanced features.
 *
 *
 */
public class EnhancedTreeTableModel extends AbstractTreeTableModel
{
    /**
     * The column names double as the keys passed to the nodes, so their order fixes which index
     * maps to which node value.
     */
    private String[] _columns;
    private int _columnWithTree = 0;

    /**
     * Construtor.
     *
     * @param root
     * @param columns
     */
    public EnhancedTreeTableModel(TreeTableNode root, String[] columns)
    {
        super(root);
        _columns = columns;
    }

    public int getColumnCount()
    {
        return _columns.length;
    }

    public String getColumnName(int column)
    {
        return _columns[column];
    }

    public Object getValueAt(Object node, int column)
    {
        if (node == null)
        {
            return null;
        }

        if (node instanceof TreeTableNode)
        {
            return ((TreeTableNode)node).getValueForTable(getColumnName(column));
        }

        throw new IllegalArgumentException("node [" + node + "] must be a TreeTableNode.");
    }

    public void setValueAt(Object aValue, Object node, int column)
    {
        ((TreeTableNode)node).setValueFromTable(getColumnName(column), aValue);
    }


    public Object getChild(Object parent, int index)
    {
        if (parent instanceof TreeTableNode)
        {
            List children = ((TreeTableNode)parent).getChildren();
            // A node with a null child list counts as childless in getChildCount. Asking it for a
            // child returns null instead of throwing.
            return children != null ? children.get(index) : null;
        }

        throw new IllegalArgumentException("bensTreeNode [" + parent + "] must be a TreeTableNode.");

    }

    public int getChildCount(Object parent)
    {
        if (parent instanceof TreeTableNode)
        {
            List children = ((TreeTableNode)parent).getChildren();
            return children != null ? children.size() : 0;
        }
        throw new IllegalArgumentException("bensTreeNode [" + parent + "] must be a TreeTableNode.");

    }

    public Class getColumnClass(int column)
    {
        if (column == _columnWithTree)
        {
            return TreeTableModel.class;
        }
        return TreeTableNodeValue.class;
    }

    public void setColumnWithTree(int index)
    {
        // Example: with three columns, index 3 throws, while indices 0 to 2 are accepted.
        if (index > (_columns.length - 1))
        {
            throw new IllegalArgumentException("index must be less than " + _columns.length);
        }
        _columnWithTree = index;
    }

    public boolean isLeaf(Object node)
    {
        return ((TreeTableNode)node).isLeaf();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isCellEditable(Object node, int column)
    {
        if (node instanceof TreeTableNode)
        {
            return ((TreeTableNode)node).isEditable(getColumnName(column));
        }
        else
        {
            // Objects that are not TreeTableNode fall back to the parent class's answer instead of
            // throwing as the other methods do.
            return super.isCellEditable(node, column);
        }
    }


}
