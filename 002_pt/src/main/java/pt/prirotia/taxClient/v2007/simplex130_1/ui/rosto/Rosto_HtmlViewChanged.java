/*
 * Renders the front sheet as one HTML table, picking section renderers inherited from
 * Rosto_HtmlView by the static applicationType. Types a and b share section 1a but differ in
 * section 2, while c and d differ in section 1 and share 2c. Any other type produces a table
 * holding only its header row.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto;

import java.io.StringWriter;

import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;
import pt.prirotia.taxClient.v2007.simplex130_1.data.Rosto;
import pt.opensoft.io.Formatter;
import pt.opensoft.util.StringUtil;

public class Rosto_HtmlViewChanged extends Rosto_HtmlView
{

    public Rosto_HtmlViewChanged()
    {
    }

    public static String renderRosto(Rosto rosto, Formatter formatter, boolean flag, int i, String s)
        throws Exception
    {
        String s1 = Simplex130_1ApplicationParameters.applicationType;
        StringWriter stringwriter = new StringWriter();
        // The tested string is a non-blank constant, so only flag decides whether the title is
        // written.
        if(flag && !StringUtil.isBlank("Declara\u00e7\u00e3o de Restitui\u00e7\u00f5es de IVA - Outros Regimes"))
            stringwriter.write("<center><strong>Declara\u00e7\u00e3o de Restitui\u00e7\u00f5es de IVA - Outros Regimes</strong></center><br />");
        stringwriter.write("<table width=100% border=1><tr><th class=HDR>Rosto");
        // The label is appended unless it equals "1": "2" gives "Rosto (2)", and a null label
        // gives "Rosto (null)".
        if(!"1".equals(s))
            stringwriter.write(" (" + s + ")");
        stringwriter.write("</th></tr>\n");
        // These are separate if statements, but the type values exclude one another, so at most
        // one branch writes sections.
        if(s1.equals("a"))
        {
            stringwriter.write(renderSection1a(rosto, formatter, flag, i, s));
            stringwriter.write(renderSection2a(rosto, formatter, flag, i, s));
        }
        if(s1.equals("b"))
        {
            stringwriter.write(renderSection1a(rosto, formatter, flag, i, s));
            stringwriter.write(renderSection2b(rosto, formatter, flag, i, s));
        }
        if(s1.equals("c"))
        {
            stringwriter.write(renderSection1c(rosto, formatter, flag, i, s));
            stringwriter.write(renderSection2c(rosto, formatter, flag, i, s));
        }
        if(s1.equals("d"))
        {
            stringwriter.write(renderSection1d(rosto, formatter, flag, i, s));
            stringwriter.write(renderSection2c(rosto, formatter, flag, i, s));
        }
        stringwriter.write("</table>\n");
        return stringwriter.toString();
    }
}
