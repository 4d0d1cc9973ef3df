/*
 * Paints a linear gradient between two packed ARGB colours. Each pixel's offset from the paint
 * bounds along the chosen axis is mapped onto the span between the two colours. Every channel,
 * alpha included, is blended separately.
 */
package pt.opensoft.swing.plaf;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Contexto de pintura de {@link FastGradientPaint}: gradiente linear entre duas
 * cores ARGB ao longo da altura (vertical) ou da largura do rectângulo.
 */
class FastGradientPaintContext implements PaintContext
{
    /**
     * 32-bit packed pixels with alpha in the top byte, matching the int layout of the start and
     * end colours.
     */
    private static final ColorModel ARGB = new DirectColorModel(32, 0x00ff0000, 0x0000ff00, 0x000000ff, 0xff000000);

    private Rectangle _bounds;
    private int _startColor;
    private int _endColor;
    private boolean _isVertical;

    public FastGradientPaintContext(ColorModel model, Rectangle bounds, int startColor, int endColor, boolean isVertical)
    {
        _bounds = bounds;
        _startColor = startColor;
        _endColor = endColor;
        _isVertical = isVertical;
    }

    public void dispose()
    {
    }

    public ColorModel getColorModel()
    {
        return ARGB;
    }

    public Raster getRaster(int x, int y, int w, int h)
    {
        WritableRaster raster = ARGB.createCompatibleWritableRaster(w, h);
        int[] pixels = new int[w * h];
        // The gradient spans the whole paint bounds, not just the requested tile, so tiles of one
        // fill join without seams.
        int length = _isVertical ? _bounds.height : _bounds.width;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                // Position is relative to the bounds origin; a vertical gradient depends only on
                // the row and a horizontal one only on the column.
                int pos = _isVertical ? y + j - _bounds.y : x + i - _bounds.x;
                pixels[j * w + i] = interpolate(pos, length);
            }
        }
        raster.setDataElements(0, 0, w, h, pixels);
        return raster;
    }

    private int interpolate(int pos, int length)
    {
        // Positions at or before the start, and bounds one pixel long or less, take the start
        // colour. This also keeps the division below from dividing by zero.
        if (length <= 1 || pos <= 0) {
            return _startColor;
        }
        if (pos >= length - 1) {
            return _endColor;
        }
        int result = 0;
        // Each of the four bytes is blended on its own, with shift 24 being alpha. For example,
        // with length 11 and pos 5, a channel going from 0 to 200 gives 0 + 200 * 5 / 10 = 100.
        for (int shift = 0; shift < 32; shift += 8) {
            int c1 = (_startColor >>> shift) & 0xff;
            int c2 = (_endColor >>> shift) & 0xff;
            int c = c1 + (c2 - c1) * pos / (length - 1);
            // Masking with 0xff keeps a channel inside its own byte.
            result |= (c & 0xff) << shift;
        }
        return result;
    }
}
