package pt.opensoft.taxclient.model;

/**
 * O modelo da navegação pela estrutura da declaração (por exemplo uma
 * árvore da declaração e dos seus anexos), que um NavigationDisplayer mostra.
 */
public interface NavigationModel {
}
