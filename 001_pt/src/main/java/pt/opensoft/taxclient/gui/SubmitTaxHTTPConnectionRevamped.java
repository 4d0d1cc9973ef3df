package pt.opensoft.taxclient.gui;

import java.net.URL;

import pt.opensoft.taxclient.actions.util.TaxClientRevampedSubmitInfo;
import pt.prirotia.taxClient.v2008.common.http.SubmitResponse;
import pt.prirotia.taxClient.v2008.common.http.SubmitTax;

/**
 * Submete a declaração por HTTP, pelo {@link SubmitTax}: o POST do pedido e a leitura da resposta
 * do servidor.
 */
public class SubmitTaxHTTPConnectionRevamped extends AbstractSubmitTaxRevamped {

    private final URL url;
    private SubmitTax submitTax;

    public SubmitTaxHTTPConnectionRevamped(URL url) {
        this.url = url;
        initializeConnection();
    }

    @Override
    public void initializeConnection() throws IllegalArgumentException {
        submitTax = new SubmitTax(url);
    }

    @Override
    public void submit(TaxClientRevampedSubmitInfo submitInfo) throws Exception {
        submitTax.submit(submitInfo.getSubmitRequest());
    }

    /**
     * @return a resposta do servidor; null se ainda não houve resposta
     */
    public SubmitResponse getSubmitResponse() {
        return submitTax.getSubmitResponse();
    }

    public String getStateDescriptionOfHttpPost() {
        return submitTax.getStateDescriptionOfHttpPost();
    }
}
