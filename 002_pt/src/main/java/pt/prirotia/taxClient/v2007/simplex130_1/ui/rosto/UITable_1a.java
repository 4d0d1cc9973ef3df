/*
 * Builds the Swing panel for table 01, which holds a name, a NIF and a yes/no radio choice, and
 * copies values between these widgets and a Table_1a_Enhanced record. The constructor creates the
 * fields and lays them out in nested GridBag panels. It then calls onInit, updateView and
 * addListeners, in that order, so listeners are attached only after the widgets show the record's
 * values. updateData copies the widgets back into the record and clears a record value when its
 * widget is empty.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1a_Enhanced;
import pt.opensoft.swing.base.Alpha_Field;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.NIF_Field;
import pt.opensoft.swing.base.Radio_Field;
import pt.opensoft.swing.base.UITable;

public class UITable_1a extends UITable
{

	public Table_1a_Enhanced data;

	public Alpha_Field nomeField;
	public NIF_Field nifField;
	public Radio_Field renunciaField;

	public UITable_1a(Form form, Table_1a_Enhanced res_data, boolean readOnly)
	{
		super(form, " Identifica\u00e7\u00e3o do Sujeito Passivo ou Representante Legal ", " 01 ");
		data = res_data;
		// Must run before the layout code, which reads each field's component and label and would
		// otherwise hit null fields.
		initFields();
		setLayout(new BorderLayout());
		add(buildHeader(), "North");
		JPanel panel = new JPanel();
		panel.setBorder(new LineBorder(Color.black));
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = 0;
		panel.setLayout(new GridBagLayout());
		setConstraints(constraints, 0, 0, 1, 1, 1.0D, 0.0D, 5, 5, 5, 5, 1);
		panel.add(nomeField.component, constraints);
		// Each focus hook key matches the record's member name for the same value.
		addFocusHook("fQ01a_nome", nomeField.getFocusableComponent());
		JPanel jpanel1 = new JPanel();
		setConstraints(constraints, 0, 1, 1, 1, 1.0D, 0.0D, 5, 5, 5, 5, 1);
		panel.add(jpanel1, constraints);
		jpanel1.setLayout(new GridBagLayout());
		// 2 is the Swing LEFT constant, so the NIF label text sits at the left of its cell.
		nifField.label.setHorizontalAlignment(2);
		setConstraints(constraints, 0, 0, 1, 1, 0.0D, 0.0D, 5, 5, 5, 5, 1);
		jpanel1.add(nifField.label, constraints);
		setConstraints(constraints, 1, 0, 1, 1, 0.0D, 0.0D, 5, 5, 5, 5, 1);
		jpanel1.add(nifField.component, constraints);
		addFocusHook("fQ01a_nif_representante_legal", nifField.getFocusableComponent());
		// This empty label is the only cell in the row with horizontal weight, so it takes the
		// spare width and keeps the NIF label and field packed to the left.
		setConstraints(constraints, 2, 0, 1, 1, 1.0D, 0.0D, 5, 5, 5, 5, 1);
		jpanel1.add(localLabel("", 0, BorderFactory.createEmptyBorder()), constraints);
		setConstraints(constraints, 0, 2, 1, 1, 1.0D, 0.0D, 5, 5, 5, 5, 1);
		// Empty label used as a spacer row between the NIF row and the radio row.
		panel.add(localLabel("", 0, BorderFactory.createEmptyBorder()), constraints);
		JPanel jpanel2 = new JPanel();
		setConstraints(constraints, 0, 3, 1, 1, 1.0D, 0.0D, 5, 5, 5, 5, 1);
		panel.add(jpanel2, constraints);
		jpanel2.setLayout(new GridBagLayout());
		setConstraints(constraints, 0, 0, 1, 1, 1.0D, 0.0D, 5, 5, 5, 5, 1);
		jpanel2.add(localLabel("<html>Indique se solicitou o benef\u00edcio da consigna\u00e7\u00e3o da quota equivalente a 0,5% do IRS liquidado aos sujeitos passivos deste imposto, conforme o n.\u00ba4 do artigo 32 da Lei n.\u00ba 16/2001 de 22 de Junho. </html>", 2, BorderFactory.createEmptyBorder()), constraints);
		setConstraints(constraints, 1, 0, 1, 1, 0.0D, 0.0D, 5, 5, 5, 5, 1);
		// Choice "1" is "Sim" and "0" is "Não", as registered in initFields.
		jpanel2.add(renunciaField.getChoice("1").button, constraints);
		addFocusHook("fQ01a_renuncia_a_consignacao_1", renunciaField.getChoice("1").button);
		setConstraints(constraints, 2, 0, 1, 1, 0.0D, 0.0D, 5, 5, 5, 5, 2);
		jpanel2.add(renunciaField.getChoice("0").button, constraints);
		addFocusHook("fQ01a_renuncia_a_consignacao_0", renunciaField.getChoice("0").button);
		// Filler with vertical weight 1.0 takes the extra height, keeping the rows above it at the
		// top.
		setConstraints(constraints, 0, 4, 1, 1, 1.0D, 1.0D);
		panel.add(new JPanel(), constraints);
		add(panel);
		onInit();
		updateView();
		addListeners();
	}

	public void initFields()
	{
		nomeField = new Alpha_Field("", "1");
		nomeField.setSize(64);
		// The name cannot be typed; it only changes through updateView from the record.
		nomeField.setEditable(false);
		nifField = new NIF_Field("NIF do Sujeito Passivo ou Representante Legal", "1");
		renunciaField = new Radio_Field("", "9");
		// Byte values 1 and 0 are what getValue yields and what is stored in the record.
		renunciaField.addChoice("1", "Sim", (byte)1);
		renunciaField.addChoice("0", "N\u00e3o", (byte)0);
	}

	public void addListeners()
	{
		nomeField.addFocusListener((FocusListener)this);
		nifField.addFocusListener((FocusListener)this);
		renunciaField.addActionListener((ActionListener)this);
	}

	/**
	 * The name is cleared by nulling the record field, while the NIF and choice are cleared by
	 * dropping their presence flags; updateView tests the same null and flags, so an empty widget
	 * comes back reset.
	 */
	public final void updateData()
	{
		if(!nomeField.isEmpty())
			data.setFQ01a_nome(nomeField.getValue());
		else
			data.fQ01a_nome = null;
		if(!nifField.isEmpty())
			data.setFQ01a_nif_representante_legal(nifField.getValue());
		else
			data.hasFQ01a_nif_representante_legal = false;
		if(!renunciaField.isEmpty())
			data.setFQ01a_renuncia_a_consignacao(renunciaField.getValue());
		else
			data.hasFQ01a_renuncia_a_consignacao = false;
	}

	public void updateCrossBindings()
	{
		updateCrossBindings(null);
	}

	public void updateCrossBindings(JComponent jcomponent)
	{
	}

	public final void updateView()
	{
		// Without a record there is nothing to show, and the widgets keep their current contents.
		if(data == null)
			return;
		if(data.fQ01a_nome != null)
		{
			nomeField.setValue((data.getFQ01a_nome()));
		} else
		{
			nomeField.reset();
		}
		if(data.hasFQ01a_nif_representante_legal)
		{
			nifField.setValue((data.getFQ01a_nif_representante_legal()));
		} else
		{
			nifField.reset();
		}
		if(data.hasFQ01a_renuncia_a_consignacao)
		{
			renunciaField.setValue((data.getFQ01a_renuncia_a_consignacao()));
		} else
		{
			renunciaField.reset();
		}
	}

	public final void applyValidationsAndBehaviour()
	{
	}

	/**
	 * Hook called by the constructor before updateView; empty in this table.
	 */
	public void onInit()
	{
	}

}
