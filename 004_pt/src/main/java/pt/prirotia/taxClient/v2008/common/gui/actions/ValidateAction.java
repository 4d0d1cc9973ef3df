/*
 * Validates the declaration when the F5 key is pressed. The work is queued on the event thread. It
 * resets and runs the Validator, then either hides the bottom panel and shows a no-errors dialog,
 * or passes the error count to the HelpManager and opens the bottom panel. When setShowChanges
 * enables it, the action also writes the XML changes of the declaration set through
 * setCurrentDeclaration to changes.xml. The wait cursor is dismissed in every exit path by a
 * finally block.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.common.util.XmlChangesFormatter;
import pt.prirotia.taxClient.v2008.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2008.common.gui.GUIManager;
import pt.prirotia.taxClient.v2008.common.gui.HelpManager;
import pt.prirotia.taxClient.v2008.common.validator.Validator;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

public class   ValidateAction extends EnhancedAction
{
    protected Validator _validator;
    protected HelpManager _helpManager;
    private boolean showChanges;
    /**
     * This field is read only when showChanges is true. It stays null until setCurrentDeclaration
     * is called and is handed to the formatter as it is.
     */
    private DeclaracaoTreeModel currentDeclaration;


    public ValidateAction(Validator validator, HelpManager helpManager)
    {
        this(validator, helpManager,
             IconFactory.getIconSmall(GUIParameters.ICON_VALIDAR),
             IconFactory.getIconBig(GUIParameters.ICON_VALIDAR));
    }

    public ValidateAction(Validator validator, HelpManager helpManager,
                          Icon iconSmall, Icon iconBig)
    {
        super("Validar",
              iconSmall,
              iconBig,
              "Validar declaração",
              KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));

        _validator = validator;
        _helpManager = helpManager;
    }

    public void actionPerformed(ActionEvent evt)
    {
        try
        {
            // The base class can reject the current context by throwing InvalidContextException,
            // and validation is then skipped entirely.
            super.actionPerformed(evt);
        }
        catch(InvalidContextException je)
        {
            return;
        }

        // This runs later on the event dispatch thread, after the handling of the current event
        // has returned.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                DialogFactory.instance().showWaitCursor();

                try
                {
                    _validator.resetErrors();

                    int numErros;
                    // Any nonzero count, a negative one included, takes the error branch.
                    // getMaxErros is passed alongside it, so the help manager gets both numbers.
                    if((numErros = _validator.validate()) == 0)
                    {
                        GUIManager.hideBottomPanel();
                        DialogFactory.instance().dismissWaitCursor();
                        DialogFactory.instance().showInformationDialog(getMsgErro());
                        // Returning here skips showBottomPanel below, so the panel stays hidden.
                        // The finally block still dismisses the wait cursor a second time.
                        return;
                    }
                    else
                        _helpManager.showErrors(numErros,
                                                _validator.getMaxErros());
                    
                     if (showChanges)
                     {
                     	try
						{
							// The path is relative, so the file lands in the process working
							// directory and is overwritten on each validation that finds errors.
							FileWriter writer = new FileWriter("changes.xml");
							String changes = XmlChangesFormatter.getXmlChanges(currentDeclaration);
							System.out.println("changes = '"+changes+"'");
							writer.write(changes);
							writer.flush();
							writer.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
                     }   
                }
                finally
                {
                    DialogFactory.instance().dismissWaitCursor();
                }

                // This line is reached only after errors were reported. An exception from the
                // validator skips it, because the exception propagates past the finally block.
                GUIManager.showBottomPanel();
            }
        });
    }

    /**
     * This is the message for the no-errors dialog, and subclasses can override it.
     */
    protected String getMsgErro()
    {
        return "A declaração não apresenta erros.";
    }

	public void setShowChanges(boolean showChanges)
	{
		this.showChanges = showChanges;
	}

	public void setCurrentDeclaration(DeclaracaoTreeModel currentDeclaration)
	{
		this.currentDeclaration = currentDeclaration;
	}
}
