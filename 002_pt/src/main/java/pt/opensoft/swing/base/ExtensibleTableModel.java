/*
 * Combines a table model with a ListModel over the same rows, in which each list element is the
 * one-based row number as text. Subclasses do the actual insertion and removal, and insertRow and
 * removeRow wrap them and then notify list listeners. Those listeners are kept apart from the
 * table listeners, and column titles and ids are optional arrays set from outside.
 */
package pt.opensoft.swing.base;

import javax.swing.ListModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

public abstract class ExtensibleTableModel extends AbstractTableModel implements ListModel {

    public abstract void doInsertRow(int rowNo);

    public abstract boolean doRemoveRow(int row);

    public void insertRow(int rowNo) {
        doInsertRow(rowNo);
        // Only ListDataListeners hear about the new row; table listeners get no event from this
        // method.
        fireIntervalAdded(this, rowNo, rowNo);
    }

    public boolean removeRow(int rowNo) {
        boolean b = doRemoveRow(rowNo);
        if (b)
            fireIntervalRemoved(this, rowNo, rowNo);
        return b;
    }

    public String[] columnNames;

    public String[] columnIds;

    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
    }

    public String getColumnName(int col) {
        // A missing or too-short name array falls back to AbstractTableModel's spreadsheet-style
        // letters, so column 27 shows "AB".
        if (columnNames == null || col >= columnNames.length)
            return super.getColumnName(col);

        return columnNames[col];
    }

    public void setColumnIds(String[] columnIds) {
        this.columnIds = columnIds;
    }

    public int findColumnIndex(String columnId) {
        // Requires columnIds to be set first; an unknown id returns 0, the same result as a match
        // on the first column.
        for (int i = 0; i < columnIds.length; i++)
            if (columnIds[i].equals(columnId))
                return i;

        return 0;
    }

    public abstract long getRowId(int aRow);

    public int getSize() {
        return getRowCount();
    }

    public Object getElementAt(int index) {
        // Index 0 yields "1" and index 4 yields "5".
        return String.valueOf(index + 1);
    }

    /**
     * This field hides the inherited listenerList, so addTableModelListener still registers on the
     * superclass list while list-data listeners go here.
     */
    public EventListenerList listenerList;

    public ExtensibleTableModel() {
        listenerList = new EventListenerList();
    }

    public void addListDataListener(ListDataListener l) {
        listenerList.add(ListDataListener.class, l);
    }

    public void removeListDataListener(ListDataListener l) {
        listenerList.remove(ListDataListener.class, l);
    }

    public void fireIntervalAdded(Object source, int index0, int index1) {
        Object listeners[] = listenerList.getListenerList();
        ListDataEvent e = null;
        // Walks the type/listener pairs from the end, so the most recently added listener is told
        // first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ListDataListener.class) {
                if (e == null)
                    e = new ListDataEvent(source, 1, index0, index1);
                ((ListDataListener) listeners[i + 1]).intervalAdded(e);
            }
        }
    }

    public void fireIntervalRemoved(Object source, int index0, int index1) {
        Object listeners[] = listenerList.getListenerList();
        ListDataEvent e = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ListDataListener.class) {
                if (e == null)
                    e = new ListDataEvent(source, 2, index0, index1);
                ((ListDataListener) listeners[i + 1]).intervalRemoved(e);
            }
        }
    }
}
