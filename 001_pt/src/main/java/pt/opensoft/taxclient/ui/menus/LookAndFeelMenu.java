/*
 * Builds one radio item per installed look and feel and preselects the one in use. Choosing an
 * item installs that look and feel and redraws every open window, and any failure is reported in
 * an error dialog.
 */
package pt.opensoft.taxclient.ui.menus;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;

import pt.opensoft.swing.DialogFactory;

/**
 * Menu com os aspectos (look and feel) instalados: escolher um muda o aspecto das janelas do programa.
 */
public class LookAndFeelMenu extends JMenu {

  public LookAndFeelMenu() {
    super("Aspecto");
    // The group keeps a single item selected at a time.
    ButtonGroup group = new ButtonGroup();
    LookAndFeelInfo[] lookAndFeels = UIManager.getInstalledLookAndFeels();
    for (int i = 0; i < lookAndFeels.length; i++) {
      final String className = lookAndFeels[i].getClassName();
      JRadioButtonMenuItem item = new JRadioButtonMenuItem(lookAndFeels[i].getName());
      // Compares class names because the installed list gives names while UIManager returns the
      // current look and feel as an instance.
      item.setSelected(className.equals(UIManager.getLookAndFeel().getClass().getName()));
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            UIManager.setLookAndFeel(className);
            Window[] windows = Window.getWindows();
            // updateComponentTreeUI is applied to every window of the application, dialogs
            // included, so all of them take the new look at once.
            for (int w = 0; w < windows.length; w++) {
              SwingUtilities.updateComponentTreeUI(windows[w]);
            }
          } catch (Exception ex) {
            DialogFactory.instance().showErrorDialog("Não foi possível mudar o aspecto: " + ex.getMessage());
          }
        }
      });
      group.add(item);
      add(item);
    }
  }
}
