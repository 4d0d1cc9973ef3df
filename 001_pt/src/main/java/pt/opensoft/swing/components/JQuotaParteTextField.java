/*
 * Text field for a quota parte sized by numerator and denominator digit counts. A
 * QuotaParteDocumentFilter limits what can be typed, and getValue checks the whole text again. On
 * each loss of focus, the checked value is published as a "value" property change, and _lastValue
 * keeps it as the old value for the next event.
 */
package pt.opensoft.swing.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.base.filters.QuotaParteDocumentFilter;
import pt.opensoft.swing.listeners.SelectTextOnFocusField;
import pt.opensoft.util.StringUtil;

public class JQuotaParteTextField extends JTextField
					implements FocusListener
{
	private static final long serialVersionUID = -252694593154290979L;
	public int ALPHA_DEFAULT_SIZE;

	private int numerador;
	private int denominador;

	private String _lastValue;

	public JQuotaParteTextField(int numerador, int denominador)
	{
		super();

		// The length cap is one more than both counts together, so counts of 3 and 4 give 8.
		this.ALPHA_DEFAULT_SIZE = numerador + denominador + 1;
		this.numerador = numerador;
		this.denominador = denominador;
		((AbstractDocument)getDocument()).setDocumentFilter(new QuotaParteDocumentFilter(this.ALPHA_DEFAULT_SIZE, this.numerador, this.denominador));
		setHorizontalAlignment(SwingConstants.RIGHT);
		setMinimumSize(getPreferredSize());
		addFocusListener(this);
		if(GUIParameters.selectTextOnFocusGained())
			addFocusListener(SelectTextOnFocusField.getListener());
	}

	/**
	 * @return the text if it is a valid quota parte, otherwise null.
	 */
	public String getValue()
	{
		// Empty or invalid text returns null, so callers never get partial input.
		if(!StringUtil.isEmpty(getText()) && QuotaParteDocumentFilter.validateQuotaParte(getText(), numerador, denominador))
			return getText();

		return null;
	}

	public void setValue(String newValue)
	{
		// A null value is ignored, so this method cannot clear the field.
		if(newValue == null)
			return;

		this.setText(newValue);
	}

	@Override
	public void copy()
	{
		// Copies the whole text through a throwaway field, whatever the user has selected.
		JTextField jTextField = new JTextField(getText());
		jTextField.selectAll();
		jTextField.copy();
	}
	
	@Override
	public void focusGained(FocusEvent e) {}

	@Override
	public void focusLost(FocusEvent e)
	{
		firePropertyChange("value", _lastValue, getValue());
		_lastValue = getValue();
	}
}
