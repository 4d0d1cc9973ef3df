package pt.prirotia.taxClient.common.gui.actions;

/**
 * Marca a accao que abre as Declaracoes Electronicas no browser: a barra de ferramentas
 * (EnhancedToolBar) mostra-a como botao proprio, ao lado da pesquisa.
 */
public interface IOpenDeclsElectronicasAction {
}
