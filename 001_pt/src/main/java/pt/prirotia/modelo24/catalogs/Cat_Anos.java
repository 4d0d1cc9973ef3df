/*
 * Makes a year entry usable as a catalogue item: the description is what is shown and the code is
 * the value.
 */
package pt.prirotia.modelo24.catalogs;

import pt.opensoft.swing.model.catalogs.ICatalogItem;

public class Cat_Anos extends Cat_AnosBase implements ICatalogItem {

	public Cat_Anos(String codigo, String descricao) {
		super(codigo, descricao);
	}

	public String getDescription() {
		return getDescricao();
	}

	public Object getValue() {
		return getCodigo();
	}
}
