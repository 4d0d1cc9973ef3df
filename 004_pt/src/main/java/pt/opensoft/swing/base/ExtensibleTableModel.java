package pt.opensoft.swing.base;

import javax.swing.ListModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * Data model for a JTable component that also exposes its rows as a
 * <code>ListModel</code> (the row numbers), notifying the list listeners
 * when rows are inserted or removed.
 * <p>
 * Concrete subclasses implement the row insertion and removal through
 * {@link #insertImpl(int)} and {@link #removeImpl(int)}.
 * The binding to a column header is done simply by the index.
 */
public abstract class ExtensibleTableModel extends AbstractTableModel
    implements ListModel
{
    protected String[] m_names; // columns' names
    protected String[] m_ids;
    
    protected EventListenerList listenerList = new EventListenerList();
    
    public abstract void insertImpl(int row);

    public abstract boolean removeImpl(int row);

    /** Template method.
     *  This method could be over-ridden by subclasses to make use of 
     *  the listener attached to the model.
     *  <br>
     *  When a listener is attached to the model, the listener is notified
     *  after insertion.
     *  @param row position
     */
    public void insert(int row) {
        insertImpl(row);
        fireIntervalAdded(this, row, row);
    }
    
    /** Template method.
     *  This method could be over-ridden by subclasses to make use of 
     *  the listener attached to the model.
     *  When a listener is attached to the model, the listener is notified
     *  after successful deletion.
     *  @param row position
     *  @return true when deletion happened
     */
    public boolean remove(int row) {
        boolean ans = removeImpl(row);
        if (ans)
            fireIntervalRemoved(this, row, row);
        return ans;
    }
    
    public void setColumnNames (String[] names) {
        this.m_names = names;
    }
    public String getColumnName( int columnIndex ) {
        if (this.m_names != null && columnIndex < this.m_names.length)
            return this.m_names[columnIndex];
        else return super.getColumnName(columnIndex);
    }
    
    public void setColumnIds (String[] ids) {
        this.m_ids = ids;
    }
    public int getColumnIndex( String columnId ) {
        for(int i = 0; i < this.m_ids.length; i++)
            if( this.m_ids[i].equals(columnId) )
                return i;
        return 0;
    }
    
    /** Abstract method.
     * 
     * @param col number of column
     * @return actual sum of the column.
     */
    public abstract long getSumAt(int col);

    // ListModel implementation
    public int getSize() {
        return this.getRowCount();
    }
    public Object getElementAt( int index ) {
        return String.valueOf(index + 1);
    }
    
    public void addListDataListener( ListDataListener l ) {
        this.listenerList.add(ListDataListener.class, l);
    }

    public void removeListDataListener( ListDataListener l ) {
        this.listenerList.remove(ListDataListener.class, l);
    }


    protected void fireIntervalAdded(Object source, int index0, int index1) {
        Object[] listeners = this.listenerList.getListenerList();
        ListDataEvent e = null;

        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ListDataListener.class) {
                if (e == null) {
                    e = new ListDataEvent(source, ListDataEvent.INTERVAL_ADDED, index0, index1);
                }
                ((ListDataListener)listeners[i+1]).intervalAdded(e);
            }
        }
    }

    protected void fireIntervalRemoved(Object source, int index0, int index1) {
        Object[] listeners = this.listenerList.getListenerList();
        ListDataEvent e = null;

        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ListDataListener.class) {
                if (e == null) {
                    e = new ListDataEvent(source, ListDataEvent.INTERVAL_REMOVED, index0, index1);
                }
                ((ListDataListener)listeners[i+1]).intervalRemoved(e);
            }
        }
    }

}
