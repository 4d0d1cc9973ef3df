package pt.prirotia.taxClient.v2008.common.gui.w3;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.HelpManager;
import pt.prirotia.taxClient.v2008.common.gui.actions.CloseBottomPanelAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.PrintSimulationAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.swing.w3.W3TitledPanel2;

/**
 * Contem, prepara e mostra o painel de apresentacao do Help
 */
public class W3HelpManager extends HelpManager
{

	/**
	 * Construtor da classe W3HelpManager
	 * @param declaration
	 *            O objecto DeclaracaoTreeModel que serve de fonte de informacao para os factos que aparecem na lista de erros
	 *            e avisos.
	 */
	public W3HelpManager(DeclaracaoTreeModel declaration)
	{
		super(declaration);
	}

	/**
	 * Retorna um objecto TitledPanel2 com alguns parametros a null
	 * @return O objecto W3TitledPanel2 com o icon em causa.
	 */
	protected TitledPanel2 getTitledPanel2()
	{
		return new W3TitledPanel2(IconFactory.getIconBig("Caution.gif"), "Erros da declaração", new CloseBottomPanelAction(
				"Fechar painel de erros", null, null), GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
	}

	/**
	 * Retorna um objecto W3TitledPanel2 com alguns parametros a null
	 * @return O objecto W3TitledPanel2 com o icon em causa.
	 */
	protected TitledPanel2 getSimulateTitledPanel2()
	{
		return new W3TitledPanel2(IconFactory.getIconBig("Calculator.gif"), "Simulador", new PrintSimulationAction(_simulatorPane,
				null, null, ""), new CloseBottomPanelAction("Fechar simulador", null, null),
				GUIParameters.TITLED_PANEL_TITLE_COLOR, null);
	}
	
	protected String getURLSimulateHTMLPage()
	{
		return "/"+_declaration.getInternalVersion()
			+"/"+_declaration.getTax()+"/ajuda/W3simulador.htm";
	}
}
