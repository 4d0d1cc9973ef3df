package pt.opensoft.swing.components;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.RightAlignMaskDocumentController;

public class JAreaTextField extends JTextField
{
	private static final long serialVersionUID = 8730281001620115704L;

	public static final String M2 = "m\u00B2";

	public static final String BIG_MASK = "##.###.###,#### " + M2;
	public static final String BIG_MASK_WITHOUT_PRECISION = "##.###.###";

	protected RightAlignMaskDocumentController controller;
	protected int precision = 4;


	/**
	 * Construtor base
	 */
	public JAreaTextField()
	{
		int initialColumns = 12;
		controller = new RightAlignMaskDocumentController(BIG_MASK, "0,0000 " + M2, " " + M2, this,
				initialColumns, false);

		((AbstractDocument)getDocument()).setDocumentFilter(controller.getDocumentFilter());
		setNavigationFilter(controller.getNavigationFilter());

		setColumns(initialColumns);

		setHorizontalAlignment(JTextField.RIGHT);
		setMinimumSize(getPreferredSize());
	}

	public JAreaTextField(int precision)
	{
		setPrecision(precision);
	}

	public void setPrecision(int precision)
	{
		this.precision = precision;
		configureComponent();
	}

	public int getPrecision()
	{
		return precision;
	}

	private void configureComponent()
	{
		StringBuffer mask = new StringBuffer(BIG_MASK_WITHOUT_PRECISION);
		StringBuffer placeHolders = new StringBuffer("");

		if (precision > 0)
		{
			mask.append(",");
			placeHolders.append("0,");
			int digits = precision;
			do
			{
				mask.append("#");
				placeHolders.append("0");
			}
			while (--digits > 0);
		}

		mask.append(" ").append(M2);
		placeHolders.append(" ").append(M2);

		controller = new RightAlignMaskDocumentController(mask.toString(), placeHolders.toString(),
				" " + M2, this, mask.length() - 2, false);

		((AbstractDocument)getDocument()).setDocumentFilter(controller.getDocumentFilter());
		setNavigationFilter(controller.getNavigationFilter());

		setColumns(mask.length() - 1);

		setHorizontalAlignment(JTextField.RIGHT);
		setMinimumSize(getPreferredSize());
	}

	/**
	 * Especificar se deve ou não aceitar números negativos.
	 * 
	 * @param startNegative se o campo começa com o prefixo negativo
	 */
	public void allowNegative(boolean startNegative)
	{
		controller.allowPrefix("-", "-", startNegative);
		super.setColumns(getColumns()); // corrigir o tamanho depois de voltar a meter o prefix
	}

	/**
	 * Mudar o tamanho do texto na linha, alterando-lhe também o tamanho do text.
	 */
	@Override
	public void setColumns(int s)
	{
		controller.setSize(s);
		super.setColumns(getColumnsWithPunctuation(s));
		setMinimumSize(getPreferredSize());
	}

	protected int getColumnsWithPunctuation(int numColumns)
	{
		return numColumns + (controller.hasPrefix() ? controller.prefixSize() : 0);
	}

	/**
	 * Devolve o text sem a unidade nem espaços.
	 */
	@Override
	public String getText()
	{
		String result = super.getText().replace(M2, "");
		result = result.replace(" ", "");
		return result;
	}

	/**
	 * Devolve o value actual sem formatação.
	 * 
	 * @return conteúdo puro do campo
	 */
	public String getValue()
	{
		return controller.getPureContent();
	}

	/**
	 * Copia o text para a clipboard
	 */
	@Override
	public void copy()
	{
		JTextField jTextField = new JTextField(controller.getPureContent(getSelectionStart(),
				getSelectionEnd()));
		jTextField.selectAll();
		jTextField.copy();
	}

	/**
	 * Coloca um value no campo.
	 * 
	 * @param s valor a colocar; nulo é ignorado
	 */
	public void setValue(String s)
	{
		if (s == null)
		{
			return;
		}

		controller.setPureContent(s);
	}

	@Override
	protected boolean processKeyBinding(final KeyStroke ks, final KeyEvent e, final int condition,
			final boolean pressed)
	{
		if (hasFocus())
		{
			return super.processKeyBinding(ks, e, condition, pressed);
		}
		if (!isFocusable() || !isEnabled() || !isShowing())
		{
			return false;
		}
		requestFocus();

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				processKeyBinding(ks, e, condition, pressed);
			}
		});

		return true;
	}

}
