/*
 * Looks up a designation for a tax table name and a form name for a given form name.
 */
package pt.prirotia.taxClient.v2007.common.data;

public interface DesignationTable {
	
	public String getDesignation(String taxTableName);
	
	public String getFormName(String formName);
}
