/*
 * Builds the type a Rosto form with EnhancedRosto_UI.createForm and checks the binding both ways
 * without a running application. First a declaration set up in code is shown on the form after
 * updateCrossBindings, which also replaces a sum that does not match with the sum of the lines.
 * Then a new declaration is edited through a text field, a radio choice, table cells and the add
 * and remove buttons, and each edit is checked in the data and in the sum field. flush() drains
 * the event queue and leave() calls the focusLost listeners directly, which commits the edits.
 * Last, a validator link must put the table into editing at its row and column.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import pt.opensoft.swing.base.Form;
import pt.opensoft.util.DateTime;
import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;
import pt.prirotia.taxClient.v2007.simplex130_1.data.EnhancedRosto;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2a;

/**
 * The Rosto form of type a: its fields and its list of invoices show the declaration and write into it, and an
 * error link of the validator focuses its cell.
 */
public class EnhancedRosto_UITest {

    /**
     * An empty invokeAndWait returns only after every event queued before it has run, so the
     * asserts that follow see the form's updates.
     */
    private static void flush() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /** Leaves a field for another component, as the user does */
    private static void leave(JComponent component, java.awt.Component to) throws Exception {
        // Calls each focus listener with a FOCUS_LOST event whose opposite component is to,
        // without moving real focus; null means focus went to nothing on the form.
        FocusListener[] listeners = component.getFocusListeners();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].focusLost(new FocusEvent(component, FocusEvent.FOCUS_LOST, false, to));
        }
        flush();
    }

    @Test(timeout = 60000)
    public void fieldsAndLinesGoBothWays() throws Exception {
        // Type a gives the form tables 1a and 2a only; 1c and 2b must be absent.
        Simplex130_1ApplicationParameters.applicationType = "a";

        // a declaration read from a file: the form shows it
        EnhancedRosto lido = new EnhancedRosto();
        lido.t1a.setFQ01a_nif_representante_legal(123456789L);
        Table_2a.Line_Q02a_lista linha = new Table_2a.Line_Q02a_lista();
        linha.fQ02a_1_num_factura = "F/1";
        linha.setFQ02a_3_nif_factura(500000000L);
        linha.setFQ02a_5_valor_do_iva(2300L);
        lido.t2a.lQ02a_lista.add(linha);
        // 9900 does not match the single line's 2300, so the next step can show the sum being
        // recomputed.
        lido.t2a.setFQ02a_soma_dos_ivas(9900L);
        Form form = EnhancedRosto_UI.createForm(null, "Rosto", lido, null, null);
        // at Abrir the sums become the lines' sums, in the data and on the form
        form.updateCrossBindings();
        flush();
        assertEquals(2300L, lido.t2a.getFQ02a_soma_dos_ivas());
        UITable_1a t1a = (UITable_1a) form.getTable("1a");
        UITable_2a t2a = (UITable_2a) form.getTable("2a");
        assertTrue(form.getTable("1c") == null && form.getTable("2b") == null);
        assertEquals("123456789", ((JTextField) t1a.nifField.component).getText());
        JTable lista = t2a.lista.getJTable();
        assertEquals(1, lista.getRowCount());
        assertEquals("F/1", lista.getValueAt(0, 0));
        assertEquals(new Long(500000000L), lista.getValueAt(0, 2));
        // 23 * 100 = 2300, the IVA of the only line.
        assertEquals(23 * 100L, t2a.somaDosIvas.getValue());

        // the user fills a new declaration
        EnhancedRosto rosto = new EnhancedRosto();
        form = EnhancedRosto_UI.createForm(null, "Rosto", rosto, null, null);
        t1a = (UITable_1a) form.getTable("1a");
        t2a = (UITable_2a) form.getTable("2a");
        ((JTextField) t1a.nifField.component).setText("123456789");
        // The typed NIF reaches the data only once focus leaves the field.
        leave(t1a.nifField.component, null);
        assertEquals(123456789L, rosto.t1a.getFQ01a_nif_representante_legal());
        t1a.renunciaField.getChoice("1").button.doClick();
        flush();
        assertEquals(1, rosto.t1a.getFQ01a_renuncia_a_consignacao());

        // Adicionar is the first component of the toolbar that is the list's first component.
        JButton adicionar = (JButton) ((JToolBar) t2a.lista.component.getComponent(0)).getComponent(0);
        adicionar.doClick();
        adicionar.doClick();
        flush();
        lista = t2a.lista.getJTable();
        assertEquals(2, rosto.t2a.lQ02a_lista.size());
        // Row 1 gets number, date, code 301, IVA 4600 in column 5 and total 24600 in column 6, and
        // row 0 gets IVA 1000; column 2, the NIF, stays empty, so hasFQ02a_3_nif_factura stays
        // false.
        lista.setValueAt("FT-9", 1, 0);
        lista.setValueAt(new DateTime("20071130", "yyyyMMdd"), 1, 1);
        lista.setValueAt(new Short((short) 301), 1, 3);
        lista.setValueAt(new Long(4600L), 1, 5);
        lista.setValueAt(new Long(24600L), 1, 6);
        lista.setValueAt(new Long(1000L), 0, 5);
        leave(t2a.lista.getColumnById("Q02a_6_valor_total_fac").component, null);
        Table_2a.Line_Q02a_lista escrita = (Table_2a.Line_Q02a_lista) rosto.t2a.lQ02a_lista.get(1);
        assertEquals("FT-9", escrita.getFQ02a_1_num_factura());
        assertEquals("2007-11-30", escrita.getFQ02a_2_data_factura().formatDate());
        assertEquals(301, escrita.getFQ02a_4_cod_identificativo());
        assertFalse(escrita.hasFQ02a_3_nif_factura);
        // IVA sum is 1000 + 4600 = 5600; the invoice sum is 24600, since only row 1 has a total.
        assertEquals(5600L, rosto.t2a.getFQ02a_soma_dos_ivas());
        assertEquals(24600L, rosto.t2a.getFQ02a_soma_das_facturas());
        assertEquals(5600L, t2a.somaDosIvas.getValue());

        // Remover Linha: the focus going to the button keeps the line, the click removes it and the sums leave it
        lista.setRowSelectionInterval(1, 1);
        // Focus leaving the IVA cell for the remove button must keep the line and its IVA of 4600.
        leave(t2a.lista.getColumnById("Q02a_5_valor_do_iva").component, t2a.lista.getRemoveButton());
        assertEquals(4600L, escrita.getFQ02a_5_valor_do_iva());
        ((JButton) t2a.lista.getRemoveButton()).doClick();
        flush();
        assertEquals(1, rosto.t2a.lQ02a_lista.size());
        // After the removal only row 0 is left, so the IVA sum falls to its 1000 in the data and
        // on the form.
        assertEquals(1000L, rosto.t2a.getFQ02a_soma_dos_ivas());
        assertEquals(1000L, t2a.somaDosIvas.getValue());
        // A second line is added again so the link below has a row 1 to reach.
        adicionar.doClick();
        flush();

        // the link of an error in the 2nd line (Rosto.t2a.lista.l1.cQ02a_5_valor_do_iva) edits that cell
        form.requestFocusOnTable("2a", "fQ02a_lista", 1, "Q02a_5_valor_do_iva", null);
        assertEquals(1, lista.getEditingRow());
        assertEquals(5, lista.getEditingColumn());
    }
}
