package pt.opensoft.swing;

/**
 * Excep&ccedil;&atilde;o (n&atilde;o verificada) lan&ccedil;ada quando uma ac&ccedil;&atilde;o &eacute; executada
 * fora do contexto em que est&aacute; dispon&iacute;vel.
 */
public class InvalidContextException extends RuntimeException {

    public InvalidContextException(String message) {
        super(message);
    }
}
