package pt.opensoft.swing.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

import pt.opensoft.swing.handlers.EmbeddedFileHandler;
import pt.opensoft.swing.handlers.FileHandlerModel;

/**
 * The file chooser field attaches a chosen file (its content kept as Base64 by the file handler) and removes it.
 */
public class JExtendedFileChooserTest
{
    private static Component find(Container container, Class type, String toolTip)
    {
        for (int i = 0; i < container.getComponentCount(); i++)
        {
            Component c = container.getComponent(i);
            if (type.isInstance(c) && (toolTip == null || toolTip.equals(((JButton) c).getToolTipText())))
                return c;
            if (c instanceof Container)
            {
                Component found = find((Container) c, type, toolTip);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Approves the given file in the first file chooser dialog that shows up. */
    private static void approveWhenShown(final File file)
    {
        new Thread()
        {
            public void run()
            {
                for (int tries = 0; tries < 100; tries++)
                {
                    Window[] windows = Window.getWindows();
                    for (int i = 0; i < windows.length; i++)
                    {
                        final JFileChooser fc = windows[i].isShowing() ? (JFileChooser) find(windows[i], JFileChooser.class, null) : null;
                        if (fc != null)
                        {
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    fc.setSelectedFile(file);
                                    fc.approveSelection();
                                }
                            });
                            return;
                        }
                    }
                    try { Thread.sleep(100); } catch (InterruptedException e) { return; }
                }
            }
        }.start();
    }

    @Test
    public void attachesAndRemovesAFile() throws Exception
    {
        byte[] content = "Anexo do Modelo 24\n\u00e7\u00e3o".getBytes("UTF-8");
        final File file = File.createTempFile("anexo", ".txt");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();

        final JExtendedFileChooser[] chooser = new JExtendedFileChooser[1];
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                chooser[0] = new JExtendedFileChooser();
            }
        });
        final JButton attach = (JButton) find(chooser[0], JButton.class, "Anexar");
        final JButton remove = (JButton) find(chooser[0], JButton.class, "Remover");
        assertFalse(remove.isEnabled());

        approveWhenShown(file);
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                attach.doClick();
            }
        });
        for (int tries = 0; tries < 100 && chooser[0].getValue() == null; tries++)
            Thread.sleep(100);

        FileHandlerModel model = (FileHandlerModel) chooser[0].getValue();
        assertEquals("txt", model.getExtension());
        assertEquals(file.getAbsolutePath(), model.getPathname());
        assertTrue(chooser[0].isAttached() && remove.isEnabled());

        // the handler keeps the content as Base64, and the hash code the field records is that of the Base64 text
        EmbeddedFileHandler handler = new EmbeddedFileHandler(false, false);
        String base64 = handler.getFieldInfo(model);
        assertArrayEquals(content, Base64.getMimeDecoder().decode(base64));
        assertEquals(String.valueOf(base64.hashCode()), model.getHashcode());
        FileHandlerModel restored = (FileHandlerModel) handler.getValue(model.getFilename() + "###txt###" + model.getAttachmentDate() + "###"
                + model.getHashcode() + "###" + base64);
        assertArrayEquals(content, Files.readAllBytes(new File(restored.getPathname()).toPath()));

        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                remove.doClick();
            }
        });
        assertNull(chooser[0].getValue());
        assertFalse(chooser[0].isAttached());
    }
}
