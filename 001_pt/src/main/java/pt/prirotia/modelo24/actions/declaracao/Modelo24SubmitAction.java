/*
 * Submits the current declaration in stages. It first commits pending edits and validates,
 * stopping with the error list shown if any message results. Otherwise it asks for the producer's
 * NIF and password, repeating until the password length is in range or the user cancels. The
 * declaration is then written to XML and wrapped with the credentials and app version into a
 * submit info. A background HTTP thread sends it while a Swing Timer polls that thread on the
 * event thread. On completion, showResult shows the receipt, offers to resend past server
 * warnings, or lists the errors.
 */
package pt.prirotia.modelo24.actions.declaracao;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.validation.ValidationResult;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import pt.opensoft.http.ConnectionTimeoutException;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.taxclient.actions.util.TaxClientRevampedDadosToSubmit;
import pt.opensoft.taxclient.actions.util.TaxClientRevampedSubmitInfo;
import pt.opensoft.taxclient.actions.util.TaxClientRevampedSubmitUser;
import pt.opensoft.taxclient.gui.SubmitTaxThreadHttpConnection;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.persistence.DeclarationWriter;
import pt.opensoft.taxclient.util.Session;
import pt.prirotia.modelo24.Modelo24Parameters;
import pt.prirotia.modelo24.actions.util.Modelo24SubmitInfo;
import pt.prirotia.modelo24.actions.util.Modelo24SubmitPanelForm;
import pt.prirotia.modelo24.exception.Modelo24ExceptionHandler;
import pt.prirotia.modelo24.validator.Modelo24Validator;
import pt.prirotia.taxClient.v2007.common.http.SubmitUser;
import pt.prirotia.taxClient.v2008.common.gui.actions.SubmitAction;
import pt.prirotia.taxClient.v2008.common.http.SubmitReceipt;
import pt.prirotia.taxClient.v2008.common.http.SubmitResponse;
import pt.prirotia.taxClient.v2008.common.util.SubmitTaxUtils;

/**
 * Submeter: a entrega da declaração Modelo 24 no Portal das Finanças. Uma declaração
 * com erros não segue: os erros ficam na lista. As outras seguem com o NIF e a password do produtor do
 * software, e o programa mostra a resposta do servidor: o comprovativo, os erros ou os avisos.
 */
public class Modelo24SubmitAction extends EnhancedAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Timer period in milliseconds between status polls of the submit thread.
	 */
	private static final int PROGRESS_REFRESH_TIME = 500;

	private static final String SUBMIT_PANEL_TITLE = "Submissão do Modelo 24";
	private static final String TITLE_SUBMIT_RECEIPT = "Comprovativo de Entrega do Modelo 24";
	private static final String TITLE_SUBMIT_FAILED = "Falha na Submissão";
	private static final String TITLE_SUBMIT_WARNINGS = "Avisos do Servidor";
	private static final String RECEIPT_FRASE = "A declaração foi submetida e provisoriamente aceite. "
			+ "Guarde esta informação, para poder utilizá-la em contactos posteriores com a Administração Fiscal.";

	private final Modelo24Validator validator = new Modelo24Validator();
	/**
	 * A single label is reused by every submission's progress dialog and updated with the thread's
	 * status text.
	 */
	private final JLabel statusCommunication = new JLabel();
	/**
	 * Kept in a field so the timer's own listener can stop it; each call to submit replaces it.
	 */
	private Timer timer;

	public Modelo24SubmitAction() {
		super("Submeter", IconFactory.getIconSmall(GUIParameters.ICON_SUBMETER), IconFactory.getIconBig(GUIParameters.ICON_SUBMETER),
				"Submeter a declaração", KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		// o texto que o utilizador está a escrever também segue
		Bindings.commitImmediately();
		DeclaracaoModel model = Session.getCurrentDeclaracao().getDeclaracaoModel();
		// isEmpty is true only when there are no messages, so warnings block submission just as
		// errors do.
		ValidationResult result = validator.validate(model);
		if (!result.isEmpty()) {
			Session.getMainFrame().getValidationDisplayer().fillErrorsList(result);
			Session.getMainFrame().showValidationDisplayer();
			DialogFactory.instance().showErrorDialog("<html><b>A declaração apresenta erros de preenchimento.</b><br>"
					+ "Corrija os erros da lista antes de proceder à submissão.</html>");
			return;
		}

		// The same panel is shown on every retry, so the typed NIF and the checkbox state persist
		// between attempts.
		Modelo24SubmitPanelForm panel = new Modelo24SubmitPanelForm();
		String password;
		do {
			// Any answer other than the first option, including closing the dialog, cancels the
			// submission.
			if (JOptionPane.showOptionDialog(DialogFactory.getDummyFrame(), panel, SUBMIT_PANEL_TITLE, JOptionPane.DEFAULT_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, new Object[] { "Submeter", "Cancelar" }, "Submeter") != 0) {
				return;
			}
			password = new String(panel.getPassSujPass().getPassword());
			if (!validPassword(password)) {
				DialogFactory.instance().showErrorDialog("A Password do Produtor deve ter entre " + SubmitAction.MIN_PASSWORD_SIZE
						+ " e " + SubmitAction.MAX_PASSWORD_SIZE + " caracteres.");
			}
		} while (!validPassword(password));

		try {
			StringWriter xml = new StringWriter();
			// The declaration is serialised into memory. Failures from here to the call of submit
			// go to the Modelo24 exception handler.
			DeclarationWriter.write(xml, model);
			TaxClientRevampedSubmitInfo submitInfo = new Modelo24SubmitInfo(
					new TaxClientRevampedSubmitUser("SPA", panel.getNifSujPass().getText(), password),
					new TaxClientRevampedDadosToSubmit(xml.toString()));
			submitInfo.setAppVersion(Modelo24Parameters.instance().getAppVersion());
			// "Declaro que desejo submeter esta declaração": os alertas do servidor não a param
			submitInfo.setCheckWarnings(!panel.getCheckWarnings().isSelected());
			submit(submitInfo);
		} catch (Exception ex) {
			new Modelo24ExceptionHandler().handle(ex);
		}
	}

	private static boolean validPassword(String password) {
		// Both bounds are inclusive, so a password of exactly the minimum or maximum length is
		// accepted.
		return password.length() >= SubmitAction.MIN_PASSWORD_SIZE && password.length() <= SubmitAction.MAX_PASSWORD_SIZE;
	}

	/**
	 * Envia a declaração ao servidor numa thread, e mostra o estado da comunicação
	 * até à resposta.
	 */
	private void submit(final TaxClientRevampedSubmitInfo submitInfo) {
		final JDialog dialog = SubmitTaxUtils.submitDialog(statusCommunication);
		dialog.setVisible(true);
		final SubmitTaxThreadHttpConnection submitTaxThread = new SubmitTaxThreadHttpConnection(
				Modelo24Parameters.instance().getUrlSubmit(), submitInfo);
		submitTaxThread.start();
		// Stays disabled until the timer sees the thread finish, so the key or button cannot start
		// a second submission in the meantime.
		setEnabled(false);

		timer = new Timer(PROGRESS_REFRESH_TIME, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Swing Timer callbacks run on the event thread, so updating the label and showing
				// dialogs here is done on the Swing thread. Until the thread finishes, each tick
				// only copies its status text.
				if (!submitTaxThread.isCompleted()) {
					statusCommunication.setText(submitTaxThread.getStatusDescr());
					return;
				}
				// The timer stops before showResult opens its dialogs; otherwise ticks fired while
				// a dialog is open would run showResult again.
				timer.stop();
				dialog.dispose();
				setEnabled(true);
				// showResult may call submit again, which creates a new thread, dialog and timer.
				showResult(submitTaxThread, submitInfo);
			}
		});
		timer.start();
	}

	private void showResult(SubmitTaxThreadHttpConnection submitTaxThread, TaxClientRevampedSubmitInfo submitInfo) {
		Exception exception = submitTaxThread.getException();
		if (exception != null) {
			// A connection timeout gets its own message, other IOExceptions get the IO message,
			// and any other exception gets the generic one.
			DialogFactory.instance().showErrorDialog(exception instanceof ConnectionTimeoutException ? SubmitTaxUtils.CONNECTION_TIMEOUT_MESSAGE
					: exception instanceof IOException ? SubmitTaxUtils.IO_EXCEPTION_MESSAGE : SubmitTaxUtils.EXCEPTION_MESSAGE);
			return;
		}

		SubmitResponse response = submitTaxThread.getSubmitResponse();
		// Success needs both an error code of 0 and a receipt.
		if (response.getErrorCode() == 0 && response.getSubmitReceipt() != null) {
			JOptionPane.showMessageDialog(DialogFactory.getDummyFrame(), receiptPanel(response.getSubmitReceipt()),
					TITLE_SUBMIT_RECEIPT, JOptionPane.INFORMATION_MESSAGE);
		} else if (response.getErrors() == null && response.getWarnings() != null) {
			// só avisos: a declaração segue de novo se o utilizador quiser
			Object[] message = { SubmitTaxUtils.constructErrorsPanel("De acordo com a informação que possuímos:", response.getWarnings()),
					SubmitTaxUtils.htmlJLabel("Deseja continuar com a submissão?", true) };
			// Cancel is the default button. Choosing Continue resends the same submit info with
			// checkWarnings false, which starts a fresh submission.
			if (JOptionPane.showOptionDialog(DialogFactory.getDummyFrame(), message, TITLE_SUBMIT_WARNINGS, JOptionPane.DEFAULT_OPTION,
					JOptionPane.WARNING_MESSAGE, null, new Object[] { "Continuar", "Cancelar" }, "Cancelar") == 0) {
				submitInfo.setCheckWarnings(false);
				submit(submitInfo);
			}
		} else {
			// Error codes 98 and 99 get the refusal heading; every other case that is not a
			// success or warnings-only gets the unavailable message.
			String title = response.getErrorCode() == 98 || response.getErrorCode() == 99 ? "O servidor recusou a declaração:"
					: "Sistema central indisponível. Por favor tente mais tarde.";
			JOptionPane.showMessageDialog(DialogFactory.getDummyFrame(), SubmitTaxUtils.constructErrorsPanel(title, response.getErrors()),
					TITLE_SUBMIT_FAILED, JOptionPane.ERROR_MESSAGE);
		}
	}

	private static JPanel receiptPanel(SubmitReceipt receipt) {
		// Zero rows with two columns lets the grid grow as needed, so each label and its value
		// share a row.
		JPanel fields = new JPanel(new GridLayout(0, 2, 0, 10));
		if (receipt.getUsers() != null) {
			// One label and value row per user listed in the receipt.
			for (Iterator it = receipt.getUsers().iterator(); it.hasNext();) {
				fields.add(new JLabel("<html><b>NIF do Produtor:</b></html>"));
				fields.add(new JLabel(((SubmitUser) it.next()).getNif()));
			}
		}
		fields.add(new JLabel("<html><b>Identificação da Declaração:</b></html>"));
		fields.add(new JLabel(receipt.getDeclId()));
		fields.add(new JLabel("<html><b>Data e Hora de Recepção:</b></html>"));
		fields.add(new JLabel(receipt.getDate().format()));

		JPanel panel = new JPanel(new BorderLayout(0, 20));
		panel.add(fields, BorderLayout.NORTH);
		panel.add(SubmitTaxUtils.htmlJLabel(RECEIPT_FRASE, false, 75), BorderLayout.CENTER);
		return panel;
	}
}
