/*
 * Serves as both the renderer and the editor of a JTable column by giving each row its own
 * JTaxTextField, cached by row index and reused by both paths. A change to a field's "value"
 * property drives editing. An empty value moves focus away and cancels the edit. Any other value
 * is stored as the editor value, after which listeners are told editing stopped. When rows are
 * deleted it forgets the cached fields from the first deleted row on, so they are rebuilt on the
 * next paint.
 */
package pt.opensoft.swing.renderer;

import ca.odell.glazedlists.swing.EventTableModel;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import pt.opensoft.swing.components.JTaxTextField;
import pt.opensoft.util.StringUtil;

public class TaxCellRenderer extends AbstractCellEditor implements TableCellEditor, TableCellRenderer,
                    PropertyChangeListener, TableModelListener {

    private static final long serialVersionUID = -7516623206863049003L;

    /**
     * Listeners are kept here as well as in the superclass so that propertyChange can call
     * editingCanceled and editingStopped on them directly; the add and remove overrides keep both
     * lists in step.
     */
    private final Vector<CellEditorListener> listeners = new Vector<CellEditorListener>();

    /**
     * Keyed by the row index the table passes in, so rendering and editing a row return the same
     * field object and the property listener is added only once per row.
     */
    private final HashMap<Integer, JTaxTextField> components = new HashMap<Integer, JTaxTextField>();
    
    /**
     * Stays null until the first non-empty value is committed; a cancelled edit leaves the
     * previous value in place.
     */
    private String storedValue = null;
    
    private int clickCountToStart = 2;
    
    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        JTaxTextField temp = components.get(row);
        if (temp == null) {
            temp = new JTaxTextField();
            // Only fields first created for rendering get the empty border; fields first created
            // by the editor keep their default border, and later renders reuse them as they are.
            temp.setBorder(BorderFactory.createEmptyBorder());
            temp.addPropertyChangeListener("value", this);
            components.put(row, temp);
        }
        
        temp.setValue(String.valueOf(value));
        
        return temp;
    }

    @Override
    public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JTaxTextField temp = components.get(row);
        if (temp == null) {
            temp = new JTaxTextField();
            temp.addPropertyChangeListener("value", this);
            components.put(row, temp);
        }
        
        temp.setValue(String.valueOf(value));
        
        return temp;
    }

    @Override
    public final void addCellEditorListener(CellEditorListener l) {
        listeners.addElement(l);
        super.addCellEditorListener(l);
    }

    @Override
    public final void removeCellEditorListener(CellEditorListener l) {
        listeners.removeElement(l);
        super.removeCellEditorListener(l);
    }

    @Override
    public final void cancelCellEditing() {
        super.cancelCellEditing();
    }

    @Override
    public final Object getCellEditorValue() {
        return storedValue;
    }

    @Override
    public final boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {
            // With clickCountToStart at 2, a single click returns false and a double click returns
            // true; events that are not mouse events never start editing.
            return ((MouseEvent) anEvent).getClickCount() >= this.clickCountToStart;
        } 
        
        return false;
    }

    @Override
    public final boolean shouldSelectCell(EventObject anEvent) {
        return super.shouldSelectCell(anEvent);
    }

    @Override
    public final boolean stopCellEditing() {
        return super.stopCellEditing();
    }

    @Override
    public final void propertyChange(PropertyChangeEvent propertyEvent) {
        final ChangeEvent event;
        
        // The cast relies on this listener being added only to the cached JTaxTextField instances.
        if (StringUtil.isEmpty(((JTaxTextField) propertyEvent.getSource()).getValue())) {
            // empty field, move focus to another component through default traversal policy
            ((JTaxTextField) propertyEvent.getSource()).transferFocus();
            
            event = new ChangeEvent(propertyEvent.getSource());
            
            for (int i = 0; i < listeners.size(); i++) {
                listeners.elementAt(i).editingCanceled(event);
            }
            return;
        }
        
        // The value is stored before listeners are notified, so a listener calling
        // getCellEditorValue from editingStopped sees the new value.
        storedValue = ((JTaxTextField) propertyEvent.getSource()).getValue();
        
        // signal editor changes only after commiting ...
        event = new ChangeEvent(propertyEvent.getSource());
        
        for (int i = 0; i < listeners.size(); i++) {
            listeners.elementAt(i).editingStopped(event);
        }
        
        // ... then stop editing
        stopCellEditing();
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Only DELETE events are handled; inserts and updates leave the cache as it is.
        if (e.getType() == TableModelEvent.DELETE) {
            
            // TaxCellRenderer needs to explicitly forget Rows when they are removed from the Table.
            // So the components HashMap gets synched with the underlying table .
            for (int row = e.getFirstRow(); row <= ((EventTableModel) e.getSource()).getRowCount(); row++) {
                // The count is read after the deletion, so deleting row 3 of 10 leaves 9 rows and
                // removes keys 3 through 9, shifting no entries.
                components.remove(row);
            }
            
            ((EventTableModel) e.getSource()).fireTableDataChanged();
        }
    }
}
