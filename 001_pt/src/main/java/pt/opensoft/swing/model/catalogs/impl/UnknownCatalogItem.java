/*
 * A constant catalog item whose description is "999 - Errado" and whose value is Long 999;
 * toString returns the description for display.
 */
package pt.opensoft.swing.model.catalogs.impl;

import pt.opensoft.swing.model.catalogs.ICatalogItem;

public class UnknownCatalogItem implements ICatalogItem
{
	public String getDescription(){
		return "999 - Errado";
	}

	public Object getValue(){
		return new Long( 999 );
	}
	
	public String toString(){
		return getDescription();
	}
}
