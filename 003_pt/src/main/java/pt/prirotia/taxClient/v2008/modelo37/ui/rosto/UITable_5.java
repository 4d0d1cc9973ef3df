package pt.prirotia.taxClient.v2008.modelo37.ui.rosto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_5;
import pt.opensoft.swing.ColorUtil;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.Radio_Field;
import pt.opensoft.swing.base.UITable;

public class UITable_5 extends UITable 
{	// Data related to the current Table
	protected Table_5 data;

	// Business Data related to this Table
	public Radio_Field fQ05_Tipo;

	/**
	 * ********* Constructor ************
	 */
	public UITable_5(Form form, Table_5 data, boolean readOnly)
	{
		super(form, " Tipo de Declaração ", " 5 ");
		this.data = data;
		// Both choices must be registered before the constructor asks for getChoice("1") and
		// getChoice("2").
		initializeFields(readOnly);

		// set the main Table layout
		setLayout(new BorderLayout());

		// add the header info to top
		add(buildHeader(), BorderLayout.NORTH);

		// @"Create and fill the main panel in the Table, which contains all information
		// to be associated to the current Table"
		JPanel main = new JPanel();
		main.setBorder(new LineBorder(Color.BLACK));

		// prepare the panel layout
		GridBagConstraints g = new GridBagConstraints();
		g.fill = GridBagConstraints.NONE;
		main.setLayout(new GridBagLayout());
		int y = 0;

		// @"Add all Table fields to main panel in appropriate order"
		// the first component is always a spacer to get the alignment
		setConstraints(g, 0, y, 1, 1, 1.0, 0, 5, 5, 5, 5, 1);
		main.add(localLabel(
			"",
			JLabel.CENTER,
			BorderFactory.createEmptyBorder()), g);

		// first label
		setConstraints(g, 1, y, 1, 1, 0, 0, 5, 5, 5, 5, 1);
		main.add(localLabel("1ª Declaração do Ano",
			JLabel.LEFT, BorderFactory.createEmptyBorder()), g);

		// Panel to hold 1ª Declaração do Ano
		JPanel pnl_1a_Q05_Tipo = new JPanel();
		// The shade is taken from the panel's own current background, so each option box stands
		// slightly darker than the surrounding form.
		pnl_1a_Q05_Tipo.setBackground(ColorUtil.
			darken(pnl_1a_Q05_Tipo.getBackground(), 0.9));
		pnl_1a_Q05_Tipo.setBorder(BorderFactory.createEtchedBorder());
		setConstraints(g, 2, y, 1, 1, 0, 0, 5, 5, 5, 5, 1);
		main.add(pnl_1a_Q05_Tipo, g);
		pnl_1a_Q05_Tipo.setLayout(new BorderLayout());

		// Option 1 : 1ª Declaração do Ano
		pnl_1a_Q05_Tipo.add(localLabel(" 1 ", JLabel.CENTER,
			BorderFactory.createEmptyBorder(), false), BorderLayout.WEST);
		// Both choices come from the single field fQ05_Tipo, so the two buttons in separate rows
		// belong to one group.
		pnl_1a_Q05_Tipo.add(fQ05_Tipo.getChoice("1").button, BorderLayout.CENTER);

		// @"Add focus hooks for fields"
		addFocusHook("fQ05_Tipo_1", fQ05_Tipo.getChoice("1").button);
		// The empty label fills column 3 so that every row keeps the same five columns, 0 to 4,
		// and the end spacer stays in column 4.
		setConstraints(g, 3, y, 1, 1, 0, 0, 5, 5, 5, 5, 1);
		main.add(localLabel(
			"",
			JLabel.CENTER,
			BorderFactory.createEmptyBorder()), g);
		// the last component is always a spacer to get the alignment
		setConstraints(g, 4, y, 1, 1, 1.0, 0, 5, 5, 5, 5, 1);
		main.add(localLabel(
			"",
			JLabel.CENTER,
			BorderFactory.createEmptyBorder()), g);
		// The second row repeats the first row's column layout: spacer, label, option box, filler,
		// spacer.
		y++;
		// the first component is always a spacer to get the alignment
		setConstraints(g, 0, y, 1, 1, 1.0, 0, 5, 5, 5, 5, 1);
		main.add(localLabel(
			"",
			JLabel.CENTER,
			BorderFactory.createEmptyBorder()), g);

		// second label
		setConstraints(g, 1, y, 1, 1, 0, 0, 5, 5, 5, 5, 1);
		main.add(localLabel("Declaração de Substituição",
			JLabel.LEFT, BorderFactory.createEmptyBorder()), g);

		// Panel to hold Declaração de Substituição
		JPanel pnl_de_Q05_Tipo = new JPanel();
		pnl_de_Q05_Tipo.setBackground(ColorUtil.
			darken(pnl_de_Q05_Tipo.getBackground(), 0.9));
		pnl_de_Q05_Tipo.setBorder(BorderFactory.createEtchedBorder());
		setConstraints(g, 2, y, 1, 1, 0, 0, 5, 5, 5, 5, 1);
		main.add(pnl_de_Q05_Tipo, g);
		pnl_de_Q05_Tipo.setLayout(new BorderLayout());

		// Option 2 : Declaração de Substituição       
		pnl_de_Q05_Tipo.add(localLabel(" 2 ", JLabel.CENTER,
			BorderFactory.createEmptyBorder(), false), BorderLayout.WEST);
		pnl_de_Q05_Tipo.add(fQ05_Tipo.getChoice("2").button, BorderLayout.CENTER);

		// @"Add focus hooks for fields"
		addFocusHook("fQ05_Tipo_2", fQ05_Tipo.getChoice("2").button);
		setConstraints(g, 3, y, 1, 1, 0, 0, 5, 5, 5, 5, 1);
		main.add(localLabel(
			"",
			JLabel.CENTER,
			BorderFactory.createEmptyBorder()), g);
		// the last component is always a spacer to get the alignment
		setConstraints(g, 4, y, 1, 1, 1.0, 0, 5, 5, 5, 5, 1);
		main.add(localLabel(
			"",
			JLabel.CENTER,
			BorderFactory.createEmptyBorder()), g);

		// add the spacer that acts as glue to allow multiple accordion bars with all the
		// smaller space allowed by each panel
		y++;
		setConstraints(g, 0, y, 1, 1, 1.0, 1.0);
		main.add(new JPanel(), g);
		add(main);
		fillDependencies();
		updateView();
		addListeners();
	}

	protected void initializeFields(boolean readOnly)
	{
		// The choice keys "1" and "2" must match the getChoice keys used in the constructor. Their
		// byte values 1 and 2 are the same numbers. Choice texts are empty because each row shows
		// its own label and a " 1 " or " 2 " tag beside the button.
		fQ05_Tipo = new Radio_Field(" ", " ");
		fQ05_Tipo.addChoice("1", "", (byte) 1);
		fQ05_Tipo.addChoice("2", "", (byte) 2);
	}

	// ************ Listeners related Functions ****************
	protected void addListeners()
	{
		// This field reports changes through action events, which are handled in actionPerformed
		// below.
		fQ05_Tipo.addActionListener(this);
	}
	
	
	// ************** Synchronizing Data to View Functions ************
	@Override
	protected final void updateData()
	{
		// An empty field here means no option is chosen. Only hasFQ05_Tipo is cleared, and any
		// earlier value stays in data.
		if (!fQ05_Tipo.isEmpty()) // something was written in the field
			data.setFQ05_Tipo(fQ05_Tipo.getValue());
		else
			data.hasFQ05_Tipo = false; // make the current data empty
	}

	@Override
	protected void updateCrossBindings()
	{
		updateCrossBindings(null);
	}

	// this table has no cross bindings
	@Override
	protected void updateCrossBindings(JComponent compToIgnore)
	{
	}

	@Override
	protected final void updateView()
	{
		// With null data the buttons keep their current state. The constructor and setData both
		// accept null.
		if (data == null) // no data to update...
			return;
		// When the flag is false, reset clears the choice, so an absent value never leaves an
		// option selected.
		if (data.hasFQ05_Tipo)
			fQ05_Tipo.setValue(data.getFQ05_Tipo());
		else
			fQ05_Tipo.reset();
	}

	@Override
	protected final void applyValidationsAndBehaviour()
	{
	}

	void fillDependencies()
	{
	}

	@Override
	public Object getData()
	{
		return data;
	}

	@Override
	public void setData(Object data)
	{
		// Any object other than a Table_5 or null throws ClassCastException. The buttons are not
		// updated until updateView runs.
		this.data = (Table_5) data;
	}

	// ************ java.awt.event.ActionListener supported ****************
	@Override
	public void actionPerformed(ActionEvent e)
	{
		super.actionPerformed(e);
		super.actionPerformed(e);
	}
}
