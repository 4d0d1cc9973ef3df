/*
 * Static helpers for the look and feel that paint several border styles, read integer settings
 * from UIManager and load image resources. Every border is drawn in colors taken from
 * W3LookAndFeel at call time. Each int-based drawing method except drawActiveButtonBorder moves
 * the Graphics origin to (x, y), draws in local coordinates and then moves the origin back. The
 * pressed, dark and default variants first paint a flush border and then draw extra lines over it.
 * loadRes reads the resource bytes through readStream and turns them into an icon.
 */
package pt.opensoft.swing.plaf.w3;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import pt.opensoft.logging.Logger;

class W3Utils {

  static void drawFlush3DBorder(Graphics g, Rectangle r) {
    drawFlush3DBorder(g, r.x, r.y, r.width, r.height);
  }

  /**
   * Draws a dark rectangle over pixels 0..w-2 and a highlight rectangle shifted one pixel down and
   * right, which gives an etched edge. For w=10 and h=6 these span (0,0)-(8,4) and (1,1)-(9,5).
   * The two short diagonals in control color then soften the bottom-left and top-right corners,
   * where the two rectangles cross.
   */
  static void drawFlush3DBorder(Graphics g, int x, int y, int w, int h) {
    g.translate(x, y);
    g.setColor(W3LookAndFeel.getControlDarkShadow());
    g.drawRect(0, 0, w - 2, h - 2);
    g.setColor(W3LookAndFeel.getControlHighlight());
    g.drawRect(1, 1, w - 2, h - 2);
    g.setColor(W3LookAndFeel.getControl());
    g.drawLine(0, h - 1, 1, h - 2);
    g.drawLine(w - 1, 0, w - 2, 1);
    g.translate(-x, -y);
  }

  static void drawOvalFlushBorder(Graphics g, Rectangle r) {
    drawOvalFlushBorder(g, r.x, r.y, r.width, r.height);
  }

  /**
   * Uses drawRoundRect with 11-pixel corner arcs at the full w and h, not the w - 2 used by the
   * flush border.
   */
  static void drawOvalFlushBorder(Graphics g, int x, int y, int w, int h) {
    g.translate(x, y);
    g.setColor(W3LookAndFeel.getControlDarkShadow());
    g.drawRoundRect(0, 0, w, h, 11, 11);
    g.translate(-x, -y);
  }
  static void drawPressed3DBorder(Graphics g, Rectangle r) {
    drawPressed3DBorder(g, r.x, r.y, r.width, r.height);
  }

  /**
   * A single shadow rectangle that covers exactly w by h pixels.
   */
  static void drawDisabledBorder(Graphics g, int x, int y, int w, int h) {
    g.translate(x, y);
    g.setColor(W3LookAndFeel.getControlShadow());
    g.drawRect(0, 0, w - 1, h - 1);
    g.translate(-x, -y);
  }

  /**
   * The inner call passes 0,0 because the origin is already translated. Shadow lines on the inner
   * top and left edges then cover the highlight there.
   */
  static void drawPressed3DBorder(Graphics g, int x, int y, int w, int h) {
    g.translate(x, y);
    drawFlush3DBorder(g, 0, 0, w, h);
    g.setColor(W3LookAndFeel.getControlShadow());
    g.drawLine(1, 1, 1, h - 2);
    g.drawLine(1, 1, w - 2, 1);
    g.translate(-x, -y);
  }

  static void drawDark3DBorder(Graphics g, Rectangle r) {
    drawDark3DBorder(g, r.x, r.y, r.width, r.height);
  }

  /**
   * Covers the inner top and left highlight with control color and puts single shadow pixels at
   * the inner bottom-left and top-right corners.
   */
  static void drawDark3DBorder(Graphics g, int x, int y, int w, int h) {
    g.translate(x, y);
    drawFlush3DBorder(g, 0, 0, w, h);
    g.setColor(W3LookAndFeel.getControl());
    g.drawLine(1, 1, 1, h - 2);
    g.drawLine(1, 1, w - 2, 1);
    g.setColor(W3LookAndFeel.getControlShadow());
    g.drawLine(1, h - 2, 1, h - 2);
    g.drawLine(w - 2, 1, w - 2, 1);
    g.translate(-x, -y);
  }

  static void drawButtonBorder(Graphics g, int x, int y, int w, int h, boolean active) {
    if (active) {
      drawActiveButtonBorder(g, x, y, w, h);
    }
    else {
      drawFlush3DBorder(g, x, y, w, h);
    }
  }

  static void drawActiveButtonBorder(Graphics g, int x, int y, int w, int h) {
    drawFlush3DBorder(g, x, y, w, h);
    g.setColor(W3LookAndFeel.getPrimaryControl());
    g.drawLine(x + 1, y + 1, x + 1, h - 3);
    g.drawLine(x + 1, y + 1, w - 3, x + 1);
    g.setColor(W3LookAndFeel.getPrimaryControlDarkShadow());
    g.drawLine(x + 2, h - 2, w - 2, h - 2);
    g.drawLine(w - 2, y + 2, w - 2, h - 2);
  }

  /**
   * Paints the chosen button border one pixel in from the top-left, then a dark outer frame ending
   * at w-3/h-3 with two corner dots.
   */
  static void drawDefaultButtonBorder(Graphics g, int x, int y, int w, int h, boolean active) {
    drawButtonBorder(g, x + 1, y + 1, w - 1, h - 1, active);
    g.translate(x, y);
    g.setColor(W3LookAndFeel.getControlDarkShadow());
    g.drawRect(0, 0, w - 3, h - 3);
    g.drawLine(w - 2, 0, w - 2, 0);
    g.drawLine(0, h - 2, 0, h - 2);
    g.translate(-x, -y);
  }

  /**
   * Same outer frame as the default border around a pressed border, plus control-colored pixels at
   * the outermost top-right and bottom-left corners.
   */
  static void drawDefaultButtonPressedBorder(Graphics g, int x, int y, int w, int h) {
    drawPressed3DBorder(g, x + 1, y + 1, w - 1, h - 1);
    g.translate(x, y);
    g.setColor(W3LookAndFeel.getControlDarkShadow());
    g.drawRect(0, 0, w - 3, h - 3);
    g.drawLine(w - 2, 0, w - 2, 0);
    g.drawLine(0, h - 2, 0, h - 2);
    g.setColor(W3LookAndFeel.getControl());
    g.drawLine(w - 1, 0, w - 1, 0);
    g.drawLine(0, h - 1, 0, h - 1);
    g.translate(-x, -y);
  }

  static boolean isLeftToRight(Component c) {
    return c.getComponentOrientation().isLeftToRight();
  }

  /**
   * An Integer is returned as is and a String is parsed. Null, other types or unparsable text give
   * defaultValue, so "12" gives 12 and "abc" gives the default.
   */
  static int getInt(Object key, int defaultValue) {
    Object value = UIManager.get(key);

    if (value instanceof Integer)
      return ((Integer) value).intValue();
    if (value instanceof String) {
      try {
        return Integer.parseInt((String) value);
      }
      catch (NumberFormatException nfe) {
        // not a number: fall back to the default value
      }
    }
    return defaultValue;
  }

  /**
   * The path is resolved against W3LookAndFeel's class. A missing resource yields a null stream
   * whose read throws; that exception is caught here, logged, and null is returned.
   */
  static ImageIcon loadRes(String f) {

    Logger logger = Logger.getDefault().getWrapper();
    ImageIcon r = null;

    try {
      byte[] b = W3Utils.readStream(W3LookAndFeel.class.
                                   getResourceAsStream(f));
      r = new ImageIcon(Toolkit.getDefaultToolkit().createImage(b));
    }
    catch (Exception ex) {
      logger.error(ex.getMessage(), ex);
      System.out.println("Não foi possivel carregar o recurso " + f);
    }
    return r;
  }

  /**
   * Copies the stream in 256-byte chunks until read returns -1, and leaves the stream open.
   */
  static byte[] readStream(InputStream in) throws IOException {

    byte[] b = new byte[256];
    int a;

    ByteArrayOutputStream out = new ByteArrayOutputStream();

    while ( (a = in.read(b, 0, 256)) != -1)
      out.write(b, 0, a);
    return out.toByteArray();
  }
}
