/*
 * Panel type that adds no members beyond those of JPanel.
 */
package pt.opensoft.taxclient.ui.menus;

import javax.swing.JPanel;

public class ClassicMenuPanel extends JPanel{
  
}
