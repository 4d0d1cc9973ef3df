/*
 * Edits a postal code as two limited text fields, a numeric code of up to 4 characters and a
 * numeric zone of up to 3, with a centred "-" label between them. getValue joins the two fields
 * into one string and setValue splits a string back across them. Losing focus in either field
 * fires a PROPERTYNAME_VALUE property change with the joined value. Limits, numeric-only mode and
 * alignment can be set per field; while a setting is unset, its getter returns the default.
 * Enabling, visibility and mouse listeners are passed on to the child components.
 */
package pt.opensoft.swing.components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import pt.opensoft.util.StringUtil;

public class JCodPostalTextField extends JPanel implements IBindableUIComponent, FocusListener
{
	private static final long serialVersionUID = 5331093696238578695L;

	JLimitedTextField codigo = new JLimitedTextField();

	JLabel separador;

	JLimitedTextField zona;

	public static final String SEPARATOR = "-";

	// Defaults da limitação dos campos
	public static final Integer DEFAULT_COD_LIMIT = 4;
	public static final Integer DEFAULT_ZONA_LIMIT = 3;
	
	public static final Boolean DEFAULT_COD_ONLY_NUMBERS = true;
	public static final Boolean DEFAULT_ZONA_ONLY_NUMBERS = true;

	public static final Integer DEFAULT_COD_H_ALIGNMENT = JLimitedTextField.RIGHT;
	public static final Integer DEFAULT_ZONA_H_ALIGNMENT = JLimitedTextField.RIGHT;

	private Integer codLimit;
	private Integer zonaLimit;

	private Boolean codOnlyNumeric;
	private Boolean zonaOnlyNumeric;

	private Integer codHAlignment;
	private Integer zonaHAlignment;
	
	public JCodPostalTextField()
	{
		codigo.setMaxLength(DEFAULT_COD_LIMIT);
		codigo.setOnlyNumeric(DEFAULT_COD_ONLY_NUMBERS);
		codigo.setHorizontalAlignment(DEFAULT_COD_H_ALIGNMENT);
		
		separador = new JLabel(SEPARATOR);
		separador.setHorizontalAlignment(JLabel.CENTER);
		
		zona = new JLimitedTextField();
		zona.setMaxLength(DEFAULT_ZONA_LIMIT);
		zona.setOnlyNumeric(DEFAULT_ZONA_ONLY_NUMBERS);
		zona.setHorizontalAlignment(DEFAULT_ZONA_H_ALIGNMENT);
		
		// Widths match the default limits, so the fields are about 4 and 3 characters wide; later
		// limit changes do not resize them.
		codigo.setColumns(DEFAULT_COD_LIMIT);
		zona.setColumns(DEFAULT_ZONA_LIMIT);
		
		codigo.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent arg0)
			{
			}
			
			@Override
			public void focusLost(FocusEvent arg0)
			{
				String value = (String) getValue();
				// With null as the old value the event is never suppressed as unchanged, so
				// listeners hear every focus loss.
				firePropertyChange(PROPERTYNAME_VALUE, null, value);
				
			}
		});

		zona.addFocusListener(new FocusListener()
		{

			@Override
			public void focusGained(FocusEvent arg0)
			{
			}

			@Override
			public void focusLost(FocusEvent arg0)
			{
				String value = (String) getValue();
				firePropertyChange(PROPERTYNAME_VALUE, null, value);
				
			}
		});

		groupComponents();
		this.addFocusListener(this);
	}

	private void groupComponents()
	{
		CellConstraints cc = new CellConstraints();

		// The fields sit in the growing columns 1 and 5 and the separator in the fixed 6dlu column
		// 3; columns 2 and 4 stay empty.
		FormLayout f = new FormLayout("default:grow, default, 6dlu , default, default:grow",
				"default");

		setLayout(f);

		add(codigo, cc.xy(1, 1));
		add(separador, cc.xy(3, 1));
		add(zona, cc.xy(5, 1));

	}

	@Override
	public Object getValue()
	{
		// Two empty fields give null rather than a lone separator; if only one field is filled the
		// separator still appears, e.g. "1000" and "" give "1000-".
		if (StringUtil.isEmpty(codigo.getText()) && StringUtil.isEmpty(zona.getText()))
			return null;

		return codigo.getText().concat(separador.getText()).concat(zona.getText());
	}

	@Override
	public void setValue(Object value)
	{
		String valor = (String) value;

		if (!StringUtil.isEmpty(valor))
		{
			// E.g. "1000-001" gives ["1000", "001"]; pieces after the second are ignored, and a
			// value with no "-" fills only codigo and leaves zona's text as it was.
			String[] tokens = valor.split(JCodPostalTextField.SEPARATOR);
			codigo.setText(tokens[0]);
			
			if(tokens.length > 1)
				zona.setText(tokens[1]);
		}
		else
		{
			// Null or empty input clears both fields.
			codigo.setText(null);
			zona.setText(null);
		}

	}

	public Integer getCodLimit()
	{
		return (codLimit != null) ? codLimit : DEFAULT_COD_LIMIT; 
	}

	public void setCodLimit(Integer codLimit)
	{
		this.codLimit = codLimit;
		codigo.setMaxLength(codLimit);
	}
	
	public Integer getZonaLimit()
	{
		return (zonaLimit != null) ? zonaLimit : DEFAULT_ZONA_LIMIT; 
	}
	
	public void setZonaLimit(Integer zonaLimit)
	{
		this.zonaLimit = zonaLimit;
		zona.setMaxLength(zonaLimit);
	}
	
	public void setCodOnlyNumeric(boolean onlyNumeric)
	{
		this.codOnlyNumeric = onlyNumeric;
		codigo.setOnlyNumeric(onlyNumeric);
	}
	
	public void setzonaOnlyNumeric(boolean onlyNumeric)
	{
		this.zonaOnlyNumeric = onlyNumeric;
		zona.setOnlyNumeric(onlyNumeric);
	}
	
	public boolean getCodOnlyNumeric(boolean onlyNumeric)
	{
		return (codOnlyNumeric != null) ? codOnlyNumeric : DEFAULT_COD_ONLY_NUMBERS; 
	}
	
	public boolean getZonaOnlyNumeric(boolean onlyNumeric)
	{
		return (zonaOnlyNumeric != null) ? zonaOnlyNumeric : DEFAULT_ZONA_ONLY_NUMBERS; 
	}
	
	
	/**
	 * Define se é possível editar o componente.
	 * 
	 * @param enabled TRUE para componente editable.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		// Both the panel and each child are set, because disabling a JPanel alone leaves the
		// components inside it enabled.
		super.setEnabled(enabled);
		
		codigo.setEnabled(enabled);
		separador.setEnabled(enabled);
		zona.setEnabled(enabled);
	}

	/**
	 * Define se o componente é visível ou não.
	 * 
	 * @param visible TRUE para componente visivel.
	 */
	@Override
	public void setVisible(boolean visible)
	{		
		super.setVisible(visible);
		
		codigo.setVisible(visible);
		separador.setVisible(visible);
		zona.setVisible(visible);
	}
	
	
	public Integer getCodHAlignment()
	{
		return (codHAlignment != null) ? codHAlignment : DEFAULT_COD_H_ALIGNMENT; 
	}
	
	public void setCodHAlignment(Integer codHAlignment)
	{
		this.codHAlignment = codHAlignment;
		codigo.setHorizontalAlignment(codHAlignment);
	}
	
	public Integer getZonaHAlignment()
	{
		return (zonaHAlignment != null) ? zonaHAlignment : DEFAULT_ZONA_H_ALIGNMENT; 
	}
	
	public void setZonaHAlignment(Integer zonaHAlignment)
	{
		this.zonaHAlignment = zonaHAlignment;
		zona.setHorizontalAlignment(zonaHAlignment);
	}
	
	
	// Adicionar o mouse listener a todas as componentes do campo 
	@Override
	public synchronized void addMouseListener(MouseListener l)
	{
		super.addMouseListener(l);
		// Skips the children while either field is still null, as when this runs before the
		// constructor assigns zona.
		if (codigo != null && zona != null)
		{

			codigo.addMouseListener(l);
			zona.addMouseListener(l);
		}
	}
	
	
	@Override
	public void focusGained(FocusEvent arg0)
	{
		// Focus that lands on the panel is handed to the code field, so tabbing onto the component
		// starts in its first part.
		codigo.requestFocus();
	}

	@Override
	public void focusLost(FocusEvent arg0)
	{
		// When the panel itself loses focus, it passes focus on to the next component in traversal
		// order.
		this.transferFocus();
		
	}

}
