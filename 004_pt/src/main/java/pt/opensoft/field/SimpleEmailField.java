package pt.opensoft.field;

import pt.opensoft.mail.EmailUtil;

/**
 * Validação simples de um endereço de e-mail (parte local "@" domínio).
 *
 * @see EmailUtil#isValid(String)
 */
public class SimpleEmailField {

    /**
     * @return true se <code>email</code> for um endereço de e-mail bem formado
     */
    public static boolean validate(String email) {
        return EmailUtil.isValid(email);
    }
}
