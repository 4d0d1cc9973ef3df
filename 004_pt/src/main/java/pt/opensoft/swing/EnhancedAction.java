package pt.opensoft.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Base das acções dos menus e das barras de ferramentas: guarda o nome, os
 * ícones pequeno e grande, o texto de ajuda e a tecla de atalho.
 * As subclasses chamam <code>super.actionPerformed(e)</code> antes de executar:
 * se a acção não puder correr no contexto actual é lançada uma
 * <code>InvalidContextException</code>.
 */
public abstract class EnhancedAction extends AbstractAction
{
    /** Chave do ícone grande (o ícone pequeno fica em Action.SMALL_ICON) */
    private static final String ICON_BIG = "IconBig";

    /** Campo de texto de uma acção de pesquisa */
    public JTextField _input;

    /** Botão de uma acção de pesquisa */
    public JButton _button;

    public EnhancedAction()
    {
        super();
    }

    public EnhancedAction(String name, Icon iconSmall, Icon iconBig, KeyStroke shortcut)
    {
        this(name, iconSmall, iconBig, name, shortcut);
    }

    public EnhancedAction(String name, Icon iconSmall, Icon iconBig, String tooltip, KeyStroke shortcut)
    {
        super(name, iconSmall);
        putValue(ICON_BIG, iconBig);
        putValue(Action.SHORT_DESCRIPTION, tooltip);
        putValue(Action.ACCELERATOR_KEY, shortcut);
    }

    /**
     * Acção de pesquisa: o campo de texto e o botão disparam a acção.
     */
    public EnhancedAction(String name, JTextField input, JButton button)
    {
        this(name, null, null, name, null);
        _input = input;
        _button = button;
        if (input != null) {
            input.addActionListener(this);
        }
        if (button != null) {
            button.addActionListener(this);
        }
    }

    /**
     * Verifica o contexto da acção; as subclasses executam o resto.
     * 
     * @throws InvalidContextException se a acção exige contexto e está inactiva
     */
    public void actionPerformed(ActionEvent e)
    {
        if (isContextRequired() && !isEnabled()) {
            throw new InvalidContextException("Acção '" + getText() + "' indisponível no contexto actual");
        }
    }

    /**
     * @return true se a acção só pode correr quando está activa
     */
    public boolean isContextRequired()
    {
        return true;
    }

    public String getText()
    {
        return (String) getValue(Action.NAME);
    }

    public String getTooltip()
    {
        return (String) getValue(Action.SHORT_DESCRIPTION);
    }

    public KeyStroke getShortcut()
    {
        return (KeyStroke) getValue(Action.ACCELERATOR_KEY);
    }

    public Icon getIconBig()
    {
        return (Icon) getValue(ICON_BIG);
    }

    /**
     * @return true se a acção aparece na barra de ferramentas
     */
    public boolean showInToolbar()
    {
        return true;
    }

    /**
     * @return true se o botão da acção mostra o nome além do ícone
     */
    public boolean showWithName()
    {
        return true;
    }
}
