package pt.prirotia.taxClient.v2008.modelo37;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The user's part in the GUI tests: waits for a dialog, reads it, types and clicks in it.
 */
public class GuiTestUtil {

    /** @return the visible dialog whose title contains the text, or null after the time */
    public static JDialog waitDialog(String title, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (windows[i] instanceof JDialog && windows[i].isShowing()
                        && String.valueOf(((JDialog) windows[i]).getTitle()).indexOf(title) >= 0) {
                    Thread.sleep(200);
                    return (JDialog) windows[i];
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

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

    public static void click(Container c, String buttonText) {
        List buttons = find(c, AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            final AbstractButton b = (AbstractButton) buttons.get(i);
            if (buttonText.equals(b.getText())) {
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

    public static void setText(final JTextComponent field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }
}
