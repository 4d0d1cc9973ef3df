/*
 * Table 2b: a list of invoice lines plus two totals, soma_dos_ivas and soma_das_facturas. Each
 * line is a Line_Q02b_lista whose string and date fields count as set when non-null and whose
 * numeric fields carry public has-flags; every getter throws RuntimeException while its field is
 * unset. Nothing in this class computes the totals from the lines, so they hold whatever the
 * setters last stored. The table hash folds each line's hash in list order and then both totals.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.data.rosto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;
import pt.opensoft.util.DateTime;

public class Table_2b implements ErrorInfo {
    // line of the list Q02b_lista (one invoice)
    public static class Line_Q02b_lista {
        // field
        public String fQ02b_1_num_factura;

        // setter:
        public void setFQ02b_1_num_factura(String fQ02b_1_num_factura) {
            // Presence is judged by non-null, so setting null makes the invoice number unset
            // again.
            this.fQ02b_1_num_factura = fQ02b_1_num_factura;
        }

        // getter:
        public String getFQ02b_1_num_factura() {
            if (fQ02b_1_num_factura == null)
                throw new RuntimeException("Trying to access null field without checking it first!");

            return fQ02b_1_num_factura;
        }

        // field
        public DateTime fQ02b_2_data_factura;

        // setter:
        public void setFQ02b_2_data_factura(DateTime fQ02b_2_data_factura) {
            this.fQ02b_2_data_factura = fQ02b_2_data_factura;
        }

        // getter:
        public DateTime getFQ02b_2_data_factura() {
            if (fQ02b_2_data_factura == null)
                throw new RuntimeException("Trying to access null field without checking it first!");

            return fQ02b_2_data_factura;
        }

        // field
        private long fQ02b_3_nif_factura;

        // verify field:
        public boolean hasFQ02b_3_nif_factura;

        public static final byte fQ02b_3_nif_facturaFractionDigits = 0;

        // setter:
        public void setFQ02b_3_nif_factura(long fQ02b_3_nif_factura) {
            hasFQ02b_3_nif_factura = true;
            this.fQ02b_3_nif_factura = fQ02b_3_nif_factura;
        }

        // getter:
        public long getFQ02b_3_nif_factura() {
            // Throws rather than return 0, so a NIF of 0 and a missing NIF stay distinguishable to
            // code that tests the flag.
            if (!hasFQ02b_3_nif_factura)
                throw new RuntimeException("Trying to access null field without checking it first!");

            return fQ02b_3_nif_factura;
        }

        // field
        private short fQ02b_4_cod_identificativo;

        // verify field:
        public boolean hasFQ02b_4_cod_identificativo;

        public static final byte fQ02b_4_cod_identificativoFractionDigits = 0;

        // setter:
        public void setFQ02b_4_cod_identificativo(short fQ02b_4_cod_identificativo) {
            hasFQ02b_4_cod_identificativo = true;
            this.fQ02b_4_cod_identificativo = fQ02b_4_cod_identificativo;
        }

        // getter:
        public short getFQ02b_4_cod_identificativo() {
            if (!hasFQ02b_4_cod_identificativo)
                throw new RuntimeException("Trying to access null field without checking it first!");

            return fQ02b_4_cod_identificativo;
        }

        // field
        private byte fQ02b_4a_importado;

        // verify field:
        public boolean hasFQ02b_4a_importado;

        public static final byte fQ02b_4a_importadoFractionDigits = 0;

        // setter:
        public void setFQ02b_4a_importado(byte fQ02b_4a_importado) {
            hasFQ02b_4a_importado = true;
            this.fQ02b_4a_importado = fQ02b_4a_importado;
        }

        // getter:
        public byte getFQ02b_4a_importado() {
            if (!hasFQ02b_4a_importado)
                throw new RuntimeException("Trying to access null field without checking it first!");

            return fQ02b_4a_importado;
        }

        // field
        private long fQ02b_5_valor_do_iva;

        // verify field:
        public boolean hasFQ02b_5_valor_do_iva;

        /**
         * Two fraction digits on a long: the amount is stored scaled by 100, so 1234 stands for
         * 12.34.
         */
        public static final byte fQ02b_5_valor_do_ivaFractionDigits = 2;

        // setter:
        public void setFQ02b_5_valor_do_iva(long fQ02b_5_valor_do_iva) {
            hasFQ02b_5_valor_do_iva = true;
            this.fQ02b_5_valor_do_iva = fQ02b_5_valor_do_iva;
        }

        // getter:
        public long getFQ02b_5_valor_do_iva() {
            if (!hasFQ02b_5_valor_do_iva)
                throw new RuntimeException("Trying to access null field without checking it first!");

            return fQ02b_5_valor_do_iva;
        }

        // field
        private long fQ02b_6_valor_total_fac;

        // verify field:
        public boolean hasFQ02b_6_valor_total_fac;

        public static final byte fQ02b_6_valor_total_facFractionDigits = 2;

        // setter:
        public void setFQ02b_6_valor_total_fac(long fQ02b_6_valor_total_fac) {
            hasFQ02b_6_valor_total_fac = true;
            this.fQ02b_6_valor_total_fac = fQ02b_6_valor_total_fac;
        }

        // getter:
        public long getFQ02b_6_valor_total_fac() {
            if (!hasFQ02b_6_valor_total_fac)
                throw new RuntimeException("Trying to access null field without checking it first!");

            return fQ02b_6_valor_total_fac;
        }

        /**
         * True only when no field is set: both strings null and all five has-flags false; a line
         * holding any single value, even a zero amount, is not empty.
         */
        public boolean isEmpty() {
            return fQ02b_1_num_factura == null
                    && fQ02b_2_data_factura == null
                    && !hasFQ02b_3_nif_factura
                    && !hasFQ02b_4_cod_identificativo
                    && !hasFQ02b_4a_importado
                    && !hasFQ02b_5_valor_do_iva
                    && !hasFQ02b_6_valor_total_fac;
        }

        // hashCode:
        public int hashCode() {
            final int PRIME = 29;
            // Seed 17 and multiplier 29 match the other tables; each field's position in the chain
            // matters, so reordering these statements changes every line's hash.
            int result = 17;

            result = PRIME * result + (fQ02b_1_num_factura != null ? fQ02b_1_num_factura.hashCode() : 0);
            // The date is hashed through its formatDate text, so two distinct DateTime objects
            // that format to the same text hash alike.
            result = PRIME * result + (fQ02b_2_data_factura != null ? fQ02b_2_data_factura.formatDate().hashCode() : 0);
            // Adding 1 to a set value keeps set-to-zero apart from unset: an unset NIF contributes
            // 0, a NIF set to 0 contributes 1.
            result = PRIME * result + (hasFQ02b_3_nif_factura ? (int)(fQ02b_3_nif_factura ^ (fQ02b_3_nif_factura >>> 32)) + 1 : 0);
            result = PRIME * result + (hasFQ02b_4_cod_identificativo ? fQ02b_4_cod_identificativo + 1 : 0);
            result = PRIME * result + (hasFQ02b_4a_importado ? fQ02b_4a_importado + 1 : 0);
            result = PRIME * result + (hasFQ02b_5_valor_do_iva ? (int)(fQ02b_5_valor_do_iva ^ (fQ02b_5_valor_do_iva >>> 32)) + 1 : 0);
            result = PRIME * result + (hasFQ02b_6_valor_total_fac ? (int)(fQ02b_6_valor_total_fac ^ (fQ02b_6_valor_total_fac >>> 32)) + 1 : 0);

            return result;
        }
    }

    private List errors;

    // table
    public List lQ02b_lista = new ArrayList();

    // field
    private long fQ02b_soma_dos_ivas;

    // field
    private long fQ02b_soma_das_facturas;

    // verify field:
    public boolean hasFQ02b_soma_dos_ivas;

    // verify field:
    public boolean hasFQ02b_soma_das_facturas;

    /**
     * The totals also use two fraction digits, scaled by 100 like the line amounts.
     */
    public static final byte fQ02b_soma_dos_ivasFractionDigits = 2;
    public static final byte fQ02b_soma_das_facturasFractionDigits = 2;

    // setter:
    public void setFQ02b_soma_dos_ivas(long fQ02b_soma_dos_ivas) {
        hasFQ02b_soma_dos_ivas = true;
        this.fQ02b_soma_dos_ivas = fQ02b_soma_dos_ivas;
    }

    // getter:
    public long getFQ02b_soma_dos_ivas() {
        if (!hasFQ02b_soma_dos_ivas)
            throw new RuntimeException("Trying to access null field without checking it first!");

        return fQ02b_soma_dos_ivas;
    }

    // setter:
    public void setFQ02b_soma_das_facturas(long fQ02b_soma_das_facturas) {
        hasFQ02b_soma_das_facturas = true;
        this.fQ02b_soma_das_facturas = fQ02b_soma_das_facturas;
    }

    // getter:
    public long getFQ02b_soma_das_facturas() {
        if (!hasFQ02b_soma_das_facturas)
            throw new RuntimeException("Trying to access null field without checking it first!");

        return fQ02b_soma_das_facturas;
    }

    // hashCode:
    public int hashCode() {
        final int PRIME = 29;
        int result = 17;

        // table:
        Iterator iT2b_lista = lQ02b_lista.iterator();
        // Iterates in list order, so reordering the same lines usually changes the hash; empty
        // lines still contribute their own hash.
        while (iT2b_lista.hasNext()) {
            Object linha2b_lista = iT2b_lista.next();
            result = PRIME * result + linha2b_lista.hashCode();
        }

        // fields:
        result = PRIME * result + (int)(fQ02b_soma_dos_ivas ^ (fQ02b_soma_dos_ivas >>> 32));
        // Totals are mixed by value only, without their has-flags, so an unset total hashes like a
        // total of 0.
        result = PRIME * result + (int)(fQ02b_soma_das_facturas ^ (fQ02b_soma_das_facturas >>> 32));

        return result;
    }

    /**
     * Always false, and getError always null: only the whole-table error list is tracked.
     */
    public boolean hasError(String fieldName) {
        return false;
    }

    public void addError(DeclError error) {
        if (errors == null)
            errors = new ArrayList();
        errors.add(error);
    }

    public String getError(String fieldName) {
        return null;
    }

    public boolean hasErrors() {
        return (errors != null) && (!errors.isEmpty());
    }

    public List getErrors() {
        return errors;
    }

    /**
     * Clears without discarding the list, so after a reset getErrors returns an empty list rather
     * than null.
     */
    public void resetErrors() {
        if (errors != null)
            errors.clear();

    }

    public String getName() {
        return "Quadro 2b";
    }

    /**
     * Null marks the table as a leaf even though it holds lines; the lines are reached through
     * lQ02b_lista, not getChildren.
     */
    public List getChildren() {
        return null;
    }
}
