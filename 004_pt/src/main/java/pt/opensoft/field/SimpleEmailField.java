package pt.opensoft.field;

import java.util.regex.Pattern;

/**
 * Validação simples de um endereço de e-mail (parte local "@" domínio).
 */
public class SimpleEmailField {

    /** parte local "@" domínio com pelo menos um ponto e terminação de duas ou mais letras */
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
                    + "@([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z]{2,}");

    /**
     * @return true se <code>email</code> for um endereço de e-mail bem formado
     */
    public static boolean validate(String email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }
}
