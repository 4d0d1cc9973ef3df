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
import pt.opensoft.swing.fieldvalidator.BICValidator;
import pt.opensoft.swing.listeners.SelectTextOnFocusField;
import pt.opensoft.util.StringUtil;

public class JBICTextField extends JTextField implements FocusListener
{
	private static final long serialVersionUID = 6379870936529444257L;

	private static final int BIC_SIZE = 11;

	private String _lastValue;

	/**
	 * Construtor base
	 */
	public JBICTextField()
	{
		// Inicialização do número máximo de caracteres
		((AbstractDocument) getDocument()).setDocumentFilter(new LimitedSizeDocumentFilter(BIC_SIZE));
		setHorizontalAlignment(JTextField.LEFT);
		setMinimumSize(getPreferredSize());
		setInputVerifier(new InputVerifier()
		{
			@Override
			public boolean verify( JComponent input )
			{
				String bic = getValue();

				if (!StringUtil.isEmpty(bic))
				{
					setForeground(UIManager.getColor("TextField.color"));
				}

				if (!BICValidator.validate(bic))
				{
					String s = getText();
					// Repõe o texto e marca o campo a vermelho
					setText("");
					setText(s);
					setForeground(Color.RED);
					repaint();
					return true;
				}

				return true;
			}
		});

		addFocusListener(this);
		if (GUIParameters.selectTextOnFocusGained())
		{
			this.addFocusListener(SelectTextOnFocusField.getListener());
		}
	}
	
	/**
	 * Devolve o BIC introduzido.
	 * 
	 * @return texto do campo
	 */
	public String getValue()
	{
		return getText();
	}
	
	/**
	 * Preenche o BIC. Um valor nulo é ignorado.
	 * 
	 * @param value BIC a colocar
	 */
	public void setValue(String value)
	{
		if (value == null)
			return;
		
		setText(value);
	}
	

	/**
	 * Copia o text para a clipboard
	 */
	@Override
	public void copy()
	{
		JTextField jTextField = new JTextField(this.getText());
		jTextField.selectAll();
		jTextField.copy();
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
		firePropertyChange(IBindableUIComponent.PROPERTYNAME_VALUE, _lastValue, this.getValue());
		_lastValue = this.getValue();
	}
}
