package pt.opensoft.taxclient.gui;

import java.net.MalformedURLException;

import pt.opensoft.taxclient.actions.util.TaxClientRevampedSubmitInfo;

/**
 * Submete a declara&ccedil;&atilde;o numa thread pr&oacute;pria, para que a janela mostre o estado da
 * comunica&ccedil;&atilde;o enquanto espera pelo servidor. Cada subclasse cria em {@link #initSubmitTax()} a forma
 * de enviar.
 */
public abstract class SubmitTaxThread extends Thread {

    protected String url;
    protected AbstractSubmitTaxRevamped submitTax;

    private final TaxClientRevampedSubmitInfo submitInfo;
    private volatile boolean completed;
    private Exception exception;

    public SubmitTaxThread(String url, TaxClientRevampedSubmitInfo submitInfo) {
        this.url = url;
        this.submitInfo = submitInfo;
    }

    public abstract void initSubmitTax() throws MalformedURLException;

    /**
     * @return o estado da comunica&ccedil;&atilde;o, para o utilizador
     */
    public abstract String getStatusDescr();

    public void run() {
        try {
            initSubmitTax();
            submitTax.submit(submitInfo);
        } catch (Exception e) {
            exception = e;
        } finally {
            completed = true;
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * @return o erro que impediu a submiss&atilde;o, ou null se o servidor respondeu
     */
    public Exception getException() {
        return exception;
    }
}
