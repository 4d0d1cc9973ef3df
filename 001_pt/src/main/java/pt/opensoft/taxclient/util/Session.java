package pt.opensoft.taxclient.util;

import java.applet.Applet;

import pt.opensoft.taxclient.ui.MainFrame;
import pt.opensoft.taxclient.ui.exception.EventExceptionsHandler;

/**
 * O estado da sessão do programa: a declaração aberta, a janela principal, a applet em
 * que o programa corre (nenhuma na aplicação), se a declaração pode ser alterada e quem
 * trata os erros inesperados.
 */
public class Session {

    private static final CurrentDeclaracao currentDeclaracao = new CurrentDeclaracao();

    private static MainFrame mainFrame;

    private static Applet applet;

    private static EventExceptionsHandler exceptionHandler = new EventExceptionsHandler();

    public static CurrentDeclaracao getCurrentDeclaracao() {
        return currentDeclaracao;
    }

    public static MainFrame getMainFrame() {
        return mainFrame;
    }

    public static void setMainFrame(MainFrame mainFrame) {
        Session.mainFrame = mainFrame;
    }

    /**
     * @return a applet em que o programa corre, ou null se for a aplicação
     */
    public static Applet getApplet() {
        return applet;
    }

    public static void setApplet(Applet applet) {
        Session.applet = applet;
    }

    public static boolean isApplet() {
        return applet != null;
    }

    /**
     * @return se a declaração pode ser alterada: na applet, só se a página a deu com readWrite=true
     */
    public static boolean isEditable() {
        return applet == null || "true".equals(applet.getParameter("readWrite"));
    }

    /**
     * @return quem trata os erros inesperados do programa
     */
    public static EventExceptionsHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public static void setExceptionHandler(EventExceptionsHandler exceptionHandler) {
        Session.exceptionHandler = exceptionHandler;
    }
}
