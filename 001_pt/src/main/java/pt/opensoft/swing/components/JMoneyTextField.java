/*
 * Makes the base money field bindable: each focus loss fires a "value" change from the value
 * remembered at the previous focus loss to the current one, then remembers the current value.
 */
package pt.opensoft.swing.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.listeners.SelectTextOnFocusField;

/**
 * O campo de pt.opensoft.swing.base que avisa a alteração do valor (propriedade "value") ao perder o foco.
 */
public class JMoneyTextField extends pt.opensoft.swing.base.JMoneyTextField implements FocusListener
{
	private static final long serialVersionUID = 1L;

	private String _lastValue;

	public JMoneyTextField()
	{
		super();
		addFocusListener(this);
		if (GUIParameters.selectTextOnFocusGained())
			addFocusListener(SelectTextOnFocusField.getListener());
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
		// Component skips the event when the old and new values are equal and non-null.
		firePropertyChange(IBindableUIComponent.PROPERTYNAME_VALUE, _lastValue, getValue());
		_lastValue = getValue();
	}
}
