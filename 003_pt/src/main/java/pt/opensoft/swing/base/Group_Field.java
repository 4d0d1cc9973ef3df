/*
 * Builds an editable grid field whose rows live in an ExtensibleTableModel. Each column is
 * described by a UIField that supplies its label, width unit, cell renderer and cell editor. The
 * constructor creates a customised JTable over the model and adds one TableColumn per field. It
 * can also add a numbered row header list and grouped column headers, then wraps everything in a
 * JTablePanel assigned to the inherited component. The panel's toolbar buttons insert and remove
 * model rows, honouring a row limit and the enabled state, and then notify the optional UITable
 * data listener; editing, focus and listener registration are forwarded to the column fields.
 */
package pt.opensoft.swing.base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.Util;

public class Group_Field extends UIField {
	/**
	 * Centres header text and copies the header's colours and font on every call; the tooltip is
	 * set only while the column is narrower than the pixel width of the label's current text in
	 * the header font.
	 */
	private class HeaderRenderer extends DefaultTableCellRenderer {
		HeaderRenderer() {
			super();
			setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object o, boolean isSelected,
				boolean hasFocus, int row, int col) {
			if (table != null) {
				JTableHeader header = table.getTableHeader();
				if (header != null) {
					int fontSize = header.getFontMetrics(header.getFont()).stringWidth(this.getText());
					if (table.getColumnModel().getColumn(col).getWidth() < fontSize) {
						setToolTipText(this.getText());
					}
					else {
						setToolTipText(null);
					}
					setForeground(header.getForeground());
					setBackground(header.getBackground());
					setFont(header.getFont());
				}
			}
			// A null header value renders as an empty string rather than the text "null".
			setText((o == null) ? "" : o.toString());
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			return this;
		}
	}

	// This class renders a JLabel in place of the
	// JTextField editor that's used by default in a row header.
	private class RowHeaderRenderer extends JLabel implements ListCellRenderer {
		/**
		 * Looks are fixed once here from the table header, with its font made bold; if the table
		 * has no header the label keeps its default colours and font.
		 */
		RowHeaderRenderer(JTable table) {
			JTableHeader header = table.getTableHeader();
			setOpaque(true);
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			setHorizontalAlignment(CENTER);
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(new Font(header.getFont().getName(), Font.BOLD, header.getFont().getSize()));
			}
		}

		/**
		 * The row text comes from the list element's toString and is repeated as the tooltip, so a
		 * truncated label in the narrow row header can still be read.
		 */
		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus
		) {
			setText((value == null) ? "" : value.toString());
			setToolTipText((value == null) ? "" : value.toString());
			return this;
		}
	}

	/**
	 * Lays out the toolbar above the scroll pane holding the table; placement, toolbar looks and
	 * button creation can be overridden, and m_maxLines is the row cap the add button enforces,
	 * where 0 means no cap.
	 */
	public class JTablePanel extends JPanel {
		protected JTable m_table;
		protected final int m_maxLines;
		protected JScrollPane scroll;
		protected JToolBar toolbar;

		protected JTablePanel(JTable table, JList list, int maxLines, int visibleLines, boolean columnHeader) {
			super();
			setLayout(new BorderLayout());
			toolbar = createToolBar();
			add(toolbar, getToolbarOrientation());
			m_table = table;
			// Viewport height shows min(maxLines, visibleLines) rows: with row height 20, maxLines
			// 5 and visibleLines 15 it is 100 pixels; width follows the header's preferred width,
			// read before the header may be removed below.
			m_table.setPreferredScrollableViewportSize(new Dimension(m_table.getTableHeader().getPreferredSize().width, m_table.getRowHeight() * Math.min(maxLines, visibleLines)));
			m_maxLines = maxLines;

			if (!columnHeader) {
				m_table.setTableHeader(null);
			}

			// Minimum height is pinned to preferred height, so a shrinking parent layout cannot
			// collapse the visible rows.
			scroll = new JScrollPane(m_table) {
				public Dimension getMinimumSize() {
					return new Dimension(super.getMinimumSize().width, super.getPreferredSize().height);
				}
			};
			scroll.setBorder(new LineBorder(Color.BLACK));

			// The row number list becomes the row header, and the corner above it reuses a row
			// header renderer so it takes the same colours and border.
			if (list != null) {
				scroll.setRowHeaderView(list);
				scroll.setCorner(
						JScrollPane.UPPER_LEFT_CORNER,
						new RowHeaderRenderer(m_table)
				);
			}

			add(scroll, getTableOrientation());

			// Preferred width is the wider of the scroll pane and toolbar, while height comes from
			// the BorderLayout's own calculation.
			int w = Math.max(scroll.getPreferredSize().width, toolbar.getPreferredSize().width);
			int h = super.getPreferredSize().height;
			setPreferredSize(new Dimension(w, h));
		}

		public int getMaxLines() {
			return m_maxLines;
		}

		public JTable getTable() {
			return m_table;
		}

		public JScrollPane getScroll() {
			return scroll;
		}

		protected String getToolbarOrientation() {
			return BorderLayout.NORTH;
		}

		protected String getTableOrientation() {
			return BorderLayout.CENTER;
		}


		/**
		 * Both button factories use the caption as text, tooltip and accessible description; the
		 * toolbar enable methods later find buttons by comparing this text with the label methods,
		 * so the two captions must differ.
		 */
		protected JButton getButtonAdicionar() {
			String caption = getAdicionarLabel();
			JButton b = new JButton(caption, IconFactory.getIconBig("AddRow.gif"));
			b.setToolTipText(caption);
			b.getAccessibleContext().setAccessibleDescription(caption);
			Color color = UIManager.getColor("Button.Toolbar.foreground");
			if (color != null) {
				b.setForeground(color);
			}
			Font font = UIManager.getFont("Button.Toolbar.font");
			if (font != null) {
				b.setFont(font);
			}
			return b;
		}

		protected JButton getButtonRemover() {
			String caption = getRemoverLabel();
			JButton b = new JButton(caption, IconFactory.getIconBig("DeleteRow.gif"));
			b.setToolTipText(caption);
			b.getAccessibleContext().setAccessibleDescription(caption);
			Color color = UIManager.getColor("Button.Toolbar.foreground");
			if (color != null) {
				b.setForeground(color);
			}
			Font font = UIManager.getFont("Button.Toolbar.font");
			if (font != null) {
				b.setFont(font);
			}
			return b;
		}

		/**
		 * Returning true puts a separator between the two buttons, which moves the remove button
		 * to toolbar index 2.
		 */
		public boolean addSeparator() {
			return false;
		}

		protected boolean isRollover() {
			return true;
		}

		protected void setToolBarAdditionalSettings(JToolBar toolBar) {
		}

		/**
		 * setToolBarAdditionalSettings runs before any button is added, so subclasses configure
		 * the empty toolbar.
		 */
		protected JToolBar createToolBar() {
			JToolBar toolBar = new JToolBar();
			toolBar.setBorderPainted(false);
			toolBar.setFloatable(false);
			toolBar.setRollover(isRollover());
			setToolBarAdditionalSettings(toolBar);
			JButton buttonAdicionar = getButtonAdicionar();
			buttonAdicionar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int le = getMaxLines();
					// A limit of 0 means unlimited; otherwise a click on a full model does
					// nothing.
					if (isEnabled() && (le == 0 || m_model.getRowCount() < le)) {
						// The new row goes right after the selection, or at index 0 when nothing
						// is selected, since getSelectedRow returns -1. For example, with row 2
						// selected the new row is 3, which is then selected and sized to its
						// preferred height.
						int r = m_table.getSelectedRow() + 1;
						m_model.insert(r);
						m_table.tableChanged(new TableModelEvent(m_model, r, r, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
						m_table.setRowSelectionInterval(r, r);
						m_table.setRowHeight(r, Util.getPreferredRowHeight(m_table, r, 0));
					}
				}
			});

			toolBar.add(buttonAdicionar);
			if (addSeparator()) {
				toolBar.addSeparator();
			}
			JButton buttonRemover = getButtonRemover();
			buttonRemover.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (isEnabled()) {
						int r = m_table.getSelectedRow();
						// With rows present but none selected the user is asked to pick one; on an
						// empty table the click falls through to the focus and listener steps.
						if (r == -1 && m_table.getRowCount() != 0) {
							DialogFactory.instance().showErrorDialog("Por favor seleccione a entrada a remover!");
						}
						if (r != -1) {
							// Any running edit is committed before the row is removed, so the
							// editor is not left on a deleted row.
							m_table.editingStopped(new ChangeEvent(JTablePanel.this.m_table));
							m_model.remove(r);
							m_table.tableChanged(new TableModelEvent(m_model, r, r, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
							// After deleting the last row the selection moves up one: removing row
							// 2 of 3 leaves 2 rows, so row 1 is selected; deleting the only row
							// gives -1 and leaves no selection.
							if (r == m_table.getRowCount()) {
								r--;
							}
							if (r != -1) {
								m_table.setRowSelectionInterval(r, r);
							}
						}
						// Focus is passed forward and then backward from the table before the data
						// listener, when set, re-runs validations and refreshes its view.
						Component focusComponent = m_table;
						focusComponent.transferFocus();
						focusComponent.transferFocusBackward();

						if (dataListener != null) {
							dataListener.applyValidationsAndBehaviour();
							dataListener.updateView();
						}
					}
				}
			});

			toolBar.add(buttonRemover);
			return toolBar;
		}

		public JToolBar getToolbar() {
			return toolbar;
		}

		/**
		 * Minimum size equals preferred size, so layouts cannot squeeze the panel below its
		 * computed size.
		 */
		public Dimension getMinimumSize() {
			return getPreferredSize();
		}
	}

	/**
	 * m_columns[i] describes both view column i and model column i, as the constructor adds
	 * columns in that order.
	 */
	protected UIField[] m_columns;
	protected ExtensibleTableModel m_model;
	protected JTable m_table;
    /**
     * Optional; when set, it is told to validate and refresh after every enabled remove click.
     */
    protected UITable dataListener;
    /**
     * Row noun appended to the toolbar captions, e.g. "Adicionar Linha".
     */
    protected String nomeLinha="Linha";

	public static final Border m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);
	public static final Border m_focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");

	/**
	 * Rows shown in the viewport when no visibleLines is passed; row height and row header width
	 * are in pixels.
	 */
	protected static final int DEFAULT_VISIBLE_LINES = 15;
	protected static final int DEFAULT_ROW_HEIGHT = 20;
	protected static final int DEFAULT_ROW_HEADER_WIDTH = 25;

	/**
	 * The overloads only fill defaults: no column groups, row numbers and column header on, 15
	 * visible lines and row noun "Linha", all ending in the full constructor.
	 */
	public Group_Field(String key, String labelKey, UIField[] columns, String[] columnIds, ExtensibleTableModel model, int maxLines) {
		this(key, labelKey, columns, columnIds, model, null, maxLines, true);
	}

	public Group_Field(String key, String labelKey, UIField[] columns, String[] columnIds, ExtensibleTableModel model, ColumnGroupModel[] groups, int maxLines) {
		this(key, labelKey, columns, columnIds, model, groups, maxLines, true);
	}

	public Group_Field(String key, String labelKey, UIField[] columns, String[] columnIds, ExtensibleTableModel model, ColumnGroupModel[] groups, int maxLines, int visibleLines) {
		this(key, labelKey, columns, columnIds, model, groups, maxLines, true, visibleLines);
	}

	public Group_Field(String key, String labelKey, UIField[] columns, String[] columnIds, ExtensibleTableModel model, ColumnGroupModel[] groups, int maxLines, boolean rowNumber) {
		this(key, labelKey, columns, columnIds, model, groups, maxLines, rowNumber, true);
	}

	public Group_Field(String key, String labelKey, UIField[] columns, String[] columnIds, ExtensibleTableModel model, ColumnGroupModel[] groups, int maxLines, boolean rowNumber, int visibleLines) {
		this(key, labelKey, columns, columnIds, model, groups, maxLines, rowNumber, true, visibleLines);
	}

	public Group_Field(String key, String labelKey, UIField[] columns, String[] columnIds, ExtensibleTableModel model, int maxLines, boolean rowNumber) {
		this(key, labelKey, columns, columnIds, model, null, maxLines, rowNumber, true);
	}

	public Group_Field(String key, String labelKey, UIField[] columns, String[] columnIds, ExtensibleTableModel model, ColumnGroupModel[] groups, int maxLines, boolean rowNumber, boolean columnHeader) {
		this(key, labelKey, columns, columnIds, model, groups, maxLines, rowNumber, columnHeader, DEFAULT_VISIBLE_LINES);
	}

	public Group_Field(String key, String labelKey, UIField[] columns, String[] columnIds, ExtensibleTableModel model, ColumnGroupModel[] groups, int maxLines, boolean rowNumber, boolean columnHeader,String nomeLinha) {
		this(key, labelKey, columns, columnIds, model, groups, maxLines, rowNumber, columnHeader, DEFAULT_VISIBLE_LINES,nomeLinha);
	}

	public Group_Field(String key, String labelKey, UIField[] columns, String[] columnIds, ExtensibleTableModel model, ColumnGroupModel[] groups, int maxLines, boolean rowNumber, boolean columnHeader, int visibleLines) {
		this(key, labelKey, columns, columnIds, model, groups, maxLines, rowNumber, columnHeader, visibleLines,"Linha");
	}

	/**
	 * Full constructor: columns, columnIds and the model's column layout must line up by index,
	 * since column i takes its label, width, renderer and editor from columns[i].
	 */
	public Group_Field(String key, String labelKey, UIField[] columns, String[] columnIds, ExtensibleTableModel model, ColumnGroupModel[] groups, int maxLines, boolean rowNumber, boolean columnHeader, int visibleLines,String nomeLinha) {
		super(key, labelKey);

		this.nomeLinha=nomeLinha;
		m_model = model;

		m_columns = columns;

		// The customised table fills the viewport when narrower than it, opens an editor on every
		// selection change, and ends a running edit before columns move or resize.
		m_table = new JTable() {
			public boolean getScrollableTracksViewportWidth() {
				// With resizing off, the table stretches to the viewport only while the viewport
				// is wider than the table's preferred width; otherwise it keeps its width and
				// scrolls horizontally.
				if (autoResizeMode == JTable.AUTO_RESIZE_OFF) {
					Container parent = getParent();
					if (parent instanceof JViewport) {
						return ((JViewport) parent).getSize().getWidth() > getPreferredSize().getWidth();
					}
				}
				return super.getScrollableTracksViewportWidth();
			}

			public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
				super.changeSelection(rowIndex, columnIndex, toggle, extend);
				// Selecting a cell opens its editor at once and focuses it; panel editors pass
				// focus down to their first focusable child instead of taking it themselves.
				if (editCellAt(rowIndex, columnIndex)) {
					Component editor = this.getEditorComponent();
					if (editor instanceof JPanel) {
						((JPanel) editor).transferFocusDownCycle();
					}
					else {
						editor.requestFocus();
					}
				}
			}

			protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
				return super.processKeyBinding(ks, e, condition, pressed);
			}

			 // The default header is groupable, so column groups can be attached to it.
			 protected JTableHeader createDefaultTableHeader() {
				 return new GroupableTableHeader(columnModel);
			 }

		    // Commits the current edit, or cancels it when the editor refuses to stop, so no
		    // editor stays open over a column that is moving or changing width.
		    private void saveRunningEditorResults() {
		        TableCellEditor celleditor = getCellEditor();
		        if (celleditor != null) {
		            if (!celleditor.stopCellEditing())
		                celleditor.cancelCellEditing();
		        }
		    }

		    public void columnMoved(TableColumnModelEvent e) {
		        saveRunningEditorResults();
		        super.columnMoved(e);
		    }

		    public void columnMarginChanged(ChangeEvent e) {
		        saveRunningEditorResults();
		        super.columnMarginChanged(e);
		    }
        };

		m_table.setRowHeight(DEFAULT_ROW_HEIGHT);
		// Columns are not generated from the model; the loop below adds them by hand with each
		// field's renderer and editor.
		m_table.setAutoCreateColumnsFromModel(false);
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_table.setModel(m_model);
		// Focus leaving the table ends the current edit.
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		setTableAdditionalSetting(m_table);


		// o conjunto de <columnNames> não contem a primeira coluna que representa o numero de linha
		String[] columnNames = new String[columns.length];
		// Column names are the field labels' texts, which getColumnById later matches against.
		for (int k = 0; k < columns.length; k++) {
			columnNames[k] = m_columns[k].label.getText();
		}
        m_model.setColumnNames(columnNames);
        m_model.setColumnIds(columnIds);


		for (int i = 0; i < columns.length; i++) {
			int w = getColumnWidth(i);
			// The model index i ties view column i to model column i; the width is in pixels from
			// getColumnWidth.
			TableColumn col = new TableColumn(i, w, m_columns[i].getRenderer(), m_columns[i].getEditor());
			m_table.addColumn(col);
		}

		m_model.setColumnNames(columnNames);

		m_table.getTableHeader().setReorderingAllowed(false);

		// Existing rows all take the preferred height measured on row 0, column 0.
		if (m_model.getRowCount() > 0) {
			int preferred = Util.getPreferredRowHeight(m_table, 0, 0);
			for (int row = 0; row < m_model.getRowCount(); row++) {
				m_table.setRowHeight(row, preferred);
			}
		}

		JList table = null;
		if (rowNumber) {
			table = createRowHeader();
		}

		// Grouped headers replace the default header when groups are given.
		if (groups != null) {
			JTableHeader header = createColumnHeader(groups);
			m_table.setTableHeader(header);
		}

		// header renderer para lhe dar o tal visual
		Enumeration enumeration = m_table.getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {
			((TableColumn) (enumeration.nextElement())).setHeaderRenderer(new HeaderRenderer());
		}

		// The panel becomes this field's component, and group field key actions are then
		// registered on it.
		component = getJTablePanel(table, maxLines, visibleLines, columnHeader);
		GroupFieldActions.registerGroupFieldActions(component);
	}

	/**
	 * Width in pixels is the field's tabular size in characters times the width of 'M' in the
	 * table font; e.g. size 10 with an 'M' 9 pixels wide gives 90.
	 */
	protected int getColumnWidth(int i) {
		return m_columns[i].getTabularSize() * m_table.getFontMetrics(m_table.getFont()).charWidth('M');
	}

	protected void setTableAdditionalSetting(JTable m_table2) {
	}

	/**
	 * Subclasses can return their own JTablePanel subclass here; list is null when row numbers are
	 * off.
	 */
	protected JTablePanel getJTablePanel(JList list, int maxLines, int visibleLines, boolean columnHeader) {
		return new JTablePanel(m_table, list, maxLines, visibleLines, columnHeader);
	}

	/**
	 * Each group collects the columns whose ids it lists, looked up through the model's index for
	 * each id. That index also works as a column model index because columns were added in model
	 * order. Groups are added to a fresh header in array order.
	 */
	private JTableHeader createColumnHeader(ColumnGroupModel[] groupModel) {
		TableColumnModel cm = m_table.getColumnModel();
		GroupableTableHeader joined = new GroupableTableHeader(cm);
		for (int i = 0; i < groupModel.length; i++) {
			ColumnGroupModel model = groupModel[i];
			ColumnGroup cg = new ColumnGroup(model.getDescr());
			String[] ids = model.getIds();
			for (int k = 0; k < ids.length; k++) {
				String id = ids[k];
				cg.add(cm.getColumn(m_model.getColumnIndex(id)));
			}
			joined.addColumnGroup(cg);
		}
		return joined;
	}

	/**
	 * Resolves the id to a column name through the model, then returns the first field whose label
	 * text equals it, or null when none matches.
	 */
	public UIField getColumnById(String colId) {
		String columnName = m_model.getColumnName(m_model.getColumnIndex(colId));
		for (int i = 0; i < m_columns.length; i++) {
			UIField field = m_columns[i];
			if (field.label.getText().equals(columnName)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Every toolbar child that is not a separator is treated as a JButton.
	 */
	public void setToolbarEnabled(boolean enabled) {
		JTablePanel jTablePanel = (JTablePanel) component;
		Component[] comp = jTablePanel.getToolbar().getComponents();
		for (int i = 0; i < comp.length; i++) {
			if (!(comp[i] instanceof JToolBar.Separator)) {
				( (JButton) comp[i]).setEnabled(enabled);
			}
		}
	}

	public void setToolbarAdicionarEnabled(boolean enabled) {
		JTablePanel jTablePanel = (JTablePanel) component;
		Component[] comp = jTablePanel.getToolbar().getComponents();
		for (int i = 0; i < comp.length; i++) {
			if (!(comp[i] instanceof JToolBar.Separator)) {
				JButton button=( (JButton) comp[i]);
				// The add button is found by its caption, so this matches only while its text
				// equals getAdicionarLabel().
				if(button.getText().equals(getAdicionarLabel())){
					button.setEnabled(enabled);
					break;
				}
			}
		}
	}

	public void setToolbarRemoverEnabled(boolean enabled) {
		JTablePanel jTablePanel = (JTablePanel) component;
		Component[] comp = jTablePanel.getToolbar().getComponents();
		for (int i = 0; i < comp.length; i++) {
			if (!(comp[i] instanceof JToolBar.Separator)) {
				JButton button=( (JButton) comp[i]);
				// The remove button is found the same way, by comparing its caption with
				// getRemoverLabel().
				if(button.getText().equals(getRemoverLabel())){
					button.setEnabled(enabled);
					break;
				}
				}
			}
	}

	/**
	 * When an editor has focus, the edit is first committed so the sum includes the value being
	 * typed; editing then resumes on the selected cell and focus returns to the editor.
	 */
	public long getSumAt(int field) {
		boolean edit = false;
		Component c = m_table.getEditorComponent();
		if (c != null && c.hasFocus()) {
			edit = true;
		}

		if (edit) {
				m_table.editingStopped(new ChangeEvent(m_table));
				long value = m_model.getSumAt(field);
				m_table.editCellAt(m_table.getSelectedRow(), m_table.getSelectedColumn());
				if (c instanceof JPanel) {
					( (JPanel) c).transferFocusDownCycle();
				}
				else {
					c.requestFocus();
				}
				return value;
		}
		return m_model.getSumAt(field);
	}

	/**
	 * Always reports non-empty, whatever rows the model holds.
	 */
	public boolean isEmpty() {
		return false;
	}

	public void showErrors(String msg) {
	}

	/**
	 * Editability and the listeners below are forwarded to every column field; nothing is
	 * registered on the table itself.
	 */
	public void setEditable(boolean editable) {
		for (int k = 0; k < m_columns.length; k++) {
			m_columns[k].setEditable(editable);
		}
	}

	public void addActionListener(ActionListener listener) {
		for (int k = 0; k < m_columns.length; k++) {
			m_columns[k].addActionListener(listener);
		}
	}

	public void addFocusListener(FocusListener listener) {
		for (int k = 0; k < m_columns.length; k++) {
			m_columns[k].addFocusListener(listener);
		}
	}

	public void addKeyListener(KeyListener listener) {
		for (int k = 0; k < m_columns.length; k++) {
			m_columns[k].addKeyListener(listener);
		}
	}

	public void setDataListener(UITable listener) {
		dataListener = listener;
	}

	/**
	 * Returns null; the component is instead assigned at the end of the constructor.
	 */
	public JComponent createComponent() {
		return null;
	}

	public void reset() {
	}

	/**
	 * The list is built over the same model and takes the table's row 0 height so each label lines
	 * up with a row; clicking a label selects the matching table row.
	 */
	private JList createRowHeader() {
		JList rowHeader = new JList(m_model);
		rowHeader.setFixedCellWidth(DEFAULT_ROW_HEADER_WIDTH);
		rowHeader.setFixedCellHeight(m_table.getRowHeight(0));
		rowHeader.setBackground(m_table.getTableHeader().getBackground());
		rowHeader.setCellRenderer(new RowHeaderRenderer(m_table));
		rowHeader.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				JList list = (JList) e.getSource();
				int index = list.locationToIndex(e.getPoint());
				// Clicks that map to no valid table row make the selection call throw, and the
				// exception is ignored.
				try {
					m_table.setRowSelectionInterval(index, index);
				}
				catch (Exception x) {
				}
			}
		});
		return rowHeader;
	}

	/**
	 * No cell renderer or editor is provided for this field itself.
	 */
	public TableCellRenderer getRenderer() {
		return null;
	}

	public TableCellEditor getEditor() {
		return null;
	}

	protected String getRemoverLabel() {
		return "Remover "+nomeLinha;
	}

	protected String getAdicionarLabel() {
		return "Adicionar "+nomeLinha;
	}

	public JTable getJTable() {
		return m_table;
	}

	/**
	 * Relies on the toolbar being the panel's first child and the remove button its second, which
	 * holds while addSeparator returns false.
	 */
	public Component getRemoveButton() {
		return ((JToolBar) component.getComponent(0)).getComponent(1);
	}
}
