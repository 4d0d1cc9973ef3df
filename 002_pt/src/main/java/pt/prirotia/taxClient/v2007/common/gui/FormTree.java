package pt.prirotia.taxClient.v2007.common.gui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

import pt.prirotia.taxClient.v2007.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2007.common.data.FormId;
import pt.prirotia.taxClient.v2007.common.gui.actions.DeleteCurrentNode;
import pt.opensoft.swing.EnhancedJTree;
import pt.opensoft.swing.EnhancedTreeNode;
import pt.opensoft.util.ListMap;
import pt.opensoft.util.SimpleLog;

/**
 * Componente UI árvore onde são mostrados os formulários do contribuinte
 */
public class FormTree extends EnhancedJTree implements FormSelectedListener, FocusListener {

    public DeclaracaoTreeModel declarationModel;
    public DeleteCurrentNode deleteAction;

    /**
     * Constructor da árvore.
     * Responsável fazer o wire up do modelo à vista, incluindo as acções e popup menus.
     * @param model Modelo
     * @param menuActions Collecção de acções para menus
     */
    public FormTree(DeclaracaoTreeModel model, ListMap menuActions, DeleteCurrentNode deleteAction) {
        super(model.getTreeModel(), null);
        this.declarationModel = model;
        this.deleteAction = deleteAction;
        this.deleteAction.setTree(this);
        if (menuActions.size() > 0) {
            setPopupMenu(new TreePopupMenu(menuActions, deleteAction));
        }

        addFocusListener(this);
    }

    /**
     * Actualiza a árvore quando o modelo é modificado.
     * Este método sobrepõe o comportamento default da EnhancedJTree.
     */
    public void treeStructureChanged(TreeModelEvent e) {
        SimpleLog.log("EnhancedJTree.treeStructureChanged: " + e);

        // se não existe nó seleccionado, selecciona o formulário por omissão
        if (getSelectionPath() == null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    selectNode(FormTree.this, ApplicationParameters.getDefaultFormName());
                }
            });
        }
    }

    /**
     * Inicia as acções necessárias para que o formulário indicado como actual seja alterado.
     * @param formId Identificador do formulário
     */
    public void formSelected(final FormId formId) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SimpleLog.log("FormTree.formSelected: " + formId);
                selectNode(FormTree.this, formId.getDisplayName());
            }
        });
    }

	/**
     * Permite apagar um formulário.
     * @param e KeyEvent
     */
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			deleteAction.actionPerformed(null);
		}
	}

    /**
     * Modifica o menu de um nó dependo do tipo de nó.
     * Este método sobrepõe o comportamento default.
     */
    @Override public void showPopupMenu(TreePath path, int x, int y) {
        EnhancedTreeNode treeNode = (EnhancedTreeNode) path.getLastPathComponent();
        ((TreePopupMenu) _popupMenu).setNewMenuEnabled(treeNode.isLeaf() == false);
        ((TreePopupMenu) _popupMenu).setDeleteEnabled(treeNode.isLeaf() && "Rosto".equals(treeNode.getName()) == false);
        super.showPopupMenu(path, x, y);
    }

    /**
     * Não faz nada. Método requerido pela interface FocusListener.
     * @param e FocusEvent
     */
    public void focusLost(FocusEvent e) {
    }

    /**
     * Esconde o painel de baixo quando o splitter está desactivado.
     */
    public void focusGained(FocusEvent e) {
        if(!GUIManager.isSplitterEnabled())
            GUIManager.hideBottomPanel();
    }

    /**
     * Selecciona na árvore o nó com o nome indicado.
     */
    public static void selectNode(FormTree formTree, String id) {
        formTree.selectNode(id);
    }
}
