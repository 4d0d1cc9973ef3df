/*
 * Abstract base for one labelled input field. The constructor builds a description label with a
 * tooltip and a shaded number panel. It then calls the subclass hook createComponent and copies
 * the number and description into that component's accessibility data. Because the hook runs
 * inside the superclass constructor, subclass fields are not yet initialised when it executes. The
 * size value is only stored here and read back through getSize and getTabularSize.
 */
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

public abstract class UIField {

    private int m_size;

    public static Border numBorder = BorderFactory.createEtchedBorder();

    public static Border labelBorder = BorderFactory.createEmptyBorder();


    public JLabel label;

    public JComponent num;

    public JComponent component;

    protected UIField(String desc, String num)
	{
        label = new JLabel(desc);
        // A null desc fails at trim with a NullPointerException. A blank one such as "  " still
        // yields a label, just without tooltip, alignment, minimum width or border.
        if (!"".equals(desc.trim()))
        {
            String htmlText = Util.formatTooltipText(desc);
            label.setToolTipText(htmlText);
            label.setHorizontalAlignment(JLabel.LEFT);
            // Only the minimum width is forced to 30 pixels; the height keeps the label's own
            // minimum.
            label.setMinimumSize(new Dimension(30, (int) label.getMinimumSize().getHeight()));
            label.setBorder(labelBorder);
        }

        // The number panel always exists, so layouts can place it even when num is blank. Only a
        // non-blank num gets the shading, border and space-padded text.
        this.num = new JPanel(new BorderLayout());
        if (!"".equals(num.trim()))
        {
            this.num.setBackground(ColorUtil.darken(this.num.getBackground(), 0.9));
            this.num.setBorder(BorderFactory.createEtchedBorder());
            this.num.add(new JLabel(" " + num + " "), BorderLayout.CENTER);
        }
        this.num.getAccessibleContext().setAccessibleDescription(num);
        component = createComponent();
        // createComponent may return null, in which case no accessibility data is set.
        if (component != null && component.getAccessibleContext() != null)
        {
            component.getAccessibleContext().setAccessibleDescription(num);
            component.getAccessibleContext().setAccessibleName(desc);
        }

	}

    public abstract JComponent createComponent();

    public abstract boolean isEmpty();

    public abstract void showErrors(String error);	

    public abstract void setEditable(boolean flag);

    public abstract void addActionListener(ActionListener l);

	public abstract void addFocusListener(FocusListener l);

	public abstract void addKeyListener(KeyListener l);

    public void setSize(int size) {
		m_size = size;
	}
	
	public int getSize() {
		return m_size;
	}

    /**
     * Equals getSize unless a subclass overrides it.
     */
    public int getTabularSize() {
        return getSize();
    }

	public abstract void reset();

    public abstract TableCellRenderer getRenderer();

    public abstract TableCellEditor getEditor();

    /**
     * Focus is retained on the root component.
     * In composite components this should be overridden.
     * @return the component that should receive focus
     */
    public JComponent getFocusableComponent() {
      return component;
    }
}
