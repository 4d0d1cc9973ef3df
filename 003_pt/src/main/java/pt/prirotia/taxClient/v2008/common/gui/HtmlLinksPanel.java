/*
 * Shows HTML in a read-only pane and handles clicks on its own links. A clicked http link opens in
 * the external browser, except when the Java version string contains "1.6.0". Any other link is
 * split into a page and an anchor and loaded inside the pane. The current page and anchor are kept
 * in fields, so a link with only "#anchor" stays on the current page.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import java.io.IOException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.ScrollableHtmlPane;
import pt.opensoft.swing.Util;
import pt.opensoft.util.SimpleLog;

public class HtmlLinksPanel extends ScrollableHtmlPane implements HyperlinkListener{
    private static final String HTTP_PROTOCOL = "http";
    protected String _page;
    protected String _baseURL;
    protected String _anchor;

    public HtmlLinksPanel(String name) {
        this(".", null, name);
    }

    public HtmlLinksPanel(String baseURL, String page, String name){
        this(baseURL, page, name, null);
    }

    public HtmlLinksPanel(String baseURL, String page, String name, String anchor){
        super();
        setEditable(false);
        setContentType("text/html");
        addHyperlinkListener(this);
        // The name argument becomes the initial content; page and anchor are only stored for later
        // link resolution.
        setText(name);
        _page = page;
        _baseURL = baseURL;
        _anchor = anchor;
    }

    public void hyperlinkUpdate(HyperlinkEvent e){
        // Only clicks (ACTIVATED) are handled; hover enter and exit events are ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
            // Chamar Browser externo
            if (e.getURL() != null && HTTP_PROTOCOL.equalsIgnoreCase(e.getURL().getProtocol()) &&
                    (System.getProperty("java.version").indexOf("1.6.0") == -1)){
                SimpleLog.log("calling external page: pageLocation = " +
                       e.getURL().toString());
                BrowserControl.displayURL(e.getURL().toString());
            }
            else{
                // Chamar nova Pagina dentro do "#"
                String href = e.getDescription();
                // Calcular a localização do href
                int idx = href.indexOf('#');
                // Example: "ajuda.html#sec2" gives page "ajuda.html" and anchor "sec2"; "#sec2"
                // keeps the current page; "ajuda.html#" clears the anchor.
                if (idx == -1){
                    _page = href;
                    _anchor = null;
                } else {
                    // Novo page
                    if (href.substring(0, idx).equals(""))
                        _page = _page;
                    else
                        _page = href.substring(0, idx);
                    // Novo anchor
                    if (href.substring(idx+1).equals(""))
                        _anchor = null;
                    else
                        _anchor = href.substring(idx+1);
                }
                try {
                    SimpleLog.log("showing html: pageLocation = " +
                               _baseURL + _page);
                    // Base URL and page are joined with no separator, so the base must already end
                    // with any needed separator.
                    Util.loadAndShowHtml(this, _baseURL + _page, _anchor);
                } catch (IOException ioe) {
                    // The fields were updated before loading, so after a failure they still name
                    // the unavailable page.
                    setText("<html><p><i>Página não disponível</i></p></html>");
                }
            }
        }
    }
}
