/*
 * Table 2b unchanged except that getName reports "Quadro 2".
 */
package pt.prirotia.taxClient.v2007.simplex130_1.data.rosto;

public class Table_2b_Enhanced extends Table_2b {
    public String getName() {
        return "Quadro 2";
    }
}
