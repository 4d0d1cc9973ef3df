package pt.opensoft.taxclient.ui.navigation.impl.tree;

import pt.opensoft.swing.EnhancedTreeNode;
import pt.opensoft.taxclient.model.AnexoModel;
import pt.opensoft.taxclient.model.FormKey;

/**
 * Um anexo da declaração na árvore de navegação, pela sua chave.
 */
public class AnexoTreeNode extends EnhancedTreeNode {

	private final FormKey formKey;

	public AnexoTreeNode(AnexoModel anexo) {
		super(anexo.getFormKey().toString());
		this.formKey = anexo.getFormKey();
	}

	public FormKey getFormKey() {
		return formKey;
	}
}
