package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public  abstract class PrintAction extends EnhancedAction
{
    public Declaracao declaracao;

    public PrintAction(Declaracao declaracao)
    {
        super("Imprimir", IconFactory.getSmallIcon( GUIParameters.ICON_PRINT),
        			      IconFactory.getLargeIcon(GUIParameters.ICON_PRINT), "Imprimir declara\u00E7\u00E3o", 
        			      								  KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
        this.declaracao = declaracao;
    }
}
