package pt.opensoft.msg;

/**
 * Excepção lançada quando uma declaração não corresponde ao que se esperava
 * (NIF, programa ou versão).
 */
public class ValidateException extends RuntimeException {

    public ValidateException(String message) {
        super(message);
    }
}
