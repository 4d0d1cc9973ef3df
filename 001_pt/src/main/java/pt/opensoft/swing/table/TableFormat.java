package pt.opensoft.swing.table;

/**
 * This interface defines a method of building and modeling a GUI table. It follows the approach of GlazedList
 * ( {@link ca.odell.glazedlists.gui.TableFormat}) without dependency.
 */
public interface TableFormat {
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;

    /**
     * Get the number of columns in the table. *
     */
    public int getColumnCount();

    /**
     * Get the name of the column for the specified index. *
     */
    public String getColumnName(int column);

    /**
     * Get the value for the specified column and base object. *
     */
    public Object getColumnValue(Object baseObject, int column);

    /**
     * Return an Array of the minAceptedWidth of each column
     */
    public int[] getColumnsMinWidth();

    /**
     * Return the horizontal alignment of the given column index
     */
    public int getColumnHorizontalAlignment(int col);
}
