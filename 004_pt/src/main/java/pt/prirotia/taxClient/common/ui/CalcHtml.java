/*
 * Renders the values of a CalcObject and their total as printable HTML. getHtml wraps the fragment
 * from getHtmlFromDecl between HEADER and TRAILER; the fragment carries its own STYLE_SHEET, so it
 * can also be embedded alone. Each row comes from getValores and the total from getSoma. Both pass
 * through DefaultFormatter.alignRight with the same width, so the column lines up.
 */
package pt.prirotia.taxClient.common.ui;

import java.io.StringWriter;

import pt.prirotia.taxClient.common.util.CalcObject;
import pt.opensoft.util.StringUtil;
import pt.opensoft.io.DefaultFormatter;
import pt.opensoft.io.Formatter;

/**
 * Esta classe possui os métodos e routinas que se prendem com a
 * formatação de campos no formato HTML.
 */
public class CalcHtml 
{

	/**
	 * Set once by the constructor. Values are read from it at render time, so each call reflects
	 * its current state.
	 */
	protected CalcObject calculadora;

	/**
	 * Repeats the CSS rules that HEADER contains, so the fragment from getHtmlFromDecl keeps its
	 * styling without the full page header.
	 */
	public static final String STYLE_SHEET = 
		"<style type=\"text/css\"><!--"
		+ "TD.NRM { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}"
		+ "INPUT { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}"
		+ "TH.HDR { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;background-color: #DDDDDD;border: solid 1px #DDDDDD; }"
		+ "TD.DSC { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: blue;background-color: #EEEEEE;border-left: solid 1px #EEEEEE;border-bottom: solid 1px #EEEEEE; }"
		+ "TD.IL { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: white;width: 8pt;background-color: black;text-align: center;vertical-align: center;border-top: solid 1px #000000;border-left: solid 1px #000000; }"
		+ "TD.F { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;border-top: solid 1px #000000;border-left: solid 1px #000000; }"
		+ "--></style>";

	/**
	 * Declares ISO-8859-1 and calls print() on body load, so opening the full page in a browser
	 * opens the print dialog.
	 */
	public static final String HEADER = 
		"<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">"
		+ "<title>Imprima usando a fun&ccedil;&atilde;o do browser</title>"
		+ "<style type=\"text/css\">"
		+ "<!--"
		+ "TD.NRM { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}"
		+ "INPUT { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}"
		+ "TH.HDR { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;background-color: #DDDDDD;border: solid 1px #DDDDDD; }"
		+ "TD.DSC { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: blue;background-color: #EEEEEE;border-left: solid 1px #EEEEEE;border-bottom: solid 1px #EEEEEE; }"
		+ "TD.IL { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: white;width: 8pt;background-color: black;text-align: center;vertical-align: center;border-top: solid 1px #000000;border-left: solid 1px #000000; }"
		+ "TD.F { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;border-top: solid 1px #000000;border-left: solid 1px #000000; }"
		+ "-->" 
		+ "</style>"
		+ "</head><body onload=\"print()\">";
	
	public static final String TRAILER = 
		"</body></html>";

	public static final String SEPARATOR = "<hr>";

	public CalcHtml(CalcObject calc)
	{
		this.calculadora = calc;
	}
	
	/**
	 * The order matters: HEADER opens html and body, the fragment follows, and TRAILER closes
	 * both.
	 */
	public String getHtml() throws Exception 
	{
		StringBuffer html = new StringBuffer();

		html.append(HEADER);
		html.append(getHtmlFromDecl());
		html.append(TRAILER);
		return html.toString();
	}

	public String getHtmlFromDecl() throws Exception 
	{
    	Formatter fomatter = new DefaultFormatter();
		StringWriter html = new StringWriter();

		html.write(STYLE_SHEET);

        html.write("<br><H2 align=center>Calculadora</H2><br>\n");
        
		html.write("<table align=center border=1 width=\"35%\">\n");

        html.write("<tr align=center>");
        
		html.write("<tr><td class=NRM><table border=0>\n");
		html.write("<tr><td class=NRM><table border=0>\n");
		// The field description passes through StringUtil.toHtml before it is inserted into the
		// header cell.
		html.write("<tr><th class=HDR>C&aacute;lculos efectuados para o campo " +
                            StringUtil.toHtml(calculadora.getDesc()) + " </th>\n");
		html.write("<th class=HDR/>\n");
		html.write("</tr></table></td></tr>\n");


		html.write("<tr><td class=NRM align=\"center\">\n");
        html.write("<table border=0 align=\"center\">\n");
		html.write("<tr>");		

	       
		html.write("<td class=DSC>N&ordm; de linhas: " +
    			calculadora.getNumLinhas()  + "</td>");
		html.write("</tr>");
		html.write("<tr>");		
		html.write("<td  align=right class=NRM>");		
		html.write("<table border=0 align=center>\n");
		html.write("<tr align=center>");
		html.write("<th class=HDR >&nbsp;Valores&nbsp;</th>\n");
		html.write("</tr>\n");

        html.write("<tr>\n");
	       
		html.write("</tr>\n");
		html.write("<table border=0 align=\"center\">\n");
		
		// The loop runs getNumLinhas times and indexes getValores with i, so getValores must hold
		// at least that many entries for get(i) to succeed.
		for (int i = 0; i < calculadora.getNumLinhas(); i++) 
		{
			html.write("<tr>");		
   		    html.write("<td align=\"right\" class=NRM>");		
   		    // The width of 16 matches the input's size and maxlength below, so the right-aligned
   		    // text fills the box exactly.
   		    String value = fomatter.alignRight(calculadora.getValores().get(i).toString(), 16, 2);    		    
			// Each value becomes a text input named by its index, for example Calc__0 and Calc__1,
			// with a euro sign before it.
			html.write("&euro;&nbsp;<input style=\"font-family:monospace;" 
				+ "border:solid 1px #7F9DB9;\" type=text name=Calc__" + i 
				+ " size=" + 16  + " maxlength=" + 16  + " value=\"" 
				+ value + "\"");

			html.write("</td>");		
			html.write("</tr>");
           
	        html.write("</tr>\n");
		}
		html.write("</table>\n");
		html.write("</td>");		
		html.write("</tr>");		
		html.write("<tr>");		

	   // The total is formatted with the same alignRight arguments as the rows, so it lines up
	   // with the values above it.
	   String value = fomatter.alignRight(Long.toString(calculadora.getSoma()), 16, 2);

       html.write("<td class=DSC align=\"right\">Total: " +
    		   value  + "&euro;&nbsp;</td>");
		html.write("</tr>");
        html.write("</table>\n");
		html.write("</table>\n");

	    html.write("</td></tr>\n");


		html.write("</table></td></tr>\n");
		html.write("</table>\n");
       
		html.write("</table>\n");

		// Returns only the body fragment, without the html or body tags, which getHtml adds.
		return html.toString();
	}
}
