/*
 * Swing form for the submit step, laid out with JGoodies FormLayout. It holds a "Produtor de
 * Software" section with NIF and password fields, then an "Alertas" panel with the confirmation
 * check box. The constructor builds the components and then makes the password field request focus
 * whenever it is added to a displayed hierarchy.
 */
package pt.prirotia.modelo24.actions.util;

import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import pt.opensoft.swing.components.JNIFTextField;
import pt.opensoft.taxclient.actions.util.pf.PFSubmitPanel;

/**
 * Form for submit Panel
 * @wbp.parser.entryPoint
 *
 */
public class Modelo24SubmitPanelForm extends PFSubmitPanel {

	private static final long serialVersionUID = 1L;

	public Modelo24SubmitPanelForm() {
		super();
		initComponents();
		// Registered after initComponents, since passSujPass is null until then. ancestorAdded
		// fires when the form gets shown, so the cursor starts in the password field.
		passSujPass.addAncestorListener(new AncestorListener() {

			@Override
			public void ancestorAdded(AncestorEvent ae) {
				ae.getComponent().requestFocus();
			}

			@Override
			public void ancestorRemoved(AncestorEvent ae) {
			}

			@Override
			public void ancestorMoved(AncestorEvent ae) {
			}
		});
	}

	private void initComponents() {
		DefaultComponentFactory compFactory = DefaultComponentFactory.getInstance();

		label1 = compFactory.createSeparator("Produtor de Software");
		nifSujPass_label = new JLabel();
		nifSujPass = new JNIFTextField();
		label2 = new JLabel();
		passSujPass = new JPasswordField();

		panelCheckWarnings = new JPanel();
		label3 = compFactory.createSeparator("Alertas");
		checkWarnings = new JCheckBox();



		CellConstraints cc = new CellConstraints();

		this.setMinimumSize(new Dimension(192, 130));
		// Nine columns: columns 1 and 9 grow and keep the content centred, 2, 4, 6 and 8 are gaps,
		// and 3, 5 and 7 hold content. Rows alternate content (odd rows 1 to 11) and gaps (even
		// rows), so rows 1 and 11 stay empty as margins.
		this.setLayout(new FormLayout(
				"default:grow, 3*($lcgap, default), $lcgap, default:grow",
				"5*(default, $lgap), default"));
		// Spans columns 3 to 7 so the separator covers both the labels and the fields.
		this.add(label1, cc.xywh(3, 3, 5, 1));
		// nifSujPass
		nifSujPass_label.setText("NIF do Produtor");
		this.add(nifSujPass_label, cc.xy(5, 5));
		nifSujPass.setColumns(9);
		this.add(nifSujPass, cc.xy(7, 5));
		label2.setText("Password do Produtor");
		this.add(label2, cc.xy(5, 7));
		this.add(passSujPass, cc.xy(7, 7));

		// Five columns (growing, gap, default, gap, default); spanning all five lets the separator
		// and the check box use the full panel width.
		panelCheckWarnings.setLayout(new FormLayout(
				"default:grow, 2*($lcgap, default)", "default, $lgap, default"));
		panelCheckWarnings.add(label3, cc.xywh(1, 1, 5, 1));
		checkWarnings.setText("<html>Declaro que desejo submeter esta declaração.</html>");
		panelCheckWarnings.add(checkWarnings, cc.xywh(1, 3, 5, 1));

		// Placed at row 9 with the same 3-to-7 span as the separator above.
		add(panelCheckWarnings, cc.xywh(3, 9, 5, 1));
	}

	@Override
	public JNIFTextField getNifSujPass() {
		return nifSujPass;
	}

	/**
	 * Only replaces the field; the component already added to the layout stays on screen.
	 */
	public void setNifSujPass(JNIFTextField nifSujPass) {
		this.nifSujPass = nifSujPass;
	}

	@Override
	public JPasswordField getPassSujPass() {
		return passSujPass;
	}

	public void setPassSujPass(JPasswordField passSujPass) {
		this.passSujPass = passSujPass;
	}

	public JCheckBox getCheckWarnings() {
		return checkWarnings;
	}

	public void setCheckWarnings(JCheckBox checkWarnings) {
		this.checkWarnings = checkWarnings;
	}

	public JPanel getPanelCheckWarnings() {
		return panelCheckWarnings;
	}

	public void setPanelCheckWarnings(JPanel panelCheckWarnings) {
		this.panelCheckWarnings = panelCheckWarnings;
	}

	private JComponent label1;
	private JLabel nifSujPass_label;
	private JNIFTextField nifSujPass;
	private JLabel label2;
	private JPasswordField passSujPass;
	private JPanel panelCheckWarnings;
	private JComponent label3;
	private JCheckBox checkWarnings;


}
