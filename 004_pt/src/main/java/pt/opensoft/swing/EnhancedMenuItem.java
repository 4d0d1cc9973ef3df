package pt.opensoft.swing;

import javax.swing.JMenuItem;

public class EnhancedMenuItem extends JMenuItem implements Refreshable {
  public EnhancedMenuItem(EnhancedAction actionMenu) {
    super(actionMenu);
    setAccelerator(actionMenu.getShortcut());
  }

  public EnhancedMenuItem(EnhancedAction actionMenu, char mnemonic) {
    super(actionMenu);
    setMnemonic(mnemonic);
    setAccelerator(actionMenu.getShortcut());
  }

  public void refreshEnabled() {
    setEnabled(getAction().isEnabled());
  }
}
