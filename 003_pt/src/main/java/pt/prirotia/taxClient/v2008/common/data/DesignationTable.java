/*
 * Looks up, for a given string, a designation and a form name.
 */
package pt.prirotia.taxClient.v2008.common.data;

public interface DesignationTable
{
  String getDesignation(String s);

  String getFormName(String s);
  
}
