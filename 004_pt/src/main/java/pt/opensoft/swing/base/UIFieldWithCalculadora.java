/*
 * Builds a calculator for a money field: a one-column table of amounts in a dialog, with a running
 * total, a line count, buttons and keys to add or remove rows, a print action and a way to pass
 * the result back. The constructor sets up the JTable over the given ExtensibleTableModel and
 * hands it to the inner JTablePanel, which seeds the first row from the field's current value and
 * wires the buttons. The button handlers and CalculadoraKeyListener all work on the same model and
 * table, and after each change they reread the total from the model's column-0 sum. Closing the
 * dialog through the transfer button or Enter sets deveRegistar to true, and Escape sets it to
 * false, so deveRegistar() can be read after the dialog closes.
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

import pt.prirotia.taxClient.common.ui.CalcHtml;
import pt.prirotia.taxClient.common.util.CalcObject;
import pt.opensoft.logging.Logger;
import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.Util;

/**
 * Acts as a UIField whose component is the JTablePanel built in the constructor. isEmpty always
 * answers false, and reset, showErrors and setEditable have empty bodies.
 */
public class UIFieldWithCalculadora extends UIField {

    /**
     * Holds only the Money_Field column, so each loop over this array builds one column name, one
     * table column and one listener registration.
     */
    private UIField[] m_columns;

    /**
     * Provides the renderer and editor of the table's single column, and JTablePanel also
     * registers a CalculadoraKeyListener on it.
     */
    private UIField m_column;

    private ExtensibleTableModel m_model;

    protected JTable m_table;

    /**
     * Optional table that gets applyValidationsAndBehaviour and updateView after a row is deleted.
     * When it is null, deletions notify nobody.
     */
    private UITable dataListener;

    /**
     * Disposed by the transfer button, by Enter and by Escape, so it must not be null once any of
     * these can fire.
     */
    private JDialog dialog;

    private String desc;

    /**
     * Holds the snapshot last built by getStringToPrint, which the print action turns into HTML.
     */
    private CalcObject calcObj;

    static final Border m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);

    static final Border m_focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");

    static final int DEFAULT_VISIBLE_LINES = 15;

    static final int DEFAULT_ROW_HEIGHT = 20;

    /**
     * Pixel width of each cell in the row-header list shown left of the table.
     */
    static final int DEFAULT_ROW_HEADER_WIDTH = 25;

    /**
     * Starts false. It becomes true when the transfer button or Enter closes the dialog, and false
     * again on Escape.
     */
    private boolean deveRegistar;

    /**
     * maxLines does two jobs: it sets the visible height of the table in rows and it caps how many
     * rows can be added, where 0 means no cap. field supplies the value shown first, and dialog is
     * the window that gets closed.
     */
    public UIFieldWithCalculadora(String desc, String num, final MoneyWithCalculator_Field field,
            ExtensibleTableModel model, final int maxLines, JDialog dialog) {
        super(desc, num);
        m_model = model;
        m_column = new Money_Field("", "");
        m_columns = new UIField[]{m_column};
        deveRegistar = false;

        this.dialog = dialog;
        this.desc = desc;

        m_table = new JTable() {
            // With auto-resize off, the table stretches to the viewport only while the viewport is
            // wider than the table's preferred width. For example, a 300 px viewport and a 200 px
            // table give true, so the table fills 300 px. At 150 px it keeps 200 px and a
            // horizontal scrollbar appears.
            public boolean getScrollableTracksViewportWidth() {
                if (autoResizeMode == JTable.AUTO_RESIZE_OFF) {
                    Container parent = getParent();
                    if (parent instanceof JViewport) {
                        return parent.getSize().getWidth() > getPreferredSize().getWidth();
                    }
                }

                return super.getScrollableTracksViewportWidth();
            }

            // Every selection change starts editing the newly selected cell and moves focus into
            // its editor. A panel editor hands focus to its first focusable child, so typing goes
            // straight into the value.
            public void changeSelection(int row, int column, boolean toggle, boolean extend) {
                super.changeSelection(row, column, toggle, extend);

                if (editCellAt(row, column)) {
                    Component editor = getEditorComponent();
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
                return new GroupableTableHeader(columnModel);
            }

            // Commits the active edit, or cancels it when the editor rejects its value. This stops
            // an editor from staying attached to a column that is being moved or resized.
            private void saveRunningEditorResults() {
                TableCellEditor cellEditor = getCellEditor();
                if ((cellEditor != null) && (!cellEditor.stopCellEditing())) {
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
        };

        m_table.setRowHeight(DEFAULT_ROW_HEIGHT);
        // Must be off before setModel. Otherwise the model would get default columns in place of
        // the ones added below with the field's own renderer and editor.
        m_table.setAutoCreateColumnsFromModel(false);
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_table.setModel(m_model);
        // Commits an edit when focus leaves the table, so the typed amount reaches the model
        // before buttons or other fields read the sum.
        m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        String[] columnNames = new String[m_columns.length];

        for (int i = 0; i < m_columns.length; i++) {
            columnNames[i] = m_columns[i].label.getText();
        }

        m_model.setColumnNames(columnNames);
        // The single column gets the id "1", which getColumnById turns back into an index and then
        // a name.
        m_model.setColumnIds(new String[]{"1",});

        for (int i = 0; i < m_columns.length; i++) {
            // Column width is the field's tabular size in characters times the width of 'M' in the
            // table font. For example, 12 characters at 9 px give 108 px.
            int width = m_columns[i].getTabularSize()
                    * m_table.getFontMetrics(m_table.getFont()).charWidth('M');
            final TableColumn col = new TableColumn(i, width, m_columns[i].getRenderer(),
                    m_columns[i].getEditor());
            col.setPreferredWidth(width);
            m_table.addColumn(col);
        }

        m_model.setColumnNames(columnNames);
        m_table.getTableHeader().setReorderingAllowed(false);

        // Rows that already exist get the preferred height of cell (0,0), so they all share one
        // height, which the row header copies.
        if (m_model.getRowCount() > 0) {
            int preferredRowHeight = Util.getPreferredRowHeight(m_table, 0, 0);
            for (int row = 0; row < m_model.getRowCount(); row++) {
                m_table.setRowHeight(row, preferredRowHeight);
            }
        }

        JList rowHeader = null;
        rowHeader = createRowHeader();

        // This panel becomes the UIField's component. From here on, the table, buttons and key
        // handling all live inside it.
        component = new JTablePanel(m_table, rowHeader, maxLines, field);
    }

    /**
     * Resolves the id to a model column name, then returns the first column field whose label text
     * equals that name. It returns null when no label matches.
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

    public boolean deveRegistar() {
        return deveRegistar;
    }

    /**
     * If an editor holds focus, the edit is stopped first so the typed value is in the model
     * before summing. Editing then restarts on the selected cell and focus goes back to the
     * editor, so the user can keep typing. Without the stop, the sum would leave out the value
     * still in the editor.
     */
    public long getSumAt(int col) {
        Component editorComponent = m_table.getEditorComponent();
        boolean continueFocused = (editorComponent != null) && (editorComponent.hasFocus());
        if (continueFocused) {
            m_table.editingStopped(new ChangeEvent(m_table));
            long result = m_model.getSumAt(col);
            m_table.editCellAt(m_table.getSelectedRow(), m_table.getSelectedColumn());
            if (editorComponent instanceof JPanel) {
                ((JPanel) editorComponent).transferFocusDownCycle();
            } else {
                editorComponent.requestFocus();
            }
            return result;
        }
        return m_model.getSumAt(col);
    }

    /**
     * Collects each row's value as text, with null counted as "0". For example, rows 150, null and
     * 25 give ["150","0","25"] and a count of 3. The total comes from the model's own getSumAt(0),
     * not from these strings, and the result is also kept in calcObj.
     */
    public CalcObject getStringToPrint() {
        int numLinhas = m_model.getRowCount();
        long soma = 0L;
        List valores = new ArrayList();

        for (int i = 0; i < numLinhas; i++) {
            String val = (m_model.getValueAt(i, 0) != null) ? m_model.getValueAt(i, 0).toString() : "0";
            valores.add(val);
        }

        soma = m_model.getSumAt(0);
        calcObj = new CalcObject(numLinhas, soma, valores, desc);
        return calcObj;
    }

    /**
     * Selects and edits the last row. It relies on at least one row existing, which JTablePanel's
     * constructor and the removal handlers keep true, because otherwise no editor component would
     * exist to focus.
     */
    public void requestFocus() {
        m_table.requestFocus();
        m_table.changeSelection(m_table.getRowCount() - 1, 0, false, true);
        m_table.editCellAt(m_table.getRowCount() - 1, 0);
        m_table.getEditorComponent().requestFocus();
    }

    public boolean isEmpty() {
        return false;
    }

    public void reset() {
    }

    public void showErrors(String e) {
    }

    public void setEditable(boolean b) {
    }

    /**
     * Listeners go to the column fields, not to the table or the panel.
     */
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

    public JComponent createComponent() {
        return null;
    }

    /**
     * The list uses the table model as its ListModel, so it has one entry per row. Its fixed cell
     * height is copied from row 0, which is why it is created after the row heights are set, so
     * header cells line up with table rows.
     */
    private JList createRowHeader() {
        JList rowHeader = new JList(m_model);
        rowHeader.setFixedCellWidth(DEFAULT_ROW_HEADER_WIDTH);
        rowHeader.setFixedCellHeight(m_table.getRowHeight(0));
        rowHeader.setBackground(m_table.getTableHeader().getBackground());
        rowHeader.setCellRenderer(new RowHeaderRenderer(m_table));

        rowHeader.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                JList list = (JList) evt.getSource();
                // On an empty list the index is -1, and setRowSelectionInterval rejects an index
                // that is out of range. The catch turns such clicks into no-ops.
                int index = list.locationToIndex(evt.getPoint());

                try {
                    m_table.setRowSelectionInterval(index, index);
                } catch (Exception ex) {
                    return;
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

    /**
     * Lays out the calculator: line count and print button at the top, the table with its row
     * header in the centre, and below it the total, the transfer button and the add and remove
     * buttons.
     */
    public class JTablePanel extends JPanel {

        /**
         * Shadows the outer m_table and is assigned from the constructor argument only near the
         * end of the constructor. The handlers created earlier run later, so they see it set. This
         * is the same table the outer constructor built.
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

        /**
         * Seeds the model so the table always starts with at least one row. It then builds each
         * control and registers a CalculadoraKeyListener on the transfer button, the panel, the
         * column field and the inner calculator panel.
         */
        @SuppressWarnings("unchecked")
        JTablePanel(JTable table, JList rowHeader, int maxLines, MoneyWithCalculator_Field field) {
            setLayout(new BorderLayout());

            JPanel calculatorPanel = new JPanel(new BorderLayout());

            JPanel panelCalcTotal = new JPanel(new BorderLayout());
            JPanel panelCalcNumLinhas = new JPanel(new BorderLayout());

            JPanel totPanel = new JPanel();
            JLabel totLabel = new JLabel("Total:");
            totPanel.add(totLabel, BorderLayout.WEST);
            display = new JMoneyTextField();
            display.setEditable(false);

            // A zero field value shows "0". Only an empty model gets one inserted row holding 0,
            // so the first row exists and can be edited at once.
            if (field.getValue() == 0) {
                setDisplay("0");
                if (m_model.getSize() == 0) {
                    int row = 0;
                    m_model.insert(row);
                    table.tableChanged(new TableModelEvent(m_model, row, row,
                            TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));

                    // Colocar valor corrente no MoneyWithCalculatorField
                    // como a primeira entrada na tabela
                    table.setValueAt(new Long(field.getValue()), row, row);
                }
            } else {
                // A non-zero field value is shown as the total. The field value is inserted as the
                // first entry only when the model is empty or holds a single 0. A model with other
                // entries is left as it is, even though the display shows the field value rather
                // than their sum.
                setDisplay(Long.toString(field.getValue()));
                if (m_model.getSize() == 0 || m_model.getSize() == 1
                        && new Long(0).equals(m_model.getValueAt(0, 0))) {
                    int row = 0;
                    m_model.insert(row);
                    table.tableChanged(new TableModelEvent(m_model, row, row,
                            TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));

                    // Colocar valor corrente no MoneyWithCalculatorField
                    // como a primeira entrada na tabela
                    table.setValueAt(new Long(field.getValue()), row, row);
                }
            }

            // Colours and font come from the look and feel, and each is applied to the buttons
            // only when that key is defined.
            Color backgroundColor = UIManager.getColor("Button.Calculator.background");
            Color foregroundColor = UIManager.getColor("Button.Toolbar.foreground");
            Font buttonFont = UIManager.getFont("Button.Toolbar.font");
            totPanel.add(display, BorderLayout.CENTER);

            registar = new JButton(IconFactory.getIconSmall("Check.gif"));

            registar.setBorderPainted(false);
            registar.setCursor(new Cursor(Cursor.HAND_CURSOR));
            registar.setText("Transferir valor");
            registar.setToolTipText("Passar valor para o campo correspondente");

            // Marks the result for transfer and closes the dialog. deveRegistar() reports this
            // afterwards.
            registar.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    deveRegistar = true;
                    dialog.dispose();
                }
            });

            if (backgroundColor != null) {
                registar.setBackground(backgroundColor);
            }
            if (foregroundColor != null) {
                registar.setForeground(foregroundColor);
            }
            if (buttonFont != null) {
                registar.setFont(buttonFont);
            }

            totPanel.add(registar, BorderLayout.EAST);
            panelCalcTotal.add(totPanel, BorderLayout.WEST);

            // Numero de linhas
            JPanel numLinhasPanel = new JPanel();
            JLabel numLinhasLabel = new JLabel("Nº linhas:");
            numLinhasPanel.add(numLinhasLabel, BorderLayout.WEST);
            numLinhas = new JTextField(3);
            // Keys pressed while the transfer button has focus are handled like calculator keys,
            // so Enter there also transfers and Escape cancels.
            registar.addKeyListener(new CalculadoraKeyListener(maxLines, display, numLinhas));
            numLinhas.setEditable(false);
            numLinhas.setText(Integer.toString(m_model.getSize()));
            numLinhasPanel.add(numLinhas, BorderLayout.EAST);

            imprimir = new JButton(IconFactory.getIconSmall("Imprimir.png"));
            imprimir.setText("Imprimir");
            imprimir.setBorderPainted(false);
            imprimir.setCursor(new Cursor(Cursor.HAND_CURSOR));
            imprimir.setToolTipText("Imprimir folha de cálculo");
            if (backgroundColor != null) {
                imprimir.setBackground(backgroundColor);
            }
            if (foregroundColor != null) {
                imprimir.setForeground(foregroundColor);
            }
            if (buttonFont != null) {
                imprimir.setFont(buttonFont);
            }
            panelCalcNumLinhas.add(imprimir, BorderLayout.EAST);

            panelCalcNumLinhas.add(numLinhasPanel, BorderLayout.WEST);

            imprimir.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    Logger logger = Logger.getDefault().getWrapper();

                    try {
                        String printedDecl = new CalcHtml(getStringToPrint()).getHtml();
                        File tempFile = File.createTempFile("print", ".html", new File(System
                                .getProperty("user.home")));
                        tempFile.deleteOnExit();
                        FileWriter fWriter = new FileWriter(tempFile);
                        fWriter.write(printedDecl);
                        fWriter.close();

                        BrowserControl.displayURL("file:///" + tempFile.getCanonicalPath());

                    } catch (Exception e1) {
                        logger.error(e1.getMessage(), e1);
                    }
                }
            });

            calculatorPanel.add(panelCalcNumLinhas, BorderLayout.NORTH);

            JPanel inside = new JPanel(new GridBagLayout());
            GridBagConstraints cons = new GridBagConstraints();
            cons.fill = GridBagConstraints.HORIZONTAL;

            String adicionarLabel = "Adicionar valor";
            Icon iconAdd = IconFactory.getIconBig("AddRow.gif");

            plus = new JButton(iconAdd);
            plus.setBorderPainted(false);
            plus.setCursor(new Cursor(Cursor.HAND_CURSOR));
            plus.setText(adicionarLabel);
            plus.setToolTipText(adicionarLabel);
            if (backgroundColor != null) {
                plus.setBackground(backgroundColor);
            }
            if (foregroundColor != null) {
                plus.setForeground(foregroundColor);
            }
            if (buttonFont != null) {
                plus.setFont(buttonFont);
            }

            cons.gridx = 0;
            inside.add(plus, cons);

            // Botao com o sinal - para remover uma linha da tabela

            String minusLabel = "Remover valor";
            Icon iconDel = IconFactory.getIconBig("DeleteRow.gif");

            minus = new JButton(iconDel);
            minus.setBorderPainted(false);
            minus.setCursor(new Cursor(Cursor.HAND_CURSOR));
            minus.setText(minusLabel);
            minus.setToolTipText(minusLabel);
            if (backgroundColor != null) {
                minus.setBackground(backgroundColor);
            }
            if (foregroundColor != null) {
                minus.setForeground(foregroundColor);
            }
            if (buttonFont != null) {
                minus.setFont(buttonFont);
            }

            // Works only while the panel is enabled. When rows exist, one must be selected. The
            // edit is stopped first so a pending value is committed before anything is removed.
            minus.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    boolean enabled = isEnabled();
                    if (enabled) {

                        int row = m_table.getSelectedRow();

                        if (row == -1 && m_table.getRowCount() != 0) {
                            DialogFactory.instance().showErrorDialog(
                                    "Por favor seleccione a entrada a remover!");
                            return;
                        }

                        m_table.editingStopped(new ChangeEvent(m_table));

                        // The last remaining row is zeroed instead of deleted, so the table never
                        // drops below one row and an editor always exists.
                        if (m_table.getRowCount() == 1) {
                            m_model.setValueAt(new Long(0), 0, 0);
                            display.setText(Long.toString(m_model.getSumAt(0)));
                            m_table.changeSelection(0, 0, false, true);
                            m_table.editCellAt(0, 0);
                            m_table.getEditorComponent().requestFocus();
                            return;
                        }

                        m_model.remove(row);

                        m_table.tableChanged(new TableModelEvent(m_model, row, row,
                                TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));

                        // Keeps the selection on a neighbour. For example, removing row 2 of 3
                        // leaves 2 rows, so the previous row 1 gets selected.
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

                        // Editing then moves to the last row, which replaces the neighbour
                        // selection. At least one row is left after a deletion, so this branch is
                        // the one taken.
                        int lstRow = m_table.getRowCount() - 1;
                        if (lstRow >= 0) {
                            m_table.changeSelection(lstRow, 0, false, true);
                            m_table.editCellAt(lstRow, 0);
                            m_table.getEditorComponent().requestFocus();
                        } else {
                            requestFocus();
                        }
                        display.setText(Long.toString(m_model.getSumAt(0)));
                        numLinhas.setText(Integer.toString(m_model.getSize()));

                    }
                }
            });

            cons.gridx = 1;
            inside.add(minus, cons);
            cons.anchor = GridBagConstraints.PAGE_END;

            // Botao com o sinal + para adicionar uma NOVA linha à tabela
            plus.addActionListener(new ActionListener() {

                // Adds rows only while the panel is enabled and below the cap, where 0 means no
                // cap. An empty last cell is set to 0 first so the zero comparisons below never
                // see null.
                public void actionPerformed(ActionEvent e) {
                    int maxLines = getMaxLines();
                    boolean enabled = isEnabled();
                    if (enabled && (maxLines == 0 || m_model.getRowCount() < maxLines)) {
                        int lastRow = m_model.getRowCount() - 1;

                        if (lastRow >= 0 && m_model.getValueAt(lastRow, 0) == null) {
                            m_model.setValueAt(new Long(0), lastRow, 0);
                        }

                        // Caso de haver um apenas entrada na calculadora
                        // e a tabela ser null NAO existir uma linha selecionada
                        if (lastRow == -1) {
                            // Only an empty model reaches this. The selected row is then -1, and
                            // the empty-model test below makes newRow 0.
                            lastRow = m_table.getSelectedRow();
                        }
                        // Caso haja uma linha selecionada e o seu valor seja
                        // diferente de 0 então cria uma nova entrada na tabela
                        if (m_table.getSelectedRow() >= 0
                                && !m_model.getValueAt(lastRow, 0).equals(new Long(0))
                                || m_model.getRowCount() == 0) {
                            // A new row is added after the last row only when a row is selected
                            // and the last value is not 0, or when the model is empty. For
                            // example, rows [120, 45] with a selection get a new row 2.
                            int newRow = lastRow + 1;
                            m_model.insert(newRow);

                            m_table.tableChanged(new TableModelEvent(m_model, newRow, newRow,
                                    TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
                            m_table.setRowSelectionInterval(newRow, newRow);

                            m_table.setRowHeight(newRow, Util.getPreferredRowHeight(m_table,
                                    newRow, 0));
                            m_table.changeSelection(newRow, 0, false, true);
                            m_table.editCellAt(newRow, 0);
                            m_table.getEditorComponent().requestFocus();

                        }// end if
                        // caso o valor na linha selecionada da tabela for 0
                        // seleciona essa linha para editar o valor dela
                        else {
                            // If the last value is 0, no further blank line is added and editing
                            // returns to that row. For example, rows [120, 0] keep two rows and
                            // the cursor lands on row 1.
                            if (m_table.getSelectedRow() >= 0
                                    && m_model.getValueAt(lastRow, 0).equals(new Long(0))) {
                                m_table.changeSelection(lastRow, 0, false, true);
                                m_table.editCellAt(lastRow, 0);
                                m_table.getEditorComponent().requestFocus();
                            }
                        }

                        display.setText(Long.toString(m_model.getSumAt(0)));
                        numLinhas.setText(Integer.toString(m_model.getSize()));

                    }
                }
            });

            // Passar eventos dos botoes para KeyListen
            addKeyListener(new CalculadoraKeyListener(maxLines, display, numLinhas));
            // Key events on the column field reach the same calculator handling as the buttons.
            m_column.addKeyListener(new CalculadoraKeyListener(maxLines, display, numLinhas));

            m_table = table;

            // The viewport is as wide as the header and tall enough for maxLines rows. For
            // example, 20 px rows and 15 lines give 300 px.
            m_table.setPreferredScrollableViewportSize(new Dimension(m_table.getTableHeader()
                    .getPreferredSize().width, m_table.getRowHeight() * maxLines));

            m_maxLines = maxLines;

            scroll = new JScrollPane(m_table) {

                // The scroll pane's minimum height equals its preferred height, so a layout cannot
                // squeeze the table below maxLines rows.
                @SuppressWarnings("unused")
                public Dimension getMinimumSize() {
                    return new Dimension(super.getMinimumSize().width, super.getPreferredSize().height);
                }
            };
            scroll.setBorder(new LineBorder(Color.BLACK));

            if (rowHeader != null) {
                scroll.setRowHeaderView(rowHeader);
                // The upper-left corner gets a header-styled label so the row-header column and
                // the column header meet cleanly.
                scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, new RowHeaderRenderer(m_table));
            }

            scroll.setBorder(new LineBorder(Color.BLACK));

            panelCalcTotal.add(inside, BorderLayout.NORTH);
            calculatorPanel.add(panelCalcTotal, BorderLayout.SOUTH);
            calculatorPanel.addKeyListener(new CalculadoraKeyListener(maxLines, display, numLinhas));
            calculatorPanel.add(scroll, BorderLayout.CENTER);

            add(calculatorPanel, BorderLayout.CENTER);
            // The panel is as wide as the wider of the table area and the add button, and as tall
            // as JPanel's computed preferred height.
            int preferredWidth = Math.max(scroll.getPreferredSize().width, plus.getPreferredSize().width);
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

        /**
         * Returning the preferred size keeps layouts from shrinking the panel below it.
         */
        public Dimension getMinimumSize() {
            return getPreferredSize();
        }

        public String getDisplay() {
            return display.getText();
        }

        public void setDisplay(String display) {
            this.display.setText(display);
        }
    }

    /**
     * Draws each row-header cell as a centred label with the table header's colours and a bold
     * copy of its font. The text and tooltip are the entry's toString, or empty for null.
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

        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            setText((value == null) ? "" : value.toString());
            setToolTipText((value == null) ? "" : value.toString());
            return this;
        }
    }

    /**
     * Renders a centred header cell with the look and feel's header border. null shows as empty
     * text.
     */
    private class HeaderRenderer extends DefaultTableCellRenderer {

        HeaderRenderer() {
            setHorizontalAlignment(CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            setText((value == null) ? "" : value.toString());
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            return this;
        }
    }

    public JTable getJTable() {
        return m_table;
    }

    /**
     * Gives keyboard equivalents for the buttons. It works on the shared model and table and
     * updates the given total and count fields. It does not check whether the panel is enabled.
     */
    class CalculadoraKeyListener implements KeyListener {

        private int maxLines;

        private JTextField display;

        private JTextField numLinhas;

        public CalculadoraKeyListener(int maxLines, JTextField display, JTextField numLinhas) {
            this.maxLines = maxLines;
            this.display = display;
            this.numLinhas = numLinhas;
        }

        /**
         * Down adds a row only when the selection is on the last row and the cap allows it, and
         * only when the last value is not 0. Unlike the add button, a last value of 0 leaves
         * things as they are.
         */
        public void keyPressed(KeyEvent e) {
            int code = e.getKeyCode();
            if (code == KeyEvent.VK_DOWN || code == KeyEvent.VK_KP_DOWN) {
                if (maxLines == 0 || m_model.getRowCount() < maxLines) {
                    if (m_table.getSelectedRow() == m_model.getRowCount() - 1) {
                        int lastRow = m_model.getRowCount() - 1;

                        if (lastRow >= 0 && m_model.getValueAt(lastRow, 0) == null) {
                            m_model.setValueAt(new Long(0), lastRow, 0);
                        }

                        // Caso de haver um apenas entrada na calculadora
                        // e a tabela ser null NAO existir uma linha selecionada
                        if (lastRow == -1) {
                            lastRow = m_table.getSelectedRow();
                        }
                        // Caso haja uma linha selecionada e o seu valor seja
                        // diferente de 0 então cria uma nova entrada na tabela
                        if (lastRow >= 0 && !m_model.getValueAt(lastRow, 0).equals(new Long(0))
                                || m_model.getRowCount() == 0) {
                            int newRow = lastRow + 1;
                            m_model.insert(newRow);
                            m_table.tableChanged(new TableModelEvent(m_model, newRow, newRow,
                                    TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
                            m_table.changeSelection(newRow, 0, false, true);
                            m_table.editCellAt(newRow, 0);
                            m_table.getEditorComponent().requestFocus();
                        }
                    }
                }
            } else if (code == KeyEvent.VK_ENTER) {
                // Enter behaves like the transfer button and closes the dialog with deveRegistar
                // set.
                deveRegistar = true;
                dialog.dispose();
            } else if ((code == KeyEvent.VK_ESCAPE)) {
                // Escape closes the dialog and clears deveRegistar, so the value is not
                // transferred.
                deveRegistar = false;
                dialog.dispose();
            }
        }

        /**
         * Works on key release using the typed character. '+' and '-' mirror the add and remove
         * buttons, and any other key re-edits the selected row. The total and count are refreshed
         * at the end unless a removal branch returns early.
         */
        public void keyReleased(KeyEvent e) {

            char keyChar = e.getKeyChar();

            if (keyChar == '+') {
                int lastRow;
                if (maxLines == 0 || m_model.getRowCount() < maxLines) {
                    lastRow = m_model.getRowCount() - 1;

                    if (lastRow >= 0 && m_model.getValueAt(lastRow, 0) == null) {
                        m_model.setValueAt(new Long(0), lastRow, 0);
                    }

                    // Caso de haver um apenas entrada na calculadora
                    // e a tabela ser null NAO existir uma linha selecionada
                    if (lastRow == -1) {
                        lastRow = m_table.getSelectedRow();
                    }
                    // Caso haja uma linha selecionada e o seu valor seja
                    // diferente de 0 então cria uma nova entrada na tabela
                    if (lastRow >= 0 && !m_model.getValueAt(lastRow, 0).equals(new Long(0))
                            || m_model.getRowCount() == 0) {
                        // Same rule as the add button, except it tests that the last row exists
                        // rather than that a row is selected. A model with an entry that is not 0
                        // always gets a new row appended.
                        int newRow = lastRow + 1;
                        m_model.insert(newRow);

                        m_table.tableChanged(new TableModelEvent(m_model, newRow, newRow,
                                TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
                        m_table.changeSelection(newRow, 0, false, true);
                        m_table.editCellAt(newRow, 0);
                        m_table.getEditorComponent().requestFocus();
                    }// end if
                    // caso o valor na linha selecionada da tabela for 0
                    // seleciona essa linha para editar o valor dela
                    else {
                        // A trailing 0 row is reused for editing instead of adding another blank
                        // row.
                        if (lastRow >= 0 && m_model.getValueAt(lastRow, 0).equals(new Long(0))) {
                            m_table.changeSelection(lastRow, 0, false, true);
                            m_table.editCellAt(lastRow, 0);
                            m_table.getEditorComponent().requestFocus();
                        }
                    }
                }
            } else if (keyChar == '-') {

                // Mirrors the remove button: a selection is required when rows exist, and a single
                // row is zeroed rather than deleted.
                int row = m_table.getSelectedRow();

                if (row == -1 && m_table.getRowCount() != 0) {
                    DialogFactory.instance().showErrorDialog(
                            "Por favor seleccione a entrada a remover!");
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

                m_table.tableChanged(new TableModelEvent(m_model, row, row,
                        TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));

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

                int lstRow = m_table.getRowCount() - 1;
                if (lstRow >= 0) {
                    m_table.changeSelection(lstRow, 0, false, true);
                    m_table.editCellAt(lstRow, 0);
                    m_table.getEditorComponent().requestFocus();
                }

                display.setText(Long.toString(m_model.getSumAt(0)));
                numLinhas.setText(Integer.toString(m_model.getSize()));
            } else {
                // Qualquer outra tecla: edita a linha selecionada
                int row = m_table.getSelectedRow();

                // With no selected row, editCellAt fails and nothing happens.
                if (m_table.editCellAt(row, 0)) {
                    m_table.getEditorComponent().requestFocus();
                }
            }

            // Both the total and the count are reread from the model, so the display follows every
            // edit made in the cell.
            display.setText(Long.toString(m_model.getSumAt(0)));
            numLinhas.setText(Integer.toString(m_model.getSize()));
        }

        public void keyTyped(KeyEvent e) {

        }

    }

}
