/*
 * Table 1a plus a nome field whose presence is signalled by non-null rather than a flag; its
 * getter throws while null, and getName reports "Quadro 1" instead of "Quadro 1a".
 */
package pt.prirotia.taxClient.v2007.simplex130_1.data.rosto;

public class Table_1a_Enhanced extends Table_1a {
    // field
    public String fQ01a_nome;

    public Table_1a_Enhanced() {
        // empty
    }

    // setter:
    public void setFQ01a_nome(String fQ01a_nome) {
        this.fQ01a_nome = fQ01a_nome;
    }

    // getter:
    public String getFQ01a_nome() {
        if (fQ01a_nome == null)
            throw new RuntimeException("Trying to access null field without checking it first!");

        return fQ01a_nome;
    }

    public String getName() {
        return "Quadro 1";
    }
}
