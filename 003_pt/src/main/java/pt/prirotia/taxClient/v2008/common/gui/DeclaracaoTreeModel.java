package pt.prirotia.taxClient.v2008.common.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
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
  protected ExtendedDefaultTreeModel _treeModel = new ExtendedDefaultTreeModel(new EnhancedTreeNode(
      _id));
  protected List _listeners;
  protected List _formSelectedListeners;
  protected CardLayoutManager _cardLayoutManager;

  public DeclaracaoTreeModel(String name, String year, String tax) {
    super(name, year, tax);

    _lastHashCode = hashCode();
  }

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

  public void setLastModificationDate(DateTime lastModificationDate) {
    super.setLastModificationDate(lastModificationDate);
    updateRootTooltip();
  }

  public void setFile(File file) {
    super.setFile(file);
    updateRootTooltip();
  }

  public void addForm(FormId formIdOrigin, Object data) {
    boolean existed = getForm(formIdOrigin) != null;
    super.addForm(formIdOrigin, data);
    if (existed)
      return;

    final FormId idFinal = formIdOrigin;
    final FormTreeNode formRoot = new FormTreeNode(idFinal);

    final EnhancedTreeNode root = (EnhancedTreeNode) _treeModel.getRoot();
    final SortedSet sortedFormIds = getSortedFormIds();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        int addFormIdx = 0;
        Iterator it = sortedFormIds.iterator();
        while (it.hasNext() && !((FormId) it.next()).equals(idFinal))
          addFormIdx++;

        if (addFormIdx > root.getChildCount()) {
          throw new RuntimeException("Tree is not synchronized with data: addFormIdx=" + addFormIdx
              + " > childCount=" + root.getChildCount());
        }

        SimpleLog.log("DeclaracaoTreeModel.addForm: " + formRoot);

        _treeModel.insertNodeInto(formRoot, root, addFormIdx);
        _treeModel.reload(root);
      }
    });
  }

  public void removeForm(FormId formId) {
    if (getForm(formId) == null) {
      return;
    }

    if ("Rosto".equals(formId.type)) {
      return;
    }

    super.removeForm(formId);
    SimpleLog.log("DeclaracaoTreeModel.removeForm: " + formId);

    final EnhancedTreeNode node = getTreeNode(formId.toTreeNode());

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        _treeModel.removeNodeFromParent(node);
        _treeModel.reload();
      }
    });

  }

  public void renameForm(final FormId oldFormId, final String newName) {
    SimpleLog.log("DeclaracaoTreeModel.renameForm: " + oldFormId);
    super.renameForm(oldFormId, newName);

    for (final Iterator i = _formSelectedListeners.iterator(); i.hasNext();) {
      final FormSelectedListener formSelectedListener = (FormSelectedListener) i.next();
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          formSelectedListener.formSelected(new FormId(oldFormId.type, newName, oldFormId.tax));
        }
      });
    }
  }

  private EnhancedTreeNode getTreeNode(String treeNodeName) {
    Enumeration nodes = ((TreeNode) _treeModel.getRoot()).children();
    while (nodes.hasMoreElements()) {
      EnhancedTreeNode node = (EnhancedTreeNode) nodes.nextElement();

      if (node.getName().equals(treeNodeName)) {
        return node;
      }
    }

    return null;
  }

  public boolean isDirty() {
    return hashCode() != _lastHashCode;
  }

  public int hashCode() {
    int result = 0;
    for (Iterator forms_it = getForms().values().iterator(); forms_it.hasNext();) {
      Object form = forms_it.next();
      result = 29 * result + form.hashCode();
    }
    return result;
  }

  public void resetDirty() {
    int hashCode = hashCode();

    if (_lastHashCode != hashCode) {
      _lastHashCode = hashCode;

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

  public void addDeclaracaoChangedListener(DeclaracaoChangedListener listener) {
    if (_listeners == null) {
      _listeners = new ArrayList();
    }

    _listeners.add(listener);
  }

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

    root.setTooltip(new StringBuffer().append("<html>").append("<b>Ficheiro:</b> ").append(
        _file.getAbsolutePath()).append("<br>").append("<b>Última modificação:</b> ").append(
        _lastModificationDate.format("yyyy-MM-dd")).append("</html>").toString());
  }

  public void addFormSelectedListener(FormSelectedListener formSelectedListener) {
    if (_formSelectedListeners == null) {
      _formSelectedListeners = new ArrayList();
    }

    _formSelectedListeners.add(formSelectedListener);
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

  public void addFocusOnField(String fieldPath) {
    if (_cardLayoutManager == null) {
      return;
    }

    /*
     * Primeiro elemento: tipo do formulário. Restantes, por prefixo: i = índice da instância
     * (por omissão "#"), t = tabela, l = linha, c = índices, f = campo, q = quadro.
     */

    String instanceIndex = "#";
    String table = null;
    String row = null;
    String field = null;
    String indexes = null;
    String qualifier = null;

    StringTokenizer st = new StringTokenizer(fieldPath, ".");
    String formType = st.nextToken();
    while (st.hasMoreTokens()) {
      String token = st.nextToken();

      if (token.startsWith("i")) {
        instanceIndex = token.substring(1);
      }
      if (token.startsWith("t")) {
        table = token.substring(1);
      }
      if (token.startsWith("l")) {
        row = token.substring(1);
      }
      if (token.startsWith("c")) {
        indexes = token.substring(1);
      }
      if (token.startsWith("f")) {
        field = token;
      }
      if (token.startsWith("q")) {
        qualifier = token.substring(1);
      }

    }

    for (Iterator i = _formSelectedListeners.iterator(); i.hasNext();) {
      FormSelectedListener fsl = (FormSelectedListener) i.next();

      fsl.formSelected(new FormId(formType, instanceIndex, _cardLayoutManager._declaration.getTax()));
    }

    if (row != null) {
      _cardLayoutManager.requestFocusOnTable(new FormId(formType, instanceIndex,
          _cardLayoutManager._declaration.getTax()).toTreeNode(), table, field,
          Integer.parseInt(row), indexes, qualifier);
    }
    else {
      _cardLayoutManager.requestFocus(new FormId(formType, instanceIndex,
          _cardLayoutManager._declaration.getTax()).toTreeNode(), table, field);
    }
  }

  public void setCardLayoutManager(CardLayoutManager cardLayoutManager) {
    this._cardLayoutManager = cardLayoutManager;
  }
}
