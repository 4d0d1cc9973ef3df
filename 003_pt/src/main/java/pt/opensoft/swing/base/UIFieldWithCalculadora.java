/*
 * Implements a one-column money calculator shown in a dialog: the user types amounts into table
 * rows, and the panel shows the running total and the number of rows. The constructor builds a
 * customised JTable over the shared ExtensibleTableModel, adds one column taken from a
 * Money_Field, builds a row header, and wraps everything in a JTablePanel. That panel seeds the
 * model with the starting value of the MoneyWithCalculator_Field. Rows are added or removed with
 * buttons or the +, - and Down keys, and each of these paths refreshes the total and count fields.
 * Pressing Enter or the transfer button sets deveRegistar and disposes the dialog; Escape clears
 * it and disposes, so callers read deveRegistar() to learn how the dialog was closed. A print
 * button renders getStringToPrint() as HTML and opens it in the browser.
 */
package pt.opensoft.swing.base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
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

import pt.prirotia.taxClient.common.ui.CalcHtml;
import pt.prirotia.taxClient.common.util.CalcObject;
import pt.opensoft.logging.Logger;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.Util;

public class UIFieldWithCalculadora extends UIField {
	/**
	 * Holds the single column field; its renderer and editor define the one table column, and
	 * field listeners are forwarded to it.
	 */
	private UIField[] m_columns;
	private UIField m_column;
	private ExtensibleTableModel m_model;
	protected JTable m_table;
	/**
	 * Receives validation and view-update calls after a row is removed; it may stay null.
	 */
	private UITable dataListener;
	private JDialog dialog;
	private String desc;
	/**
	 * Holds the object most recently built by getStringToPrint.
	 */
	private CalcObject calcObj;

	static final Border m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);
	static final Border m_focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
	static final int DEFAULT_VISIBLE_LINES = 15;
	/**
	 * Starting height for every row, before heights are adjusted from the first cell's preferred
	 * height.
	 */
	static final int DEFAULT_ROW_HEIGHT = 20;
	/**
	 * Pixel width of each row-header cell.
	 */
	static final int DEFAULT_ROW_HEADER_WIDTH = 25;
	/**
	 * Set to true by the transfer button or Enter and to false by Escape, in each case just before
	 * the dialog is disposed.
	 */
	private boolean deveRegistar;
	
	/**
	 * maxLines caps the row count, and 0 means no cap. The dialog is disposed by the transfer and
	 * key actions, and field supplies the value used to seed the first row.
	 */
	public UIFieldWithCalculadora(String name, String desc,MoneyWithCalculator_Field field, ExtensibleTableModel table,
			int maxLines,JDialog dialog) {
		super(name, desc);

		m_model = table;
		m_column = new Money_Field("","");
		m_columns = new UIField[] {m_column};
		deveRegistar = false;
		this.dialog = dialog;
		// This field holds the name argument, not the desc argument, and it is this value that
		// goes into the printed CalcObject.
		this.desc = name;
		m_table = new JTable() {
			// With auto-resize off, the table stretches to fill the viewport only when the
			// viewport is wider than the table's preferred width, for example a 300 px viewport
			// against a 200 px table. Otherwise the table keeps its width and scrolls
			// horizontally.
			public boolean getScrollableTracksViewportWidth() {
				if (autoResizeMode == AUTO_RESIZE_OFF) {
					Container c = getParent();
					if (c instanceof JViewport) {
						return (((JViewport) c).getSize().getWidth() > getPreferredSize().getWidth());
					}
				}
				return super.getScrollableTracksViewportWidth();
			}

			// Every selection change starts editing the chosen cell so the caret lands there at
			// once. Panel-based editors pass focus to their first focusable child.
			public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
				super.changeSelection(rowIndex, columnIndex, toggle, extend);

				if (editCellAt(rowIndex, columnIndex)) {
					Component comp = getEditorComponent();
					if (comp instanceof JPanel) {
						((Container) comp).transferFocusDownCycle();
					} else {
						comp.requestFocus();
					}
				}
			}

			protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {

				boolean result = super.processKeyBinding(ks, e, condition, pressed);
				return result;
			}

			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(this.columnModel);
			}

			// Commits the active edit; if the editor refuses to stop, for example because its
			// value is invalid, the edit is discarded so no editor is left over a column whose
			// geometry is changing.
			private void saveRunningEditorResults() {
				TableCellEditor editor = getCellEditor();
				if (editor != null) {
					if (!editor.stopCellEditing()) {
						editor.cancelCellEditing();
					}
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
		// This must be set before setModel; otherwise the table would build default columns from
		// the model in addition to the ones added manually below.
		m_table.setAutoCreateColumnsFromModel(false);
		m_table.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_table.setModel(m_model);
		// Commits the edit when focus leaves the table, so totals read elsewhere include the value
		// that was being typed.
		m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		String[] cnames = new String[m_columns.length];
		for (int k = 0; k < m_columns.length; k++)
			cnames[k] = m_columns[k].label.getText();

		m_model.setColumnNames(cnames);
		// The only column id is "1"; getColumnById resolves ids through this mapping.
		m_model.setColumnIds(
				new String[] { 
						"1" });
	
		for (int k = 0; k < m_columns.length; k++) {
			int fieldTabularSize = m_columns[k].getTabularSize();
			// The column width is the field's tabular size in characters times the width of 'M'.
			// For example, 10 characters with a 9 px 'M' gives 90 px.
			int width2 = fieldTabularSize
					* (m_table.getFontMetrics(m_table.getFont()).charWidth('M'));
			// Model index k ties the view column to model column k, using the field's own renderer
			// and editor.
			TableColumn column = new TableColumn(k, width2, m_columns[k].getRenderer(),m_columns[k].getEditor());
			column.setPreferredWidth(width2);
			m_table.addColumn(column);			
		}
		m_model.setColumnNames(cnames);
		
		

		JTableHeader header = m_table.getTableHeader();
		header.setReorderingAllowed(false);

		// Every existing row gets the preferred height of cell (0,0); an empty model keeps
		// DEFAULT_ROW_HEIGHT.
		if (m_model.getRowCount() > 0) {
			int h = Util.getPreferredRowHeight(m_table, 0, 0);
			for (int k = 0; k < m_model.getRowCount(); k++) {
				m_table.setRowHeight(k, h);
			}
		}
		JList header2 = createRowHeader();
		// The panel becomes this field's visible component, which is why createComponent returns
		// null.
		component = new JTablePanel(m_table, header2,maxLines,field);
		
	}
	
	/**
	 * Maps the id to a model index, then to a column name, and returns the first column field
	 * whose label text matches that name, or null if none does.
	 */
	public UIField getColumnById(String name) {
		int index = m_model.getColumnIndex(name);
		String s = m_model.getColumnName(index);
		for (int k = 0; k < m_columns.length; k++) {
			UIField field = m_columns[k];
			if (field.label.getText().equals(s))
				return field;
		}
		return null;
	}
	
	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void showErrors(String errors) {

	}

	@Override
	public JComponent createComponent() {
		return null;
	}
	
	public boolean deveRegistar(){
		return deveRegistar;
	}

	
	@Override
	public void reset() {

	}

	@Override
	public void setEditable(boolean editable) {

	}

	@Override
	public void addActionListener(ActionListener a) {
		for (int k = 0; k < m_columns.length; k++) {
			m_columns[k].addActionListener(a);
		}

	}
	
	/**
	 * If an editor has focus, the edit is stopped first so the typed value reaches the model
	 * before the sum is read. Editing then restarts on the selected cell and focus returns, so the
	 * user can keep typing without a visible break. Otherwise the model sum is read directly.
	 */
	public long getSumAt(int index){
	
		long totalAt;
		
		Component comp = this.m_table.getEditorComponent();			
		if (comp != null && comp.hasFocus()){
			
			this.m_table.editingStopped(new ChangeEvent(this.m_table));
			totalAt  = this.m_model.getSumAt(index);			
			this.m_table.editCellAt(((JTable)this.m_table).getSelectedRow(), ((JTable)this.m_table).getSelectedColumn());
			if (comp instanceof JPanel) {
				((Container) comp).transferFocusDownCycle();
			} else {
				comp.requestFocus();
			}

		}else{
			totalAt = this.m_model.getSumAt(index);
		}
		
		
		return totalAt;
	}
	
	/**
	 * Produces one detail string per row, with null cells shown as "0"; for example, rows 120,
	 * null, 30 give "120", "0", "30". The total comes from the model's sum for column 0, and the
	 * result is also kept in calcObj.
	 */
	public CalcObject getStringToPrint(){
		int rows = this.m_model.getRowCount();
		long total = 0;
		List<String> details = new ArrayList<String>();
		for(int i=0; i<rows;i++){
			details.add(this.m_model.getValueAt(i,0) != null ? 
					this.m_model.getValueAt(i,0).toString():"0");
		}
		total = this.m_model.getSumAt(0);
		
		calcObj = new CalcObject(rows, total, details, desc);
		
		return calcObj;
	}

	/**
	 * Focuses the table, selects the last row, starts editing it and puts keyboard focus inside
	 * the editor.
	 */
	public void requestFocus() {
		m_table.requestFocus();
		m_table.changeSelection(m_table.getRowCount() - 1, 0, false, true);
		m_table.editCellAt(m_table.getRowCount() - 1, 0);
		m_table.getEditorComponent().requestFocus();
	}

	@Override
	public void addFocusListener(FocusListener f) {
		for (int k = 0; k < m_columns.length; k++) {
			m_columns[k].addFocusListener(f);
		}
	}

	@Override
	public void addKeyListener(KeyListener k) {
		for (int kt = 0; kt < m_columns.length; kt++)
			m_columns[kt].addKeyListener(k);

	}

	@Override
	public void setDataListener(UITable dados) {
		dataListener = dados;
	}

	/**
	 * The list uses the table model as its list model, so it shows one label per model entry. Its
	 * fixed cell height copies row 0's height so header cells line up with table rows.
	 */
	private JList createRowHeader() {

		final JList rowHeader = new JList(m_model);
		rowHeader.setFixedCellWidth(DEFAULT_ROW_HEADER_WIDTH);
		rowHeader.setFixedCellHeight(m_table.getRowHeight(0));
		rowHeader.setBackground(m_table.getTableHeader().getBackground());
		rowHeader.setCellRenderer(new RowHeaderRenderer(m_table));

		rowHeader.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Clicking a header cell selects the matching table row. An exception, such as for
				// index -1 when the list is empty, is ignored and leaves the selection unchanged.
				int i = rowHeader.locationToIndex(e.getPoint());
				try {
					m_table.setRowSelectionInterval(i, i);
				} catch (Exception ex) {
				}
			}
		});

		return rowHeader;
	}

	/**
	 * Draws header-styled labels, in the header's colours and a bold version of its font, for the
	 * row header cells and the upper-left corner; a null value shows as blank text and tooltip.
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
				setFont(new Font(header.getFont().getName(), Font.BOLD, header.getFont().getSize()));
			}

		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean hasFocus) {
			if (value == null) {
				setText("");
				setToolTipText("");
			} else {
				setText(value.toString());
				setToolTipText(value.toString());
			}
			return this;
		}
	}

	public TableCellRenderer getRenderer() {
		return null;
	}

	public TableCellEditor getEditor() {
		return null;
	}

	/**
	 * Centres header text and reapplies the header cell border on each render.
	 */
	private class HeaderRenderer extends DefaultTableCellRenderer {
		HeaderRenderer() {
			setHorizontalAlignment(CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			if (value == null) {
				setText("");
			} else {
				setText(value.toString());

			}

			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			return this;
		}
	}

	/**
	 * Lays out the row-count field and print button above the scrolling table, with the total
	 * display, transfer button and add/remove buttons below it.
	 */
	public class JTablePanel extends JPanel {

		/**
		 * This field shadows the outer table field; it is assigned the same table passed in by the
		 * outer constructor, before any listener can run.
		 */
		private JTable m_table;
		private final int m_maxLines;
		private JScrollPane scroll;
		private JButton plus;
		private JButton minus;
		private JButton registar;
		private JButton imprimir;
		private JMoneyTextField display;
		private JTextField numLinhas;

		JTablePanel(JTable table, JList rowheader, int maxLines,MoneyWithCalculator_Field field) {
			setLayout(new BorderLayout());
			
			JPanel painelTabela = new JPanel(new BorderLayout());
			JPanel painelBottom= new JPanel(new BorderLayout());
			JPanel painelTotais = new JPanel(new BorderLayout());
			
			JPanel parteTotal=new JPanel();
			parteTotal.add(new JLabel("Total:"),BorderLayout.WEST);
			
			display=new JMoneyTextField();
			display.setEditable(false);
			// With a zero starting value, the display shows "0" and a single zero row is added
			// only when the model is empty. With a non-zero value, a row holding that value is
			// inserted at index 0 when the model is empty or holds just one zero row.
			if(field.getValue()==0){
				setDisplay("0");
				if (m_model.getSize() == 0) {
					int index=0;
					m_model.insert(index);
					// The table is told of the insertion explicitly before the value is written.
					// In setValueAt, index 0 serves as both the row and the column.
					table.tableChanged(new TableModelEvent(m_model, index, index,TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
					table.setValueAt(new Long(field.getValue()), index, index);
				}
			} else {
				setDisplay(Long.toString(field.getValue()));
				if (m_model.getSize() == 0 || ((m_model.getSize() == 1) && new Long(0).equals(m_model.getValueAt(0, 0)))) {
					int index=0;
					m_model.insert(index);
					table.tableChanged(new TableModelEvent(m_model, index, index,TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
					table.setValueAt(new Long(field.getValue()), index, index);
				}
			}
			
			// Any of these UIManager keys may be missing, so each style is applied only when
			// non-null.
			Color colorcalculator=UIManager.getColor("Button.Calculator.background");
			Color colorcalculatorFont=UIManager.getColor("Button.Toolbar.foreground");
			Font fontcalculator =UIManager.getFont("Button.Toolbar.font");
			
			parteTotal.add(display,BorderLayout.CENTER);
			
			registar = new JButton(IconFactory.getIconSmall("Check.gif"));
			registar.setBorderPainted(false);
			registar.setCursor(new Cursor(Cursor.HAND_CURSOR));
			registar.setText("Transferir valor");
			registar.setToolTipText("Passar valor para o campo correspondente");
			
			registar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deveRegistar = true;
					dialog.dispose();
				}		
			});
			
			if (colorcalculator!=null) registar.setBackground(colorcalculator);
			if (colorcalculatorFont!=null) registar.setForeground(colorcalculatorFont);
			if (fontcalculator!=null) registar.setFont(fontcalculator);
			
			parteTotal.add(registar,BorderLayout.EAST);
			
			painelBottom.add(parteTotal,BorderLayout.WEST);
			
			JPanel parteLinhas=new JPanel();
			parteLinhas.add(new JLabel("N\u00ba linhas:"),BorderLayout.WEST);
			
			numLinhas=new JTextField(3);
			numLinhas.setEditable(false);
			// Shows the row count at creation; the add and remove paths refresh it afterwards.
			numLinhas.setText(Integer.toString(m_model.getSize()));
			// Lets Enter, Escape and the row keys work while the transfer button has focus.
			registar.addKeyListener(new CalculadoraKeyListener(maxLines,display,numLinhas));
			parteLinhas.add(numLinhas,BorderLayout.EAST);
			
			
			imprimir = new JButton(IconFactory.getIconSmall("Imprimir.png"));
			imprimir.setText("Imprimir");
			imprimir.setBorderPainted(false);
			imprimir.setCursor(new Cursor(Cursor.HAND_CURSOR));
			imprimir.setToolTipText("Imprimir folha de c\u00e1lculo");
			if (colorcalculator!=null) imprimir.setBackground(colorcalculator);
			if (colorcalculatorFont!=null) imprimir.setForeground(colorcalculatorFont);
			if (fontcalculator!=null) imprimir.setFont(fontcalculator);
			
			painelTotais.add(imprimir,BorderLayout.EAST);
			painelTotais.add(parteLinhas,BorderLayout.WEST);
			
			
			imprimir.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Logger logger = Logger.getDefault().getWrapper();
					try {
						String html =new CalcHtml(getStringToPrint()).getHtml();
						// The HTML goes to a temporary file in the user's home directory that is
						// deleted on JVM exit, and the browser opens it through a file URL. Any
						// failure is only logged.
						File temp= File.createTempFile("print",".html",new File(System.getProperty("user.home")));
						temp.deleteOnExit();
						FileWriter writer = new FileWriter(temp);
						writer.write(html);
						writer.close();
						 							
						BrowserControl.displayURL("file:///"+temp.getCanonicalPath());
					} catch (Exception e) {
						logger.error(e.getMessage(),e);
					}
				}
			});
			String aligL = "Adicionar valor";

			Icon iconeL = IconFactory.getIconBig("AddRow.gif");
			plus = new JButton(iconeL);

			plus.setBorderPainted(false);
			plus.setCursor(new Cursor(Cursor.HAND_CURSOR));
			plus.setText(aligL);
			plus.setToolTipText(aligL);
			if (colorcalculator!=null) plus.setBackground(colorcalculator);
			if (colorcalculatorFont!=null) plus.setForeground(colorcalculatorFont);
			if (fontcalculator!=null) plus.setFont(fontcalculator);
			
			painelTabela.add(painelTotais,BorderLayout.NORTH);

			JPanel buttons = new JPanel(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridx = 0;
			
			buttons.add(plus, gbc);
			
			
			String aligApagar = "Remover valor";
			Icon iconeApagar = IconFactory.getIconBig("DeleteRow.gif");
			minus = new JButton(iconeApagar);
			minus.setBorderPainted(false);
			minus.setCursor(new Cursor(Cursor.HAND_CURSOR));
			minus.setText(aligApagar);
			minus.setToolTipText(aligApagar);
			if (colorcalculator!=null) minus.setBackground(colorcalculator);
			if (colorcalculatorFont!=null) minus.setForeground(colorcalculatorFont);
			if (fontcalculator!=null) minus.setFont(fontcalculator);

			minus.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// A selection is required unless the table is empty, and editing is stopped
					// first so a pending value is kept. With one row left, the value is reset to 0
					// instead of removing the row. Otherwise the row is removed and the same index
					// is reselected, or the previous one if the last row was removed: with 3 rows,
					// removing row 2 leaves 2 rows and selects row 1. Focus then moves to editing
					// the last row.
					if (isEnabled()) {
						// Verificar primeiro qual a linha seleccionada
						int row = m_table.getSelectedRow();
						if (row == -1 && m_table.getRowCount() != 0) {
							DialogFactory.instance().showErrorDialog("Por favor seleccione a entrada a remover!");
							return;
						}
						m_table.editingStopped(new ChangeEvent(m_table));

						if (m_table.getRowCount() == 1) {
							m_model.setValueAt(new Long(0), 0, 0);
							display.setText(Long.toString(m_model.getSumAt(0)));
							m_table.changeSelection(0, 0, false, true);
							m_table.editCellAt(0, 0);
							m_table.getEditorComponent().requestFocus();

							return;
						}
						m_model.remove(row);
						m_table.tableChanged(new TableModelEvent(m_model, row, row, -1, TableModelEvent.DELETE));
						if (row == m_table.getRowCount()) {
							row--;
						}

						if (row != -1) {
							m_table.setRowSelectionInterval(row, row);
						}
						if (dataListener != null) {
							dataListener.applyValidationsAndBehaviour();
							dataListener.updateView();
						}


						int lastRow = m_table.getRowCount() - 1;
						if (lastRow >= 0) {						
							m_table.changeSelection(lastRow, 0, false, true);
							m_table.editCellAt(lastRow, 0);
							m_table.getEditorComponent().requestFocus();
						}else{
							requestFocus();
						}
						display.setText(Long.toString(m_model.getSumAt(0)));
						numLinhas.setText(Integer.toString(m_model.getSize()));

					}
				}
			});
			gbc.gridx = 1;
			
			buttons.add(minus, gbc);

			gbc.anchor = GridBagConstraints.PAGE_END;

			plus.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// A maxLines of 0 disables the row limit.
					int ml = getMaxLines();
					if (isEnabled()) {

						if (ml == 0 || (m_model.getRowCount() < ml)) {
							// Checks the last row, not the selected one; a null value there is
							// first normalised to 0.
							int row = m_model.getRowCount() - 1;

							if (row >= 0
									&& m_model.getValueAt(row, 0) == null)
								m_model.setValueAt(new Long(0), row, 0);

							if (row == -1)
								row = m_table.getSelectedRow();

							// A new row is appended only when a row is selected and the last row
							// is non-zero, or when the model is empty. If the last row is still 0,
							// that row is refocused instead, so rows [10, 0] with room to spare
							// stay at two rows.
							if ((m_table.getSelectedRow() >= 0 && !(m_model
									.getValueAt(row, 0).equals(new Long(0))))
									|| (m_model.getRowCount() == 0)) {
								m_model.insert(row + 1);
								m_table.tableChanged(new TableModelEvent(
										m_model, row + 1, row + 1, -1,
										TableModelEvent.INSERT));
								m_table.setRowSelectionInterval(row + 1,
										row + 1);
								m_table
										.setRowHeight(
												row + 1,
												Util
														.getPreferredRowHeight(
																m_table,
																row + 1, 0));
								m_table.changeSelection(row + 1, 0, false,
										true);
								m_table.editCellAt(row + 1, 0);
								m_table.getEditorComponent().requestFocus();

							} else if (m_table.getSelectedRow() >= 0
									&& (m_model.getValueAt(row, 0)
											.equals(new Long(0)))) {
								m_table.changeSelection(row, 0, false, true);
								m_table.editCellAt(row, 0);
								m_table.getEditorComponent().requestFocus();

							}

							display.setText(Long.toString(m_model.getSumAt(0)));
							numLinhas.setText(Integer.toString(m_model.getSize()));
						}

					}
				}
			});

			// The same key handling is attached to the panel, the column field and the table
			// panel, so it reacts wherever focus sits among them.
			addKeyListener(new CalculadoraKeyListener(maxLines,display,numLinhas));
			
			m_column.addKeyListener(new CalculadoraKeyListener(maxLines,display,numLinhas));
					
			m_table = table;
			
			// The viewport shows maxLines rows at the current row height, for example 10 lines ×
			// 20 px = 200 px, and is as wide as the header.
			m_table.setPreferredScrollableViewportSize(new Dimension(m_table.getTableHeader().getPreferredSize().width,
					m_table.getRowHeight() * maxLines));
			m_maxLines = maxLines;
			scroll = new JScrollPane(m_table) {
				// Keeps the scroll pane from being shrunk below its preferred height.
				public Dimension getMinimumSize() {
					return new Dimension(super.getMinimumSize().width, super.getPreferredSize().height);
				}

			};

			scroll.setBorder(new LineBorder(Color.BLACK));
			
			if (rowheader != null) {
				scroll.setRowHeaderView(rowheader);

				// Fills the gap above the row header with a header-styled cell.
				scroll.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, new RowHeaderRenderer(m_table));
			}

			scroll.setBorder(new LineBorder(Color.BLACK));
			painelBottom.add(buttons, BorderLayout.NORTH);
			painelTabela.add(painelBottom,BorderLayout.SOUTH);
			painelTabela.addKeyListener(new CalculadoraKeyListener(maxLines,display,numLinhas));
			painelTabela.add(scroll, BorderLayout.CENTER);

			add(painelTabela, BorderLayout.CENTER);
			// The panel is as wide as the wider of the scroll pane and the add button.
			int w = Math.max(scroll.getPreferredSize().width, plus.getPreferredSize().width);

			setPreferredSize(new Dimension(w, super.getPreferredSize().height));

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

		/**
		 * The minimum size matches the preferred size, so layouts do not shrink the panel.
		 */
		public Dimension getMinimumSize() {
			return getPreferredSize();
		}
		
		public String getDisplay(){
			return display.getText();
		}
		
		public void setDisplay(String s){
			display.setText(s);
		}

	}

	public JTable getJTable() {
		return m_table;
	}
	
	/**
	 * Shared keyboard handling for row changes and for closing the dialog; each instance refreshes
	 * the total and count fields it was given.
	 */
	class CalculadoraKeyListener implements KeyListener {
		
		
		private int maxLines;
		private JTextField display;
		private JTextField numLinhas;
		
		public CalculadoraKeyListener(int valueMaxLines,JTextField valueDisplay,JTextField valueNumLinhas) {
			this.maxLines=valueMaxLines;
			this.display=valueDisplay;
			this.numLinhas=valueNumLinhas;
		}

		@Override
		public void keyPressed(KeyEvent e) {
			int key=e.getKeyCode();
			// Arrow down on the last row adds a new row
			if(key==KeyEvent.VK_DOWN || key==KeyEvent.VK_KP_DOWN){
				// A row is added only when below the limit and the last row is selected; if that
				// row holds 0, nothing happens, unlike with the '+' key.
				if ( (this.maxLines==0 || m_model.getRowCount() < this.maxLines)
						&& m_table.getSelectedRow()==m_model.getRowCount()-1) {
					int row = m_model.getRowCount() - 1;

					if (row >= 0 && m_model.getValueAt(row, 0) == null)
						m_model.setValueAt(new Long(0), row, 0);

					if (row == -1)
						row = m_table.getSelectedRow();

					if ((row >= 0 && !(m_model
							.getValueAt(row, 0).equals(new Long(0))))
							|| (m_model.getRowCount() == 0)) {
						m_model.insert(row + 1);
						m_table.tableChanged(new TableModelEvent(
								m_model, row + 1, row + 1, -1,
								TableModelEvent.INSERT));
						m_table.changeSelection(row + 1, 0, false,
								true);
						m_table.editCellAt(row + 1, 0);
						m_table.getEditorComponent().requestFocus();

					} 

				}
				
			}else if (key==KeyEvent.VK_ENTER){
				// Enter confirms: the value is marked for transfer and the dialog closes.
				deveRegistar = true;
				dialog.dispose();
			}else if(key==KeyEvent.VK_ESCAPE){
				// Escape cancels: the transfer flag is cleared and the dialog closes.
				deveRegistar = false;
				dialog.dispose();
			}
		}

		/**
		 * Works on key release so the typed character is known. '+' and '-' repeat the button
		 * logic, and any other key restarts editing in the selected row.
		 */
		@Override
		public void keyReleased(KeyEvent e) {

			char c = e.getKeyChar();

			switch (c) {

			case '+':
				// verificar qual e a ultima linha
				int ml=this.maxLines;
				// Unlike the add button, no selection is required; any existing last row whose
				// value is non-zero allows an append.
				if (ml == 0 || (m_model.getRowCount() < ml)) {
					int row = m_model.getRowCount() - 1;

					if (row >= 0 && m_model.getValueAt(row, 0) == null)
						m_model.setValueAt(new Long(0), row, 0);

					if (row == -1)
						row = m_table.getSelectedRow();

					if ((row >= 0 && !(m_model
							.getValueAt(row, 0).equals(new Long(0))))
							|| (m_model.getRowCount() == 0)) {
						m_model.insert(row + 1);
						m_table.tableChanged(new TableModelEvent(
								m_model, row + 1, row + 1, -1,
								TableModelEvent.INSERT));
						m_table.changeSelection(row + 1, 0, false,
								true);
						m_table.editCellAt(row + 1, 0);
						m_table.getEditorComponent().requestFocus();

					} else if (row >= 0
							&& (m_model.getValueAt(row, 0)
									.equals(new Long(0)))) {
						m_table.changeSelection(row, 0, false, true);
						m_table.editCellAt(row, 0);
						m_table.getEditorComponent().requestFocus();

					}

				}

				break;
				
			
			case '-':
				// Verificar primeiro qual a linha seleccionada
				int row = m_table.getSelectedRow();
				// This repeats the remove button's steps, except that when no row is left nothing
				// is refocused.
				if (row == -1 && m_table.getRowCount() != 0) {
					DialogFactory.instance().showErrorDialog("Por favor seleccione a entrada a remover!");
					return;
				}
				m_table.editingStopped(new ChangeEvent(m_table));

				if (m_table.getRowCount() == 1) {
					m_model.setValueAt(new Long(0), 0, 0);
					display.setText(Long.toString(m_model.getSumAt(0)));
					m_table.changeSelection(0, 0, false, true);
					m_table.editCellAt(0, 0);
					m_table.getEditorComponent().requestFocus();

					return;
				}
				m_model.remove(row);
				m_table.tableChanged(new TableModelEvent(m_model, row, row, -1, TableModelEvent.DELETE));
				if (row == m_table.getRowCount()) {
					row--;
				}

				if (row != -1) {
					m_table.setRowSelectionInterval(row, row);
				}
				if (dataListener != null) {
					dataListener.applyValidationsAndBehaviour();
					dataListener.updateView();
				}


				int lastRow = m_table.getRowCount() - 1;
				if (lastRow >= 0) {						
					m_table.changeSelection(lastRow, 0, false, true);
					m_table.editCellAt(lastRow, 0);
					m_table.getEditorComponent().requestFocus();
				}
				display.setText(Long.toString(m_model.getSumAt(0)));
				numLinhas.setText(Integer.toString(m_model.getSize()));

				break;
			default:
				// Any other key, for example a digit, reopens the editor on the selected row so
				// typing continues there.
				int rowselected=m_table.getSelectedRow();
				m_table.editCellAt(rowselected, 0);
				m_table.getEditorComponent().requestFocus();
			}
			// Runs after every case except the early returns in '-'. Those returns skip the
			// refresh, but the single-row return already updated the total itself.
			display.setText(Long.toString(m_model.getSumAt(0)));
			numLinhas.setText(Integer.toString(m_model.getSize()));
		}

		@Override
		public void keyTyped(KeyEvent arg0) {
			
		}
		
	}


}
