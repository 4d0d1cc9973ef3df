/*
 * Look-and-feel colour resource built from red, green, blue and alpha, each from 0 to 255.
 */
package pt.opensoft.swing.plaf;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

/**
 * ColorUIResource com transparência (canal alfa).
 */
public class ColorUIResource2 extends ColorUIResource
{
    public ColorUIResource2(int r, int g, int b, int a)
    {
        super(new Color(r, g, b, a));
    }
}
