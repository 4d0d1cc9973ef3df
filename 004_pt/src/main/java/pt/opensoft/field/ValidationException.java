package pt.opensoft.field;

/**
 * Um valor de um campo não passou a validação; a mensagem diz porquê.
 */
public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
