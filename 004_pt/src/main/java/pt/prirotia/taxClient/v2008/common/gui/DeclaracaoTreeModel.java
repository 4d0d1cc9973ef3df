package pt.prirotia.taxClient.v2008.common.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.opensoft.swing.EnhancedTreeNode;
import pt.opensoft.swing.base.ExtendedDefaultTreeModel;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.SimpleLog;

public class DeclaracaoTreeModel extends Declaracao {

    public static DeclaracaoTreeModel instance;

    protected int _lastHashCode;

    protected ExtendedDefaultTreeModel _treeModel;
    /**
     * listeners for the DeclarationTree
     */
    protected List _listeners;
    /**
     * listeners for the DeclarationTree for selected forms
     */
    protected List _formSelectedListeners;
    protected CardLayoutManager _cardLayoutManager;

    /**
     * Declaraca's tree model displayed by the DeclaracaoTree
     * @param id
     * @param internalVersion
     * @param tax
     */
    public DeclaracaoTreeModel(String id, String internalVersion, String tax) {
        super(id, internalVersion, tax);
        this._treeModel = new ExtendedDefaultTreeModel(new EnhancedTreeNode(_id));
        _lastHashCode = hashCode();
    }

    /**
     * Return DefaultTreeModel for Swing tree mode, update the viewer
     *
     * @return the DefaultTreeModel associated with this model.
     */
    public DefaultTreeModel getModel() {
        return _treeModel;
    }

    public void setId(String id) {
        super.setId(id);
        final EnhancedTreeNode root = (EnhancedTreeNode) _treeModel.getRoot();
        root.setName(id);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                _treeModel.reload(root);
            }
        });
    }

    /**
     * @param dateTime The last modification date to set.
     */
    public void setLastModificationDate(DateTime dateTime) {
        super.setLastModificationDate(dateTime);
        updateRootTooltip();
    }

    /**
     * @param file The file to set.
     */
    public void setFile(File file) {
        super.setFile(file);
        updateRootTooltip();
    }

    /**
     * Add a new Form and its tree node
     */
    public void addForm(final FormId id, final Object formValuesMap) {
        boolean existed = getForm(id) != null;
        super.addForm(id, formValuesMap);
        if (existed) {
            return;
        }

        final FormId idFinal = id;

        // add tree node to _treeModel representing the node in the _declarationTree
        final EnhancedTreeNode formRoot = new FormTreeNode(idFinal);
        final EnhancedTreeNode root = (EnhancedTreeNode) _treeModel.getRoot();

        final SortedSet sortedFormIds = this.getSortedFormIds();

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                int addFormIdx = 0; // index position of the new node
                for (Iterator iterator = sortedFormIds.iterator(); iterator.hasNext();) {
                    FormId formId = (FormId) iterator.next();
                    if (formId.equals(idFinal)) {
                        break;
                    }
                    addFormIdx++;
                }

                if (addFormIdx > root.getChildCount()) { // sanity check
                    throw new RuntimeException("Tree is not synchronized with data: " +
                                               "addFormIdx=" + addFormIdx +
                                               " > childCount=" + root.getChildCount());
                }

                SimpleLog.log("DeclaracaoTreeModel.addForm: " + formRoot);
                _treeModel.insertNodeInto(formRoot, root, addFormIdx);
                _treeModel.reload(root);
            }
        });
    }

    public void removeForm(FormId formId) {
        if (getForm(formId) == null) { // sanity check
            return;
        }
        if ("Rosto".equals(formId.type)) {
            return; // We don't delete the 'Rosto' form!
        }

        super.removeForm(formId);

        // remove tree node
        SimpleLog.log("DeclaracaoTreeModel.removeForm: " + formId);
        final EnhancedTreeNode node = getTreeNode(formId.toTreeNode());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                _treeModel.removeNodeFromParent(node);
                _treeModel.reload();
            }
        });
    }

    public void renameForm(final FormId oldId, final String newIdx) {
        SimpleLog.log("DeclaracaoTreeModel.renameForm: " + oldId);
        super.renameForm(oldId, newIdx);

        for (Iterator i = _formSelectedListeners.iterator(); i.hasNext();) {
            final FormSelectedListener formSelectedListener = (FormSelectedListener) i.next();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    formSelectedListener.formSelected(new FormId(oldId.type, newIdx, oldId.tax));
                }
            });
        }
    }

    private EnhancedTreeNode getTreeNode(String id) {
        TreeNode root = (TreeNode)_treeModel.getRoot();
        Enumeration enumeration = root.children();
        while (enumeration.hasMoreElements()) {
            EnhancedTreeNode child = (EnhancedTreeNode) enumeration.nextElement();
            if (child.getName().equals(id)) {
                return child;
            }
        }
        return null;
    }

    public boolean isDirty() {
        return hashCode() != _lastHashCode;
    }

    public int hashCode() {
        int result = 0;
        Map forms = getForms();
        for (Iterator i = forms.values().iterator(); i.hasNext();) {
            Object form = i.next();
            result = 29 * result + form.hashCode();
        }
        return result;
    }

    public void resetDirty() {
        final int currentHashCode = hashCode();
        if (_lastHashCode != currentHashCode) {
            _lastHashCode = currentHashCode;
            if (_listeners != null) {
                for (Iterator i = _listeners.iterator(); i.hasNext();) {
                    DeclaracaoChangedListener declaracaoChangedListener = (DeclaracaoChangedListener) i.next();
                    declaracaoChangedListener.declaracaoReset();
                }
            }
        }
    }


    public void clear() {
        super.clear();

        final EnhancedTreeNode root = (EnhancedTreeNode) _treeModel.getRoot();
        if (root.getChildCount() > 0) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    for (int i = root.getChildCount() - 1; i >= 0; i--) {
                        _treeModel.removeNodeFromParent((MutableTreeNode) root.getChildAt(i));
                    }
                }
            });
        }
    }

    /**
     * Add a lister that will listen for the Declaracao has changed
     * This method is used by the DeclaracaoTree
     *
     * @param listener
     */
    public void addDeclaracaoChangedListener(
            DeclaracaoChangedListener listener) {

        if (_listeners == null) {
            _listeners = new ArrayList();
        }
        _listeners.add(listener);
    }

    /**
     * Update the tooltip of the root node with the tooltip containing the
     * last modification date and file name
     */
    private void updateRootTooltip() {
        EnhancedTreeNode root = (EnhancedTreeNode) _treeModel.getRoot();
        if (root == null) {
            return;
        }
        if (_file == null) {
            return;
        }
        if (_lastModificationDate == null) {
            return;
        }
        root.setTooltip("<html><b>Ficheiro:</b> " + _file.getAbsolutePath() +
                        "<br><b>Última modificação:</b> " + _lastModificationDate.format("yyyy-MM-dd") + "</html>");
    }

    public void addFormSelectedListener(FormSelectedListener listener) {
        if (_formSelectedListeners == null) {
            _formSelectedListeners = new ArrayList();
        }
        _formSelectedListeners.add(listener);
    }

    public List getFormSelectedListener() {
        return _formSelectedListeners;
    }

    public void finishDeclaracaoInit() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                _treeModel.initTree();
            }
        });
    }

    public void addFocusOnField(String descricao) {
        if (_cardLayoutManager != null) {
            //descricao = "Bloco_I.f1"
            String formId = "#";
            String tableId = null;
            String lineId = null;
            String fieldId = null;

            String columnId = null;
            String fieldIdInInnerTable = null;

            StringTokenizer tokenizer = new StringTokenizer(descricao, ".");
            //"Bloco_I"
            String formType = tokenizer.nextToken();
            String currentToken;
            //"i1"
            while (tokenizer.hasMoreTokens()) {
                currentToken = tokenizer.nextToken();
                //Form index
                if (currentToken.startsWith("i")) {
                    formId = currentToken.substring(1);
                }
                //Table id
                if (currentToken.startsWith("t")) {
                    tableId = currentToken.substring(1);
                }
                //Table Line id
                if (currentToken.startsWith("l")) {
                    lineId = currentToken.substring(1);
                }

                if (currentToken.startsWith("c")) {
                    columnId = currentToken.substring(1);
                }

                //f id
                if (currentToken.startsWith("f")) {
                    fieldId = currentToken;
                }
                if (currentToken.startsWith("q")) {
                    fieldIdInInnerTable = currentToken.substring(1);
                }
            }

            for (Iterator i = _formSelectedListeners.iterator(); i.hasNext();) {
                final FormSelectedListener formSelectedListener = (FormSelectedListener) i.next();
                formSelectedListener.formSelected(new FormId(formType, formId, _cardLayoutManager._declaration.getTax()));
            }

            if (lineId != null) {
                _cardLayoutManager.requestFocusOnTable(new FormId(formType, formId, _cardLayoutManager._declaration.getTax()).toTreeNode(),
                        tableId, fieldId, Integer.parseInt(lineId), columnId, fieldIdInInnerTable);
            } else {
                _cardLayoutManager.requestFocus(new FormId(formType, formId, _cardLayoutManager._declaration.getTax()).toTreeNode(),
                        tableId, fieldId);
            }
        }
    }

    public void setCardLayoutManager(CardLayoutManager cardLayoutManager) {
        this._cardLayoutManager = cardLayoutManager;
    }
}
