package pt.opensoft.taxclient;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.UnsupportedLookAndFeelException;

import pt.opensoft.swing.DialogFactory;
import pt.opensoft.taxclient.ui.MainFrame;
import pt.opensoft.taxclient.util.Session;

/**
 * A janela de um programa de uma declara&ccedil;&atilde;o. Cada programa regista em {@link #preInit()} o
 * seu {@link TaxClientRevampedInitializer}, que cria a declara&ccedil;&atilde;o, as ac&ccedil;&otilde;es e a
 * janela principal; {@link #postInit()} acaba a prepara&ccedil;&atilde;o com a janela j&aacute; montada.
 */
public abstract class TaxClientRevampedApplication extends JFrame {

    private TaxClientRevampedInitializer initializer;

    protected abstract void preInit();

    protected abstract void postInit();

    protected void registerTaxClientRevampedGUI(TaxClientRevampedInitializer initializer) {
        this.initializer = initializer;
    }

    public void start() throws UnsupportedLookAndFeelException, InterruptedException, InvocationTargetException {
        preInit();
        DialogFactory.init(this);
        MainFrame mainFrame = initializer.initialize(this);
        setJMenuBar(mainFrame.getMenuBar());
        getContentPane().add(mainFrame, BorderLayout.CENTER);
        setTitle(initializer.getApplicationName());
        // uma declara&ccedil;&atilde;o nova ainda n&atilde;o tem ficheiro: o t&iacute;tulo volta a ser s&oacute; o nome
        Session.getCurrentDeclaracao().addPropertyChangeListener("declaracaoModel", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                setTitle(initializer.getApplicationName());
            }
        });
        postInit();
    }
}
