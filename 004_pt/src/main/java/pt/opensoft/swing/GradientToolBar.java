/*
 * Paints a Swing toolbar with a translucent two-band overlay. After the normal toolbar painting,
 * the top half gets a reflection-colour gradient and the bottom half a shadow-colour gradient. The
 * colours come from GUIParameters, and KunststoffUtilities draws them.
 */
package pt.opensoft.swing;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JToolBar;

import pt.opensoft.swing.plaf.KunststoffUtilities;

/**
 * Toolbar com o efeito da camada translucida
 */
public class GradientToolBar extends JToolBar
{

    public GradientToolBar()
    {
        super();
    }

    public GradientToolBar(int orientation)
    {
        super(orientation);
    }

    public GradientToolBar(String name)
    {
        super(name);
    }

    public GradientToolBar(String name, int orientation)
    {
        super(name, orientation);
    }

    /**
     * @see javax.swing.JToolBar#paint(java.awt.Graphics)
     */
    public void paint(Graphics g)
    {
        super.paint(g);
        // The overlay is drawn after super.paint, so it lies over the children as well as the
        // background. The half height uses integer division: with a height of 31, each band is 15
        // pixels tall and the second starts at y=15, so the last pixel row stays uncovered.
        Rectangle rect = new Rectangle(0, 0, getWidth(), getHeight() / 2);
        KunststoffUtilities.drawGradient(g, GUIParameters.COLOR_REFLECTION, GUIParameters.COLOR_REFLECTION_FADED, rect, true);
        Rectangle rect2 = new Rectangle(0, getHeight() / 2, getWidth(), getHeight() / 2);
        // The colour order is the reverse of the top band: faded shadow first, then full shadow.
        KunststoffUtilities.drawGradient(g, GUIParameters.COLOR_SHADOW_FADED, GUIParameters.COLOR_SHADOW, rect2, true);
    }
}
