/*
 * Round-trips a Modelo 37 declaration through Modelo37File. written() fills a Rosto with a
 * declarant, last year as the year, type 2 and two Quadro 06 lines, and writes it out as XML text.
 * The first test reads that text back into a fresh Declaracao. refused() expects read to throw on
 * an edited copy of the same text and returns the exception message, so each refusal case changes
 * one thing in otherwise good output.
 */
package pt.prirotia.taxClient.v2008.modelo37.filereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Calendar;

import org.junit.Test;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_6;

public class Modelo37FileTest
{
    private static Declaracao declaracao()
    {
        return new Declaracao("Modelo37", "v2008", "Modelo37");
    }

    private static String written()
        throws Exception
    {
        Declaracao decl = declaracao();
        Rosto rosto = new Rosto();
        rosto.t1.setFQ01_Declarante(500000000L);
        // Last year by the clock, so the written year falls inside the accepted range whenever the
        // test runs.
        rosto.t2.setFQ02_Ano((short) (Calendar.getInstance().get(Calendar.YEAR) - 1));
        rosto.t5.setFQ05_Tipo((byte) 2);
        for (int i = 0; i < 2; i++) {
            Table_6.Line_Q06_01 l = new Table_6.Line_Q06_01();
            l.setFQ06_01_06(100000002L);
            l.setFQ06_01_08((short) 5);
            // The ampersand and angle brackets must be escaped on write and restored on read; the
            // first test checks that the second line gets this exact text back.
            l.setFQ06_01_09("A&B <1>");
            rosto.t6.lQ06_01.add(l);
        }
        decl.addForm(DeclaracaoModelo37Params.ROSTO_ID, rosto);
        StringWriter w = new StringWriter();
        new Modelo37File(decl).write(w);
        return w.toString();
    }

    private static String refused(String xml)
    {
        try {
            new Modelo37File(declaracao()).read(new StringReader(xml));
        }
        catch (Exception e) {
            return e.getMessage();
        }
        // fail throws, so the return after it is never reached; callers call contains or length on
        // the message, so read must throw with a non-null message.
        fail("accepted: " + xml);
        return null;
    }

    @Test
    public void writtenFileReadsBackIncludingEscapedText()
        throws Exception
    {
        Declaracao decl = declaracao();
        new Modelo37File(decl).read(new StringReader(written()));
        Rosto rosto = (Rosto) decl.getForm(DeclaracaoModelo37Params.ROSTO_ID);
        assertEquals(2, rosto.t5.getFQ05_Tipo());
        assertEquals(2, rosto.t6.lQ06_01.size());
        assertEquals("A&B <1>", ((Table_6.Line_Q06_01) rosto.t6.lQ06_01.get(1)).getFQ06_01_09());
    }

    @Test
    public void readRefusesBadLinesCodesAndYears()
        throws Exception
    {
        String xml = written();
        // Renumbering the second line to 3 leaves a gap in the line numbering.
        String numero = refused(xml.replace("numero=\"2\"", "numero=\"3\""));
        assertTrue(numero, numero.contains("fora de sequ"));
        String codigo = refused(xml.replace("<Q06-01-08>5</Q06-01-08>", "<Q06-01-08>8</Q06-01-08>"));
        assertTrue(codigo, codigo.contains("Q06"));
        // Puts a 1 in front of the year, e.g. 2007 becomes 12007; only a non-empty message is
        // required.
        String ano = refused(xml.replace("<Q02-Ano>", "<Q02-Ano>1"));
        assertTrue(ano, ano.length() > 0);
        assertTrue(refused(xml.replace("<Q05-Tipo>2</Q05-Tipo>", "<Q05-Tipo>3</Q05-Tipo>")).contains("Q05"));
        // replace changes both the opening and the closing tag, so the XML stays well-formed but
        // the element name is unknown.
        assertTrue(refused(xml.replace("Q01-Declarante", "Q01-Declarantes")).length() > 0);
    }
}
