/*
 * Toolbar variant that passes fixed options to the EnhancedToolBar constructor and overrides two
 * hooks, returning false from showIcon and 0 as the horizontal text position for any argument.
 */
package pt.opensoft.swing.w3;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedToolBar;
import pt.opensoft.util.ListMap;

public class W3EnhancedToolBar extends EnhancedToolBar {

  public W3EnhancedToolBar(ListMap listmap, EnhancedAction[] aaction, int i) {
    this(listmap, aaction, 0, i);
  }

  public W3EnhancedToolBar(ListMap listmap, EnhancedAction[] aaction, int i, int k) {
    super(listmap, aaction, i, k, false, null, true);
  }

  protected boolean showIcon() {
    return false;
  }

  protected int getHorizontalTextPosition(int i) {
    return 0;
  }
}
