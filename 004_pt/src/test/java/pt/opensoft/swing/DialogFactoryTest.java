package pt.opensoft.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.Test;

/**
 * As caixas de diálogo da DialogFactory: o teste carrega no botão pedido (ou
 * fecha a janela) a partir de um timer, enquanto a caixa está aberta.
 */
public class DialogFactoryTest
{
    @Test
    public void mostraMensagemEConfirmacoesEDevolveAEscolha()
    {
        DialogFactory dialogs = DialogFactory.instance();

        answerWith("OK");
        dialogs.showInformationDialog("Declaração gravada.");

        answerWith("Não");
        assertEquals(JOptionPane.NO_OPTION, dialogs.showConfirmationDialog2("Quer gravar as alterações efectuadas?"));
        answerWith("Cancelar");
        assertEquals(JOptionPane.CANCEL_OPTION, dialogs.showConfirmationDialog2("Quer gravar as alterações efectuadas?"));
        answerWith(null);
        assertEquals(JOptionPane.CLOSED_OPTION, dialogs.showConfirmationDialog2("Quer gravar as alterações efectuadas?"));

        answerWith("Sim");
        assertTrue(dialogs.showYesNoDialog("Tem a certeza que quer substituir o ficheiro?"));
        answerWith("Não");
        assertFalse(dialogs.showYesNoDialog("Tem a certeza que quer substituir o ficheiro?"));

        answerWith("OK");
        assertTrue(dialogs.showConfirmationDialog("Tem a certeza de que quer apagar o Anexo A?"));
        answerWith("Cancelar");
        assertFalse(dialogs.showConfirmationDialog("Tem a certeza de que quer apagar o Anexo A?"));
    }

    /**
     * Quando aparecer uma caixa de diálogo, carrega no botão com o texto dado
     * (null: fecha a janela).
     */
    private static void answerWith(final String buttonText)
    {
        final Timer timer = new Timer(50, null);
        timer.addActionListener(new ActionListener() {
            private Window seen;

            public void actionPerformed(ActionEvent e)
            {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    if (windows[i] instanceof JDialog && windows[i].isShowing()) {
                        // só responde no tick seguinte, depois de o JOptionPane tratar o componentShown
                        if (seen != windows[i]) {
                            seen = windows[i];
                            return;
                        }
                        if (buttonText == null) {
                            timer.stop();
                            windows[i].dispatchEvent(new WindowEvent(windows[i], WindowEvent.WINDOW_CLOSING));
                            return;
                        }
                        AbstractButton button = findButton((Container) windows[i], buttonText);
                        if (button != null) {
                            timer.stop();
                            button.doClick();
                            return;
                        }
                    }
                }
            }
        });
        timer.start();
    }

    private static AbstractButton findButton(Container container, String text)
    {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof AbstractButton && text.equals(((AbstractButton) components[i]).getText())) {
                return (AbstractButton) components[i];
            }
            if (components[i] instanceof Container) {
                AbstractButton button = findButton((Container) components[i], text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
