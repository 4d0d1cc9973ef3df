/*
 * Gives a JTable JQuotaParteTextField components for showing and editing quota-parte values,
 * caching one field per row for both painting and editing. Every field built here forwards "value"
 * property changes to propertyChange. For non-empty text, propertyChange keeps it in storedValue
 * and reports that editing stopped; for empty text, it moves focus away and reports a cancel.
 * JTable pulls the kept text through getCellEditorValue once editing stops. A DELETE event from
 * the table model makes tableChanged discard fields from the first deleted row onward, so shifted
 * rows get new fields on their next paint.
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

import pt.opensoft.swing.components.JQuotaParteTextField;
import pt.opensoft.util.StringUtil;

/**
 * Cell Renderer for QuotaParte values, assumes JQuotaParteTextField usage
 * 
 */
public class QuotaParteCellRenderer extends AbstractCellEditor implements TableCellEditor, TableCellRenderer, PropertyChangeListener, TableModelListener {

	private static final long serialVersionUID = -7516623206863049003L;
	/**
	 * Locally held editor listeners, notified directly by propertyChange as well as through the
	 * superclass.
	 */
	private final Vector<CellEditorListener> listeners = new Vector<CellEditorListener>();
	/**
	 * Field cache keyed by row index alone; the column plays no part, and renderer and editor
	 * share each entry.
	 */
	private final HashMap<Integer, JQuotaParteTextField> components = new HashMap<Integer, JQuotaParteTextField>();
	/**
	 * Last non-empty text committed from any row; null at first and kept when empty input is
	 * rejected.
	 */
	private String storedValue = null;
	/**
	 * A double click (2 clicks) is the minimum that starts editing.
	 */
	private int clickCountToStart = 2;

	/**
	 * Sole Constructor
	 */
	public QuotaParteCellRenderer() {

	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		JQuotaParteTextField temp;

		// The cached field is reused so its state and single listener survive repaints.
		temp = components.get(row);
		if (temp == null) {
			// The renderer and editor paths pass the same constructor arguments, so fields from
			// either path differ only in border.
			temp = new JQuotaParteTextField(1, 1);
			// Only renderer-created fields get the empty border; an editor-created field keeps its
			// default one when later painted.
			temp.setBorder(BorderFactory.createEmptyBorder());
			// Registered only on creation, so repainting never doubles the listener.
			temp.addPropertyChangeListener("value", this);
			components.put(row, temp);
		}

		// String.valueOf passes a null cell value on as the text "null".
		temp.setValue(String.valueOf(value));
		return temp;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	@Override
	public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		JQuotaParteTextField temp;

		// Returns the field the renderer already uses for this row, building and wiring one only
		// when absent.
		temp = components.get(row);
		if (temp == null) {
			temp = new JQuotaParteTextField(1, 1);
			temp.addPropertyChangeListener("value", this);
			components.put(row, temp);
		}
		temp.setValue(String.valueOf(value));
		return temp;
	}

	/* (non-Javadoc)
	 * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	@Override
	public final void addCellEditorListener(CellEditorListener l) {
		// Added to the local Vector for direct calls and to the superclass list reached by
		// stopCellEditing.
		listeners.addElement(l);
		super.addCellEditorListener(l);
	}

	/* (non-Javadoc)
	 * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	@Override
	public final void removeCellEditorListener(CellEditorListener l) {
		// Removed from both lists so neither path notifies it afterwards.
		listeners.removeElement(l);
		super.removeCellEditorListener(l);
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractCellEditor#cancelCellEditing()
	 */
	@Override
	public final void cancelCellEditing() {
		super.cancelCellEditing();
	}

	/* (non-Javadoc)
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	@Override
	public final Object getCellEditorValue() {
		// Returns the last committed text, not a field's current content; JTable stores it in the
		// model on editingStopped.
		return storedValue;
	}

	/* (non-Javadoc)
	 * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
	 */
	@Override
	public final boolean isCellEditable(EventObject anEvent) {
		// Only mouse events qualify; 2 clicks satisfy 2 >= 2, while a single click, keyboard
		// events or null give false.
		if (anEvent instanceof MouseEvent) {
			return ((MouseEvent) anEvent).getClickCount() >= clickCountToStart;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractCellEditor#shouldSelectCell(java.util.EventObject)
	 */
	@Override
	public final boolean shouldSelectCell(EventObject anEvent) {
		return super.shouldSelectCell(anEvent);
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractCellEditor#stopCellEditing()
	 */
	@Override
	public final boolean stopCellEditing() {
		return super.stopCellEditing();
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public final void propertyChange(PropertyChangeEvent evt) {
		// Empty input is rejected and storedValue stays as it was, so the cell keeps its previous
		// value.
		if (StringUtil.isEmpty(((JQuotaParteTextField) evt.getSource()).getValue())) {
			/**
			 * Empty strings should be ignored and not sent forward for processing.
			 * In this particular case, when the value is empty an empty string is returned
			 * and its being stored, thus killing the cell's value.
			 */
			((JQuotaParteTextField) evt.getSource()).transferFocus();
			// editingCanceled is sent from this loop alone; the superclass cancelCellEditing is
			// not called.
			ChangeEvent event = new ChangeEvent(evt.getSource());
			for (int i = 0; i < listeners.size(); i++) {
				listeners.elementAt(i).editingCanceled(event);
			}
			return;
		}
		// Assigned before notifying so listeners calling getCellEditorValue get the new text.
		storedValue = ((JQuotaParteTextField) evt.getSource()).getValue();
		ChangeEvent event = new ChangeEvent(evt.getSource());
		for (int i = 0; i < listeners.size(); i++) {
			listeners.elementAt(i).editingStopped(event);
		}
		// Fires editingStopped through the superclass list, which holds the same listeners, and
		// returns true.
		stopCellEditing();
	}

	/**
	 * Only DELETE events are handled, and the event source must be a Glazed Lists EventTableModel
	 * because it is cast to that type.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		if (e.getType() == TableModelEvent.DELETE) {
			// Removes cached fields from the first deleted row through getRowCount(); first row 4
			// with a count of 6 removes keys 4, 5 and 6, then fireTableDataChanged repaints.
			for (int row = e.getFirstRow(); row <= ((EventTableModel<?>) e.getSource()).getRowCount(); row++) {
				components.remove(row);
			}
			((EventTableModel<?>) e.getSource()).fireTableDataChanged();
		}
	}
}
