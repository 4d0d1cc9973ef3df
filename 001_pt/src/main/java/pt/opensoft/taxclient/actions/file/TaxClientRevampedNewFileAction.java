/*
 * Replaces the session's declaration with a model built by the subclass. Each program registers
 * its own subclass under "Novo". TaxClientRevampedOpenFileAction looks that name up and runs it
 * after a failed open, so every program that uses Abrir needs one registered.
 */
package pt.opensoft.taxclient.actions.file;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.util.Session;

/**
 * Novo: troca a declaração da sessão por uma nova, que cada programa cria em
 * {@link #inicializaDeclarationModel()}.
 */
public abstract class TaxClientRevampedNewFileAction extends EnhancedAction {

    private static final long serialVersionUID = 1L;

    public TaxClientRevampedNewFileAction() {
        super("Novo", IconFactory.getIconSmall(GUIParameters.ICON_NOVO), IconFactory.getIconBig(GUIParameters.ICON_NOVO),
                "Nova declaração", KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
    }

    /**
     * Whatever this returns becomes the session's current declaration.
     */
    protected abstract DeclaracaoModel inicializaDeclarationModel();

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Session.getCurrentDeclaracao().setDeclaracaoModel(inicializaDeclarationModel());
    }
}
