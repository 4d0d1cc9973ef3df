package pt.opensoft.swing.base;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import pt.opensoft.swing.ColorUtil;
import pt.opensoft.swing.Util;

/**
 * UI field.
 */
public abstract class UIField
{
    private int m_size;

    public JLabel label;

    public JComponent num;

    public JComponent component;

    public static Border labelBorder = BorderFactory.createEmptyBorder();

    public static Border numBorder = BorderFactory.createEtchedBorder();

    /**
     * Creates the field with a label and a number.
     * 
     * @param label Label.
     * @param num Number.
     */
    protected UIField(String label, String num)
    {
        this.label = new JLabel(label);
        if (!"".equals(label.trim()))
        {
            String formattedTooltipText = Util.formatTooltipText(label);
            this.label.setToolTipText(formattedTooltipText);
            this.label.setHorizontalAlignment(JLabel.LEFT);
            this.label.setMinimumSize(new Dimension(30, (int) this.label
                    .getMinimumSize().getHeight()));
            this.label.setBorder(labelBorder);
        }
        this.num = new JPanel(new BorderLayout());
        if (!"".equals(num.trim()))
        {
            this.num.setBackground(ColorUtil.darken(this.num.getBackground(),
                    0.9));
            this.num.setBorder(BorderFactory.createEtchedBorder());
            this.num.add(new JLabel(" " + num + " "), BorderLayout.CENTER);
        }
        this.num.getAccessibleContext().setAccessibleDescription(num);
        this.component = createComponent();
        if (this.component != null && component.getAccessibleContext() != null)
        {
            this.component.getAccessibleContext().setAccessibleDescription(num);
            this.component.getAccessibleContext().setAccessibleName(label);
        }
    }

    /**
     * Is empty?
     * 
     * @return boolean Is empty?
     */
    public abstract boolean isEmpty();

    /**
     * @param errorMessage Error message.
     */
    public abstract void showErrors(String errorMessage);

    /**
     * @param editable Editable?
     */
    public abstract void setEditable(boolean editable);

    /**
     * @param actionListener Action listener.
     */
    public abstract void addActionListener(ActionListener actionListener);

    /**
     * @param focusListener Focus listener.
     */
    public abstract void addFocusListener(FocusListener focusListener);

    /**
     * @param keyListener Key listener.
     */
    public abstract void addKeyListener(KeyListener keyListener);

    /**
     * @return JComponent Component.
     */
    public abstract JComponent createComponent();

    /**
     * @param size Size.
     */
    public void setSize(int size)
    {
        m_size = size;
    }

    /**
     * @return int Size.
     */
    public int getSize()
    {
        return m_size;
    }

    /**
     * Tabular size.
     * 
     * @return int Size.
     */
    public int getTabularSize()
    {
        return getSize();
    }

    /**
     * Reset.
     */
    public abstract void reset();

    /**
     * Table cell renderer.
     * 
     * @return table cell renderer.
     */
    public abstract TableCellRenderer getRenderer();

    /**
     * Table cell editor.
     * 
     * @return table cell editor.
     */
    public abstract TableCellEditor getEditor();

    /**
     * Focusable component.
     * 
     * @return JComponent Focusable component.
     */
    public JComponent getFocusableComponent()
    {
        return component;
    }
}
