package pt.prirotia.taxClient.v2007.simplex130_1.gui.actions;

import pt.opensoft.swing.base.filters.FileChooserFilter;

/**
 * Filtro dos selectores de ficheiros do pedido: as pastas e os ficheiros .xml.
 */
public class Simplex130_1FileFilter extends FileChooserFilter {
    public Simplex130_1FileFilter() {
        super("Pedido de Restituição (*.xml)", new String[] {"xml"});
    }
}
