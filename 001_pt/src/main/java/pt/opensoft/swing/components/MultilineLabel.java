/*
 * Label-like panel with an optional icon on the left and word-wrapped text filling the rest, both
 * created by initComponents before any setter runs. The getters and setters read and write the
 * text and icon in those child components. setText also reports each change as a "text" property
 * change.
 */
package pt.opensoft.swing.components;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import pt.opensoft.swing.SwingUtil;

public class MultilineLabel extends JPanel
                            implements ErrorLabel
{
    protected JTextArea textArea;
    protected JLabel iconLabel;

    public MultilineLabel()
    {
        initComponents();
    }

    public MultilineLabel(Icon image)
    {
        initComponents();
        iconLabel.setIcon(image);
    }

    public MultilineLabel(String text)
    {
        initComponents();
        setText(text);
    }


    public MultilineLabel(String text, int horizontalAlignment)
    {
        initComponents();
        setText(text);
        // The alignment applies only to the icon label; the wrapped text area keeps its own
        // layout.
        iconLabel.setHorizontalAlignment(horizontalAlignment);
    }

    public MultilineLabel(Icon image, int horizontalAlignment)
    {
        initComponents();
        setIcon(image);
        iconLabel.setHorizontalAlignment(horizontalAlignment);
    }


    public MultilineLabel(String text, Icon icon, int horizontalAlignment)
    {
        initComponents();
        setText(text);
        setIcon(icon);
        iconLabel.setHorizontalAlignment(horizontalAlignment);
    }

    private void initComponents()
    {
        textArea = SwingUtil.createWrappedMultilineLabel(" ");
        iconLabel = new JLabel();
        // The 5-pixel right padding keeps the icon from touching the text.
        iconLabel.setBorder(new EmptyBorder(0,0,0,5));
        this.setLayout(new BorderLayout());
        this.add(iconLabel, BorderLayout.WEST);
        this.add(textArea, BorderLayout.CENTER);
    }



    @Override public void setText(String text)
    {
        // Calls made before initComponents has created the text area do nothing.
        if (textArea != null)
        {
        	String oldValue = textArea.getText();
            textArea.setText(text);
            this.firePropertyChange("text", oldValue, text);
            // Layout is redone only when the text changed or either value is null. The property
            // change above is fired regardless, but Component skips it when both values are equal
            // and non-null.
            if(text == null || oldValue == null || !text.equals(oldValue))
            {
            	revalidate();
            	repaint();
            }
        }
    }

    public String getText()
    {
        if (textArea != null)
        {
            return textArea.getText();
        }
        return null;
    }

    @Override public void setIcon(Icon icon)
    {
        if (iconLabel != null)
        {
            iconLabel.setIcon(icon);
            revalidate();
            repaint();
        }
    }

    public Icon getIcon()
    {
        if (iconLabel != null)
        {
            return iconLabel.getIcon();
        }
        return null;
    }
}
