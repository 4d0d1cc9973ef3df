/*
 * Defines what a tree-table node supplies: its place in the tree, per-column values and
 * editability keyed by column name, and its icon, tooltip and action.
 */
package pt.opensoft.swing.treetable;

import java.util.List;

import javax.swing.Icon;

import pt.opensoft.swing.EnhancedAction;

public interface TreeTableNode
{
    List getChildren();
    boolean isLeaf();
    boolean isSimpleNode();
    TreeTableNode getParent();

    TreeTableNode[] getPath();

    // interação com o modelo
    TreeTableNodeValue getValueForTable(String column);
    boolean isEditable(String column);
    void setValueFromTable(String column, Object value);

    // aspecto
    Icon getIcon();
    String getToolTip();

    // ação
    EnhancedAction getAction();

}
