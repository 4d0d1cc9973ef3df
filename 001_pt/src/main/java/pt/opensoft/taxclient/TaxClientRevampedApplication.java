package pt.opensoft.taxclient;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.UnsupportedLookAndFeelException;

import pt.opensoft.swing.DialogFactory;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.ui.MainFrame;
import pt.opensoft.taxclient.util.Session;

/**
 * A janela de um programa de uma declaração. Cada programa regista em {@link #preInit()} o
 * seu {@link TaxClientRevampedInitializer}, que cria a declaração, as acções e a
 * janela principal; {@link #postInit()} acaba a preparação com a janela já montada.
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
        // o título é o nome e o ficheiro da declaração, depois de Abrir ou Gravar como; uma nova não tem ficheiro
        PropertyChangeListener title = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() instanceof DeclaracaoModel) {
                    ((DeclaracaoModel) evt.getNewValue()).addPropertyChangeListener("declaracaoFilePath", this);
                }
                String path = Session.getCurrentDeclaracao().getDeclaracaoModel().getDeclaracaoFilePath();
                setTitle(initializer.getApplicationName() + (path != null ? " - " + path : ""));
            }
        };
        Session.getCurrentDeclaracao().addPropertyChangeListener("declaracaoModel", title);
        Session.getCurrentDeclaracao().getDeclaracaoModel().addPropertyChangeListener("declaracaoFilePath", title);
        postInit();
    }
}
