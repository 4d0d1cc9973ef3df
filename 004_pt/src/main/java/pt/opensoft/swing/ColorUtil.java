package pt.opensoft.swing;

import java.awt.Color;

/**
 * Operações sobre cores.
 */
public class ColorUtil
{
    private ColorUtil()
    {
    }

    /**
     * Escurece a cor multiplicando cada componente pelo factor (entre 0 e 1).
     * 
     * @param color cor original
     * @param factor factor a aplicar, p.e. 0.9
     * @return nova cor, com a mesma transparência
     */
    public static Color darken(Color color, double factor)
    {
        return new Color(Math.max((int) (color.getRed() * factor), 0), Math.max((int) (color.getGreen() * factor), 0),
                Math.max((int) (color.getBlue() * factor), 0), color.getAlpha());
    }
}
