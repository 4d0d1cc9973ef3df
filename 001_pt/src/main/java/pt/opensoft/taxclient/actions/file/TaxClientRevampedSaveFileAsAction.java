package pt.opensoft.taxclient.actions.file;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.KeyStroke;

import pt.opensoft.taxclient.model.DeclaracaoModel;

/**
 * Gravar como: escreve a declaração no ficheiro que o utilizador escolher, que passa a ser o seu.
 */
public class TaxClientRevampedSaveFileAsAction extends TaxClientRevampedSaveFileAction {

    private static final long serialVersionUID = 1L;

    public TaxClientRevampedSaveFileAsAction() {
        super("Gravar como...", "Gravar a declaração noutro ficheiro",
                KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    }

    protected File getFile(DeclaracaoModel model) {
        return chooseFile();
    }
}
