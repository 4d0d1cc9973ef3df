/*
 * Validates the current declaration when the F5 "Validar" action fires, then either reports that
 * there are no errors or lists the errors in the bottom panel. The work is queued on the Swing
 * event thread, with a wait cursor shown while it runs. When showChanges is on, it also writes the
 * XML change set of the declaration given through setCurrentDeclaration to changes.xml. Subclasses
 * can replace the success text through getMsgErro.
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

/**
 * Action that validates the current declaration and shows the error panel.
 * @see pt.opensoft.swing.DialogFactory#showWaitCursor
 * @see Validator
 */
public class ValidateAction extends EnhancedAction {
	/** The Validator to use */
	protected Validator _validator;
	/** The HelpManager to use */
	protected HelpManager _helpManager;

	private boolean showChanges;

	public ValidateAction(Validator validator, HelpManager helpManager) {
		this(validator, helpManager, IconFactory.getIconSmall(GUIParameters.ICON_VALIDAR), IconFactory.getIconBig(GUIParameters.ICON_VALIDAR));
	}

	/**
	 * Standard constructor.
	 */
	public ValidateAction(Validator validator, HelpManager helpManager, Icon iconSmall, Icon iconBig) {
		super("Validar",
			iconSmall,
			iconBig,
			"Validar declaração",
			KeyStroke.getKeyStroke(KeyEvent.VK_F5,0));

		_validator = validator;
		_helpManager = helpManager;
	}

	/**
	 * Perform the declaration validation and show error panel if necessary.
	 * @param event the ActionEvent that triggered the Action
	 */
	public void actionPerformed(ActionEvent event) {
		try {
			// If the superclass rejects the current context with InvalidContextException,
			// validation is skipped without any message.
			super.actionPerformed(event);
		} catch (InvalidContextException ex) {
			return;
		}

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DialogFactory.instance().showWaitCursor();
				try {

					// Errors from an earlier run are cleared first, so the count covers only this
					// validation.
					_validator.resetErrors();
					int nerrors;
					// With zero errors, the return still runs the finally block but skips
					// showBottomPanel, so the bottom panel stays hidden behind the information
					// dialog.
					if ((nerrors=_validator.validate()) == 0) {
						GUIManager.hideBottomPanel();
						DialogFactory.instance().dismissWaitCursor();

						DialogFactory.instance().showInformationDialog(getMsgErro());
						return;
					}
					// Passes both the error count and the validator's limit so the help manager
					// can show both.
					_helpManager.showErrors(nerrors, _validator.getMaxErros());

					// write the declaration changes to changes.xml
					if (showChanges){
						try{
							// The path is relative to the process working directory and replaces
							// any earlier file; currentDeclaration must be set first. An
							// IOException is only printed and does not change the validation
							// result.
							FileWriter writer= new FileWriter("changes.xml");
							String xmlChanges= XmlChangesFormatter.getXmlChanges(currentDeclaration);
							System.out.println("changes = '" + xmlChanges + "'");

							writer.write(xmlChanges);
							writer.flush();
							writer.close();
						}
						catch(IOException ioex){
						ioex.printStackTrace();
						}
					}

				} finally {
					DialogFactory.instance().dismissWaitCursor();
				}

				// Reached only when errors were found.
				GUIManager.showBottomPanel();
			}
		});
	}

	protected String getMsgErro() {
		return "A declaração não apresenta erros.";
	}

	public void setShowChanges(boolean showChanges) {
	this.showChanges= showChanges;
	}


	/**
	 * Source for the changes export; it stays null until setCurrentDeclaration is called.
	 */
	private DeclaracaoTreeModel currentDeclaration;

	public void setCurrentDeclaration
		(DeclaracaoTreeModel currentDeclaration) {
	this.currentDeclaration= currentDeclaration;
	}

}
