/*
 * File menu, titled "Ficheiro" with mnemonic f, that fetches seven actions by name from the shared
 * action manager and lists them in groups split by separators. New, open, save and save-as are
 * added without checks. Proxy setup, print and exit are added only when their lookup returned an
 * action, and proxy setup and exit are also left out when the session runs as an applet.
 */
package pt.opensoft.taxclient.ui.menus;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.taxclient.actions.ActionsTaxClientManager;
import pt.opensoft.taxclient.util.Session;

public class FileMenu extends JMenu{

  protected EnhancedAction newFileAction;
  protected EnhancedAction openFileAction;
  protected EnhancedAction saveFileAction;
  protected EnhancedAction saveFileAsAction;
  protected EnhancedAction configuraProxyAction;
  protected EnhancedAction imprimirAction;
  protected EnhancedAction exitAction;
  
  public FileMenu() {
    super("Ficheiro");
    setMnemonic('f');
    newFileAction = ActionsTaxClientManager.getAction("Novo");
    openFileAction = ActionsTaxClientManager.getAction("Abrir");
    saveFileAction = ActionsTaxClientManager.getAction("Gravar");
    saveFileAsAction = ActionsTaxClientManager.getAction("GravarComo");
    configuraProxyAction = ActionsTaxClientManager.getAction("ConfigurarProxy");
    imprimirAction = ActionsTaxClientManager.getAction("Imprimir");
    exitAction = ActionsTaxClientManager.getAction("Sair");
    addActionsToMenu();
  }
  
  protected void addActionsToMenu() {
    add(new EnhancedMenuItem(newFileAction, 'n'));
    add(new JSeparator());
    add(new EnhancedMenuItem(openFileAction, 'a'));
    add(new JSeparator());
    add(new EnhancedMenuItem(saveFileAction, 'g'));
    add(new EnhancedMenuItem(saveFileAsAction));
    // Each optional group adds its separator inside its own check, so a skipped action leaves no
    // stray separator behind.
    if (configuraProxyAction != null && !Session.isApplet()){
      add(new JSeparator());
      add(new EnhancedMenuItem(configuraProxyAction));
    }
    if (imprimirAction != null){
      add(new JSeparator());
      add(new EnhancedMenuItem(imprimirAction));
    }
    if (exitAction != null && !Session.isApplet()){
      add(new JSeparator());
      JMenuItem itemSair = new EnhancedMenuItem(exitAction, 's');
      add(itemSair);
    }
  }

}
