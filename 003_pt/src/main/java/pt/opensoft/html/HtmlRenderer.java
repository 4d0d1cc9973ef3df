package pt.opensoft.html;

import pt.opensoft.util.StringUtil;

/**
 * Escrita de texto em p&aacute;ginas HTML.
 */
public class HtmlRenderer {

    /**
     * @param text texto simples
     * @return o texto com os caracteres especiais de HTML e as letras acentuadas em entidades
     */
    public static String toHtml(String text) {
        return StringUtil.toHtml(text);
    }

    // Avoid instances
    private HtmlRenderer() {
    }
}
