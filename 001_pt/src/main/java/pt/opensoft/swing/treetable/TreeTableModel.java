package pt.opensoft.swing.treetable;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel
{
    /*
   * Returns the number of columns managed by the TreeTableModel. A
   * JTreeTable determines how many columns to create in its constructor
   * by calling this method. Typically, a JTreeTable would be used to
   * display some heirarchical information about many objects. For
   * instance, a file system browser may display icon, name, date
   * created, and file size. Each of these items would be a column.
   */
  public int getColumnCount();

  /*
   * Returns the name of the column. A JTreeTable uses this method to
   * determine what text to display for each column in its header.
   * TreeTableModel implementations should provide at least a short
   * description of the columns they represent.
   */
  public String getColumnName(int column);

  /*
   * Returns the type of values a column represents. A JTreeTable uses
   * this method to determine what kind of cell renderer and editor to
   * install for the column. TreeTableModel implementations should be
   * sure to provide accurate column class information.
   */
  public Class getColumnClass(int column);

  /*
   * Returns the value of a particular column for a given node. This
   * method is called each time a cell is rendered by a JTreeTable. If
   * this method changes the TreeTableModel's structure or any of the
   * values it represents, then the TreeTableModel should generate a
   * TreeModelEvent describing the change. A JTreeTable will also call
   * other notification methods on the TreeModel interface to
   * synchronize its view with the state of the TreeTableModel.
   */
  public Object getValueAt(Object node, int column);

  /*
   * Returns whether or not the specified cell value is editable. A
   * JTreeTable uses this method to determine if cell values can be
   * edited in place. Implementations for the TreeTableModel should make
   * a habit of returning true quite often or users will not be able to
   * edit your TreeTableModel's values.
   */
  public boolean isCellEditable(Object node, int column);

  /*
   * This method sets a value for a particular column and node. If
   * necessary, a TreeTableModel should generate a
   * TreeModelEvent to notify listeners. Several JTreeTable may be
   * viewing the TreeTableModel, so many TreeModelListeners may need to
   * update. A JTreeTable calls this method right after a user changes a
   * value in a cell. It is very important that this method is
   * implemented or else your user's will be lost in the wonderland of
   * non-editable cells.
   */
  public void setValueAt(Object aValue, Object node, int column);
}
