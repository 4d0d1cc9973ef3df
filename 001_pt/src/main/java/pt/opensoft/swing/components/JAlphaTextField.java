package pt.opensoft.swing.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.base.filters.LimitedSizeDocumentFilter;
import pt.opensoft.swing.listeners.SelectTextOnFocusField;

public class JAlphaTextField extends JTextField implements FocusListener
{
	private static final long serialVersionUID = -5997810439546245788L;
	public int ALPHA_DEFAULT_SIZE = 25;
	private String _lastValue;

	/** 
	 * Construtor base
	 */
	public JAlphaTextField()
	{
		((AbstractDocument)getDocument()).setDocumentFilter( new LimitedSizeDocumentFilter(ALPHA_DEFAULT_SIZE) );
		setHorizontalAlignment(JTextField.LEFT);
		setMinimumSize(getPreferredSize());
		
		addFocusListener(this);
		if (GUIParameters.selectTextOnFocusGained())
		{
			this.addFocusListener(SelectTextOnFocusField.getListener());
		}
	}
	
	/**
	 * Devolve o texto do campo.
	 * 
	 * @return texto do campo
	 */
	public String getValue()
	{
		return getText();
	}
	
	/**
	 * Preenche o texto do campo. Um valor nulo é ignorado.
	 * 
	 * @param value texto a colocar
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
