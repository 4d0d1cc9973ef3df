package pt.opensoft.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Ícone transparente de 16x16, que apenas ocupa o lugar de um ícone (p.e. para
 * alinhar os itens de menu).
 */
public class BlankIcon implements Icon
{
    private static final int SIZE = 16;

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // transparente: nada a pintar
    }

    public int getIconWidth()
    {
        return SIZE;
    }

    public int getIconHeight()
    {
        return SIZE;
    }
}
