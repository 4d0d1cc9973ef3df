/*
 * Abstract base for printing a declaration: it sets the print label, icons, description and the
 * Ctrl+P key stroke, keeps the Declaracao it is given and leaves the printing itself to
 * subclasses.
 */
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
        super("Imprimir", IconFactory.getIconSmall( GUIParameters.ICON_IMPRIMIR),
        			      IconFactory.getIconBig(GUIParameters.ICON_IMPRIMIR), "Imprimir declara\u00E7\u00E3o", 
        			      								  KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
        this.declaracao = declaracao;
    }
}
