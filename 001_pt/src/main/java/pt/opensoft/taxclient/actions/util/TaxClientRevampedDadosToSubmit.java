package pt.opensoft.taxclient.actions.util;

/**
 * O que se submete: o XML da declaração, como o grava o programa.
 */
public class TaxClientRevampedDadosToSubmit {

    private final String declaracao;

    public TaxClientRevampedDadosToSubmit(String declaracao) {
        this.declaracao = declaracao;
    }

    public String getDeclaracao() {
        return declaracao;
    }
}
