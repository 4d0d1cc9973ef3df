/*
 * Titled panel that follows a tree's selection and retitles itself for the selected node. Its
 * constructors fill in the title color and name-display flag from GUI parameters when they are not
 * given. valueChanged looks up a designation by form type for form nodes, then builds the title
 * from the node name, that designation, or both, depending on the flag.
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

public class FormPanel extends TitledPanel2
	implements TreeSelectionListener
{

	private DesignationTable _designation;
	private boolean _showFormName;
	
	public FormPanel(String initialText, DesignationTable designation)
	{
		this(initialText,designation,GUIParameters.TITLED_PANEL_TITLE_COLOR, GUIParameters.SHOW_PANEL_NAME);
	}

	public FormPanel(String initialText, DesignationTable designation,boolean showFormName)
	{
		this(initialText, designation, GUIParameters.TITLED_PANEL_TITLE_COLOR,showFormName);
	}
	
	public FormPanel(String initialText, DesignationTable designation, Color titleColor)
	{
		this(initialText,designation,titleColor,GUIParameters.SHOW_PANEL_NAME);
	}
	
	public FormPanel(String initialText, DesignationTable designation, Color titleColor,boolean showFormName)
	{
		super(null, initialText, titleColor);
		this._designation = designation;
		_showFormName = showFormName; 
	}

	public void valueChanged(TreeSelectionEvent evt)
	{
		SimpleLog.log((new StringBuffer("FormPanel.valueChanged: ")).append(evt).toString());
		TreePath path = evt.getNewLeadSelectionPath();
		if(path == null)
			return;
		EnhancedTreeNode node = (EnhancedTreeNode)path.getLastPathComponent();
		if(node == null)
			return;
		String designation = null;
		// Only FormTreeNode carries a form id, so any other node gets no designation.
		if(node instanceof FormTreeNode)
			designation = _designation.getDesignation(((FormTreeNode)node).getFormId().type);
		
		
		// For a designation "X" on node "Y", the flag true gives "Y - X" and false gives "X"; with
		// no designation and the flag false, the title stays as it was.
		if(designation != null && _showFormName)
			super.setTitle((new StringBuffer(String.valueOf(node.getName()))).append(" - ").append(designation).toString());
		else if(designation== null && _showFormName)
			super.setTitle(node.getName());
		else if(designation!= null && !_showFormName)
			super.setTitle(designation);
	}
	
}
