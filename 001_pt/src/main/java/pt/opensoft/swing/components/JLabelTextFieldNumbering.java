/*
 * Shows a label styled as a field label: every constructor delegates to the matching JLabel
 * constructor and then applies the look-and-feel's "FieldLabel.background" and "FieldLabel.border"
 * entries.
 */
package pt.opensoft.swing.components;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class JLabelTextFieldNumbering extends JLabel
{
    private static final long serialVersionUID = 7187719620937046705L;

    public JLabelTextFieldNumbering()
    {
        super();
        initializeLookAndFeelProperties();
    }

    public JLabelTextFieldNumbering(String text)
    {
        super(text);
        initializeLookAndFeelProperties();
    }

    public JLabelTextFieldNumbering(Icon image)
    {
        super(image);
        initializeLookAndFeelProperties();
    }

    public JLabelTextFieldNumbering(String text, int horizontalAlignment)
    {
        super(text, horizontalAlignment);
        initializeLookAndFeelProperties();
    }

    public JLabelTextFieldNumbering(Icon image, int horizontalAlignment)
    {
        super(image, horizontalAlignment);
        initializeLookAndFeelProperties();
    }

    public JLabelTextFieldNumbering(String text, Icon icon, int horizontalAlignment)
    {
        super(text, icon, horizontalAlignment);
        initializeLookAndFeelProperties();
    }

    /**
     * Each entry is applied only when the current look and feel defines it; otherwise the label
     * keeps JLabel's default transparent background and border.
     */
    private void initializeLookAndFeelProperties()
    {
        Color backgroundColor = UIManager.getColor("FieldLabel.background");
        Border labelBorder = UIManager.getBorder("FieldLabel.border");

        if (backgroundColor != null)
        {
            // A JLabel is non-opaque by default and would not paint the background colour, so
            // opacity is switched on together with it.
            setOpaque(true);
            setBackground(backgroundColor);
        }

        if (labelBorder != null)
        {
            setBorder(labelBorder);
        }
    }
}
