/*
 * Builds the password dialog panel used to submit a declaration, and runs the upload on a
 * background thread, as an abstract F9 action whose subclasses supply user descriptions and drive
 * the flow. A subclass calls resetFinalFields to clear the inputs and create the two TOC
 * listeners, then constructDialogPanel to lay out a NIF and password row for each user plus an
 * optional TOC section. It then reads the entries back through getUserPassword,
 * isPasswordNecessary, getNifToc and getPasswordToc. Password fields persist per user id across
 * panel builds, while the TOC authorisation boxes and labels are recreated whenever the TOC
 * section is built. SubmitTaxThread posts the request and exposes completion, success and error
 * for the caller to poll.
 */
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
import pt.prirotia.taxClient.v2008.common.http.SubmitUser;
import pt.prirotia.taxClient.v2008.common.validator.Validator;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public abstract class SubmitAction extends EnhancedAction {

    protected Declaracao declaracao;
    protected Validator validator;
    protected Map initialValues;

    /**
     * Recreated by resetFinalFields and attached to the checkboxes when the TOC section is built,
     * so the instances wired in are whichever ones existed at that moment.
     */
    protected EntregueTOCCBActionListener tocActionListener;
    protected AutorizacaoTOCActionListener autorizacaoTOCListener;

    /**
     * Maps a user id to that user's JPasswordField; created lazily by constructDialogPanel and
     * kept between builds, so a user shown again gets the same field.
     */
    private Map usersPswFields;
    /**
     * Keyed by the per-user authorisation checkbox, with the user id as value (the reverse of the
     * other two maps), so a listener can find the user from the event source.
     */
    private Map usersTOCAuthCheckFields;
    /**
     * Maps a user id to its authorisation label; here it is read only to toggle visibility
     * together with the checkboxes.
     */
    private Map usersTOCAuthLabels;
    private final JLabel nifTocLabel = new JLabel("NIF do TOC: ");
    private final JLabel passwordTocLabel = new JLabel("Senha do TOC: ");
    private final JTextField nifTocField = new JTextField();
    private final JTextField passwordTocField = new JPasswordField();

    protected final JCheckBox entregueTOC = new JCheckBox();
    protected final JLabel statusCommunication_L = new JLabel();

    /**
     * validPasswordLength accepts lengths from MIN_PASSWORD_SIZE to MAX_PASSWORD_SIZE, both
     * inclusive.
     */
    public static final int MIN_PASSWORD_SIZE = 8;
    public static final int MAX_PASSWORD_SIZE = 16;

    public SubmitAction(Declaracao declaracao, Validator validator, Map initialValues) {

        super("Submeter", IconFactory.getIconSmall(GUIParameters.ICON_SUBMETER), IconFactory.getIconBig(GUIParameters.ICON_SUBMETER), "Submeter Declara\u00e7\u00e3o",
                KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));

        this.declaracao = declaracao;
        this.validator = validator;
        this.initialValues = initialValues;
    }

    /**
     * Returns null when no panel has been built yet or when the id was never added; otherwise
     * returns the typed text.
     */
    protected String getUserPassword(String userId) {
        if (usersPswFields == null)
            return null;
        if (!usersPswFields.containsKey(userId))
            return null;
        return ((JTextField)usersPswFields.get(userId)).getText();
    }

    /**
     * A password counts as unnecessary only when the user's field exists and is read-only, which
     * AutorizacaoTOCActionListener sets when that user's authorisation box is ticked; unknown
     * users default to needing one.
     */
    protected boolean isPasswordNecessary(String userId) {
        if (usersPswFields == null)
            return true;
        if (!usersPswFields.containsKey(userId))
            return true;
        return ((JTextField)usersPswFields.get(userId)).isEditable();
    }

    protected String getNifToc() {
        return this.nifTocField.getText();
    }

    protected String getPasswordToc() {
        return this.passwordTocField.getText();
    }

    protected boolean isEntregueToc() {
        return this.entregueTOC.isSelected();
    }

    /**
     * If the TOC box is ticked, doClick unticks it through the listeners currently attached, which
     * hides the TOC fields and clears the ticked authorisation boxes; a plain setSelected(false)
     * would fire no action event. The new EntregueTOCCBActionListener deselects the box and hides
     * the fields as it is constructed. Call this before constructDialogPanel so that the listeners
     * exist when they are attached.
     */
    protected void resetFinalFields() {
        resetPasswords();
        nifTocField.setText("");
        this.passwordTocField.setText("");
        if (this.entregueTOC.isSelected())
            this.entregueTOC.doClick();

        this.tocActionListener = new EntregueTOCCBActionListener();

        this.autorizacaoTOCListener = new AutorizacaoTOCActionListener();
    }

    /**
     * Clears every stored password and makes it editable again, undoing the read-only state that a
     * ticked authorisation box leaves behind.
     */
    private void resetPasswords() {
        if (usersPswFields == null || usersPswFields.isEmpty()) {
            return;
        }
        Iterator iterator = this.usersPswFields.values().iterator();
        while (iterator.hasNext()) {
            JPasswordField field = (JPasswordField)iterator.next();
            field.setText("");
            field.setEditable(true);
        }
    }

    /**
     * Wraps a single user in a list; senioUser is passed on as the juntasFamiliares user, which
     * presets and locks the TOC NIF and makes the TOC section start visible.
     */
    protected JPanel constructDialogPanel(SubmitUser userId, boolean createTOCPanel, SubmitUser senioUser) {
        List users = new ArrayList(1);
        users.add(userId);
        return constructDialogPanel(users, createTOCPanel, senioUser);
    }

    protected JPanel constructDialogPanel(SubmitUser userId, boolean createTOCPanel) {
        return constructDialogPanel(userId, createTOCPanel, null);
    }

    protected JPanel constructDialogPanel(List users, boolean createTOCPanel) {
        return constructDialogPanel(users, createTOCPanel, null);
    }

    protected JPanel constructDialogPanel(List users, boolean createTOCPanel, SubmitUser juntasFamiliaresUserId) {
        return constructDialogPanel(users, createTOCPanel, juntasFamiliaresUserId, juntasFamiliaresUserId != null);
    }

    /**
     * Returns null for a null or empty list. Each user takes two rows, and the TOC section takes n
     * + 4: a separator row, the TOC box row, one authorisation row per user, then the NIF and
     * password rows. GridLayout with a nonzero row count ignores the column argument and uses
     * ceil(components / rows) columns. For one user with TOC, 7 rows hold 4 + 10 = 14 components,
     * which gives exactly 2 columns of label beside field.
     */
    protected JPanel constructDialogPanel(List users, boolean createTOCPanel, SubmitUser juntasFamiliaresUserId, boolean showTOC) {
        if (users == null || users.isEmpty()) {
            return null;
        }
        // Create panel
        int panelRows = 2 * users.size();
        if (createTOCPanel) {
            panelRows += 3 + users.size() + 1;
        }
        JPanel panel = new JPanel(new GridLayout(panelRows, 1, 4, 6));
        // The three maps are created once and reused, so entries from earlier builds stay.
        if (usersPswFields == null) {
            usersPswFields = new HashMap(users.size());
        }
        if (usersTOCAuthCheckFields == null) {
            usersTOCAuthCheckFields = new HashMap(users.size());
        }
        if (usersTOCAuthLabels == null) {
            usersTOCAuthLabels = new HashMap(users.size());
        }
        // create User password fields
        JPasswordField passwordField;
        for (Iterator it = users.iterator(); it.hasNext();) {
            SubmitUser userId = (SubmitUser)it.next();
            // Reusing an existing field keeps one field per user id across rebuilds;
            // createUserPanel forces it editable again.
            if (usersPswFields.containsKey(userId.getId())) {
                passwordField = (JPasswordField)usersPswFields.get(userId.getId());
            } else {
                passwordField = new JPasswordField();
            }
            createUserPanel(panel, userId, passwordField);
            usersPswFields.put(userId.getId(), passwordField);
        }

        // Components fill the grid in the order they are added, so this order fixes the layout;
        // the two empty labels make one blank two-column row.
        if (createTOCPanel) {
            // separate
            panel.add(new JLabel(""));
            panel.add(new JLabel(""));
            createTocCheckBoxPanel(panel, showTOC);
            createTocPanel(panel, juntasFamiliaresUserId, users, showTOC);
        }

        // Focus goes to the first user's field, which the loop above has just put in
        // usersPswFields.
        setUserPasswordFocus(users);
        return panel;
    }

    /**
     * The result follows "NIF do ", "Senha do " and "TOC Autorizado " in the labels.
     */
    public abstract String getUserDescFromId(SubmitUser userId);

    private void createUserPanel(JPanel panel, SubmitUser userId, JTextField passwordField) {
        String textForUserDesc = this.getUserDescFromId(userId);
        panel.add(new JLabel("NIF do " + textForUserDesc + ": "));
        JTextField nifField = new JTextField(String.valueOf(userId.getNif()));
        // The NIF is display only and unfocusable, so tabbing skips it and lands on the password
        // field.
        nifField.setEditable(false);
        nifField.setFocusable(false);
        nifField.setToolTipText("NIF referente ao " + textForUserDesc + " que consta na Declara\u00e7\u00e3o");
        panel.add(nifField);
        panel.add(new JLabel("Senha do " + textForUserDesc + ": "));
        passwordField.setEditable(true);
        passwordField.setToolTipText("Insira a senha do " + textForUserDesc + ", referente \u00e0s Declara\u00e7\u00f5es Electr\u00f3nicas");
        panel.add(passwordField);
    }

    private void createTocCheckBoxPanel(JPanel panel, boolean showTOC) {
        panel.add(new JLabel("Declara\u00e7\u00e3o Entregue por TOC  "));
        this.entregueTOC.setToolTipText("Caso a Declara\u00e7\u00e3o seja entregue por um TOC, seleccionar esta caixa de confirma\u00e7\u00e3o");
        this.entregueTOC.addActionListener(tocActionListener);
        // setSelected fires no action event, so the TOC fields keep the visibility that
        // createTocPanel gives them from the same showTOC.
        this.entregueTOC.setSelected(showTOC);

        // a autorizacao TOC esta ligada aos campos TOC
        this.entregueTOC.addActionListener(autorizacaoTOCListener);
        panel.add(this.entregueTOC);
    }

    private void createTocAuthCheckBoxPanel(JPanel panel, boolean selected, JLabel lblUser, JCheckBox checkBox) {
        panel.add(lblUser);

        checkBox.setToolTipText("Caso a Declara\u00e7\u00e3o seja entregue por um TOC autorizado para o " + lblUser.getText() + ", seleccionar esta caixa de confirma\u00e7\u00e3o");
        checkBox.addActionListener(autorizacaoTOCListener);
        checkBox.setSelected(selected);
        panel.add(checkBox);
    }

    protected void createTocPanel(JPanel panel, SubmitUser juntasFamiliaresUserId, List users) {
        this.createTocPanel(panel, juntasFamiliaresUserId, users, (juntasFamiliaresUserId != null ? true : false));
    }

    /**
     * Replaces both authorisation maps on every call, so boxes from an earlier build are no longer
     * reached by alterarEstadoCamposTOC or the listener. Every box starts unticked, and both box
     * and label are visible only when showTOC is set.
     */
    protected JPanel createTocPanel(JPanel panel, SubmitUser juntasFamiliaresUserId, List users, boolean showTOC) {

        Iterator it = users.iterator();
        usersTOCAuthCheckFields = new HashMap();
        usersTOCAuthLabels = new HashMap();
        while (it.hasNext()) {
            SubmitUser submitUserId = (SubmitUser)it.next();
            JCheckBox checkBox = new JCheckBox();
            this.usersTOCAuthCheckFields.put(checkBox, submitUserId.getId());
            checkBox.setVisible(showTOC);
            JLabel lblUser = new JLabel("TOC Autorizado " + this.getUserDescFromId(submitUserId));
            usersTOCAuthLabels.put(submitUserId.getId(), lblUser);
            lblUser.setVisible(showTOC);
            createTocAuthCheckBoxPanel(panel, false, lblUser, checkBox);
        }

        // create TOC panel
        // nif field
        panel.add(this.nifTocLabel);
        // With a juntasFamiliares user, the TOC NIF is preset to that user's NIF and becomes
        // read-only and unfocusable; otherwise the field keeps its current text.
        if (juntasFamiliaresUserId != null) {
            nifTocField.setText(juntasFamiliaresUserId.getNif());
        }
        panel.add(nifTocField);
        nifTocField.setToolTipText("Insira o NIF do Sujeito TOC que ir\u00e1 entregar a Declara\u00e7\u00e3o");
        // set default visibility
        nifTocField.setVisible(showTOC);
        nifTocField.setEditable(juntasFamiliaresUserId == null);
        nifTocField.setFocusable(juntasFamiliaresUserId == null);
        nifTocLabel.setVisible(showTOC);
        // password field
        panel.add(this.passwordTocLabel);
        panel.add(this.passwordTocField);
        passwordTocField.setToolTipText("Insira a senha do TOC, referente \u00e0s Declara\u00e7\u00f5es Electr\u00f3nicas");
        // set default visibility
        passwordTocField.setVisible(showTOC);
        passwordTocField.setEditable(showTOC);
        passwordTocLabel.setVisible(showTOC);
        return panel;
    }

    protected void setNifTocFieldEnabled(boolean enable) {
        nifTocField.setEditable(enable);
    }

    protected void setNifTocFocus() {
        // The focus request is queued on the event dispatch thread instead of being made
        // immediately.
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

    /**
     * Expects a non-empty list whose first user already has a field in usersPswFields; get(0)
     * throws on an empty list.
     */
    protected void setUserPasswordFocus(List users) {
        setUserPasswordFocus((SubmitUser)users.get(0));
    }

    protected void setUserPasswordFocus(final SubmitUser userId) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                ((JTextField)usersPswFields.get(userId.getId())).requestFocus();
            }
        });
    }

    /**
     * Null fails. "abcdefg" (7 characters) fails, "abcdefgh" (8) passes, 16 characters pass and 17
     * fail.
     */
    protected boolean validPasswordLength(String password) {
        if (password == null) {
            return false;
        }
        return password.length() >= MIN_PASSWORD_SIZE && password.length() <= MAX_PASSWORD_SIZE;
    }

    protected void esconderCamposTOC() {
        alterarEstadoCamposTOC(false);
    }

    protected void mostrarCamposTOC() {
        alterarEstadoCamposTOC(true);
    }

    /**
     * Shows or hides all TOC inputs together, with the NIF and password fields editable only while
     * shown.
     */
    protected void alterarEstadoCamposTOC(boolean mostrar) {
        this.setNifTocFieldEnabled(mostrar);
        this.nifTocField.setVisible(mostrar);

        this.passwordTocField.setEditable(mostrar);
        this.passwordTocField.setVisible(mostrar);

        this.nifTocLabel.setVisible(mostrar);
        this.passwordTocLabel.setVisible(mostrar);

        // Guarded because the maps may not exist yet: resetFinalFields reaches here through the
        // listener constructor before any panel is built.
        if (this.usersTOCAuthCheckFields != null && this.usersTOCAuthCheckFields.size() > 0) {
            Iterator it = this.usersTOCAuthCheckFields.keySet().iterator();
            while (it.hasNext()) {
                JCheckBox checkBox = (JCheckBox)it.next();
                checkBox.setVisible(mostrar);
            }
        }
        if (this.usersTOCAuthLabels != null && this.usersTOCAuthLabels.size() > 0) {
            Iterator it = this.usersTOCAuthLabels.values().iterator();
            while (it.hasNext()) {
                JLabel label = (JLabel)it.next();
                label.setVisible(mostrar);
            }
        }

    }

    protected class EntregueTOCCBActionListener implements ActionListener {

        /**
         * Construction has side effects: it unticks the TOC box and hides the TOC fields
         * immediately.
         */
        public EntregueTOCCBActionListener() {
            // inicializar
            entregueTOC.setSelected(false);
            esconderCamposTOC();
        }

        public void actionPerformed(ActionEvent e) {
            if (entregueTOC.isSelected()) {
                // mostrar TOC fields
                mostrarCamposTOC();
            } else {
                esconderCamposTOC();
            }
        }
    }

    /**
     * Registered on the TOC box and on every authorisation box, so one handler serves both kinds
     * of source.
     */
    protected class AutorizacaoTOCActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // doClick on each ticked box re-enters this listener with that box as the source,
            // which takes the else branch and re-enables that user's password field.
            if (e.getSource() == SubmitAction.this.entregueTOC && !SubmitAction.this.entregueTOC.isSelected()) { // foi desclicado
                Iterator it = SubmitAction.this.usersTOCAuthCheckFields.keySet().iterator();
                JCheckBox box;
                while (it.hasNext()) {
                    box = (JCheckBox)it.next();
                    if (box.isSelected()) {
                        box.doClick();
                    }
                }
            } else {
                // Also reached when the TOC box is ticked; then no box matches the source and
                // nothing changes.
                Iterator it = SubmitAction.this.usersTOCAuthCheckFields.keySet().iterator();
                String userId;
                while (it.hasNext()) {
                    JCheckBox box = (JCheckBox)it.next();
                    if (e.getSource() == box) {

                        userId = (String)(SubmitAction.this.usersTOCAuthCheckFields.get(box));
                        // Relies on usersPswFields holding every id in the authorisation map,
                        // which is true because both are filled from the same users list.
                        JTextField pwdField = (JTextField)SubmitAction.this.usersPswFields.get(userId);
                        // A ticked box clears and locks the user's password, so
                        // isPasswordNecessary returns false for that user.
                        if (box.isSelected()) {
                            pwdField.setEditable(false);
                            pwdField.setText("");
                        } else {
                            pwdField.setEditable(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the request off the event thread; the caller starts it, polls isCompleted, then reads
     * isSucessfull, getException or getSubmitResponse.
     */
    protected class SubmitTaxThread extends Thread implements Runnable {
        private Exception exception = null;
        private boolean completed = false;

        private boolean sucess = false;
        private SubmitTax submitTax;
        private String url;
        private SubmitRequest submitRequest;

        public SubmitTaxThread(String url, SubmitRequest submitRequest) {
            super();

            this.url = url;
            this.submitRequest = submitRequest;
        }

        /**
         * completed is set in finally, so it turns true after success or after any exception;
         * sucess stays false if URL parsing or submit throws, and the cause is kept in exception.
         */
        public void run() {
            try {
                submitTax = new SubmitTax(new URL(this.url));
                submitTax.submit(this.submitRequest);
                sucess = true;
            } catch (Exception ex) {
                exception = ex;
            } finally {
                this.completed = true;
            }
        }

        public boolean isSucessfull() {
            return this.sucess;
        }

        public boolean isCompleted() {
            return completed;
        }

        public Exception getException() {
            return this.exception;
        }

        /**
         * Needs run to have created submitTax; read it after isSucessfull returns true.
         */
        public SubmitResponse getSubmitResponse() {
            return this.submitTax.getSubmitResponse();
        }

        public String getStatusDescHTTP() {
            // Until run creates SubmitTax, a fixed "communicating with the server" text is
            // returned; after that the HTTP post's own state text is returned.
            if (this.submitTax == null) {
                return "Comunicando com o servidor...";
            } else {
                return this.submitTax.getStateDescriptionOfHttpPost();
            }
        }
    }
}
