package pt.opensoft.swing.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.listeners.SelectTextOnFocusField;

/**
 * Campo de texto com um número máximo de caracteres e, opcionalmente, só com algarismos.
 */
public class JLimitedTextField extends JTextField implements FocusListener
{
	private static final long serialVersionUID = 2364960517632208011L;

	/** Sem limite de tamanho */
	public static final int NO_LIMIT = -1;

	private int maxLength = NO_LIMIT;
	private boolean onlyNumeric = false;

	private String _lastValue;

	/**
	 * Construtor base
	 */
	public JLimitedTextField()
	{
		super();
		setDocument(new DocumentLimiter());
		addFocusListener(this);
		if (GUIParameters.selectTextOnFocusGained())
		{
			addFocusListener(SelectTextOnFocusField.getListener());
		}
	}

	/**
	 * Define o número máximo de caracteres do campo.
	 */
	public void setMaxLength(int maxLength)
	{
		this.maxLength = maxLength;
	}

	public void setMaxLength(Integer maxLength)
	{
		setMaxLength(maxLength != null ? maxLength.intValue() : NO_LIMIT);
	}

	/**
	 * Define se o campo só aceita algarismos.
	 */
	public void setOnlyNumeric(boolean onlyNumeric)
	{
		this.onlyNumeric = onlyNumeric;
	}

	public void setOnlyNumeric(Boolean onlyNumeric)
	{
		setOnlyNumeric(onlyNumeric != null && onlyNumeric.booleanValue());
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
		firePropertyChange(IBindableUIComponent.PROPERTYNAME_VALUE, _lastValue, getText());
		_lastValue = getText();
	}

	/**
	 * Documento que só aceita os caracteres permitidos até ao limite de tamanho do campo.
	 */
	protected class DocumentLimiter extends PlainDocument
	{
		private static final long serialVersionUID = 1L;

		public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
		{
			if (str == null || str.length() == 0)
				return;

			StringBuffer accepted = new StringBuffer();
			for (int i = 0; i < str.length(); i++)
			{
				char c = str.charAt(i);
				if (!onlyNumeric || Character.isDigit(c))
					accepted.append(c);
			}

			// só se inserem os caracteres que cabem no limite
			if (maxLength != NO_LIMIT && getLength() + accepted.length() > maxLength)
			{
				int free = maxLength - getLength();
				if (free <= 0)
					return;
				accepted.setLength(free);
			}

			if (accepted.length() > 0)
				super.insertString(offset, accepted.toString(), attr);
		}
	}
}
