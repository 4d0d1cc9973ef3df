/*
 * Builds a printable HTML page for a Modelo37 declaration. getHtml wraps the markup from
 * getHtmlFromDecl between HEADER and the closing tags. HEADER's body tag starts the browser's
 * print dialog on load and shows a notice that the listing does not serve as proof.
 * getHtmlFromDecl fetches the Rosto form from the declaration by ROSTO_ID and passes its rendering
 * to Rosto_HtmlView, along with the read-only flag given to the constructor.
 */
package pt.prirotia.taxClient.v2008.modelo37.ui;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.prirotia.taxClient.v2008.modelo37.ui.rosto.Rosto_HtmlView;
import pt.opensoft.io.DefaultFormatter;

public class Modelo37Html
{
  /**
   * The declaration to render and the read-only flag are set once at construction and read on
   * every getHtmlFromDecl call.
   */
  protected Declaracao _declaracao;
  protected boolean _readOnly;
  /**
   * CSS rules at 8pt Arial for plain cells, inputs, header cells, description cells, line-number
   * cells and field cells; HEADER embeds the same block.
   */
  public static final String STYLE_SHEET = "<style type=\"text/css\"><!--TD.NRM { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}INPUT { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}TH.HDR { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;background-color: #DDDDDD;border: solid 1px #DDDDDD; }TD.DSC { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: blue;background-color: #EEEEEE;border-left: solid 1px #EEEEEE;border-bottom: solid 1px #EEEEEE; }TD.IL { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: white;width: 8pt;background-color: black;text-align: center;vertical-align: center;border-top: solid 1px #000000;border-left: solid 1px #000000; }TD.F { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;border-top: solid 1px #000000;border-left: solid 1px #000000; }--></style>";
  /**
   * Built once when the class loads: a head with an iso-8859-1 charset and the style block, a body
   * that calls print() on load, and a centred heading.
   */
  public static final String HEADER = new StringBuffer().append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\"><title>Imprima usando a fun&ccedil;&atilde;o do browser</title>").append("<style type=\"text/css\"><!--TD.NRM { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}INPUT { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}TH.HDR { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;background-color: #DDDDDD;border: solid 1px #DDDDDD; }TD.DSC { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: blue;background-color: #EEEEEE;border-left: solid 1px #EEEEEE;border-bottom: solid 1px #EEEEEE; }TD.IL { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: white;width: 8pt;background-color: black;text-align: center;vertical-align: center;border-top: solid 1px #000000;border-left: solid 1px #000000; }TD.F { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;border-top: solid 1px #000000;border-left: solid 1px #000000; }--></style></head><body onload=\"print()\">").append("<br><H2 align=center>Esta Listagem não serve como Comprovativo</H2><br>").toString();
  public static final String TRAILER = "</body></html>";
  public static final String SEPARATOR = "<hr>";

  public Modelo37Html(Declaracao dec, boolean readOnly)
  {
    _declaracao = dec;
    _readOnly = readOnly;
  }

  /**
   * The closing tags appended after the declaration markup are the same text as TRAILER, and any
   * exception from rendering propagates to the caller.
   */
  public String getHtml() throws Exception
  {
    StringBuffer retval = new StringBuffer();
    retval.append(HEADER);
    retval.append(getHtmlFromDecl());
    retval.append("</body></html>");

    return retval.toString();
  }

  public String getHtmlFromDecl() throws Exception
  {
    // A new formatter is made on each call and handed to the Rosto view.
    DefaultFormatter formatter = new DefaultFormatter();

    StringBuffer retval = new StringBuffer();

    retval.append(STYLE_SHEET);
    // A hidden input named Rosto with value 1 comes before the rendered form.
    retval.append("<input type=hidden name=Rosto value=1>");
    // If getForm returns something other than a Rosto, the cast throws ClassCastException; the 0
    // and "1" arguments are passed through as given.
    retval.append(Rosto_HtmlView.getHTMLRosto((Rosto)_declaracao.getForm(DeclaracaoModelo37Params.ROSTO_ID), formatter, _readOnly, 0, "1"));

    return retval.toString();
  }
}
