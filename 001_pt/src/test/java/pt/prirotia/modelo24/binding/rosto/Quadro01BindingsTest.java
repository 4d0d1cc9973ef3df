/*
 * Builds Quadro01PanelExtension over Quadro01 objects taken from new Modelo24Model instances. It
 * checks that model changes show in the panel at once, and that after setModel the panel reads and
 * writes only the new quadro. Only the rebinding test shows the panel in a JFrame, because typing
 * there needs focus; @After disposes that frame.
 */
package pt.prirotia.modelo24.binding.rosto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pt.opensoft.swing.handlers.EmbeddedFileHandler;
import pt.opensoft.swing.handlers.FileHandlerModel;
import pt.prirotia.modelo24.model.Modelo24Model;
import pt.prirotia.modelo24.model.rosto.Quadro01;
import pt.prirotia.modelo24.model.rosto.RostoModel;
import pt.prirotia.modelo24.ui.rosto.Quadro01PanelExtension;

/**
 * The Quadro 01 panel and its model, bound by Quadro01Bindings: each kind of field shown from the model, and a
 * panel bound again to the Quadro 01 of a new declaration. A typed text reaches the model when the user leaves
 * the field, so the panel is shown in a window (run under Xvfb).
 */
public class Quadro01BindingsTest
{
    /**
     * The directory under which attachment paths are built; file() never creates the files
     * themselves.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set only by show, so close disposes a frame only when one was shown.
     */
    private JFrame frame;

    @After
    public void close()
    {
        if (frame != null)
            frame.dispose();
    }

    /** The panel in a window, where the user types (run under Xvfb). */
    private Quadro01PanelExtension show(Quadro01 q) throws Exception
    {
        // The panel is built off the event thread; only the frame is created and shown on it.
        final Quadro01PanelExtension panel = new Quadro01PanelExtension(q, false);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = new JFrame();
                frame.getContentPane().add(panel);
                frame.pack();
                frame.setVisible(true);
            }
        });
        return panel;
    }

    private static void focus(final Component c) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                c.requestFocus();
            }
        });
        // Polls up to 50 × 100 ms for focus and fails naming the component.
        for (int i = 0; i < 50 && !c.isFocusOwner(); i++)
            Thread.sleep(100);
        assertTrue("focus on " + c, c.isFocusOwner());
    }

    private static Quadro01 newQuadro01()
    {
        // Each call makes a new model, so the quadros of different calls are independent.
        return (Quadro01) new Modelo24Model().getAnexo(RostoModel.class).getQuadro(Quadro01.class.getSimpleName());
    }

    /** The user types a text and leaves the field for the next one. */
    private static void type(final JTextField field, final String text, Component next) throws Exception
    {
        focus(field);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The text reaches the model only when focus moves to next.
                field.setText(text);
            }
        });
        focus(next);
    }

    private FileHandlerModel file(String name)
    {
        // A path of name plus ".txt" under the temporary folder, with the same date and handler as
        // the application tests.
        return new FileHandlerModel(name, "txt", new File(folder.getRoot(), name + ".txt").getAbsolutePath(),
            "2009-07-15 10:20:30", "1", EmbeddedFileHandler.class.getName());
    }

    @Test(timeout = 20000)
    public void theModelShowsInThePanel() throws Exception
    {
        Quadro01 q = newQuadro01();
        // Never shown: updates from the model to the panel need no window.
        Quadro01PanelExtension panel = new Quadro01PanelExtension(q, false);
        q.setQ01c01(500000000L);
        // "3" must select option 3 and leave option 2 unselected.
        q.setQ02B1("3");
        q.setQ03C4("Faturador");
        q.setQ04C7(Boolean.TRUE);
        q.setQ04C8(12L);
        FileHandlerModel key = file("chave");
        q.setQ04FileChooser(key);
        assertEquals("500000000", panel.getQ01c01().getText());
        assertTrue(panel.getQ02B1OP3().isSelected());
        assertFalse(panel.getQ02B1OP2().isSelected());
        assertEquals("Faturador", panel.getQ03C4().getText());
        assertTrue(panel.getQ04C7().isSelected());
        assertEquals("12", panel.getQ04C8().getText());
        // The panel holds the same attachment object, not a copy.
        assertSame(key, panel.getQ04FileChooser().getValue());
        assertTrue(panel.getQ04FileChooser().isAttached());

        // null clears the number field's text and detaches the file.
        q.setQ04C8(null);
        q.setQ04FileChooser(null);
        assertEquals("", panel.getQ04C8().getText());
        assertFalse(panel.getQ04FileChooser().isAttached());
    }

    @Test(timeout = 20000)
    public void boundToTheQuadroOfANewDeclarationThePanelLeavesTheOldOne() throws Exception
    {
        Quadro01 old = newQuadro01();
        Quadro01PanelExtension panel = show(old);
        old.setQ03C4("Faturador");
        old.setQ04FileChooser(file("velha"));

        Quadro01 q = newQuadro01();
        // Rebinding to the new quadro clears the text field and the attachment.
        panel.setModel(q, false);
        assertEquals("", panel.getQ03C4().getText());
        assertFalse(panel.getQ04FileChooser().isAttached());

        FileHandlerModel key = file("nova");
        // Set after the rebinding, so it shows in the panel only if the new binding listens.
        q.setQ04FileChooser(key);
        // Typing after the rebinding must reach only the new quadro, leaving the old one's text
        // and attachment as they were.
        type(panel.getQ03C4(), "Outro", panel.getQ03C5());
        assertSame(key, panel.getQ04FileChooser().getValue());
        assertSame(key, q.getQ04FileChooser());
        assertEquals("Outro", q.getQ03C4());
        assertEquals("Faturador", old.getQ03C4());
        assertEquals("velha", ((FileHandlerModel) old.getQ04FileChooser()).getFilename());
    }
}
