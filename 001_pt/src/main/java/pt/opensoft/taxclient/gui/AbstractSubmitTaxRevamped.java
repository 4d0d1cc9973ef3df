/*
 * Abstract contract for sending a tax submission: implementations set up a connection and submit
 * the given request info.
 */
package pt.opensoft.taxclient.gui;

import pt.opensoft.taxclient.actions.util.TaxClientRevampedSubmitInfo;

public abstract class AbstractSubmitTaxRevamped {
    
    public abstract void submit(TaxClientRevampedSubmitInfo submitRequest) throws Exception;
    public abstract void initializeConnection() throws IllegalArgumentException;


}
