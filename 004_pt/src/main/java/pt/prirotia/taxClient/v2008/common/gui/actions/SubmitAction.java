package pt.prirotia.taxClient.v2008.common.gui.actions;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.common.http.SubmitRequest;
import pt.prirotia.taxClient.v2008.common.http.SubmitResponse;
import pt.prirotia.taxClient.v2008.common.http.SubmitTax;
import pt.prirotia.taxClient.v2007.common.http.SubmitUser;
import pt.prirotia.taxClient.v2008.common.validator.Validator;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

/**
 *  Implements a submit action on the tax document, including a dialog
 *  capable of getting the passwords of the users and also of the TOC
 *  if necessary.
 *
 */
public abstract class SubmitAction extends EnhancedAction {

  // Referência à declaração
  protected Declaracao declaracao;
  protected Validator validator;
  protected Map initialValues;
  protected EntregueTOCCBActionListener tocActionListener;
  protected AutorizacaoTOCActionListener autorizacaoTOCListener;

  // Campos que vão ser usados para preencher os users em todo o programa
  private Map usersPswFields;

  // Campos que vão ser usados para preencher os TOCs Autorizados
  private Map usersTOCAuthCheckFields;
  private Map usersTOCAuthLabels;

  // Password do Sujeito TOC
  private final JLabel nifTocLabel = new JLabel("NIF do TOC: ");
  private final JLabel passwordTocLabel = new JLabel("Senha do TOC: ");

  private final JTextField nifTocField = new JTextField();
  private final JTextField passwordTocField = new JPasswordField();

  // Campo que vai detectar se foi entregue por Sujeito TOC
  protected final JCheckBox entregueTOC = new JCheckBox();

  // Campo que vai indicar o estado da comunicacao
  protected final JLabel statusCommunication_L = new JLabel();
  // The minimum and maximum lengths
  public static final int MIN_PASSWORD_SIZE = 8;
  public static final int MAX_PASSWORD_SIZE = 16;


  /**
   * Constructor. Create the button to be displayed in the menu and toolbar.
   * @param declaracao
   */
  public SubmitAction( Declaracao declaracao, Validator validator, Map initialValues ) {
    super("Submeter",
        IconFactory.getIconSmall(GUIParameters.ICON_SUBMETER),
        IconFactory.getIconBig(GUIParameters.ICON_SUBMETER),
        "Submeter Declaração",
        KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
    this.declaracao = declaracao;
    this.validator = validator;
    this.initialValues = initialValues;
  }

  protected String getUserPassword( String userId ) {
    if (usersPswFields == null) {
      return null;
    }

    // Está definido um campo para o user em causa?
    if (!usersPswFields.containsKey(userId)) {
      return null;
    }
    // If there's a field for this user, get the data
    return ((JTextField) usersPswFields.get(userId)).getText();
  }

  protected boolean isPasswordNecessary( String userId ) {
    if (usersPswFields == null) {
      return true;
    }

    // Está definido um campo para o user em causa?
    if (!usersPswFields.containsKey(userId)) {
      return true;
    }
    // If there's a field for this user, get the data
    return ((JTextField) usersPswFields.get(userId)).isEditable();
  }

  protected String getNifToc() {
    return nifTocField.getText();
  }

  protected String getPasswordToc() {
    return passwordTocField.getText();
  }



  protected boolean isEntregueToc() {
    return entregueTOC.isSelected();
  }

  /**
   * Reseta os campos adicionais
   */
  protected void resetFinalFields() {
    resetPasswords();
    nifTocField.setText("");
    passwordTocField.setText("");
    if (entregueTOC.isSelected()) {
      entregueTOC.doClick();
    }
    tocActionListener = new EntregueTOCCBActionListener();
    autorizacaoTOCListener = new AutorizacaoTOCActionListener();

  }

  private void resetPasswords() {
    if (usersPswFields == null || usersPswFields.isEmpty()) {
      return;
    }
    Iterator pswdIter = usersPswFields.values().iterator();
    while (pswdIter.hasNext()) {
      JPasswordField elem = (JPasswordField) pswdIter.next();
      elem.setText("");
      elem.setEditable(true);
    }
  }

  protected JPanel constructDialogPanel( SubmitUser submitUser, boolean isTOCRequired, SubmitUser initialTOCValues ) {
    //We construct a list of a single user.
    List submitUsers = new ArrayList(1);
    submitUsers.add(submitUser);

    //Delegate on the default implementation
    return constructDialogPanel(submitUsers, isTOCRequired, initialTOCValues);
  }

  protected JPanel constructDialogPanel( SubmitUser submitUser, boolean isTOCRequired ) {
    return constructDialogPanel(submitUser, isTOCRequired, null);
  }

  protected JPanel constructDialogPanel( List submitUsers, boolean isTOCRequired ) {
    return constructDialogPanel(submitUsers, isTOCRequired, null);
  }

  protected JPanel constructDialogPanel( List submitUsers, boolean isTOCRequired, SubmitUser initialTOCValues ) {
    return constructDialogPanel(submitUsers, isTOCRequired, initialTOCValues, initialTOCValues != null);
  }

  protected JPanel constructDialogPanel( List submitUsers, boolean isTOCRequired, SubmitUser initialTOCValues, boolean isTOCSubmission ) {
    if ((submitUsers == null) || submitUsers.isEmpty()) {
      return null;
    }

    // Construir o painel
    int rowsNeeded = 2 * submitUsers.size();
    if (isTOCRequired) {
      rowsNeeded = rowsNeeded + 3 + submitUsers.size() + 1;
    }
    JPanel panel = new JPanel(new GridLayout(rowsNeeded, 1, 4, 6));

    if (usersPswFields == null) {
      usersPswFields = new HashMap(submitUsers.size());
    }
    if (usersTOCAuthCheckFields == null) {
      usersTOCAuthCheckFields = new HashMap(submitUsers.size());
    }
    if (usersTOCAuthLabels == null) {
      usersTOCAuthLabels = new HashMap(submitUsers.size());
    }

    Iterator usersIter = submitUsers.iterator();
    while (usersIter.hasNext()) {
      SubmitUser currUser = (SubmitUser) usersIter.next();
      JTextField pswdTextField;
      if (usersPswFields.containsKey(currUser.getId())) {
        pswdTextField = (JPasswordField) usersPswFields.get(currUser.getId());
      }
      else {
        pswdTextField = new JPasswordField();
      }

      createUserPanel(panel, currUser, pswdTextField);
      usersPswFields.put(currUser.getId(), pswdTextField);
    }
    // Check if is necessary to add TOC information
    if (isTOCRequired) {
      panel.add(new JLabel(""));
      panel.add(new JLabel(""));
      createTocCheckBoxPanel(panel, isTOCSubmission);
      createTocPanel(panel, initialTOCValues, submitUsers, isTOCSubmission);

    }

    setUserPasswordFocus(submitUsers);

    return panel;
  }

  public abstract String getUserDescFromId( SubmitUser currUser );

  // Método auxiliar que ajuda no desenho de cada painel do User
  private void createUserPanel( JPanel panel, SubmitUser currUser, JTextField pswdTextField ) {
    String nifDescription = getUserDescFromId(currUser);
    panel.add(new JLabel("NIF do " + nifDescription + ": "));

    JTextField nif_TF = new JTextField(String.valueOf(currUser.getNif()));
    nif_TF.setEditable(false);
    nif_TF.setFocusable(false);
    nif_TF.setToolTipText("NIF referente ao " + nifDescription +
                          " que consta na Declaração");

    panel.add(nif_TF);

    panel.add(new JLabel("Senha do " + nifDescription + ": "));

    pswdTextField.setEditable(true);
    pswdTextField.setToolTipText("Insira a senha do " + nifDescription +
                                 ", referente às Declarações Electrónicas");
    panel.add(pswdTextField);
  }

  private void createTocCheckBoxPanel( JPanel panel, boolean isTOCSubmission ) {
    JLabel entregueTOCLabel = new JLabel("Declaração Entregue por TOC  ");
    panel.add(entregueTOCLabel);
    entregueTOC.setToolTipText("Caso a Declaração seja entregue por um TOC, seleccionar esta caixa de confirmação");
    entregueTOC.addActionListener(tocActionListener);
    entregueTOC.setSelected(isTOCSubmission);
    entregueTOC.addActionListener(autorizacaoTOCListener);
    panel.add(entregueTOC);
  }

  private void createTocAuthCheckBoxPanel( JPanel panel, boolean isTOCAuth, JLabel tocLabel, JCheckBox tocCheck ) {
    panel.add(tocLabel);
    tocCheck.setToolTipText("Caso a Declaração seja entregue por um TOC autorizado para o " +
                            tocLabel.getText() + ", seleccionar esta caixa de confirmação");
    tocCheck.addActionListener(autorizacaoTOCListener);
    tocCheck.setSelected(isTOCAuth);
    panel.add(tocCheck);
  }

  // Método auxiliar que desenha os campos para introduzir TOCs.
  /**
   * A version of createTocPanel that derives the submission mode from the initial TOC values
   */
  protected void createTocPanel( JPanel panel, SubmitUser initialTOCValues, List submitUsers ) {
    createTocPanel(panel, initialTOCValues, submitUsers, initialTOCValues != null);
  }

  /**
   * A version of createTocPanel that is submission mode aware
   */
  protected JPanel createTocPanel( JPanel panel, SubmitUser initialTOCValues, List submitUsers,
                                   boolean isTOCSubmission ) {
    Iterator userIter = submitUsers.iterator();
    usersTOCAuthCheckFields = new HashMap();
    usersTOCAuthLabels = new HashMap();
    while (userIter.hasNext()) {
      SubmitUser user = (SubmitUser) userIter.next();
      // Criar as uma checkBox para obter se o TOC é autorizado
      JCheckBox tocAuthCB = new JCheckBox();
      usersTOCAuthCheckFields.put(tocAuthCB, user.getId());
      tocAuthCB.setVisible(isTOCSubmission);
      JLabel userNifLabel = new JLabel("TOC Autorizado " + getUserDescFromId(user));
      usersTOCAuthLabels.put(user.getId(), userNifLabel);
      userNifLabel.setVisible(isTOCSubmission);

      createTocAuthCheckBoxPanel(panel, false, userNifLabel, tocAuthCB);
    }

    panel.add(nifTocLabel);
    if (initialTOCValues != null) {
      nifTocField.setText(initialTOCValues.getNif());
    }
    panel.add(nifTocField);
    nifTocField.setToolTipText("Insira o NIF do Sujeito TOC que irá entregar a Declaração");
    nifTocField.setVisible(isTOCSubmission);
    nifTocField.setEditable(initialTOCValues == null);
    nifTocField.setFocusable(initialTOCValues == null);
    nifTocLabel.setVisible(isTOCSubmission);
    panel.add(passwordTocLabel);
    panel.add(passwordTocField);
    passwordTocField.setToolTipText("Insira a senha do TOC, referente às Declarações Electrónicas");
    passwordTocField.setVisible(isTOCSubmission);
    passwordTocField.setEditable(isTOCSubmission);
    passwordTocLabel.setVisible(isTOCSubmission);
    return panel;
  }

  // Métodos que vão activar os campos do TOCs
  protected void setNifTocFieldEnabled( boolean bValue ) {
    nifTocField.setEditable(bValue);
  }

  protected void setNifTocFocus() {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        nifTocField.requestFocus();
      }
    });
  }

  protected void setPasswordTocFocus() {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        passwordTocField.requestFocus();
      }
    });
  }

  protected void setUserPasswordFocus( List submitUsers ) {
    setUserPasswordFocus((SubmitUser) submitUsers.get(0));
  }

  protected void setUserPasswordFocus( final SubmitUser submitUser ) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        JTextField pswdTextField = (JTextField) usersPswFields.get(submitUser.getId());
        pswdTextField.requestFocus();
      }
    });
  }

  // Método que verifica se a password tem entre 8 e 16 caracteres
  protected boolean validPasswordLength( String password ) {
    if (password == null) {
      return false;
    }

    return password.length() >= MIN_PASSWORD_SIZE && password.length() <= MAX_PASSWORD_SIZE;
  }

  // Métodos que vão esconder os campos do TOC
  protected void esconderCamposTOC() {
    alterarEstadoCamposTOC(false);
  }

  // Métodos que vão mostrar os campos do TOC
  protected void mostrarCamposTOC() {
    alterarEstadoCamposTOC(true);
  }

  // Método que altera o estado dos campos do TOC
  protected void alterarEstadoCamposTOC( boolean estado ) {
    setNifTocFieldEnabled(estado);
    nifTocField.setVisible(estado);
    passwordTocField.setEditable(estado);
    passwordTocField.setVisible(estado);
    nifTocLabel.setVisible(estado);
    passwordTocLabel.setVisible(estado);

    if ((usersTOCAuthCheckFields != null) &&
        (usersTOCAuthCheckFields.size() > 0)) {
      Iterator iter = usersTOCAuthCheckFields.keySet().iterator();
      while (iter.hasNext()) {
        JCheckBox tocAuth = (JCheckBox) iter.next();
        tocAuth.setVisible(estado);
      }
    }
    if ((usersTOCAuthLabels != null) && (usersTOCAuthLabels.size() > 0)) {
      Iterator iter = usersTOCAuthLabels.values().iterator();
      while (iter.hasNext()) {
        JLabel tocLabel = (JLabel) iter.next();
        tocLabel.setVisible(estado);
      }
    }
  }

  // Método que implementa uma ActionListener para o CheckBox de Entrega por TOC
  protected class EntregueTOCCBActionListener implements ActionListener {

    public EntregueTOCCBActionListener() {
      entregueTOC.setSelected(false);
      esconderCamposTOC();
    }

    public void actionPerformed( ActionEvent e ) {
      // Verificar se é seleccionado
      if (entregueTOC.isSelected()) {
        mostrarCamposTOC();
      }
      else {
        esconderCamposTOC();
      }
    }
  }

  // Método que implementa uma ActionListener para os CheckBoxes de TOC Autorizado
  protected class AutorizacaoTOCActionListener implements ActionListener {

    public void actionPerformed( ActionEvent e ) {
      if (e.getSource() == entregueTOC &&
          !entregueTOC.isSelected()) {
        Iterator iComps = usersTOCAuthCheckFields.keySet().iterator();
        while (iComps.hasNext()) {
          JCheckBox tocCheck = (JCheckBox) iComps.next();
          if (tocCheck.isSelected()) {
            tocCheck.doClick();
          }
        }
      }
      else {
        // Verificar se é seleccionado
        Iterator iComps = usersTOCAuthCheckFields.keySet().iterator();

        while (iComps.hasNext()) {
          JCheckBox userCheckBox = (JCheckBox) iComps.next();
          if (e.getSource() == userCheckBox) {
            String userId = (String) usersTOCAuthCheckFields.get(userCheckBox);
            JTextField txtField = (JTextField) usersPswFields.get(userId);

            if (userCheckBox.isSelected()) {
              txtField.setEditable(false);
              txtField.setText("");
            }
            else {
              txtField.setEditable(true);
            }
          }
        }
      }
    }
  }

  /**
   * Runs the submission behavior in it's own thread.
   */
  protected class SubmitTaxThread extends Thread implements Runnable {

    private Exception exception = null;
    private boolean completed = false;
    private boolean sucess = false;
    private SubmitTax submitTax;
    private String url;
    private SubmitRequest submitRequest;

    /**
     * @param url
     * @param submitRequest
     */
    public SubmitTaxThread( String url, SubmitRequest submitRequest ) {
      this.url = url;
      this.submitRequest = submitRequest;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {
      try {
        submitTax = new SubmitTax(new URL(url));
        submitTax.submit(submitRequest);
        sucess = true;
      }
      catch (Exception e) {
        exception = e;
      }
      finally {
        completed = true;
      }
    }

    public boolean isSucessfull() {
      return sucess;
    }

    public boolean isCompleted() {
      return completed;
    }

    public Exception getException() {
      return exception;
    }

    public SubmitResponse getSubmitResponse() {
      return submitTax.getSubmitResponse();
    }

    public String getStatusDescHTTP() {
      if (submitTax == null) {
        return "Comunicando com o servidor...";
      }
      else {
        return submitTax.getStateDescriptionOfHttpPost();
      }
    }
  }

} // end of SubmitAction.java ========================================
