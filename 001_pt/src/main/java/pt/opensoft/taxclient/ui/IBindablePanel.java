package pt.opensoft.taxclient.ui;

/**
 * Painel de um quadro ligado ao modelo do quadro: o painel mostra e altera o modelo que recebe.
 */
public interface IBindablePanel<T> {

    /**
     * @param skipBinding true para guardar o modelo sem ligar os campos do painel
     */
    void setModel(T model, boolean skipBinding);

    T getModel();
}
