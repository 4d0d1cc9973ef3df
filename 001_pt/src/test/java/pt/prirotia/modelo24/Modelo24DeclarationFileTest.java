/*
 * Checks that DeclarationReader refuses input that is not a valid Modelo 24 declaration, and that
 * attached files built by EmbeddedFileHandler compare by content. For each candidate, the refusal
 * test builds a fresh model from DeclaracaoModelInitializer.init and reads the text into it. It
 * expects InvalidXmlFileException with some error text. It then reads Quadro01's q01c01 to prove
 * that nothing from the refused file reached the model.
 */
package pt.prirotia.modelo24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import pt.opensoft.swing.handlers.EmbeddedFileHandler;
import pt.opensoft.swing.handlers.FieldHandlerModel;
import pt.opensoft.taxclient.app.InvalidXmlFileException;
import pt.opensoft.text.Base64Encoder;
import pt.opensoft.taxclient.persistence.DeclarationReader;
import pt.prirotia.modelo24.model.Modelo24Model;
import pt.prirotia.modelo24.model.rosto.Quadro01;
import pt.prirotia.modelo24.model.rosto.RostoModel;
import pt.prirotia.modelo24.util.DeclaracaoModelInitializer;

/**
 * DeclarationReader, which Abrir uses, refuses a file that is not a Modelo 24 declaration; the model stays empty.
 * The files attached in a declaration it reads are told apart by their content.
 */
public class Modelo24DeclarationFileTest
{
    /**
     * All well-formed candidates below use this namespace, except the two that test a wrong one,
     * so the rest are refused for their body alone.
     */
    private static final String NAMESPACE = "http://www.dgci.gov.pt/2009/Modelo24";

    private static Quadro01 quadro01(Modelo24Model model)
    {
        // Quadro01 is looked up by its simple class name inside the Rosto annex; the cast fails if
        // something else is stored under that name.
        return (Quadro01) model.getAnexo(RostoModel.class).getQuadro(Quadro01.class.getSimpleName());
    }

    @Test
    public void aFileThatIsNotAModelo24DeclarationIsRefused() throws Exception
    {
        // The candidates run from text that is not XML, to another model, to the right root in the
        // wrong namespace, then to the right namespace with an unknown annex, a wrong quadro, an
        // unknown field, and a field value with a letter among its digits.
        String[] files = {
            "isto n\u00e3o \u00e9 XML",
            "<Modelo37 xmlns=\"http://www.dgci.gov.pt/2008/Modelo37\"><Rosto/></Modelo37>",
            "<Modelo24 xmlns=\"http://www.dgci.gov.pt/2008/Modelo37\"/>",
            "<Modelo24 xmlns=\"" + NAMESPACE + "\"><AnexoA/></Modelo24>",
            "<Modelo24 xmlns=\"" + NAMESPACE + "\"><Rosto><Quadro02/></Rosto></Modelo24>",
            "<Modelo24 xmlns=\"" + NAMESPACE + "\"><Rosto><Quadro01><q99/></Quadro01></Rosto></Modelo24>",
            "<Modelo24 xmlns=\"" + NAMESPACE + "\"><Rosto><Quadro01><q01c01>5O0000000</q01c01></Quadro01></Rosto></Modelo24>",
        };
        for (int i = 0; i < files.length; i++) {
            // A new model for each file, so one refused read cannot leave state that hides a
            // failure in the next.
            Modelo24Model model = DeclaracaoModelInitializer.init();
            try {
                DeclarationReader.read(new StringReader(files[i]), model, false, false);
                fail("lido: " + files[i]);
            } catch (InvalidXmlFileException e) {
                // More than one character of error text is required, so a message that is empty or
                // one character long fails.
                assertTrue(files[i], e.getErrorListAsString().length() > 1);
            }
            // This runs only after the exception was caught; a null q01c01 shows the refused read
            // left the model unfilled, even for the last file, whose only content is that field.
            assertEquals(files[i], null, quadro01(model).getQ01c01());
        }
    }

    private static FieldHandlerModel attachment(String content) throws Exception
    {
        // The name, extension and date are the same for every attachment built here, so equality
        // can only depend on the content.
        Map attributes = new HashMap();
        attributes.put(EmbeddedFileHandler.FILENAME_KEY, "chave");
        attributes.put(EmbeddedFileHandler.EXTENSION_KEY, "txt");
        attributes.put(EmbeddedFileHandler.ATTACHMENT_DATE_KEY, "2009-07-15T09:20:30Z");
        // The content is encoded to UTF-8 bytes and then to Base64 before the handler builds the
        // value from it.
        return new EmbeddedFileHandler(false, false).getValueWithAttributes(
            Base64Encoder.encodeBuffer(content.getBytes("UTF-8")), attributes);
    }

    @Test
    public void attachedFilesReadFromDeclarationsCompareByTheirContent() throws Exception
    {
        // Two contents under the same name, extension and date must differ, while two separately
        // built values with equal content must be equal, so equals does not compare object
        // identity.
        assertFalse(attachment("uma chave").equals(attachment("outra chave")));
        assertEquals(attachment("uma chave"), attachment("uma chave"));
    }
}
