/*
 * Orders FormId objects so that a form whose type equals the configured rosto form name sorts
 * before any other form. All remaining pairs are ordered by comparing their tree-node values.
 */
package pt.prirotia.taxClient.v2008.common.data;

import java.util.Comparator;

import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;

class FormComparator implements Comparator
{

  /* (non-Javadoc)
   * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
   */
  public int compare( Object o1, Object o2 )
  {
    // When both forms are rosto forms, or neither is, both checks fall through to the tree-node
    // comparison. A rosto form against another form gives -100, and the reverse gives 100.
    if ( ((FormId)o1).type.equals(ApplicationParameters.getRostoFormName()) 
    		&& !((FormId)o2).type.equals(ApplicationParameters.getRostoFormName()) )
      return -100;
    if ( ((FormId)o2).type.equals(ApplicationParameters.getRostoFormName()) 
    		&& !((FormId)o1).type.equals(ApplicationParameters.getRostoFormName()) )
      return 100;
    
    return ((FormId) o1).toTreeNode().compareTo(((FormId) o2).toTreeNode());
  }

  /* (non-Javadoc)
   * @see java.util.Comparator#equals(java.lang.Object)
   */
  public boolean equals( Object arg0 )
  {
    return false;
  }
  
}
