package pt.opensoft.swing.listeners;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Listener partilhado que selecciona todo o texto de um campo quando este ganha o foco.
 */
public class SelectTextOnFocusField extends FocusAdapter
{
    private static final SelectTextOnFocusField LISTENER = new SelectTextOnFocusField();

    /**
     * @return o listener partilhado
     */
    public static SelectTextOnFocusField getListener()
    {
        return LISTENER;
    }

    public void focusGained(FocusEvent e)
    {
        Object source = e.getSource();
        if (source instanceof JComboBox && ((JComboBox) source).isEditable())
        {
            source = ((JComboBox) source).getEditor().getEditorComponent();
        }
        if (source instanceof JTextComponent)
        {
            final JTextComponent text = (JTextComponent) source;
            // a selecção é feita depois do tratamento do foco, que pode mover o cursor
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    text.selectAll();
                }
            });
        }
    }
}
