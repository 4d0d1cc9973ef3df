package pt.opensoft.taxclient.util;

/**
 * Parâmetros do programa: se corre em produção ou em testes, a
 * disposição da janela principal (MF_*) e onde estão as páginas de ajuda.
 */
public class TaxclientParameters {

    /** largura das divisórias da janela principal */
    public static final int MF_DIVIDER_SIZE = 5;

    /** posição inicial da divisória entre a navegação e a declaração */
    public static final int MF_DIVIDER_LOCATION = 200;

    public static final String MF_NAV_FRAME_TITLE = "Navegação";

    public static final String MF_DECL_FRAME_TITLE = "Declaração";

    /** se a declaração é mostrada dentro de um painel com título */
    public static final boolean MF_USE_FRAME_FOR_DECL_DISPLAY = true;

    /** pasta (no classpath) das páginas de ajuda e de informação, uma por quadro ou por nome */
    public static final String HELP_PAGES_PATH = "/ajuda/";

    private static boolean production = true;

    public static boolean isProduction() {
        return production;
    }

    public static void setProduction(boolean production) {
        TaxclientParameters.production = production;
    }
}
