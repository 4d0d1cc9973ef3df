/*
 * Table 1c holding one organismo NIF, with the same has-flag contract as the other tables: the
 * setter raises hasFQ01c_nif_organismo and the getter throws RuntimeException until it is set. Its
 * error list is created on the first addError.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.data.rosto;

import java.util.ArrayList;
import java.util.List;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;

public class Table_1c implements ErrorInfo {
    private List errors;

    // field
    private long fQ01c_nif_organismo;

    // verify field:
    public boolean hasFQ01c_nif_organismo;

    public static final byte fQ01c_nif_organismoFractionDigits = 0;

    // setter:
    public void setFQ01c_nif_organismo(long fQ01c_nif_organismo) {
        hasFQ01c_nif_organismo = true;
        this.fQ01c_nif_organismo = fQ01c_nif_organismo;
    }

    // getter:
    public long getFQ01c_nif_organismo() {
        if (!hasFQ01c_nif_organismo)
            throw new RuntimeException("Trying to access null field without checking it first!");

        return fQ01c_nif_organismo;
    }

    // hashCode:
    public int hashCode() {
        final int PRIME = 29;
        int result = 17;

        // Only the value is hashed, not the flag, so an unset NIF and a NIF set to 0 give the same
        // hash.
        result = PRIME * result + (int)(fQ01c_nif_organismo ^ (fQ01c_nif_organismo >>> 32));

        return result;
    }

    public boolean hasError(String fieldName) {
        return false;
    }

    public void addError(DeclError error) {
        if (errors == null)
            errors = new ArrayList();
        errors.add(error);
    }

    public String getError(String fieldName) {
        return null;
    }

    public boolean hasErrors() {
        return (errors != null) && (!errors.isEmpty());
    }

    public List getErrors() {
        return errors;
    }

    /**
     * Empties the list without dropping it, so getErrors then returns an empty list instead of
     * null.
     */
    public void resetErrors() {
        if (errors != null)
            errors.clear();

    }

    public String getName() {
        return "Quadro 1c";
    }

    /**
     * Leaf table: no child elements.
     */
    public List getChildren() {
        return null;
    }
}
