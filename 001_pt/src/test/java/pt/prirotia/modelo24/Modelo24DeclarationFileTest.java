package pt.prirotia.modelo24;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pt.opensoft.io.FileUtil;
import pt.opensoft.swing.handlers.EmbeddedFileHandler;
import pt.opensoft.swing.handlers.FileHandlerModel;
import pt.opensoft.taxclient.app.InvalidXmlFileException;
import pt.opensoft.taxclient.persistence.DeclarationReader;
import pt.opensoft.taxclient.persistence.DeclarationWriter;
import pt.prirotia.modelo24.model.Modelo24Model;
import pt.prirotia.modelo24.model.rosto.Quadro01;
import pt.prirotia.modelo24.model.rosto.RostoModel;
import pt.prirotia.modelo24.util.DeclaracaoModelInitializer;
import pt.prirotia.modelo24.validator.Modelo24Validator;

public class Modelo24DeclarationFileTest
{
    private static final String NAMESPACE = "http://www.dgci.gov.pt/2009/Modelo24";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Quadro01 quadro01(Modelo24Model model)
    {
        return (Quadro01) model.getAnexo(RostoModel.class).getQuadro(Quadro01.class.getSimpleName());
    }

    @Test
    public void aDeclarationWithEveryFieldAndAnAttachedFileIsReadBackEqual() throws Exception
    {
        byte[] content = new byte[272];
        for (int i = 0; i < content.length; i++)
            content[i] = (byte) (i * 7);
        File attached = folder.newFile("chave.txt");
        FileUtil.writeBinaryFile(attached, content);

        Modelo24Model model = DeclaracaoModelInitializer.init();
        Quadro01 written = quadro01(model);
        written.setQ01c01(500000000L);
        written.setQ02B1("3");
        written.setQ03C4("Fatura\u00e7\u00e3o & <Companhia>");
        written.setQ03C5("2.1");
        written.setQ03C6("ABC-123");
        written.setQ04C7(Boolean.TRUE);
        written.setQ04C8(12L);
        // a summer date: the file keeps it in UTC, the program shows it in Lisbon time
        written.setQ04FileChooser(new FileHandlerModel("chave", "txt", attached.getAbsolutePath(), "2009-07-15 10:20:30",
                "1", EmbeddedFileHandler.class.getName()));
        written.setQ05C9(Boolean.TRUE);
        written.setQ06C10(123456789L);

        StringWriter xml = new StringWriter();
        DeclarationWriter.write(xml, model);
        assertTrue(xml.toString(), xml.toString().contains("<Modelo24 xmlns=\"" + NAMESPACE + "\">"));

        Modelo24Model model2 = DeclaracaoModelInitializer.init();
        DeclarationReader.read(new StringReader(xml.toString()), model2, false, false);
        Quadro01 read = quadro01(model2);
        assertEquals(written.getQ01c01(), read.getQ01c01());
        assertEquals(written.getQ02B1(), read.getQ02B1());
        assertEquals(written.getQ03C4(), read.getQ03C4());
        assertEquals(written.getQ03C5(), read.getQ03C5());
        assertEquals(written.getQ03C6(), read.getQ03C6());
        assertEquals(written.getQ04C7(), read.getQ04C7());
        assertEquals(written.getQ04C8(), read.getQ04C8());
        assertEquals(written.getQ05C9(), read.getQ05C9());
        assertEquals(written.getQ06C10(), read.getQ06C10());
        FileHandlerModel file = (FileHandlerModel) read.getQ04FileChooser();
        assertEquals("chave", file.getFilename());
        assertEquals("txt", file.getExtension());
        assertEquals("2009-07-15 10:20:30", file.getAttachmentDate());
        assertArrayEquals(content, FileUtil.readBinaryFile(new File(file.getPathname())));

        // the declaration read back is as complete as the one written, attached file included
        assertTrue(new Modelo24Validator().validate(model2).getMessagesText(), new Modelo24Validator().validate(model2).isEmpty());
        StringWriter xml2 = new StringWriter();
        DeclarationWriter.write(xml2, model2);
        assertEquals(xml.toString(), xml2.toString());
    }

    @Test
    public void aFileThatIsNotAModelo24DeclarationIsRefused() throws Exception
    {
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
            Modelo24Model model = DeclaracaoModelInitializer.init();
            try {
                DeclarationReader.read(new StringReader(files[i]), model, false, false);
                fail("lido: " + files[i]);
            } catch (InvalidXmlFileException e) {
                assertTrue(files[i], e.getErrorListAsString().length() > 1);
            }
            assertEquals(files[i], null, quadro01(model).getQ01c01());
        }
    }
}
