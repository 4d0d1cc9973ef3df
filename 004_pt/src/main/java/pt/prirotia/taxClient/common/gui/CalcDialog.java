/*
 * Builds a modal dialog that hosts a calculator component for one money field, with a toolbar
 * showing an icon and the field description in bold above it. The calculator component fills the
 * centre of the dialog. Its results are read back through deveRegistar and getSumAt, which both
 * delegate to that component.
 */
package pt.prirotia.taxClient.common.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.base.ExtensibleTableModel;
import pt.opensoft.swing.base.MoneyWithCalculator_Field;
import pt.opensoft.swing.base.UIFieldWithCalculadora;

@SuppressWarnings("serial")
public class CalcDialog extends JDialog 
{

	private String appTitle = "Calculadora";
	private UIFieldWithCalculadora calc;
	public long moneyField;
	public String registo;

	public CalcDialog(Component owner, MoneyWithCalculator_Field field, ExtensibleTableModel model, String desc, String num) 
	{
		// The owner becomes the parent only when it is a JFrame; otherwise the dialog has no owner
		// frame. The cast of null picks the JDialog(Frame) constructor.
		super(owner instanceof JFrame? (JFrame)owner : (JFrame) null);

		// Takes a snapshot of the field's value at construction time, so later edits to the field
		// do not change moneyField.
		moneyField = field.getValue();
		setModal(true);
		setTitle(appTitle);
		setLocationRelativeTo(owner);

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		JLabel myLabel = new JLabel(IconFactory.getIconSmall("xcalc.gif"));
		toolBar.add(myLabel);
		toolBar.add(Box.createHorizontalGlue());
		JLabel title = new JLabel(desc);
		title.setToolTipText(desc);
		Font tituloFont = title.getFont();
		title.setFont(new Font(tituloFont.getFontName(), Font.BOLD, tituloFont.getSize()));
		title.setBorder(new EmptyBorder(5, 5, 5, 5));
		toolBar.setMargin(new Insets(5, 5, 5, 5));
		toolBar.add(title);
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(toolBar, BorderLayout.NORTH);

		JPanel tablePanel = new JPanel(new BorderLayout());
		// The calculator receives the field, the table model and this dialog, so it can work on
		// the dialog that hosts it.
		calc = new UIFieldWithCalculadora(desc, num, field, model, 100, this);
		tablePanel.add(calc.component, BorderLayout.CENTER);

		getContentPane().add(tablePanel, BorderLayout.CENTER);
		setSize(400, 300);
	}

	public boolean deveRegistar() { return calc.deveRegistar(); }

	/**
	 * Reads the sum at index 0 from the embedded calculator.
	 */
	public long getSumAt() { return calc.getSumAt(0); }

	public void setVisible(boolean b) {
		// The focus request is queued rather than made directly, because super.setVisible(true) on
		// a modal dialog blocks until the dialog closes; the queued runnable runs while the dialog
		// pumps events, after it is shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				calc.requestFocus();
			}
		});
		super.setVisible(b);
	}

}
