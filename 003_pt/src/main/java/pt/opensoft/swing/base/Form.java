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
 * This class extends javax.swing.JPanel and adds table section(s), each one in its own tab.
 */
public class Form extends JPanel {

	/** The Constant FORM_WIDTH. */
	public static final int FORM_WIDTH = 624;

	/** The parent. */
	protected FormContainer parent;

	/** The desc. */
	protected String desc;

	/** The id. */
	protected String id;

	/** The inner panel. */
	protected JTabbedPane innerPanel;

	/** The tables. */
	protected Hashtable tables;

	/** The wrappers. */
	protected Hashtable wrappers;

	/**
	 * Instantiates a new form.
	 * 
	 * @param id
	 *            the id
	 * @param desc
	 *            the desc
	 * @param listener
	 *            the listener
	 * @param parentContainer
	 *            the parent container
	 */
	public Form(String id, String desc, ChangeListener listener, FormContainer parentContainer) {
		this(id, desc, "0", listener, parentContainer);
	}

	/**
	 * Instantiates a new form.
	 * 
	 * @param id
	 *            the id
	 * @param desc
	 *            the desc
	 * @param tag
	 *            the tag
	 * @param listener
	 *            the listener
	 * @param parentContainer
	 *            the parent container
	 */
	public Form(String id, String desc, String tag, ChangeListener listener, FormContainer parentContainer) {
		this.desc = desc;
		innerPanel = new JTabbedPane();
		innerPanel.addChangeListener(listener);
		tables = new Hashtable();
		wrappers = new Hashtable();
		parent = parentContainer;
		this.id = id;

		setLayout(new BorderLayout());
		JPanel labelHolder = new JPanel();
		labelHolder.setLayout(new BorderLayout());
		add(labelHolder, BorderLayout.NORTH);
		add(innerPanel, BorderLayout.CENTER);

		Color color = UIManager.getColor("FormPanelNomeAnexo.background");
		if (color != null)
			setBackground(color);
	}

	/**
	 * Gets the desc.
	 * 
	 * @return Returns the desc.
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * Gets the id.
	 * 
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Appends the specified UITable to the end of the wrapped panel.
	 * 
	 * @param desc
	 *            the desc
	 * @param id
	 *            the id
	 * @param table
	 *            the table
	 */
	public void add(String desc, String id, UITable table) {
		setTableSize(table);
		addTab(desc, id, table);
	}

	/**
	 * Adds the tab.
	 * 
	 * @param desc
	 *            the desc
	 * @param id
	 *            the id
	 * @param table
	 *            the table
	 */
	public void addTab(String desc, String id, UITable table) {
		JScrollPane wrapper = new JScrollPane(table);
		wrapper.getVerticalScrollBar()
		  .setUnitIncrement(wrapper.getVerticalScrollBar()
		    .getBlockIncrement());

		tables.put(id, table);
		wrappers.put(id, wrapper);
		wrapper.getAccessibleContext()
		  .setAccessibleDescription("Quadro " + desc);
		innerPanel.addTab("Quadro " + desc, null, wrapper, table.getDesc());
		repaint();
	}

	/**
	 * Adds the using table desc.
	 * 
	 * @param desc
	 *            the desc
	 * @param id
	 *            the id
	 * @param table
	 *            the table
	 */
	public void addUsingTableDesc(String desc, String id, UITable table) {
		setTableSize(table);
		JScrollPane wrapper = new JScrollPane(table);
		wrapper.getVerticalScrollBar()
		  .setUnitIncrement(wrapper.getVerticalScrollBar()
		    .getBlockIncrement());

		tables.put(id, table);
		wrappers.put(id, wrapper);
		wrapper.getAccessibleContext()
		  .setAccessibleDescription(table.getDesc());
		innerPanel.addTab(table.getDesc(), null, wrapper, table.getDesc());
		repaint();
	}

	/**
	 * Removes the tab from the wrapped panel.
	 * 
	 * @param id
	 *            the id
	 */
	public void remove(String id) {
		tables.remove(id);
		JScrollPane tableWrapper = (JScrollPane)wrappers.remove(id);
		innerPanel.remove(tableWrapper);
	}

	/**
	 * Sets the table size.
	 * 
	 * @param table
	 *            the new table size
	 */
	private static void setTableSize(UITable table) {
		table.setPreferredSize(new Dimension((int)table.getMinimumSize()
		  .getWidth(), (int)table.getPreferredSize()
		  .getHeight()));
	}

	/**
	 * Request focus on table.
	 * 
	 * @param id
	 *            the id
	 * @param COLUMN_PREFIX
	 *            the column_prefix
	 * @param rowNum
	 *            the row num
	 * @param formId
	 *            the form id
	 * @param column_prefix
	 *            the column_prefix
	 */
	public void requestFocusOnTable(String id,
	    String COLUMN_PREFIX,
	    int rowNum,
	    String formId,
	    String column_prefix) {
		JComponent table = (JComponent)wrappers.get(id);
		if (table != null) innerPanel.setSelectedComponent(table);
		else SimpleLog.log("Focusing on an unexistent table " + id);
		table = (UITable)tables.get(id);
		if (table != null) ((UITable)table).requestFocusOnTable((JScrollPane)wrappers.get(id), COLUMN_PREFIX, rowNum, formId, column_prefix);
		else SimpleLog.log("Focusing on an unexistent table " + id);
	}

	/**
	 * Request focus.
	 * 
	 * @param id
	 *            the id
	 * @param COLUMN_PREFIX
	 *            the column_prefix
	 */
	public void requestFocus(String id, String COLUMN_PREFIX) {
		JComponent table = (JComponent)wrappers.get(id);
		if (table != null) innerPanel.setSelectedComponent(table);
		else SimpleLog.log("Focusing on an unexistent table " + id);
		table = (UITable)tables.get(id);
		if (table != null) ((UITable)table).requestFocus((JScrollPane)wrappers.get(id), COLUMN_PREFIX);
		else SimpleLog.log("Focusing on an unexistent table " + id);
	}

	/**
	 * Request focus on tab.
	 */
	public void requestFocusOnTab() {
		innerPanel.requestFocus();
	}

	/**
	 * Sets the container.
	 * 
	 * @param parent
	 *            The parent to set.
	 */
	public void setContainer(FormContainer parent) {
		this.parent = parent;
	}

	/**
	 * Gets the container.
	 * 
	 * @return Returns the parent.
	 */
	public FormContainer getContainer() {
		return parent;
	}

	/**
	 * Gets the table.
	 * 
	 * @param id
	 *            the id
	 * @return the table
	 */
	public UITable getTable(String id) {
		if (id.indexOf('.') > 0) {
			Form form = parent.getForm(id.substring(0, id.indexOf('.')));
			if (form != null) return form.getTable(id.substring(id.indexOf('.') + 1, id.length()));
			else return null;
		} else return (UITable)tables.get(id);
	}

	/**
	 * Gets the tables.
	 * 
	 * @param id
	 *            the id
	 * @return the tables
	 */
	public List getTables(String id) {
		if (id.indexOf('.') > 0) {
			String formId = id.substring(0, id.indexOf('.'));
			if (formId.equals(this.id)) {
				List tableList = new ArrayList(1);
				tableList.add(getTable(id.substring(id.indexOf('.') + 1, id.length())));
				return tableList;
			} else {
				List forms = parent.getForms(formId);
				if (forms != null) {
					List tables = new ArrayList();
					for (Iterator iter = forms.iterator(); iter.hasNext();) {
						Form form = (Form)iter.next();
						tables.add(form.getTable(id.substring(id.indexOf('.') + 1, id.length())));
					}
					return tables;
				} else return null;
			}
		}

		throw new RuntimeException("getTables must receive a form");
	}

	/**
	 * This method returns the table id currently selected.
	 * 
	 * @return String The selected table.
	 */
	public String getSelectedTableId() {
		JComponent selectedTable = (JComponent)innerPanel.getSelectedComponent();
		for (Iterator iter = wrappers.keySet()
		  .iterator(); iter.hasNext();) {
			String id = (String)iter.next();
			if (wrappers.get(id) == selectedTable)
				return id;
		}
		throw new RuntimeException("No table selected!");
	}

	/**
	 * Update data.
	 */
	public void updateData() {
		for (Iterator iter = tables.keySet()
		  .iterator(); iter.hasNext();) {
			String id = (String)iter.next();
			UITable table = (UITable)tables.get(id);
			table.updateData();
		}
	}

	/**
	 * Update cross bindings.
	 */
	public void updateCrossBindings() {
		for (Iterator iter = tables.keySet()
		  .iterator(); iter.hasNext();) {
			String id = (String)iter.next();
			UITable table = (UITable)tables.get(id);
			table.updateCrossBindings();
		}
	}

	/**
	 * Disable all.
	 */
	public void disableAll() {
		for (Iterator iter = tables.values()
		  .iterator(); iter.hasNext();) {
			UITable table = (UITable)iter.next();
			table.disableAll();
		}
	}

	/**
	 * Gets the wrappers.
	 * 
	 * @return the wrappers
	 */
	public Hashtable getWrappers() {
		return wrappers;
	}

}
