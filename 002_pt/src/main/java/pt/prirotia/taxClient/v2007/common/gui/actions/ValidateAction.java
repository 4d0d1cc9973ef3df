package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2007.common.gui.GUIManager;
import pt.prirotia.taxClient.v2007.common.gui.HelpManager;
import pt.prirotia.taxClient.v2007.common.validator.Validator;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.InvalidContextException;

/**
 * ValidateAction.java encapsulates the Action to validate a Declaração.
 * 
 * @see Validator
 */
public class ValidateAction extends EnhancedAction {
	/** Validator for the current Declaração being edited */
	public Validator validator;

	public HelpManager helpManager;

	public void actionPerformed(final ActionEvent e) {
		try {
			// An InvalidContextException from the base action cancels the validation silently.
			super.actionPerformed(e);
		}
		catch (InvalidContextException ice) {
			return;
		}

		// Run the validation later, on the event dispatch thread
		SwingUtilities.invokeLater(new Runnable() {
			// Deferring lets the wait cursor appear before the validation starts.
			public final void run() {
				DialogFactory.instance().showWaitCursor();

				try {
					// The error count is read only after resetAllErrors has run.
					validator.resetAllErrors();

					final int errors = validator.getErrorCount();

					if (errors == 0) {
						// No errors found; hide the bottom panel
						GUIManager.hideBottomPanel();

						// Stop waiting and tell the user there are no errors
						DialogFactory.instance().dismissWaitCursor();

						DialogFactory.instance().showInformationDialog("A declaração não apresenta erros.");
						// This return still runs the finally block but skips showBottomPanel, so
						// the panel stays hidden when there are no errors.
						return;
					}
					else {
						// Update error information
						helpManager.showErrors(errors, validator.getMaxErrors());
					}
				}
				finally {
					// Stop waiting
					DialogFactory.instance().dismissWaitCursor();
				}

				// Show the bottom panel
				GUIManager.showBottomPanel();
			}
		});
	}

	/**
	 * Creates a <code>ValidateAction</code>
	 * 
	 * @param validator
	 *            Validator to use
	 * @param helpManager
	 *            <code>HelpManager</code> that will aid in helping the
	 *            user trying to correct the errors
	 */
	public ValidateAction(
			final Validator validator,
			final HelpManager helpManager) {
		this(validator,
				helpManager,
				IconFactory.getIconBig(GUIParameters.ICON_VALIDAR),
				IconFactory.getIconSmall(GUIParameters.ICON_VALIDAR));
	}

	/**
	 * Creates a <code>ValidateAction</code>
	 * 
	 * @param validator
	 *            Validator to use for the validation
	 * @param helpManager
	 *            <code>HelpManager</code> that will aid in helping the
	 *            user trying to correct the errors
	 * 
	 * @param largeIcon
	 *            Large icon for the Action
	 * @param smallIcon
	 *            Small icon for the Action
	 */
	public ValidateAction(
			final Validator validator,
			final HelpManager helpManager,
			final Icon largeIcon,
			final Icon smallIcon) {
		// F5 triggers this action.
		super("Validar",
				largeIcon,
				smallIcon,
				"Validar declaração",
				KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));

		this.validator = validator;
		this.helpManager = helpManager;
	}
}
