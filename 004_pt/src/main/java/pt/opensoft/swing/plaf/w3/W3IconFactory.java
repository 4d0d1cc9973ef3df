/*
 * Paints the checkbox and radio button icons of the W3 look and feel. Each factory method creates
 * its icon on first use and hands out that one instance. The fill, mark and border depend on
 * whether the button is enabled, pressed and armed, or under the mouse. Colours come from
 * W3LookAndFeel, and borders from W3Utils.
 */
package pt.opensoft.swing.plaf.w3;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * Ícones W3 das caixas de escolha e dos botões de rádio: contorno realçado
 * quando o rato passa por cima, visto / ponto quando seleccionados.
 */
public class W3IconFactory
{
    /**
     * Icon width and height in pixels. Fills and ovals use SIZE - 1 (12), so the outline stays
     * inside the 13-pixel box.
     */
    private static final int SIZE = 13;

    private static Icon checkBoxIcon;
    private static Icon radioButtonIcon;

    private W3IconFactory()
    {
    }

    /**
     * One shared instance serves every checkbox; it keeps no per-button state and reads everything
     * from the component passed to paintIcon.
     */
    public static Icon getCheckBoxIcon()
    {
        if (checkBoxIcon == null) {
            checkBoxIcon = new CheckBoxIcon();
        }
        return checkBoxIcon;
    }

    public static Icon getRadioButtonIcon()
    {
        if (radioButtonIcon == null) {
            radioButtonIcon = new RadioButtonIcon();
        }
        return radioButtonIcon;
    }

    /**
     * Cases are checked in order: disabled wins over pressed, and pressed counts only while armed,
     * i.e. while the mouse is still over the button. Otherwise the text field background is used,
     * or white if that key is undefined.
     */
    private static Color getFill(ButtonModel model)
    {
        if (!model.isEnabled()) {
            return W3LookAndFeel.getControl();
        }
        if (model.isPressed() && model.isArmed()) {
            return W3LookAndFeel.getControlShadow();
        }
        Color background = UIManager.getColor("TextField.background");
        return background != null ? background : Color.WHITE;
    }

    /**
     * Disabled buttons get the lighter control shadow for the mark; enabled ones get a darkened
     * dark shadow.
     */
    private static Color getMark(ButtonModel model)
    {
        return model.isEnabled() ? W3LookAndFeel.getControlDarkShadow().darker() : W3LookAndFeel.getControlShadow();
    }

    private static class CheckBoxIcon implements Icon, UIResource
    {
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            // The component must be an AbstractButton, or the cast throws.
            ButtonModel model = ((AbstractButton) c).getModel();
            g.setColor(getFill(model));
            g.fillRect(x, y, SIZE - 1, SIZE - 1);
            if (!model.isEnabled()) {
                W3Utils.drawDisabledBorder(g, x, y, SIZE, SIZE);
            }
            else {
                W3Utils.drawButtonBorder(g, x, y, SIZE, SIZE, model.isRollover());
            }
            if (model.isSelected()) {
                g.setColor(getMark(model));
                // Two segments, from (3,5) to (4,6) and from (5,7) to (9,3), are drawn three
                // times, each one pixel lower, giving a check mark three pixels thick.
                for (int i = 0; i < 3; i++) {
                    g.drawLine(x + 3, y + 5 + i, x + 4, y + 6 + i);
                    g.drawLine(x + 5, y + 7 + i, x + 9, y + 3 + i);
                }
            }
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

    private static class RadioButtonIcon implements Icon, UIResource
    {
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            ButtonModel model = ((AbstractButton) c).getModel();
            g.setColor(getFill(model));
            g.fillOval(x, y, SIZE - 1, SIZE - 1);
            // A rolled-over enabled radio gets a plain outline in the primary dark shadow colour;
            // in every other case the flush border from W3Utils is drawn.
            if (model.isRollover() && model.isEnabled()) {
                g.setColor(W3LookAndFeel.getPrimaryControlDarkShadow());
                g.drawOval(x, y, SIZE - 1, SIZE - 1);
            }
            else {
                W3Utils.drawOvalFlushBorder(g, x, y, SIZE - 1, SIZE - 1);
            }
            if (model.isSelected()) {
                g.setColor(getMark(model));
                // The dot has a diameter of 6 (SIZE - 7), inset by 3, so it spans 3 to 9 and is
                // centred on the 12-pixel circle.
                g.fillOval(x + 3, y + 3, SIZE - 7, SIZE - 7);
            }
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
}
