package pt.opensoft.taxclient.util;

import java.applet.Applet;

import pt.opensoft.taxclient.ui.MainFrame;
import pt.opensoft.taxclient.ui.exception.EventExceptionsHandler;

/**
 * O estado da sess&atilde;o do programa: a declara&ccedil;&atilde;o aberta, a janela principal, a applet em
 * que o programa corre (nenhuma na aplica&ccedil;&atilde;o), se a declara&ccedil;&atilde;o pode ser alterada e quem
 * trata os erros inesperados.
 */
public class Session {

    private static final CurrentDeclaracao currentDeclaracao = new CurrentDeclaracao();

    private static MainFrame mainFrame;

    private static Applet applet;

    private static boolean editable = true;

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
     * @return a applet em que o programa corre, ou null se for a aplica&ccedil;&atilde;o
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

    public static boolean isEditable() {
        return editable;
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
