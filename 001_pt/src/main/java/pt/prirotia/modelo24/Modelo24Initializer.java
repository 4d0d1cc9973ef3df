/*
 * Supplies the Modelo 24 pieces the TaxClient framework asks for while it starts: configuration,
 * catalogs, the declaration model, a one-branch navigation tree, the validator, the main frame,
 * the named actions and the look and feel. Both the applet and the desktop application register
 * this initializer, so everything here applies to both. createNavigationModel and createMainFrame
 * receive a DeclaracaoModel, and the tree takes its Rosto anexo from that model.
 */
package pt.prirotia.modelo24;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import pt.prirotia.modelo24.actions.declaracao.Modelo24SubmitAction;
import pt.prirotia.modelo24.actions.file.Modelo24NewFileAction;
import pt.prirotia.modelo24.actions.file.Modelo24OpenFileAction;
import pt.prirotia.modelo24.actions.help.Modelo24AboutAction;
import pt.prirotia.modelo24.actions.help.Modelo24DadosVersaoAction;
import pt.prirotia.modelo24.catalogs.Cat_Anos;
import pt.prirotia.modelo24.gui.Modelo24ApplicationMainFrame;
import pt.prirotia.modelo24.gui.Modelo24GUIParameters;
import pt.prirotia.modelo24.model.rosto.RostoModel;
import pt.prirotia.modelo24.util.DeclaracaoModelInitializer;
import pt.prirotia.modelo24.util.Modelo24ErrorsParameters;
import pt.prirotia.modelo24.validator.Modelo24Validator;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.plaf.pf.PFLookAndFeel;
import pt.opensoft.taxclient.TaxClientRevampedInitializer;
import pt.opensoft.taxclient.actions.ActionsTaxClientManager;
import pt.opensoft.taxclient.actions.help.TaxClientRevampedHelpPreenchimentoAction;
import pt.opensoft.taxclient.actions.util.OpenExternalPageAction;
import pt.opensoft.taxclient.actions.util.ShowGenericPageAction;
import pt.opensoft.taxclient.gui.CatalogManager;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.DeclaracaoModelValidator;
import pt.opensoft.taxclient.model.NavigationModel;
import pt.opensoft.taxclient.ui.MainFrame;
import pt.opensoft.taxclient.ui.navigation.impl.tree.AnexoTreeNode;
import pt.opensoft.taxclient.ui.navigation.impl.tree.DeclaracaoTreeNode;
import pt.opensoft.taxclient.ui.navigation.impl.tree.TaxNavigationTreeModel;
import pt.opensoft.taxclient.ui.validation.ErrorValidationRenderer;
import pt.opensoft.util.ListHashMap;

public class Modelo24Initializer extends TaxClientRevampedInitializer {

	@Override
	protected void bootstrap() {
		// Both property files are loaded from the classpath before the error parameters instance
		// is handed to ErrorValidationRenderer.
		Modelo24GUIParameters.load("/taxclient.properties");
		Modelo24ErrorsParameters.load("/error.properties");
		ErrorValidationRenderer.setParameters(Modelo24ErrorsParameters.instance);
		// The year catalog holds two entries, "2007" and "2008", each keyed by the same code as
		// its Cat_Anos value; it is registered under "Cat_Anos" for catalog-backed fields to look
		// up.
		ListHashMap anos = new ListHashMap();
		anos.put("2007", new Cat_Anos("2007", "< ano 2008"));
		anos.put("2008", new Cat_Anos("2008", "ano 2008"));
		CatalogManager.getInstance().registerCatalogListModel("Cat_Anos", anos);
	}
	
	@Override
	protected MainFrame createMainFrame(DeclaracaoModel declaracaoModel, NavigationModel navigationModel) {
		return new Modelo24ApplicationMainFrame(declaracaoModel, navigationModel);
	}

	@Override
	protected DeclaracaoModel createDeclaracaoModel() {
	    return DeclaracaoModelInitializer.init();
	}

	@Override
	protected NavigationModel createNavigationModel(DeclaracaoModel declaracaoModel) {
	    // The root is labelled with the application name and has a single child for the Rosto
	    // anexo, so the tree shows one form.
	    DeclaracaoTreeNode root = new DeclaracaoTreeNode(getApplicationName());
	    root.add(new AnexoTreeNode(declaracaoModel.getAnexo(RostoModel.class)));
	    return new TaxNavigationTreeModel(root);
	}

	@Override
	protected String getApplicationName() {
		return "Modelo 24";
	}

	@Override
	protected DeclaracaoModelValidator createDeclaracaoModelValidator() {
		return new Modelo24Validator();
	}

	@Override
	protected void registerDefaultTaxClientActions() {
		// The defaults are registered first, so these calls come last for names such as "Novo" and
		// "Abrir" that the framework may also register; Modelo24Applet runs the action stored
		// under "Novo" to reset after a failed check.
		super.registerDefaultTaxClientActions();
		ActionsTaxClientManager.registerAction("Novo", new Modelo24NewFileAction());
		ActionsTaxClientManager.registerAction("Submeter", new Modelo24SubmitAction());
		ActionsTaxClientManager.registerAction("Abrir", new Modelo24OpenFileAction());
		ActionsTaxClientManager.registerAction("AjudaPreenchimento", new TaxClientRevampedHelpPreenchimentoAction());
		// The info action is keyed by getInfoPanelName, which returns "Info", and shows that
		// generic page with the help icon.
		ActionsTaxClientManager.registerAction(Modelo24Parameters.instance().getInfoPanelName(), new ShowGenericPageAction(Modelo24Parameters.instance().getInfoPanelName(), Modelo24GUIParameters.ICON_AJUDA));
		// Opens the portal home page held in Modelo24Parameters.URL_PF in the external browser,
		// under the ABRIR_AJUDA_PF key.
		ActionsTaxClientManager.registerAction(Modelo24Parameters.ABRIR_AJUDA_PF, new OpenExternalPageAction(Modelo24Parameters.URL_PF, "", IconFactory.getIconBig(GUIParameters.ICON_AJUDA_ONLINE), "Abrir o site do Portal das Finanças no Browser."));
		// Both the about and version-data actions take the fixed name "Modelo 24" from getAppName.
		ActionsTaxClientManager.registerAction("AcercaDe", new Modelo24AboutAction(Modelo24Parameters.instance().getAppName()));
		ActionsTaxClientManager.registerAction(Modelo24Parameters.DADOS_VERSAO, new Modelo24DadosVersaoAction(Modelo24Parameters.instance().getAppName()));
	}

	@Override
	protected void initLookAndFeel(Component component) throws UnsupportedLookAndFeelException, InterruptedException, InvocationTargetException {
		// The PlasticXP focus and tab options are set as static settings before PFLookAndFeel is
		// created and installed through UIManager; the component parameter is not used.
		PlasticXPLookAndFeel.setHighContrastFocusColorsEnabled(true);
		PlasticXPLookAndFeel.setTabStyle(PlasticXPLookAndFeel.TAB_STYLE_METAL_VALUE);
		
		PFLookAndFeel pfLookAndFeel = new PFLookAndFeel();
		UIManager.setLookAndFeel(pfLookAndFeel);
	}
}
