package pt.opensoft.swing;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JToolBar;

import pt.opensoft.swing.plaf.KunststoffUtilities;

public class GradientToolBar extends JToolBar
{
  public GradientToolBar() {
    super();
  }

  /**
   * @param orientation
   */
  public GradientToolBar(final int orientation) {
    super(orientation);
  }

  /**
   * @param name
   */
  public GradientToolBar(final String name) {
    super(name);
  }

  /**
   * @param name
   * @param orientation
   */
  public GradientToolBar(final String name, final int orientation) {
    super(name, orientation);
  }

  /**
   * Paints a reflection gradient over the top half and a shadow gradient over the bottom half.
   */
  @Override
  public void paint(final Graphics g) {
    super.paint(g);

    Rectangle r = new Rectangle(0, 0, getWidth(), getHeight() / 2);

    KunststoffUtilities.drawGradient(g, GUIParameters.COLOR_REFLECTION, GUIParameters.COLOR_REFLECTION_FADED, r, true);

    r = new Rectangle(0, getHeight() / 2, getWidth(), getHeight() / 2);

    KunststoffUtilities.drawGradient(g, GUIParameters.COLOR_SHADOW_FADED, GUIParameters.COLOR_SHADOW, r, true);

  }

}
