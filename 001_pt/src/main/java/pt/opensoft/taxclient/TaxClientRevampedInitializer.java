package pt.opensoft.taxclient;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;

import javax.swing.UnsupportedLookAndFeelException;

import pt.opensoft.taxclient.actions.ActionsTaxClientManager;
import pt.opensoft.taxclient.actions.declaracao.TaxClientRevampedValidateAction;
import pt.opensoft.taxclient.actions.file.TaxClientRevampedExitAction;
import pt.opensoft.taxclient.actions.file.TaxClientRevampedOpenFileAction;
import pt.opensoft.taxclient.actions.file.TaxClientRevampedSaveFileAction;
import pt.opensoft.taxclient.actions.file.TaxClientRevampedSaveFileAsAction;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.DeclaracaoModelValidator;
import pt.opensoft.taxclient.model.NavigationModel;
import pt.opensoft.taxclient.ui.MainFrame;
import pt.opensoft.taxclient.util.Session;
import pt.prirotia.taxClient.v2007.common.gui.actions.CopyAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.CutAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.PasteAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.ConfigureProxyAction;

/**
 * Prepara um programa de uma declaração, pelos passos de {@link #initialize(Component)}; cada
 * programa dá numa subclasse a sua declaração, navegação, validação,
 * janela principal e acções.
 */
public abstract class TaxClientRevampedInitializer {

    private DeclaracaoModelValidator validator;

    /**
     * Corre os passos da preparação e deixa na sessão a declaração e a janela
     * principal.
     *
     * @param component o componente de topo do programa (a janela ou a applet)
     * @return a janela principal, ainda por colocar no componente de topo
     */
    public MainFrame initialize(Component component) throws UnsupportedLookAndFeelException, InterruptedException,
            InvocationTargetException {
        bootstrap();
        initLookAndFeel(component);
        DeclaracaoModel declaracaoModel = createDeclaracaoModel();
        NavigationModel navigationModel = createNavigationModel(declaracaoModel);
        validator = createDeclaracaoModelValidator();
        registerDefaultTaxClientActions();
        MainFrame mainFrame = createMainFrame(declaracaoModel, navigationModel);
        Session.setMainFrame(mainFrame);
        Session.getCurrentDeclaracao().setDeclaracaoModel(declaracaoModel);
        return mainFrame;
    }

    /** Lê os parâmetros e os catálogos do programa. */
    protected abstract void bootstrap();

    protected abstract void initLookAndFeel(Component component) throws UnsupportedLookAndFeelException,
            InterruptedException, InvocationTargetException;

    protected abstract DeclaracaoModel createDeclaracaoModel();

    protected abstract NavigationModel createNavigationModel(DeclaracaoModel declaracaoModel);

    protected abstract DeclaracaoModelValidator createDeclaracaoModelValidator();

    protected abstract MainFrame createMainFrame(DeclaracaoModel declaracaoModel, NavigationModel navigationModel);

    protected abstract String getApplicationName();

    /**
     * Regista as acções comuns a todos os programas. "Novo" cria a declaração de cada
     * programa: é o programa que a regista.
     */
    protected void registerDefaultTaxClientActions() {
        ActionsTaxClientManager.registerAction("Abrir", new TaxClientRevampedOpenFileAction());
        ActionsTaxClientManager.registerAction("Gravar", new TaxClientRevampedSaveFileAction());
        ActionsTaxClientManager.registerAction("GravarComo", new TaxClientRevampedSaveFileAsAction());
        ActionsTaxClientManager.registerAction("ConfigurarProxy", new ConfigureProxyAction());
        ActionsTaxClientManager.registerAction("Sair", new TaxClientRevampedExitAction());
        ActionsTaxClientManager.registerAction("Cortar", new CutAction());
        ActionsTaxClientManager.registerAction("Copiar", new CopyAction());
        ActionsTaxClientManager.registerAction("Colar", new PasteAction());
        ActionsTaxClientManager.registerAction("Validar", new TaxClientRevampedValidateAction(validator));
    }
}
