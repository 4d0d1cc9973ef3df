/*
 * Holds declaration forms keyed by tax and index, and gives their identifiers in sorted order.
 */
package pt.prirotia.taxClient.common.data;

import java.util.Map;
import java.util.SortedSet;

public interface IDeclaracao {

    public Object getForm(String tax, String idx);

    public Object getForm(IForm variant);

    public Map getForms(String tax);
 
    public SortedSet getSortedFormIds();
 
    public void addForm(String tax, String idx, Object form);


}
