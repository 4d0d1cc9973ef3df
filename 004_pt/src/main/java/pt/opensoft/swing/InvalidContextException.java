package pt.opensoft.swing;

/**
 * Excepção (não verificada) lançada quando uma acção é executada
 * fora do contexto em que está disponível.
 */
public class InvalidContextException extends RuntimeException {

    public InvalidContextException(String message) {
        super(message);
    }
}
