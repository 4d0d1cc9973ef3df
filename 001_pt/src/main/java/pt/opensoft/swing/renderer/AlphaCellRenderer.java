/*
 * Acts as both renderer and editor for a table column, drawing and editing each cell through a
 * JAlphaTextField cached per row index and shared by both roles. Each field reports its "value"
 * property changes back here. A non-empty value becomes the editor value, listeners hear
 * editingStopped and editing stops, while an empty value moves focus on and listeners hear
 * editingCanceled. Editing starts only from a mouse event with enough clicks, and on row deletion
 * the cached fields from the first deleted row on are dropped before a full data change is fired.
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

import pt.opensoft.swing.components.JAlphaTextField;
import pt.opensoft.util.StringUtil;

public class AlphaCellRenderer extends AbstractCellEditor implements TableCellEditor, TableCellRenderer, PropertyChangeListener, TableModelListener
{
	private static final long serialVersionUID = -7516623206863049003L;

	/**
	 * Own copy of the registered listeners, kept in step with the superclass list by the add and
	 * remove overrides so propertyChange can notify them directly.
	 */
	private final Vector<CellEditorListener> listeners = new Vector<CellEditorListener>();

	/**
	 * Keyed by the row index JTable passes in, so one field per row is reused across every render
	 * and edit of that row.
	 */
	private final HashMap<Integer, JAlphaTextField> components = new HashMap<Integer, JAlphaTextField>();

	/**
	 * Text of the last non-empty committed value, and null until one arrives.
	 */
	private String storedValue = null;

	private int clickCountToStart = 2;

	public final Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int col) {
		JAlphaTextField temp = components.get(row);
		if ( temp == null ){
			temp = new JAlphaTextField();
			// Only this path sets an empty border, so a field first built by the editor path keeps
			// its default border.
			temp.setBorder( BorderFactory.createEmptyBorder() );
			temp.addPropertyChangeListener( "value", this );
			components.put( row, temp );
		}
		temp.setValue( String.valueOf( value ) );

		return temp;
	}

	public final Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		JAlphaTextField temp = components.get(row);
		if ( temp == null ){
			temp = new JAlphaTextField();
			temp.addPropertyChangeListener( "value", this );
			components.put(row, temp);
		}
		temp.setValue( String.valueOf( value ) );
		return temp;
	}

	public final void addCellEditorListener(CellEditorListener l) {
		listeners.addElement( l );
		super.addCellEditorListener( l );
	}

	public final void removeCellEditorListener(CellEditorListener l) {
		listeners.removeElement( l );
		super.removeCellEditorListener( l );
	}

	public final void cancelCellEditing() {
		super.cancelCellEditing();
	}

	public final Object getCellEditorValue() {
		return storedValue;
	}

	public final boolean isCellEditable(EventObject anEvent) {
		if ( anEvent instanceof MouseEvent ){
			// Two or more clicks are needed, and keyboard or other non-mouse events never start
			// editing.
			return ((MouseEvent)anEvent).getClickCount() >= clickCountToStart;
		}
		return false;
	}

	public final boolean shouldSelectCell(EventObject anEvent) {
		return super.shouldSelectCell( anEvent );
	}

	public final boolean stopCellEditing() {
		return super.stopCellEditing();
	}

	public final void propertyChange( PropertyChangeEvent evt ){
		if ( StringUtil.isEmpty( ((JAlphaTextField)evt.getSource()).getValue() ) ){
			((JAlphaTextField)evt.getSource()).transferFocus();

			ChangeEvent event = new ChangeEvent(evt.getSource());
			for (int i=0; i < listeners.size(); i++){
				listeners.elementAt(i).editingCanceled(event);
			}
			return ;
		}
		// Stored before listeners are notified, so any of them reading getCellEditorValue gets the
		// new text.
		storedValue = ((JAlphaTextField)evt.getSource()).getValue();
		ChangeEvent event = new ChangeEvent(evt.getSource());
		for (int i=0; i < listeners.size(); i++){
			listeners.elementAt(i).editingStopped(event);
		}
		stopCellEditing();
	}

	public void tableChanged(TableModelEvent e) {
		if (e.getType() == TableModelEvent.DELETE) {
			int row=e.getFirstRow();
			while (row<=((EventTableModel) e.getSource()).getRowCount()){
				components.remove(row);
				row++;
			}        	
			((EventTableModel)e.getSource()).fireTableDataChanged();
		}
	}

}
