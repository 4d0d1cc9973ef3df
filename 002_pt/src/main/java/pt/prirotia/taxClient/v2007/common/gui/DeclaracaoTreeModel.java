/*
 * Keeps a Swing tree model in step with a declaration's forms. Adding a value for a new form
 * inserts a node under the root at that form's place among the sorted ids. Removing a form deletes
 * its node, and clearing empties the root. The data change in the superclass happens at once on
 * the caller's thread, while each tree change is queued on the event dispatch thread with
 * invokeLater. Change tracking compares a hash over all form values with a hash saved at
 * construction or at the last notifyIfChanged, which is when change listeners are called.
 */
package pt.prirotia.taxClient.v2007.common.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.common.data.FormId;
import pt.opensoft.swing.EnhancedTreeNode;
import pt.opensoft.swing.base.ExtendedDefaultTreeModel;
import pt.opensoft.util.SimpleLog;

/**
 * Declaration that keeps a tree model of its forms.
 * <p>Every form added to or removed from the declaration is mirrored
 * as a node of the tree model.
 */
public class DeclaracaoTreeModel extends Declaracao {
    public static DeclaracaoTreeModel sharedInstance;

    public int savedHash;

    /** Constructs a declaration for the specified taxType and inits the tree model */
    public DeclaracaoTreeModel(String name, String year, String taxType) {
        super(name, year, taxType);
        // Taking the hash here makes a newly built declaration count as unchanged until a form
        // value changes.
        this.savedHash = hashCode();
    }

    /**
     * The root node holds the declaration name, and every form node is a direct child of it.
     */
    public ExtendedDefaultTreeModel treeModel = new ExtendedDefaultTreeModel(new EnhancedTreeNode(name));
    public List changeListeners;
    public List formSelectedListeners;

    /** Gets the tree model for the declaration */
    public DefaultTreeModel getTreeModel() {
        return treeModel;
    }

    public void setName(String name) {
        super.setName(name);

        final EnhancedTreeNode root = (EnhancedTreeNode)this.treeModel.getRoot();
        root.setName(name);

        // Only the reload is deferred to the event thread; the root is renamed right away.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                treeModel.reload(root);
            }
        });
    }

    public void setFile(File file) {
        super.setFile(file);
        updateRootLabel();
    }

    public void setValue(final FormId formId, Object data) {
        // Only a form that had no value gets a node; replacing an existing value leaves the tree
        // as it is.
        boolean existed = this.getValue(formId) != null;
        super.setValue(formId, data);
        if (existed)
            return;
        final FormId formIdF = formId;

        // ensure consistency in tree
        final FormTreeNode node = new FormTreeNode(formIdF);
        final EnhancedTreeNode parentNode = (EnhancedTreeNode)this.treeModel.getRoot();

        // The ids are read after the superclass has stored the value, so the new id is part of the
        // set the insert index is counted against.
        final SortedSet ids = this.sortedIds();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int addFormIdx = 0;
                // The index counts the ids sorted before the new one: with sorted ids A, B, C, D
                // and new form C, the loop stops at C with index 2.
                for (Iterator i = ids.iterator(); i.hasNext(); addFormIdx++) {
                    FormId id = (FormId)i.next();
                    if (id.equals(formIdF))
                        break;
                }
                // An index above the child count means the tree lags behind the data, so it throws
                // with both numbers rather than calling insertNodeInto.
                if (addFormIdx > parentNode.getChildCount())
                    throw new RuntimeException("Tree is not synchronized with data: addFormIdx=" + addFormIdx + " > childCount=" + parentNode.getChildCount());

                SimpleLog.log("DeclaracaoTreeModel.addForm: " + node);
                treeModel.insertNodeInto(node, parentNode, addFormIdx);
                treeModel.reload(parentNode);
                
            }
        });
    }

    public void removeValue(final FormId formId) {
        if (this.getValue(formId) == null)
            return;

        // The form named "Rosto" is never removed, from the data or from the tree.
        if("Rosto".equals(formId.name))
            return;

        super.removeValue(formId);

        SimpleLog.log("DeclaracaoTreeModel.removeForm: " + formId);

        // Nodes are matched by name, so this relies on each form node being named with its form's
        // display name.
        final EnhancedTreeNode node = findFormNode(formId.getDisplayName());

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                treeModel.removeNodeFromParent(node);
                treeModel.reload();
            }
        });
    }

    private final EnhancedTreeNode findFormNode(String title) {
        EnhancedTreeNode node = null;
        // Only direct children of the root are searched, and the first name match wins.
        for (Enumeration e = ((TreeNode)treeModel.getRoot()).children(); e.hasMoreElements();) {
            node = (EnhancedTreeNode)e.nextElement();
            if (node.getName().equals(title))
                return node;
        }
        return null;
    }

    ////////////
    // Change tracking
    ////////////
    public boolean isChanged() {
        return this.hashCode() != savedHash;
    }

    /**
     * Values are combined in the iteration order of getForms() as h = 29 * h + valueHash: hashes 1
     * then 2 give 29 * 1 + 2 = 31, while 2 then 1 give 59.
     */
    public int hashCode() {
        int h = 0;
        for (Iterator i = this.getForms().values().iterator(); i.hasNext();)
            h = 29 * h + i.next().hashCode();
        return h;
    }

    public void notifyIfChanged() {
        int hash = this.hashCode();
        if (savedHash == hash)
            return;

        // The saved hash is updated before listeners run, so a listener that calls notifyIfChanged
        // again sees no change.
        savedHash = hash;
        if (changeListeners != null) {
            for (Object changeListener : changeListeners) {
                DeclaracaoChangedListener dcl = (DeclaracaoChangedListener) changeListener;
                dcl.onDeclarationChanged();
            }
        }
    }

    ////////////
    // Clearance
    ////////////
    public void clear() {
        super.clear();

        final EnhancedTreeNode root = (EnhancedTreeNode)this.treeModel.getRoot();
        if (root.getChildCount() > 0)
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Children are removed from last to first so the indices of those not yet
                    // removed stay valid.
                    for (int i = root.getChildCount() - 1; i >= 0; i--)
                        treeModel.removeNodeFromParent((MutableTreeNode)root.getChildAt(i));
                }
            });
    }

    ////////////
    // Listeners
    ////////////
    public void addChangeListener(DeclaracaoChangedListener listener) {
        if (changeListeners == null)
            changeListeners = new ArrayList();
        changeListeners.add(listener);
    }

    ////////////
    // Reload the tree
    ////////////

    /** Updates the root node label */
    private final void updateRootLabel() {
        EnhancedTreeNode root = (EnhancedTreeNode)this.treeModel.getRoot();
        if (root == null)
            return;

        // The tooltip is set only when both a file and a date are known; otherwise any earlier
        // tooltip stays.
        if (this.file == null)
            return;

        if (this.date == null)
            return;

        String fileLabel = "<html><b>Ficheiro:</b> " + this.file.getAbsolutePath()
        + "<br><b>Última modificação:</b> " + this.date.format("yyyy-MM-dd") + "</html>";
        root.setTooltip(fileLabel);
    }

    public void addFormSelectedListener(FormSelectedListener listener) {
        if (formSelectedListeners == null)
            formSelectedListeners = new ArrayList();
        formSelectedListeners.add(listener);
    }

    /** Refresh tree */
    public void refreshTree() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The rebuild runs on the event thread, like every other change to this model.
                treeModel.initTree();
            }
        });
    }


    /**
     * A Runnable that reports to its listener a FormId built from formId's name and taxType with
     * formCode in between; listener and formId must be set before run, or run throws a
     * NullPointerException.
     */
    public static final class SelectForm implements Runnable {

        public FormId formId;

        public String formCode;
        public FormSelectedListener listener;
        
        public final void run() {
            this.listener.formSelected(new FormId(formId.name, formCode, formId.taxType));
        }
    }


}
