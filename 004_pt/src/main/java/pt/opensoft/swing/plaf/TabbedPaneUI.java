package pt.opensoft.swing.plaf;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

import pt.opensoft.swing.GUIParameters;

/**
 * Separadores com o efeito translúcido da aplicação (reflexo na metade de
 * cima, sombra na metade de baixo, com as cores de GUIParameters).
 */
public class TabbedPaneUI extends MetalTabbedPaneUI
{
    public static ComponentUI createUI(JComponent c)
    {
        return new TabbedPaneUI();
    }

    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected)
    {
        super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
        KunststoffUtilities.drawGradient(g, GUIParameters.COLOR_REFLECTION, GUIParameters.COLOR_REFLECTION_FADED, new Rectangle(x, y, w, h / 2), true);
        KunststoffUtilities.drawGradient(g, GUIParameters.COLOR_SHADOW_FADED, GUIParameters.COLOR_SHADOW, new Rectangle(x, y + h / 2, w, h - h / 2), true);
    }
}
