/*
 * Opens the Modelo 24 applet through AppletViewer with page parameters given as name=value
 * strings. It then checks the session's declaration model, the Quadro01 panel and the applet's
 * menu bar, toolbar and Submeter action. Three pages are played: one without decl, which must give
 * a new declaration for nifProd; one whose decl has the same producer, loaded read-only; and one
 * whose decl has another producer, which must be reported and replaced by a new declaration. The
 * helpers read state back through Session, so each assertion sees what the last open left there.
 */
package pt.prirotia.modelo24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Base64;

import javax.swing.JApplet;
import javax.swing.UIManager;

import org.junit.Test;

import pt.opensoft.io.FileUtil;
import pt.opensoft.swing.handlers.EmbeddedFileHandler;
import pt.opensoft.swing.handlers.FileHandlerModel;
import pt.opensoft.taxclient.actions.ActionsTaxClientManager;
import pt.opensoft.taxclient.persistence.DeclarationWriter;
import pt.opensoft.taxclient.util.Session;
import pt.opensoft.taxclient.util.TaxclientParameters;
import pt.opensoft.util.ZipUtil;
import pt.prirotia.modelo24.gui.Modelo24ApplicationMainFrame;
import pt.prirotia.modelo24.model.Modelo24Model;
import pt.prirotia.modelo24.model.rosto.Quadro01;
import pt.prirotia.modelo24.model.rosto.RostoModel;
import pt.prirotia.modelo24.ui.rosto.Quadro01PanelExtension;
import pt.prirotia.modelo24.util.DeclaracaoModelInitializer;
import pt.prirotia.taxClient.v2008.modelo37.GuiTestUtil;
import standin.AppletViewer;

/**
 * The Modelo 24 applet in the page, played by the applet viewer stand-in: a new declaration, one given in the
 * page's decl parameter, and one of another producer.
 */
public class Modelo24AppletTest
{
    private static final String APPLET = Modelo24Applet.class.getName();

    private static Quadro01 quadro01()
    {
        return (Quadro01) Session.getCurrentDeclaracao().getDeclaracaoModel().getAnexo(RostoModel.class).getQuadro("Quadro01");
    }

    private static Quadro01PanelExtension panel()
    {
        // Takes the first Quadro01PanelExtension found under the applet; get(0) throws if no panel
        // was built.
        return (Quadro01PanelExtension) GuiTestUtil.find((Container) Session.getApplet(), Quadro01PanelExtension.class).get(0);
    }

    /** The decl parameter the page gives: a declaration file that Gravar wrote, deflated and in Base64. */
    private static String decl(long nifProdutor) throws Exception
    {
        Modelo24Model model = DeclaracaoModelInitializer.init();
        Quadro01 q = (Quadro01) model.getAnexo(RostoModel.class).getQuadro("Quadro01");
        // The producer's NIF goes into q01c01, which the third test makes differ from the page's
        // nifProd.
        q.setQ01c01(nifProdutor);
        q.setQ02B1("2");
        q.setQ03C4("Faturador");
        q.setQ03C5("1.0");
        File key = File.createTempFile("chave", ".txt");
        FileUtil.writeBinaryFile(key, new byte[272]);
        // A temporary file is attached to Q04 through a FileHandlerModel that names
        // EmbeddedFileHandler, so the declaration carries a file entry; the second test reads back
        // its txt extension.
        q.setQ04FileChooser(new FileHandlerModel(FileUtil.getFilenameOnly(key.getName()), "txt", key.getAbsolutePath(),
            "2009-07-15 10:20:30", "1", EmbeddedFileHandler.class.getName()));
        File file = File.createTempFile("modelo24", ".xml");
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        DeclarationWriter.write(writer, model);
        // Closing the writer flushes the UTF-8 text before the file's bytes are read; those bytes
        // are then deflated and Base64-encoded to fit in a page parameter.
        writer.close();
        return Base64.getEncoder().encodeToString(ZipUtil.deflate(Files.readAllBytes(file.toPath())));
    }

    @Test(timeout = 60000)
    public void withoutDeclANewDeclarationOfTheProducer() throws Exception
    {
        AppletViewer.open(APPLET, new String[] { "isProductionEnv=false", "nifProd=500000000", "isSubstituicao=false",
            "nomePrograma=Faturador", "versaoPrograma=1.0", "readWrite=true" });
        assertFalse(TaxclientParameters.isProduction());
        assertEquals(Long.valueOf(500000000L), quadro01().getQ01c01());
        assertEquals("2", quadro01().getQ02B1());
        assertEquals("500000000", panel().getQ01c01().getText());
        // The producer NIF taken from the page is locked, while the program name field stays
        // editable with readWrite=true.
        assertFalse(panel().getQ01c01().isEditable());
        assertTrue(panel().getQ03C4().isEditable());
        assertTrue(((JApplet) Session.getApplet()).getJMenuBar().isShowing());
        assertTrue(ActionsTaxClientManager.getAction("Submeter").isEnabled());
    }

    @Test(timeout = 60000)
    public void withDeclTheDeclarationLoadedAndReadOnlyUnlessReadWrite() throws Exception
    {
        AppletViewer.open(APPLET, new String[] { "isProductionEnv=false", "nifProd=500000000", "isSubstituicao=false",
            "readWrite=false", "decl=" + decl(500000000L) });
        assertEquals("Faturador", quadro01().getQ03C4());
        assertEquals("txt", ((FileHandlerModel) quadro01().getQ04FileChooser()).getExtension());
        assertEquals("Faturador", panel().getQ03C4().getText());
        assertFalse(panel().getQ03C4().isEditable());
        // without readWrite=true the session is not editable: the bindings leave the fields disabled
        assertFalse(panel().getQ03C4().isEnabled());
        assertFalse(panel().getQ04C7().isEnabled());
        // Session.isEditable returns false for an applet whose readWrite is not true, and here the
        // menu bar and toolbar are hidden and Submeter is disabled.
        assertFalse(((JApplet) Session.getApplet()).getJMenuBar().isVisible());
        assertFalse(((Modelo24ApplicationMainFrame) Session.getMainFrame()).getTopMenuToolbarl().isVisible());
        assertFalse(ActionsTaxClientManager.getAction("Submeter").isEnabled());
    }

    @Test(timeout = 60000)
    public void aDeclOfAnotherProducerIsSaidAndANewDeclarationOfThePageTakesItsPlace() throws Exception
    {
        // erro is created before open because the dialog appears while the applet loads; its text
        // is read afterwards through shown.
        GuiTestUtil.Answer erro = new GuiTestUtil.Answer("Erro", UIManager.getString("OptionPane.okButtonText"));
        AppletViewer.open(APPLET, new String[] { "isProductionEnv=false", "nifProd=123456789", "isSubstituicao=false",
            "readWrite=false", "decl=" + decl(500000000L) });
        String shown = erro.shown();
        assertNotNull("no message", shown);
        assertTrue(shown, shown.contains("O NIF do Produtor presente na declaração lida não é o mesmo que a applet recebeu."));
        // The declaration now in place is a new one for the page's producer: q01c01 holds
        // 123456789 and the loaded program name is gone.
        assertEquals(Long.valueOf(123456789L), quadro01().getQ01c01());
        assertEquals(null, quadro01().getQ03C4());
        assertEquals("123456789", panel().getQ01c01().getText());
        assertFalse(panel().getQ03C4().isEditable());
        assertFalse(((JApplet) Session.getApplet()).getJMenuBar().isVisible());
        assertFalse(ActionsTaxClientManager.getAction("Submeter").isEnabled());
    }
}
