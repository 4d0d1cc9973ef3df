package pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2a;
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
import pt.opensoft.util.DateTime;

/**
 * Quadro 02 do pedido das Comunidades Religiosas: a lista das facturas e as suas somas.
 */
public class UITable_2a extends UITable {

    public Table_2a data;

    public Group_Field fQ02a_lista;
    public Money_Field fQ02a_soma_dos_ivas;
    public Money_Field fQ02a_soma_das_facturas;

    private Wrapper_fQ02a_lista listModel;

    public UITable_2a(Form form, Table_2a data, boolean readOnly) {
        super(form, " Relação das facturas e documentos equivalentes anexos ao pedido ", " 02 ");
        this.data = data;
        initFields(readOnly);
        setLayout(new BorderLayout());
        add(buildHeader(), BorderLayout.NORTH);
        JPanel panel = new JPanel();
        panel.setBorder(new LineBorder(Color.BLACK));
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        panel.setLayout(new GridBagLayout());
        setConstraints(c, 0, 0, 3, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        panel.add(fQ02a_lista.component, c);
        addFocusHook("fQ02a_lista", fQ02a_lista.getFocusableComponent());
        setConstraints(c, 0, 1, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        panel.add(localLabel("TOTAL", JLabel.RIGHT, BorderFactory.createEmptyBorder()), c);
        setConstraints(c, 1, 1, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
        panel.add(fQ02a_soma_dos_ivas.component, c);
        addFocusHook("fQ02a_soma_dos_ivas", fQ02a_soma_dos_ivas.getFocusableComponent());
        setConstraints(c, 2, 1, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
        panel.add(fQ02a_soma_das_facturas.component, c);
        addFocusHook("fQ02a_soma_das_facturas", fQ02a_soma_das_facturas.getFocusableComponent());
        setConstraints(c, 0, 2, 3, 1, 1.0, 1.0);
        panel.add(new JPanel(), c);
        add(panel);
        updateView();
        addListeners();
    }

    public void initFields(boolean readOnly) {
        UIField[] f = new UIField[7];
        f[0] = new Alpha_Field("Número", "1");
        ((Alpha_Field) f[0]).setSize(14);
        f[1] = new Date_Field("Data", "2");
        ((Date_Field) f[1]).setSize(10);
        f[2] = new NIF_Field("Emitente (NIF)", "3");
        f[3] = new DropDown_Field("Tipo", "4");
        ((DropDown_Field) f[3]).addStringChoice(null, null);
        ((DropDown_Field) f[3]).addShortChoice((short) 301, "Objectos exclusivos de culto religioso");
        ((DropDown_Field) f[3]).addShortChoice((short) 302, "Bens e serviços relacionados com a construção, manutenção ou conservação de imóveis");
        f[4] = new Check_Field("Importados", "4a");
        f[4].setSize(8);
        f[5] = new Money_Field("Valor do IVA", "5");
        ((Money_Field) f[5]).setSize(12);
        f[6] = new Money_Field("Valor total da Factura", "6");
        ((Money_Field) f[6]).setSize(12);
        String[] ids = new String[] {"Q02a_1_num_factura", "Q02a_2_data_factura", "Q02a_3_nif_factura",
                "Q02a_4_cod_identificativo", "Q02a_4a_importado", "Q02a_5_valor_do_iva", "Q02a_6_valor_total_fac"};
        for (int i = 0; i < f.length; i++) {
            addFocusHook("fQ02a_lista." + ids[i], f[i].component);
        }
        listModel = new Wrapper_fQ02a_lista();
        fQ02a_lista = new Group_Field("", "", f, ids, listModel, 9999999);
        fQ02a_soma_dos_ivas = new Money_Field("Soma dos IVA", "");
        fQ02a_soma_dos_ivas.setSize(12);
        fQ02a_soma_dos_ivas.setEditable(false);
        fQ02a_soma_das_facturas = new Money_Field("Soma das facturas", "");
        fQ02a_soma_das_facturas.setSize(12);
        fQ02a_soma_das_facturas.setEditable(false);
        if (readOnly) {
            fQ02a_lista.setEditable(false);
            fQ02a_lista.setToolbarEnabled(false);
        }
    }

    public void addListeners() {
        fQ02a_lista.addActionListener(this);
        fQ02a_lista.addFocusListener(this);
    }

    /** The lines are bound to the list by the table model */
    public final void updateData() {
    }

    public void updateCrossBindings() {
        updateCrossBindings(null);
    }

    /** The sums follow the lines */
    public void updateCrossBindings(JComponent component) {
        if (data.lQ02a_lista.isEmpty()) {
            data.hasFQ02a_soma_dos_ivas = false;
            data.hasFQ02a_soma_das_facturas = false;
        } else {
            data.setFQ02a_soma_dos_ivas(listModel.getSumAt(5));
            data.setFQ02a_soma_das_facturas(listModel.getSumAt(6));
        }
    }

    public final void updateView() {
        if (data == null) {
            return;
        }
        if (data.hasFQ02a_soma_dos_ivas) {
            fQ02a_soma_dos_ivas.setValue(data.getFQ02a_soma_dos_ivas());
        } else {
            fQ02a_soma_dos_ivas.reset();
        }
        if (data.hasFQ02a_soma_das_facturas) {
            fQ02a_soma_das_facturas.setValue(data.getFQ02a_soma_das_facturas());
        } else {
            fQ02a_soma_das_facturas.reset();
        }
        fQ02a_lista.getJTable().repaint();
    }

    public final void applyValidationsAndBehaviour() {
    }

    public Object getData() {
        return data;
    }

    public void setData(Object obj) {
        data = (Table_2a) obj;
    }

    /**
     * Clears the selected line when the focus goes to the remove button, otherwise ends the editing of the cell
     * the focus leaves, so that the sums see its value.
     */
    public void focusLost(FocusEvent event) {
        JTable table = fQ02a_lista.getJTable();
        TableCellEditor cellEditor = table.getCellEditor();
        if (fQ02a_lista.getRemoveButton() == event.getOppositeComponent()) {
            int row = table.getSelectedRow();
            if (row >= 0) {
                for (int col = 0; col < table.getColumnCount(); col++) {
                    table.setValueAt(null, row, col);
                }
            }
        } else if (cellEditor != null && event.getOppositeComponent() != null
                && isTableComponent(table, event.getComponent()) && event.getOppositeComponent() != table) {
            cellEditor.stopCellEditing();
        }
        super.focusLost(event);
    }

    private boolean isTableComponent(JTable table, Component component) {
        Component[] components = table.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] == component) {
                return true;
            }
        }
        return false;
    }

    class Wrapper_fQ02a_lista extends ExtensibleTableModel {

        public boolean isCellEditable(int row, int col) {
            return true;
        }

        public int getColumnCount() {
            return 7;
        }

        public int getRowCount() {
            return data.lQ02a_lista.size();
        }

        public Object getValueAt(int row, int col) {
            Table_2a.Line_Q02a_lista line = (Table_2a.Line_Q02a_lista) data.lQ02a_lista.get(row);
            switch (col) {
                case 0:
                    return line.fQ02a_1_num_factura;
                case 1:
                    return line.fQ02a_2_data_factura;
                case 2:
                    return line.hasFQ02a_3_nif_factura ? new Long(line.getFQ02a_3_nif_factura()) : null;
                case 3:
                    return line.hasFQ02a_4_cod_identificativo ? new Short(line.getFQ02a_4_cod_identificativo()) : null;
                case 4:
                    return line.hasFQ02a_4a_importado ? new Byte(line.getFQ02a_4a_importado()) : null;
                case 5:
                    return line.hasFQ02a_5_valor_do_iva ? new Long(line.getFQ02a_5_valor_do_iva()) : null;
                case 6:
                    return line.hasFQ02a_6_valor_total_fac ? new Long(line.getFQ02a_6_valor_total_fac()) : null;
                default:
                    return null;
            }
        }

        public void setValueAt(Object obj, int row, int col) {
            Table_2a.Line_Q02a_lista line = (Table_2a.Line_Q02a_lista) data.lQ02a_lista.get(row);
            switch (col) {
                case 0:
                    line.fQ02a_1_num_factura = (String) obj;
                    return;
                case 1:
                    line.fQ02a_2_data_factura = (DateTime) obj;
                    return;
                case 2:
                    if (obj == null) {
                        line.hasFQ02a_3_nif_factura = false;
                    } else {
                        line.setFQ02a_3_nif_factura(((Long) obj).longValue());
                    }
                    return;
                case 3:
                    if (obj == null) {
                        line.hasFQ02a_4_cod_identificativo = false;
                    } else {
                        line.setFQ02a_4_cod_identificativo(((Short) obj).shortValue());
                    }
                    return;
                case 4:
                    if (obj == null) {
                        line.hasFQ02a_4a_importado = false;
                    } else {
                        line.setFQ02a_4a_importado(((Byte) obj).byteValue());
                    }
                    return;
                case 5:
                    if (obj == null) {
                        line.hasFQ02a_5_valor_do_iva = false;
                    } else {
                        line.setFQ02a_5_valor_do_iva(((Long) obj).longValue());
                    }
                    return;
                case 6:
                    if (obj == null) {
                        line.hasFQ02a_6_valor_total_fac = false;
                    } else {
                        line.setFQ02a_6_valor_total_fac(((Long) obj).longValue());
                    }
                    return;
            }
        }

        public long getSumAt(int col) {
            long sum = 0;
            for (Iterator iterator = data.lQ02a_lista.iterator(); iterator.hasNext();) {
                Table_2a.Line_Q02a_lista line = (Table_2a.Line_Q02a_lista) iterator.next();
                if (col == 5 && line.hasFQ02a_5_valor_do_iva) {
                    sum += line.getFQ02a_5_valor_do_iva();
                } else if (col == 6 && line.hasFQ02a_6_valor_total_fac) {
                    sum += line.getFQ02a_6_valor_total_fac();
                }
            }
            return sum;
        }

        public void insertImpl(int row) {
            if (row > data.lQ02a_lista.size()) {
                row = data.lQ02a_lista.size();
            }
            data.lQ02a_lista.add(row, new Table_2a.Line_Q02a_lista());
        }

        public boolean removeImpl(int row) {
            if (row < 0 || row >= data.lQ02a_lista.size()) {
                return false;
            }
            data.lQ02a_lista.remove(row);
            return true;
        }
    }
}
