/*
 * Submission thread for the wsaut flow. initSubmitTax builds a WSAut HTTP-connection submitter for
 * the URL, and progress text and the response are read by casting the inherited submitTax field to
 * that type.
 */
package pt.opensoft.taxclient.gui.wsaut;

import java.net.MalformedURLException;
import java.net.URL;

import pt.opensoft.taxclient.actions.util.TaxClientRevampedSubmitInfo;
import pt.opensoft.taxclient.gui.SubmitResponse;
import pt.opensoft.taxclient.gui.SubmitTaxThread;

public class WSAutSubmitTaxThreadHttpConnection extends SubmitTaxThread{


	public WSAutSubmitTaxThreadHttpConnection(String url, TaxClientRevampedSubmitInfo submitRequest)
	{
		super(url, submitRequest);
	}
	
	@Override
	public void initSubmitTax() throws MalformedURLException
	{
		submitTax = new WSAutSubmitTaxHTTPConnectionRevamped(new URL(url));
	}

    @Override
    public String getStatusDescr() {
        // Until initSubmitTax creates the submitter, a fixed "contacting the server" message is
        // returned.
        if (submitTax == null) {
        	return "Comunicando com o servidor...";
        }

        return ((WSAutSubmitTaxHTTPConnectionRevamped)submitTax).getStateDescriptionOfHttpPost();
    }


    /**
     * Call only after initSubmitTax has set submitTax; otherwise the call throws
     * NullPointerException.
     */
    public SubmitResponse getSubmitResponse(){
        return ((WSAutSubmitTaxHTTPConnectionRevamped)submitTax).getSubmitResponse();
    }
}
