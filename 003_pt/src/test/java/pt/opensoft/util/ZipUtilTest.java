/*
 * Checks ZipUtil in two ways: deflate and inflate of strings and byte arrays in memory, and zip
 * files built in a JUnit temporary folder that is deleted after each test. The second test writes
 * input files with writeFile and zips them with makeZipFile. It then tests, lists and extracts the
 * archive.
 */
package pt.opensoft.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void deflateEInflateDevolvemOOriginal() throws IOException {
        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\"?><Modelo37>");
        for (int i = 0; i < 200; i++) {
            xml.append("<Q01-nome>Jos\u00e9 Ant\u00f3nio Concei\u00e7\u00e3o</Q01-nome>");
        }
        String text = xml.append("</Modelo37>").toString();

        String deflated = ZipUtil.deflate(text);
        // Two hundred copies of the same element compress well, so the deflated text must be under
        // a tenth of the original length.
        assertTrue(deflated.length() < text.length() / 10);
        assertEquals(text, ZipUtil.inflate(deflated));

        byte[] bytes = StringUtil.toBytes(text);
        assertArrayEquals(bytes, ZipUtil.inflate(ZipUtil.deflate(bytes)));
        // An empty string must survive the round trip, and text that is not deflated data raises
        // IOException.
        assertEquals("", ZipUtil.inflate(ZipUtil.deflate("")));
        try {
            ZipUtil.inflate("isto nao foi comprimido");
            fail("dados invalidos aceites");
        } catch (IOException e) {
            // esperado
        }
    }

    @Test
    public void ficheiroZipCriadoLidoEVerificado() throws IOException {
        writeFile("decl.xml", "<decl/>");
        writeFile("anexo.txt", "anexo A");
        File zip = new File(folder.getRoot(), "decl.zip");
        // makeZipFile gets only the archive name and the folder. The entries come back named
        // without the folder, and the archive ends up in the folder root.
        ZipUtil.makeZipFile(zip.getName(), folder.getRoot(), Arrays.asList(new String[] {"decl.xml", "anexo.txt"}));

        assertTrue(ZipUtil.testZipFile(zip.getPath()));
        // Entries are listed in the order they were given.
        assertArrayEquals(new String[] {"decl.xml", "anexo.txt"}, ZipUtil.listAllFilesFromZip(new FileInputStream(zip)));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The requested name is matched without regard to case, so DECL.XML finds decl.xml; any
        // other name raises IOException with the message checked below.
        ZipUtil.getContentFromZip(new FileInputStream(zip), out, "DECL.XML");
        assertEquals("<decl/>", out.toString("ISO-8859-1"));
        try {
            ZipUtil.getContentFromZip(new FileInputStream(zip), new ByteArrayOutputStream(), "outro.xml");
            fail("entrada com outro nome aceite");
        } catch (IOException e) {
            assertEquals("The name inside the zip file doesn't match the zip file.", e.getMessage());
        }

        File vazio = writeFile("vazio.zip", "");
        // An empty file has no entries and gives null rather than an empty array.
        assertNull(ZipUtil.listAllFilesFromZip(new FileInputStream(vazio)));
    }

    private File writeFile(String name, String content) throws IOException {
        File file = new File(folder.getRoot(), name);
        FileOutputStream out = new FileOutputStream(file);
        // ISO-8859-1 writes one byte per character, matching the decoding of the extracted
        // content.
        out.write(content.getBytes("ISO-8859-1"));
        out.close();
        return file;
    }
}
