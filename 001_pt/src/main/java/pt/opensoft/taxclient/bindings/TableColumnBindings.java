package pt.opensoft.taxclient.bindings;

import javax.swing.JTable;

/**
 * Interface to be implemented on those classes that intend do make
 * edition or normal binding to table columns
 */
public interface TableColumnBindings {

    /**
     * Used for adding the special bindings
     * (i.e. bindings to a defined catalog (this is defined on each property definition located in the properties XML)
     */
    public void doBindingForCatalogColumn(JTable table, String directiveName, int column);
}
