/*
 * Submission thread that builds an HTTP-connection submitter for the URL when initSubmitTax runs.
 * It reads progress text and the response by casting the inherited submitTax field to that type.
 */
package pt.opensoft.taxclient.gui;

import java.net.MalformedURLException;
import java.net.URL;

import pt.opensoft.taxclient.actions.util.TaxClientRevampedSubmitInfo;
import pt.prirotia.taxClient.v2008.common.http.SubmitResponse;

public class SubmitTaxThreadHttpConnection extends SubmitTaxThread{


	public SubmitTaxThreadHttpConnection(String url, TaxClientRevampedSubmitInfo submitRequest)
	{
		super(url, submitRequest);
	}
	
	@Override
	public void initSubmitTax() throws MalformedURLException
	{
		// An invalid address makes new URL throw MalformedURLException, which reaches the caller.
		submitTax = new SubmitTaxHTTPConnectionRevamped(new URL(url));
	}

    @Override
    public String getStatusDescr() {
        if (submitTax == null) {
        	return "Comunicando com o servidor...";
        }

        return ((SubmitTaxHTTPConnectionRevamped)submitTax).getStateDescriptionOfHttpPost();
    }


    /**
     * Call only after initSubmitTax; before that submitTax is null and this throws
     * NullPointerException.
     */
    public SubmitResponse getSubmitResponse(){
        return ((SubmitTaxHTTPConnectionRevamped)submitTax).getSubmitResponse();
    }


}
