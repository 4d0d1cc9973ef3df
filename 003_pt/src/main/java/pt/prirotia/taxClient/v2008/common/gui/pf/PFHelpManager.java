/*
 * Supplies six bottom-panel headers: simulator, declaration errors, wizard, field help, help
 * search results and help themes. Each is a new TitledPanel3 built on every call with a big icon,
 * a title, a close action and colours read from the UIManager. The class also names fixed
 * stylesheet paths for error and help pages. It builds the simulator page path from the
 * declaration's internal version and tax.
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
    public PFHelpManager( DeclaracaoTreeModel declaration )
    {
        super(declaration);
    }

    /**
     * Only the simulator panel gets a print action, bound to the inherited _simulatorPane; every
     * other panel passes null in that position.
     */
    protected TitledPanel2 getSimulateTitledPanel2 ()
    {
        // UIManager.getColor returns null when the key is absent from the look-and-feel defaults.
        // A missing background then falls back to GUIParameters.TITLED_PANEL_TITLE_COLOR, while a
        // missing foreground is passed on as null.
        Color colorBG = UIManager.getColor( "TitledPanel3Simular.background" );
        Color colorFG = UIManager.getColor( "TitledPanel3Simular.foreground" );
        return new TitledPanel3(
            IconFactory.getIconBig(GUIParameters.ICON_SIMULAR),
            "Simulador",
            colorFG,
            new PrintSimulationAction(_simulatorPane),
            new CloseBottomPanelAction( "Fechar simulador" ),
            (colorBG != null) ? colorBG : GUIParameters.TITLED_PANEL_TITLE_COLOR,
            null);
    }

    protected TitledPanel2 getTitledPanel2 ()
    {
        // The errors panel reads its own TitledPanel3Erros keys, so it can be styled apart from
        // the help panels.
        Color colorBG = UIManager.getColor( "TitledPanel3Erros.background" );
        Color colorFG = UIManager.getColor( "TitledPanel3Erros.foreground" );
        return new TitledPanel3(
            IconFactory.getIconBig(GUIParameters.ICON_CAUTION),
            "Erros da declaração",
            colorFG,
            null,
            new CloseBottomPanelAction("Fechar painel de erros"),
            (colorBG != null) ? colorBG : GUIParameters.TITLED_PANEL_TITLE_COLOR,
            null);
    }

    /**
     * The wizard, field-help, search and themes panels all read the TitledPanel3Ajudas keys, so
     * changing those two keys restyles all four together.
     */
    protected TitledPanel2 getTitledWizardPanel()
    {
        Color colorBG = UIManager.getColor( "TitledPanel3Ajudas.background" );
        Color colorFG = UIManager.getColor( "TitledPanel3Ajudas.foreground" );
        return new TitledPanel3(
            IconFactory.getIconBig(GUIParameters.ICON_FACILITADOR),
            "Facilitador",
            colorFG,
            null,
            new CloseBottomPanelAction("Fechar facilitador"),
            (colorBG != null) ? colorBG : GUIParameters.TITLED_PANEL_TITLE_COLOR,
            null);
    }

    protected TitledPanel2 getHelpPanel()
    {
        Color colorBG = UIManager.getColor("TitledPanel3Ajudas.background");
        Color colorFG = UIManager.getColor("TitledPanel3Ajudas.foreground");
        return new TitledPanel3(
            IconFactory.getIconBig(GUIParameters.ICON_AJUDA_CAMPOS),
            "Ajuda no preenchimento",
            colorFG,
            null,
            new CloseBottomPanelAction("Fechar painel de ajuda"),
            colorBG != null ? colorBG : GUIParameters.TITLED_PANEL_TITLE_COLOR,
            null);
    }

    /**
     * Shares the close label "Fechar painel de ajuda" with the field-help and themes panels; only
     * the icon and title differ.
     */
    protected TitledPanel2 getSearchHelpPanel()
    {
        Color colorBG = UIManager.getColor("TitledPanel3Ajudas.background");
        Color colorFG = UIManager.getColor("TitledPanel3Ajudas.foreground");
        return new TitledPanel3(
            IconFactory.getIconBig(GUIParameters.ICON_PESQUISA_AJUDA),
            "Resultados da Pesquisa na Ajuda",
            colorFG,
            null,
            new CloseBottomPanelAction("Fechar painel de ajuda"),
            colorBG != null ? colorBG : GUIParameters.TITLED_PANEL_TITLE_COLOR,
            null);
    }   

    protected TitledPanel2 getHelpThemesPanel()
    {
        Color colorBG = UIManager.getColor("TitledPanel3Ajudas.background");
        Color colorFG = UIManager.getColor("TitledPanel3Ajudas.foreground");
        return new TitledPanel3(
            IconFactory.getIconBig(GUIParameters.ICON_AJUDA_TEMAS),
            "Ajuda por Temas",
            colorFG,
            null,
            new CloseBottomPanelAction("Fechar painel de ajuda"),
            colorBG != null ? colorBG : GUIParameters.TITLED_PANEL_TITLE_COLOR,
            null);
    }    
    
    /**
     * Both stylesheet paths are fixed strings that do not depend on the declaration, unlike the
     * simulator page path below.
     */
    protected String getErrorsStyleSheet()
    {
        return "/ajuda/errorsPF.css";
    }

    protected String getHelpStyleSheet()
    {
        return "/ajuda/ajudaPF.css";
    }

    /**
     * The path is built from four parts. For example, internal version "v1" and tax "irs" give
     * "/v1/irs/ajuda/PFsimulador.htm". If either getter returns null, StringBuffer writes the text
     * "null" into the path instead of failing.
     */
    protected String getURLSimulateHTMLPage ()
    {
        return new StringBuffer().append( "/" ).append(_declaration.getInternalVersion() )
                                 .append("/")
                                 .append(_declaration.getTax())
                                 .append("/ajuda/PFsimulador.htm")
                                 .toString();
    }

}
