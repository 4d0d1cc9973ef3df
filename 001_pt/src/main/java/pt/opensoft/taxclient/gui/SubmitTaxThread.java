package pt.opensoft.taxclient.gui;

import java.net.MalformedURLException;

import pt.opensoft.taxclient.actions.util.TaxClientRevampedSubmitInfo;

/**
 * Submete a declaração numa thread própria, para que a janela mostre o estado da
 * comunicação enquanto espera pelo servidor. Cada subclasse cria em {@link #initSubmitTax()} a forma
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
     * @return o estado da comunicação, para o utilizador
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
     * @return o erro que impediu a submissão, ou null se o servidor respondeu
     */
    public Exception getException() {
        return exception;
    }
}
