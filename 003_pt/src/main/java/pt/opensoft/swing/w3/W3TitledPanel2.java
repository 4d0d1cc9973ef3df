/*
 * Titled panel variant whose six constructors forward their arguments unchanged to the matching
 * TitledPanel2 constructors. Its only behaviour of its own is reporting the close and print
 * buttons as opaque through two overridden hooks.
 */
package pt.opensoft.swing.w3;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JToolBar;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.TitledPanel2;

public class W3TitledPanel2 extends TitledPanel2 {

  public W3TitledPanel2(Icon icon, String s, Color color) {
    super(icon, s, color);
  }

  public W3TitledPanel2(Icon icon, String s, Color color, Insets insets) {
    super(icon, s, color, insets);
  }

  /**
   * The action and toolbar arguments are passed straight through, and this class keeps no
   * reference to them.
   */
  public W3TitledPanel2(Icon icon, String s, EnhancedAction enhancedaction, Color color,
                        JToolBar jtoolbar) {
    super(icon, s, enhancedaction, color, jtoolbar);
  }

  public W3TitledPanel2(Icon icon, String s, EnhancedAction enhancedaction, EnhancedAction enhancedaction1,
                        Color color, JToolBar jtoolbar) {
    super(icon, s, enhancedaction, enhancedaction1, color, jtoolbar);
  }

  public W3TitledPanel2(Icon icon, String s, EnhancedAction enhancedaction, Color color,
                        JToolBar jtoolbar, Insets insets) {
    super(icon, s, enhancedaction, color, jtoolbar, insets);
  }

  public W3TitledPanel2(Icon icon, String s, EnhancedAction enhancedaction,
                        EnhancedAction enhancedaction1, Color color, JToolBar jtoolbar, Insets insets) {
    super(icon, s, enhancedaction, enhancedaction1, color, jtoolbar, insets);
  }

  /**
   * Returns true regardless of the panel's state, so every instance answers the same.
   */
  protected boolean isCloseButtonOpaque() {
    return true;
  }

  /**
   * Fixed at true, like the close button hook above.
   */
  protected boolean isPrintButtonOpaque() {
    return true;
  }
}
