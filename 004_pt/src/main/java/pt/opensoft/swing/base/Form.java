package pt.opensoft.swing.base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;

import pt.opensoft.util.SimpleLog;

/**
 * Panel that holds the tables of a form, each one shown in its own tab inside a scroll pane.
 */
public class Form extends JPanel {

	public static final int FORM_WIDTH = 624;

	/** The tables of each form. */
	protected Hashtable tables;

	/** The wrappers of each form table. */
	protected Hashtable wrappers;

	protected String desc;
	protected String id;
	protected JTabbedPane innerPanel;
	protected FormContainer parent;

	public Form(String id, String desc, ChangeListener listener, FormContainer parent) {
		this(id, desc, "0", listener, parent);
	}

	/**
	 * Creates a new Form object.
	 */
	public Form(String id, String desc, String quadro, ChangeListener listener, FormContainer parent) {
		this.desc = desc;

		this.innerPanel = new JTabbedPane();
		this.innerPanel.addChangeListener(listener);

		this.tables = new Hashtable<String, UITable>();
		this.wrappers = new Hashtable<String, JScrollPane>();
		this.parent = parent;
		this.id = id;

		setLayout(new BorderLayout());

		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		add(p, BorderLayout.NORTH);

		add(innerPanel, BorderLayout.CENTER);

		Color backgroundColor = UIManager.getColor("FormPanelNomeAnexo.background");
		if (backgroundColor != null) {
			this.setBackground(backgroundColor);
		}
	}

	public String getDesc() {
		return desc;
	}

	public String getId() {
		return id;
	}

	/**
	 * Adds a table to the internal list of tables.
	 * 
	 * @param quadro The table's subtitle to show to the user.
	 * @param id The table's id to be used in the listener.
	 * @param table The table.
	 */
	public void add(String quadro, String id, UITable table) {
		// Table defaults
		setTableSize(table);

		addTab(quadro, id, table);
	}

	/**
	 * Add a table into the form
	 * @param quadro name of the table
	 * @param id identifier of the table
	 * @param table the table
	 */
	public void addTab(String quadro, String id, UITable table) {
		JScrollPane jscroll = new JScrollPane(table);
		jscroll.getVerticalScrollBar().setUnitIncrement(jscroll.getVerticalScrollBar().getBlockIncrement());
		this.tables.put(id, table);
		this.wrappers.put(id, jscroll);
		jscroll.getAccessibleContext().setAccessibleDescription(new StringBuffer().append("Quadro ").append(quadro).toString());
		innerPanel.addTab(new StringBuffer().append("Quadro ").append(quadro).toString(), null, jscroll, table.getDesc());
		repaint();
	}

	/**
	 * Add a table into the form with the table descriptior as the tab name
	 * @param quadro quadro da tabela
	 * @param id identifier of the table
	 * @param table the table
	 */
	public void addUsingTableDesc(String quadro, String id, UITable table) {
		// Table defaults
		setTableSize(table);
		JScrollPane jscroll = new JScrollPane(table);
		jscroll.getVerticalScrollBar().setUnitIncrement(jscroll.getVerticalScrollBar().getBlockIncrement());
		this.tables.put(id, table);
		this.wrappers.put(id, jscroll);
		jscroll.getAccessibleContext().setAccessibleDescription(table.getDesc());
		innerPanel.addTab(table.getDesc(), null, jscroll, table.getDesc());
		repaint();
	}

	/**
	 * Remove uma tabela do formulario.
	 * 
	 * @param id O id da tabela a remover.
	 */
	public void remove(String id) {
		this.tables.remove(id);
		JScrollPane tableScrollPanel = (JScrollPane) this.wrappers.remove(id);
		this.innerPanel.remove(tableScrollPanel);

	}

	/**
	 * Sets the table's preferred width to its minimum width, keeping its preferred height.
	 */
	private static void setTableSize(UITable table) {
		table.setPreferredSize(new Dimension((int) table.getMinimumSize().getWidth(), (int) table.getPreferredSize().getHeight()));
	}

	/**
	 * Sets the focus in the specified fieldid(Component) inside a table and table of the form specified.
	 * 
	 * @param tableid The table id where the fieldid is
	 * @param fieldid The fieldid to get the focus
	 */
	public void requestFocusOnTable(String tableid, String fieldid, int rowIndex, String columnId, String fieldIdInInnerTable) {
		JComponent scroll = (JComponent) this.wrappers.get(tableid);

		if (scroll != null) {
			innerPanel.setSelectedComponent(scroll);
		} else {
			SimpleLog.log(new StringBuffer().append("Focusing on an unexistent table ").append(tableid).toString());
		}

		// Get the specific table
		UITable table = (UITable) this.tables.get(tableid);

		if (table != null) {
			table.requestFocusOnTable((JScrollPane) scroll, fieldid, rowIndex, columnId, fieldIdInInnerTable);
		} else {
			SimpleLog.log(new StringBuffer().append("Focusing on an unexistent table ").append(tableid).toString());
		}
	}

	/**
	 * Selects the tab of the given table and sets the focus on the given field.
	 * 
	 * @param tableid a tabela onde se quer colocar o foco
	 * @param fieldid o campo onde se quer o foco
	 */
	public void requestFocus(String tableid, String fieldid) {
		JComponent scroll = (JComponent) this.wrappers.get(tableid);

		if (scroll != null) {
			this.innerPanel.setSelectedComponent(scroll);
		} else {
			SimpleLog.log(new StringBuffer().append("Focusing on an unexistent table ").append(tableid).toString());
		}

		// Get the specific table
		UITable table = (UITable) this.tables.get(tableid);

		if (table != null) {
			table.requestFocus((JScrollPane) scroll, fieldid);
		} else {
			SimpleLog.log(new StringBuffer().append("Focusing on an unexistent table ").append(tableid).toString());
		}
	}

	/**
	 * Gets the focus on the selected tab
	 */
	public void requestFocusOnTab() {
		this.innerPanel.requestFocus();
	}

	/**
	 * Set the parent form container
	 * 
	 * @param parent The form container
	 */
	public void setContainer(FormContainer parent) {
		this.parent = parent;
	}

	/**
	 * Get the parent form container
	 * 
	 * @return The form container
	 */
	public FormContainer getContainer() {
		return this.parent;
	}

	/**
	 * Gets a table.
	 * 
	 * @param id The id of the table.
	 */
	public UITable getTable(String id) {
		if (id.indexOf('.') > 0) {
			// Not in the same form
			// A form name is indicated
			Form other = parent.getForm(id.substring(0, id.indexOf('.')));

			if (other != null) {
				return other.getTable(id.substring(id.indexOf('.') + 1, id.length()));
			}
			return null;

		} else {
			// In this form
			return (UITable) this.tables.get(id);
		}
	}

	/**
	 * 
	 * @param id O id da tabela a referenciar, que tem de incluir o form.
	 * @return lista de UITables
	 */
	public List getTables(String id) {
		if (id.indexOf('.') > 0) {
			// A form name is indicated
			String formId = id.substring(0, id.indexOf('.'));
			if (formId.equals(this.id)) {
				// Instancia da tabela do meu form
				List tables = new ArrayList(1);
				tables.add(getTable(id.substring(id.indexOf('.') + 1, id.length())));
				return tables;
			} else {
				List others = parent.getForms(formId);
				if (others != null) {
					List tables = new ArrayList();
					for (Iterator iterator = others.iterator(); iterator.hasNext();) {
						Form other = (Form) iterator.next();
						tables.add(other.getTable(id.substring(id.indexOf('.') + 1, id.length())));
					}
					return tables;
				}
				return null;
			}

		} else {
			throw new RuntimeException("getTables must receive a form");
		}
	}

	/**
	 * Gets the id fo the selected table
	 * 
	 * @return A String with the selectedTableId
	 */
	public String getSelectedTableId() {
		JComponent selectedTable = (JComponent) this.innerPanel.getSelectedComponent();

		for (Iterator iterator = this.wrappers.keySet().iterator(); iterator.hasNext();) {
			String tableId = (String) iterator.next();
			if (this.wrappers.get(tableId) == selectedTable) {
				return tableId;
			}
		}

		throw new RuntimeException("No table selected!");
	}

	/**
	 * Represents the data in the views.
	 */
	public void updateData() {
		for (Iterator iterator = this.tables.keySet().iterator(); iterator.hasNext();) {
			String tableId = (String) iterator.next();
			((UITable) this.tables.get(tableId)).updateData();
		}
	}

	/**
	 * Updates the values considering other components
	 */
	public void updateCrossBindings() {
		for (Iterator iterator = this.tables.keySet().iterator(); iterator.hasNext();) {
			String tableId = (String) iterator.next();
			((UITable) this.tables.get(tableId)).updateCrossBindings();
		}
	}

	/**
	 * Disable all the subcomponents in the form
	 */
	public void disableAll() {
		for (Iterator iterator = this.tables.values().iterator(); iterator.hasNext();) {
			UITable table = (UITable) iterator.next();
			table.disableAll();
		}
	}

	/**
	 * Get the hashtable with the scroll panes wrapping each table, keyed by table id
	 * 
	 * @return a hashtable
	 */
	public Hashtable getWrappers() {
		return wrappers;
	}
}
