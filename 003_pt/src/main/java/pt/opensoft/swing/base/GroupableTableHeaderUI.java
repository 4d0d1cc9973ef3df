/*
 * Paints a table header whose columns can sit under stacked group headings, and works out the
 * header's preferred size. paint walks the columns from left to right and asks the header, which
 * must be a GroupableTableHeader, for each column's groups. Each group band is drawn at the top,
 * and the column's own cell shrinks to the height left below the bands. The rectangle for each
 * group is fixed at the x of the first column that reaches it and is reused for the group's later
 * columns. getPreferredSize adds up the preferred column widths and takes its height from the
 * tallest stack of label plus groups.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GroupableTableHeaderUI extends BasicTableHeaderUI {
    public void paint(Graphics g, JComponent c) {
        Rectangle clipBounds = g.getClipBounds();

        // With no column model there is nothing to lay out, so nothing is painted.
        if (header.getColumnModel() == null)
            return;
        int column = 0;
        Dimension size = header.getSize();
        Rectangle cellRect = new Rectangle(0, 0, size.width, size.height);
        // Holds one rectangle per group for this paint call only, keyed by the group object.
        Hashtable h = new Hashtable();

        Enumeration enumeration = header.getColumnModel().getColumns();
        while (enumeration.hasMoreElements()) {
            // The previous column's groups pushed y down and cut the height, so both are reset for
            // each column.
            cellRect.height = size.height;
            cellRect.y = 0;
            TableColumn aColumn = (TableColumn) enumeration.nextElement();
            // The cast throws ClassCastException for any other header type; a null result means
            // the column has no groups.
            Enumeration cGroups = ((GroupableTableHeader) header).getColumnGroups(aColumn);
            if (cGroups != null) {
                int groupHeight = 0;
                while (cGroups.hasMoreElements()) {
                    ColumnGroup cGroup = (ColumnGroup) cGroups.nextElement();
                    Rectangle groupRect = (Rectangle) h.get(cGroup);
                    // The first time a group is met, its rectangle starts at the current x and at
                    // the depth reached so far, and takes the size the group reports.
                    if (groupRect == null) {
                        groupRect = new Rectangle(cellRect);
                        Dimension d = cGroup.getSize(header.getTable());
                        groupRect.width = d.width;
                        groupRect.height = d.height;
                        h.put(cGroup, groupRect);
                    }
                    // A cached rectangle is painted again for each of the group's columns, always
                    // in the same place; group cells are not checked against the clip.
                    paintCell(g, groupRect, cGroup);
                    // Each band pushes the column cell down. With a 60 px header and two 20 px
                    // groups, the cell goes to y=20, h=40, then to y=40, h=20.
                    groupHeight += groupRect.height;
                    cellRect.height = size.height - groupHeight;
                    cellRect.y = groupHeight;
                }
            }
            cellRect.width = aColumn.getWidth();
            // Only the column cells are skipped when they fall outside the clip.
            if (cellRect.intersects(clipBounds)) {
                paintCell(g, cellRect, column);
            }
            // The next column starts at the right edge of this one, with no margin added.
            cellRect.x += cellRect.width;
            column++;
        }
    }

    /**
     * Renders the column label with the header's default renderer, using row -1 because it is not
     * a table row.
     */
    private void paintCell(Graphics g, Rectangle cellRect, int columnIndex) {
        TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);

        Component component = header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(), false, false, -1, columnIndex);
        rendererPane.add(component);
        rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
    }

    /**
     * Uses the group's own renderer, with -1 for both row and column because the band belongs to
     * no single column.
     */
    private void paintCell(Graphics g, Rectangle cellRect, ColumnGroup cGroup) {
        TableCellRenderer renderer = cGroup.getHeaderRenderer();
        Component component = renderer.getTableCellRendererComponent(header.getTable(),
                cGroup.getHeaderValue(), false, false, -1, -1);
        rendererPane.add(component);
        rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y,
                cellRect.width, cellRect.height, true);
    }

    /**
     * For each column, adds the label's preferred height to the heights of all its groups and
     * keeps the largest total. A label of 18 px under two 20 px groups gives 58.
     */
    private int getHeaderHeight() {
        int height = 0;
        TableColumnModel columnModel = header.getColumnModel();
        for (int column = 0; column < columnModel.getColumnCount(); column++) {
            TableColumn aColumn = columnModel.getColumn(column);
            Component comp = header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(), false, false, -1, column);
            int cHeight = comp.getPreferredSize().height;
            Enumeration enumeration = ((GroupableTableHeader) header).getColumnGroups(aColumn);
            if (enumeration != null) {
                while (enumeration.hasMoreElements()) {
                    ColumnGroup cGroup = (ColumnGroup) enumeration.nextElement();
                    cHeight += cGroup.getSize(header.getTable()).height;
                }
            }
            height = Math.max(height, cHeight);
        }
        return height;
    }

    /**
     * Adds the column margin once per column and clamps the total to Integer.MAX_VALUE before the
     * int cast. For example, 3 columns of width 100 with a 1 px margin give 303.
     */
    private Dimension createHeaderSize(long width) {
        TableColumnModel columnModel = header.getColumnModel();
        width += columnModel.getColumnMargin() * columnModel.getColumnCount();
        if (width > Integer.MAX_VALUE) {
            width = Integer.MAX_VALUE;
        }
        return new Dimension((int) width, getHeaderHeight());
    }

    public Dimension getPreferredSize(JComponent c) {
        // The sum is kept in a long so that many wide columns cannot overflow before
        // createHeaderSize clamps it.
        long width = 0;
        Enumeration enumeration = header.getColumnModel().getColumns();
        while (enumeration.hasMoreElements()) {
            TableColumn aColumn = (TableColumn) enumeration.nextElement();
            width = width + aColumn.getPreferredWidth();
        }
        return createHeaderSize(width);
    }
}
