package pt.prirotia.taxClient.v2008.common.data;

import java.io.File;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import pt.prirotia.taxClient.common.data.IDeclaracao;
import pt.prirotia.taxClient.common.data.IForm;
import pt.opensoft.util.DateTime;

/**
 * Contains the information relative to a declaração (forms & file) in a hierarchic structure, through Maps.
 * <br>
 * The inner map structure is HashMap.
 * <br>
 * The forms tree have the following structure:
 * <ul>
 * <li> An forms entry in the main map is a key(form name or type):value(inner map with entries per forms) pair</li>
 * <li> An forms entry in each inner map is a key(idx or "#"):form(generic object)
 * </ul>
 */
public class Declaracao implements IDeclaracao 
{
	/**
	* _forms with its sub-nodes.
	*/
	protected Map _forms;
	
	/**
	* Identification of the declaração.
	*/
	protected String _id;
	
	/**
	* Internal version of the declaração.
	*/
	protected String _internalVersion;
	
	/**
	* The fiscal tax type defined for this declaração and all associated forms.
	*/
	protected String _tax;
	
	/**
	* Last Modification Date of the declaração.
	*/
	protected DateTime _lastModificationDate;
	
	/**
	* Reference to the corresponding file in the filesystem.
	*/
	protected File _file;
	
	/**
	* Constructor
	* @param id Identification of the tax payer for this declaração
	* @param internalVersion Current internalVersion of the declaração.
	* @param tax Identification of the fiscal tax associated with this declaração and all corresponding forms.
	*/
	public Declaracao(String id,String internalVersion, String tax)
	{
		_id = id;
		_internalVersion = internalVersion;
		_tax = tax;
		_forms = new HashMap();
	}
	
	/**
	* Returns the form referenced by formName and idx, or null if non-existant.
	* @param formName The name of the target form.
	* @param idx The idx(key) of the form's reference in the forms tree.
	* @return The form itself.
	*/
	public Object getForm(String formName,String idx)
	{

		// The id takes this declaração's tax, whatever forms are stored.
		return getForm(new FormId(formName,idx,_tax));
	}

	/**
	* Returns the form referenced by FormId id, or null if non-existant.
	* @param id The FormId of the referenced form.
	* @return The forms referenced.
	*/
	public Object getForm(IForm id)
	{
		// The lookup uses only type and idx. The id's tax plays no part.
		if(_forms.get(id.getType())!=null)
			return ((Map)_forms.get(id.getType())).get(id.getIdx());
		else
			return null;
	}

	/**
	* Returns all the forms of a form type, or null.
	* @param formType The name of the target form type.
	* @return Map with all the forms of that form type
	*/
	public Map getForms(String formType) 
	    {
        // Returns the live inner map, so changes to it alter the declaração.
        return (Map)_forms.get(formType);
    }

	/**
	* Returns an iterator on all forms of a form type, or null.
	* @param formType The name of the target form type.
	* @return An iterator on the forms of the specified type.
	*/
	public Iterator getFormsIterator(String formType) 
	    {
        Map temp = (Map)_forms.get(formType);
        if (temp!=null)
        {
        	Collection values = temp.values();
            if(values!=null)
                return values.iterator();
            else 
                return null;
        }
        else 
            return null;
    }

	/**
	* Returns the list of idx's (keys) for a form type.
	* @param formType The name of the target form type.
	* @return An Set with keys (idx's) of all the target forms.
	*/
	public Set getFormsKeySet(String formType) 
	{
		return _forms.get(formType) == null ? null : ((Map) _forms.get(formType)).keySet();
	}
	
	/**
	 * Number of forms of a certain type
	 * @param formType The name of the target form type.
	 * @return number of forms
	 */
	public int getNumberOfForms(String formType)
	{
	    Map m = getForms(formType);
	    int x = 0;
	    // An absent type counts as zero forms.
	    return (m==null ? x : m.size());
	}
	
	/**
	* Returns the forms associated with declaração.
	* @return forms map of forms
	*/
	public Map getForms()
	{
		// Returns the live outer map, not a copy.
		return _forms;
	}

	/**
	* Adds an form (form + idx) to the declaração. Overwrites previous if existing.
	* @param formType The formType(key) of the new form in the tree.
	* @param idx The idx(key) of the new form in the tree.
	* @param form The form itself
	*/
	public void addForm(String formType,String idx,Object form)
	{
		addForm(new FormId(formType,idx,_tax),form);
	}
	
	/**
	* Adds an form to the declaração with the formType and idx specified
	* @param id Identifying the target for the addition of the new leaf.
	* @param form The form itself.
	*/
	public void addForm(FormId id,Object form) 
	{
		if(this.getForms(id.type)==null)
		    _forms.put(id.type,new HashMap()); 
		// getForms returns the stored inner map itself, so this put writes straight into the tree.
		// An existing idx is overwritten.
		getForms(id.type).put(id.idx,form);
	}

	/**
	* Removes an form from the declaração.
	* @param id A reference to a node (id) in the forms tree.
	*/
	public void removeForm(FormId id)
	{
		if(_forms.get(id.type) != null)
		{
			((Map)_forms.get(id.type)).remove(id.idx);
			// Drops a type once its last form is removed, so an absent type and a type with no
			// forms both read as null from getForms(type).
			if(((Map)_forms.get(id.type)).isEmpty()) _forms.remove(id.type);
		}
	}

	/**
	* Renames an form of the declaração (in fact its idx)
	* @param oldId A reference to a node (id) in the forms tree that is to be renamed.
	* @param newIdx The new idx that the node is to hold.
	*/
	public void renameForm(FormId oldId, String newIdx)
	{
		// Only the type's presence is checked, not the idx.
		if(_forms.get(oldId.type) != null)
		{
			// The form is read before removeForm, because removing the last form of a type drops
			// the whole type map. If oldId's idx is absent, temp is null and null is stored under
			// newIdx.
			Object temp = getForm(oldId);
			removeForm(oldId);
			addForm(new FormId(oldId.type,newIdx,oldId.tax),temp);
		}
	}

	/**
	 * Clean structure so that garbage collector takes care of it...
	 */
	public void clear ()
	{
		// Clearing swaps in a fresh map instead of emptying the old one, so a map obtained earlier
		// from getForms() keeps its previous contents.
		if(_forms==null || _forms.isEmpty())
		    return;
	    _forms = null;
		_forms = new HashMap();
	}
	
	// Properties
	
	/**
	* Fill the id with the provided string
	* @param id
	*/
	public void setId(String id)
	{
		_id = id;
	}

	/**
	* Sets the last modification date
	* @param date
	*/
	public void setLastModificationDate( DateTime date )
	{
		_lastModificationDate = date;
	}

	/**
	* Gets file assigned to this document
	* @return file
	*/
	public File getFile()
	{
		return _file;
	}

	/**
	* Fill file assigned to this document
	* @param file
	*/
	public void setFile(File file)
	{
		_file = file;
	}

    /**
     * @see IDeclaracao#getSortedFormIds
     */
    public SortedSet getSortedFormIds()
    {
        //get keys (form types)
        Set formTypeKeyset = getForms().keySet();
        // The comparator sets both the order and what counts as a duplicate. Ids it considers
        // equal keep only one entry in the set.
        SortedSet formSet = new TreeSet(getFormComparator());
        
        //sort forms by form type(name)
        Iterator formTypeIterator = formTypeKeyset.iterator();
        while(formTypeIterator.hasNext())
        {
            //tipoForm and nforms tree...
            String currentFormType = (String)formTypeIterator.next();
            // Never null here, since the type comes from the key set of the same map.
            Set formKeySet = getForms(currentFormType).keySet();
            Iterator formIterator = formKeySet.iterator();
            //sort forms by forms sheet no
            while(formIterator.hasNext())
            {
                String currentForm = (String)formIterator.next();
                // The ids are built fresh with this declaração's tax. They are not the stored form
                // objects.
                FormId formId = new FormId(currentFormType,currentForm,_tax);
                formSet.add(formId);    
            }
        }
        return formSet;
    }

    public String getInternalVersion()
    {
        return _internalVersion;
    }

    public String getTax()
    {
        return _tax;
    }

    public Comparator getFormComparator()
    {
        return new FormComparator();
    }

}
