/*
 * UIField whose component is a UITable linked to a parent Form, with subclasses supplying
 * createComponent. When used as a table cell, editing reuses the field's own UITable through
 * CellEditor, while each getRenderer call paints with a separate UITable of its own. Both copy the
 * cell value in with setData and then updateView; the editor reads it back with updateData and
 * then getData. Emptiness, reset, editability, errors and action listeners are no-ops; focus and
 * key listeners go to the table.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This class is an UIField with an UITable inside.
 */
public abstract class Table_Field extends UIField
{
	protected UITable componentT;

	public Table_Field(Form parent, String name, String title)
	{
    super(name, title);
		// Subclasses must return a UITable from createComponent, otherwise this cast fails.
		componentT = (UITable)component;
		componentT.setParent(parent);
	}

	public abstract JComponent createComponent();

	public TableCellEditor getEditor()
	{
		return new CellEditor(componentT);
	}

	public TableCellRenderer getRenderer()
	{
		// A fresh table apart from the editor's, so painting other cells never overwrites the data
		// shown in the table being edited.
		final UITable component = (UITable)createComponent();

    // Renders the value in a separate table component
    return new TableCellRenderer()
    {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
        // A null value leaves the renderer showing whatever the previous cell put in it.
        if (value != null)
        {
          component.setData(value);
          component.updateView();
        }

        return component;
      }
    };
	}

	/**
	 * Always reported as filled, so emptiness checks never flag this field.
	 */
	public boolean isEmpty() { return false; }
	public void reset() {}

	// Form navigation
	public void setEditable(boolean editable)		{}
	public void showErrors(String msg)		{}
	public void addActionListener(ActionListener l)	{}
	public void addFocusListener(FocusListener l)	{componentT.addFocusListener(l); }
	public void addKeyListener(KeyListener l)	{componentT.addKeyListener(l); }


	/**
	 * This class deals with the editor of this component;
	 * the getCellEditorValue returns the data object we have.
	 */
	private class CellEditor extends AbstractCellEditor implements TableCellEditor
	{
		UITable component;
		public CellEditor(UITable component)
		{
			this.component = component;
			component.setFocusCycleRoot(true);
		}

		public Object getCellEditorValue()
		{
			// Copies the view's edits into the data first; without it getData would return the
			// value from before editing.
			component.updateData();
			return component.getData();
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			component.setData(value);
			component.updateView();
			return component;
		}
	}
}
