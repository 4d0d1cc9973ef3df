package pt.opensoft.swing.base;

import static org.junit.Assert.assertFalse;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A money or percent field that cannot take the focus (here: shown in no window) lets a key binding go,
 * instead of posting it again without end.
 */
public class KeyBindingWithoutFocusTest {

    private static KeyEvent key(JTextField field) {
        return new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_1, '1');
    }

    @Test(timeout = 60000)
    public void moneyAndSignedPercentFields() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JMoneyTextField money = new JMoneyTextField();
                KeyEvent e = key(money);
                assertFalse(money.processKeyBinding(KeyStroke.getKeyStrokeForEvent(e), e, JComponent.WHEN_FOCUSED, true));

                JSignedPercentTextField percent = new JSignedPercentTextField(2);
                e = key(percent);
                assertFalse(percent.processKeyBinding(KeyStroke.getKeyStrokeForEvent(e), e, JComponent.WHEN_FOCUSED, true));
            }
        });
    }
}
