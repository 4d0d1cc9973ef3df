/*
 * Right-aligned text field for an e-mail address. It keeps focus while its text fails
 * SimpleEmailField.validate, colouring it red, and fires a "value" property change on each focus
 * loss.
 */
package pt.opensoft.swing.components;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

import pt.opensoft.field.SimpleEmailField;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.listeners.SelectTextOnFocusField;
import pt.opensoft.util.StringUtil;

public class JEmailTextField extends JTextField implements FocusListener
{
	/**
	 * 'serialVersionUID' field
	 */
	private static final long serialVersionUID = 6310490306439363977L;

	/**
	 * 'lastValue' field
	 */
	private String _lastValue;

	public JEmailTextField()
	{
		super();
		setHorizontalAlignment(RIGHT);
		setMinimumSize(getPreferredSize());
		setInputVerifier(new InputVerifier()
		{
			@Override
			public boolean verify(JComponent input)
			{
				String email = getValue();
				// If it's not empty return to the default foreground color.
				if(!StringUtil.isEmpty(email))
				{
					// Non-empty text gets the default colour back before validation, so a later
					// valid entry clears the red.
					setForeground(UIManager.getColor("TextField.color"));
				}
				
				//If it's valid return true
				if(SimpleEmailField.validate(email))
				{
					return true;
				}
				//If it's invalid update content and change foreground color
				String s = JEmailTextField.this.getText();
				// Clearing and restoring the text fires document events; returning false keeps
				// focus in this field.
				JEmailTextField.this.setText("");
				JEmailTextField.this.setText(s);
				setForeground(Color.RED);
				repaint();
				return false;
			}
		});
		addFocusListener(this);
		if(GUIParameters.selectTextOnFocusGained())
		{
			addFocusListener(SelectTextOnFocusField.getListener());
		}
	}

	public String getValue()
	{
		return getText();
	}

	public void setValue(String value)
	{
		// ignore null values.
		if(value == null)
			return;
		setText(value);
	}

	/**
	 * Copies the whole text to the clipboard, whatever is selected, through a temporary field.
	 */
	public void copy()
	{
		JTextField jTextField = new JTextField(getText());
		jTextField.selectAll();
		jTextField.copy();
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
		// _lastValue starts null, so the first focus loss reports null as the old value; no event
		// fires when the text is unchanged since the last loss.
		firePropertyChange("value", _lastValue, getValue());
		_lastValue = getValue();
	}
}
