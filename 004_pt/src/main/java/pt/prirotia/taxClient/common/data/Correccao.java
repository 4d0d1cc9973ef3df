package pt.prirotia.taxClient.common.data;

/**
 * Uma correccao feita a um campo da declaracao: o valor lido (valor base) e o valor corrigido.
 * Guardada por Changes e escrita por XmlChangesFormatter.
 */
public class Correccao {

    private String id;
    private String campo;
    private String valorBase;
    private String valorCorrigido;
    private String tipo;
    private String descr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public String getValorBase() {
        return valorBase;
    }

    public void setValorBase(String valorBase) {
        this.valorBase = valorBase;
    }

    public String getValorCorrigido() {
        return valorCorrigido;
    }

    public void setValorCorrigido(String valorCorrigido) {
        this.valorCorrigido = valorCorrigido;
    }

    public String getTipo() {
        return tipo;
    }

    public boolean hasTipo() {
        return tipo != null && tipo.length() > 0;
    }

    public String getDescr() {
        return descr;
    }

    public boolean hasDescr() {
        return descr != null && descr.length() > 0;
    }
}
