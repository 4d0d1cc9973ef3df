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
    private String versionTitle;
    
    private String versionNumber;
    
    private String releaseDate;
    
    private String releaseNotes;


    public ReleaseNotesAction(String versionTitle, String versionNumber, String releaseDate,  String releaseNotes)
    {
        super("Dados da Vers\u00E3o", IconFactory.getBlankIcon(), IconFactory.getBlankIcon(),  null);
        this.versionTitle = versionTitle;
        this.versionNumber = versionNumber;
        this.releaseDate = releaseDate;
        this.releaseNotes = releaseNotes;
    }

    public void actionPerformed(ActionEvent arg0)
    {
        try
        {
            super.actionPerformed(arg0);
        }
        catch (InvalidContextException e)
        {
            // ignore invalid context
            return;
        }
        
        if (DialogFactory.getDummyFrame() instanceof JFrame)
            new ReleaseNotesDialog((JFrame)DialogFactory.getDummyFrame(), versionTitle, versionNumber, releaseDate, this.releaseNotes).setVisible(true);
        else // quando a janela em DialogFactory.getDummyFrame() não é um JFrame
            new ReleaseNotesDialog(JOptionPane.getRootFrame(), versionTitle, versionNumber, releaseDate, this.releaseNotes).setVisible(true);
    }
}
