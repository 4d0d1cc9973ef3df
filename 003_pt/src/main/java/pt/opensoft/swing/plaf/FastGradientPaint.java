/*
 * Paint for a two-colour gradient, horizontal or vertical, kept as packed ARGB ints; pixel filling
 * is left to FastGradientPaintContext, made fresh per createContext call.
 */
package pt.opensoft.swing.plaf;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public class FastGradientPaint implements Paint {

    int startColor;
    int endColor;
    boolean isVertical;

    public FastGradientPaint(Color c1, Color c2, boolean isVertical) {
        this.startColor = c1.getRGB();
        this.endColor = c2.getRGB();
        this.isVertical = isVertical;
    }

    public synchronized PaintContext createContext(ColorModel model, Rectangle r, Rectangle2D r2d, AffineTransform xform, RenderingHints hints) {
        return new FastGradientPaintContext(model, r, startColor, endColor, isVertical);
    }

    /**
     * Alpha is the top byte; the AND is 0xff only if both are 0xff, e.g. 0xff and 0x80 give 0x80,
     * TRANSLUCENT.
     */
    public int getTransparency() {
        int a1 = (startColor >> 24) & 0xff;
        int a2 = (endColor >> 24) & 0xff;
        return (a1 & a2) == 0xff ? OPAQUE : TRANSLUCENT;
    }
}
