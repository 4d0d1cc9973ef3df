package pt.prirotia.taxClient.v2008.common.gui;

import javax.swing.JMenu;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.util.ListMap;

public class DeclaracaoMenu extends JMenu {
  public DeclaracaoMenu(ListMap operacoesFactory) {
    super("Declaracao");
    setMnemonic('d');

    EnhancedAction actionValidar = (EnhancedAction) operacoesFactory.get("Validar");
    EnhancedAction actionSimular = (EnhancedAction) operacoesFactory.get("Simular");
    EnhancedAction actionImprimir = (EnhancedAction) operacoesFactory.get("Imprimir");

    add(new EnhancedMenuItem(actionValidar));

    add(new EnhancedMenuItem(actionSimular));
    add(new EnhancedMenuItem(actionImprimir));

  }
}
