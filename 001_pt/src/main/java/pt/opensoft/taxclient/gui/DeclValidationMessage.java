package pt.opensoft.taxclient.gui;

import com.jgoodies.validation.Severity;
import com.jgoodies.validation.message.AbstractValidationMessage;

/**
 * Um erro da validação de uma declaração: o código do erro, o texto e
 * os caminhos dos campos a que se refere (por exemplo <code>aRosto.qQuadro01.fq01c01</code>). A chave
 * da mensagem é o caminho do primeiro campo.
 */
public class DeclValidationMessage extends AbstractValidationMessage {

    private static final long serialVersionUID = 1L;

    private final String code;

    private final String[] fieldPaths;

    public DeclValidationMessage(String code, String text, String[] fieldPaths) {
        super(text, Severity.ERROR, fieldPaths.length > 0 ? fieldPaths[0] : null);
        this.code = code;
        this.fieldPaths = fieldPaths;
    }

    public String getCode() {
        return code;
    }

    public String[] getFieldPaths() {
        return fieldPaths;
    }
}
