package pt.prirotia.taxClient.v2007.simplex130_1.filereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.BeforeClass;
import org.junit.Test;

import pt.opensoft.io.ClasspathResourceFactory;
import pt.opensoft.io.ResourceLoader;
import pt.opensoft.util.DateTime;
import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.common.data.InvalidXmlFileException;
import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;
import pt.prirotia.taxClient.v2007.simplex130_1.data.DeclaracaoSimplex130_1Params;
import pt.prirotia.taxClient.v2007.simplex130_1.data.EnhancedRosto;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2b;

/**
 * Gravar e Abrir: the declaration written by Simplex130_1File comes back from its reader, through the schema.
 */
public class Simplex130_1FileTest {

    /** As Simplex130_1Application does at start: the schema is found on the class path */
    @BeforeClass
    public static void resources() {
        ResourceLoader.addResourceFactory(new ClasspathResourceFactory());
    }

    private static Declaracao declaracao() {
        return new Declaracao(DeclaracaoSimplex130_1Params.TAX_NAME, "v2007", DeclaracaoSimplex130_1Params.TAX);
    }

    private static String write(Declaracao declaracao) throws IOException {
        StringWriter out = new StringWriter();
        new Simplex130_1File(declaracao).write(out);
        return out.toString();
    }

    private static EnhancedRosto read(String xml) throws IOException {
        Declaracao declaracao = declaracao();
        new Simplex130_1File(declaracao).read(new StringReader(xml));
        return (EnhancedRosto) declaracao.getValue(DeclaracaoSimplex130_1Params.ROSTO_ID);
    }

    @Test
    public void writtenDeclarationIsReadBackWithEveryFieldAndLine() throws IOException {
        Simplex130_1ApplicationParameters.applicationType = "b";
        Declaracao declaracao = declaracao();
        EnhancedRosto rosto = new EnhancedRosto();
        rosto.t1a.setFQ01a_nif_representante_legal(123456789L);
        rosto.t1a.setFQ01a_renuncia_a_consignacao((byte) 0);
        Table_2b.Line_Q02b_lista linha = new Table_2b.Line_Q02b_lista();
        linha.setFQ02b_1_num_factura("FT 2007/12");
        linha.setFQ02b_2_data_factura(new DateTime("2007-11-30", "yyyy-MM-dd"));
        linha.setFQ02b_3_nif_factura(500000000L);
        linha.setFQ02b_4_cod_identificativo((short) 352);
        linha.setFQ02b_4a_importado((byte) 0);
        linha.setFQ02b_5_valor_do_iva(2100L);
        linha.setFQ02b_6_valor_total_fac(12105L);
        Table_2b.Line_Q02b_lista importada = new Table_2b.Line_Q02b_lista();
        importada.setFQ02b_1_num_factura("IMP<1>&2");
        importada.setFQ02b_4a_importado((byte) 1);
        importada.setFQ02b_5_valor_do_iva(-5L);
        rosto.t2b.lQ02b_lista.add(linha);
        rosto.t2b.lQ02b_lista.add(new Table_2b.Line_Q02b_lista());   // an empty line is not written
        rosto.t2b.lQ02b_lista.add(importada);
        rosto.t2b.setFQ02b_soma_dos_ivas(2095L);
        rosto.t2b.setFQ02b_soma_das_facturas(12105L);
        declaracao.setValue(DeclaracaoSimplex130_1Params.ROSTO_ID, rosto);

        String xml = write(declaracao);
        assertTrue(xml, xml.indexOf("versao=\"" + Simplex130_1ApplicationParameters.schemaVersion + "\"") > 0);
        assertTrue(xml, xml.indexOf("nif=\"123456789\"") > 0);
        assertTrue(xml, xml.indexOf(" Simplex130_1.xsd\"") > 0);
        assertTrue(xml, xml.indexOf("<Q02b-5-valor-do-iva>21.00</Q02b-5-valor-do-iva>") > 0);

        EnhancedRosto lido = read(xml);
        assertEquals(123456789L, lido.t1a.getFQ01a_nif_representante_legal());
        assertEquals(0, lido.t1a.getFQ01a_renuncia_a_consignacao());
        assertEquals(2, lido.t2b.lQ02b_lista.size());
        Table_2b.Line_Q02b_lista l = (Table_2b.Line_Q02b_lista) lido.t2b.lQ02b_lista.get(0);
        assertEquals("FT 2007/12", l.getFQ02b_1_num_factura());
        assertEquals("2007-11-30", l.getFQ02b_2_data_factura().formatDate());
        assertEquals(500000000L, l.getFQ02b_3_nif_factura());
        assertEquals(352, l.getFQ02b_4_cod_identificativo());
        assertEquals(0, l.getFQ02b_4a_importado());
        assertEquals(2100L, l.getFQ02b_5_valor_do_iva());
        assertEquals(12105L, l.getFQ02b_6_valor_total_fac());
        l = (Table_2b.Line_Q02b_lista) lido.t2b.lQ02b_lista.get(1);
        assertEquals("IMP<1>&2", l.getFQ02b_1_num_factura());
        assertTrue(l.fQ02b_2_data_factura == null);
        assertFalse(l.hasFQ02b_3_nif_factura);
        assertFalse(l.hasFQ02b_4_cod_identificativo);
        assertEquals(1, l.getFQ02b_4a_importado());
        assertEquals(-5L, l.getFQ02b_5_valor_do_iva());
        assertFalse(l.hasFQ02b_6_valor_total_fac);
        assertEquals(2095L, lido.t2b.getFQ02b_soma_dos_ivas());
        assertEquals(12105L, lido.t2b.getFQ02b_soma_das_facturas());
        assertFalse(lido.t1c.hasFQ01c_nif_organismo || lido.t1d.hasFQ01d_nif_funcionario || lido.t2a.hasFQ02a_soma_dos_ivas);

        // what was read is written again as it was
        Declaracao outra = declaracao();
        outra.setValue(DeclaracaoSimplex130_1Params.ROSTO_ID, lido);
        assertEquals(xml, write(outra));
    }

    @Test
    public void filesThatDoNotFitAreRefused() throws IOException {
        Simplex130_1ApplicationParameters.applicationType = "a";
        String inicio = "<?xml version='1.0' encoding='ISO-8859-1'?>\n<simplex130_1 xmlns=\"http://www.dgci.gov.pt/2007/simplex130_1\" ";
        String rosto = "<Rosto><Q01a-nif-representante-legal>123456789</Q01a-nif-representante-legal></Rosto></simplex130_1>";

        // the schema: the parser's message is given
        try {
            read(inicio + "versao=\"1\"><Rosto><Q01a-nif-representante-legal>12345678X</Q01a-nif-representante-legal></Rosto></simplex130_1>");
            fail("a NIF with a letter was accepted");
        } catch (InvalidXmlFileException e) {
            assertTrue(e.getMessages(), e.getMessages().indexOf("cvc-datatype-valid") >= 0);
            assertTrue(e.getMessages(), e.getMessages().indexOf("12345678X") >= 0);
        }

        // the attributes of the root: the version of the schema and the NIF of Quadro 01
        try {
            read(inicio + "versao=\"9\">" + rosto);
            fail("another version was accepted");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("versao: 9") >= 0);
        }
        try {
            read(inicio + "versao=\"1\" nif=\"500000000\">" + rosto);
            fail("another NIF was accepted");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("nif: 500000000") >= 0);
        }
        assertEquals(123456789L, read(inicio + "versao=\"1\" nif=\"123456789\">" + rosto).t1a.getFQ01a_nif_representante_legal());
    }
}
