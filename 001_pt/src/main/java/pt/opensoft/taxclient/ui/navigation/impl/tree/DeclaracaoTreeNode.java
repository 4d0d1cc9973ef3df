/*
 * Tree node for a declaration, passing its name as both constructor arguments.
 */
package pt.opensoft.taxclient.ui.navigation.impl.tree;

import pt.opensoft.swing.EnhancedTreeNode;

public class DeclaracaoTreeNode extends EnhancedTreeNode {

	public DeclaracaoTreeNode(String declaracaoName) {
		super(declaracaoName, declaracaoName);
	}
}
