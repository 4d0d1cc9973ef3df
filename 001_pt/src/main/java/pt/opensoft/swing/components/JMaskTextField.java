/*
 * Provides a masked text field driven by one of two controllers: left-aligned when isNIB is true,
 * right-aligned otherwise. The controller supplies the document and navigation filters and keeps
 * the pure content, which getValue, getText, setValue and copy use instead of the displayed text.
 * In NIB mode dots are stripped from text going in and out. Changes are published as a "value"
 * property change, compared with the last reported value.
 */
package pt.opensoft.swing.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.base.filters.LeftAlignMaskDocumentController;
import pt.opensoft.swing.base.filters.RightAlignMaskDocumentController;
import pt.opensoft.swing.listeners.SelectTextOnFocusField;

public class JMaskTextField extends JTextField implements FocusListener, DocumentListener
{
    private static final long serialVersionUID = -3822067689774062697L;

    public final static String SUFIX = "";

    /**
     * Holds a LeftAlignMaskDocumentController or a RightAlignMaskDocumentController; isNIB decides
     * which, and every cast below relies on that pairing.
     */
    Object controller;

    String mask = null;

    private String _lastValue;
    private boolean isNIB;

    public JMaskTextField(String mask, String placeholders)
    {
        this(mask, placeholders, false);
    }

    public JMaskTextField(String mask, String placeholders, boolean isNIB)
    {
        this.mask = mask;
        // Both isNIB and controller must be set before the setColumns call below, because the
        // override reads them.
        this.isNIB = isNIB;
        if (isNIB)
        {
            controller = new LeftAlignMaskDocumentController(mask, placeholders, this, mask.length());
            ((AbstractDocument) getDocument()).setDocumentFilter(((LeftAlignMaskDocumentController) controller).getDocumentFilter());
            setNavigationFilter(((LeftAlignMaskDocumentController) controller).getNavigationFilter());
            // The controller size counts characters without dots: a 9-character mask with 2 dots
            // gives 7, while the override still sets 9 visible columns.
            setColumns(mask.replace(".", "").length());
            setHorizontalAlignment(JTextField.LEFT);
            setMinimumSize(getPreferredSize());
        }
        else
        {
            // Non-NIB fields allow at most 16 placeholder characters; a longer string fails
            // construction with a RuntimeException.
            if (placeholders.length() > 16)
            {
                throw new RuntimeException("O tamanho da máscara excede o limite máximo permitido. (actual: " + placeholders.length() + ", max: 16");
            }

            controller = new RightAlignMaskDocumentController(mask, placeholders, SUFIX, this, placeholders.length(), false);
            ((AbstractDocument) getDocument()).setDocumentFilter(((RightAlignMaskDocumentController) controller).getDocumentFilter());
            setNavigationFilter(((RightAlignMaskDocumentController) controller).getNavigationFilter());
            setColumns(placeholders.length());
            setHorizontalAlignment(JTextField.LEFT);

        }

        addFocusListener(this);
        if (GUIParameters.selectTextOnFocusGained())
            addFocusListener(SelectTextOnFocusField.getListener());
    }

    public String getValue()
    {
        String out = "";
        if (isNIB)
        {
            out = ((LeftAlignMaskDocumentController) controller).getPureContent();
        }
        else
        {
            out = ((RightAlignMaskDocumentController) controller).getPureContent();
        }
        return out;
    }

    public void setValue(String value)
    {
        // Dots are removed before the controller stores the value, so a NIB written with or
        // without separators is stored the same way.
        if (isNIB)
        {
            ((LeftAlignMaskDocumentController) controller).setPureContent(value.replace(".", ""));
        }
        else
        {
            ((RightAlignMaskDocumentController) controller).setPureContent(value);
        }
    }

    @Override
    public void setText(String text)
    {
        if (isNIB)
        {
            super.setText(text.replace(".", ""));
        }
        else
        {
            super.setText(text);
        }
    }

    @Override
    public String getText()
    {
        // Returns the controller's pure content rather than the document text, with dots also
        // removed in NIB mode.
        if (isNIB)
        {
            return getValue().replace(".", "");
        }
        else
        {
            return getValue();
        }
    }

    @Override
    public void setColumns(int columns)
    {
        if (isNIB)
        {
            ((LeftAlignMaskDocumentController) controller).setSize(columns);
        }
        else
        {
            ((RightAlignMaskDocumentController) controller).setSize(columns);
        }
        // The visible width always follows the mask length; the columns argument only sets the
        // controller size.
        super.setColumns(mask.length());
    }

    @Override
    public void copy()
    {
        JTextField jTextField;
        if (isNIB)
        {
            // Copies the pure content through a throwaway field, so the clipboard ignores both the
            // mask display and the current selection.
            jTextField = new JTextField(((LeftAlignMaskDocumentController) controller).getPureContent());
        }
        else
        {
            jTextField = new JTextField(((RightAlignMaskDocumentController) controller).getPureContent());
        }
        jTextField.selectAll();
        jTextField.copy();
    }

    @Override
    public void focusGained(FocusEvent e)
    {

    }

    @Override
    public void focusLost(FocusEvent e)
    {
        // No event fires when old and new values are equal and non-null, so repeated focus loss
        // without edits sends nothing.
        firePropertyChange("value", _lastValue, getValue());
        _lastValue = getValue();
    }

    @Override
    public void changedUpdate(DocumentEvent e)
    {
    }

    @Override
    public void insertUpdate(DocumentEvent e)
    {
        // Insertions and removals report the same way as focus loss and share _lastValue with it.
        firePropertyChange("value", _lastValue, getValue());
        _lastValue = getValue();
    }

    @Override
    public void removeUpdate(DocumentEvent e)
    {
        firePropertyChange("value", _lastValue, getValue());
        _lastValue = getValue();
    }
}
