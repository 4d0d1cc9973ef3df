/*
 * A form field that shows repeated rows as an editable JTable, where each column's renderer,
 * editor and header label come from a UIField given to the constructor. Every constructor funnels
 * into the eleven-argument one, which builds the table and its columns and fills the shared
 * ExtensibleTableModel's names and ids. It then optionally adds a row header list and grouped
 * column header, and finally wraps everything in a JTablePanel. The panel's toolbar inserts or
 * removes rows in the model, tells the table by hand through TableModelEvents and, after a
 * removal, asks the optional UITable listener to revalidate and refresh. Editable state and
 * listeners are passed on to every column field.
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
	 * Column fields; entry i backs model column i and the i-th TableColumn, and its label text is
	 * that column's name.
	 */
	protected UIField[] m_columns;

	protected ExtensibleTableModel m_model;

	protected JTable m_table;

	/**
	 * Set through setDataListener; may stay null, in which case row removal notifies nobody.
	 */
	protected UITable dataListener;

	/**
	 * Suffix for the toolbar button texts; the setToolbar...Enabled methods find buttons by
	 * comparing against these texts.
	 */
	protected String nomeLinha = "Linha";

	public static final Border m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);

	public static final Border m_focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");

	/**
	 * Defaults resolve through the chain to: no column groups, row header and column header shown,
	 * DEFAULT_VISIBLE_LINES visible rows, row name "Linha".
	 */
	public Group_Field(String desc, String num, UIField[] columns, String[] ids, ExtensibleTableModel model, int maxLines) {
		this(desc, num, columns, ids, model, null, maxLines, true);
	}

	public Group_Field(
		String desc,
		String num,
		UIField[] columns,
		String[] ids,
		ExtensibleTableModel model,
		ColumnGroupModel[] columnGroupModels,
		int maxLines) {
		this(desc, num, columns, ids, model, columnGroupModels, maxLines, true);
	}

	public Group_Field(
		String desc,
		String num,
		UIField[] columns,
		String[] ids,
		ExtensibleTableModel model,
		ColumnGroupModel[] columnGroupModels,
		int maxLines,
		int visibleLines) {
		this(desc, num, columns, ids, model, columnGroupModels, maxLines, true, visibleLines);

	}

	public Group_Field(
		String desc,
		String num,
		UIField[] columns,
		String[] ids,
		ExtensibleTableModel model,
		ColumnGroupModel[] columnGroupModels,
		int maxLines,
		boolean hasRowHeader) {
		this(desc, num, columns, ids, model, columnGroupModels, maxLines, hasRowHeader, true);
	}

	public Group_Field(
		String desc,
		String num,
		UIField[] columns,
		String[] ids,
		ExtensibleTableModel model,
		ColumnGroupModel[] columnGroupModels,
		int maxLines,
		boolean hasRowHeader,
		int visibleLines) {
		this(desc, num, columns, ids, model, columnGroupModels, maxLines, hasRowHeader, true, visibleLines);

	}

	public Group_Field(
		String desc,
		String num,
		UIField[] columns,
		String[] ids,
		ExtensibleTableModel model,
		int maxLines,
		boolean hasRowHeader) {
		this(desc, num, columns, ids, model, null, maxLines, hasRowHeader, true);
	}

	public Group_Field(
		String desc,
		String num,
		UIField[] columns,
		String[] ids,
		ExtensibleTableModel model,
		ColumnGroupModel[] columnGroupModels,
		int maxLines,
		boolean hasRowHeader,
		boolean hasColumnHeader) {
		this(desc, num, columns, ids, model, columnGroupModels, maxLines, hasRowHeader, hasColumnHeader, DEFAULT_VISIBLE_LINES);
	}

	/**
	 * Goes straight to the full constructor with DEFAULT_VISIBLE_LINES, so a custom row name needs
	 * no visibleLines argument.
	 */
	public Group_Field(
		String desc,
		String num,
		UIField[] columns,
		String[] ids,
		ExtensibleTableModel model,
		ColumnGroupModel[] columnGroupModels,
		int maxLines,
		boolean hasRowHeader,
		boolean hasColumnHeader,
		String nomeLinha) {
		this(desc, num, columns, ids, model, columnGroupModels, maxLines, hasRowHeader, hasColumnHeader, DEFAULT_VISIBLE_LINES, nomeLinha);
	}

	public Group_Field(
		String desc,
		String num,
		UIField[] columns,
		String[] ids,
		ExtensibleTableModel model,
		ColumnGroupModel[] columnGroupModels,
		int maxLines,
		boolean hasRowHeader,
		boolean hasColumnHeader,
		int visibleLines) {
		this(desc, num, columns, ids, model, columnGroupModels, maxLines, hasRowHeader, hasColumnHeader, visibleLines, "Linha");

	}

	/**
	 * Order matters here: columns must exist before the group header looks them up, and the header
	 * must be final before the panel reads its width or removes it.
	 */
	public Group_Field(
		String desc,
		String num,
		UIField[] columns,
		String[] ids,
		ExtensibleTableModel model,
		ColumnGroupModel[] columnGroupModels,
		int maxLines,
		boolean hasRowHeader,
		boolean hasColumnHeader,
		int visibleLines,
		String nomeLinha) {
		super(desc, num);
		this.nomeLinha = nomeLinha;
		m_model = model;
		m_columns = columns;
		final JList rowHeader;
		m_table = new JTable() {
			/**
			 * Tracks the viewport's width to allow for horizontal
			 * scrolling if necessary. This is only needed for
			 * AUTO_RESIZE_OFF.
			 */
			public boolean getScrollableTracksViewportWidth() {
				// With AUTO_RESIZE_OFF the table stretches only when the viewport is wider than
				// it; for example a 500 px viewport and a 400 px table fill the width, while a 600
				// px table keeps its width and gets a horizontal scrollbar.
				if (autoResizeMode == JTable.AUTO_RESIZE_OFF) {
					Container parent = getParent();
					if (parent instanceof JViewport) {
						return ((JViewport) parent).getSize().getWidth() > getPreferredSize().getWidth();
					}
				}
				return super.getScrollableTracksViewportWidth();
			}

			// starts editing the selected cell and gives focus to its editor
			public void changeSelection(int row, int column, boolean toggle, boolean extend) {
				super.changeSelection(row, column, toggle, extend);
				// editCellAt returns false for cells that cannot be edited, in which case only the
				// selection changes and focus stays put.
				if (editCellAt(row, column)) {
					Component editor = getEditorComponent();
					// Panel editors hold their inputs as children, so focus goes to the first
					// focusable child rather than the panel itself.
					if (editor instanceof JPanel) {
						((Container) editor).transferFocusDownCycle();
					} else {
						editor.requestFocus();
					}
				}
			}

			protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
				return super.processKeyBinding(ks, e, condition, pressed);
			}

			protected JTableHeader createDefaultTableHeader() {
				// The default header is groupable as well, so later header code can treat it the
				// same way whether or not groups are given.
				return new GroupableTableHeader(columnModel);
			}
			//-----------------------
			//Begin TC Change event
			private void saveRunningEditorResults() {
				TableCellEditor cellEditor = getCellEditor();
				// Commits the running edit before columns move or resize; if the editor rejects
				// its value, the edit is discarded instead of staying open at a stale position.
				if (cellEditor != null && !cellEditor.stopCellEditing()) {
					cellEditor.cancelCellEditing();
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
			//-----------------------
			//End TC Change event
		};

		m_table.setRowHeight(DEFAULT_ROW_HEIGHT);
		// Must precede setModel, otherwise setModel would build default columns that the manual
		// columns below would duplicate.
		m_table.setAutoCreateColumnsFromModel(false);
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_table.setModel(m_model);
		// terminate editing when losing focus
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		// Subclass hook runs before any column is added, on the table with its model already set.
		setTableAdditionalSetting(m_table);
		// getColumnById depends on these names matching the UIField label texts.
		String[] columnNames = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			columnNames[i] = m_columns[i].label.getText();
		}
		m_model.setColumnNames(columnNames);
		m_model.setColumnIds(ids);
		for (int i = 0; i < columns.length; i++) {
			int width = getColumnWidth(i);
			// The model index i ties this view column to model column i; width, renderer and
			// editor come from the matching UIField.
			TableColumn column =
				new TableColumn(i, width, m_columns[i].getRenderer(), m_columns[i].getEditor());
			m_table.addColumn(column);
		}
		m_model.setColumnNames(columnNames);

		// Keeping view order equal to model order lets createColumnHeader use model indexes as
		// view indexes.
		m_table.getTableHeader().setReorderingAllowed(false);

		//Ajuste da altura de cada linha para a altura preferencial da primeira linha.
		if (m_model.getRowCount() > 0) {
			// The first row is measured once and its height is applied to all rows present now;
			// rows added later are measured individually by the add button.
			int preferredRowHeight = Util.getPreferredRowHeight(m_table, 0, 0);
			for (int row = 0; row < m_model.getRowCount(); row++) {
				m_table.setRowHeight(row, preferredRowHeight);
			}
		}

		if (hasRowHeader) {
			// Built before the panel and while row 0 still has the default or measured height,
			// which fixes the list's cell height.
			rowHeader = createRowHeader();
		} else {
			rowHeader = null;
		}
		if (columnGroupModels != null) {
			// Replaces the header only after all columns are added, because group members are
			// looked up in the column model.
			m_table.setTableHeader(createColumnHeader(columnGroupModels));
		}
		//----------------------
		//Begin Header Renderer 
		final Enumeration enumeration = m_table.getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {
			final TableColumn tableColumn = (TableColumn) enumeration.nextElement();
			tableColumn.setHeaderRenderer(new HeaderRenderer());

		}
		//---------------------
		//End Header Renderer
		component = getJTablePanel(rowHeader, maxLines, visibleLines, hasColumnHeader);

		GroupFieldActions.registerGroupFieldActions(component);
	}

	/**
	 * Gets the columns width. Default implementation 
	 * gets the value from UIField 
	 */
	protected int getColumnWidth(int i) {
		// Width is the field's tabular size in characters times the pixel width of 'M'; for
		// example 10 characters at 8 px per 'M' give 80 px.
		return m_columns[i].getTabularSize() * m_table.getFontMetrics(m_table.getFont()).charWidth('M');
	}

	/**
	 * Hook for subclasses to further configure the table.
	 */
	protected void setTableAdditionalSetting(JTable m_table) {
		// empty
	}

	/**
	 * Creates the panel holding the table; subclasses may override.
	 */
	protected JTablePanel getJTablePanel(JList rowHeader, int maxLines, int visibleLines, boolean hasColumnHeader) {
		return new JTablePanel(m_table, rowHeader, maxLines, visibleLines, hasColumnHeader);
	}

	/**
	 * Each group's column ids map to a model index through the model and then to a TableColumn by
	 * that index, which is valid only because columns were added in model order and reordering is
	 * disabled.
	 */
	private JTableHeader createColumnHeader(ColumnGroupModel[] columnGroupModels) {
		TableColumnModel cm = m_table.getColumnModel();
		GroupableTableHeader header = new GroupableTableHeader(cm);
		for (int i = 0; i < columnGroupModels.length; i++) {
			ColumnGroupModel columnGroupModel = columnGroupModels[i];
			ColumnGroup cGroup = new ColumnGroup(columnGroupModel.getName());
			String ids[] = columnGroupModel.getColumns();
			for (int j = 0; j < ids.length; j++) {
				String id = ids[j];
				cGroup.add(cm.getColumn(m_model.getColumnIndex(id)));
			}
			header.addColumnGroup(cGroup);
		}
		return header;
	}

	/**
	 * Goes id, then model index, then column name, then the first UIField whose label text equals
	 * that name; returns null when no label matches, and duplicate labels return the earliest
	 * field.
	 */
	public UIField getColumnById(String columnId) {
		String columnName = m_model.getColumnName(m_model.getColumnIndex(columnId));
		for (int i = 0; i < m_columns.length; i++) {
			UIField m_column = m_columns[i];
			if (m_column.label.getText().equals(columnName)) {
				return m_column;
			}
		}
		return null;
	}

	public void setToolbarEnabled(boolean enabled) {
		// Every toolbar child other than a separator is cast to JButton, which holds for the
		// toolbar built by createToolBar.
		JToolBar toolbar = ((JTablePanel) component).getToolbar();
		Component[] buttons = toolbar.getComponents();
		for (int i = 0; i < buttons.length; i++) {
			if (!(buttons[i] instanceof JToolBar.Separator)) {
				JButton button = (JButton) buttons[i];
				button.setEnabled(enabled);
			}
		}
	}

	public void setToolbarAdicionarEnabled(boolean enabled) {
		JToolBar toolbar = ((JTablePanel) component).getToolbar();
		Component[] buttons = toolbar.getComponents();
		for (int i = 0; i < buttons.length; i++) {
			if (!(buttons[i] instanceof JToolBar.Separator)) {
				JButton button = (JButton) buttons[i];
				// Stops at the first button whose text equals the current add label.
				if (button.getText().equals(getAdicionarLabel())) {
					button.setEnabled(enabled);
					return;
				}
			}
		}
	}

	public void setToolbarRemoverEnabled(boolean enabled) {
		JToolBar toolbar = ((JTablePanel) component).getToolbar();
		Component[] buttons = toolbar.getComponents();
		for (int i = 0; i < buttons.length; i++) {
			if (!(buttons[i] instanceof JToolBar.Separator)) {
				JButton button = (JButton) buttons[i];
				if (button.getText().equals(getRemoverLabel())) {
					button.setEnabled(enabled);
					return;
				}
			}
		}
	}

	/**
	 * When an editor holds focus, editing is stopped first so the sum includes the typed value;
	 * editing then restarts on the selected cell and focus is restored the same way
	 * changeSelection does it.
	 */
	public long getSumAt(int col) {
		Component editorComponent = m_table.getEditorComponent();
		boolean continueFocused = editorComponent != null && editorComponent.hasFocus();
		if (continueFocused) {
			m_table.editingStopped(new ChangeEvent(m_table));
			long result = m_model.getSumAt(col);
			m_table.editCellAt(m_table.getSelectedRow(), m_table.getSelectedColumn());
			if (editorComponent instanceof JPanel) {
				((Container) editorComponent).transferFocusDownCycle();
			} else {
				editorComponent.requestFocus();
			}
			return result;
		} else {
			return m_model.getSumAt(col);
		}
	}

	public boolean isEmpty() {
		return false;
	}

	public void showErrors(String e) {

	}

	/**
	 * Editability is set on each column field, which supplies the cell editors.
	 */
	public void setEditable(boolean b) {
		for (int i = 0; i < m_columns.length; i++) {
			UIField m_column = m_columns[i];
			m_column.setEditable(b);
		}
	}

	public void addActionListener(ActionListener listener) {
		for (int i = 0; i < m_columns.length; i++) {
			UIField m_column = m_columns[i];
			m_column.addActionListener(listener);
		}

	}

	public void addFocusListener(FocusListener listener) {
		for (int i = 0; i < m_columns.length; i++) {
			UIField m_column = m_columns[i];
			m_column.addFocusListener(listener);
		}
	}

	public void addKeyListener(KeyListener listener) {
		for (int i = 0; i < m_columns.length; i++) {
			UIField m_column = m_columns[i];
			m_column.addKeyListener(listener);
		}

	}

	public void setDataListener(UITable table) {
		dataListener = table;
	}

	/**
	 * The visible component is assigned directly by the constructor instead of through this
	 * method.
	 */
	public JComponent createComponent() {
		return null;
	}

	public void reset() {
	}

	private JList createRowHeader() {
		// The model is passed as the list's data, so each header entry is the model's element for
		// that row.
		JList rowHeader = new JList(m_model);
		rowHeader.setFixedCellWidth(DEFAULT_ROW_HEADER_WIDTH);
		// Every header cell takes the height row 0 has at construction time.
		rowHeader.setFixedCellHeight(m_table.getRowHeight(0));
		rowHeader.setBackground(m_table.getTableHeader().getBackground());
		rowHeader.setCellRenderer(new RowHeaderRenderer(m_table));
		rowHeader.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				JList list = (JList) evt.getSource();
				// A click selects the matching table row; on an empty list the index is -1, the
				// selection call throws and the exception is ignored.
				int index = list.locationToIndex(evt.getPoint());

				try {
					m_table.setRowSelectionInterval(index, index);
				} catch (Exception ex) {

				}
			}
		});

		return rowHeader;
	}

	public TableCellRenderer getRenderer() {
		return null;
	}

	public TableCellEditor getEditor() {
		return null;
	}

	protected String getRemoverLabel() {
		// With the default row name this gives "Remover Linha".
		return new StringBuffer("Remover ").append(nomeLinha).toString();
	}

	protected String getAdicionarLabel() {
		return new StringBuffer("Adicionar ").append(nomeLinha).toString();
	}

	protected static final int DEFAULT_VISIBLE_LINES = 15;

	protected static final int DEFAULT_ROW_HEIGHT = 20;

	protected static final int DEFAULT_ROW_HEADER_WIDTH = 25;

	/**
	 * Panel with the toolbar on top and the scrolled table in the centre; subclasses can move both
	 * through the orientation methods.
	 */
	public class JTablePanel extends JPanel {

		protected JTable m_table;

		protected final int m_maxLines;

		protected JScrollPane scroll;

		protected JToolBar toolbar;

		protected JTablePanel(JTable table, JList rowHeader, int maxLines, int visibleLines, boolean hasColumnHeader) {
			setLayout(new BorderLayout());
			toolbar = createToolBar();
			add(toolbar, getToolbarOrientation());
			m_table = table;
			// Width comes from the header's preferred width, read before the header may be removed
			// below; height is row height times min(maxLines, visibleLines), e.g. 20 px × min(5,
			// 15) = 100 px, and a maxLines of 0 yields 0.
			m_table.setPreferredScrollableViewportSize(
				new Dimension(m_table.getTableHeader().getPreferredSize().width, m_table.getRowHeight() * Math.min(maxLines, visibleLines)));
			m_maxLines = maxLines;
			if (!hasColumnHeader) {
				m_table.setTableHeader(null);
			}
			scroll = new JScrollPane(m_table) {
				public Dimension getMinimumSize() {
					// Minimum height equals preferred height, so layouts cannot squeeze the table
					// below its visible rows.
					return new Dimension(super.getMinimumSize().width, super.getPreferredSize().height);
				}

			};
			scroll.setBorder(new LineBorder(Color.BLACK));
			if (rowHeader != null) {
				scroll.setRowHeaderView(rowHeader);
				// The corner uses an empty header-styled label to line up with the row header.
				scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, new RowHeaderRenderer(m_table));
			}
			add(scroll, getTableOrientation());
			// Takes whichever is wider, the scroll pane or the toolbar; the height is left to the
			// layout.
			int preferredWidth = Math.max(scroll.getPreferredSize().width, toolbar.getPreferredSize().width);
			setPreferredSize(new Dimension(preferredWidth, super.getPreferredSize().height));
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

		protected JButton getButtonAdicionar() {
			String adicionarLabel = getAdicionarLabel();
			JButton button = new JButton(adicionarLabel, IconFactory.getIconBig("AddRow.gif"));
			button.setToolTipText(adicionarLabel);
			button.getAccessibleContext().setAccessibleDescription(adicionarLabel);

			// Para acertar o renderer dos botoes da toolbar
			Color foregroundColor = UIManager.getColor("Button.Toolbar.foreground");
			if (foregroundColor != null) {
				button.setForeground(foregroundColor);
			}
			Font buttonFont = UIManager.getFont("Button.Toolbar.font");
			if (buttonFont != null) {
				button.setFont(buttonFont);
			}
			return button;
		}

		protected JButton getButtonRemover() {
			String removerLabel = getRemoverLabel();
			JButton button = new JButton(removerLabel, IconFactory.getIconBig("DeleteRow.gif"));
			button.setToolTipText(removerLabel);
			button.getAccessibleContext().setAccessibleDescription(removerLabel);
			// Para acertar o renderer dos botoes da toolbar
			Color foregroundColor = UIManager.getColor("Button.Toolbar.foreground");
			if (foregroundColor != null) {
				button.setForeground(foregroundColor);
			}
			Font buttonFont = UIManager.getFont("Button.Toolbar.font");
			if (buttonFont != null) {
				button.setFont(buttonFont);
			}
			return button;

		}

		/**
		 * Whether a separator is placed between the toolbar buttons; subclasses may override.
		 */
		public boolean addSeparator() {
			return false;
		}

		/**
		 * Whether the toolbar uses rollover buttons; subclasses may override.
		 */
		protected boolean isRollover() {
			return true;
		}

		/**
		 * Hook for subclasses to further configure the toolbar.
		 */
		protected void setToolBarAdditionalSettings(JToolBar tb) {
			//empty
		}

		/**
		 * Children end up as add button, optional separator, remove button; getRemoveButton takes
		 * child 1, which is the remove button only while addSeparator returns false.
		 */
		protected JToolBar createToolBar() {
			JToolBar tb = new JToolBar();
			tb.setBorderPainted(false);
			tb.setFloatable(false);
			tb.setRollover(isRollover());
			setToolBarAdditionalSettings(tb);
			JButton b = getButtonAdicionar();
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int maxLines = getMaxLines();
					if (isEnabled()) {
						// A maxLines of 0 means no row limit; otherwise clicks at the limit do
						// nothing.
						if (maxLines == 0 || m_model.getRowCount() < maxLines) {
							// Inserts below the selection, so with row 2 selected the new row is
							// 3; with no selection getSelectedRow gives -1 and the row goes to the
							// top.
							int row = m_table.getSelectedRow() + 1;
							m_model.insert(row);
							// The table is told of the insert explicitly so that selecting and
							// sizing the new row below refer to a row it knows about.
							m_table.tableChanged(new TableModelEvent(m_model, row, row, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
							m_table.setRowSelectionInterval(row, row);
							m_table.setRowHeight(row, Util.getPreferredRowHeight(m_table, row, 0));
						}
					}
				}
			});
			tb.add(b);
			if (addSeparator()) {
				tb.addSeparator();
			}
			b = getButtonRemover();
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (isEnabled()) {

						int row = m_table.getSelectedRow();
						// The error appears only when rows exist but none is selected; with an
						// empty table nothing is removed and only the focus handling below runs.
						if (row == -1 && m_table.getRowCount() != 0) {
							DialogFactory.instance().showErrorDialog("Por favor seleccione a entrada a remover!");
						}
						if (row != -1) {
							// Ends any active edit before the row is deleted.
							m_table.editingStopped(new ChangeEvent(m_table));
							m_model.remove(row);
							m_table.tableChanged(new TableModelEvent(m_model, row, row, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
							// Removing the last row moves the selection up, e.g. with 3 rows
							// removing row 2 leaves 2 rows and selects row 1; when the table
							// becomes empty row falls to -1 and nothing is selected.
							if (row == m_table.getRowCount()) {
								row--;
							}
							if (row != -1) {
								m_table.setRowSelectionInterval(row, row);
							}
						}
						// Forçar o focus ficar no field lógico.
						m_table.transferFocus();
						m_table.transferFocusBackward();
						// Validations run before the view is refreshed, so the refresh shows their
						// result.
						if (dataListener != null) {
							dataListener.applyValidationsAndBehaviour();

							dataListener.updateView();
						}
					}
				}
			});
			tb.add(b);

			return tb;
		}

		public JToolBar getToolbar() {
			return toolbar;
		}

		public Dimension getMinimumSize() {
			return getPreferredSize();
		}
	}

	/**
	 * Styles itself from the table header when one exists; for the corner built after the header
	 * was removed only the border and centring apply.
	 */
	private class RowHeaderRenderer extends JLabel implements ListCellRenderer {

		RowHeaderRenderer(JTable table) {
			JTableHeader header = table.getTableHeader();
			setOpaque(true);
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			setHorizontalAlignment(CENTER);
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				Font font = new Font(header.getFont().getName(), Font.BOLD, header.getFont().getSize());
				setFont(font);
			}

		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			setText((value == null) ? "" : value.toString());
			setToolTipText((value == null) ? "" : value.toString());
			return this;
		}
	}

	/**
	 * Determines how the text is paint in header
	 */
	private class HeaderRenderer extends DefaultTableCellRenderer {

		HeaderRenderer() {
			setHorizontalAlignment(CENTER);
		}

		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {

			setText((value == null) ? "" : value.toString());
			if (table != null) {
				JTableHeader header = table.getTableHeader();
				if (header != null) {
					int textWidth = header.getFontMetrics(header.getFont()).stringWidth(getText());
					int colWidth = table.getColumnModel().getColumn(column).getWidth();
					if (colWidth < textWidth) {
						setToolTipText(getText());
					} else {
						setToolTipText(null);
					}
					setForeground(header.getForeground());
					setBackground(header.getBackground());
					setFont(header.getFont());
				}
			}
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			return this;
		}
	}

	public JTable getJTable() {
		return m_table;
	}

	public Component getRemoveButton() {
		// Child 0 of the panel is the toolbar because JTablePanel adds it first.
		return ((JToolBar) component.getComponent(0)).getComponent(1);
	}

}
