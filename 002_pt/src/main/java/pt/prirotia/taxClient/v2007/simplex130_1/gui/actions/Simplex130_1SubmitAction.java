/*
 * A Swing action that submits a Simplex 130-1 declaration to a remote web service and shows the
 * outcome. actionPerformed checks the form, then confirmAndSubmit has promptCredentials build a
 * single SubmitUser from the Rosto section chosen by the application type, asks for its password
 * and for confirmation, and calls sendRequest. sendRequest writes the declaration as text,
 * compresses and Base64-encodes it, and runs a SubmitTaxThread, which a Swing Timer polls every
 * 500 ms. When the thread finishes, handleSubmitResult branches on the response code to show a
 * receipt, show errors or warnings and resend, retry authentication, or report a failure. The
 * fields submitUser, declarationType and organizationNif carry state from the prompt to the
 * request, so the prompt must run before any send.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.gui.actions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

import pt.prirotia.taxClient.v2007.common.app.ApplicationParameters;
import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.common.gui.SubmitDialog;
import pt.prirotia.taxClient.v2007.common.gui.actions.SubmitAction;
import pt.prirotia.taxClient.v2007.common.http.SubmitReceipt;
import pt.prirotia.taxClient.v2007.common.http.SubmitResponse;
import pt.prirotia.taxClient.v2007.common.http.SubmitUser;
import pt.prirotia.taxClient.v2007.common.http.SubmitWebserviceRequest;
import pt.prirotia.taxClient.v2007.common.util.SubmitTaxUtils;
import pt.prirotia.taxClient.v2007.common.validator.Validator;
import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;
import pt.prirotia.taxClient.v2007.simplex130_1.data.DeclaracaoSimplex130_1Params;
import pt.prirotia.taxClient.v2007.simplex130_1.data.Rosto;
import pt.prirotia.taxClient.v2007.simplex130_1.filereader.Simplex130_1File;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.Simplex130_1EventExceptionsHandler;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.Simplex130_1SubmitDialog;
import pt.prirotia.taxClient.v2007.simplex130_1.util.Simplex130_1PrintSubmitReceipt;
import pt.opensoft.http.ConnectionTimeoutException;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.text.Base64;
import pt.opensoft.util.SimpleLog;
import pt.opensoft.util.ZipUtil;

public class Simplex130_1SubmitAction extends SubmitAction
{

  /**
   * Built by promptCredentials and set to null by resetForm; sendRequest adds it to the request,
   * so it must be set first.
   */
  private SubmitUser submitUser;
  /**
   * A new timer is created on each send; its own listener stops it through this field once the
   * thread is done.
   */
  private Timer statusTimer;
  /**
   * Set only for application type "d"; sendRequest sends the NifOrg parameter only when this is
   * non-null.
   */
  private String organizationNif;
  /**
   * Copy of the application type, sent to the server as the TipoDecl parameter.
   */
  private String declarationType;

  /**
   * Create a new Simplex130_1SubmitAction with the indicated attributes.
   *
   * @param declaracao	the Declaracao
   *
   * @param validator	the Validator
   */
  public Simplex130_1SubmitAction(Declaracao declaracao, Validator validator)
  {
    // Delegates with a null listeners map.
    this(declaracao, validator, null);
  }

  public Simplex130_1SubmitAction(Declaracao declaracao, Validator validator, Map listeners)
  {
    super(declaracao, validator, listeners);
  }

  /**
   * Exceptions from the checks, the prompts and the send setup reach the handler below; code run
   * later by the status Timer runs outside this try.
   */
  public void actionPerformed(ActionEvent ev)
  {
    try
    {
      super.actionPerformed(ev);
      if(!canSubmit())
      {
        return;
      }

      // Both flags true, so the form is reset before the credentials prompt.
      confirmAndSubmit(true, true);
    }
		catch(Exception e)
		{
			Simplex130_1EventExceptionsHandler handler = new Simplex130_1EventExceptionsHandler();
			handler.handle(e);
		}
  }

  /**
   * Only the first failing check is reported, so a form with errors never reaches the NIF check.
   */
  private boolean canSubmit()
  {
    //Ha erros?
    if(!hasNoFormErrors())
    {
      DialogFactory.instance().showErrorDialog("<html><b>O pedido apresenta erros de preenchimento.</b><br>Por favor, valide o pedido antes de proceder à submissão.</html>");
      return false;
    }

    //Tem o rosto do pedido preenchido?
    if(!hasSubjectNif())
    {
      DialogFactory.instance().showErrorDialog("<html><b>O pedido necessita de ter preenchido pelo menos o Nif do Sujeito Passivo.</b><br>Por favor, preencha esse campo antes de submeter o pedido.</html>");
      return false;
    }
    
    return true;
  }

  private boolean hasNoFormErrors()
  {
    validator.resetAllErrors();
    return validator.getErrorCount() == 0;
  }


  private boolean hasSubjectNif()
  {
    // Only checks that the Rosto object exists; the NIF value inside it is not inspected here.
    return (Rosto)declaracao.getValue(DeclaracaoSimplex130_1Params.ROSTO_ID) != null;
  }

  /**
   * Request the credentials, show a submission confirmation dialog and submit the request if confirmed.
   */
  private void confirmAndSubmit(boolean performReset, boolean userConfirmation) throws Exception
  {
    // The user cancelling the credentials dialog arrives as InterruptedException and ends the flow
    // quietly, before the confirmation dialog.
    try
    {
      promptCredentials(performReset);
    }
    catch(InterruptedException e)
    {
      return;
    }

    if (!DialogFactory.instance().showYesNoDialog("<html><b>O seu pedido será enviado para processamento central!</b>"+
                             "<br>Tem a certeza que quer continuar com a submissão do pedido?</html>"))
    {
      return;
    }

    // The first send asks the server to check warnings; handleSubmitResult resends with false once
    // the user accepts them.
    sendRequest(true);
  }

  /**
   * Request user credentials.
   */
  private void promptCredentials(boolean performReset) throws InterruptedException
  {
    //Tipo pedido
    String tipoDecl = Simplex130_1ApplicationParameters.applicationType;

    // With performReset false, as on the authentication retry for code 98, the form is kept and
    // submitUser is replaced only when the type matches a branch below.
    if (performReset) resetForm();

    this.declarationType = tipoDecl;

    // Types "a" and "b" use the legal representative NIF, "c" the organism NIF and "d" the
    // employee NIF. Every branch uses the id "SPA", the only id getUserDisplayName accepts. Any
    // other type leaves submitUser as it was.
    if (tipoDecl.equals("a")||tipoDecl.equals("b"))
    {
    //Utilizador Representante Legal
    Rosto rosto = (Rosto) declaracao.getValue(DeclaracaoSimplex130_1Params.ROSTO_ID);
    this.submitUser = new SubmitUser("SPA", String.valueOf(rosto.t1a.getFQ01a_nif_representante_legal()), null);
    }
    else if (tipoDecl.equals("c"))
    {
      //Utilizador Organismo
      Rosto rosto = (Rosto) declaracao.getValue(DeclaracaoSimplex130_1Params.ROSTO_ID);
      this.submitUser = new SubmitUser("SPA", String.valueOf(rosto.t1c.getFQ01c_nif_organismo()), null);
    }
    else if (tipoDecl.equals("d"))
    {
      //Utilizador Funcionario
      Rosto rosto = (Rosto) declaracao.getValue(DeclaracaoSimplex130_1Params.ROSTO_ID);
      this.submitUser = new SubmitUser("SPA", String.valueOf(rosto.t1d.getFQ01d_nif_funcionario()), null);
      
      // Only type "d" also sends the organism NIF.
      this.organizationNif = String.valueOf(rosto.t1d.getFQ01d_nif_organismo());
    }

    List users = new ArrayList(1);
    users.add(submitUser);

    boolean done;
    // The panel is built once and shown again unchanged on every pass of the loop.
    JPanel panel = createPanel(users, false);
    do
    {
      done = true;
      int result = JOptionPane.showOptionDialog(DialogFactory.getDummyFrame(), panel, "Submissão do pedido de Restituição de IVA - Outros Regimes", JOptionPane.DEFAULT_OPTION,
                                                JOptionPane.QUESTION_MESSAGE, null, new Object[]{"Submeter", "Cancelar"}, "Submeter");
      // Only the first button, "Submeter" (index 0, equal to OK_OPTION), continues; "Cancelar" (1)
      // or closing the window (CLOSED_OPTION, -1) resets the form and aborts.
      if (result != JOptionPane.OK_OPTION)
      {
        resetForm();
        throw new InterruptedException("User cancelled");
      }

      String password = getFieldText(submitUser.getId());
      // The password is checked only if its field is editable; an invalid one shows an error,
      // focuses the field and shows the dialog again.
      if (isFieldEditable(submitUser.getId()) && !isValidPassword(password))
      {
        DialogFactory.instance().showErrorDialog("Senha do Sujeito Passivo A inválida!");
        focusUserField(submitUser);
        done = false;
        // Skips setPassword and goes to the loop test, which sees done as false.
        continue;
      }

      submitUser.setPassword(password);
    }
    while (!done);
  }

  /**
   * @see pt.prirotia.taxClient.v2007.common.gui.actions.SubmitAction#resetForm()
   */
  public void resetForm()
  {
    // Clears this class's user before the superclass resets the rest of the form.
    this.submitUser = null;
    super.resetForm();
  }

  /**
   * Send the request to the server.
   */
  private void sendRequest(boolean checkWarnings) throws Exception
  {
    //prepara o pedido para submeter
    final Simplex130_1SubmitWebserviceRequest request = new Simplex130_1SubmitWebserviceRequest(Simplex130_1ApplicationParameters.schemaVersion);
    request.checkWarnings = checkWarnings;


    request.addUser(submitUser);
    if (this.organizationNif!=null)
      request.addParam("NifOrg",organizationNif);
    request.addParam("TipoDecl",this.declarationType);

    final StringWriter out_s = new StringWriter();
    //escreve o conteudo do ficheiro no stream de saida
    Simplex130_1File simplex130File = new Simplex130_1File(declaracao);
    // The declaration's text written into the StringWriter becomes the request body, which
    // setRequestBody compresses.
    simplex130File.write(out_s);

    request.setRequestBody(out_s.toString());

    //Definir o Build do cliente
    request.setAppVersion(Simplex130_1ApplicationParameters.appVersion);

    final JDialog waitDialog = SubmitTaxUtils.createWaitDialog(this.placeholderLabel);
    // The wait dialog shows placeholderLabel, which the timer below updates with the thread's
    // status message.
    waitDialog.show();

    DialogFactory.instance().showWaitCursor();

    // Production mode selects the real URL; any other mode sends to the test URL.
    String submitUrl = ApplicationParameters.isProduction() ? Simplex130_1ApplicationParameters.submitUrl : Simplex130_1ApplicationParameters.testSubmitUrl;
    SimpleLog.log("Submetendo pedido para " + submitUrl);

    // The network call runs on its own thread. The Timer fires on the Swing event thread, so the
    // result dialogs below open there.
    final SubmitTaxThread thread = new SubmitTaxThread(submitUrl, request);
    thread.start();
    statusTimer = new Timer(500, new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        // The timer is stopped and the dialog hidden before the result is handled, because
        // handleSubmitResult may call sendRequest again, which assigns a new statusTimer.
        if (thread.isDone())
        {
          setEnabled(true);
          DialogFactory.instance().dismissWaitCursor();
          statusTimer.stop();
          waitDialog.hide();
          handleSubmitResult(thread);
        }
        else
        {
          placeholderLabel.setText(thread.getStatusMessage());
        }
      }
    });

    statusTimer.start();
    // Disables this action until the thread finishes, so a second submission cannot start while
    // one is running.
    setEnabled(false);
  }


  private void handleSubmitResult(SubmitTaxThread thread)
  {
    if (thread.isSuccess())
    {
      SubmitResponse response = thread.getResponse();
      // Codes handled here: 0 success, 99 errors or warnings, 98 authentication failure, 97
      // invalid request, 96 central system unavailable, 666 request format error, and anything
      // else as unknown.
      switch (response.getCode())
      {
        case 0:
          if (response.getReceipt() != null)
          {
            // The optional "texto" value is URL-decoded, then Base64-decoded; without an optionals
            // map the text is empty.
            String receiptText = response.getOptionals() != null ? decodeUrlBase64((String)response.getOptionals().get("texto")) : "";

            JPanel panel = buildReceiptPanel(response.getReceipt(), receiptText);

            // "Imprimir" prints the receipt and shows the dialog again; "Fechar" or closing the
            // window ends the loop.
            boolean done = false;
            while (!done)
            {
              int result = JOptionPane.showOptionDialog(DialogFactory.getDummyFrame(), panel, "Dados do pedido de Restituição de IVA - Outros Regimes", JOptionPane.DEFAULT_OPTION,
                                                        JOptionPane.INFORMATION_MESSAGE, null, new Object[]{"Imprimir", "Fechar"}, "Imprimir");
              if (result == JOptionPane.OK_OPTION)
              {
                Simplex130_1PrintSubmitReceipt.print(this, response.getReceipt());
                continue;
              }
              done = true;
            }
          }
          else
          {
            // A success code without a receipt is treated as an invalid response.
            throw new IllegalArgumentException("SubmitResponse invalido: Code - OK; Receipt - Null");
          }
          break;
        // Errors take precedence; the warning path is taken only when the error list is null.
        case 99:
          if (response.getErrors() != null)
          {
            SubmitDialog errorDialog = Simplex130_1SubmitDialog.createErrorDialog((JFrame)DialogFactory.getDummyFrame(), response.getErrors());
            errorDialog.setVisible(true);
          }
          else if (response.getWarnings() != null)
          {

            SubmitDialog warningDialog = Simplex130_1SubmitDialog.createWarningDialog((JFrame)DialogFactory.getDummyFrame(), response.getWarnings());
            warningDialog.setVisible(true);
            // A result of 2 resends the same declaration with warning checks off; any other result
            // ends the submission.
            if (warningDialog.getResult() == 2)
            {
              try
              {
                sendRequest(false);
              }
              catch(Exception e)
              {
                // handleSubmitResult declares no checked exceptions, so failures from the resend
                // are wrapped in an unchecked one.
                throw new IllegalStateException(e.toString());
              }
            }
          }
          else
          {
            throw new IllegalStateException("Code is NOK, but list of Errors and list of Warnings are null");
          }

          break;
        // After showing the authentication errors, the credentials prompt runs again without
        // resetting the form, and a confirmed retry sends again.
        case 98:
          JPanel panel = SubmitTaxUtils.createErrorPanel("Erro de Autenticação:", response.getErrors());
          JOptionPane.showMessageDialog(DialogFactory.getDummyFrame(), panel, "Falha na Submissão", JOptionPane.WARNING_MESSAGE);
          try
          {
            confirmAndSubmit(false, true);
          }
          catch(Exception e)
          {
            throw new IllegalStateException(e.getMessage());
          }
          break;
        case 97:
          JPanel invalidRequestPanel = SubmitTaxUtils.createErrorPanel("Pedido inválido.", response.getErrors());
          JOptionPane.showMessageDialog(DialogFactory.getDummyFrame(), invalidRequestPanel, "Falha na Submissão", JOptionPane.ERROR_MESSAGE);
          break;
        case 96:
          JPanel systemErrorPanel = SubmitTaxUtils.createErrorPanel("Sistema central indisponível. Por favor tente mais tarde.", response.getErrors());
          JOptionPane.showMessageDialog(DialogFactory.getDummyFrame(), systemErrorPanel, "Falha na Submissão", JOptionPane.ERROR_MESSAGE);
          break;
        case 666:
          // Code 666 shows a fixed message with no error list.
          JPanel xmlErrorPanel = SubmitTaxUtils.createErrorPanel("Erro no formato do pedido. Por favor tente mais tarde.",null);
          for (Object error : response.getErrors()) {
          }
          JOptionPane.showMessageDialog(DialogFactory.getDummyFrame(), xmlErrorPanel, "Falha na Submissão", JOptionPane.ERROR_MESSAGE);
          break;
        // Unknown codes show a generic message together with any errors the server sent.
        default:
          JPanel defaultPanel = SubmitTaxUtils.createErrorPanel("Código de Resposta desconhecido. Por favor tente mais tarde.", response.getErrors());
          JOptionPane.showMessageDialog(DialogFactory.getDummyFrame(), defaultPanel, "Falha na Submissão", JOptionPane.ERROR_MESSAGE);

      }
    }
    else
    {
      // Exception durante o "handshake" com o servidor.
      if(thread.getException() instanceof MalformedURLException || thread.getException() instanceof IllegalStateException)
      {
        // These two exception types are rethrown unchecked with the original exception's text
        // instead of being shown in a dialog.
        throw new NullPointerException("SubmitTaxThreadException:"+ thread.getException().toString());
      }
      
      
      String message = null;

      // Tested before IOException, so the timeout message is chosen even if the timeout type is
      // also an IOException.
      if (thread.getException() instanceof ConnectionTimeoutException)
      {
        message = "<html><b>Ocorreu um erro na submissão da Declaração (Expirou o tempo de Comunicação).</b>"+
                  "<br>Verifique se necessita de definir as propriedades de Proxy (no menu Ficheiro > Configurar Proxy HTTP)"+
                  "<br>Por favor, tente novamente.</html>" ;
      }
      else if (thread.getException() instanceof IOException)
      {
        message =  "<html><b>Ocorreu um erro na submissão da Declaração (Problemas de comunicação).</b>"+
                   "<br>Verifique se necessita de definir as propriedades de Proxy (no menu Ficheiro > Configurar Proxy HTTP)"+
                   "<br>Por favor, tente novamente.</html>";
      }
      else
      {
        message = "<html><b>Ocorreu um erro na submissão da Declaração.</b>"+
                   "<br>Por favor, tente novamente.</html>";
      }

      DialogFactory.instance().showErrorDialog(message);
    }
  }

  private JPanel buildReceiptPanel(SubmitReceipt receipt, String receiptText)
  {
    // Each receipt NIF gets a label and value pair, placed before the request id and reception
    // date rows.
    int numNifs = receipt.getNifs() != null ? receipt.getNifs().size() : 0;
    JPanel topPanel = new JPanel(new GridLayout(3 + numNifs, 2, 0, 10));
    topPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));

    if (receipt.getNifs() != null)
    {
      for (Iterator iter = receipt.getNifs().iterator(); iter.hasNext();)
      {
        SubmitUser user = (SubmitUser)iter.next();
        topPanel.add(new JLabel("<html><b>&nbsp;&nbsp;"+ getUserDisplayName(user) +": </b></html>"));
        topPanel.add(new JLabel(user.getNif()));
      }
    }

    topPanel.add(new JLabel("<html><b>&nbsp;&nbsp;Identificação do pedido:</b></html>"));
    topPanel.add(new JLabel(receipt.getDeclId()));
    topPanel.add(new JLabel("<html><b>&nbsp;&nbsp;Data e Hora de Recepção:</b></html>"));
    topPanel.add(new JLabel(receipt.getDate().format()));

    JPanel midPanel = new JPanel(new GridLayout(3, 1));
    midPanel.add(SubmitTaxUtils.createLabel("O Pagamento da restituição será efectuado por transferência bancária", true, 75));
    midPanel.add(SubmitTaxUtils.createLabel(receiptText, true, 75));


    JPanel obterComprovativoLabelPanel = new JPanel(new GridLayout(1, 1));
    obterComprovativoLabelPanel.add(SubmitTaxUtils.createColoredLabel("Para obter o comprovativo deste pedido, deverá utilizar a opção Comprovativos disponível no sítio das Declarações Electrónicas.", true, 75, "red"));

    // The top and bottom panels keep their preferred height; the centre takes the remaining space,
    // with a 20-pixel vertical gap between them.
    JPanel panel = new JPanel(new BorderLayout(0, 20));
    // topPanel e obterComprovativoLabelPanel são fixos, o centro absorve a dimensão restante
    panel.add(topPanel, BorderLayout.NORTH);
    panel.add(midPanel, BorderLayout.CENTER);
    panel.add(obterComprovativoLabelPanel, BorderLayout.PAGE_END);
    return panel;
  }

  /**
   * Maps a user id to a label for the receipt; any id other than "SPA" throws, which ends the
   * receipt display.
   */
  public String getUserDisplayName(SubmitUser user)
  {
    String id = user.getId();
    if (id.equals("SPA"))
    {
      return "Sujeito Passivo";
    }
    else
    {
      throw new IllegalArgumentException("id unknowed: "+ id);
    }
  }

  /**
   * Reverses two encodings in turn: first URL decoding as UTF-8, then Base64 decoding of the
   * result.
   */
  public static String decodeUrlBase64(String value)
  {
    try
    {
      return Base64.decode(URLDecoder.decode(value, "UTF-8"), false);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalArgumentException(e. getMessage());
    }
  }

  /**
   * Request type whose only change is how the body is encoded before sending.
   */
  static class Simplex130_1SubmitWebserviceRequest  extends SubmitWebserviceRequest
  {
    public  Simplex130_1SubmitWebserviceRequest(String apiVersion)
    {
      super( apiVersion);
    }

      /**
       * Rejects a null or empty body, then deflates the body's UTF-8 bytes and stores them
       * Base64-encoded in decl.
       */
      public void setRequestBody(String body) throws IOException
      {
        if (body == null || body.length() == 0)
        {
          throw new IllegalArgumentException("Pedido está vazio");
        }

        // Comprimir pedido
        this.decl = Base64.encodeBuffer(ZipUtil.deflate(body.getBytes("UTF-8")));
      }

  }
}
