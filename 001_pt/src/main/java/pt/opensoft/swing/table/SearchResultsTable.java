/*
 * Shows the elements of a Glazed Lists EventList in a single-selection table and adds one extra
 * last column that holds a button for each row. SearchResultsTableFormat wraps the caller's
 * TableFormat to add that column, whose value is the row object itself. ButtonCellRenderer paints
 * a button there, and ButtonCellEditor builds a live one whose click passes that row object to the
 * SelectRowAction and ends editing. Any change to the source list triggers a repaint. The column
 * settings need the model to be set first, since they look up the button column in the column
 * model.
 */
package pt.opensoft.swing.table;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;
import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.gui.WritableTableFormat;
import ca.odell.glazedlists.impl.sort.ComparableComparator;
import ca.odell.glazedlists.swing.EventTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.components.SimpleButton;
import pt.opensoft.util.StringUtil;

public class SearchResultsTable extends AlternateRowTable 
{
  protected static final String DEFAULT_BUTTON_TEXT = "Consultar";

  /**
   * Border used by the button renderer when its cell lacks focus.
   */
  protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
  
  protected String _buttonText;
  
  public SearchResultsTable(EventList rows, TableFormat tableFormat, SelectRowAction action)
  {
    this(rows, tableFormat, action, DEFAULT_BUTTON_TEXT);
  }

  public SearchResultsTable(EventList rows, TableFormat tableFormat, SelectRowAction action, String buttonText)
  {
    super(tableFormat);

    _buttonText = buttonText;
    // A null text falls back to the default, so the button label is never null.
    if ( _buttonText == null )
      _buttonText = DEFAULT_BUTTON_TEXT;
    
    // The model reads values through the wrapping format, so it has one more column than
    // tableFormat: a three-column format gives model columns 0 to 3, with 3 as the button column.
    EventTableModel tableModel = new EventTableModel(rows, new SearchResultsTableFormat(tableFormat));
    setModel(tableModel);
    
    initTableListeners(rows);
    // Must follow setModel, because it fetches the column at index tableFormat.getColumnCount(),
    // which exists only once the table has created columns from the wrapped model.
    initTableLayoutSettings(action);
  }

  protected void initTableListeners(EventList rows)
  {
    // Repaints the whole table on any insert, update or delete in the source list.
    rows.addListEventListener(new ListEventListener()
    {
      public void listChanged(ListEvent listChanges)
      	{
      	  repaint();
      	}
    });
  }

  protected void initTableLayoutSettings(SelectRowAction action)
  {
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setSurrendersFocusOnKeystroke(true);
    setRowHeight(28);
    setIntercellSpacing(new Dimension(1, 1)); 
    // An index equal to the original column count is the extra button column, for example 3 for a
    // three-column format. Reordering is disabled below, so this model index stays valid in the
    // column model.
    int lastColumnIdx = tableFormat.getColumnCount();
    getColumnModel().getColumn(lastColumnIdx).setCellRenderer(new ButtonCellRenderer());
    getColumnModel().getColumn(lastColumnIdx).setCellEditor(new ButtonCellEditor(action));
    setDragEnabled(false);
    
    // With auto-resize off, column widths stay as set by the TableUtil call below instead of
    // stretching to the viewport.
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    getTableHeader().setResizingAllowed(false);
    getTableHeader().setReorderingAllowed(false);
    TableUtil.adjustColumnWidths(this, tableFormat.getColumnsMinWidth());
  }
  
  /**
   * Returns the index in the given format of the first column whose name equals tableEstado
   * exactly. It returns -1 when StringUtil reports the name empty, when the format is null, or
   * when no column matches. The button column is never found, because it exists only in the
   * wrapping format.
   */
  protected int findColumn(String tableEstado, TableFormat tableFormat)
  {
    if (StringUtil.isEmpty(tableEstado) || (tableFormat == null))
    {
      return -1;
    }
    for (int count = 0; count < tableFormat.getColumnCount(); count++) 
    {
      if (tableEstado.equals(tableFormat.getColumnName(count))) 
      {
        return count;
      }
    }
    return -1;
  }

  /**
   * One panel and one button shared by every cell of the button column and recoloured on each
   * call. The cell value is ignored.
   */
  protected class ButtonCellRenderer extends JPanel implements TableCellRenderer 
  {
    protected JButton _button;
    
    public ButtonCellRenderer()
    {
      setLayout(new FlowLayout(FlowLayout.CENTER, 0, 2));
      _button = new JButton(_buttonText);
      add(_button);
    }

    public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column) 
    {
      if (isSelected) 
      {
        super.setForeground(table.getSelectionForeground());
        super.setBackground(table.getSelectionBackground());
        _button.setSelected(true);
      } else {
        super.setForeground(table.getForeground());
        super.setBackground(table.getBackground());
      }
      // A focused cell takes the focus colours only when it is editable, which through the
      // format's isEditable means its column has a cell editor.
      if (hasFocus) 
      {
        setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        if (table.isCellEditable(row, column)) 
        {
          super.setForeground(UIManager.getColor("Table.focusCellForeground"));
          super.setBackground(UIManager.getColor("Table.focusCellBackground"));
        }
      } else
      {
        setBorder(noFocusBorder);
      }
      // Keeps the button's natural width but fixes its height at 18. Together with the layout's
      // 2-pixel vertical gaps this fits inside the 28-pixel rows.
      _button.setPreferredSize(new Dimension(_button.getPreferredSize().width,18));
      return this;
    }
  }  
  
  /**
   * The JCheckBox handed to the superclass is not the component shown; each edit returns a new
   * SimpleButton.
   */
  protected class ButtonCellEditor extends DefaultCellEditor implements TableCellEditor
  {
    private SelectRowAction _action;

    public ButtonCellEditor(SelectRowAction action) 
    {
      super(new JCheckBox());
      _action = action;
    }

    /**
     * The edit stores nothing, and the format's setColumnValue ignores edited values anyway.
     */
    public Object getCellEditorValue()
    { 
      return null;
    }

    /**
     * value is the row object, because the format returns the base object for the button column. A
     * click calls SelectRowAction.selectedRow with it and then stops editing so the table removes
     * the editor.
     */
    public Component getTableCellEditorComponent(JTable table, final Object value,
        boolean isSelected, int row, int column) 
    {
      EnhancedAction action = 
        new EnhancedAction(_buttonText, (Icon)null, (Icon)null, (KeyStroke)null)
        {
          public void actionPerformed(ActionEvent e) 
          {
            _action.selectedRow(value);
            fireEditingStopped();
          }
        };
      SimpleButton button = new SimpleButton(action);
      JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 2));
      button.setPreferredSize(new Dimension(button.getPreferredSize().width, 18));
      panel.add(button);
      
      return button;
    }
    
    /**
     * Any event, including a single mouse click, starts editing, so one click on the button cell
     * shows the live button.
     */
    @Override
    public boolean isCellEditable(EventObject e) 
    {
        return true;
    }
    
  }
  
  //Adds the selection button column to the original format
  protected class SearchResultsTableFormat implements WritableTableFormat, AdvancedTableFormat
  {
    private TableFormat _originalTableFormat;
    /**
     * Set once to the original column count, which is also the last index in this format.
     */
    private int _buttonColumnIdx;

    public SearchResultsTableFormat(TableFormat tableFormat) 
    {
      _originalTableFormat = tableFormat;
      _buttonColumnIdx = tableFormat.getColumnCount();
    }

    //A column is editable when it has a cell editor
    public boolean isEditable(Object baseObject, int column) 
    {
      // column is used as a column-model index here. Of the editors set in this class, only the
      // button column gets one.
      return (getColumnModel().getColumn(column).getCellEditor() != null);
    } 

    public Object setColumnValue(Object baseObject, Object editedValue, int column) 
    {
      //we don't allow people to set column values directly
      return null;
    }                          

    public int getColumnCount() 
    {
      //we have an extra button column at the end of the table
      return _originalTableFormat.getColumnCount()+1;
    }

    public String getColumnName(int column) 
    {
      // The button column has no header name.
      if (column != _buttonColumnIdx)
        return _originalTableFormat.getColumnName(column);
      else
        return null;
    }

    public Object getColumnValue(Object baseObject, int column) 
    {
      // The button column's value is the whole row object, which the editor passes to the action.
      if (column != _buttonColumnIdx)
        return _originalTableFormat.getColumnValue(baseObject, column);
      else
        return baseObject;
    }

    public Class getColumnClass(int column) 
    {
      // Every column, including the button column, reports String as its class.
      return String.class;
    }

    public Comparator getColumnComparator(int column) 
    {
      // Data columns sort by the natural order of their values. A null comparator leaves the
      // button column unsortable.
      if (column != _buttonColumnIdx)
        return new ComparableComparator();
      else
        return null;
    }
  } 
  
}
