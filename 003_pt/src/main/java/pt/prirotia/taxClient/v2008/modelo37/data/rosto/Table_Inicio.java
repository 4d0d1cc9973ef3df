package pt.prirotia.taxClient.v2008.modelo37.data.rosto;

import java.util.ArrayList;
import java.util.List;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;

public class Table_Inicio implements ErrorInfo
{
    private List     errors;

    public String    fQI_Inicio;
    
    public void setFQI_Inicio (String fQI_Inicio)
    {
        this.fQI_Inicio = fQI_Inicio;
    }

    public String getFQI_Inicio ()
    {
        if (this.fQI_Inicio == null)
            throw new RuntimeException ("Trying to access null field without checking it first!");
        else
            return this.fQI_Inicio;
    }

    public int hashCode ()
    {
        int hash = 17;
        hash = 29 * hash + (this.fQI_Inicio != null ? this.fQI_Inicio.hashCode() : 0);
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

    public String getName ()
    {
        return "Quadro I";
    }

    public List getChildren ()
    {
        return null;
    }

}
