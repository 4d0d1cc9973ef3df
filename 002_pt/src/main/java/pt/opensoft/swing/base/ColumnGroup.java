/*
 * Models one group in a multi-row table header: the group holds table columns and nested groups as
 * children, supplies its caption text and a renderer for it, and reports its size. getColumnGroups
 * walks the tree depth-first to find the chain of groups from this one down to a given column.
 * getHeaderSize adds up child widths recursively, going into nested groups. When no renderer is
 * given, a centred label styled like the table's header is used.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Group of table columns and nested groups under a common header.
 */
public class ColumnGroup {

    /**
     * Called by the constructor, so each child column adds only its own width in getHeaderSize
     * unless the public margin is set later.
     */
    private void resetMargin() {
        margin = 0;
    }

    public TableCellRenderer renderer;

    public Vector children;

    public String headerText;

    public int margin;

    /**
     * @param headerText
     *            String
     */
    public ColumnGroup(String headerText) {
        this(null, headerText);
    }

    /**
     * @param renderer
     *            TableCellRenderer
     * @param headerText
     *            String
     */
    public ColumnGroup(TableCellRenderer renderer, String headerText) {
        resetMargin();
        // The default renderer copies the header's colours and font on every call, so the caption
        // follows the current header style.
        if (renderer == null) {
            this.renderer = new DefaultTableCellRenderer() {

                public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                    JTableHeader header = table.getTableHeader();

                    if (header != null) {
                        setForeground(header.getForeground());
                        setBackground(header.getBackground());
                        setFont(header.getFont());
                    }

                    setHorizontalAlignment(SwingConstants.CENTER);
                    // A null value shows as empty text.
                    setText((value == null) ? "" : value.toString());
                    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
                    return this;
                }
            };

        } else {
            this.renderer = renderer;
        }
        this.headerText = headerText;

        children = new Vector();
    }

    /**
     * add
     * 
     * @param tableColumn
     *            Object
     */
    public void add(Object tableColumn) {
        // Null is ignored. Children should be only TableColumn or ColumnGroup objects, because
        // getHeaderSize casts every non-column child to ColumnGroup.
        if (tableColumn == null)
            return;

        children.addElement(tableColumn);
    }

    /**
     * Appends this group to the path, then returns the path if the column is a direct child.
     * Otherwise it tries each nested group in turn and returns null if none holds the column.
     * Example: group A holds group B, which holds column c; A.getColumnGroups(c, empty) gives [A],
     * and the search in B returns [A, B].
     */
    public Vector getColumnGroups(TableColumn column, Vector group) {

        group.addElement(this);
        if (children.contains(column))
            return group;

        Enumeration cgs = children.elements();

        while (cgs.hasMoreElements()) {
            Object cg = cgs.nextElement();
            if (cg instanceof ColumnGroup) {
                // Each branch gets a clone of the path, so a branch that fails leaves no entries
                // in the path passed to the next sibling.
                Vector groups = ((ColumnGroup) cg).getColumnGroups(column, (Vector) group.clone());

                if (groups != null)
                    return groups;
            }
        }

        return null;
    }

    /**
     * getHeaderRenderer
     * 
     * @return TableCellRenderer
     */
    public TableCellRenderer getHeaderRenderer() {
        return renderer;
    }

    /**
     * getHeaderValue
     * 
     * @return Object
     */
    public Object getHeaderValue() {
        return headerText;
    }

    /**
     * getHeaderSize
     * 
     * @param table
     *            JTable
     * @return Dimension
     */
    public Dimension getHeaderSize(JTable table) {

        // Row and column are -1 because the caption is not a table cell. Only the height is taken
        // from this component, so nested groups' heights are not added in.
        Component comp = renderer.getTableCellRendererComponent(table, getHeaderValue(), false, false, -1, -1);

        int height = comp.getPreferredSize().height;
        int width = 0;

        Enumeration enumeration = children.elements();
        while (enumeration.hasMoreElements()) {
            Object obj = enumeration.nextElement();

            if (obj instanceof TableColumn) {
                TableColumn aColumn = (TableColumn) obj;
                // Example: two columns of widths 50 and 70, with margin 0, give width 120; a
                // nested group adds its own recursive sum.
                width += aColumn.getWidth() + margin;
            } else {
                width += ((ColumnGroup) obj).getHeaderSize(table).width;
            }
        }

        return new Dimension(width, height);
    }
}
