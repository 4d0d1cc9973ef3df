/*
 * Table 1d holding two NIFs, of an organismo and of a funcionario, each with a public has-flag
 * that the setter raises and the getter checks, throwing RuntimeException if unset. EnhancedRosto
 * fills both when the application type is "d". Errors go to a list created on the first addError,
 * while hasError and getError always return false and null.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.data.rosto;

import java.util.ArrayList;
import java.util.List;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;

public class Table_1d implements ErrorInfo {
    private List errors;

    // field
    private long fQ01d_nif_organismo;

    // field
    private long fQ01d_nif_funcionario;

    // verify field:
    public boolean hasFQ01d_nif_organismo;

    // verify field:
    public boolean hasFQ01d_nif_funcionario;

    /**
     * Zero fraction digits: both NIFs are whole numbers.
     */
    public static final byte fQ01d_nif_organismoFractionDigits = 0;
    public static final byte fQ01d_nif_funcionarioFractionDigits = 0;

    // setter:
    public void setFQ01d_nif_organismo(long fQ01d_nif_organismo) {
        hasFQ01d_nif_organismo = true;
        this.fQ01d_nif_organismo = fQ01d_nif_organismo;
    }

    // getter:
    public long getFQ01d_nif_organismo() {
        if (!hasFQ01d_nif_organismo)
            throw new RuntimeException("Trying to access null field without checking it first!");

        return fQ01d_nif_organismo;
    }

    // setter:
    public void setFQ01d_nif_funcionario(long fQ01d_nif_funcionario) {
        hasFQ01d_nif_funcionario = true;
        this.fQ01d_nif_funcionario = fQ01d_nif_funcionario;
    }

    // getter:
    public long getFQ01d_nif_funcionario() {
        if (!hasFQ01d_nif_funcionario)
            throw new RuntimeException("Trying to access null field without checking it first!");

        return fQ01d_nif_funcionario;
    }

    // hashCode:
    public int hashCode() {
        final int PRIME = 29;
        int result = 17;

        // Each long is folded by xoring its high and low 32-bit halves, and the organismo NIF is
        // mixed first, so swapping the two values generally changes the hash; the flags are not
        // included.
        result = PRIME * result + (int)(fQ01d_nif_organismo ^ (fQ01d_nif_organismo >>> 32));
        result = PRIME * result + (int)(fQ01d_nif_funcionario ^ (fQ01d_nif_funcionario >>> 32));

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

    public void resetErrors() {
        if (errors != null)
            errors.clear();

    }

    public String getName() {
        return "Quadro 1d";
    }

    /**
     * Leaf table: null instead of a child list.
     */
    public List getChildren() {
        return null;
    }
}
