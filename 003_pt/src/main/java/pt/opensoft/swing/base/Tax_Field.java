/*
 * UIField for whole numbers held in a JTaxTextField, with a precision (default 2) handed to that
 * field. The numeric getters parse the field's string and read null or empty as 0; the setters
 * write the decimal string of the value. For tables it offers a renderer built on a separate
 * JTaxTextField and a DefaultCellEditor around the field's own component, whose delegate converts
 * between Long cell values and text, empty text meaning null.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This class is an UIField with a JTaxTextField inside.
 */
public class Tax_Field extends UIField
{
	public static final int DEFAULT_PRECISION = 2;
	JTaxTextField componentT;
	int precision;

	public Tax_Field(String fieldID, String title)
	{
		super(fieldID, title);
		precision = DEFAULT_PRECISION;
		// createComponent reads precision, so precision is assigned first.
		component = createComponent();
	}

	public Tax_Field(String fieldID, String title, int precision)
	{
		super(fieldID, title);
		this.precision = precision;
		component = createComponent();
	}

	public boolean isEmpty() { return (componentT.getValue().length() == 0); }
	public void showErrors(String msg) {}
	public  void setEditable(boolean editable)
	{
		componentT.setEditable(editable);
		// A read-only field is also taken out of focus traversal so keyboard navigation skips it.
		componentT.setFocusable(editable);
	}
  public void addActionListener(ActionListener l)	{componentT.addActionListener(l); }
  public void addFocusListener(FocusListener l)	{componentT.addFocusListener(l); }
  public void addKeyListener(KeyListener l)	{componentT.addKeyListener(l); }

	public JComponent createComponent()
	{
		// Only a non-default precision is passed to the JTaxTextField constructor; the default
		// uses its no-argument constructor.
		if (precision == DEFAULT_PRECISION)
			componentT = new JTaxTextField();
		else
			componentT = new JTaxTextField(precision);

		return componentT;
	}
	
	public void setSize(int size)
	{
		super.setSize(size);
		// Keeps the visible width in step with the size given, in columns.
		componentT.setColumns(size);
	}
	
	/**
	 * Empty text gives 0 and "12" gives 12; text outside the byte range or not a number throws
	 * NumberFormatException, and the short, int and long getters below behave alike.
	 */
	public byte getByteValue()		{return componentT.getValue() == null || componentT.getValue().length() == 0 ? (byte)0 : Byte.parseByte(componentT.getValue()); }
	public void setByteValue(byte val)		{ componentT.setValue(val + ""); }
	
	public short getShortValue()		{return componentT.getValue() == null || componentT.getValue().length() == 0 ? (short)0 : Short.parseShort(componentT.getValue()); }
	public void setShortValue(short val)		{ componentT.setValue(val + ""); }

	public int getIntegerValue()		{return componentT.getValue() == null || componentT.getValue().length() == 0 ? 0 : Integer.parseInt(componentT.getValue()); }
	public void setIntegerValue(int val)		{ componentT.setValue(val + ""); }
	
	/**
	 * The long accessors are aliases of getValue and setValue.
	 */
	public long getLongValue()		{return getValue(); }
	public void setLongValue(long val)		{ setValue(val); }

	public long getValue()		{return componentT.getValue() == null || componentT.getValue().length() == 0 ? 0 : Long.parseLong(componentT.getValue()); }
	public void setValue(long val)		{ componentT.setValue(val + ""); }

	public void reset()
	{
		// set to "0" first, then cleared
		componentT.setValue("0");
		componentT.setValue("");
	}

	public TableCellRenderer getRenderer()
	{
		// Unlike createComponent, the renderer always passes precision explicitly.
		final JTaxTextField component = new JTaxTextField(precision);
		return new TableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
			{
				if (value != null)
				{
					// Columns follow the value's text length, so 12345 gets 5 columns.
					component.setColumns(value.toString().length());
					component.setValue(value.toString());
				}
				else
				{
					// A null cell is shown blank using the same "0" then "" sequence as reset.
					component.setText("0");
					component.setText("");
				}

				// A selected cell without focus takes the selection colours; the focused cell
				// keeps the table colours and gets the focus border instead.
				component.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
				component.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
				component.setBorder(hasFocus ? Group_Field.m_focusBorder : Group_Field.m_noFocusBorder);

				return component;
			}
		};
	}

	public TableCellEditor getEditor()
	{
		return new CellEditor(componentT);
	}

	private class CellEditor extends DefaultCellEditor
	{
		public CellEditor(JTaxTextField component)
		{
			super(component);

			// Replaces the delegate set up by DefaultCellEditor so values pass through the field's
			// setValue and getValue rather than plain text.
			delegate = new EditorDelegate()
			{
				public void setValue(Object value)
				{
					if (value != null)
						component.setValue(value.toString());
					else
					{
						component.setValue("0");
						component.setValue("");
					}
				}
				
				public Object getCellEditorValue()
				{
					try
					{
						// Empty text gives null, "42" gives Long 42, and text that does not parse
						// prints a message and also gives null.
						if (component.getValue().equals(""))
							return null;
						else
							return new Long(component.getValue());
					}
					catch(NumberFormatException e)
					{
						System.out.println("Unexpected error parsing a tax value");
						return null;
					}
				}

				public boolean isCellEditable(EventObject anEvent)
				{
					// Any event starts editing, so a single click is enough.
					return true;
				}
			};

			// Registering the new delegate lets an action from the field, such as Enter, finish
			// editing through it.
			component.addActionListener(delegate);
			component.setBorder(Group_Field.m_focusBorder);
		}
	}
}
