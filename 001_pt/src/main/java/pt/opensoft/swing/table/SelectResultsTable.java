/*
 * Read-only, single-selection table over a Glazed Lists EventList whose elements must implement
 * MarkableErrorTableRow. For each painted cell, prepareRenderer picks the selection colours from
 * the row's error flag and stores them in the selectedError colour fields. For a selected cell it
 * fetches the column's editor component and restyles it with a black button border and those
 * colours. The wrapped format forbids edits, and any list change repaints the table. The writing
 * flag is only stored and returned.
 */
package pt.opensoft.swing.table;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;
import ca.odell.glazedlists.gui.WritableTableFormat;
import ca.odell.glazedlists.swing.EventTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.table.TableCellRenderer;

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.components.JDate;
import pt.opensoft.swing.components.JLimitedTextField;

public class SelectResultsTable extends AlternateRowTable
{

  protected SelectRowAction selectRowAction;

  /**
   * Selection colours chosen for the row being painted. prepareRenderer overwrites both on every
   * call, so a value from a setter lasts only until the next cell is drawn.
   */
  protected Color selectedErrorBackgroundColor;
  protected Color selectedErrorForegroundColor;

  protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

  protected static Border focusBorder = new BasicBorders.ButtonBorder(Color.BLACK, Color.BLACK,
          Color.BLACK, Color.BLACK);

  protected boolean writing;

  public SelectResultsTable( EventList rows, TableFormat tableFormat,
                             SelectRowAction action )
  {
    super(tableFormat);

    selectRowAction = action;
    // Only the background gets a starting value; the foreground stays null until the first cell is
    // prepared.
    selectedErrorBackgroundColor = UIManager.getColor("Table.selectionBackground");

    // The model reads values through SelectResultsTableFormat, which keeps tableFormat's columns
    // and never allows edits.
    EventTableModel tableModel = new EventTableModel(rows, new SelectResultsTableFormat(
            tableFormat));
    setModel(tableModel);

    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setSurrendersFocusOnKeystroke(true);

    rows.addListEventListener(new ListEventListener()
    {
      public void listChanged( ListEvent listChanges )
      {
        repaint();
      }
    });
    setRowHeight(28);
    setIntercellSpacing(new Dimension(1, 1));
    setDragEnabled(false);

    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    getTableHeader().setResizingAllowed(false);
    getTableHeader().setReorderingAllowed(false);
    TableUtil.adjustColumnWidths(this, tableFormat.getColumnsMinWidth());
    // Turned off after the model is set, so the columns already created are kept and later
    // structure changes in the model do not rebuild them.
    setAutoCreateColumnsFromModel(false);
  }

  @Override
  public Component prepareRenderer( TableCellRenderer renderer, int row, int column )
  {
    // get the default component render
    Component c = super.prepareRenderer(renderer, row, column);

    EventTableModel tableModel = (EventTableModel) getModel();
    // Every row element must implement MarkableErrorTableRow, or this cast throws
    // ClassCastException.
    MarkableErrorTableRow oConta = (MarkableErrorTableRow) tableModel
            .getElementAt(row);

    if (oConta.hasError()) {
      // Error rows take the GUIParameters colours error.background and error.foreground, with
      // black as the fallback passed in.
      setSelectedBackgroundColor(GUIParameters.instance().getColor("error.background", Color.black));
      setSelectedForegroundColor(GUIParameters.instance().getColor("error.foreground", Color.black));
    } else {
      setSelectedBackgroundColor(UIManager.getColor("Table.selectionBackground"));
      setSelectedForegroundColor(UIManager.getColor("Table.selectionForeground"));
    }

    // choose the colors to present, depending on whether the cell is selected
    if (!isCellSelected(row, column)) {
      // Unselected cells get the alternating row colour from the superclass's colorForRow and the
      // look-and-feel table foreground.
      c.setBackground(colorForRow(row));
      c.setForeground(UIManager.getColor("Table.foreground"));
    } else {

        // add border to cell
      JComponent cellComponent = (JComponent) columnModel.getColumn(column).getCellEditor()
              .getTableCellEditorComponent(this, getCellEditor(row, column).getCellEditorValue(), isCellSelected(row, column), row, column);

      // The lookup above needs an editor set on this table column. Styling goes to that editor
      // component, not to the renderer component c.
      cellComponent.setBorder(focusBorder);

      // Matches on simple class names, not instanceof. Only a component whose simple class name is
      // exactly JLimitedTextField, JComboBox or JDate is recoloured, and subclasses fall through
      // unchanged.
      String cellComponentClassName = cellComponent.getClass().getSimpleName();

      // Text fields are also centred; combo boxes colour their editor component, and date fields
      // colour their date editor's UI component.
      if (cellComponentClassName.equals(JLimitedTextField.class.getSimpleName())) {
        
        ((JLimitedTextField) cellComponent).setHorizontalAlignment(SwingConstants.CENTER);
        ((JLimitedTextField) cellComponent).setBackground(selectedErrorBackgroundColor);
        ((JLimitedTextField) cellComponent).setForeground(selectedErrorForegroundColor);

      } else if (cellComponentClassName.equals(JComboBox.class.getSimpleName())) {

        ((JComboBox) cellComponent).getEditor().getEditorComponent().setBackground(selectedErrorBackgroundColor);
        ((JComboBox) cellComponent).getEditor().getEditorComponent().setForeground(selectedErrorForegroundColor);

      } else if (cellComponentClassName.equals(JDate.class.getSimpleName())) {

        ((JDate) cellComponent).getDateEditor().getUiComponent().setBackground(selectedErrorBackgroundColor);
        ((JDate) cellComponent).getDateEditor().getUiComponent().setForeground(selectedErrorForegroundColor);
      }

    }
    // Returns the superclass component, recoloured here only for unselected cells.
    return c;
  }

  /**
   * Returns the colour left by the last prepareRenderer call.
   */
  public Color getSelectedBackgroundColor()
  {
    return selectedErrorBackgroundColor;
  }

  public void setSelectedBackgroundColor( Color selectedColor )
  {
    selectedErrorBackgroundColor = selectedColor;
  }

  public Color getSelectedForegroundColor()
  {
    return selectedErrorForegroundColor;
  }

  public void setSelectedForegroundColor( Color selectedColor )
  {
    selectedErrorForegroundColor = selectedColor;
  }

  /**
   * Only stored; nothing in this class reads it.
   */
  public void setWriting( boolean writing )
  {
    this.writing = writing;
  }

  public boolean isWriting()
  {
    return writing;
  }

  // Read-only view of the original format
  class SelectResultsTableFormat implements WritableTableFormat
  {
    private TableFormat _originalTableFormat;

    public SelectResultsTableFormat( TableFormat tableFormat )
    {
      _originalTableFormat = tableFormat;
    }

    public boolean isEditable( Object baseObject, int column )
    {
      // Every cell is read-only at model level, whatever editors the columns carry.
      return false;
    }

    public Object setColumnValue( Object baseObject, Object editedValue, int column )
    {
      // we don't allow people to set column values directly
      return null;
    }

    public int getColumnCount()
    {
      // The same columns as the original, with no extra column.
      return _originalTableFormat.getColumnCount();
    }

    public String getColumnName( int column )
    {
      return _originalTableFormat.getColumnName(column);
    }

    public Object getColumnValue( Object baseObject, int column )
    {
      return _originalTableFormat.getColumnValue(baseObject, column);
    }

  }

}
