/*
 * Gives a named text action whose own action does nothing and makes its focused-component lookup
 * public.
 */
package pt.opensoft.swing;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Ação simples de um componente de texto.
 */
public class SimpleTextAction extends TextAction {

    public SimpleTextAction(String name)
    {
        super(name);
    }

    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * Through TextAction, this returns the text component that has focus or last had it.
     */
    public JTextComponent getFocused()
    {
        return getFocusedComponent();
    }

}
