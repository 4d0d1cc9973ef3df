/*
 * Titled panel that retitles itself whenever the tree selection changes. For form nodes it looks
 * up a designation by the form's name. A flag chooses whether the title shows the node name with
 * the designation, or the designation alone.
 */
package pt.prirotia.taxClient.v2007.common.gui;

import java.awt.Color;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import pt.prirotia.taxClient.v2007.common.data.DesignationTable;
import pt.prirotia.taxClient.v2007.common.data.FormId;
import pt.opensoft.swing.EnhancedTreeNode;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.util.SimpleLog;

/** Panel with title showing the Form name and its designation */
public class FormPanel extends TitledPanel2 implements TreeSelectionListener {
    private DesignationTable designations;
    private boolean showDesignation;

    public void valueChanged(TreeSelectionEvent e) {
        SimpleLog.log("FormPanel.valueChanged: "+e);
        TreePath path = e.getNewLeadSelectionPath();
        // The lead path is null when the selection is cleared; the title is then left unchanged.
        if (path == null)
            return;

        EnhancedTreeNode node = (EnhancedTreeNode)path.getLastPathComponent();
        if (node == null)
            return;

        // Show designation for a selected Form.
        String designation = null;
        // Only FormTreeNode selections get a designation; any other node leaves it null.
        if (node instanceof FormTreeNode) {
            FormId id = ((FormTreeNode)node).getFormId();
            designation = designations.getDesignation(id.name);
        }
        // For node "A" with designation "D": with the flag set, the title is "A - D", or just "A"
        // without a designation. With the flag clear it is "D", and with no designation the title
        // stays unchanged.
        if (designation != null && showDesignation)
            this.setTitle(node.getName() + " - " + designation);
        else if (designation == null && showDesignation)
            this.setTitle(node.getName());
        else if (designation != null && !showDesignation)
            this.setTitle(designation);
    }

    /** Creates a formPanel with specified title and designation table */
    public FormPanel(String title, DesignationTable designations) {
        // Takes the title color and the designation flag defaults from GUIParameters.
        this(title, designations, GUIParameters.TITLED_PANEL_TITLE_COLOR, GUIParameters.SHOW_PANEL_NAME);
    }

    /** Creates a formPanel with specified title, designation table, color and designation flag */
    public FormPanel(String title, DesignationTable designations, Color tabColor, boolean showDesignation) {
        super(null, title, tabColor);
        this.designations = designations;
        this.showDesignation = showDesignation;
    }
}
