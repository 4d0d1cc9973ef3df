/*
 * Deletes the form behind the selected tree node after the user confirms. The tree must be set
 * with setTree before actionPerformed runs, because the selected node is read from it. Removal
 * goes through the declaration model, and subclasses can override delete to change how a node is
 * removed.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.FormTreeNode;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedJTree;
import pt.opensoft.swing.EnhancedTreeNode;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class DeleteCurrentNode extends EnhancedAction
{
	protected EnhancedJTree _tree;

	protected DeclaracaoTreeModel _declaracaoModel;

	public DeleteCurrentNode(DeclaracaoTreeModel declaracaoModel)
	{
		super("Apagar", IconFactory.getIconSmall(GUIParameters.ICON_DELETE_ANEXO), IconFactory.getIconSmall(GUIParameters.ICON_DELETE_ANEXO), KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));

		_declaracaoModel = declaracaoModel;
	}

	public DeleteCurrentNode(String name, Icon iconSmall, Icon iconBig, KeyStroke shortcut, DeclaracaoTreeModel declaracaoModel)
	{
		super(name, iconSmall, iconBig, shortcut);
		_declaracaoModel = declaracaoModel;
	}

	public void setTree(EnhancedJTree tree)
	{
		_tree = tree;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Returns early when the action is disabled or when the base action rejects the context.
		if(! isEnabled()) return;
		try
		{
			super.actionPerformed(e);
		}
		catch (InvalidContextException ex)
		{
			return;
		}
		// Only leaf nodes that are FormTreeNode instances and are not named "Rosto" reach the
		// confirmation; any other node is ignored without a message.
		EnhancedTreeNode node = (EnhancedTreeNode) _tree.getSelectionPath().getLastPathComponent();

		if (!node.isLeaf())
			return;

		if ("Rosto".equals(node.getName()))
			return;

		if (node instanceof FormTreeNode)// os nós que contêm forms têm de ser tratados de forma específica
		{
			if (DialogFactory.instance().showConfirmationDialog(
					new StringBuffer().append("Tem a certeza de que quer apagar o ").append(node.getName()).append("?").toString()))
			{
				delete(node);
			}
		}
	}

	// por defeito, efectua a remoção sem pedir confirmação
	protected void delete(EnhancedTreeNode node)
	{
		// Casts to FormTreeNode, so callers must pass only form nodes, as actionPerformed does.
		_declaracaoModel.removeForm(((FormTreeNode)node).getFormId());
	}

}
