package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoChangedListener;
import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

/**
 * Acção Gravar: a subclasse escreve a declaração no ficheiro corrente
 * ou, não havendo ficheiro, delega em Gravar como.
 */
public abstract class SaveFileAction extends EnhancedAction implements DeclaracaoChangedListener
{
    protected final DeclaracaoTreeModel _declaration;

    protected final SaveFileAsAction _saveFileAsAction;

    public SaveFileAction(DeclaracaoTreeModel declaration, SaveFileAsAction saveFileAsAction)
    {
        super("Gravar", IconFactory.getIconSmall(GUIParameters.ICON_GRAVAR),
              IconFactory.getIconBig(GUIParameters.ICON_GRAVAR),
              KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));

        _declaration = declaration;
        _saveFileAsAction = saveFileAsAction;
    }

    public void declaracaoReset()
    {
        // Gravar fica sempre disponível: nada a actualizar
    }

    public void declaracaoChanged()
    {
        // Gravar fica sempre disponível: nada a actualizar
    }

    /**
     * true se a última gravação foi cancelada pelo utilizador.
     */
    public abstract boolean wasCanceled();
}
