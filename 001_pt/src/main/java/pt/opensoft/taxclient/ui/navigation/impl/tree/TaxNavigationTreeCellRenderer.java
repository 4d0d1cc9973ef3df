/*
 * Navigation tree renderer that adds nothing to the Substance default renderer.
 */
package pt.opensoft.taxclient.ui.navigation.impl.tree;

import org.jvnet.substance.api.renderers.SubstanceDefaultTreeCellRenderer;

public class TaxNavigationTreeCellRenderer extends SubstanceDefaultTreeCellRenderer {

}
