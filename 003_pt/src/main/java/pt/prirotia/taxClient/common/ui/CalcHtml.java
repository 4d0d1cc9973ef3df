/*
 * Renders a calculator's lines and total as an HTML page meant for printing from a browser.
 * getHtml wraps the fragment from getHtmlFromDecl between HEADER, whose body onload calls print(),
 * and TRAILER. The fragment reads the description, line count, values and sum from the CalcObject
 * given to the constructor.
 */
package pt.prirotia.taxClient.common.ui;

import java.io.StringWriter;

import pt.prirotia.taxClient.common.util.CalcObject;
import pt.opensoft.html.HtmlRenderer;
import pt.opensoft.io.DefaultFormatter;
import pt.opensoft.io.Formatter;

/**
 * Gera o html com os dados dos calculos efectuados.
 */
public class CalcHtml {
    /**
     * Source of every rendered value; it is set once in the constructor and read on each getHtml
     * call, so the output follows its current state.
     */
    protected CalcObject calculadora;
    
    //Estilos css standard:
    public static final String STYLE_SHEET = "<style type=\"text/css\">" +
    "<!--" +
    "TD.NRM { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}" +
    "INPUT { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}" +
    "TH.HDR { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;background-color: #DDDDDD;border: solid 1px #DDDDDD; }" +
    "TD.DSC { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: blue;background-color: #EEEEEE;border-left: solid 1px #EEEEEE;" +
    	"border-bottom: solid 1px #EEEEEE; }" +
    "TD.IL { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: white;width: 8pt;" +
    	"background-color: black;text-align: center;vertical-align: center;border-top: solid 1px #000000;" +
    	"border-left: solid 1px #000000; }" +
    "TD.F { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;border-top: solid 1px #000000;" +
    	"border-left: solid 1px #000000; }" +
    "--></style>";

    public static final String HEADER =  "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">"+
		"<title>Imprima usando a fun&ccedil;&atilde;o do browser</title>" + STYLE_SHEET +
		"</head>" +
		"<body onload=\"print()\">";
    public static final String TRAILER ="</body></html>";
    public static final String SEPARATOR ="<hr>";
    
    /**
     * Construtor
     */
    public CalcHtml(CalcObject calculadora){
        super();
        this.calculadora = calculadora;
    }
    
    /**
     * Devolver o texto html
     */
    public String getHtml() throws Exception{
        StringBuffer sb = new StringBuffer();
        sb.append(HEADER);
        sb.append(getHtmlFromDecl());
        sb.append(TRAILER);
        return sb.toString();
    }
    

    
    /**
     * Para cada item da lista gerar uma linha na tabela e gerar o preenchimento para os diversos outros campos 
     */
    public String getHtmlFromDecl() throws Exception{
        Formatter ptf = new DefaultFormatter();
        StringWriter sw = new StringWriter();
        
        // The fragment writes the style sheet itself, so its classes such as NRM, HDR and DSC are
        // defined even when the fragment is used without HEADER.
        sw.write(STYLE_SHEET);
        
        sw.write("<br><H2 align=center>Calculadora</H2><br>\n");
        sw.write("<table align=center border=1 width=\"35%\">\n");
        sw.write("<tr align=center>");
        sw.write("<tr><td class=NRM><table border=0>\n");
        sw.write("<tr><td class=NRM><table border=0>\n");
        // Only the description is passed through HtmlRenderer.toHtml; the line count and numeric
        // values are written without it.
        sw.write("<tr><th class=HDR>C&aacute;lculos efectuados para o campo "+HtmlRenderer.toHtml(calculadora.getDesc())+" </th>\n");
        sw.write("<th class=HDR/>\n");
        sw.write("</tr></table></td></tr>\n");
        sw.write("<tr><td class=NRM align=\"center\">\n");
        sw.write("<table border=0 align=\"center\">\n");

        
        sw.write("<tr>");
        sw.write("<td class=DSC>N&ordm; de linhas: " + calculadora.getNumLinhas() +"</td>");
        sw.write("</tr>");
        
        sw.write("<tr>");
        sw.write("<td  align=right class=NRM>");
        sw.write("<table border=0 align=center>\n");
        sw.write("<tr align=center>");
        sw.write("<th class=HDR >&nbsp;Valores&nbsp;</th>\n");
        sw.write("</tr>\n");
        sw.write("<tr>\n");
        sw.write("</tr>\n");
        sw.write("<table border=0 align=\"center\">\n");
        

        // Each value is formatted to a fixed width of 16 with 2 decimal places. The same 16 sets
        // the input's size and maxlength, so the formatted text fits.
        int size = 16;
        int dec = 2;
        // Emits one text input per line, so getValores must hold at least getNumLinhas entries.
        // With zero lines, only the headers and the total appear. For i = 2 the input is named
        // Calc__2.
        for (int i=0;i<calculadora.getNumLinhas();i++) {
            sw.write("<tr>");
            sw.write("<td align=\"right\" class=NRM>");
            String formatedValue = ptf.getNumericFixedLength(calculadora.getValores().get(i).toString(),size,dec);
            sw.write("&euro;&nbsp;<input style=\"font-family:monospace;border:solid 1px #7F9DB9;\" type=text name=Calc__"+i+" size="+size+" maxlength="+size+" value=\""+formatedValue+"\">");

            sw.write("</td>");
            sw.write("</tr>");
            sw.write("</tr>\n");
        }
        sw.write("</table>\n");
        sw.write("</td>");
        sw.write("</tr>");
        sw.write("<tr>");
        // The total comes from getSoma as a long rather than from adding the line values here, and
        // it goes through the same fixed-width format.
        String s = ptf.getNumericFixedLength(Long.toString(calculadora.getSoma()),size,dec);
        sw.write("<td class=DSC align=\"right\">Total: "+s +"&euro;&nbsp;</td>");
        sw.write("</tr>");
        sw.write("</table>\n");
        
        sw.write("</table>\n");
        sw.write("</td></tr>\n");
        sw.write("</table></td></tr>\n");
        sw.write("</table>\n");
        sw.write("</table>\n");
        return sw.toString();
    }

    

}
