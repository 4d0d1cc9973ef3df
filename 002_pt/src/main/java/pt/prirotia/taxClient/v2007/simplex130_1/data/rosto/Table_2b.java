package pt.prirotia.taxClient.v2007.simplex130_1.data.rosto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;

public class Table_2b implements ErrorInfo {
    private List errors;

    // table
    public List lQ02b_lista = new ArrayList();

    // field
    private long fQ02b_soma_dos_ivas;

    // field
    private long fQ02b_soma_das_facturas;

    // verify field:
    public boolean hasFQ02b_soma_dos_ivas;

    // verify field:
    public boolean hasFQ02b_soma_das_facturas;

    public static final byte fQ02b_soma_dos_ivasFractionDigits = 2;
    public static final byte fQ02b_soma_das_facturasFractionDigits = 2;

    // setter:
    public void setFQ02b_soma_dos_ivas(long fQ02b_soma_dos_ivas) {
        hasFQ02b_soma_dos_ivas = true;
        this.fQ02b_soma_dos_ivas = fQ02b_soma_dos_ivas;
    }

    // getter:
    public long getFQ02b_soma_dos_ivas() {
        if (!hasFQ02b_soma_dos_ivas)
            throw new RuntimeException("Trying to access null field without checking it first!");

        return fQ02b_soma_dos_ivas;
    }

    // setter:
    public void setFQ02b_soma_das_facturas(long fQ02b_soma_das_facturas) {
        hasFQ02b_soma_das_facturas = true;
        this.fQ02b_soma_das_facturas = fQ02b_soma_das_facturas;
    }

    // getter:
    public long getFQ02b_soma_das_facturas() {
        if (!hasFQ02b_soma_das_facturas)
            throw new RuntimeException("Trying to access null field without checking it first!");

        return fQ02b_soma_das_facturas;
    }

    // hashCode:
    public int hashCode() {
        final int PRIME = 29;
        int result = 17;

        // table:
        Iterator iT2b_lista = lQ02b_lista.iterator();
        while (iT2b_lista.hasNext()) {
            Object linha2b_lista = iT2b_lista.next();
            result = PRIME * result + linha2b_lista.hashCode();
        }

        // fields:
        result = PRIME * result + (int)(fQ02b_soma_dos_ivas ^ (fQ02b_soma_dos_ivas >>> 32));
        result = PRIME * result + (int)(fQ02b_soma_das_facturas ^ (fQ02b_soma_das_facturas >>> 32));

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
        return "Quadro 2b";
    }

    public List getChildren() {
        return null;
    }
}
