/*
 * Adapts the invoice list of Table_2c to the shared Quadro 02 table of UITable_2. It is the
 * variant for embassies, international bodies and their staff, and it has no imported column. The
 * constructor supplies fourteen identifier codes with their labels. The other methods expose the
 * lines, a new empty line, the cells by column and the two totals. A cleared has-flag in the data
 * is read as null, and null is written back as a cleared flag.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto;

import java.util.List;

import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2c;
import pt.opensoft.swing.base.Form;
import pt.opensoft.util.DateTime;

/**
 * Quadro 02 do pedido das Embaixadas e Organismos Internacionais e dos seus funcionários: a lista das facturas e as suas somas.
 */
public class UITable_2c extends UITable_2 {

    /**
     * Public and replaced wholesale by setData; a wrong type there throws ClassCastException.
     */
    public Table_2c data;

    public UITable_2c(Form form, Table_2c data, boolean readOnly) {
        super(form);
        this.data = data;
        // Codes 101 to 107 label goods and 151 to 157 label services. They pair by position with
        // the fourteen labels, so both arrays must stay aligned.
        build("Q02c", new short[] {101, 102, 103, 104, 105, 106, 107, 151, 152, 153, 154, 155, 156, 157},
            new String[] {
                "Vestuário e calçado",
                "Electrodomésticos",
                "Móveis",
                "Jóias, bijutarias",
                "Bens alimentares e bebidas",
                "Artigos de escritório",
                "Outros bens não especificados",
                "Trabalhos imobiliários e materiais",
                "Água, gás e electricidade",
                "Serviços de alimentação e bebidas",
                "Serviços de alojamento",
                "Serviços de telefone",
                "Reparação ou manutenção de veículos automóveis",
                "Outros serviços não específicados"
            }, false, readOnly);
    }

    public Object getData() {
        return data;
    }

    public void setData(Object obj) {
        data = (Table_2c) obj;
    }

    protected List getLines() {
        return data.lQ02c_lista;
    }

    protected Object newLine() {
        return new Table_2c.Line_Q02c_lista();
    }

    /**
     * Index 0 is the VAT sum and index 1 the invoice total. Either is null when its flag is
     * cleared, never 0 in its place.
     */
    protected Long[] getSums() {
        return new Long[] {data.hasFQ02c_soma_dos_ivas ? new Long(data.getFQ02c_soma_dos_ivas()) : null,
                data.hasFQ02c_soma_das_facturas ? new Long(data.getFQ02c_soma_das_facturas()) : null};
    }

    protected void setSums(Long iva, Long total) {
        // Both flags are cleared first, so passing null for a sum leaves it absent; only a
        // non-null value reaches its setter.
        data.hasFQ02c_soma_dos_ivas = false;
        data.hasFQ02c_soma_das_facturas = false;
        if (iva != null) {
            data.setFQ02c_soma_dos_ivas(iva.longValue());
        }
        if (total != null) {
            data.setFQ02c_soma_das_facturas(total.longValue());
        }
    }

    /**
     * Six columns, 0 to 5: number, date, NIF, code, VAT and total; any other index gives null.
     * With no imported column, VAT and total sit at 4 and 5.
     */
    protected Object getValueAt(Object obj, int col) {
        Table_2c.Line_Q02c_lista line = (Table_2c.Line_Q02c_lista) obj;
        switch (col) {
            case 0:
                return line.fQ02c_1_num_factura;
            case 1:
                return line.fQ02c_2_data_factura;
            case 2:
                // For example, a line with no NIF yet shows an empty cell rather than 0.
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

    /**
     * The value's type must match its column: Long for 2, 4 and 5 and Short for 3, or a
     * ClassCastException is thrown. Indices outside 0 to 5 change nothing.
     */
    protected void setValueAt(Object line, int col, Object obj) {
        Table_2c.Line_Q02c_lista l = (Table_2c.Line_Q02c_lista) line;
        switch (col) {
            case 0:
                l.fQ02c_1_num_factura = (String) obj;
                return;
            case 1:
                l.fQ02c_2_data_factura = (DateTime) obj;
                return;
            case 2:
                // Clearing the flag before the null check lets a null value empty the cell.
                l.hasFQ02c_3_nif_factura = false;
                if (obj != null) {
                    l.setFQ02c_3_nif_factura(((Long) obj).longValue());
                }
                return;
            case 3:
                l.hasFQ02c_4_cod_identificativo = false;
                if (obj != null) {
                    l.setFQ02c_4_cod_identificativo(((Short) obj).shortValue());
                }
                return;
            case 4:
                l.hasFQ02c_5_valor_do_iva = false;
                if (obj != null) {
                    l.setFQ02c_5_valor_do_iva(((Long) obj).longValue());
                }
                return;
            case 5:
                l.hasFQ02c_6_valor_total_fac = false;
                if (obj != null) {
                    l.setFQ02c_6_valor_total_fac(((Long) obj).longValue());
                }
                return;
        }
    }
}
