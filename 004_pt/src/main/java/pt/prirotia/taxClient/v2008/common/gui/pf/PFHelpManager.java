/*
 * Builds the titled header panels and resource paths that the inherited HelpManager uses for the
 * PF bottom-panel views: simulator, declaration errors, wizard, field help, help search results
 * and help by theme. Each panel factory reads a background and a foreground colour from UIManager
 * under keys for its group. It then creates a TitledPanel3 with a big icon, a title, an optional
 * extra action and a CloseBottomPanelAction. The simulator page location comes from the inherited
 * _declaration.
 */
package pt.prirotia.taxClient.v2008.common.gui.pf;

import java.awt.Color;

import javax.swing.UIManager;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.HelpManager;
import pt.prirotia.taxClient.v2008.common.gui.actions.CloseBottomPanelAction;
import pt.prirotia.taxClient.v2008.common.gui.actions.PrintSimulationAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.swing.TitledPanel3;

public class PFHelpManager extends HelpManager
{
    public PFHelpManager(DeclaracaoTreeModel declaration)
    {
        super(declaration);
    }

    protected TitledPanel2 getSimulateTitledPanel2()
    {
        // UIManager returns null when the look and feel defines no such key. The background then
        // falls back to GUIParameters.TITLED_PANEL_TITLE_COLOR, while a null foreground is passed
        // on unchanged, in this and every other factory here.
        Color backgroundColor =
            UIManager.getColor("TitledPanel3Simular.background");
        Color foregroundColor =
            UIManager.getColor("TitledPanel3Simular.foreground");

        // This is the only panel given a print action, and it is wired to the inherited
        // _simulatorPane so the simulation can be printed from its header.
        return new TitledPanel3(
            IconFactory.getIconBig(GUIParameters.ICON_SIMULAR), "Simulador",
            foregroundColor, new PrintSimulationAction(_simulatorPane),
            new CloseBottomPanelAction("Fechar simulador"),
            (backgroundColor != null ? backgroundColor :
             GUIParameters.TITLED_PANEL_TITLE_COLOR),
            null);
    }

    protected TitledPanel2 getTitledPanel2()
    {
        Color backgroundColor =
            UIManager.getColor("TitledPanel3Erros.background");
        Color foregroundColor =
            UIManager.getColor("TitledPanel3Erros.foreground");

        // The extra action is null, so the errors header offers only the close action.
        return new TitledPanel3(IconFactory.getIconBig(GUIParameters.ICON_CAUTION),
                                "Erros da declaração", foregroundColor, null,
                                new CloseBottomPanelAction("Fechar painel de erros"),
                                (backgroundColor != null ? backgroundColor :
                                 GUIParameters.TITLED_PANEL_TITLE_COLOR),
                                null);
    }

    protected TitledPanel2 getTitledWizardPanel()
    {
        // The wizard, field help, search results and themes panels all share the
        // TitledPanel3Ajudas colour keys, so one entry in the look and feel restyles all four.
        Color backgroundColor =
            UIManager.getColor("TitledPanel3Ajudas.background");
        Color foregroundColor =
            UIManager.getColor("TitledPanel3Ajudas.foreground");

        return new TitledPanel3(
            IconFactory.getIconBig(GUIParameters.ICON_FACILITADOR),
            "Facilitador", foregroundColor, null,
            new CloseBottomPanelAction("Fechar facilitador"),
            (backgroundColor != null ? backgroundColor :
             GUIParameters.TITLED_PANEL_TITLE_COLOR),
            null);
    }

    protected TitledPanel2 getHelpPanel()
    {
        Color backgroundColor =
            UIManager.getColor("TitledPanel3Ajudas.background");
        Color foregroundColor =
            UIManager.getColor("TitledPanel3Ajudas.foreground");

        return new TitledPanel3(
            IconFactory.getIconBig(GUIParameters.ICON_AJUDA_CAMPOS),
            "Ajuda no preenchimento",
            foregroundColor, null,
            new CloseBottomPanelAction("Fechar painel de ajuda"),
            (backgroundColor != null ? backgroundColor :
             GUIParameters.TITLED_PANEL_TITLE_COLOR), null);
    }

    protected TitledPanel2 getSearchHelpPanel()
    {
        Color backgroundColor =
            UIManager.getColor("TitledPanel3Ajudas.background");
        Color foregroundColor =
            UIManager.getColor("TitledPanel3Ajudas.foreground");

        // This panel uses the same close label as the field help and themes panels, so all three
        // help views read alike.
        return new TitledPanel3(IconFactory.getIconBig(GUIParameters.ICON_PESQUISA_AJUDA),
                                "Resultados da Pesquisa na Ajuda",
                                foregroundColor, null,
                                new CloseBottomPanelAction("Fechar painel de ajuda"),
                                (backgroundColor != null ? backgroundColor :
                                 GUIParameters.TITLED_PANEL_TITLE_COLOR),
                                null);
    }

    protected TitledPanel2 getHelpThemesPanel()
    {
        Color backgroundColor =
            UIManager.getColor("TitledPanel3Ajudas.background");
        Color foregroundColor =
            UIManager.getColor("TitledPanel3Ajudas.foreground");
        return new TitledPanel3(IconFactory.getIconBig(GUIParameters.ICON_AJUDA_TEMAS),
                                "Ajuda por Temas", foregroundColor, null,
                                new CloseBottomPanelAction("Fechar painel de ajuda"),
                                (backgroundColor != null ? backgroundColor :
                                 GUIParameters.TITLED_PANEL_TITLE_COLOR), null);
    }

    /**
     * This is an absolute path under /ajuda, naming the stylesheet for the errors view.
     * getHelpStyleSheet below follows the same pattern for help content.
     */
    protected String getErrorsStyleSheet()
    {
        return "/ajuda/errorsPF.css";
    }

    protected String getHelpStyleSheet()
    {
        return "/ajuda/ajudaPF.css";
    }

    protected String getURLSimulateHTMLPage()
    {
        // The path is built from the declaration's internal version and tax. For example, an
        // internal version of v1 and a tax of irs give /v1/irs/ajuda/PFsimulador.htm. Both values
        // are concatenated as they are, so a null becomes the text null in the path.
        return "/" + _declaration.getInternalVersion() + "/" +
            _declaration.getTax() + "/ajuda/PFsimulador.htm";
    }
}
