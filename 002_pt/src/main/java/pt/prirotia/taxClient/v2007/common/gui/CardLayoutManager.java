/*
 * Keeps a card layout of form panels in step with a navigation tree. A tree selection shows the
 * card named after the selected node and records that name as the current form. Tree model events
 * add forms through the subclass's showForm, remove them from the forms map and the container, or
 * reload their data. Forms are kept in a map keyed by display name, and the focus and active-form
 * lookups go through it. The constructor links the help manager back to this object and hands a
 * new container to initContainer.
 */
package pt.prirotia.taxClient.v2007.common.gui;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.common.data.FormId;
import pt.opensoft.swing.EnhancedContainer;
import pt.opensoft.swing.EnhancedTreeNode;
import pt.opensoft.swing.base.ExtendedTreeModelListener;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.FormContainer;
import pt.opensoft.util.SimpleLog;


public abstract class CardLayoutManager implements TreeSelectionListener,
	ExtendedTreeModelListener, FormContainer {

  public Declaracao declaration;
  public HelpManager helpManager;
  public CardLayout cardLayout = new CardLayout();
  // display name -> form
  public Map forms;
  public String currentFormName;
  public EnhancedContainer container;

  public EnhancedContainer getContainer() {
    return container;
  }

  public abstract void initContainer(EnhancedContainer container);

  public Map tables;


  
  public void valueChanged(TreeSelectionEvent tse) {
    SimpleLog.log("CardLayoutManager.valueChanged: " + tse);
    TreePath tp = tse.getNewLeadSelectionPath();
    if (tp != null) {
      EnhancedTreeNode etn = (EnhancedTreeNode) tp.getLastPathComponent();
      cardLayout.show(container, etn.getName());
      currentFormName = etn.getName();
    }
 // The help manager is notified even when the selection was cleared and tp is null.
 helpManager.stateChanged(null);
  }

   public void treeNodesChanged(TreeModelEvent tme) {
    SimpleLog.log("CardLayoutManager.treeNodesChanged: " + tme);
  }

  public void treeNodesInserted(TreeModelEvent tme) {
    SimpleLog.log("CardLayoutManager.treeNodesInserted: " + tme);
    EnhancedTreeNode etn = (EnhancedTreeNode) tme.getTreePath().
	getLastPathComponent();
    // Every inserted child is cast to FormTreeNode, so only form nodes may be inserted under this
    // parent.
    for (int i = 0; i < tme.getChildIndices().length; i++) {
      FormTreeNode fn = (FormTreeNode) etn.getChildAt(
	  tme.getChildIndices()[i]);
      showForm(fn.getFormId());
    }
  }


  public abstract void showForm(FormId id);


  public void removeForm(FormId id) {
    // Both the map and the container key on the display name, so an id with index 2 removes the
    // entry labelled with its name plus " (2)".
    forms.remove(id.getDisplayName());
    container.removeComponent(id.getDisplayName());
  }

  public void focusFormField(String theDisplayName, String tableId, String fieldId) {
    Form f = (Form) forms.get(theDisplayName);
    if (f != null) {
      f.requestFocus(tableId, fieldId);
    } else {
      SimpleLog.log("Focusing on an unexistent form " + theDisplayName);
    }
  }


  public void focusFormFieldAt(String theDisplayName, String tableId, 
					String fieldId, 
					int rowIndex, 
					String columnId, String innerFieldId) {
    Form f = (Form) forms.get(theDisplayName);
    if (f != null) {
      f.requestFocusOnTable(tableId, fieldId, rowIndex, columnId, innerFieldId);
    } else {
      SimpleLog.log("Focusing on an unexistent form " + theDisplayName);
    }
  }


  public Form getActiveForm() {
    // Stays null until valueChanged records a selection.
    if (currentFormName == null) {
      return null;
    }
    return (Form) forms.get(currentFormName);
  }

        public Form getForm(String theType) {
                // Returns the first match in HashMap iteration order, which is unspecified. When
                // several forms share a type, any one of them may come back; getForms returns all
                // of them.
                Iterator it = forms.values().iterator();
                while (it.hasNext()) {
                        Form f = (Form) it.next();
                        if (f.getId().equals(theType)) {
                                return f;
                        }
                }
                return null;
        }

    public List getForms(String theType) {
      List result = new ArrayList();
      for (Iterator it = forms.values().iterator(); it.hasNext(); ) {
        Form f= (Form)it.next();
        if (f.getId().equals(theType)) {
          result.add(f);
        }
      }
      return result;
    }



  public void updateCrossBindings() {
    if (forms == null) {
      return;
    }
    // Only the form stored under the key "Rosto" is asked to update its cross bindings.
    Form homeForm = (Form)forms.get("Rosto");
     
    homeForm.updateCrossBindings();
 
  }

  public void treeNodesRemoved(TreeModelEvent tme) {
    SimpleLog.log("CardLayoutManager.treeNodesRemoved: " + tme);
    Object[] o = tme.getChildren();
    // A removal event may carry no child objects, in which case there is nothing to remove.
    if (o == null) {
      return;
    }
    for (int i = 0; i < o.length; i++) {
      FormTreeNode fn = (FormTreeNode) o[i];
      removeForm(fn.getFormId());
    }
  }

  public void treeStructureChanged(TreeModelEvent tme) {
    SimpleLog.log("CardLayoutManager.treeStructureChanged: " + tme);
    EnhancedTreeNode etn = (EnhancedTreeNode) tme.getTreePath().
	getLastPathComponent();
    int[] arr = tme.getChildIndices();
    // A structure-change event may carry no child indices, and then no form is shown; children
    // that are not form nodes are skipped.
    if (arr == null) {
      return;
    }
    for (int i = 0; i < arr.length; i++) {
      EnhancedTreeNode etn1 = (EnhancedTreeNode) etn.getChildAt(arr[i]);
      if (etn1 instanceof FormTreeNode) {
        FormTreeNode fn = (FormTreeNode) etn1;
        showForm(fn.getFormId());
      }
    }
  }

  public void treeStructureInit(TreeModelEvent tme) {
    SimpleLog.log("CardLayoutManager.treeStructureInit: " + tme);
    EnhancedTreeNode etn = (EnhancedTreeNode) tme.getTreePath().
	getLastPathComponent();
    int k = etn.getChildCount();
    for (int i = 0; i < k; i++) {
      TreeNode etn1 = etn.getChildAt(i);
      if (etn1 instanceof FormTreeNode) {
	FormTreeNode fn = (FormTreeNode) etn1;
        // Each form's id is compared to the node's form type name, so every open form of that type
        // reloads its data.
        List l = getForms(fn.getFormId().name);
        Iterator it = l.iterator();
        while (it.hasNext()) {
          Form f = (Form)it.next();
          f.updateData();
        }
      }
    }
  }


  public CardLayoutManager(Declaracao decl, HelpManager hm, 
      Map theTDMap) {
    super();
    this.declaration = decl;
    this.helpManager = hm;
    forms = new HashMap();
    this.tables = theTDMap;
    helpManager.setLayoutManager(this);
        EnhancedContainer ec = new EnhancedContainer();
    // initContainer runs inside this constructor, before subclass field initialisers have run, and
    // this constructor never assigns the container field itself.
    initContainer(ec);
  }

}
