package pt.prirotia.taxClient.v2008.modelo37.data.rosto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.opensoft.util.ListHashMap;
import pt.prirotia.taxClient.common.data.Changes;
import pt.prirotia.taxClient.common.data.ChangesInfo;
import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;

public class Table_5 implements ErrorInfo, ChangesInfo
{
    private List     errors;

    private byte     fQ05_Tipo;
    public boolean   hasFQ05_Tipo;
    public static final byte fQ05_TipoFractionDigits = 0;

    public void setFQ05_Tipo (byte fQ05_Tipo)
    {
        this.hasFQ05_Tipo = true;
        this.fQ05_Tipo = fQ05_Tipo;
    }

    public byte getFQ05_Tipo ()
    {
        if (hasFQ05_Tipo)
            return this.fQ05_Tipo;
        throw new RuntimeException ("Trying to access null field without checking it first!");
    }

    public int hashCode ()
    {
        int hash = 17;
        hash = 29 * hash + this.fQ05_Tipo;
        hash = 29 * hash + (this.hasFQ05_Tipo ? 1 : 0);
        return hash;
    }

    /**
     * Adds an error report to this data section.
     *
     * @param error	The error report to be added to this data section.
     */
    public void addError ( DeclError error )
    {
        if (errors == null) {
            errors = new ArrayList();
        }
        errors.add(error);
    }

    /**
     * Tests this data section for errors.
     *
     * @return <code>true</code> if this data section contains errors; <code>false</code> otherwise.
     */
    public boolean hasErrors ()
    {
        if (this.errors != null && !this.errors.isEmpty()) return true;
        return false;
    }

    /**
     * Gets this data section eventual list of erros.
     *
     * @return a list of error reports for this data section. If no erros were registered, <code>null</code> is returned.
     */
    public List getErrors ()
    {
        return this.errors;
    }

    /**
     * Resets all the error reports associated with this data section.
     */
    public void resetErrors ()
    {
        if (errors != null)
            this.errors.clear();
    }

    public boolean hasError (String fieldName)
    {
        return false;
    }

    public String getError (String fieldName)
    {
        return null;
    }

    private transient Map base = getValores();

    /**
     * Os valores dos campos (campo -> valor, "" se vazio): os da ultima gravacao sao a base das correccoes.
     */
    private Map getValores ()
    {
        Map valores = new HashMap();
        valores.put("Q05_Tipo", hasFQ05_Tipo ? String.valueOf(this.fQ05_Tipo) : "");
        return valores;
    }

    public boolean hasChanges ()
    {
        return !getChanges().isEmpty();
    }

    /**
     * As correccoes feitas desde a ultima gravacao, no formato que XmlChangesFormatter le.
     */
    public ListHashMap getChanges ()
    {
        return Changes.getCorreccoes(base, getValores());
    }

    public void resetChanges ()
    {
        base = getValores();
    }

    public String getName ()
    {
        return "Quadro 5";
    }

    public List getChildren ()
    {
        return null;
    }

}
