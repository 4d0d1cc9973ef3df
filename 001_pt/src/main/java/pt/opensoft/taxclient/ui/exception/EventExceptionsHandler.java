package pt.opensoft.taxclient.ui.exception;

/**
 * Trata um erro inesperado do programa: mostra-o ao utilizador, que pode enviar o relatório do erro
 * (ver a classe base). Cada programa indica o seu nome e versão numa subclasse.
 */
public class EventExceptionsHandler extends pt.prirotia.taxClient.v2008.common.gui.EventExceptionsHandler {

    protected String getAppTitle() {
        return "TaxClient";
    }

    protected String getAppVersion() {
        return "";
    }

    protected String getAppInternalVersion() {
        return "taxclient";
    }
}
