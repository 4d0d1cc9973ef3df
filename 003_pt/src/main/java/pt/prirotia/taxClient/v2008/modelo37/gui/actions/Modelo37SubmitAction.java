/*
 * Submits a Modelo 37 declaration to the central web service. It checks the declaration, asks for
 * the taxpayer and optional TOC credentials, asks the user to confirm, and writes the declaration
 * to text. The request runs on a background thread, while a Swing timer checks it on the event
 * dispatch thread and updates the status label. When the thread finishes, the response code picks
 * the dialog to show. Code 98 reopens the credentials dialog with the users kept, and accepted
 * warnings send the request again without the warning check. userSP and userTOC carry credentials
 * between these steps and are cleared on cancel or reset.
 */
package pt.prirotia.taxClient.v2008.modelo37.gui.actions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

import netscape.javascript.JSObject;

import pt.prirotia.taxClient.v2008.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.common.gui.SubmitDialog;
import pt.prirotia.taxClient.v2008.common.gui.actions.SubmitAction;
import pt.prirotia.taxClient.v2008.common.http.SubmitReceipt;
import pt.prirotia.taxClient.v2008.common.http.SubmitResponse;
import pt.prirotia.taxClient.v2007.common.http.SubmitUser;
import pt.prirotia.taxClient.v2008.common.http.SubmitWebserviceRequest;
import pt.prirotia.taxClient.v2008.common.util.SubmitTaxUtils;
import pt.prirotia.taxClient.v2008.common.validator.Validator;
import pt.prirotia.taxClient.v2008.modelo37.app.Modelo37ApplicationParameters;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.prirotia.taxClient.v2008.modelo37.filereader.Modelo37File;
import pt.prirotia.taxClient.v2008.modelo37.gui.Modelo37EventExceptionsHandler;
import pt.prirotia.taxClient.v2008.modelo37.gui.Modelo37SubmitDialog;
import pt.prirotia.taxClient.v2008.modelo37.util.Modelo37PrintSubmitReceipt;
import pt.opensoft.field.EuroField;
import pt.opensoft.field.MBRefField;
import pt.opensoft.http.ConnectionTimeoutException;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.util.StringUtil;

/**
 * Each click runs validate, credentials, confirm, send, then result, and the action stays disabled
 * while a send is in flight.
 */
public class Modelo37SubmitAction extends SubmitAction {

	/**
	 * Delay in milliseconds between timer checks of the worker thread, so the status label
	 * refreshes twice a second.
	 */
	private static final int PROGRESS_REFRESH_TIME = 500;

	private static final String TITLE_SUBMIT_RECEIPT = "Dados de Declaração Modelo 37";

	public static final String RECEIPT_DATE            = "  Data e Hora de Recepção:  ";
	public static final String RECEIPT_DECLID         = "  Identificação da Declaração:  ";
	public static final String RECEIPT_YEAR           = "  Ano do Exercício:  ";
	public static final String RECEIPT_NUM_DUC        = "  Referência para Pagamento:  ";
	public static final String RECEIPT_VALOR_MONTANTE = "  Importância a Pagar:  ";
	/**
	 * Keys looked up in the response's optional fields to add the payment reference and amount
	 * rows to the receipt.
	 */
	public static final String NUM_DUC  = "NUM_DUC";
	public static final String VALOR_MONTANTE = "VALOR_MONTANTE";

	private static final String SUBMIT_PANEL_TITLE = "Submissão de Modelo 37";
	private static final String LABEL_SUJEITO_PASSIVO = "Sujeito Passivo";

	// Final Fields
	private SubmitUser userSP;
	/**
	 * Both are set by getNifsPasswordsDialog and read by submitTax; userSP always goes into the
	 * request, and userTOC only when it is non-null.
	 */
	private SubmitUser userTOC;

	/**
	 * Held in a field because the anonymous listener stops its own timer through it once the
	 * worker completes.
	 */
	private Timer timer;

	private static final String RECEIPT_FRASE_1 = "A declaração foi submetida e provisoriamente aceite pela DGCI.";
	private static final String RECEIPT_FRASE_2 = "Deve imprimir esta informação, para poder utilizá-la em contactos "
			+ "posteriores com a Administração Fiscal.";
	private static final String RECEIPT_FRASE_3 = 
		"Consulte a situação da declaração dois dias após a submissão, se esta tiver erros centrais deverá corrigi-la "
			+ "num prazo de 30 dias, utilizando a opção Entregar Modelo 37 disponível no sítio do Portal das Finanças.";


	public Modelo37SubmitAction(Declaracao declaracao, Validator validator) {
		super(declaracao, validator, null);
	}

	/**
	 * Any exception from the steps, including ones rethrown while showing results in later
	 * resubmissions started from here, ends in the Modelo 37 exception handler rather than
	 * propagating to Swing.
	 */
	public void actionPerformed(ActionEvent arg0) {
		try {
			super.actionPerformed(arg0);

			validator.resetErrors();
			// Fetch errors
			if ((validator.validate()) != 0) {
				// Present errors
				DialogFactory.instance().showErrorDialog(
				"<html><b>A declaração apresenta erros de preenchimento.</b><br>"
				+ "Por favor, valide a declaração antes de proceder à submissão.</html>");					

				return;
			}

			submit(true);
		} catch (Exception e) {
			new Modelo37EventExceptionsHandler().handle(e);
		}
	}

	/**
	 * resetFields is true on a fresh click and false when the server rejected credentials, so the
	 * second case reuses the users already built.
	 */
	private void submit(boolean resetFields) throws Exception {
		try {
			// Cancelling the credentials dialog surfaces as InterruptedException and silently ends
			// the submission.
			this.getNifsPasswordsDialog(resetFields);
		} catch (InterruptedException e) {
			return;
		}   

		if (!DialogFactory.instance().showYesNoDialog(
			"<html><b>A declaração que vai submeter irá substituir qualquer previamente aceite e/ou a aguardar validação central!</b><br>" +
			"Tem a certeza que quer continuar com a submissão da declaração?</html>")) {
			return;
		}		

		// The first send always asks the server to check warnings.
		submitTax(true);
	}

	/**
	 * Precondition: with resetFields false, userSP must already be set by an earlier call, since
	 * its id is read without a null check.
	 */
	private void getNifsPasswordsDialog(boolean resetFields) throws InterruptedException {
		// when a reset is requested, start from cleared fields with the declarant as SP user
		if (resetFields) {
			resetFinalFields();
			Rosto rostoForm = (Rosto)declaracao.getForm(DeclaracaoModelo37Params.ROSTO_ID);
			// The SP user takes the declarant's NIF from the cover form, and its password stays
			// null until the dialog below accepts one.
			userSP = new SubmitUser("SPA", String.valueOf(rostoForm.t1.getFQ01_Declarante()), null);
		}
		// Built once outside the loop, so after a validation error the same panel reopens with
		// whatever the user already typed.
		JPanel panel = constructDialogPanel(userSP, true, userTOC);
		//Show Dialog
		int optionSelected;
		boolean isCorrect = false;
		do {
			optionSelected = JOptionPane.showOptionDialog(DialogFactory.getDummyFrame(),
					panel,
					SUBMIT_PANEL_TITLE,
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					new Object[] { "Submeter", "Cancelar"},
					"Submeter");

			// Anything but index 0 cancels: "Cancelar" returns 1 and closing the window returns
			// -1, and both clear the users before throwing.
			if (optionSelected != 0) {
				//nao selecionou OK
				resetFinalFields();
				throw new InterruptedException("User cancelled");
			} else {
				//if carregou em OK - valida NIFs/Passwords
				String userSPPassword = getUserPassword(userSP.getId());
				//not empty
				if (isPasswordNecessary(userSP.getId()) && !validPasswordLength(userSPPassword)) {
					DialogFactory.instance().showErrorDialog("Senha do Sujeito Passivo inválida!");
					setUserPasswordFocus(userSP);
					continue;
				}

				//Criar user - se nao houve êxito, não vou alterar o existente
				userSP.setPassword(userSPPassword);
				// TOC checks run in a fixed order: NIF present, NIF valid, password present,
				// password length. The first failure shows its message, focuses the field and
				// reopens the dialog.
				if (isEntregueToc()) {
					//Get NIF CC
					String nifToc = this.getNifToc();
					//Get password CC
					String tocPassword = this.getPasswordToc();
					//not empty
					if (StringUtil.isEmpty(nifToc)) {
						DialogFactory.instance().showErrorDialog("Por favor preencha o NIF do CC.");
						setNifTocFocus();
						continue;
					}
					//valid
					if (!SubmitTaxUtils.isNifValid(validator, nifToc)){
						DialogFactory.instance().showErrorDialog("NIF do Sujeito CC inválido");
						setNifTocFocus();
						continue;
					}
					//not empty
					if (StringUtil.isEmpty(tocPassword)) {
						DialogFactory.instance().showErrorDialog("Por favor preencha a Senha do CC.");
						setPasswordTocFocus();
						continue;
					}

					//valid
					if (!validPasswordLength(tocPassword)) {
						DialogFactory.instance().showErrorDialog("Senha do Sujeito CC inválida!");
						setPasswordTocFocus();
						continue;
					}

					//Criar user - se nao houve êxito, não vou alterar o existente
					if (userTOC == null) {
						userTOC = new SubmitUser("TOC", nifToc, tocPassword);
					} else {
						userTOC.setPassword(tocPassword);
					}
				} else {
					// Without TOC delivery any previous TOC user is dropped, so only the SP goes
					// into the request.
					userTOC = null;
				}
				isCorrect = true;
			}
		} while (!isCorrect);
	}


	protected void resetFinalFields() {
		userSP = null;
		userTOC = null;
		super.resetFinalFields();
	}

	/**
	 * Returns the same label for every user, so each user row on the receipt, a TOC user included,
	 * reads "Sujeito Passivo".
	 */
	public String getUserDescFromId(SubmitUser userSP) {
		return LABEL_SUJEITO_PASSIVO;
	}

	/**
	 * checkWarnings is true on the first send and false when the user chose to continue past
	 * server warnings.
	 */
	private void submitTax(boolean checkWarnings) throws Exception {
		String url;
		// The production flag alone picks the endpoint; any other mode posts to the test URL.
		if (ApplicationParameters.isProduction()) {
			url = Modelo37ApplicationParameters.URL_SUBMIT_PROD;
		} else {
			url =  Modelo37ApplicationParameters.URL_SUBMIT_TESTS;
		}
		final SubmitWebserviceRequest submitRequest = 
			new SubmitWebserviceRequest(Modelo37ApplicationParameters.DECL_VERSION);  

		// Marks the request as coming from an applet when the dialog parent frame is a JApplet.
		if (DialogFactory.getDummyFrame() instanceof JApplet) {
			submitRequest.addOptionalField("isApplet", "true");
		}

		submitRequest.setAppVersion(Modelo37ApplicationParameters.APP_VERSION);
		submitRequest.setCheckWarnings(checkWarnings);

		submitRequest.addUser(userSP);
		if (userTOC != null) {
			submitRequest.addUser(userTOC);
		}

		// Modelo37File writes the whole declaration into memory, and the resulting text becomes
		// the request body.
		StringWriter writer = new StringWriter();
		new Modelo37File(declaracao).write(writer);

		submitRequest.setDeclaracao(writer.toString());

		final JDialog dialog = SubmitTaxUtils.submitDialog(statusCommunication_L);
		dialog.show();
		DialogFactory.instance().showWaitCursor();

		// The thread is started before the timer, and the timer only reads its completion flag and
		// status text.
		final SubmitTaxThread submitTaxThread = new SubmitTaxThread(url, submitRequest);
		submitTaxThread.start(); // Start running the thread

		// Swing Timer fires on the event dispatch thread, so the label and dialogs are updated
		// from there and not from the worker thread.
		timer = new Timer(PROGRESS_REFRESH_TIME, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (submitTaxThread.isCompleted()) {
					Modelo37SubmitAction.this.setEnabled(true);
					DialogFactory.instance().dismissWaitCursor();
					// Stopping before showResult keeps the result from being handled again on the
					// next tick.
					timer.stop();
					dialog.hide();

					showResult(submitTaxThread);
				} else {
					statusCommunication_L.setText(submitTaxThread.getStatusDescHTTP());
				}				
			}
		});
		timer.start();

		// Disabled after the timer starts and re-enabled by the timer once the worker completes,
		// which blocks a second click during the send.
		this.setEnabled(false);
	}

	private void showResult(SubmitTaxThread submitTaxThread) {
		// A successful call means an HTTP response was obtained; the server's own verdict is in
		// the error code switched on below.
		if (submitTaxThread.isSucessfull()) {
			SubmitResponse response = submitTaxThread.getSubmitResponse();


			switch (response.getErrorCode()) {
			// Codes 96 and 97 both mean the central system is unavailable and show the same error
			// panel with any errors returned.
			case 96:
				// Show errors
				JPanel errorsPanel = SubmitTaxUtils.constructErrorsPanel(
						"Sistema central indisponível. Por favor tente mais tarde.", response.getErrors());
				JOptionPane.showMessageDialog(DialogFactory.getDummyFrame(), errorsPanel,
						"Falha na Submissão", JOptionPane.ERROR_MESSAGE);
				break;
			case 97:
				// Show errors
				JPanel errorsPanel2 = SubmitTaxUtils.constructErrorsPanel(
						"Sistema central indisponível. Por favor tente mais tarde.", response.getErrors());
				JOptionPane.showMessageDialog(DialogFactory.getDummyFrame(), errorsPanel2,
						"Falha na Submissão", JOptionPane.ERROR_MESSAGE);
				break;
			case 98:
				// Show errors
				SubmitDialog errorSubDialog = Modelo37SubmitDialog.getErrorSubmitDialog(
						JOptionPane.getFrameForComponent(DialogFactory.getDummyFrame()), response.getErrors());
				errorSubDialog.setVisible(true);
				// repeat the submission without resetting the fields
				try {
					// After credential errors the dialog reopens without reset, so the SP NIF and
					// an existing TOC user are kept and only passwords are re-entered.
					submit(false);
				} catch (Exception e) {
					// Only the message survives the wrap, and the exception reaches the handler in
					// actionPerformed.
					throw new IllegalStateException(e.getMessage());
				}
				break;
			case 99:
				// Errors take priority over warnings; a code 99 response with neither list filled
				// is treated as invalid.
				if ((response.getErrors() != null) && !(response.getErrors().isEmpty())) {
					SubmitDialog errorDialog = Modelo37SubmitDialog.getErrorSubmitDialog(
							JOptionPane.getFrameForComponent(DialogFactory.getDummyFrame()),
							response.getErrors());
					errorDialog.setVisible(true);
				} else if ((response.getWarnings() != null) && !(response.getWarnings().isEmpty())) {
					SubmitDialog warningDialog = Modelo37SubmitDialog.getWarningSubmitDialog(			
							JOptionPane.getFrameForComponent(DialogFactory.getDummyFrame()), response.getWarnings());
					warningDialog.setVisible(true);

					// Only the continue choice resends, with warnings no longer checked; any other
					// choice ends the submission.
					if (warningDialog.getActionPerfomed() == SubmitDialog.CONTINUAR_DIALOG) {
						try {
							submitTax(false);
						} catch (Exception e) {
							throw new IllegalStateException(e.toString());
						}
					}
				} else {
					throw new IllegalStateException("Code is NOK, but list of Errors and list of Warnings are null");
				}

				break;
			case 0:
				// Code 0 must carry a receipt; without one the response is rejected as invalid.
				if (response.getSubmitReceipt() != null) {
					JPanel receiptPanel = constructReceiptPanel(response);

					boolean finish = false;
					// "Imprimir" prints and reopens the receipt, so it can be printed any number
					// of times; "Fechar" or closing the window ends the loop.
					while (!finish) {
						int action = JOptionPane.showOptionDialog(DialogFactory.getDummyFrame(),
								receiptPanel,
								TITLE_SUBMIT_RECEIPT,
								JOptionPane.DEFAULT_OPTION,
								JOptionPane.INFORMATION_MESSAGE,
								null,
								new Object[] { "Imprimir", "Fechar"},
						"Imprimir");

						if (action == 0) {
							Modelo37PrintSubmitReceipt.print(this, response);
						} else {
							finish = true;
							// In an applet, closing the receipt calls the hosting page's
							// JavaScript function redirectMe.
							if (DialogFactory.getDummyFrame() instanceof JApplet) {
								JSObject window = JSObject.getWindow((JApplet)DialogFactory.getDummyFrame());
								window.call("redirectMe");
							}
						}
					}
				} else {
					throw new IllegalArgumentException("SubmitResponse invalido: Code - OK; Receipt - Null");
				}
				break;
			default:
				JPanel unknownCodePanel = SubmitTaxUtils.constructErrorsPanel(
						"Código de Resposta desconhecido. Por favor tente mais tarde.",
						response.getErrors());
				JOptionPane.showMessageDialog(DialogFactory.getDummyFrame(), unknownCodePanel,
						"Falha na Submissão", JOptionPane.ERROR_MESSAGE);				
			}
		} else {
			String alertMessage = null;
			// A malformed URL is rethrown instead of shown, because retrying cannot fix it.
			if (submitTaxThread.getException() instanceof MalformedURLException) {
				throw new RuntimeException("Url Inválido [" + submitTaxThread.getException().toString() + "]");
			} else if (submitTaxThread.getException() instanceof ConnectionTimeoutException) {
				alertMessage = 
					"<html><b>Ocorreu um erro na submissão da Declaração (Expirou o tempo de Comunicação).</b>" +
				"<br>Verifique se necessita de definir as propriedades de Proxy (no menu Ficheiro > Configurar Proxy HTTP)" +
				"<br>Por favor, tente novamente.</html>";
			} else if (submitTaxThread.getException() instanceof IOException) {
				alertMessage = 
					"<html><b>Ocorreu um erro na submissão da Declaração (Problemas de comunicação).</b>" +
				"<br>Verifique se necessita de definir as propriedades de Proxy (no menu Ficheiro > Configurar Proxy HTTP)" +
				"<br>Por favor, tente novamente.</html>";
			} else {
				alertMessage = 
					"<html><b>Ocorreu um erro na submissão da Declaração.</b>" +
					"<br>Por favor, tente novamente.</html>";
			}

			// Show error message
			DialogFactory.instance().showErrorDialog(alertMessage);
		}
	}

	private JPanel constructReceiptPanel(SubmitResponse response) {
		SubmitReceipt receipt = response.getSubmitReceipt();
		// Row count is 3 fixed rows (year, id, date) plus one per user plus one per optional
		// field. For example, two users with NUM_DUC and VALOR_MONTANTE present give 3 + 2 + 2 = 7
		// rows of label and value.
		int users = (receipt.getUsers() != null ? receipt.getUsers().size() : 0);
		Map optionalFields = response.getOptionalFields();
		int optionalCount = ((optionalFields == null || optionalFields.isEmpty()) ? 0 : optionalFields.size());
		int nrFields = 3 + users + optionalCount;		

		// Two columns, label then value, with 10 pixels between rows.
		JPanel receiptsPanel = new JPanel(new GridLayout(nrFields, 2, 0, 10));
		receiptsPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));

		if (receipt.getUsers() != null) {
			for (SubmitUser user : (List<SubmitUser>) receipt.getUsers()) {
				receiptsPanel.add(new JLabel("<html><b>&nbsp;&nbsp;" + getUserDescFromId(user) + ": </b></html>"));
				receiptsPanel.add(new JLabel(user.getNif()));
			}
		}

		receiptsPanel.add(new JLabel("<html><b>&nbsp;&nbsp;" + RECEIPT_YEAR + "</b></html>"));
		receiptsPanel.add(new JLabel(receipt.getYear()));

		receiptsPanel.add(new JLabel("<html><b>&nbsp;&nbsp;" + RECEIPT_DECLID + "</b></html>"));
		receiptsPanel.add(new JLabel(receipt.getDeclId()));

		receiptsPanel.add(new JLabel("<html><b>&nbsp;&nbsp;" + RECEIPT_DATE + "</b></html>"));
		receiptsPanel.add(new JLabel(receipt.getDate().format()));

		if (optionalFields != null && !(optionalFields.isEmpty())) {
			if (optionalFields.containsKey(NUM_DUC)) {
				receiptsPanel.add(new JLabel("<html><b>&nbsp;&nbsp;" + RECEIPT_NUM_DUC + "</b></html>"));
				receiptsPanel.add(new JLabel(new MBRefField("ref", optionalFields.get(NUM_DUC)).format(" ")));
			}

			if (optionalFields.containsKey(VALOR_MONTANTE)) {
				receiptsPanel.add(new JLabel("<html><b>&nbsp;&nbsp;" + RECEIPT_VALOR_MONTANTE + "</b></html>"));
				// The VALOR_MONTANTE value is cast to String, so the map must hold it as a String
				// or a ClassCastException is thrown.
				receiptsPanel.add(new JLabel(new EuroField(RECEIPT_VALOR_MONTANTE,
						(String) optionalFields.get(VALOR_MONTANTE)).format() + " €"));
			}
		}

		JPanel frasesPanel = new JPanel(new GridLayout(3, 1));
		frasesPanel.add(SubmitTaxUtils.htmlJLabel(RECEIPT_FRASE_1, true, 75));
		frasesPanel.add(SubmitTaxUtils.htmlJLabel(RECEIPT_FRASE_2, true, 75));
		frasesPanel.add(SubmitTaxUtils.htmlJLabel(RECEIPT_FRASE_3, false, 75));

		// The receipt grid goes on top and the three notice sentences go below, 20 pixels apart.
		JPanel firstPanel = new JPanel(new BorderLayout(0, 20));
		firstPanel.add(receiptsPanel, BorderLayout.NORTH);
		firstPanel.add(frasesPanel, BorderLayout.CENTER);

		return firstPanel;
	}
}
