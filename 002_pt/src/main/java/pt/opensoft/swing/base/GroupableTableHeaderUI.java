/*
 * Paints a table header in which group headers stack from the top above each column's own header,
 * and reports the header's preferred size. paint walks the columns left to right, asks
 * GroupableTableHeader for each column's groups, and caches each group's rectangle so that a group
 * spanning several columns is placed where its first column starts. getPreferredSize adds up the
 * preferred column widths plus margins. getHeaderHeight takes the tallest stack of a column header
 * plus its group headers.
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

      // Without a column model there is nothing to paint.
      if (this.header.getColumnModel() == null) {
         return;
      }
      int column = 0;
      Dimension size = this.header.getSize();

      Rectangle cellRect = new Rectangle(0, 0, size.width, size.height);
      // Holds one rectangle per group, fixed at the first column where that group is met, so later
      // member columns reuse its x and its full width.
      Hashtable<ColumnGroup, Rectangle> h = new Hashtable<ColumnGroup, Rectangle>();

      for (Enumeration<TableColumn> enumeration = this.header.getColumnModel().getColumns(); enumeration.hasMoreElements(); cellRect.x += cellRect.width, ++column) {
         cellRect.height = size.height;

         cellRect.y = 0;

         TableColumn aColumn = enumeration.nextElement();

         // Group headers stack from the top; the column header takes the remaining height
         int groupHeight = 0;

         // A null enumeration means the column has no group, so its header keeps the full height.
         for (Enumeration<?> e = ((GroupableTableHeader) this.header).getColumnGroups(aColumn); e != null && e.hasMoreElements();) {

            ColumnGroup cGroup = (ColumnGroup) e.nextElement();

            Rectangle groupRect = h.get(cGroup);

            if (groupRect == null) {
               groupRect = new Rectangle(cellRect);
               Dimension d = cGroup.getHeaderSize(this.header.getTable());
               groupRect.width = d.width;

               groupRect.height = d.height;
               h.put(cGroup, groupRect);
            }

            // Drawn again for each member column, always at the same cached rectangle.
            this.drawGroupHeader(g, groupRect, cGroup);

            groupHeight += groupRect.height;
            // Example: a header 60 high with two groups of 20 each leaves the column header at y
            // 40 with height 20.
            cellRect.height = size.height - groupHeight;
            cellRect.y = groupHeight;
         }

         cellRect.width = aColumn.getWidth();

         // Only column headers are checked against the clip; group headers are drawn whatever the
         // clip.
         if (cellRect.intersects(clipBounds)) {
            this.drawColumnHeader(g, cellRect, column);
         }
      }
   }

   private final void drawColumnHeader(Graphics g, Rectangle cellRect, int columnIndex) {
      TableColumn aColumn = this.header.getColumnModel().getColumn(columnIndex);
      TableCellRenderer renderer = this.header.getDefaultRenderer();
      // Row -1 tells the renderer this is a header cell.
      Component component = renderer.getTableCellRendererComponent(this.header.getTable(), aColumn.getHeaderValue(), false, false, -1, columnIndex);
      this.rendererPane.add(component);
      this.rendererPane.paintComponent(g, component, this.header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
   }

   private final void drawGroupHeader(Graphics g, Rectangle cellRect, ColumnGroup cGroup) {
      TableCellRenderer renderer = cGroup.getHeaderRenderer();
      // Groups use their own renderer and pass column -1, since a group has no single column
      // index.
      Component component = renderer.getTableCellRendererComponent(this.header.getTable(), cGroup.getHeaderValue(), false, false, -1, -1);

      this.rendererPane.add(component);
      this.rendererPane.paintComponent(g, component, this.header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
   }

   /**
    * Height of the tallest stack: each column's rendered header height plus the heights of all its
    * groups.
    */
   private final int getHeaderHeight() {
      int height = 0;
      TableColumnModel columnModel = this.header.getColumnModel();

      for (int column = 0; column < columnModel.getColumnCount(); ++column) {
         TableColumn aColumn = columnModel.getColumn(column);
         TableCellRenderer renderer = this.header.getDefaultRenderer();

         Component comp = renderer.getTableCellRendererComponent(this.header.getTable(), aColumn.getHeaderValue(), false, false, -1, column);

         int cHeight = comp.getPreferredSize().height;

         for (Enumeration<?> e = ((GroupableTableHeader) this.header).getColumnGroups(aColumn); e != null && e.hasMoreElements();) {
            ColumnGroup cGroup = (ColumnGroup) e.nextElement();
            cHeight += cGroup.getHeaderSize(this.header.getTable()).height;
         }

         height = Math.max(height, cHeight);
      }

      return height;
   }

   private final Dimension computeSize(long width) {
      TableColumnModel columnModel = this.header.getColumnModel();

      // width is a long so adding the margins cannot wrap, and the sum is capped at
      // Integer.MAX_VALUE before narrowing. For example, 300 plus a margin of 1 times 3 columns
      // gives 303.
      if ((width += columnModel.getColumnMargin() * columnModel.getColumnCount()) > 2147483647L) {
         width = 2147483647L;
      }

      return new Dimension((int) width, this.getHeaderHeight());
   }

   /**
    * Uses preferred widths, not current widths, and sums them as a long for computeSize.
    */
   public Dimension getPreferredSize(JComponent c) {
      long width = 0L;
      Enumeration enumeration = this.header.getColumnModel().getColumns();

      while (enumeration.hasMoreElements()) {
         TableColumn aColumn = (TableColumn) enumeration.nextElement();
         width += aColumn.getPreferredWidth();
      }

      return this.computeSize(width);
   }
}
