package pt.opensoft.mail;

import java.util.regex.Pattern;

/**
 * Utilitários de endereços de correio electrónico.
 */
public class EmailUtil
{
    /** parte local "@" domínio com pelo menos um ponto e terminação de duas ou mais letras */
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
                    + "@([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z]{2,}");

    /**
     * @return true se o texto for um endereço de e-mail bem formado
     */
    public static boolean isValid(String email)
    {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }
}
