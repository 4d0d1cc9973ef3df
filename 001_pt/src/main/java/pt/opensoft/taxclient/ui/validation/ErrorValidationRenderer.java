package pt.opensoft.taxclient.ui.validation;

import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.view.ValidationResultViewFactory;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import pt.opensoft.taxclient.app.ErrorsParameters;
import pt.opensoft.taxclient.gui.DeclValidationMessage;

/**
 * Mostra uma mensagem da validação numa lista: o ícone da gravidade e, para os
 * erros da declaração, o código seguido do texto que os parâmetros de erros
 * têm para esse código.
 */
public class ErrorValidationRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    private static ErrorsParameters parameters;

    public static void setParameters(ErrorsParameters errorsParameters) {
        parameters = errorsParameters;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        ValidationMessage message = (ValidationMessage) value;
        setIcon(ValidationResultViewFactory.getSmallIcon(message.severity()));
        if (message instanceof DeclValidationMessage) {
            String code = ((DeclValidationMessage) message).getCode();
            setText(code + " - " + parameters.getError(code));
        } else {
            setText(message.formattedText());
        }
        return this;
    }
}
