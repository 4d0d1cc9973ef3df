/*
 * Menu action bound to one form id that removes that form from the current declaration. It first
 * selects the form in the tree, then defers to a DeleteCurrentNode built on the same declaration.
 * Because DeleteCurrentNode acts on the tree's selection, its confirmation and removal apply to
 * the node just selected.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.FormTree;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class DeleteAnexoAction extends EnhancedAction
{
	protected FormTree _tree;

	protected DeclaracaoTreeModel _currentDeclaration;

	protected FormId _formId;

	public DeleteAnexoAction(FormId formId, FormTree tree,
			DeclaracaoTreeModel currentDeclaration)
	{
		super(formId.toTreeNode(), IconFactory.getBlankIcon(), IconFactory.getBlankIcon(), null);

		_tree = tree;
		_currentDeclaration = currentDeclaration;
		_formId = formId;
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			super.actionPerformed(e);
		}
		catch (InvalidContextException ex)
		{
			return;
		}
		// Selection must come before the deferred delete, since DeleteCurrentNode reads the tree's
		// selection path when it runs.
		_tree.formSelected(_formId);

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				DeleteCurrentNode deleteCurrentNode = new DeleteCurrentNode(_currentDeclaration);
				deleteCurrentNode.setTree(_tree);
				deleteCurrentNode.actionPerformed(null);
			}
		});

	}

	private boolean existentForm(FormId formId)
	{
		// se não está carregada declaração
		if (_currentDeclaration == null)
			return false;

		if (_currentDeclaration.getForm(formId) != null)
			return true;
		else
			return false;
	}

	/**
	 * Disabled when no declaration is loaded or when the declaration has no form for this id.
	 */
	public boolean isEnabled()
	{
		return super.isEnabled() && existentForm(_formId);
	}
}
