package pt.opensoft.math;

/**
 * Excepção lançada quando um valor não é um número válido.
 */
public class InvalidNumberException extends RuntimeException {

    public InvalidNumberException(String message) {
        super(message);
    }
}
