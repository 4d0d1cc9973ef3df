/*
 * Contract for components that can supply a Flamingo ribbon.
 */
package pt.opensoft.taxclient.ui.menus;

import org.jvnet.flamingo.ribbon.JRibbon;

public interface Ribbonizable {
  public JRibbon getRibbon();
}
