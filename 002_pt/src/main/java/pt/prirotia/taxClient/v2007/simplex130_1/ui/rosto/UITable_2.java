package pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

import pt.opensoft.swing.base.Alpha_Field;
import pt.opensoft.swing.base.Check_Field;
import pt.opensoft.swing.base.Date_Field;
import pt.opensoft.swing.base.DropDown_Field;
import pt.opensoft.swing.base.ExtensibleTableModel;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.Group_Field;
import pt.opensoft.swing.base.Money_Field;
import pt.opensoft.swing.base.NIF_Field;
import pt.opensoft.swing.base.UIField;
import pt.opensoft.swing.base.UITable;

/**
 * Quadro 02 de cada tipo de pedido: a lista das facturas e as suas somas, o IVA e o valor total, que
 * acompanham as linhas. Cada tipo dá os códigos da coluna Tipo, se tem a coluna dos importados, e liga
 * as colunas às linhas e as somas aos dados do seu quadro.
 */
public abstract class UITable_2 extends UITable {

    public Group_Field lista;
    public Money_Field somaDosIvas;
    public Money_Field somaDasFacturas;

    /**
     * It reads and writes the lines returned by getLines directly, so the table and the data are
     * the same list.
     */
    private ListModel listModel;

    /** as colunas do IVA e do valor total */
    private int colunaIva;
    private int colunaTotal;

    protected UITable_2(Form form) {
        super(form, " Relação das facturas e documentos equivalentes anexos ao pedido ", " 02 ");
    }

    /**
     * Constrói o quadro; os dados do quadro têm de estar já definidos.
     *
     * @param quadro por exemplo "Q02a": prefixo dos identificadores das colunas e dos campos
     * @param codigos os códigos da coluna Tipo
     * @param nomes as descrições desses códigos
     */
    protected void build(String quadro, short[] codigos, String[] nomes, boolean importados, boolean readOnly) {
        // The fields must exist before they are laid out and before updateView reads the sums.
        initFields(quadro, codigos, nomes, importados, readOnly);
        setLayout(new BorderLayout());
        add(buildHeader(), BorderLayout.NORTH);
        JPanel panel = new JPanel();
        panel.setBorder(new LineBorder(Color.BLACK));
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        panel.setLayout(new GridBagLayout());
        setConstraints(c, 0, 0, 3, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        panel.add(lista.component, c);
        addFocusHook("f" + quadro + "_lista", lista.getFocusableComponent());
        setConstraints(c, 0, 1, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        panel.add(localLabel("TOTAL", JLabel.RIGHT, BorderFactory.createEmptyBorder()), c);
        setConstraints(c, 1, 1, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
        panel.add(somaDosIvas.component, c);
        addFocusHook("f" + quadro + "_soma_dos_ivas", somaDosIvas.getFocusableComponent());
        setConstraints(c, 2, 1, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
        panel.add(somaDasFacturas.component, c);
        addFocusHook("f" + quadro + "_soma_das_facturas", somaDasFacturas.getFocusableComponent());
        setConstraints(c, 0, 2, 3, 1, 1.0, 1.0);
        panel.add(new JPanel(), c);
        add(panel);
        // Show the data's sums before listeners are attached. If no data is bound yet, this
        // returns at once.
        updateView();
        lista.addActionListener(this);
        lista.addFocusListener(this);
        lista.setDataListener(this);
    }

    private void initFields(String quadro, short[] codigos, String[] nomes, boolean importados, boolean readOnly) {
        UIField[] f = new UIField[importados ? 7 : 6];
        f[0] = new Alpha_Field("Número", "1");
        ((Alpha_Field) f[0]).setSize(14);
        f[1] = new Date_Field("Data", "2");
        ((Date_Field) f[1]).setSize(10);
        f[2] = new NIF_Field("Emitente (NIF)", "3");
        DropDown_Field tipo = new DropDown_Field("Tipo", "4");
        // An empty first choice lets Tipo stay unset.
        tipo.addStringChoice(null, null);
        for (int i = 0; i < codigos.length; i++) {
            tipo.addShortChoice(codigos[i], nomes[i]);
        }
        f[3] = tipo;
        // Importados takes index 4, which pushes IVA and total one column to the right.
        if (importados) {
            f[4] = new Check_Field("Importados", "4a");
            f[4].setSize(8);
        }
        colunaIva = f.length - 2;
        colunaTotal = f.length - 1;
        f[colunaIva] = new Money_Field("Valor do IVA", "5");
        f[colunaIva].setSize(12);
        f[colunaTotal] = new Money_Field("Valor total da Factura", "6");
        f[colunaTotal].setSize(12);
        // The order must match f. The loop prefixes each id, for example "Q02a_1_num_factura",
        // with the focus hook "fQ02a_lista.Q02a_1_num_factura".
        String[] ids = importados
            ? new String[] {"_1_num_factura", "_2_data_factura", "_3_nif_factura", "_4_cod_identificativo",
                    "_4a_importado", "_5_valor_do_iva", "_6_valor_total_fac"}
            : new String[] {"_1_num_factura", "_2_data_factura", "_3_nif_factura", "_4_cod_identificativo",
                    "_5_valor_do_iva", "_6_valor_total_fac"};
        for (int i = 0; i < f.length; i++) {
            ids[i] = quadro + ids[i];
            addFocusHook("f" + quadro + "_lista." + ids[i], f[i].component);
        }
        listModel = new ListModel();
        lista = new Group_Field("", "", f, ids, listModel, 9999999);
        somaDosIvas = new Money_Field("Soma dos IVA", "");
        somaDosIvas.setSize(12);
        somaDosIvas.setEditable(false);
        somaDasFacturas = new Money_Field("Soma das facturas", "");
        somaDasFacturas.setSize(12);
        somaDasFacturas.setEditable(false);
        // Read-only blocks cell edits and the toolbar, so rows can be neither added nor removed.
        if (readOnly) {
            lista.setEditable(false);
            lista.setToolbarEnabled(false);
        }
    }

    /** @return as linhas do quadro nos dados */
    protected abstract List getLines();

    /** @return uma linha nova, vazia */
    protected abstract Object newLine();

    /** @return o valor da coluna na linha, ou null se não está preenchido */
    protected abstract Object getValueAt(Object line, int col);

    /** preenche a coluna da linha; null esvazia-a */
    protected abstract void setValueAt(Object line, int col, Object value);

    /** @return as somas dos dados, o IVA e o valor total, null as que não estão preenchidas */
    protected abstract Long[] getSums();

    /** guarda as somas nos dados; null esvazia-as */
    protected abstract void setSums(Long iva, Long total);

    /** as linhas ligam-se à lista pelo modelo da tabela */
    public final void updateData() {
    }

    /** à abertura de um ficheiro: as somas dos dados e as mostradas passam a ser as das linhas */
    public void updateCrossBindings() {
        // First recompute the sums into the data, then show them.
        updateCrossBindings(null);
        updateView();
    }

    /** as somas acompanham as linhas */
    public void updateCrossBindings(JComponent component) {
        // With no lines the sums are cleared to null, not 0, so the fields show blank.
        if (getLines().isEmpty()) {
            setSums(null, null);
        } else {
            // Only filled cells count; for example, IVA 100, empty and 50 gives 150.
            setSums(new Long(listModel.getSumAt(colunaIva)), new Long(listModel.getSumAt(colunaTotal)));
        }
    }

    public final void updateView() {
        if (getData() == null) {
            return;
        }
        Long[] sums = getSums();
        show(somaDosIvas, sums[0]);
        show(somaDasFacturas, sums[1]);
        // Repaint so the table shows lines changed in the data.
        lista.getJTable().repaint();
    }

    private static void show(Money_Field field, Long value) {
        if (value != null) {
            field.setValue(value.longValue());
        } else {
            // A null sum leaves the field blank instead of showing 0.
            field.reset();
        }
    }

    /** o botão de remover do quadro chama-o antes de updateView: as somas deixam a linha removida */
    public final void applyValidationsAndBehaviour() {
        updateCrossBindings(null);
    }

    /**
     * Cancela a edição da célula quando o foco vai para o botão de remover; senão acaba a edição da célula que
     * o foco deixa, para as somas verem o seu valor.
     */
    public void focusLost(FocusEvent event) {
        JTable table = lista.getJTable();
        TableCellEditor cellEditor = table.getCellEditor();
        // Cancelling keeps a half-typed value out of the row that the remove button is about to
        // take.
        if (lista.getRemoveButton() == event.getOppositeComponent()) {
            if (cellEditor != null) {
                cellEditor.cancelCellEditing();
            }
        } else if (cellEditor != null && event.getOppositeComponent() != null
                && isTableComponent(table, event.getComponent()) && event.getOppositeComponent() != table) {
            cellEditor.stopCellEditing();
        }
        super.focusLost(event);
    }

    private boolean isTableComponent(JTable table, Component component) {
        // While a cell is edited, its editor is a direct child of the JTable.
        Component[] components = table.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] == component) {
                return true;
            }
        }
        return false;
    }

    class ListModel extends ExtensibleTableModel {

        public boolean isCellEditable(int row, int col) {
            // Every cell is editable here; read-only is handled through lista.setEditable.
            return true;
        }

        public int getColumnCount() {
            // The count follows importados: 6 or 7 columns.
            return colunaTotal + 1;
        }

        public int getRowCount() {
            return getLines().size();
        }

        public Object getValueAt(int row, int col) {
            return UITable_2.this.getValueAt(getLines().get(row), col);
        }

        public void setValueAt(Object obj, int row, int col) {
            UITable_2.this.setValueAt(getLines().get(row), col, obj);
        }

        public long getSumAt(int col) {
            long sum = 0;
            for (int row = 0; row < getLines().size(); row++) {
                // Called only for the money columns, whose values are Long or null; any other
                // column would fail the cast.
                Long value = (Long) getValueAt(row, col);
                if (value != null) {
                    sum += value.longValue();
                }
            }
            return sum;
        }

        public void insertImpl(int row) {
            List lines = getLines();
            // A row past the end appends the new line.
            lines.add(Math.min(row, lines.size()), newLine());
        }

        public boolean removeImpl(int row) {
            // An out-of-range row leaves the lines untouched and reports false.
            if (row < 0 || row >= getLines().size()) {
                return false;
            }
            getLines().remove(row);
            return true;
        }
    }
}
