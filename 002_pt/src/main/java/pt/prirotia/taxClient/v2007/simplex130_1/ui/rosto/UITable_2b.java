/*
 * Adapts the IPSS invoice list of Table_2b to the shared Quadro 02 table of UITable_2. The
 * constructor supplies six identifier codes with their labels. The other methods expose the lines,
 * a new empty line, the cells by column and the two totals. Each optional number in the data has a
 * has-flag: a cleared flag is read as null, and null is written as a cleared flag.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto;

import java.util.List;

import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2b;
import pt.opensoft.swing.base.Form;
import pt.opensoft.util.DateTime;

/**
 * Quadro 02 do pedido das IPSS: a lista das facturas e as suas somas.
 */
public class UITable_2b extends UITable_2 {

    /**
     * Public and replaced wholesale by setData; a wrong type there throws ClassCastException.
     */
    public Table_2b data;

    public UITable_2b(Form form, Table_2b data, boolean readOnly) {
        super(form);
        this.data = data;
        // Codes 351 to 356 pair by position with the six labels, so both arrays must keep the same
        // length and order.
        build("Q02b", new short[] {351, 352, 353, 354, 355, 356},
            new String[] {
                "Bens e serviços relacionados com a construção, manutenção ou conservação de imóveis",
                "Bens do activo imobilizado corpóreo",
                "Reparação de bens do activo imobilizado corpóreo",
                "Veículos automóveis ligeiros",
                "Veículos automóveis pesados",
                "Reparação de veículos"
            }, true, readOnly);
    }

    public Object getData() {
        return data;
    }

    public void setData(Object obj) {
        data = (Table_2b) obj;
    }

    protected List getLines() {
        return data.lQ02b_lista;
    }

    protected Object newLine() {
        return new Table_2b.Line_Q02b_lista();
    }

    /**
     * Index 0 is the VAT sum and index 1 the invoice total. An absent sum comes back as null, not
     * as 0.
     */
    protected Long[] getSums() {
        return new Long[] {data.hasFQ02b_soma_dos_ivas ? new Long(data.getFQ02b_soma_dos_ivas()) : null,
                data.hasFQ02b_soma_das_facturas ? new Long(data.getFQ02b_soma_das_facturas()) : null};
    }

    protected void setSums(Long iva, Long total) {
        // Both flags are cleared first, so a null argument leaves that sum marked absent; only a
        // non-null value reaches the setter.
        data.hasFQ02b_soma_dos_ivas = false;
        data.hasFQ02b_soma_das_facturas = false;
        if (iva != null) {
            data.setFQ02b_soma_dos_ivas(iva.longValue());
        }
        if (total != null) {
            data.setFQ02b_soma_das_facturas(total.longValue());
        }
    }

    /**
     * Seven columns, 0 to 6: number, date, NIF, code, imported, VAT and total; any other index
     * gives null. The imported column at 4 shifts VAT and total to 5 and 6.
     */
    protected Object getValueAt(Object obj, int col) {
        Table_2b.Line_Q02b_lista line = (Table_2b.Line_Q02b_lista) obj;
        switch (col) {
            case 0:
                return line.fQ02b_1_num_factura;
            case 1:
                return line.fQ02b_2_data_factura;
            case 2:
                // For example, a line whose NIF was never set shows an empty cell rather than 0.
                return line.hasFQ02b_3_nif_factura ? new Long(line.getFQ02b_3_nif_factura()) : null;
            case 3:
                return line.hasFQ02b_4_cod_identificativo ? new Short(line.getFQ02b_4_cod_identificativo()) : null;
            case 4:
                return line.hasFQ02b_4a_importado ? new Byte(line.getFQ02b_4a_importado()) : null;
            case 5:
                return line.hasFQ02b_5_valor_do_iva ? new Long(line.getFQ02b_5_valor_do_iva()) : null;
            case 6:
                return line.hasFQ02b_6_valor_total_fac ? new Long(line.getFQ02b_6_valor_total_fac()) : null;
            default:
                return null;
        }
    }

    /**
     * The value's type must match its column: Long for 2, 5 and 6, Short for 3 and Byte for 4, or
     * a ClassCastException is thrown. Unknown columns are ignored.
     */
    protected void setValueAt(Object line, int col, Object obj) {
        Table_2b.Line_Q02b_lista l = (Table_2b.Line_Q02b_lista) line;
        switch (col) {
            case 0:
                l.fQ02b_1_num_factura = (String) obj;
                return;
            case 1:
                l.fQ02b_2_data_factura = (DateTime) obj;
                return;
            case 2:
                // Clearing the flag first means a null value empties the cell.
                l.hasFQ02b_3_nif_factura = false;
                if (obj != null) {
                    l.setFQ02b_3_nif_factura(((Long) obj).longValue());
                }
                return;
            case 3:
                l.hasFQ02b_4_cod_identificativo = false;
                if (obj != null) {
                    l.setFQ02b_4_cod_identificativo(((Short) obj).shortValue());
                }
                return;
            case 4:
                l.hasFQ02b_4a_importado = false;
                if (obj != null) {
                    l.setFQ02b_4a_importado(((Byte) obj).byteValue());
                }
                return;
            case 5:
                l.hasFQ02b_5_valor_do_iva = false;
                if (obj != null) {
                    l.setFQ02b_5_valor_do_iva(((Long) obj).longValue());
                }
                return;
            case 6:
                l.hasFQ02b_6_valor_total_fac = false;
                if (obj != null) {
                    l.setFQ02b_6_valor_total_fac(((Long) obj).longValue());
                }
                return;
        }
    }
}
