/*
 * A JTable whose default renderer for Object cells sets each label's horizontal alignment from the
 * column's setting in the given TableFormat. The same format is kept in a protected field for
 * subclasses to read.
 */
package pt.opensoft.swing.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AlignableColumnTable extends JTable {

    protected TableFormat tableFormat;

    public AlignableColumnTable(TableFormat tableFormat) {
        setDefaultRenderer(Object.class, new AlignableTableCellRenderer(tableFormat));
        this.tableFormat = tableFormat;
    }

    public TableFormat getTableFormat() {
        return tableFormat;
    }
    
    class AlignableTableCellRenderer extends DefaultTableCellRenderer 
    {
       private TableFormat _tableFormat;
       
       public AlignableTableCellRenderer(TableFormat tableFormat)
       {
           _tableFormat = tableFormat;
       }
       
       public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
             boolean hasFocus, int row, int column) 
       {
           JLabel comp = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
           // Any value other than the three constants changes nothing, so the shared label keeps
           // the alignment it had for the last cell it drew.
           switch (_tableFormat.getColumnHorizontalAlignment(column))
           {
           case TableFormat.ALIGN_LEFT:
               comp.setHorizontalAlignment(SwingConstants.LEFT);
               break;
           case TableFormat.ALIGN_CENTER:
               comp.setHorizontalAlignment(SwingConstants.CENTER);
               break;
           case TableFormat.ALIGN_RIGHT:
               comp.setHorizontalAlignment(SwingConstants.RIGHT);
               break;
           }
           return comp;
       }
    }	

}
