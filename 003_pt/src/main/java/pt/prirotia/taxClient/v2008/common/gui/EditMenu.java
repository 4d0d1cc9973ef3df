package pt.prirotia.taxClient.v2008.common.gui;

import javax.swing.JMenu;

import pt.prirotia.taxClient.v2007.common.gui.actions.CopyAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.CutAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.PasteAction;
import pt.opensoft.swing.EnhancedMenuItem;

public class EditMenu extends JMenu {
  public EditMenu() {
    super("Editar");
    setMnemonic('e');

    add(new EnhancedMenuItem(new CutAction()));
    add(new EnhancedMenuItem(new CopyAction()));
    add(new EnhancedMenuItem(new PasteAction()));
  }
}
