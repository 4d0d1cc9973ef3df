package pt.opensoft.swing.base;

import pt.opensoft.util.ArrayUtil;

public class ColumnGroupModel {

    private String name;

    private String[] columns;

    /**
     * getName
     * 
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * getColumns
     * 
     * @return String[]
     */
    public String[] getColumns() {
        return columns;
    }

    /**
     * Creates a new <code>ColumnGroupModel</code> instance.
     * 
     * @param name
     *            a <code>String</code> value
     * @param columnList
     *            a <code>String</code> value
     */
    public ColumnGroupModel(String name, String columnList) {
        this(name, ArrayUtil.split(columnList));
    }

    /**
     * Creates a new <code>ColumnGroupModel</code> instance.
     * 
     * @param name
     *            a <code>String</code> value
     * @param columns
     *            a <code>String[]</code> value
     */
    public ColumnGroupModel(String name, String[] columns) {
        this.name = name;
        this.columns = columns;
    }
}
