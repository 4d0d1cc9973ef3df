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

import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2c;
import pt.opensoft.swing.base.Alpha_Field;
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
 * Quadro 02 do pedido das Embaixadas e Organismos Internacionais e dos seus funcionários: a lista das facturas e as suas somas.
 */
public class UITable_2c extends UITable {

    public Table_2c data;

    public Group_Field fQ02c_lista;
    public Money_Field fQ02c_soma_dos_ivas;
    public Money_Field fQ02c_soma_das_facturas;

    private Wrapper_fQ02c_lista listModel;

    public UITable_2c(Form form, Table_2c data, boolean readOnly) {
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
        panel.add(fQ02c_lista.component, c);
        addFocusHook("fQ02c_lista", fQ02c_lista.getFocusableComponent());
        setConstraints(c, 0, 1, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        panel.add(localLabel("TOTAL", JLabel.RIGHT, BorderFactory.createEmptyBorder()), c);
        setConstraints(c, 1, 1, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
        panel.add(fQ02c_soma_dos_ivas.component, c);
        addFocusHook("fQ02c_soma_dos_ivas", fQ02c_soma_dos_ivas.getFocusableComponent());
        setConstraints(c, 2, 1, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
        panel.add(fQ02c_soma_das_facturas.component, c);
        addFocusHook("fQ02c_soma_das_facturas", fQ02c_soma_das_facturas.getFocusableComponent());
        setConstraints(c, 0, 2, 3, 1, 1.0, 1.0);
        panel.add(new JPanel(), c);
        add(panel);
        updateView();
        addListeners();
    }

    public void initFields(boolean readOnly) {
        UIField[] f = new UIField[6];
        f[0] = new Alpha_Field("Número", "1");
        ((Alpha_Field) f[0]).setSize(14);
        f[1] = new Date_Field("Data", "2");
        ((Date_Field) f[1]).setSize(10);
        f[2] = new NIF_Field("Emitente (NIF)", "3");
        f[3] = new DropDown_Field("Tipo", "4");
        ((DropDown_Field) f[3]).addStringChoice(null, null);
        ((DropDown_Field) f[3]).addShortChoice((short) 101, "Vestuário e calçado");
        ((DropDown_Field) f[3]).addShortChoice((short) 102, "Electrodomésticos");
        ((DropDown_Field) f[3]).addShortChoice((short) 103, "Móveis");
        ((DropDown_Field) f[3]).addShortChoice((short) 104, "Jóias, bijutarias");
        ((DropDown_Field) f[3]).addShortChoice((short) 105, "Bens alimentares e bebidas");
        ((DropDown_Field) f[3]).addShortChoice((short) 106, "Artigos de escritório");
        ((DropDown_Field) f[3]).addShortChoice((short) 107, "Outros bens não especificados");
        ((DropDown_Field) f[3]).addShortChoice((short) 151, "Trabalhos imobiliários e materiais");
        ((DropDown_Field) f[3]).addShortChoice((short) 152, "Água, gás e electricidade");
        ((DropDown_Field) f[3]).addShortChoice((short) 153, "Serviços de alimentação e bebidas");
        ((DropDown_Field) f[3]).addShortChoice((short) 154, "Serviços de alojamento");
        ((DropDown_Field) f[3]).addShortChoice((short) 155, "Serviços de telefone");
        ((DropDown_Field) f[3]).addShortChoice((short) 156, "Reparação ou manutenção de veículos automóveis");
        ((DropDown_Field) f[3]).addShortChoice((short) 157, "Outros serviços não específicados");
        f[4] = new Money_Field("Valor do IVA", "5");
        ((Money_Field) f[4]).setSize(12);
        f[5] = new Money_Field("Valor total da Factura", "6");
        ((Money_Field) f[5]).setSize(12);
        String[] ids = new String[] {"Q02c_1_num_factura", "Q02c_2_data_factura", "Q02c_3_nif_factura",
                "Q02c_4_cod_identificativo", "Q02c_5_valor_do_iva", "Q02c_6_valor_total_fac"};
        for (int i = 0; i < f.length; i++) {
            addFocusHook("fQ02c_lista." + ids[i], f[i].component);
        }
        listModel = new Wrapper_fQ02c_lista();
        fQ02c_lista = new Group_Field("", "", f, ids, listModel, 9999999);
        fQ02c_soma_dos_ivas = new Money_Field("Soma dos IVA", "");
        fQ02c_soma_dos_ivas.setSize(12);
        fQ02c_soma_dos_ivas.setEditable(false);
        fQ02c_soma_das_facturas = new Money_Field("Soma das facturas", "");
        fQ02c_soma_das_facturas.setSize(12);
        fQ02c_soma_das_facturas.setEditable(false);
        if (readOnly) {
            fQ02c_lista.setEditable(false);
            fQ02c_lista.setToolbarEnabled(false);
        }
    }

    public void addListeners() {
        fQ02c_lista.addActionListener(this);
        fQ02c_lista.addFocusListener(this);
    }

    /** The lines are bound to the list by the table model */
    public final void updateData() {
    }

    public void updateCrossBindings() {
        updateCrossBindings(null);
    }

    /** The sums follow the lines */
    public void updateCrossBindings(JComponent component) {
        if (data.lQ02c_lista.isEmpty()) {
            data.hasFQ02c_soma_dos_ivas = false;
            data.hasFQ02c_soma_das_facturas = false;
        } else {
            data.setFQ02c_soma_dos_ivas(listModel.getSumAt(4));
            data.setFQ02c_soma_das_facturas(listModel.getSumAt(5));
        }
    }

    public final void updateView() {
        if (data == null) {
            return;
        }
        if (data.hasFQ02c_soma_dos_ivas) {
            fQ02c_soma_dos_ivas.setValue(data.getFQ02c_soma_dos_ivas());
        } else {
            fQ02c_soma_dos_ivas.reset();
        }
        if (data.hasFQ02c_soma_das_facturas) {
            fQ02c_soma_das_facturas.setValue(data.getFQ02c_soma_das_facturas());
        } else {
            fQ02c_soma_das_facturas.reset();
        }
        fQ02c_lista.getJTable().repaint();
    }

    public final void applyValidationsAndBehaviour() {
    }

    public Object getData() {
        return data;
    }

    public void setData(Object obj) {
        data = (Table_2c) obj;
    }

    /**
     * Clears the selected line when the focus goes to the remove button, otherwise ends the editing of the cell
     * the focus leaves, so that the sums see its value.
     */
    public void focusLost(FocusEvent event) {
        JTable table = fQ02c_lista.getJTable();
        TableCellEditor cellEditor = table.getCellEditor();
        if (fQ02c_lista.getRemoveButton() == event.getOppositeComponent()) {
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

    class Wrapper_fQ02c_lista extends ExtensibleTableModel {

        public boolean isCellEditable(int row, int col) {
            return true;
        }

        public int getColumnCount() {
            return 6;
        }

        public int getRowCount() {
            return data.lQ02c_lista.size();
        }

        public Object getValueAt(int row, int col) {
            Table_2c.Line_Q02c_lista line = (Table_2c.Line_Q02c_lista) data.lQ02c_lista.get(row);
            switch (col) {
                case 0:
                    return line.fQ02c_1_num_factura;
                case 1:
                    return line.fQ02c_2_data_factura;
                case 2:
                    return line.hasFQ02c_3_nif_factura ? new Long(line.getFQ02c_3_nif_factura()) : null;
                case 3:
                    return line.hasFQ02c_4_cod_identificativo ? new Short(line.getFQ02c_4_cod_identificativo()) : null;
                case 4:
                    return line.hasFQ02c_5_valor_do_iva ? new Long(line.getFQ02c_5_valor_do_iva()) : null;
                case 5:
                    return line.hasFQ02c_6_valor_total_fac ? new Long(line.getFQ02c_6_valor_total_fac()) : null;
                default:
                    return null;
            }
        }

        public void setValueAt(Object obj, int row, int col) {
            Table_2c.Line_Q02c_lista line = (Table_2c.Line_Q02c_lista) data.lQ02c_lista.get(row);
            switch (col) {
                case 0:
                    line.fQ02c_1_num_factura = (String) obj;
                    return;
                case 1:
                    line.fQ02c_2_data_factura = (DateTime) obj;
                    return;
                case 2:
                    if (obj == null) {
                        line.hasFQ02c_3_nif_factura = false;
                    } else {
                        line.setFQ02c_3_nif_factura(((Long) obj).longValue());
                    }
                    return;
                case 3:
                    if (obj == null) {
                        line.hasFQ02c_4_cod_identificativo = false;
                    } else {
                        line.setFQ02c_4_cod_identificativo(((Short) obj).shortValue());
                    }
                    return;
                case 4:
                    if (obj == null) {
                        line.hasFQ02c_5_valor_do_iva = false;
                    } else {
                        line.setFQ02c_5_valor_do_iva(((Long) obj).longValue());
                    }
                    return;
                case 5:
                    if (obj == null) {
                        line.hasFQ02c_6_valor_total_fac = false;
                    } else {
                        line.setFQ02c_6_valor_total_fac(((Long) obj).longValue());
                    }
                    return;
            }
        }

        public long getSumAt(int col) {
            long sum = 0;
            for (Iterator iterator = data.lQ02c_lista.iterator(); iterator.hasNext();) {
                Table_2c.Line_Q02c_lista line = (Table_2c.Line_Q02c_lista) iterator.next();
                if (col == 4 && line.hasFQ02c_5_valor_do_iva) {
                    sum += line.getFQ02c_5_valor_do_iva();
                } else if (col == 5 && line.hasFQ02c_6_valor_total_fac) {
                    sum += line.getFQ02c_6_valor_total_fac();
                }
            }
            return sum;
        }

        public void insertImpl(int row) {
            if (row > data.lQ02c_lista.size()) {
                row = data.lQ02c_lista.size();
            }
            data.lQ02c_lista.add(row, new Table_2c.Line_Q02c_lista());
        }

        public boolean removeImpl(int row) {
            if (row < 0 || row >= data.lQ02c_lista.size()) {
                return false;
            }
            data.lQ02c_lista.remove(row);
            return true;
        }
    }
}
