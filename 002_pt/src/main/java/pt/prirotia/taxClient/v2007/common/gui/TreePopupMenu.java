/*
 * Builds a tree context menu with a Novo Anexo submenu holding one item per supplied action, then
 * a separator and a delete item driven by a DeleteCurrentNode action. The menu listens to its own
 * submenu, and each time the submenu opens it asks every item to recompute whether it is enabled.
 */
package pt.prirotia.taxClient.v2007.common.gui;

import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import pt.prirotia.taxClient.v2007.common.gui.actions.DeleteCurrentNode;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.util.ListMap;

public class TreePopupMenu extends JPopupMenu implements MenuListener
{
    private JMenu newAttachmentMenu = new JMenu("Novo Anexo... ");
    public DeleteCurrentNode deleteAction;

    public void menuSelected(MenuEvent e)
    {
        // The cast holds because the constructor adds only EnhancedMenuItem entries to this
        // submenu.
        int itemCount = newAttachmentMenu.getItemCount();
        for (int i = 0; i < itemCount; i++)
        {
            ((EnhancedMenuItem)newAttachmentMenu.getItem(i)).refreshEnabled();
        }
    }

    public void menuDeselected(MenuEvent e)
    {
    }

    public void menuCanceled(MenuEvent e)
    {
    }

    public void setNewMenuEnabled(boolean b)
    {
        newAttachmentMenu.setEnabled(b);
    }

    public void setDeleteEnabled(boolean b)
    {
        // Enabling the action also enables the menu item Swing created from it when it was added
        // to the menu.
        deleteAction.setEnabled(b);
    }

    public TreePopupMenu(ListMap newAttachmentActionList, DeleteCurrentNode deleteAction)
    {
        super();
        newAttachmentMenu.setIcon(IconFactory.getIconBig(GUIParameters.ICON_NOVO_ANEXO));
        newAttachmentMenu.addMenuListener(this);
        add(newAttachmentMenu);
        // Items appear in the order the ListMap yields its elements, and each element must be an
        // EnhancedAction.
        for (Iterator i = newAttachmentActionList.elements().iterator(); i.hasNext();)
        {
            EnhancedAction action = (EnhancedAction) i.next();
            final EnhancedMenuItem menuItem = new EnhancedMenuItem(action);
            newAttachmentMenu.add(menuItem);
        }

        add(new JSeparator());
        this.deleteAction = deleteAction;
        add(this.deleteAction);
    }

}
