package pt.prirotia.taxClient.v2007.common.gui;

import java.io.IOException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.ScrollableHtmlPane;
import pt.opensoft.swing.Util;
import pt.opensoft.util.SimpleLog;

/**
 * Painel html com suporte a hyperlinks.
 */
public class HtmlLinksPanel extends ScrollableHtmlPane implements HyperlinkListener {

    public String selectedPage;
    public String baseLocation;
    public String selectedField;

    /**
     * Mostra a página html associada a um hyperlink
     * @param e Evento.
     */
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only activation (a click) is handled; hover enter and exit events are ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // se for protocolo http deve abrir a página num browser real
            if (e.getURL() != null && "http".equalsIgnoreCase(e.getURL().getProtocol())) {
                SimpleLog.log("calling external page: pageLocation = " + e.getURL().toString());
                BrowserControl.displayURL(e.getURL().toString());
            } else {
                // o link nao e http, logo deve ser um link para uma pagina interna
                String link = e.getDescription();

                // verifica se tem selectedField e actualiza-o
                int firstPound = link.indexOf('#');
                // A link without '#' opens a page with no field selected.
                if (firstPound == -1) {
                    selectedPage = link;
                    selectedField = null;
                } else {
                    // An empty part keeps its current value: "#c3" stays on the current page and
                    // selects c3, "p.htm#" opens p.htm with no field. "temas2.htm#c3" sets both.
                    selectedPage = link.substring(0, firstPound).equals("") ? selectedPage : link.substring(0, firstPound);
                    selectedField = link.substring(firstPound + 1).equals("") ? null : link.substring(firstPound + 1);
                }

                try {
                    SimpleLog.log("showing html: pageLocation = " + baseLocation + selectedPage);
                    // baseLocation and selectedPage are joined with no separator, so baseLocation
                    // must end in '/'.
                    Util.loadAndShowHtml(this, baseLocation + selectedPage, selectedField);
                } catch (IOException ex) {
                    setText("<html><p><i>Página não disponível</i></p></html>");
                }
            }
        }
    }

    /**
     * Constructor.
     * @param text Texto + html que será inicialmente mostrado.
     */
    public HtmlLinksPanel(String text) {
        // With base "." and no page, only links that carry a page name can be resolved.
        this(".", null, text);
    }

    /**
     * Constructor
     * @param baseLocation Base onde serão procuradas as páginas indicadas nos links
     * @param selectedPage Página inicial a ser mostrada (localização relativa à base)
     * @param text Texto + html que será inicialmente mostrado.
     */
    public HtmlLinksPanel(String baseLocation, String selectedPage, String text) {
        this(baseLocation, selectedPage, text, null);
    }

    /**
     * Constructor
     * @param baseLocation Base onde serão procuradas as páginas indicadas nos links
     * @param selectedPage Página inicial a ser mostrada (localização relativa à base)
     * @param text Texto + html que será inicialmente mostrado.
     * @param selectedField código do campo a ser seleccionado
     */
    public HtmlLinksPanel(String baseLocation, String selectedPage, String text, String selectedField) {
        super();
        setEditable(false);
        setContentType("text/html");
        // The panel is its own listener, so any instance follows its links without extra wiring.
        addHyperlinkListener(this);
        setText(text);
        this.selectedPage = selectedPage;
        this.baseLocation = baseLocation;
        this.selectedField = selectedField;
    }
}
