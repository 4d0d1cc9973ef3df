package pt.opensoft.swing.components.popupbuttons;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor de células de tabela que usa um {@link JButtonTextField}: o valor escrito no campo
 * (ou posto pelo popup) é o valor da célula; ENTER no campo termina a edição.
 */
public class ButtonTextFieldCellEditor extends AbstractCellEditor implements TableCellEditor
{
  private static final long serialVersionUID = 1L;

  protected JButtonTextField editorComponent;

  protected EditorDelegate delegate;

  public ButtonTextFieldCellEditor(JButtonTextField field)
  {
    editorComponent = field;
    delegate = new EditorDelegate();
    field.addActionListener(delegate);
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
  {
    editorComponent.setValue(value != null ? value.toString() : null);
    return editorComponent;
  }

  public Object getCellEditorValue()
  {
    return editorComponent.getValue();
  }

  /**
   * Termina a edição quando o campo de texto dispara a sua acção (ENTER).
   */
  public class EditorDelegate implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      stopCellEditing();
    }
  }
}
