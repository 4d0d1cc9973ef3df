/*
 * Menu action that opens the release notes dialog, passing the title, version, year and tax type
 * given to the constructor.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import pt.prirotia.taxClient.v2007.common.gui.ReleaseNotesDialog;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class ReleaseNotesAction extends EnhancedAction
{
    private String frameTitle;
    
    private String version;
    
    private String year;
    
    private String taxType;


    public ReleaseNotesAction(String frameTitle, String version, String year,  String taxType)
    {
        // Uses blank icons for both sizes and passes null as the last argument.
        super("Dados da Vers\u00E3o", IconFactory.getBlankIcon(), IconFactory.getBlankIcon(),  null);
        this.frameTitle = frameTitle;
        this.version = version;
        this.year = year;
        this.taxType = taxType;
    }

    public void actionPerformed(ActionEvent arg0)
    {
        try
        {
            // An InvalidContextException from the superclass check makes the action return
            // silently, without opening the dialog.
            super.actionPerformed(arg0);
        }
        catch (InvalidContextException e)
        {
            // ignore invalid context
            return;
        }
        
        // The dialog's owner is the dummy frame when that is a JFrame. Otherwise the owner is
        // Swing's shared root frame from JOptionPane.
        if (DialogFactory.getDummyFrame() instanceof JFrame)
            new ReleaseNotesDialog((JFrame)DialogFactory.getDummyFrame(), frameTitle, version, year, this.taxType).setVisible(true);
        else // quando a janela em DialogFactory.getDummyFrame() não é um JFrame
            new ReleaseNotesDialog(JOptionPane.getRootFrame(), frameTitle, version, year, this.taxType).setVisible(true);
    }
}
