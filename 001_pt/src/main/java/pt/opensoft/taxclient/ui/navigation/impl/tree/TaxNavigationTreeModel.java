package pt.opensoft.taxclient.ui.navigation.impl.tree;

import javax.swing.tree.DefaultTreeModel;

import pt.opensoft.taxclient.model.NavigationModel;

/**
 * A árvore da declaração: a declaração na raiz e os seus anexos.
 */
public class TaxNavigationTreeModel extends DefaultTreeModel implements NavigationModel {

	public TaxNavigationTreeModel(DeclaracaoTreeNode root) {
		super(root);
	}
}
