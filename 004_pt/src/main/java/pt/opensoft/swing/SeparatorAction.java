package pt.opensoft.swing;

/**
 * Marca o lugar de um separador numa lista de acções (barras de ferramentas).
 */
public class SeparatorAction extends EnhancedAction
{
    public SeparatorAction()
    {
        super();
    }

    public boolean showInToolbar()
    {
        return false;
    }
}
