package pt.prirotia.taxClient.v2008.modelo37;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The user's part in the GUI tests: waits for a dialog, reads it, types and clicks in it.
 */
public class GuiTestUtil {

    /** @return the visible dialog whose title contains the text, or null after the time */
    public static JDialog waitDialog(String title, long millis) throws InterruptedException {
        // Polls all open windows every 100 ms until the time is up.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                // String.valueOf turns a null title into "null", so a dialog with no title is
                // searched without a NullPointerException.
                if (windows[i] instanceof JDialog && windows[i].isShowing()
                        && String.valueOf(((JDialog) windows[i]).getTitle()).indexOf(title) >= 0) {
                    // A pause after the dialog appears, so its contents are in place before the
                    // caller reads or clicks them.
                    Thread.sleep(200);
                    return (JDialog) windows[i];
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Collects every descendant of the given type, depth first, with each parent before its
     * children. The container itself is not checked.
     */
    public static List find(Container c, Class type) {
        List found = new ArrayList();
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i])) {
                found.add(children[i]);
            }
            if (children[i] instanceof Container) {
                found.addAll(find((Container) children[i], type));
            }
        }
        return found;
    }

    /** the texts of the labels and text components shown */
    public static String texts(Container c) {
        // Labels come first, then text components, each followed by a newline. A null label text
        // is appended as "null".
        StringBuffer sb = new StringBuffer();
        List labels = find(c, JLabel.class);
        for (int i = 0; i < labels.size(); i++) {
            sb.append(((JLabel) labels.get(i)).getText()).append('\n');
        }
        List texts = find(c, JTextComponent.class);
        for (int i = 0; i < texts.size(); i++) {
            sb.append(((JTextComponent) texts.get(i)).getText()).append('\n');
        }
        return sb.toString();
    }

    /**
     * Clicks the first button whose text equals buttonText exactly. If there is none, it throws,
     * listing what the container shows.
     */
    public static void click(Container c, String buttonText) {
        List buttons = find(c, AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            final AbstractButton b = (AbstractButton) buttons.get(i);
            if (buttonText.equals(b.getText())) {
                // invokeLater, because invokeAndWait cannot be called from the event thread, and
                // Answer calls this from there. This returns before the click has run.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        b.doClick();
                    }
                });
                return;
            }
        }
        throw new IllegalStateException("no button " + buttonText + " in " + texts(c));
    }

    /**
     * Sets the text on the event thread and returns only once it is set.
     */
    public static void setText(final JTextComponent field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    /** @return the item of the menu whose text starts with the given text */
    public static AbstractButton menuItem(JMenuBar bar, String menu, String item) {
        // Only menus whose text equals menu exactly are searched. Item texts are trimmed first,
        // and separators are null items and are skipped.
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu m = bar.getMenu(i);
            for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                if (m.getItem(j) != null && m.getItem(j).getText().trim().startsWith(item))
                    return m.getItem(j);
            }
        }
        throw new AssertionError("no menu item " + menu + " > " + item);
    }

    /** presses the button on the event thread and waits until what it does is done */
    public static void doClick(final AbstractButton b) throws Exception {
        // Unlike click, this blocks. When the action opens a modal dialog, it returns only after
        // that dialog is closed, so an Answer has to be started first.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** gives the focus to a component of the window and waits for it */
    public static void focus(final Window window, final Component c) throws Exception {
        // The window is brought to the front before the focus request, and both run on the event
        // thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                window.toFront();
                c.requestFocus();
            }
        });
        // Waits up to 5 s for the focus, then fails, naming the component that has it.
        for (int i = 0; i < 50 && !c.isFocusOwner(); i++)
            Thread.sleep(100);
        if (!c.isFocusOwner())
            throw new AssertionError("focus on " + KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
    }

    /**
     * The browser is an outside program: a script stands in for it (-Dbrowser.command) and notes the URL it gets.
     *
     * @return the file where the script writes the URL
     */
    public static File fakeBrowser() throws Exception {
        // The script needs /bin/sh. It overwrites the log with its first argument on every call.
        File log = File.createTempFile("browser", ".log");
        File browser = File.createTempFile("browser", ".sh");
        FileWriter w = new FileWriter(browser);
        w.write("#!/bin/sh\necho \"$1\" > " + log.getAbsolutePath() + "\n");
        w.close();
        browser.setExecutable(true);
        System.setProperty("browser.command", browser.getAbsolutePath());
        return log;
    }

    /** @return the URL the fake browser got last (waits for it), and forgets it */
    public static String browsed(File log) throws Exception {
        // Waits up to 5 s for a non-empty log. If no URL came, this returns the empty string.
        for (int i = 0; i < 50 && log.length() == 0; i++)
            Thread.sleep(100);
        String url = new String(Files.readAllBytes(log.toPath()), "ISO-8859-1").trim();
        // Empties the log, so the next call waits for a new URL rather than reading this one
        // again.
        new FileWriter(log).close();
        return url;
    }

    /**
     * Answers, from another thread, the next dialog whose title contains the text: presses the button, or
     * chooses the file in its file chooser, and keeps the texts the dialog showed.
     */
    public static class Answer extends Thread {
        /**
         * The thread starts itself in the constructor, so it must be made before the action that
         * opens the dialog. It is a daemon, so a dialog that never comes does not keep the JVM
         * running.
         */
        private final String title;
        private final String button;
        private final File file;
        /**
         * Written on the event thread and read by shown() after the join.
         */
        private String texts;

        public Answer(String title, String button) {
            this(title, button, null);
        }

        public Answer(String title, File file) {
            this(title, null, file);
        }

        private Answer(String title, String button, File file) {
            this.title = title;
            this.button = button;
            this.file = file;
            setDaemon(true);
            start();
        }

        /** Hook to type into the dialog before answering it (runs on the event thread). */
        protected void fill(JDialog dialog) {
        }

        public void run() {
            try {
                // If no dialog shows within 15 s, the thread ends and texts stays null.
                final JDialog dialog = waitDialog(title, 15000);
                if (dialog == null)
                    return;
                // Filling, reading and answering run as one event-thread task, so the texts kept
                // are what the dialog showed just before it was answered.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        fill(dialog);
                        texts = GuiTestUtil.texts(dialog);
                        if (file != null) {
                            // get(0): a dialog answered with a file must contain a JFileChooser.
                            final JFileChooser chooser = (JFileChooser) find(dialog, JFileChooser.class).get(0);
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    chooser.setSelectedFile(file);
                                    chooser.approveSelection();
                                }
                            });
                        } else {
                            click(dialog, button);
                        }
                    }
                });
                // Waits up to 10 s for the dialog to close, so when shown() returns the answer has
                // normally taken effect.
                for (int i = 0; i < 100 && dialog.isShowing(); i++)
                    Thread.sleep(100);
            } catch (Exception e) {
                // An exception ends only this thread. The test sees it only through what shown()
                // returns.
                throw new RuntimeException(e);
            }
        }

        /** @return the texts the dialog showed, or null if it did not come */
        public String shown() throws InterruptedException {
            // 20 s covers the 15 s wait for the dialog plus time to answer it. If the thread is
            // still running after that, this returns whatever texts holds at that moment.
            join(20000);
            return texts;
        }
    }
}
