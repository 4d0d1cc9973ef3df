/*
 * Renders tree-table cells whose values are TreeTableNodeValue wrappers as labels. It picks a font
 * from the node's kind and wraps the result in a ColSpannableComponent, so the cell can report a
 * column span. Fonts are set through the CustomizableRenderer setters. Until those setters are
 * called, the fonts stay null and the default font is used.
 */
package pt.opensoft.swing.treetable;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer por defeito para tabelas que possuam Labels como renderers.
 *
 *
 */
public class DefaultLabelCellRenderer extends DefaultTableCellRenderer implements CustomizableRenderer
{
    private Font _rootFont;
    private Font _leafFont;
    /**
     * When true, the root font is never applied, so simple nodes and branch nodes keep the default
     * font.
     */
    private boolean _alwaysUseLeafFont;

    /**
     * Contrutor default: alinhamento à esquerda.
     *
     */
    public DefaultLabelCellRenderer()
    {
    }

    /**
     * Contrutor.
     *
     * @param hAlign
     * @param alwaysUseLeafFont
     */
    public DefaultLabelCellRenderer(int hAlign, boolean alwaysUseLeafFont)
    {
        setHorizontalAlignment(hAlign);
        _alwaysUseLeafFont = alwaysUseLeafFont;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        // Every value in a column using this renderer must be a TreeTableNodeValue, or the cast
        // throws ClassCastException; a null value passes the cast but fails on the next line.
        TreeTableNodeValue treeTableNodeValue = (TreeTableNodeValue) value;

        super.getTableCellRendererComponent(table, treeTableNodeValue.getValue(), isSelected, hasFocus, row, column);

        // Alterar o tipo de letra caso sejam nodes (pasta ou ficheiro)
        if (!value.equals(TreeTableNodeValue.INEXISTENT))
        {
            // The root font goes to simple nodes and to non-leaf nodes. The leaf font below goes
            // only to leaves that are not simple. The two conditions are complements, so at most
            // one font is applied to any node.
            if (_rootFont != null
                && !_alwaysUseLeafFont
                && (treeTableNodeValue.getNode().isSimpleNode() || !treeTableNodeValue.getNode().isLeaf()))
            {
                setFont(_rootFont);
            }

            if (_leafFont != null
                && !treeTableNodeValue.getNode().isSimpleNode()
                && treeTableNodeValue.getNode().isLeaf())
            {
                this.setFont(_leafFont);
            }
        }

        // The same renderer instance is wrapped anew on every call, so the span travels with the
        // returned component instead of being stored in this renderer.
        int colspan = treeTableNodeValue.getColspan();
        return new ColSpannableComponent(colspan, this);
    }

    public void setLeafFont(Font leafFont)
    {
        _leafFont = leafFont;
    }

    public void setRootFont(Font rootFont)
    {
        _rootFont = rootFont;
    }

}
