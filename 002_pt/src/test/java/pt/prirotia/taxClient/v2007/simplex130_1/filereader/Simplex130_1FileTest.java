/*
 * Feeds hand-written XML strings through Simplex130_1File into a new Declaracao and checks which
 * ones are refused. read() builds a fresh Declaracao on each call, so no state carries between
 * cases, and returns the EnhancedRosto found under ROSTO_ID. A schema violation surfaces as
 * InvalidXmlFileException carrying the parser's messages. A root whose versao is not 1, or whose
 * nif differs from Quadro 01's NIF, gives an IOException naming the attribute and its value. A
 * file that fits yields the Quadro 01 NIF in t1a.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.filereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringReader;

import org.junit.BeforeClass;
import org.junit.Test;

import pt.opensoft.io.ClasspathResourceFactory;
import pt.opensoft.io.ResourceLoader;
import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.common.data.InvalidXmlFileException;
import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;
import pt.prirotia.taxClient.v2007.simplex130_1.data.DeclaracaoSimplex130_1Params;
import pt.prirotia.taxClient.v2007.simplex130_1.data.EnhancedRosto;

/**
 * Abrir: the reader of Simplex130_1File refuses the files that break the schema or are not of this program.
 */
public class Simplex130_1FileTest {

    /** As Simplex130_1Application does at start: the schema is found on the class path */
    @BeforeClass
    public static void resources() {
        // Runs once before any read, since the schema is loaded through ResourceLoader from the
        // class path.
        ResourceLoader.addResourceFactory(new ClasspathResourceFactory());
    }

    private static Declaracao declaracao() {
        return new Declaracao(DeclaracaoSimplex130_1Params.TAX_NAME, "v2007", DeclaracaoSimplex130_1Params.TAX);
    }

    private static EnhancedRosto read(String xml) throws IOException {
        Declaracao declaracao = declaracao();
        // read() fills the given declaracao in place; the rosto is taken from it afterwards.
        new Simplex130_1File(declaracao).read(new StringReader(xml));
        return (EnhancedRosto) declaracao.getValue(DeclaracaoSimplex130_1Params.ROSTO_ID);
    }

    @Test
    public void filesThatDoNotFitAreRefused() throws IOException {
        // Static setting shared with other tests; the type is fixed to a before any file is read.
        Simplex130_1ApplicationParameters.applicationType = "a";
        String inicio = "<?xml version='1.0' encoding='ISO-8859-1'?>\n<simplex130_1 xmlns=\"http://www.dgci.gov.pt/2007/simplex130_1\" ";
        // rosto also closes the root element, so each case varies only the attributes appended
        // after inicio.
        String rosto = "<Rosto><Q01a-nif-representante-legal>123456789</Q01a-nif-representante-legal></Rosto></simplex130_1>";

        // the schema: the parser's message is given
        try {
            // 12345678X puts a letter in the NIF, so the messages must hold the datatype error
            // code and the bad value.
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
            // 500000000 differs from the 123456789 of Quadro 01 in rosto.
            read(inicio + "versao=\"1\" nif=\"500000000\">" + rosto);
            fail("another NIF was accepted");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("nif: 500000000") >= 0);
        }
        // With versao 1 and a nif equal to the Quadro 01 NIF the file is accepted and the NIF
        // reaches t1a.
        assertEquals(123456789L, read(inicio + "versao=\"1\" nif=\"123456789\">" + rosto).t1a.getFQ01a_nif_representante_legal());
    }
}
