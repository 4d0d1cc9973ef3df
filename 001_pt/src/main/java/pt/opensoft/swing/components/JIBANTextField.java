/*
 * Provides a single-line IBAN field that caps input at 34 characters, paints an invalid IBAN red,
 * and reports edits as a "value" property change when focus leaves. The document filter limits
 * every insert, and the input verifier runs as focus is about to move.
 */
package pt.opensoft.swing.components;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.base.filters.LimitedSizeDocumentFilter;
import pt.opensoft.swing.fieldvalidator.IBANValidator;
import pt.opensoft.swing.listeners.SelectTextOnFocusField;
import pt.opensoft.util.StringUtil;

public class JIBANTextField extends JTextField implements FocusListener
{
    private static final long serialVersionUID = 684027266677512183L;

    private static final int IBAN_SIZE = 34;

    /**
     * Value seen at the previous focus loss; it starts null, so the first focus loss reports any
     * non-null text.
     */
    private String _lastValue;

    public JIBANTextField()
    {
        ((AbstractDocument) getDocument()).setDocumentFilter(new LimitedSizeDocumentFilter(IBAN_SIZE));
        setHorizontalAlignment(JTextField.LEFT);
        setMinimumSize(getPreferredSize());

        setInputVerifier(new InputVerifier()
        {
            @Override
            public boolean verify(JComponent input)
            {
                String iban = getValue();
                // Restores the look-and-feel text colour for a non-empty value before validation
                // decides whether to turn it red.
                if (!StringUtil.isEmpty(iban))
                {
                    setForeground(UIManager.getColor("TextField.color"));
                }
                if (!IBANValidator.validate(iban))
                {
                    // Clearing and resetting the same text replaces the document content, so
                    // remove and insert events fire before the colour changes.
                    String s = getText();
                    setText("");
                    setText(s);
                    setForeground(Color.RED);
                    repaint();
                    // Both branches return true, so focus always leaves; the red foreground is the
                    // only mark of an invalid IBAN.
                    return true;
                }
                return true;
            }
        });
        addFocusListener(this);
        if (GUIParameters.selectTextOnFocusGained())
            addFocusListener(SelectTextOnFocusField.getListener());
    }

    public String getValue()
    {
        return getText();
    }

    public void setValue(String value)
    {
        if (value == null)
            return;
        setText(value);
    }

    @Override
    public void copy()
    {
        // Copies through a throwaway field so the whole text reaches the clipboard whatever the
        // current selection is.
        JTextField jTextField = new JTextField(getText());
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
        // Component skips the event when old and new values are equal and non-null, so only
        // changed text is reported.
        firePropertyChange("value", _lastValue, getValue());
        _lastValue = getValue();
    }
}
