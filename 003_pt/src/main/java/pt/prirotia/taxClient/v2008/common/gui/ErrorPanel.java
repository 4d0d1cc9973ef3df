/*
 * Shows a declaration's validation errors as a read-only HTML page and turns clicks on links
 * inside those errors into navigation. fillErrorsList walks a DeclaracaoTreeModel in sorted form
 * order and writes each form's global errors and its children's errors as nested tables, stopping
 * once maxErrors is reached. It then replaces the pane text and reapplies the look-and-feel label
 * font. hyperlinkUpdate parses an activated link's description into ids, notifies the
 * FormSelectedListeners and asks the CardLayoutManager to focus the target. Both
 * setCardLayoutManager and addFormSelectedListener must be called before any link is activated,
 * because hyperlinkUpdate dereferences both fields.
 */
package pt.prirotia.taxClient.v2008.common.gui;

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
import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.ScrollableHtmlPane;
import pt.opensoft.swing.Util;

/**
 * Panel que contém os erros da declaração.
 */
public class ErrorPanel extends ScrollableHtmlPane
		implements
			HyperlinkListener
{
    /**
     * Receives the focus requests from link clicks; its declaration also supplies the tax value
     * for every FormId built in hyperlinkUpdate.
     */
    protected CardLayoutManager _cardLayoutManager;
    /**
     * Stays null until the first addFormSelectedListener call.
     */
    protected List _formSelectedListeners;
	
	/**
	 * The image source is relative, so it only loads once the document base is set from BASE_URL.
	 */
	private static final String BULLET = "<img src=\""
			+ GUIParameters.ICON_ERRO + "\" width=\"11\" height=\"11\"> &nbsp;&nbsp;";
	
	private static final URL BASE_URL = Util.class.getResource("/icons-small/" + GUIParameters.ICON_ERRO);
	
	public ErrorPanel()
	{
		super();
		
		// A JEditorPane delivers hyperlink events only while it is not editable, so
		// hyperlinkUpdate depends on this.
		setEditable(false);
		setContentType("text/html");
		addHyperlinkListener(this);
		HTMLDocument document = (HTMLDocument)getDocument();
		// The base must be in place before setText parses the HTML, so relative image sources
		// resolve under /icons-small/.
		document.setBase(BASE_URL);
		setText("<html>A declaração não apresenta erros.</html>");
		// Must come after setText, because changeFont styles only the characters present at that
		// moment.
		changeFont();
	}
	
	public void setCardLayoutManager(CardLayoutManager cardLayoutManager)
	{
		_cardLayoutManager = cardLayoutManager;
	}
	
	public void fillErrorsList(final DeclaracaoTreeModel model, int nrErrors, int maxErrors)
	{
	    StringBuffer buffer = new StringBuffer();
        // Tabela principal
        String tableStart =
            "<table border=\"0\" width=\"100%\" cellpadding=\"1\" class=\"errors\">\n";
        String tableEnd = "</table>\n";
        // linha
        String trStart = "<tr>\n";
        String trEnd = "</tr>\n";
        // Tabela do anexo
        String tdAnexoStart = "<td class=\"anexo\" colspan=\"2\">\n";
        String tdAnexoEnd = "</td>\n";
        // Tabela do quadro
        String tdQuadroStart = "<td class=\"quadro\" colspan=\"2\">\n";
        String tdQuadroEnd = "</td>\n";
	    
        buffer.append("<html>")
    		  .append("<table border=\"0\" width=\"100%\" cellpadding=\"1\" class=\"errors\">")
    		  .append("<tr><td colspan=\"2\">");
        if (nrErrors == 1)
            buffer.append("<b>Foi detectado 1 erro na declaração.</b>");
        else
            buffer.append("<b>Foram detectados ").append(nrErrors).append(" erros na declaração.</b>");
        // For example, nrErrors 12 and maxErrors 10 add a second line saying only the first 10 are
        // shown.
        if (nrErrors > maxErrors)
            buffer.append("</td></tr>")
                  .append("<tr><td colspan=\"2\">")
                  .append("<b>Apenas são mostrados os primeiros ").append(maxErrors).append(" erros da declaração.</b>");
        buffer.append("</td></tr>")
              .append("<tr></tr>")
    		  .append("<tr><td colspan=\"2\" class=\"decl\">Erros da Declaração:</td></tr>")
    		  .append("<tr><td width=\"15\">&nbsp;</td><td>");
        SortedSet<FormId> sortedKeys = model.getSortedFormIds();
        buffer.append(tableStart);
        // Counts the errors accepted so far across all forms and is compared with maxErrors.
        int counter = 0;
        for (FormId formId : sortedKeys)
        {
            boolean addHeader = false;
            ErrorInfo ei = (ErrorInfo) model.getForm(formId);
            if (counter >= maxErrors)
                break;
            // Global errors are counted as a block and all of them are listed further down. With
            // maxErrors 5 and 7 global errors, counter becomes 7, the children are skipped and all
            // 7 are shown.
            if (ei.hasErrors())
            {
                counter += ei.getErrors().size();
                addHeader = true;
            }
            // Child sections are built apart, because the form header written below is only known
            // to be needed after the children are scanned.
            StringBuffer erros = new StringBuffer();
            if (counter < maxErrors)
            {
                for (ErrorInfo eiAnexo : (List<ErrorInfo>) ei.getChildren())
                {
                    if (eiAnexo.hasErrors() && (counter < maxErrors))
                    {
                        addHeader = true;
                        erros.append(trStart)
                             .append(tdQuadroStart)
                             .append("Erros do ")
                             .append(eiAnexo.getName())
                             .append(":")
                             .append(tdQuadroEnd)
                             .append(trEnd);
                        erros.append(trStart)
                             .append("<td width=\"15\">&nbsp;&nbsp;&nbsp;</td><td>")
                             .append(tableStart);
                        // With maxErrors 5 and counter 3, a child with 4 errors writes 2 rows and
                        // then breaks.
                        for (DeclError error : (List<DeclError>) eiAnexo.getErrors())
                        {
                            erros.append(trStart)
                                 .append("<td>")
                                 .append(BULLET)
                                 .append(error.getHtml())
                                 .append("</td>")
                                 .append(trEnd);
                            counter++;
                            if (counter >= maxErrors)
                                break;
                        }
                        erros.append(tableEnd)
                             .append("</td>")
                             .append(trEnd);
                        
                    }
                }
            }
            // Forms with no errors of their own and no listed child errors get no section at all.
            if (addHeader || ei.hasErrors())
            {
                buffer.append(trStart)
                      .append(tdAnexoStart)
                      .append("<b> ")
                      .append(formId.toTreeNode())
                      .append(":</b>")
                      .append(tdAnexoEnd)
                      .append(trEnd);
                // With global errors, one table opens here and another in the next step. The first
                // close after the error rows ends the inner table, so the child sections land
                // inside the global table. Without global errors, only the next table opens and
                // the final close ends it.
                if (ei.hasErrors())
                    buffer.append(trStart)
                          .append("<td width=\"15\">&nbsp;&nbsp;&nbsp;</td><td>")
                          .append(tableStart)
                          .append(trStart)
                          .append(tdQuadroStart)
                          .append("Erros Globais:")
                          .append(tdQuadroEnd)
                          .append(trEnd);
                buffer.append(trStart)
                      .append("<td width=\"15\">&nbsp;&nbsp;&nbsp;</td><td>")
                      .append(tableStart);
                if (ei.hasErrors())
                    for (DeclError error : (List<DeclError>) ei.getErrors())
                        buffer.append(trStart)
                              .append("<td>")
                              .append(BULLET)
                              .append(error.getHtml())
                              .append("</td>")
                              .append(trEnd);
                if (ei.hasErrors())
                    buffer.append(tableEnd)
                          .append("</td>")
                          .append(trEnd);
                buffer.append(erros.toString());
                buffer.append(tableEnd)
                      .append("</td>")
                      .append(trEnd);
            }
        }
        // Closes the forms table and the outer row and table opened before the loop.
        buffer.append(tableEnd)
              .append("</td></tr>")
              .append("</table>")
              .append("</html>");
		
		HTMLDocument document = (HTMLDocument)getDocument();
		document.setBase(BASE_URL);
		setText(buffer.toString());
		
		// The accessible description receives the raw HTML markup, not the rendered text.
		getAccessibleContext().setAccessibleDescription(buffer.toString());
		
		changeFont();
	}
	
	private void changeFont()
	{
		Font font = UIManager.getFont("Label.font");
		StyledDocument doc = (StyledDocument)getDocument();
		SimpleAttributeSet style = new SimpleAttributeSet();
		StyleConstants.setFontFamily(style, font.getFamily());
		StyleConstants.setFontSize(style, font.getSize());
		// Passing false merges only family and size into the existing attributes, so bold text and
		// table styling are kept.
		doc.setCharacterAttributes(0, doc.getLength(), style, false);
	}
	
	public void hyperlinkUpdate(HyperlinkEvent event)
	{
		// Only clicks are handled; entering or leaving a link does nothing.
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) 
		{
			String target = event.getDescription();
			String instNb = "#";
			String idTable = null;
			String idLine = null;
			String idField = null;
			String idColumn = null;
			String idQuadro = null;
			// For a description "X.i2.t1.l3.c4", innerForm is "X", instNb "2", idTable "1", idLine
			// "3" and idColumn "4". An instance that is never given keeps "#". A repeated prefix
			// overwrites the earlier value.
			StringTokenizer st = new StringTokenizer(target, ".");
			String innerForm = st.nextToken();
			while (st.hasMoreTokens())
			{
				String s = st.nextToken();
				if (s.startsWith("i"))
					instNb = s.substring(1);
				if (s.startsWith("t"))
					idTable = s.substring(1);
				if (s.startsWith("l"))
					idLine = s.substring(1);
				if (s.startsWith("c"))
					idColumn = s.substring(1);
				// Unlike the other ids, the field token keeps its leading letter.
				if (s.startsWith("f"))
					idField = s ;
				if (s.startsWith("q"))
					idQuadro = s.substring(1);
			}
			
			// Listeners switch to the form before the focus request below runs.
			Iterator iterator = this._formSelectedListeners.iterator();
			// notify all the listeners
			while (iterator.hasNext()) 
			{
			    FormSelectedListener listener = (FormSelectedListener) iterator.next();
			    listener.formSelected(new FormId(innerForm, instNb, _cardLayoutManager._declaration.getTax()));
			}
			
			// A line id selects table focus and must parse as an integer; otherwise only the table
			// and field are passed.
			if (idLine != null)
				_cardLayoutManager.requestFocusOnTable(new FormId(innerForm, instNb, _cardLayoutManager._declaration.getTax()).toTreeNode(), idTable, idField, Integer.parseInt(idLine), idColumn, idQuadro);
			else
				_cardLayoutManager.requestFocus(new FormId(innerForm, instNb, _cardLayoutManager._declaration.getTax()).toTreeNode(), idTable, idField);
		}
	}	
	
	public void addFormSelectedListener(FormSelectedListener listener) 
	{
		// The list is created lazily. The same listener added twice is notified twice.
		if (this._formSelectedListeners == null) 
		    this._formSelectedListeners = new ArrayList();
	    _formSelectedListeners.add(listener);
	}
}
