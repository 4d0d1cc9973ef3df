/*
 * Shows the help page for the quadro currently selected in the session in a read-only HTML editor
 * pane, and can highlight a search text inside it. The search reads whatever document the pane
 * holds, so highlights match the page that updateHelp loaded last.
 */
package pt.opensoft.taxclient.ui.help.impl;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.taxclient.ui.help.HelpDisplayer;
import pt.opensoft.taxclient.util.Session;
import pt.opensoft.taxclient.util.TaxclientParameters;

/**
 * A ajuda de preenchimento: a página de ajuda do quadro seleccionado na sessão (uma página
 * HTML com o nome do quadro, nas páginas de ajuda do programa).
 */
public class HtmlHelpDisplayer extends TitledPanel2 implements HelpDisplayer {

    private static final long serialVersionUID = 1L;

    private final JEditorPane page = new JEditorPane();

    public HtmlHelpDisplayer(EnhancedAction closeAction) {
        super(IconFactory.getIconBig(GUIParameters.ICON_AJUDA_CAMPOS), "Ajuda de preenchimento", closeAction, null, null);
        page.setEditable(false);
        page.setContentType("text/html");
        addInternal(new JScrollPane(page), BorderLayout.CENTER);
    }

    public void updateHelp() throws Exception {
        String quadro = Session.getCurrentDeclaracao().getSelectedQuadro();
        // The page is the classpath resource HELP_PAGES_PATH + quadro + ".html", so a quadro "Q01"
        // resolves to "/ajuda/Q01.html". When no quadro is selected or no such resource exists, a
        // short message is shown instead.
        URL help = quadro == null ? null : getClass().getResource(TaxclientParameters.HELP_PAGES_PATH + quadro + ".html");
        if (help == null) {
            page.setText("<html><body><p>Não há ajuda para o quadro " + quadro + ".</p></body></html>");
        } else {
            page.setPage(help);
        }
    }

    /**
     * Realça na página de ajuda mostrada as ocorrências do texto (sem distinguir
     * maiúsculas de minúsculas).
     */
    public void updateSearchHelp(String aText) throws Exception {
        Highlighter highlighter = page.getHighlighter();
        // Old highlights are cleared first, so each search shows only its own matches.
        highlighter.removeAllHighlights();
        Document document = page.getDocument();
        // Both the text and the search term are lowercased, which makes matching case-insensitive.
        String text = document.getText(0, document.getLength()).toLowerCase();
        String searched = aText.toLowerCase();
        // Each search restarts one character after the previous hit, so overlapping matches are
        // all found: "aa" in "aaa" is highlighted at offsets 0 and 1. An empty search term
        // highlights nothing because the length test ends the loop at once.
        for (int i = text.indexOf(searched); searched.length() > 0 && i >= 0; i = text.indexOf(searched, i + 1)) {
            highlighter.addHighlight(i, i + searched.length(), DefaultHighlighter.DefaultPainter);
        }
    }
}
