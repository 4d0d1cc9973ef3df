/*
 * Orders FormId objects so any whose type matches the configured rosto form name sorts first, and
 * orders all other pairs by their tree display text.
 */
package pt.prirotia.taxClient.v2008.common.data;

import java.util.Comparator;

import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;

//so that the forms tree data structure is sorted with the rosto form first...
class FormComparator implements Comparator
{
    /**
     * @see Comparator#compare(Object, Object)
     */
    public int compare(Object arg0, Object arg1)
    {
        
        // Only the sign of the result matters, so -100 puts arg0 first; the toTreeNode fallback
        // throws when a tax has no registered designation table.
        if (((FormId)arg0).type.equals(ApplicationParameters.getRostoFormName()) && !((FormId)arg1).type.equals(ApplicationParameters.getRostoFormName()) )
            return -100;
        else if (((FormId)arg1).type.equals(ApplicationParameters.getRostoFormName()) && !((FormId)arg0).type.equals(ApplicationParameters.getRostoFormName()) )
            return 100;
        else
            return ((FormId)arg0).toTreeNode().compareTo(  ((FormId)arg1).toTreeNode()  );
    }

    public boolean equals(Object obj)
    {
        return false;
    }

}
