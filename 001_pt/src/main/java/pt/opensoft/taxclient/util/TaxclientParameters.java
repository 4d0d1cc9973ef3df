package pt.opensoft.taxclient.util;

/**
 * Par&acirc;metros do programa: se corre em produ&ccedil;&atilde;o ou em testes, a
 * disposi&ccedil;&atilde;o da janela principal (MF_*) e onde est&atilde;o as p&aacute;ginas de ajuda.
 */
public class TaxclientParameters {

    /** largura das divis&oacute;rias da janela principal */
    public static final int MF_DIVIDER_SIZE = 5;

    /** posi&ccedil;&atilde;o inicial da divis&oacute;ria entre a navega&ccedil;&atilde;o e a declara&ccedil;&atilde;o */
    public static final int MF_DIVIDER_LOCATION = 200;

    public static final String MF_NAV_FRAME_TITLE = "Navegação";

    public static final String MF_DECL_FRAME_TITLE = "Declaração";

    /** se a declara&ccedil;&atilde;o &eacute; mostrada dentro de um painel com t&iacute;tulo */
    public static final boolean MF_USE_FRAME_FOR_DECL_DISPLAY = true;

    /** pasta (no classpath) das p&aacute;ginas de ajuda e de informa&ccedil;&atilde;o, uma por quadro ou por nome */
    public static final String HELP_PAGES_PATH = "/ajuda/";

    private static boolean production = true;

    public static boolean isProduction() {
        return production;
    }

    public static void setProduction(boolean production) {
        TaxclientParameters.production = production;
    }
}
