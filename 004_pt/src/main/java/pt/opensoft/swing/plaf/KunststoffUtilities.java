package pt.opensoft.swing.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

/**
 * Utilitários do efeito "Kunststoff": gradientes translúcidos pintados sobre
 * os componentes (reflexo em cima, sombra em baixo).
 */
public class KunststoffUtilities
{
    private KunststoffUtilities()
    {
    }

    /**
     * @return a mesma cor com a transparência dada (0 = transparente, 255 = opaca)
     */
    public static Color getTranslucentColor(Color color, int alpha)
    {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    /**
     * Pinta o rectângulo com um gradiente de color1 para color2.
     * 
     * @param isVertical true se as cores variam de cima para baixo, false se da esquerda para a direita
     */
    public static void drawGradient(Graphics g, Color color1, Color color2, Rectangle rect, boolean isVertical)
    {
        if (color1 == null || color2 == null || rect.width <= 0 || rect.height <= 0) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        Paint oldPaint = g2.getPaint();
        g2.setPaint(new FastGradientPaint(color1, color2, isVertical));
        g2.fill(rect);
        g2.setPaint(oldPaint);
    }
}
