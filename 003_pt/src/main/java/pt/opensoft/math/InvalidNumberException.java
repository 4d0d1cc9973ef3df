package pt.opensoft.math;

/**
 * Excep&ccedil;&atilde;o lan&ccedil;ada quando um valor n&atilde;o &eacute; um n&uacute;mero v&aacute;lido.
 */
public class InvalidNumberException extends RuntimeException {

    public InvalidNumberException(String message) {
        super(message);
    }
}
