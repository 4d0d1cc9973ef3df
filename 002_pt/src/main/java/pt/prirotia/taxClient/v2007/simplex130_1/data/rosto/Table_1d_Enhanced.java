/*
 * Table 1d with two name strings, nome_org and nome_func, whose presence is judged by non-null:
 * each getter throws RuntimeException while its field is null, and the setters accept null, which
 * returns the field to the unset state. getName reports "Quadro 1" in place of "Quadro 1d".
 */
package pt.prirotia.taxClient.v2007.simplex130_1.data.rosto;

public class Table_1d_Enhanced extends Table_1d {
    // field
    public String fQ01d_nome_org;

    // field
    public String fQ01d_nome_func;

    public Table_1d_Enhanced() {
        // empty
    }

    // setter:
    public void setFQ01d_nome_org(String fQ01d_nome_org) {
        this.fQ01d_nome_org = fQ01d_nome_org;
    }

    // setter:
    public void setFQ01d_nome_func(String fQ01d_nome_func) {
        this.fQ01d_nome_func = fQ01d_nome_func;
    }

    // getter:
    public String getFQ01d_nome_org() {
        if (fQ01d_nome_org == null)
            throw new RuntimeException("Trying to access null field without checking it first!");

        return fQ01d_nome_org;
    }

    // getter:
    public String getFQ01d_nome_func() {
        if (fQ01d_nome_func == null)
            throw new RuntimeException("Trying to access null field without checking it first!");

        return fQ01d_nome_func;
    }

    public String getName() {
        return "Quadro 1";
    }
}
