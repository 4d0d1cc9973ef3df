/*
 * Swing panel for table 01 of application type c, showing a read-only name and an organisation NIF
 * bound to a Table_1c_Enhanced. The constructor creates the fields, lays them out, and then runs
 * onInit, updateView and addListeners in that order. updateView copies data into the fields and
 * updateData copies field contents back. Each field's focusable component is registered under the
 * matching data property name.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1c_Enhanced;
import pt.opensoft.swing.base.Alpha_Field;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.NIF_Field;
import pt.opensoft.swing.base.UITable;

public class UITable_1c extends UITable
{

	/**
	 * Model shared by updateView, which reads it, and updateData, which writes it. When it is
	 * null, updateView leaves the fields unchanged.
	 */
	public Table_1c_Enhanced data;

	public Alpha_Field nomeField;
	public NIF_Field nifField;

	public UITable_1c(Form form, Table_1c_Enhanced res_data, boolean readOnly)
	{
		super(form, " Identifica\u00e7\u00e3o do Sujeito Passivo ou Representante Legal ", " 01 ");
		data = res_data;
		// Must run before the layout code, which adds nomeField and nifField components that would
		// otherwise be null.
		initFields();
		setLayout(new BorderLayout());
		add(buildHeader(), "North");
		JPanel panel = new JPanel();
		panel.setBorder(new LineBorder(Color.black));
		GridBagConstraints constraints = new GridBagConstraints();
		// 0 is GridBagConstraints.NONE, so components keep their preferred size.
		constraints.fill = 0;
		panel.setLayout(new GridBagLayout());
		// Empty labels in columns 0 and 2 get horizontal weight 1.0 and column 1 gets 0.0, so the
		// name (row 0) and the NIF sub-panel (row 1) sit centred.
		setConstraints(constraints, 0, 0, 1, 1, 1.0D, 0.0D, 5, 5, 5, 5, 1);
		panel.add(localLabel("", 0, BorderFactory.createEmptyBorder()), constraints);
		setConstraints(constraints, 1, 0, 1, 1, 0.0D, 0.0D, 5, 5, 5, 5, 1);
		panel.add(nomeField.component, constraints);
		// The key names the data property this component edits.
		addFocusHook("fQ01c_nome_org", nomeField.getFocusableComponent());
		setConstraints(constraints, 2, 0, 1, 1, 1.0D, 0.0D, 5, 5, 5, 5, 1);
		panel.add(localLabel("", 0, BorderFactory.createEmptyBorder()), constraints);
		setConstraints(constraints, 0, 1, 1, 1, 1.0D, 0.0D, 5, 5, 5, 5, 1);
		panel.add(localLabel("", 0, BorderFactory.createEmptyBorder()), constraints);
		JPanel jpanel1 = new JPanel();
		jpanel1.setBorder(BorderFactory.createEmptyBorder());
		setConstraints(constraints, 1, 1, 1, 1, 0.0D, 0.0D, 5, 5, 5, 5, 1);
		panel.add(jpanel1, constraints);
		jpanel1.setLayout(new GridBagLayout());
		// 2 is SwingConstants.LEFT.
		nifField.label.setHorizontalAlignment(2);
		setConstraints(constraints, 0, 0, 1, 1, 0.0D, 0.0D, 5, 5, 5, 5, 1);
		jpanel1.add(nifField.label, constraints);
		setConstraints(constraints, 1, 0, 1, 1, 0.0D, 0.0D, 5, 5, 5, 5, 1);
		jpanel1.add(nifField.component, constraints);
		addFocusHook("fQ01c_nif_organismo", nifField.getFocusableComponent());
		setConstraints(constraints, 2, 0, 1, 1, 1.0D, 0.0D, 5, 5, 5, 5, 1);
		jpanel1.add(localLabel("", 0, BorderFactory.createEmptyBorder()), constraints);
		setConstraints(constraints, 2, 1, 1, 1, 1.0D, 0.0D, 5, 5, 5, 5, 1);
		panel.add(localLabel("", 0, BorderFactory.createEmptyBorder()), constraints);
		// A filler panel in row 2 with vertical weight 1.0 takes spare height and keeps the rows
		// at the top.
		setConstraints(constraints, 0, 2, 1, 1, 1.0D, 1.0D);
		panel.add(new JPanel(), constraints);
		add(panel);
		// Listeners are attached last, after updateView has loaded the current data into the
		// fields.
		onInit();
		updateView();
		addListeners();
	}

	public void initFields()
	{
		nomeField = new Alpha_Field("Nome", "1");
		nomeField.setSize(64);
		// Not editable by the user; its value comes from updateView or from the map in
		// EnhancedRosto_UI.createForm.
		nomeField.setEditable(false);
		nifField = new NIF_Field("NIF do Organismo", "2");
	}

	public void addListeners()
	{
		// The cast relies on UITable implementing FocusListener.
		nomeField.addFocusListener((FocusListener)this);
		nifField.addFocusListener((FocusListener)this);
	}

	public final void updateData()
	{
		// An empty name sets the stored name to null, and an empty NIF only clears
		// hasFQ01c_nif_organismo, leaving the stored number as it was. These are the same tests
		// updateView checks.
		if(!nomeField.isEmpty())
			data.setFQ01c_nome_org(nomeField.getValue());
		else
			data.fQ01c_nome_org = null;
		if(!nifField.isEmpty())
			data.setFQ01c_nif_organismo(nifField.getValue());
		else
			data.hasFQ01c_nif_organismo = false;
	}

	public void updateCrossBindings()
	{
		updateCrossBindings(null);
	}

	/**
	 * This table has no cross bindings, so both overloads do nothing.
	 */
	public void updateCrossBindings(JComponent jcomponent)
	{
	}

	public final void updateView()
	{
		if(data == null)
			return;
		if(data.fQ01c_nome_org != null)
		{
			nomeField.setValue((data.getFQ01c_nome_org()));
		} else
		{
			nomeField.reset();
		}
		// The has-flag, not the stored number, decides whether the NIF is shown or reset.
		if(data.hasFQ01c_nif_organismo)
		{
			nifField.setValue((data.getFQ01c_nif_organismo()));
		} else
		{
			nifField.reset();
		}
	}

	/**
	 * No validations or behaviour rules apply to this table.
	 */
	public final void applyValidationsAndBehaviour()
	{
	}

	public void onInit()
	{
	}

}
