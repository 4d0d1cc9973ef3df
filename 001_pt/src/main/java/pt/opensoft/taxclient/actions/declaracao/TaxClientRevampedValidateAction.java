/*
 * Validates the session's current declaration with the validator passed in at construction, which
 * TaxClientRevampedInitializer creates just before it registers this action under "Validar". A
 * result with no messages hides the main frame's side display and shows a no-errors dialog.
 * Otherwise the messages fill the validation display, which is then shown.
 */
package pt.opensoft.taxclient.actions.declaracao;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.validation.ValidationResult;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.taxclient.model.DeclaracaoModelValidator;
import pt.opensoft.taxclient.ui.MainFrame;
import pt.opensoft.taxclient.util.Session;

/**
 * Validar: valida a declaração da sessão e mostra os erros encontrados, ou diz que não
 * há nenhum.
 */
public class TaxClientRevampedValidateAction extends EnhancedAction {

    private static final long serialVersionUID = 1L;

    private final DeclaracaoModelValidator validator;

    public TaxClientRevampedValidateAction(DeclaracaoModelValidator validator) {
        super("Validar", IconFactory.getIconSmall(GUIParameters.ICON_VALIDAR), IconFactory.getIconBig(GUIParameters.ICON_VALIDAR),
                "Validar a declaração", KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        this.validator = validator;
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // Pushes text the user is still typing into the model first, so that the validation sees
        // it and not the last committed value.
        Bindings.commitImmediately();
        ValidationResult result = validator.validate(Session.getCurrentDeclaracao().getDeclaracaoModel());
        MainFrame mainFrame = Session.getMainFrame();
        // Empty means the validator returned no messages at all.
        if (result.isEmpty()) {
            mainFrame.hideMultiPurposeDisplayer();
            DialogFactory.instance().showInformationDialog("A declaração não tem erros.");
        } else {
            mainFrame.getValidationDisplayer().fillErrorsList(result);
            mainFrame.showValidationDisplayer();
        }
    }
}
