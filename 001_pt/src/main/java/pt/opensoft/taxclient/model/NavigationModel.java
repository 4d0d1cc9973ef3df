package pt.opensoft.taxclient.model;

/**
 * O modelo da navega&ccedil;&atilde;o pela estrutura da declara&ccedil;&atilde;o (por exemplo uma
 * &aacute;rvore da declara&ccedil;&atilde;o e dos seus anexos), que um NavigationDisplayer mostra.
 */
public interface NavigationModel {
}
