/*
 * Builds a printable HTML page for the front sheet (Rosto) of a declaration. The constructor
 * stores the declaration and a read-only flag in public fields. getPrintableHtml wraps the
 * fragment from getRostoHtml in a full document whose body opens the browser's print dialog on
 * load. getRostoHtml looks up the Rosto object in the declaration and hands it to
 * Rosto_HtmlViewChanged.renderRosto.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.ui;

import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.simplex130_1.data.DeclaracaoSimplex130_1Params;
import pt.prirotia.taxClient.v2007.simplex130_1.data.Rosto;
import pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto.Rosto_HtmlViewChanged;
import pt.opensoft.io.DefaultFormatter;

public class Simplex130_1Html
{

    /**
     * Read on every getRostoHtml call, so a different declaration assigned here shows up in the
     * next render.
     */
    public Declaracao declaracao;
    /**
     * Passed as renderRosto's flag argument; when true, the renderer writes a centred title above
     * the table.
     */
    public boolean readOnly;

    public Simplex130_1Html(Declaracao declaracao, boolean flag)
    {
        this.declaracao = declaracao;
        this.readOnly = flag;
    }

    public String getPrintableHtml()
        throws Exception
    {
        StringBuffer stringbuffer = new StringBuffer();
        // The head repeats the style block that getRostoHtml also writes. The body's onload calls
        // print(), and the heading states that the listing is not proof of submission.
        stringbuffer.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\"><title>Imprima usando a fun&ccedil;&atilde;o do browser</title><style type=\"text/css\"><!--TD.NRM { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}INPUT { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}TH.HDR { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;background-color: #DDDDDD;border: solid 1px #DDDDDD; }TD.DSC { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: blue;background-color: #EEEEEE;border-left: solid 1px #EEEEEE;border-bottom: solid 1px #EEEEEE; }TD.IL { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: white;width: 8pt;background-color: black;text-align: center;vertical-align: center;border-top: solid 1px #000000;border-left: solid 1px #000000; }TD.F { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;border-top: solid 1px #000000;border-left: solid 1px #000000; }--></style></head><body onload=\"print()\"><br><H2 align=center>Esta Listagem n\u00e3o serve como Comprovativo</H2><br>");
        stringbuffer.append(getRostoHtml());
        stringbuffer.append("</body></html>");
        return stringbuffer.toString();
    }

    public String getRostoHtml()
        throws Exception
    {
        DefaultFormatter defaultformatter = new DefaultFormatter();
        StringBuffer stringbuffer = new StringBuffer();
        // Writing the styles here gives a caller that uses only this fragment the HDR, DSC, IL and
        // F cell classes without getPrintableHtml's head.
        stringbuffer.append("<style type=\"text/css\"><!--TD.NRM { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}INPUT { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}TH.HDR { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;background-color: #DDDDDD;border: solid 1px #DDDDDD; }TD.DSC { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: blue;background-color: #EEEEEE;border-left: solid 1px #EEEEEE;border-bottom: solid 1px #EEEEEE; }TD.IL { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: white;width: 8pt;background-color: black;text-align: center;vertical-align: center;border-top: solid 1px #000000;border-left: solid 1px #000000; }TD.F { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;border-top: solid 1px #000000;border-left: solid 1px #000000; }--></style>");
        // A hidden field named Rosto with value 1 precedes the rendered table.
        stringbuffer.append("<input type=hidden name=Rosto value=1>");
        // The stored value is cast to Rosto, so any other type under ROSTO_ID throws
        // ClassCastException. Index 0 and label "1" are fixed, and label "1" gives a plain "Rosto"
        // header with no suffix.
        stringbuffer.append(Rosto_HtmlViewChanged.renderRosto((Rosto)declaracao.getValue(DeclaracaoSimplex130_1Params.ROSTO_ID), defaultformatter, readOnly, 0, "1"));
        return stringbuffer.toString();
    }
}
