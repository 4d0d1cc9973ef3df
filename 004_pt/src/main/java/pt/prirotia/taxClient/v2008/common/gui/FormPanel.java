/*
 * A titled panel that listens to tree selection and retitles itself after the selected node. For a
 * FormTreeNode it looks up a designation in the DesignationTable by the form id's type. It then
 * combines that designation with the node name according to the showFormName flag. The shorter
 * constructors fill in the title colour and the flag from the GUIParameters defaults and delegate
 * to the four-argument one.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import java.awt.Color;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import pt.prirotia.taxClient.v2008.common.data.DesignationTable;
import pt.opensoft.swing.EnhancedTreeNode;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.util.SimpleLog;

public class FormPanel extends TitledPanel2 implements TreeSelectionListener
{
    private DesignationTable _designation;
    private boolean _showFormName;

    public FormPanel(String title, DesignationTable designation)
    {
    	this(title, designation, GUIParameters.TITLED_PANEL_TITLE_COLOR, GUIParameters.SHOW_PANEL_NAME);
    }

    public FormPanel(String title, DesignationTable designation, boolean showFormName)
    {
    	this(title, designation, GUIParameters.TITLED_PANEL_TITLE_COLOR, showFormName);
    }

    public FormPanel(String title, DesignationTable designation, Color color)
    {
    	this(title, designation, color, GUIParameters.SHOW_PANEL_NAME);
    }

    public FormPanel(String title, DesignationTable designation, Color color, boolean showFormName)
    {
    	super(null, title, color);
        _designation = designation;
        _showFormName = showFormName;
    }

    public void valueChanged(TreeSelectionEvent e)
    {
        SimpleLog.log("FormPanel.valueChanged: " + e);
        TreePath selectedTreePath = e.getNewLeadSelectionPath();
        // A null lead path occurs when the selection is cleared; the method returns early and
        // keeps the current title.
        if(selectedTreePath == null){
            return;
        }
        EnhancedTreeNode selectedNode = (EnhancedTreeNode) selectedTreePath.getLastPathComponent();
        if (selectedNode == null) {
            return;
        }
        // The designation stays null for any node that is not a FormTreeNode, so such nodes can
        // only contribute their name.
        String designation = null;
        if (selectedNode instanceof FormTreeNode) {
            designation = _designation.getDesignation(((FormTreeNode) selectedNode).getFormId().type);
        }
        // For example, with node "Anexo A" and designation "X", the title is "Anexo A - X" when
        // the flag is on and "X" when it is off. With no designation and the flag off, the title
        // is left unchanged.
        if(designation != null && _showFormName)
        {
        	setTitle(selectedNode.getName() + " - " + designation);        	
        }
        else if(designation == null && _showFormName)
        {
        	setTitle(selectedNode.getName());
        }
        else if(designation != null && !_showFormName)
        {
        	setTitle(designation);        	
        }
        
    }
}
