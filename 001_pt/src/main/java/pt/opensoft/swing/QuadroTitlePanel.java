/*
 * Builds the title bar of a form section: a bold number on the left, on its own background with
 * padding, and a bold title filling the rest of the width. setNumber and setTitle only set the
 * text of the two labels, so they can be called in any order after construction.
 */
package pt.opensoft.swing;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Barra de título de um quadro de um formulário: o número do quadro, destacado, seguido
 * do seu título.
 */
public class QuadroTitlePanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private JLabel numberLabel = new JLabel();

    private JLabel titleLabel = new JLabel();

    public QuadroTitlePanel()
    {
        // The 6-pixel horizontal gap keeps the number block apart from the title.
        super(new BorderLayout(6, 0));
        setBackground(UIManager.getColor("TitledPanel3.titleBackground"));
        // A JLabel paints no background unless it is opaque, so the colour set on the next line
        // would not show without this.
        numberLabel.setOpaque(true);
        numberLabel.setBackground(UIManager.getColor("FieldLabel.background"));
        numberLabel.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        numberLabel.setFont(numberLabel.getFont().deriveFont(Font.BOLD));
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        add(numberLabel, BorderLayout.WEST);
        add(titleLabel, BorderLayout.CENTER);
    }

    public void setNumber(String number)
    {
        numberLabel.setText(number);
    }

    public void setTitle(String title)
    {
        titleLabel.setText(title);
    }
}
