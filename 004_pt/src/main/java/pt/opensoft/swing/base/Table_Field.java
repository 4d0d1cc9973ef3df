/*
 * Base for fields whose component is a UITable that the subclass builds in createComponent. The
 * constructor casts the inherited component to UITable and hands it the parent Form. Form-level
 * operations such as reset, setEditable and showErrors do nothing, and only focus and key
 * listeners reach the table. For use as a table cell, the editor works on the field's own table,
 * while the renderer draws through a second table from a fresh createComponent call.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class Table_Field extends UIField {

  protected UITable componentT;

  public Table_Field(Form parent, String label, String num) {
    super(label, num);
    // The cast requires the inherited component field to already hold a UITable by the time super
    // returns.
    componentT = (UITable)component;
    componentT.setParent(parent);
  }

  public boolean isEmpty() {
    return false;
  }
  
  public void reset() {
  }
  
  public void setEditable(boolean b) {
  }  
    
  public void showErrors(String error) {
  }

  public void addActionListener(ActionListener listener) {
  }

  public void addFocusListener(FocusListener listener) {
    componentT.addFocusListener(listener);
  }

  public void addKeyListener(KeyListener listener) {
    componentT.addKeyListener(listener);
  }
  
  public abstract JComponent createComponent();

  public TableCellEditor getEditor() {
    return new CellEditor(componentT);
  }
  
  public TableCellRenderer getRenderer() {
    // Each value is loaded with setData and then shown with updateView. A null value leaves
    // whatever the previous cell loaded.
    final UITable component = (UITable)createComponent();
    return new TableCellRenderer() {

      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value != null) {
          component.setData(value);
          component.updateView();
        }
        return component;
      }
    };
  }
  
  private class CellEditor extends AbstractCellEditor implements TableCellEditor {

    UITable component;
    
    public CellEditor(UITable component) {
      this.component = component;
      // Making the table a focus cycle root keeps focus traversal inside it while it edits.
      component.setFocusCycleRoot(true);
    }

    public Object getCellEditorValue() {
      // updateData pulls edits from the view into the data before getData returns that data.
      component.updateData();
      return component.getData();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      component.setData(value);
      component.updateView();
      return component;
    }
  }  
}
