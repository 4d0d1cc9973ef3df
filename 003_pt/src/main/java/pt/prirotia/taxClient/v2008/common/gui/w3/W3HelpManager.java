/*
 * Supplies the errors and simulator panel headers as W3TitledPanel2 instances, using fixed icon
 * file names and always the default title colour. It also builds the simulator page path from the
 * declaration's internal version and tax. Colours here are never read from the UIManager.
 */
package pt.prirotia.taxClient.v2008.common.gui.w3;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.HelpManager;
import pt.prirotia.taxClient.v2008.common.gui.actions.CloseBottomPanelAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.PrintSimulationAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.swing.w3.W3TitledPanel2;

public class W3HelpManager extends HelpManager
{
    public W3HelpManager( DeclaracaoTreeModel declaration )
    {
        super(declaration);
    }

    protected TitledPanel2 getTitledPanel2 ()
    {
        // The errors panel has no print action; its close action gets two extra null arguments.
        return new W3TitledPanel2(
                IconFactory.getIconBig("Caution.gif"),
                "Erros da declaração",
                new CloseBottomPanelAction("Fechar painel de erros", null, null),
                GUIParameters.TITLED_PANEL_TITLE_COLOR,
                null);
    }

    protected TitledPanel2 getSimulateTitledPanel2 ()
    {
        // The print action is bound to the inherited _simulatorPane, with null and empty-string
        // extra arguments.
        return new W3TitledPanel2(
            IconFactory.getIconBig("Calculator.gif"),
            "Simulador",
            new PrintSimulationAction ( _simulatorPane, null, null, "" ),
            new CloseBottomPanelAction("Fechar simulador", null, null),
            GUIParameters.TITLED_PANEL_TITLE_COLOR,
            null);
    }

    /**
     * The path has the same shape as the help page path but ends in W3simulador.htm. For example,
     * version "v1" and tax "irs" give "/v1/irs/ajuda/W3simulador.htm".
     */
    protected String getURLSimulateHTMLPage ()
    {
        return new StringBuffer().append( "/" ).append(_declaration.getInternalVersion() )
                                 .append("/")
                                 .append(_declaration.getTax())
                                 .append("/ajuda/W3simulador.htm")
                                 .toString();
    }
}
