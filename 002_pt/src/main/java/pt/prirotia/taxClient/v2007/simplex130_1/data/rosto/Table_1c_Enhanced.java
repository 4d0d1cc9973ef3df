/*
 * Table 1c extended with a nome_org string that counts as unset while null, so its getter throws
 * until setFQ01c_nome_org receives a non-null value; getName reports "Quadro 1".
 */
package pt.prirotia.taxClient.v2007.simplex130_1.data.rosto;

public class Table_1c_Enhanced extends Table_1c {
    // field
    public String fQ01c_nome_org;

    public Table_1c_Enhanced() {
        // empty
    }

    // setter:
    public void setFQ01c_nome_org(String fQ01c_nome_org) {
        this.fQ01c_nome_org = fQ01c_nome_org;
    }

    // getter:
    public String getFQ01c_nome_org() {
        if (fQ01c_nome_org == null)
            throw new RuntimeException("Trying to access null field without checking it first!");

        return fQ01c_nome_org;
    }

    public String getName() {
        return "Quadro 1";
    }
}
