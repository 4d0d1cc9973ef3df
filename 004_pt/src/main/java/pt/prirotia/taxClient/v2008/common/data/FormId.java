package pt.prirotia.taxClient.v2008.common.data;

import java.util.HashMap;
import java.util.Map;

import pt.prirotia.taxClient.common.data.IForm;

/**
 * Identifies a form in the forms tree by type and idx.
 */
public class FormId implements IForm
{
    private static Map formDesignations = new HashMap();
    
    /**
     * Adds designation (map idx<->name) to the existing designation table
     * @param taxType
     * @param table
     */
    public static void addFormDesignation(String taxType,DesignationTable table)
    {
        formDesignations.put(taxType,table);
    }
           
    /**
     * Type of form
     */
    public String type;
    
    /**
     * Idx of the form
     */
    public String idx;

    /**
     * Fiscal tax type, whose form designations are in the static Map formDesignations
     */
    public String tax;
    
    public FormId(String formType,String tax)
    {
        this(formType,"#",tax);
    }
    
    /**
     * Constructor
     * @param formType The formType
     * @param formIdx The idx of the form (WARNING: cannot be null, might be the empty string!)
     * @param tax The fiscal tax type
     */
    public FormId(String formType,String formIdx,String tax)
    {
        type = formType;
        if(formIdx == null)
            throw new NullPointerException("idx can't be null"); 
        idx = formIdx;
        this.tax = tax;
    }

    /**
     * Returns formType
     * @return formType
     */
    public String getType()
    {
    	return type;
    }

    /**
     * Returns a (valid) form idx
     * @return Form idx
     */
    public String getIdx()
    {
    	return idx;
    }

    /**
     * Returns tax type (defining appropriate form names)
     * @return Tax type
     */
    public String getTax()
    {
    	return tax;
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof FormId)) return false;

        final FormId nodeId = (FormId)o;

        if (idx !=null ? !idx.equals(nodeId.idx) : nodeId.idx!=null) return false;
        if (type !=null ? !type.equals(nodeId.type) : nodeId.type!=null) return false;

        return true;
    }


    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        int result;
        result = (type !=null ? type.hashCode() : 0);
        result = 29 * result + (idx !=null ? idx.hashCode() : 0);
        return result;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return new StringBuffer().append("{name = [").append(type).append("], idx=[").append(idx).append("]}").toString();
    }
    
    /**
     * Returns the string to be displayed in the tree (getDesignation), eventually plus idx
     * @return String to be displayed in the tree 
     */
    public String toTreeNode()
    {
        if (idx.equals("#"))
            return getDesignation(type,tax);
        else
            return new StringBuffer().append(getDesignation(type,tax)).append(" (").append(idx).append(")").toString();            
    }
    
    //AUXILIARY FUNCTIONS
    /**
     * Returns the name associated with the form type supplied that applies to all _forms of the same form type.
     * @param formType String with the formType
     * @param tax The fiscal tax type whose designation table is used
     * @return String with the displayed form name
     */
    private String getDesignation(String formType,String tax)
    {
        DesignationTable formDesignationTable = (DesignationTable)formDesignations.get(tax);
        if (formDesignationTable == null)
            throw new RuntimeException("Invalid taxType:"+tax);
        return formDesignationTable.getFormName(formType);
    }


}
