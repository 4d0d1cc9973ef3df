/*
 * Checks that a Form holding one UITable keeps its fields and a Dados object in step in both
 * directions. Typed text, a dropdown selection and clicks flow into Dados. The table is registered
 * as a listener on its fields, and the test expects that leaving a field or clicking one fills
 * Dados through updateData. A second table, built over an already filled Dados, must show those
 * values, because its constructor calls updateView.
 */
package pt.opensoft.swing.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import pt.opensoft.util.DateTime;

/**
 * A Form holding a UITable of fields, built the way the generated Modelo 37 UI classes do it.
 */
public class FormTest {

    /** A small data class like the generated Table_N ones (null means empty). */
    static class Dados {
        String nome;
        Long quantidade;
        Long valor;
        DateTime data;
        Long nif;
        Short ano;
        /**
         * A primitive, unlike the other fields, so it has no empty state: it defaults to 0 and is
         * copied both ways without a null check.
         */
        byte aceita;
        Byte tipo;
    }

    static class UITable_Teste extends UITable {
        Dados data;
        Alpha_Field fNome = new Alpha_Field("Nome", "1");
        Numeric_Field fQuantidade = new Numeric_Field("Quantidade", "2", 0, false);
        Money_Field fValor = new Money_Field("Valor", "3");
        Date_Field fData = new Date_Field("Data", "4");
        NIF_Field fNif = new NIF_Field("NIF", "5");
        DropDown_Field fAno = new DropDown_Field("Ano", "6");
        Check_Field fAceita = new Check_Field("Aceita", "7");
        Radio_Field fTipo = new Radio_Field("Tipo", "8");

        UITable_Teste(Form parent, Dados data) {
            super(parent, " Quadro de teste ", " 1 ");
            this.data = data;
            fNome.setSize(20);
            fQuantidade.setSize(5);
            fValor.setSize(12);
            // Puts an empty entry at index 0, so index 1 is 2008 and index 2 is 2007; the test
            // selects index 1 and expects 2008.
            fAno.addStringChoice(null, null);
            fAno.addShortChoice((short) 2008, null);
            fAno.addShortChoice((short) 2007, null);
            // The choices are keyed "1" and "2" and carry the byte values 1 and 2, so clicking
            // choice "2" should store 2 in tipo.
            fTipo.addChoice("1", "Sim", (byte) 1);
            fTipo.addChoice("2", "Nao", (byte) 2);

            setLayout(new java.awt.BorderLayout());
            add(buildHeader(), java.awt.BorderLayout.NORTH);
            JPanel p = new JPanel(new GridBagLayout());
            GridBagConstraints cs = new GridBagConstraints();
            // fTipo is left out because its two radio buttons are added to the panel separately
            // below. The seven fields listed get focus hooks named f0 to f6.
            UIField[] fields = {fNome, fQuantidade, fValor, fData, fNif, fAno, fAceita};
            for (int i = 0; i < fields.length; i++) {
                setConstraints(cs, 0, i, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
                p.add(fields[i].label, cs);
                setConstraints(cs, 1, i, 1, 1, 0.0, 0.0, 5, 5, 5, 5, 1);
                p.add(fields[i].component, cs);
                addFocusHook("f" + i, fields[i].getFocusableComponent());
            }
            p.add(fTipo.getChoice("1").button);
            p.add(fTipo.getChoice("2").button);
            add(p);

            // Copies the data into the fields before the table registers as a listener, so these
            // initial values are set before any listener is attached.
            updateView();
            fNome.addFocusListener(this);
            fQuantidade.addFocusListener(this);
            fValor.addFocusListener(this);
            fData.addFocusListener(this);
            fNif.addFocusListener(this);
            fAno.addActionListener(this);
            fAceita.addActionListener(this);
            fTipo.addActionListener(this);
        }

        /**
         * An empty field stores null. For fValor, the typed text "123456" is expected to come back
         * as 123456, a whole count of cents.
         */
        protected void updateData() {
            data.nome = fNome.isEmpty() ? null : fNome.getValue();
            data.quantidade = fQuantidade.isEmpty() ? null : new Long(fQuantidade.getLongValue());
            data.valor = fValor.isEmpty() ? null : new Long(fValor.getValue());
            data.data = fData.isEmpty() ? null : fData.getValue();
            data.nif = fNif.isEmpty() ? null : new Long(fNif.getValue());
            data.ano = fAno.isEmpty() ? null : new Short(fAno.getShortValue());
            // Copied without an isEmpty check, because a checkbox always has a value.
            data.aceita = fAceita.getByteValue();
            data.tipo = fTipo.isEmpty() ? null : new Byte(fTipo.getValue());
        }

        protected void updateCrossBindings() {
        }

        protected void applyValidationsAndBehaviour() {
        }

        /**
         * The mirror of updateData: a null value resets its field to empty rather than leaving
         * stale text from before.
         */
        protected void updateView() {
            if (data.nome != null) fNome.setValue(data.nome); else fNome.reset();
            if (data.quantidade != null) fQuantidade.setLongValue(data.quantidade.longValue()); else fQuantidade.reset();
            if (data.valor != null) fValor.setValue(data.valor.longValue()); else fValor.reset();
            if (data.data != null) fData.setValue(data.data); else fData.reset();
            if (data.nif != null) fNif.setValue(data.nif.longValue()); else fNif.reset();
            if (data.ano != null) fAno.setShortValue(data.ano.shortValue()); else fAno.reset();
            fAceita.setByteValue(data.aceita);
            if (data.tipo != null) fTipo.setValue(data.tipo.byteValue()); else fTipo.reset();
        }
    }

    /**
     * Posts an empty task to the event dispatch thread and waits for it, so every event queued
     * before it has already been handled on return.
     */
    private static void flush() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /** Types text into a field (through its document filters) and leaves it, as the user does. */
    private static void type(JComponent component, String text) throws Exception {
        // Works only for components that are JTextFields; any other component throws
        // ClassCastException here.
        JTextField field = (JTextField) component;
        // Appends at the end of any existing text, going through the document and its filters the
        // same way keystrokes do.
        field.getDocument().insertString(field.getDocument().getLength(), text, null);
        FocusListener[] listeners = field.getFocusListeners();
        for (int i = 0; i < listeners.length; i++) {
            // Calls focusLost directly on each listener with a built event, so leaving the field
            // is simulated without real keyboard focus.
            listeners[i].focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
        flush();
    }

    /**
     * The timeout makes the test fail instead of hanging forever if invokeAndWait never returns.
     */
    @Test(timeout = 60000)
    public void valuesGoFromFieldsToDataAndBack() throws Exception {
        Form form = new Form("Rosto", "Rosto", null, null);
        Dados data = new Dados();
        UITable_Teste t = new UITable_Teste(form, data);
        form.add("1", "1", t);
        assertTrue(form.getTable("1") == t);

        type(t.fNome.component, "Maria");
        type(t.fQuantidade.component, "42");
        type(t.fValor.component, "123456");
        type(t.fData.component, "20080315");
        type(t.fNif.component, "123456789");
        t.fAno.componentT.setSelectedIndex(1);
        flush();
        // doClick fires the checkbox's action listeners, and aceita is expected to become 1.
        t.fAceita.componentB.doClick();
        flush();
        t.fTipo.getChoice("2").button.doClick();
        flush();

        assertEquals("Maria", data.nome);
        assertEquals(new Long(42), data.quantidade);
        assertEquals("cents", new Long(123456), data.valor);
        assertEquals("2008-03-15", data.data.format("yyyy-MM-dd"));
        assertEquals(new Long(123456789), data.nif);
        assertEquals(new Short((short) 2008), data.ano);
        // The dropdown is expected to hand back its chosen value as a Short object.
        assertEquals(new Short((short) 2008), t.fAno.getObjectValue());
        assertEquals(1, data.aceita);
        assertEquals(new Byte((byte) 2), data.tipo);

        // a declaration read from a file: its form is built over the data
        Dados lida = new Dados();
        lida.nome = "Jose";
        lida.quantidade = new Long(7);
        lida.valor = new Long(500);
        lida.data = new DateTime("20071231", "yyyyMMdd");
        // nif is left null and aceita left at 0, so the new table should show an empty NIF field
        // and an unticked checkbox.
        lida.ano = new Short((short) 2007);
        lida.tipo = new Byte((byte) 1);
        Form outro = new Form("Rosto", "Rosto", null, null);
        t = new UITable_Teste(outro, lida);
        outro.add("1", "1", t);

        assertEquals("Jose", ((JTextField) t.fNome.component).getText());
        assertEquals(7, t.fQuantidade.getLongValue());
        // The stored 500 cents is shown with two decimals, a comma and the euro sign.
        assertEquals("5,00 \u20ac", t.fValor.textField.getText());
        assertEquals("2007-12-31", t.fData.getValue().format("yyyy-MM-dd"));
        assertTrue(t.fNif.isEmpty());
        // Converted to text so that the short returned by getShortValue is compared against
        // "2007".
        assertEquals("2007", String.valueOf(t.fAno.getShortValue()));
        assertFalse(t.fAceita.componentB.isSelected());
        assertTrue(t.fTipo.getChoice("1").button.isSelected());
    }
}
