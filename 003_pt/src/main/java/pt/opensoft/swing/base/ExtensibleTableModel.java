package pt.opensoft.swing.base;

import javax.swing.ListModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

abstract public class ExtensibleTableModel extends AbstractTableModel implements ListModel {
	protected String[] m_names = null;

	protected String[] m_ids = null;

	/**
	 * List of listeners.
	 */
	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * Inserts a row at the given index and notifies the list data listeners.
	 */
	public void insert(int row) {
		insertImpl(row);
		fireIntervalAdded(this, row, row);
	}

	/**
	 * Inserts a row at the given index.
	 */
	abstract public void insertImpl(int row);

	/**
	 * Removes the row at the given index, returning whether it was removed.
	 */
	abstract public boolean removeImpl(int row);

	/**
	 * Removes the row at the given index and, if removed, notifies the list data listeners.
	 */
	public boolean remove(int row) {
		boolean removed = removeImpl(row);
		if (removed)
			fireIntervalRemoved(this, row, row);
		return removed;
	}

	/**
	 * @param names
	 *            the column names
	 */
	public void setColumnNames(String[] names) {
		m_names = names;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	public String getColumnName(int column) {
		if (m_names == null || column >= m_names.length) return super.getColumnName(column);
		return m_names[column];
	}

	/**
	 * @param ids
	 *            the strings with the ids
	 */
	public void setColumnIds(String[] ids) {
		m_ids = ids;
	}

	/**
	 * Returns the index of the column with the given id, or 0 if there is none.
	 */
	public int getColumnIndex(String id) {
		for (int i = 0; i < m_ids.length; i++) {
			if (m_ids[i].equals(id)) return i;
		}
		return 0;
	}

	/**
	 * Returns Sum at Row
	 */
	abstract public long getSumAt(int row);

	public int getSize() {
		return getRowCount();
	}

	public Object getElementAt(int index) {
		return String.valueOf(index + 1);
	}

	public void addListDataListener(ListDataListener l) {
		listenerList.add(javax.swing.event.ListDataListener.class, l);
	}

	public void removeListDataListener(ListDataListener l) {
		listenerList.remove(javax.swing.event.ListDataListener.class, l);
	}

    protected void fireIntervalAdded(Object source, int index0, int index1) {
        Object[] listeners = listenerList.getListenerList();
        ListDataEvent e = null;

        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==javax.swing.event.ListDataListener.class) {
                if (e == null) {
                    e = new ListDataEvent(source, ListDataEvent.INTERVAL_ADDED,
                                          index0, index1);
                }
                ((ListDataListener)listeners[i+1]).intervalAdded(e);
            }          
        }
    }


    protected void fireIntervalRemoved(Object source, int index0, int index1) {
        Object[] listeners = listenerList.getListenerList();
        ListDataEvent e = null;

        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==javax.swing.event.ListDataListener.class) {
                if (e == null) {
                    e = new ListDataEvent(source, ListDataEvent.INTERVAL_REMOVED,
                                          index0, index1);
                }
                ((ListDataListener)listeners[i+1]).intervalRemoved(e);
            }          
        }
    }

}
