package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.common.http.SubmitRequest;
import pt.prirotia.taxClient.v2007.common.http.SubmitResponse;
import pt.prirotia.taxClient.v2007.common.http.SubmitTax;
import pt.prirotia.taxClient.v2007.common.http.SubmitUser;
import pt.prirotia.taxClient.v2007.common.validator.Validator;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

/**
 * SubmitAction.java encapsulates the Action to Submit a Declaração.
 * 
 * @see Declaracao
 * @see Validator
 */
public abstract class SubmitAction extends EnhancedAction {
	/** Declaração a submeter */
	public Declaracao declaracao;

	/** Validator que deve ser executado */
	public Validator validator;

	/** Parameters map. */
	public Map params;

	/**
	 * A Map of (id, {@link javax.swing.JTextField}) pairs used to find the
	 * password field associated to a certain {@link SubmitUser} whose id was
	 * obtained from {@link SubmitUser#getId()}.
	 * 
	 * @see #createPanel(List, boolean, SubmitUser)
	 */
	private Map passwordFields;

	/**
	 * Map of (JCheckBox, id of the {@link SubmitUser}) pairs for the
	 * "TOC Autorizado" checkboxes.
	 */
	private Map checkBoxes;

	/** Map of (Id do Sujeito Passivo, JLabel) pairs. */
	private Map labels;

	/** "NIF do TOC:" label */
	private JLabel nifLabel;

	/** "Senha do TOC:" label */
	private JLabel passwordLabel;

	/** NIF of the TOC */
	private JTextField tocNifField;

	/** Password of the TOC */
	private JTextField tocPasswordField;

	/** Check Box: has the Declaração been delivered by the TOC? */
	public JCheckBox tocCheckBox;

	public JLabel placeholderLabel;

	/**
	 * @return The text of the password field stored for the specified
	 *         <code>fieldId</code>, or <code>null</code> if there is none.
	 */
	public String getFieldText(final String fieldId) {
		if (passwordFields == null) {
			return null;
		}
		if (!passwordFields.containsKey(fieldId)) {
			return null;
		}

		return ((JTextField) passwordFields.get(fieldId)).getText();
	}

	/**
	 * Checks if the specified <code>field</code> is editable or not.
	 * 
	 * @return <code>true</code> if there is no field for <code>fieldId</code>
	 *         or it is still editable, <code>false</code> otherwise.
	 */
	public boolean isFieldEditable(final String fieldId) {
		if (passwordFields == null) {
			return true;
		}
		if (!passwordFields.containsKey(fieldId)) {
			return true;
		}

		return ((JTextField) passwordFields.get(fieldId)).isEditable();
	}

	public void resetForm() {
		// Clear password fields
		clearPasswordFields();

		// Clear TOC nif and password
		tocNifField.setText("");
		tocPasswordField.setText("");

		// Deselect tocCheckBox
		if (tocCheckBox.isSelected()) {
			// doClick is used instead of setSelected because it fires the action listeners. They
			// then hide the TOC section and uncheck every subject's "TOC Autorizado" box, which
			// unlocks that subject's password field.
			tocCheckBox.doClick();
		}

		// The listeners are rebuilt on every reset, but they only act on components that register
		// them afterwards. Only addTocCheckBox and addTocUserCheckBox register them. The
		// initializer block runs once per new listener: it unchecks the TOC box and hides the TOC
		// section.
		entregueTOCListener = new ActionListener() {
			// Constructor
			{
				// Start with the checkbox cleared and the TOC fields hidden
				tocCheckBox.setSelected(false);
				hideTocFields();
			}

			public void actionPerformed(ActionEvent ae) {
				if (tocCheckBox.isSelected()) {
					showTocFields();
				}
				else {
					hideTocFields();
				}
			}
		};

		autorizacaoTOCListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Unchecking the main TOC box clicks off each selected subject check box. Each
				// click re-enters this listener with that check box as the source, which
				// re-enables its password field. The return stops the main box from being matched
				// by the loop below.
				if (ae.getSource() == tocCheckBox && !tocCheckBox.isSelected()) {
					Iterator it = getCheckBoxes(SubmitAction.this).keySet().iterator();
					while (it.hasNext()) {
						JCheckBox jcb = (JCheckBox) it.next();
						if (jcb.isSelected()) {
							jcb.doClick();
						}
					}
					return;
				}
				Iterator it = getCheckBoxes(SubmitAction.this).keySet().iterator();
				while (it.hasNext()) {
					JCheckBox jcb = (JCheckBox) it.next();
					// Check boxes are compared by identity to find which subject fired the event.
					// The subject id then selects its password field.
					if (ae.getSource() == jcb) {
						String id = (String) getCheckBoxes(SubmitAction.this).get(jcb);
						JTextField jtf = (JTextField) getPasswordFields(SubmitAction.this).get(id);

						if (jcb.isSelected()) {
							// With an authorized TOC, the subject's own password is not used. The
							// field is locked and emptied, and unchecking unlocks it again.
							jtf.setEditable(false);
							jtf.setText("");
						}
						else {
							jtf.setEditable(true);
						}
					}
				}
			}
		};

	}

	/**
	 * Clears and re-enables all the stored user password fields.
	 */
	private final void clearPasswordFields() {
		if (passwordFields == null || passwordFields.isEmpty())
			return;

		Collection password_fields = passwordFields.values();
		Iterator it = password_fields.iterator();
		JPasswordField jpf;

		while (it.hasNext()) {
			// This cast holds because createPanel only ever stores JPasswordField instances in
			// passwordFields.
			jpf = (JPasswordField) it.next();
			jpf.setText("");
			jpf.setEditable(true);
		}
	}

	/** @see #createPanel(List, boolean, SubmitUser) */
	public JPanel createPanel(final List subjects, final boolean withToc) {
		return createPanel(subjects, withToc, null);
	}

	/**
	 * Creates a <code>JPanel</code> containing the NIF and password fields
	 * for each subject of the specified <code>subjects</code> {@link List}.
	 * <p>
	 * Each password field is stored in the <code>passwordFields</code>
	 * {@link Map}, with <code>SubmitUser.getId()</code> as the key, and is
	 * reused whenever the panel is created again for the same id.
	 * 
	 * @see #passwordFields
	 * @see #addTocSection(JPanel, SubmitUser, List, boolean)
	 * @see #addUserFields(JPanel, SubmitUser, JTextField)
	 * @see #addTocCheckBox(JPanel, boolean)
	 * 
	 * @param subjects
	 *            {@link List} of the {@link SubmitUser}s whose fields are
	 *            displayed
	 * 
	 * @param withToc
	 *            If <code>true</code>, also displays the TOC selection
	 *            checkbox and the fields to enter the TOC's nif and password.
	 * 
	 * @param selectedSubject
	 *            the {@link SubmitUser} whose NIF fills the TOC NIF field; if
	 *            not <code>null</code>, the TOC checkbox starts selected.
	 * 
	 * @return the panel, or <code>null</code> if <code>subjects</code> is
	 *         <code>null</code> or empty.
	 */
	public JPanel createPanel(final List subjects,
			                  final boolean withToc,
			                  final SubmitUser selectedSubject) {
		// By default, the "Entregue por TOC" box starts checked only when a selectedSubject is
		// given.
		return createPanel(subjects, withToc, selectedSubject, (selectedSubject != null));
	}

	public JPanel createPanel(final List subjects,
			                  final boolean withToc,
			                  final SubmitUser selectedSubject,
			                  final boolean entregueToc) {
		// An empty list returns null before any map is created. This keeps subjects.get(0) in
		// focusFirstUserField from being reached.
		if (subjects == null || subjects.isEmpty()) {
			return null;
		}

		// Determine the number of rows to put in the GridLayout
		int rows = subjects.size() * 2;
		// GridLayout ignores the column argument when rows is non-zero and derives the columns
		// from the component count. Each subject adds four components, so two rows per subject
		// give two columns. The TOC part adds: blanks plus the main check box (2 rows), one row
		// per subject check box, then the NIF and password rows (2). For example, 2 subjects with
		// TOC give 4 + 3 + 2 + 1 = 10 rows for 20 components.
		if (withToc) {
			rows += 3
					+ subjects.size()
					+ 1;
		}

		// Build the GridLayout
		final JPanel panel = new JPanel(new GridLayout(rows, 1, 4, 6));

		SubmitUser user;
		JPasswordField jpf;
		Iterator it = subjects.iterator();

		// If the passwordFields Map is not yet created, do it...
		if (passwordFields == null) {
			passwordFields = new HashMap(subjects.size());
		}

		// If the checkBoxes Map is not yet created, do it...
		if (checkBoxes == null) {
			checkBoxes = new HashMap(subjects.size());
		}

		// If the labels Map is not yet created, do it...
		if (labels == null) {
			labels = new HashMap(subjects.size());
		}

		while (it.hasNext()) {
			user = (SubmitUser) it.next();

			// Reusing the stored field keeps a password already typed when the panel is rebuilt
			// for the same id.
			if (passwordFields.containsKey(user.getId())) {
				jpf = (JPasswordField) passwordFields.get(user.getId());
			}
			else {
				jpf = new JPasswordField();
			}

			addUserFields(panel, user, jpf);

			// Store the current password field
			passwordFields.put(user.getId(), jpf);
		}

		if (withToc) {
			// Two blank labels
			panel.add(new JLabel(""));
			panel.add(new JLabel(""));

			// "Declaração Entregue por TOC" checkbox
			addTocCheckBox(panel, entregueToc);

			// Add the TOC section
			addTocSection(panel, selectedSubject, subjects, entregueToc);
		}

		// Focus on the first field
		focusFirstUserField(subjects);

		return panel;
	}

	/**
	 * Returns the {@link SubmitUser} name that should be displayed in the
	 * User fields.
	 */
	public abstract String getUserDisplayName(SubmitUser user);

	/**
	 * Add the following and in the specified order:
	 * <ul>
	 * <li> {@link JLabel} "NIF do X:", where 'X' is representation of the
	 * {@link SubmitUser} specified
	 * <li> {@link JTextField} from
	 * {@link SubmitUser#getNif()}
	 * <li> {@link JLabel} "Senha do X:", where 'X' is representation of the
	 * {@link SubmitUser} specified
	 * <li> {@link JTextField passwordField}
	 * </ul>
	 * @param passwordField field where the password is entered
	 */
	private final void addUserFields(
			final JPanel panel,
			final SubmitUser user,
			final JTextField passwordField) {
		String utilizador = getUserDisplayName(user);

		panel.add(new JLabel(new StringBuffer("NIF do ")
				.append(utilizador)
				.append(": ")
				.toString()));

		// NIF of the current user
		JTextField nifField = new JTextField(String.valueOf(user.getNif()));
		nifField.setEditable(false);
		nifField.setFocusable(false);
		nifField.setToolTipText(new StringBuffer("NIF referente ao ")
				.append(utilizador)
				.append(" que consta na Declaração")
				.toString());
		panel.add(nifField);

		// Label "Senha do utilizador:"
		panel.add(new JLabel(new StringBuffer("Senha do ")
				.append(utilizador)
				.append(": ")
				.toString()));

		// Let the user enter the password
		passwordField.setEditable(true);
		passwordField.setToolTipText(new StringBuffer("Insira a senha do ")
				.append(utilizador)
				.append(", referente às Declarações Electrónicas")
				.toString());
		panel.add(passwordField);
	}

	private final void addTocCheckBox(
			final JPanel panel,
			final boolean selected) {
		panel.add(new JLabel("Declaração Entregue por TOC  "));
		tocCheckBox.setToolTipText("Caso a Declaração seja entregue por um TOC, seleccionar esta caixa de confirmação");
		// setSelected does not fire ActionEvents, so the initial state does not run either
		// listener. Visibility for that state is set by addTocSection from the same flag instead.
		tocCheckBox.addActionListener(entregueTOCListener);
		tocCheckBox.setSelected(selected);
		tocCheckBox.addActionListener(autorizacaoTOCListener);
		panel.add(tocCheckBox);
	}

	private final void addTocUserCheckBox(
			final JPanel panel,
			final boolean selected,
			final JLabel label,
			final JCheckBox checkBox) {
		panel.add(label);
		checkBox.setToolTipText(new StringBuffer(
				"Caso a Declaração seja entregue por um TOC autorizado para o ")
				.append(label.getText())
				.append(", seleccionar esta caixa de confirmação")
				.toString());
		checkBox.addActionListener(autorizacaoTOCListener);
		checkBox.setSelected(selected);
		panel.add(checkBox);
	}

	/**
	 * Adds the following to the specified <code>JPanel</code>, in the
	 * specified order:
	 * <ul>
	 * <li> {@link JLabel} "TOC Autorizado X" and a {@link JCheckBox}, repeated
	 * for each of the {@link SubmitUser}s in <code>subjects</code>,
	 * associating each {@link JCheckBox} with each {@link SubmitUser}
	 * <li> {@link JLabel} "NIF do TOC:"
	 * <li> {@link JTextField} "TOC's NIF", disabled, if the
	 * <code>user</code> argument is not <code>null</code>
	 * <li> {@link JLabel} "Senha do TOC:"
	 * <li> {@link JPasswordField} "TOC's Password"
	 * </ul>
	 * 
	 * @param user
	 *            If this argument is specified, its NIF is put in the TOC NIF
	 *            field, which is then not editable.
	 */
	public JPanel addTocSection(
			final JPanel panel,
			final SubmitUser user,
			final List subjects,
			final boolean selected) {
		Iterator it = subjects.iterator();
		SubmitUser current;
		JLabel label;
		JCheckBox checkBox;

		// The maps are replaced on each call, so check boxes from an earlier panel no longer take
		// part in visibility changes or the authorization listener.
		checkBoxes = new HashMap();
		labels = new HashMap();

		while (it.hasNext()) {
			current = (SubmitUser) it.next();
			checkBox = new JCheckBox();
			checkBoxes.put(checkBox, current.getId());
			checkBox.setVisible(selected);

			label = new JLabel(new StringBuffer(
					"TOC Autorizado ")
					.append(getUserDisplayName(current))
					.toString());

			labels.put(current.getId(), label);
			label.setVisible(selected);
			// Subject check boxes always start unchecked, whatever the main box's state, so every
			// password field starts editable.
			addTocUserCheckBox(panel, false, label, checkBox);
		}

		panel.add(nifLabel);

		if (user != null) {
			tocNifField.setText(user.getNif());
		}

		panel.add(tocNifField);
		tocNifField.setToolTipText("Insira o NIF do Sujeito TOC que irá entregar a Declaração");
		tocNifField.setVisible(selected);
		// A given user prefills the NIF, so the field is locked and skipped by focus traversal.
		tocNifField.setEditable(user == null ? true : false);
		tocNifField.setFocusable(user == null ? true : false);
		nifLabel.setVisible(selected);

		panel.add(passwordLabel);
		panel.add(tocPasswordField);
		tocPasswordField.setToolTipText("Insira a senha do TOC, referente às Declarações Electrónicas");
		tocPasswordField.setVisible(selected);
		// The TOC password can only be typed while the section is shown.
		tocPasswordField.setEditable(selected);
		passwordLabel.setVisible(selected);

		return panel;
	}

	/**
	 * Enables/Disables the TOC nif field, according to the specified
	 * <code>isEditable</code> argument.
	 * 
	 * @param isEditable
	 *            <li><code>true</code> to enable it
	 *            <li><code>false</code> to disable it
	 */
	public void setTocNifEditable(boolean isEditable) {
		tocNifField.setEditable(isEditable);
	}

	/**
	 * Gives the focus to the password field of the first subject in the
	 * specified List.
	 */
	public void focusFirstUserField(final List subjects) {
		focusUserField((SubmitUser) subjects.get(0));
	}

	/**
	 * Gives the focus to the {@link JPasswordField} for the specified
	 * {@link SubmitUser}
	 * 
	 * @param user
	 *            The {@link SubmitUser} whose password field should get the
	 *            focus
	 */
	public void focusUserField(final SubmitUser user) {
		// Request the focus later, on the event dispatch thread
		SwingUtilities.invokeLater(new Runnable() {
			// The field is looked up when the task runs, not when it is queued. It therefore uses
			// whatever passwordFields holds on the event dispatch thread at that time.
			public final void run() {
				((JTextField) getPasswordFields(SubmitAction.this).get(user.getId())).requestFocus();
			}
		});
	}

	/**
	 * Checks if the specified <code>text</code>, supposedly typed in a password
	 * field, represents a valid password.
	 * <p>
	 * A password is valid if it has between 8 and 16 chars, inclusive.
	 * 
	 * @param text
	 *            the text to check
	 * 
	 * @return <code>true</code> if the {@link String} represents a valid
	 *         password, <code>false</code> otherwise.
	 */
	public boolean isValidPassword(final String text) {
		if (text == null) {
			return false;
		}

		boolean valid = false;
		// Both bounds are inclusive: 7 chars is invalid, 8 and 16 are valid, 17 is invalid.
		if (text.length() >= 8 && text.length() <= 16) {
			valid = true;
		}

		return valid;
	}

	public void hideTocFields() {
		setTocSectionVisible(false);
	}

	public void showTocFields() {
		setTocSectionVisible(true);
	}

	public void setTocSectionVisible(final boolean visible) {
		// Showing the section makes the NIF field editable, even after addTocSection locked it for
		// a given user.
		setTocNifEditable(visible);
		tocNifField.setVisible(visible);
		tocPasswordField.setEditable(visible);
		tocPasswordField.setVisible(visible);
		nifLabel.setVisible(visible);
		passwordLabel.setVisible(visible);
		// The maps stay null until createPanel runs, so hiding before any panel exists only
		// touches the TOC fields.
		if (checkBoxes != null && checkBoxes.size() > 0) {
			Set cb = checkBoxes.keySet();
			Iterator it = cb.iterator();
			while (it.hasNext()) {
				JCheckBox jcb = (JCheckBox) it.next();
				jcb.setVisible(visible);
			}
		}
		if (labels != null && labels.size() > 0) {
			Collection l = labels.values();
			Iterator it = l.iterator();
			while (it.hasNext()) {
				JLabel jl = (JLabel) it.next();
				jl.setVisible(visible);
			}
		}
	}

	public static JTextField getTocNifField(SubmitAction action) {
		return action.tocNifField;
	}

	public static JTextField getTocPasswordField(SubmitAction action) {
		return action.tocPasswordField;
	}

	public static Map getPasswordFields(SubmitAction action) {
		return action.passwordFields;
	}

	public static Map getCheckBoxes(SubmitAction action) {
		return action.checkBoxes;
	}

	/**
	 * Controller of the processing of the entregue por TOC checkbox.
	 */
	public ActionListener entregueTOCListener;

	/**
	 * Controller for the autorizado para TOC checkboxes.
	 */
	public ActionListener autorizacaoTOCListener;

	/**
	 * Initializes all the widgets that represent the GUI
	 */
	private final void initComponents() {
		nifLabel = new JLabel("NIF do TOC: ");
		passwordLabel = new JLabel("Senha do TOC: ");
		tocNifField = new JTextField();
		tocPasswordField = new JPasswordField();
		tocCheckBox = new JCheckBox();
		placeholderLabel = new JLabel();
	}

	/**
	 * Creates a <code>SubmitAction</code>
	 * 
	 * @param declaracao
	 *            Declaração to submit
	 * 
	 * @param validator
	 *            Validator to use
	 * 
	 * @param params
	 *            Parameters map
	 */
	public SubmitAction(
			final Declaracao declaracao,
			final Validator validator,
			final Map params) {
		this(declaracao,
				validator,
				params,
				"Submeter",
				IconFactory.getIconBig(GUIParameters.ICON_SUBMETER),
				IconFactory.getIconSmall(GUIParameters.ICON_SUBMETER),
				"Submeter Declaração");
	}

	/**
	 * Creates a <code>SubmitAction</code>
	 * 
	 * @param declaracao
	 *            Declaração to submit
	 * 
	 * @param validator
	 *            Validator to use
	 * 
	 * @param params
	 *            Parameters map
	 * @param name
	 *            The caption associated with this Action
	 * @param largeIcon
	 *            Large icon for the Action
	 * @param smallIcon
	 *            Small icon for the Action
	 * @param description
	 *            Description of the Action
	 */
	public SubmitAction(
			final Declaracao declaracao,
			final Validator validator,
			final Map params,
			final String name,
			final Icon largeIcon,
			final Icon smallIcon,
			final String description) {
		// F9 triggers this action.
		super(name, largeIcon, smallIcon, description, KeyStroke.getKeyStroke(KeyEvent.VK_F9,
				0));

		// The TOC widgets must exist before resetForm or createPanel, because both use them
		// without null checks.
		initComponents();

		// Store fields
		this.declaracao = declaracao;
		this.validator = validator;
		this.params = params;
	}

	protected class SubmitTaxThread extends Thread implements Runnable {
		private Exception exception;

		private boolean done, success;

		private SubmitTax submitTax;

		private String url;

		private SubmitRequest request;

		public void run() {
			try {
				submitTax = new SubmitTax(new URL(url));

				submitTax.submit(request);

				// success is only set when submit returns normally. done is always set, so pollers
				// should wait for isDone before reading isSuccess or getException.
				success = true;
			}
			catch (Exception e) {
				exception = e;
			}
			finally {
				// Mark the Thread as 'finished' to allow for subsequent calls
				// to isDone().
				done = true;
			}
		}

		/**
		 * Whether we have communicated successfully with the Web Service or
		 * not.
		 * <p>
		 * If <code>true</code>, indicates that {@link #getResponse()} may be
		 * called to retrieve the Web Service's response.
		 */
		public boolean isSuccess() {
			return success;
		}

		public boolean isDone() {
			return done;
		}

		public Exception getException() {
			return exception;
		}

		public SubmitResponse getResponse() {
			// submitTax stays null if building the URL failed. Call this only after isSuccess
			// returns true.
			return submitTax.getResponse();
		}

		public String getStatusMessage() {
			if (submitTax == null) {
				// Until run creates submitTax, a fixed status message is returned.
				return "Comunicando com o servidor...";
			}

			return submitTax.getStatusText();
		}

		public SubmitTaxThread(final String url, final SubmitRequest request) {
			this.url = url;
			this.request = request;
		}
	}

	/**
	 * {@link Runnable} that gives the focus to the NIF field of the TOC.
	 */
	public static final class FocusTocNif
		implements Runnable {
		public SubmitAction submitAction;

		public final void run() {
			SubmitAction.getTocNifField(submitAction).requestFocus();
		}
	}

	/**
	 * {@link Runnable} that gives the focus to the password field of the TOC.
	 */
	public static final class FocusTocPassword
		implements Runnable {
		public SubmitAction submitAction;

		public final void run() {
			SubmitAction.getTocPasswordField(submitAction).requestFocus();
		}
	}
}
