/*
 * Submitter for the revamped flow that calls initializeConnection from its constructor, so setup
 * runs as soon as an instance is created.
 */
package pt.opensoft.taxclient.gui;

import pt.opensoft.taxclient.actions.util.TaxClientRevampedSubmitInfo;

public class SubmitTaxJAXWS extends AbstractSubmitTaxRevamped {
    public SubmitTaxJAXWS() {
        initializeConnection();
    }

    @Override
    public void initializeConnection() throws IllegalArgumentException {
    }

    @Override
    public void submit(TaxClientRevampedSubmitInfo submitRequest) throws Exception {
    }
}
