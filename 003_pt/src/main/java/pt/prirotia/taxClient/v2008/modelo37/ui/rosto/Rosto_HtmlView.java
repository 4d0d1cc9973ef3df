/*
 * Renders the Modelo 37 cover sheet as one HTML table of form inputs, section by section: four
 * single-field sections, a radio choice for the declaration type, and two repeating lists with
 * totals. getHTMLRosto concatenates each section's rows in page order. The list renderers first
 * append childrenToAdd empty lines to the data model, so a call changes rosto_data. Every input is
 * named Rosto_<field>__<sectionNumber>, and readOnly makes text inputs readonly and radios
 * disabled.
 */
package pt.prirotia.taxClient.v2008.modelo37.ui.rosto;

import java.io.StringWriter;

import pt.prirotia.taxClient.v2008.common.ui.HtmlView;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_6;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_7;
import pt.opensoft.io.DefaultFormatter;

/**
 * Vista HTML (para impressão) do Rosto do Modelo 37.
 *
 * @see Rosto
 */
public class Rosto_HtmlView extends HtmlView
{
    /**
     * Inline style added to every text input built by renderInput; the radio buttons in section 5
     * do not get it.
     */
    private static final String INPUT_STYLE = "style=\"font-family:monospace;border:solid 1px #7F9DB9;\"";

    /**
     * sectionNumber ends every input name, which keeps names distinct between renderings with
     * different section numbers. childrenToAdd adds that many blank lines to both list sections,
     * so with 2, a list holding three lines shows five rows.
     */
    public static String getHTMLRosto(Rosto rosto_data, DefaultFormatter formatter, boolean readOnly, int childrenToAdd, String sectionNumber)
        throws Exception
    {
        StringWriter buf = new StringWriter();
        buf.write("<table width=100% border=0>\n");
        // Absent numbers render as an empty value. The size argument sets both the visible width
        // and the maxlength, for example 9 characters for a NIF field.
        buf.write(renderSimpleSection("01", "N\u00famero de Identifica\u00e7\u00e3o Fiscal do Declarante", "1",
            "t1_fQ01_Declarante", rosto_data.t1.hasFQ01_Declarante ? "" + rosto_data.t1.getFQ01_Declarante() : "", 9, readOnly, sectionNumber));
        buf.write(renderSimpleSection("02", "Ano", "2",
            "t2_fQ02_Ano", rosto_data.t2.hasFQ02_Ano ? "" + rosto_data.t2.getFQ02_Ano() : "", 4, readOnly, sectionNumber));
        buf.write(renderSimpleSection("03", "C\u00f3digo do Servi\u00e7o de Finan\u00e7as da Sede ou Domic\u00edlio Fiscal", "3",
            "t3_fQ03_SF", rosto_data.t3.hasFQ03_SF ? "" + rosto_data.t3.getFQ03_SF() : "", 4, readOnly, sectionNumber));
        buf.write(renderSimpleSection("04", "Identifica\u00e7\u00e3o do CC - NIF do Contabilista Certificado", "4",
            "t4_fQ04_TOC", rosto_data.t4.hasFQ04_TOC ? "" + rosto_data.t4.getFQ04_TOC() : "", 9, readOnly, sectionNumber));
        // Sections 5 to 7 need more than one input each, so they have their own renderers; the
        // order of these writes fixes the order on the page.
        buf.write(renderSection5(rosto_data, readOnly, sectionNumber));
        buf.write(renderSection6(rosto_data, formatter, readOnly, childrenToAdd, sectionNumber));
        buf.write(renderSection7(rosto_data, formatter, readOnly, childrenToAdd, sectionNumber));
        buf.write("</table>\n");
        return buf.toString();
    }

    private static String renderHeader(String number, String title)
    {
        return "<tr><td class=NRM><table width=100% border=0>\n"
            + "<tr><th class=HDR>" + number + "</th>\n"
            + "<th width=100% class=HDR>" + toHtml(title) + "</th>\n"
            + "</tr></table></td></tr>\n";
    }

    private static String renderInput(String name, String value, int size, boolean readOnly, String sectionNumber)
    {
        // Example: name t1_fQ01_Declarante with sectionNumber 1 gives the input name
        // Rosto_t1_fQ01_Declarante__1. The value is escaped because it sits between double quotes.
        return "<input " + INPUT_STYLE + " type=text name=Rosto_" + name + "__" + sectionNumber
            + " size=" + size + " maxlength=" + size + " value=\"" + escapeAttribute(value) + "\""
            + (readOnly ? " readonly>" : ">");
    }

    private static String renderSimpleSection(String number, String title, String fieldNumber, String name, String value,
                                              int size, boolean readOnly, String sectionNumber)
    {
        StringWriter buf = new StringWriter();
        buf.write(renderHeader(number, title));
        buf.write("<tr><td class=NRM><table width=100% border=0><tr>");
        buf.write("<td width=100% align=LEFT class=DSC>" + toHtml(title) + "</td>");
        buf.write("<td class=IL>" + fieldNumber + "</td>");
        buf.write("<td align=LEFT nowrap class=F>" + renderInput(name, value, size, readOnly, sectionNumber) + "</td>");
        buf.write("</tr></table></td></tr>\n");
        return buf.toString();
    }

    private static String renderSection5(Rosto rosto_data, boolean readOnly, String sectionNumber)
    {
        // With no stored type the value is empty, so neither radio button is checked.
        String value = rosto_data.t5.hasFQ05_Tipo ? "" + rosto_data.t5.getFQ05_Tipo() : "";
        String[] codes = {"1", "2"};
        String[] labels = {"1\u00aa Declara\u00e7\u00e3o do Ano", "Declara\u00e7\u00e3o de Substitui\u00e7\u00e3o"};
        StringWriter buf = new StringWriter();
        buf.write(renderHeader("05", "Tipo de Declara\u00e7\u00e3o"));
        buf.write("<tr><td class=NRM><table width=100% border=0>\n");
        for (int i = 0; i < codes.length; i++)
        {
            buf.write("<tr><td width=100% align=LEFT class=DSC>" + toHtml(labels[i]) + "</td>");
            buf.write("<td class=IL>" + codes[i] + "</td><td class=F>");
            // Both radios share one name, which makes them a single group; their values are the
            // codes 1 and 2.
            buf.write("<input type=radio name=Rosto_t5_fQ05_Tipo__" + sectionNumber + " value=\"" + codes[i] + "\"");
            if (codes[i].equals(value))
                buf.write(" checked");
            // Radio buttons use disabled instead of readonly, since readonly does not stop a radio
            // from being checked.
            if (readOnly)
                buf.write(" disabled");
            buf.write("></td></tr>\n");
        }
        buf.write("</table></td></tr>\n");
        return buf.toString();
    }

    private static String renderSection6(Rosto rosto_data, DefaultFormatter formatter, boolean readOnly, int childrenToAdd, String sectionNumber)
    {
        // These blank lines are added to the model itself, so they stay in rosto_data after the
        // HTML is built.
        for (int i = 0; i < childrenToAdd; i++)
        {
            rosto_data.t6.lQ06_01.add(new Table_6.Line_Q06_01());
        }
        StringWriter buf = new StringWriter();
        buf.write(renderHeader("06", "Encargos/Aplica\u00e7\u00f5es"));
        // renderListCaptions opens a nested table that stays open for the line rows and is closed
        // only by renderListTotal.
        buf.write(renderListCaptions(new String[] {"06", "07", "08", "09", "10"},
            new String[] {"NIF do Titular", "NIF do Benefici\u00e1rio", "C\u00f3digo", "N\u00famero da Ap\u00f3lice", "Valor"}));
        // Only lines with a stored value are summed: lines holding 500 and 250 plus one empty line
        // give a total of 750 before formatting.
        long total = 0;
        for (int i = 0; i < rosto_data.t6.lQ06_01.size(); i++)
        {
            Table_6.Line_Q06_01 line = (Table_6.Line_Q06_01) rosto_data.t6.lQ06_01.get(i);
            // Row numbers are 1-based in both the first column and the field names; for example,
            // the second line's value field is t6_lQ06_01_2_fQ06_01_10.
            String row = "t6_lQ06_01_" + (i + 1) + "_fQ06_01_";
            String valor = line.hasFQ06_01_10 ? "" + line.getFQ06_01_10() : "";
            if (line.hasFQ06_01_10)
                total += line.getFQ06_01_10();
            buf.write("<tr><td class=IL>" + (i + 1) + "</td>");
            buf.write("<td class=F>" + renderInput(row + "06", line.hasFQ06_01_06 ? "" + line.getFQ06_01_06() : "", 9, readOnly, sectionNumber) + "</td>");
            buf.write("<td class=F>" + renderInput(row + "07", line.hasFQ06_01_07 ? "" + line.getFQ06_01_07() : "", 9, readOnly, sectionNumber) + "</td>");
            buf.write("<td class=F>" + renderInput(row + "08", line.hasFQ06_01_08 ? "" + line.getFQ06_01_08() : "", 2, readOnly, sectionNumber) + "</td>");
            buf.write("<td class=F>" + renderInput(row + "09", line.fQ06_01_09 == null ? "" : line.getFQ06_01_09(), 20, readOnly, sectionNumber) + "</td>");
            // The raw value goes through formatter.formatOptional, the same call used for the
            // total, before it is escaped into the input.
            buf.write("<td class=F>&euro;&nbsp;" + renderInput(row + "10", formatter.formatOptional(valor, 15, 2), 15, readOnly, sectionNumber) + "</td>");
            buf.write("</tr>\n");
        }
        // A colspan of 5 covers the row-number column and the first four fields, so the total
        // lands under the fifth field, the value column: 1 + 4 = 5 cells before it.
        buf.write(renderListTotal(5, "t6_fQ06_01_10_total", formatter.formatOptional("" + total, 15, 2), readOnly, sectionNumber));
        return buf.toString();
    }

    private static String renderSection7(Rosto rosto_data, DefaultFormatter formatter, boolean readOnly, int childrenToAdd, String sectionNumber)
    {
        for (int i = 0; i < childrenToAdd; i++)
        {
            rosto_data.t7.lQ07_01.add(new Table_7.Line_Q07_01());
        }
        StringWriter buf = new StringWriter();
        buf.write(renderHeader("07", "Incumprimento"));
        buf.write(renderListCaptions(new String[] {"11", "12", "13", "14", "15"},
            new String[] {"NIF do Sujeito Passivo", "C\u00f3digo", "N\u00famero da Ap\u00f3lice", "Ano das Entregas", "Valor das Entregas"}));
        // Totals the delivery values in column 15 the same way section 6 totals column 10.
        long total = 0;
        for (int i = 0; i < rosto_data.t7.lQ07_01.size(); i++)
        {
            Table_7.Line_Q07_01 line = (Table_7.Line_Q07_01) rosto_data.t7.lQ07_01.get(i);
            String row = "t7_lQ07_01_" + (i + 1) + "_fQ07_01_";
            String valor = line.hasFQ07_01_15 ? "" + line.getFQ07_01_15() : "";
            if (line.hasFQ07_01_15)
                total += line.getFQ07_01_15();
            buf.write("<tr><td class=IL>" + (i + 1) + "</td>");
            buf.write("<td class=F>" + renderInput(row + "11", line.hasFQ07_01_11 ? "" + line.getFQ07_01_11() : "", 9, readOnly, sectionNumber) + "</td>");
            buf.write("<td class=F>" + renderInput(row + "12", line.hasFQ07_01_12 ? "" + line.getFQ07_01_12() : "", 2, readOnly, sectionNumber) + "</td>");
            buf.write("<td class=F>" + renderInput(row + "13", line.fQ07_01_13 == null ? "" : line.getFQ07_01_13(), 20, readOnly, sectionNumber) + "</td>");
            buf.write("<td class=F>" + renderInput(row + "14", line.hasFQ07_01_14 ? "" + line.getFQ07_01_14() : "", 4, readOnly, sectionNumber) + "</td>");
            buf.write("<td class=F>&euro;&nbsp;" + renderInput(row + "15", formatter.formatOptional(valor, 15, 2), 15, readOnly, sectionNumber) + "</td>");
            buf.write("</tr>\n");
        }
        buf.write(renderListTotal(5, "t7_fQ07_01_15_total", formatter.formatOptional("" + total, 15, 2), readOnly, sectionNumber));
        return buf.toString();
    }

    /**
     * Numbers and captions are paired by index, so captions must not outnumber numbers, or an
     * ArrayIndexOutOfBoundsException follows.
     */
    private static String renderListCaptions(String[] numbers, String[] captions)
    {
        StringWriter buf = new StringWriter();
        buf.write("<tr><td class=NRM><table border=0 align=center>\n<tr><th class=HDR>&nbsp;</th>");
        for (int i = 0; i < captions.length; i++)
        {
            buf.write("<th class=HDR>" + numbers[i] + " - " + toHtml(captions[i]) + "&nbsp;</th>");
        }
        buf.write("</tr>\n");
        return buf.toString();
    }

    private static String renderListTotal(int columns, String name, String value, boolean readOnly, String sectionNumber)
    {
        // The trailing closing tags end the nested list table and the outer row opened before the
        // captions.
        return "<tr><td colspan=" + columns + " align=RIGHT class=DSC>TOTAL</td>"
            + "<td class=F>&euro;&nbsp;" + renderInput(name, value, 15, readOnly, sectionNumber) + "</td></tr>\n"
            + "</table></td></tr>\n";
    }

    /**
     * Torna o texto seguro dentro de um atributo HTML entre aspas.
     */
    private static String escapeAttribute(String value)
    {
        // Replacing & first keeps the entities added by the later replacements from being escaped
        // again; for example, a"b<c becomes a&quot;b&lt;c. A null value throws
        // NullPointerException, so callers pass an empty string for absent fields.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
