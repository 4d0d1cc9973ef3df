/*
 * A Swing table header that keeps a list of top-level column groups and finds the groups a given
 * column belongs to. The constructor installs GroupableTableHeaderUI, which uses that lookup to
 * paint and size the header, and column dragging stays off.
 */
package pt.opensoft.swing.base;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GroupableTableHeader extends JTableHeader {
   public Vector columnGroups;

   /**
    * Ignores the argument: every call turns reordering off.
    */
   public void setReorderingAllowed(boolean allowed) {
      this.reorderingAllowed = false;
   }

   public void addColumnGroup(ColumnGroup g) {
      if (this.columnGroups == null) {
         this.columnGroups = new Vector();
      }

      this.columnGroups.addElement(g);
   }

   /**
    * Asks each top-level group in insertion order and returns the elements of the first non-null
    * vector it gives back. Returns null when no group was added or when no group matches.
    */
   public Enumeration getColumnGroups(TableColumn col) {
      if (this.columnGroups == null) {
         return null;
      } else {
         Enumeration<ColumnGroup> e = this.columnGroups.elements();

         while (e.hasMoreElements()) {
            ColumnGroup cGroup = e.nextElement();
            Vector v_ret = cGroup.getColumnGroups(col, new Vector());

            if (v_ret != null) {
               return v_ret.elements();
            }
         }

         return null;
      }
   }

   private final void clearColumnGroups() {
      this.columnGroups = null;
   }

   public GroupableTableHeader(TableColumnModel cm) {
      super(cm);
      this.clearColumnGroups();
      this.setUI(new GroupableTableHeaderUI());
      this.setReorderingAllowed(false);
   }
}
