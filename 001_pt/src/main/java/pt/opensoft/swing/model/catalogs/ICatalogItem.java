/*
 * A catalog entry that exposes a display description and an underlying value object.
 */
package pt.opensoft.swing.model.catalogs;

public interface ICatalogItem
{

	public static final String VALUE_PROPERTY="value";

	String getDescription();

	Object getValue();

}
