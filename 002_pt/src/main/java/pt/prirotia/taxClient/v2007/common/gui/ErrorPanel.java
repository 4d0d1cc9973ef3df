/*
 * Shows a declaration's validation errors as HTML in a read-only pane and turns clicks on error
 * links into field navigation. The constructor sets up the pane with a no-errors message.
 * displayErrors walks the declaration's forms in sorted id order, builds nested tables of each
 * form's own errors and its children's errors up to a cap, and replaces the text. Activated links
 * are split into form, item, table, line, column, field and qualifier parts, reported to
 * registered form-selected listeners, then handed to the card layout manager, which must be set
 * before any link is clicked.
 */
package pt.prirotia.taxClient.v2007.common.gui;

import java.awt.Font;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.StringTokenizer;

import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;
import pt.prirotia.taxClient.v2007.common.data.FormId;
import pt.opensoft.swing.ScrollableHtmlPane;
import pt.opensoft.swing.Util;

public class ErrorPanel extends ScrollableHtmlPane implements HyperlinkListener {
    /**
     * Used as the document base URL, so the relative img src "error.png" in each error row
     * resolves to this same icon file.
     */
    private static final URL errorIcon = Util.class.getResource("/icons-small/error.png");


    public void setCardLayoutManager(CardLayoutManager cardLayoutManager) {
        this.cardLayoutManager = cardLayoutManager;
    }

    /**
     * Null until the first addFormSelectedListener call; hyperlinkUpdate checks for null before
     * notifying.
     */
    public List formSelectedListeners;
    public CardLayoutManager cardLayoutManager;

    public ErrorPanel() {
        setEditable(false);
        setContentType("text/html");
        addHyperlinkListener(this);
        ((HTMLDocument)getDocument()).setBase(errorIcon);
        setText("<html>A declaração não apresenta erros.</html>");
        // setText replaces the document content, so the label font is applied afterwards to the
        // new text.
        applyLabelFont();
    }

    /**
     * Displays the declaration validation errors
     *
     * @param declaration Declaration holding the error info of each form
     * @param errors      Number of erros found
     * @param maxErrors   Max number of errors to display
     */
    public void displayErrors(DeclaracaoTreeModel declaration, int errors, int maxErrors) {
        // Reusable fragments for the nested tables; every opened table and row must be matched by
        // its close fragment or the HTML nesting breaks.
        final String tableOpen =
                 "<table border=\"0\" width=\"100%\" cellpadding=\"1\" class=\"errors\">\n";
        final String tableClose =
                "</table>\n";
        final String trOpen =
                "<tr>\n";
        final String trClose =
                "</tr>\n";
        final String tdAnexoOpen =
                "<td class=\"anexo\" colspan=\"2\">\n";
        final String tdAnexoClose =
                "</td>\n";
        final String tdQuadroOpen =
                "<td class=\"quadro\" colspan=\"2\">\n";
        final String tdQuadroClose =
                "</td>\n";

        StringBuffer sb = new StringBuffer();
        sb.append("<html><table border=\"0\" width=\"100%\" cellpadding=\"1\" class=\"errors\">" +
                "<tr><td colspan=\"2\">");
        if (errors == 1)
            sb.append("<b>Foi detectado 1 erro na declaração.</b>");
        else
            sb.append("<b>Foram detectados " + errors + " erros na declaração.</b>");
        // Adds a second header line only when the count exceeds the cap, e.g. errors 30 and
        // maxErrors 20.
        if (errors > maxErrors)
            sb.append("</td></tr><tr><td colspan=\"2\"><b>Apenas são mostrados os primeiros " +
                    maxErrors +
                    " erros da declaração.</b>");
        sb.append("</td></tr>" +
                "<tr></tr>" +
                "<tr><td colspan=\"2\" class=\"decl\">Erros da Declaração:</td></tr>" +
                "<tr><td width=\"15\">&nbsp;</td><td>");

        SortedSet sortedIds = declaration.sortedIds();

        sb.append(tableOpen); // Tabela onde serão mostrados os erros da declaração


        // Running count of errors taken so far across all forms. A form's own errors are added in
        // one step and listed without a cap check, while child errors are counted row by row and
        // cut at maxErrors. Example with maxErrors 10: a form with 4 own errors and a child with 8
        // gives i = 4, then 6 child rows, stopping at 10; the next form hits the break.
        int i = 0;
        for (Iterator fi = sortedIds.iterator(); fi.hasNext();) {
            FormId id = (FormId) fi.next();
            ErrorInfo errInfo = (ErrorInfo) declaration.getValue(id);
            // Once the cap is reached, all remaining forms are skipped, including their headings.
            if (i >= maxErrors)
                break;

            if (errInfo.hasErrors())
                i += errInfo.getErrors().size();

            // Erros dos filhos (anexos/quadros), até ao limite de maxErrors
            StringBuffer sbAnx = new StringBuffer();
            // Children are not visited at all when the form's own errors already reached the cap.
            if (i < maxErrors) {
                for (Iterator si = errInfo.getChildren().iterator(); si.hasNext();) {
                    ErrorInfo childErrInfo = (ErrorInfo) si.next();
                    // The cap is checked per child, so a child heading only appears when at least
                    // one of its error rows will follow.
                    if (childErrInfo.hasErrors() && i < maxErrors) {
                        sbAnx.append(trOpen);
                        sbAnx.append(tdQuadroOpen);
                        sbAnx.append("Erros do " + childErrInfo.getName() + ':');
                        sbAnx.append(tdQuadroClose);
                        sbAnx.append(trClose);

                        sbAnx.append(trOpen);
                        sbAnx.append("<td width=\"15\">&nbsp;&nbsp;&nbsp;</td><td>");
                        sbAnx.append(tableOpen);

                        // Erros existentes no anexo
                        for (Iterator erros = childErrInfo.getErrors().iterator(); erros.hasNext() && i < maxErrors;) {
                            DeclError err = (DeclError) erros.next();
                            sbAnx.append(trOpen);
                            sbAnx.append("<td><img src=\"error.png\" width=\"11\" height=\"11\"> &nbsp;&nbsp;");
                            sbAnx.append(err.getHtml());
                            sbAnx.append("</td>");
                            sbAnx.append(trClose);
                            i++;
                        }
                        sbAnx.append(tableClose);
                        sbAnx.append("</td>");
                        sbAnx.append(trClose);
                    }
                }
            }

            // Se não houver erros nem para a declaração nem para o anexo não tem nada que aparecer :)
            if (sbAnx.length() > 0 || errInfo.hasErrors()) {

                // Heading row with the form's display name, written only when the form or a child
                // has something to show.
                sb.append(trOpen);
                sb.append(tdAnexoOpen);
                sb.append("<b> " + id.getDisplayName() + ":</b>");
                sb.append(tdAnexoClose);
                sb.append(trClose);

                // The "Erros Globais" sub-table is opened only for forms with their own errors;
                // the close below tests the same condition so the tags stay paired.
                if (errInfo.hasErrors()) {
                    // Caso exista, criar Tabela onde serão mostrados os erros do corpo da declaração
                    sb.append(trOpen);
                    sb.append("<td width=\"15\">&nbsp;&nbsp;&nbsp;</td><td>");
                    sb.append(tableOpen);

                    sb.append(trOpen);
                    sb.append(tdQuadroOpen);
                    sb.append("Erros Globais:");
                    sb.append(tdQuadroClose);
                    sb.append(trClose);
                }

                // This row and table wrap both the global errors and the child sections, and are
                // closed after the child HTML is appended.
                sb.append(trOpen);
                sb.append("<td width=\"15\">&nbsp;&nbsp;&nbsp;</td><td>");
                sb.append(tableOpen);

                if (errInfo.hasErrors()) {
                    // Erros existentes no corpo
                    for (Iterator erros = errInfo.getErrors().iterator(); erros.hasNext();) {
                        DeclError err = (DeclError) erros.next();
                        sb.append(trOpen);
                        sb.append("<td><img src=\"error.png\" width=\"11\" height=\"11\"> &nbsp;&nbsp;");
                        sb.append(err.getHtml());
                        sb.append("</td>");
                        sb.append(trClose);
                    }
                }
                if (errInfo.hasErrors()) {
                    sb.append(tableClose);
                    sb.append("</td>");
                    sb.append(trClose);
                }

                // Acrescentar agora os erros dos anexos.
                sb.append(sbAnx.toString());

                sb.append(tableClose);
                sb.append("</td>");
                sb.append(trClose);
            }
        }
        // Closes the error table opened before the form loop, then the outer row, cell, table and
        // document.
        sb.append(tableClose);
        sb.append("</td></tr></table></html>");

        ((HTMLDocument)getDocument()).setBase(errorIcon);
        setText(sb.toString());
        applyLabelFont();
    }

    /**
     * Reads the look-and-feel label font and merges its family and size over the whole document;
     * the false flag keeps other attributes, such as bold, in place.
     */
    private final void applyLabelFont() {
        Font font = UIManager.getFont("Label.font");
        StyledDocument doc = (StyledDocument)getDocument();
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attrs, font.getFamily());
        StyleConstants.setFontSize(attrs, font.getSize());
        doc.setCharacterAttributes(0, doc.getLength(), attrs, false);
    }

    /**
     * The link description is a dot-separated list: the first token is the form name, and each
     * later token is chosen by its first letter. For "Form.i2.tT1.l3", formName is "Form", item
     * "2", table "T1" and line "3". The field token keeps its "f" prefix, item defaults to "#",
     * unknown prefixes are ignored, and a repeated prefix keeps the last value.
     */
    public void hyperlinkUpdate(HyperlinkEvent he) {
        if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            String details = he.getDescription();
            String item = "#";
            String table = null, line = null, field = null, column = null;
            String qualifier = null;

            StringTokenizer tt = new StringTokenizer(details, ".");
            // The description needs at least one token here, since nextToken is called
            // unconditionally.
            String formName = tt.nextToken(); // nome do form
            while (tt.hasMoreTokens()) {
                String token = tt.nextToken();
                if (token.startsWith("i"))
                    item = token.substring(1);
                if (token.startsWith("t"))
                    table = token.substring(1);
                if (token.startsWith("l"))
                    line = token.substring(1);
                if (token.startsWith("c"))
                    column = token.substring(1);
                if (token.startsWith("f"))
                    field = token;
                if (token.startsWith("q"))
                    qualifier = token.substring(1);
            }
            FormId formId;
            if (formSelectedListeners != null) {
                for (Iterator iter = formSelectedListeners.iterator(); iter.hasNext();) {
                    FormSelectedListener listener = (FormSelectedListener) iter.next();
                    // Each listener gets its own FormId built from the form name, item and the tax
                    // type of the manager's declaration.
                    formId = new FormId(formName, item, this.cardLayoutManager.declaration.getTaxType());
                    listener.formSelected(formId);
                }
            }
            // With a line token, the line is parsed as an integer and the column and qualifier are
            // passed to focusFormFieldAt; without one, only the table and field go to
            // focusFormField.
            if (line != null) {
                this.cardLayoutManager.focusFormFieldAt(new FormId(formName, item, this.cardLayoutManager.declaration.getTaxType()).getDisplayName(), table, field, Integer.parseInt(line), column, qualifier);
            } else {
                this.cardLayoutManager.focusFormField(new FormId(formName, item, this.cardLayoutManager.declaration.getTaxType()).getDisplayName(), table, field);
            }
        }
    }

    /**
     * Creates the list on first use; adding the same listener twice means it is notified twice per
     * click.
     */
    public void addFormSelectedListener(FormSelectedListener listener) {
        if (formSelectedListeners == null)
            formSelectedListeners = new ArrayList();
        formSelectedListeners.add(listener);
    }
}
