package pt.opensoft.taxclient;

import java.awt.BorderLayout;

import javax.swing.JApplet;

import pt.opensoft.swing.DialogFactory;
import pt.opensoft.taxclient.ui.MainFrame;
import pt.opensoft.taxclient.util.Session;

/**
 * Um programa de uma declaração numa página: os passos de {@link TaxClientRevampedApplication}
 * na applet, que fica na sessão para o programa ler os parâmetros da página.
 * {@link #postInit()} acaba a preparação com esses parâmetros.
 */
public abstract class TaxClientRevampedApplet extends JApplet {

    private TaxClientRevampedInitializer initializer;

    protected abstract void preInit();

    protected abstract void postInit();

    protected void registerTaxClientRevampedGUI(TaxClientRevampedInitializer initializer) {
        this.initializer = initializer;
    }

    public void init() {
        Session.setApplet(this);
        DialogFactory.init(this);
        try {
            preInit();
            MainFrame mainFrame = initializer.initialize(this);
            setJMenuBar(mainFrame.getMenuBar());
            getContentPane().add(mainFrame, BorderLayout.CENTER);
            postInit();
        } catch (Exception e) {
            Session.getExceptionHandler().handle(e);
        }
    }
}
