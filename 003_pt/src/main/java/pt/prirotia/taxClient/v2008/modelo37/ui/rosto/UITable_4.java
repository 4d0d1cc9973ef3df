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

import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_4;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.NIF_Field;
import pt.opensoft.swing.base.UITable;

public class UITable_4 extends UITable 
{	// Data related to the current Table
	protected Table_4 data;

	// Business Data related to this Table
	public NIF_Field fQ04_TOC;

	/**
	 * ********* Constructor ************
	 */
	public UITable_4(Form form, Table_4 data, boolean readOnly)
	{
		super(form, " Identificação do CC ", " 4 ");
		this.data = data;
		// Fields must exist before the layout code below, which reads fQ04_TOC.label, num and
		// component.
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

		//@"The title label"
		setConstraints(g, 1, y, 1, 1, 0, 0, 5, 5, 5, 5, 1);
		main.add(fQ04_TOC.label, g);

		// @"The field label"
		setConstraints(g, 2, y, 1, 1, 0, 0, 5, 0, 5, 5, 3);
		main.add(fQ04_TOC.num, g);

		// @"The field"
		setConstraints(g, 3, y, 1, 1, 0, 0, 0, 5, 5, 5, 0);
		main.add(fQ04_TOC.component, g);

		// @"Add focus hooks for fields"
		addFocusHook("fQ04_TOC", fQ04_TOC.getFocusableComponent());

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
		// Listeners are added only after updateView has loaded the data, so the first fill from
		// data runs with no listener on the field.
		fillDependencies();
		updateView();
		addListeners();
	}

	protected void initializeFields(boolean readOnly)
	{
		fQ04_TOC = new NIF_Field("NIF do Contabilista Certificado", "4");
	}

	// ************ Listeners related Functions ****************
	protected void addListeners()
	{
		fQ04_TOC.addFocusListener(this);
	}
	
	
	// ************** Synchronizing Data to View Functions ************
	@Override
	protected final void updateData()
	{
		// An empty field does not overwrite the stored value. It only clears hasFQ04_TOC, which
		// updateView then treats as absent and resets the field.
		if (!fQ04_TOC.isEmpty()) // something was written in the field
			data.setFQ04_TOC(fQ04_TOC.getValue());
		else
			data.hasFQ04_TOC = false; // make the current data empty
	}

	@Override
	protected void updateCrossBindings()
	{
		// Null means no component is skipped when bindings are refreshed.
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
		// With null data the field keeps whatever it shows. The constructor and setData both
		// accept null.
		if (data == null) // no data to update...
			return;
		// The flag decides, not the stored value, so a value left behind by updateData is ignored
		// once the flag is false.
		if (data.hasFQ04_TOC)
			fQ04_TOC.setValue(data.getFQ04_TOC());
		else
			fQ04_TOC.reset();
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
		// Any object other than a Table_4 or null throws ClassCastException. The view is not
		// refreshed here, so updateView must follow for the new data to show.
		this.data = (Table_4) data;
	}

	// ************ java.awt.event.ActionListener supported ****************
	@Override
	public void actionPerformed(ActionEvent e)
	{
		super.actionPerformed(e);
		super.actionPerformed(e);
	}
}
