/*
 * UIField for plain text backed by a 20-column JTextField built in createComponent; getValue and
 * setValue read and write its text through the inherited componentT, and the field offers no table
 * renderer or editor.
 */
package pt.opensoft.swing.base;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This class is an UIField with a JTextField inside.
 */
public class String_Field extends UITextField
{

  public String_Field(String fieldId, String title)
  {
    super(fieldId, title);
  
  }

  public JComponent createComponent()
  {
    return new JTextField(20);
  }

	public String getValue()		{ return componentT.getText(); }
	public void setValue(String val)	{ componentT.setText(val); }

	/**
	 * Returning null for both renderer and editor means no table-specific cell support is supplied
	 * by this field.
	 */
	public TableCellRenderer getRenderer()
	{
		return null;
	}

	public TableCellEditor getEditor()
	{
		return null;
	}
}
