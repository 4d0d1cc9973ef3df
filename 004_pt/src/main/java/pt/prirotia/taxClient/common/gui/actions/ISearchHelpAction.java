package pt.prirotia.taxClient.common.gui.actions;

/**
 * Marca a accao de pesquisa na ajuda: a barra de ferramentas (EnhancedToolBar) mostra-a
 * como caixa de texto seguida do botao de pesquisa.
 */
public interface ISearchHelpAction {
}
