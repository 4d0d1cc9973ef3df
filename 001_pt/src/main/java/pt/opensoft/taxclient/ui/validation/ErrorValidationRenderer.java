package pt.opensoft.taxclient.ui.validation;

import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.view.ValidationResultViewFactory;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import pt.opensoft.taxclient.app.ErrorsParameters;
import pt.opensoft.taxclient.gui.DeclValidationMessage;

/**
 * Mostra uma mensagem da valida&ccedil;&atilde;o numa lista: o &iacute;cone da gravidade e, para os
 * erros da declara&ccedil;&atilde;o, o c&oacute;digo seguido do texto que os par&acirc;metros de erros
 * t&ecirc;m para esse c&oacute;digo.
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
