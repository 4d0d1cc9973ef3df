/*
 * Table 1a with a NIF and a one-byte renuncia_a_consignacao value, each paired with a public
 * boolean recording whether it was set. Setters raise the flag and getters throw RuntimeException
 * while it is still false, so the has-flag is tested before reading. Errors are kept in a lazily
 * created list, while per-field lookups always report none.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.data.rosto;

import java.util.ArrayList;
import java.util.List;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;

public class Table_1a implements ErrorInfo {
    private List errors;

    // field
    private long fQ01a_nif_representante_legal;

    // field
    private byte fQ01a_renuncia_a_consignacao;

    // verify field:
    public boolean hasFQ01a_nif_representante_legal;

    // verify field:
    public boolean hasFQ01a_renuncia_a_consignacao;

    /**
     * Zero fraction digits: both values are whole numbers.
     */
    public static final byte fQ01a_nif_representante_legalFractionDigits = 0;
    public static final byte fQ01a_renuncia_a_consignacaoFractionDigits = 0;

    // setter:
    public void setFQ01a_nif_representante_legal(long fQ01a_nif_representante_legal) {
        hasFQ01a_nif_representante_legal = true;
        this.fQ01a_nif_representante_legal = fQ01a_nif_representante_legal;
    }

    // getter:
    public long getFQ01a_nif_representante_legal() {
        if (!hasFQ01a_nif_representante_legal)
            throw new RuntimeException("Trying to access null field without checking it first!");

        return fQ01a_nif_representante_legal;
    }

    // setter:
    public void setFQ01a_renuncia_a_consignacao(byte fQ01a_renuncia_a_consignacao) {
        hasFQ01a_renuncia_a_consignacao = true;
        this.fQ01a_renuncia_a_consignacao = fQ01a_renuncia_a_consignacao;
    }

    // getter:
    public byte getFQ01a_renuncia_a_consignacao() {
        if (!hasFQ01a_renuncia_a_consignacao)
            throw new RuntimeException("Trying to access null field without checking it first!");

        return fQ01a_renuncia_a_consignacao;
    }

    // hashCode:
    public int hashCode() {
        final int PRIME = 29;
        int result = 17;

        // The long is folded to an int by xoring its upper and lower 32 bits; a NIF such as
        // 123456789 has a zero upper half and passes through unchanged. The renuncia flag is mixed
        // in too, so set-to-zero and unset differ for that field.
        result = PRIME * result + (int)(fQ01a_nif_representante_legal ^ (fQ01a_nif_representante_legal >>> 32));
        result = PRIME * result + fQ01a_renuncia_a_consignacao;
        result = PRIME * result + (hasFQ01a_renuncia_a_consignacao ? 1 : 0);

        return result;
    }

    /**
     * Always false, and getError always null; errors are only tracked as a whole list.
     */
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
        return "Quadro 1a";
    }

    /**
     * Null marks this table as a leaf with no child elements.
     */
    public List getChildren() {
        return null;
    }
}
