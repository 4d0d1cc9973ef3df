package pt.opensoft.msg;

/**
 * Excep&ccedil;&atilde;o lan&ccedil;ada quando uma declara&ccedil;&atilde;o n&atilde;o corresponde ao que se esperava
 * (NIF, programa ou vers&atilde;o).
 */
public class ValidateException extends RuntimeException {

    public ValidateException(String message) {
        super(message);
    }
}
