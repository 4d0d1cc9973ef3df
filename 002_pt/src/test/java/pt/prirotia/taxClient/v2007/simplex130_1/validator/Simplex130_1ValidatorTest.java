/*
 * Tests Simplex130_1Validator for application types a, b, c and d. Each check sets the static
 * applicationType, puts an EnhancedRosto into a new Declaracao and validates it. It then gathers
 * the error codes from the rosto's children and compares them, sorted, with an expected list. Each
 * test covers three cases: an empty rosto, one built to break many rules, and one expected to
 * pass. Because applicationType is static, each call to validar leaves it set until the next call
 * overwrites it.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import pt.opensoft.util.DateTime;
import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.common.data.ErrorInfo;
import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;
import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ErrorsParameters;
import pt.prirotia.taxClient.v2007.simplex130_1.data.DeclaracaoSimplex130_1Params;
import pt.prirotia.taxClient.v2007.simplex130_1.data.EnhancedRosto;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2a;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2b;
import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_2c;

/**
 * Validar: the rules of the validator of each application type (application.type a, b, c and d), each with
 * declarations that break them and one that passes. Every error found has its text in simplex130_1-errors.properties.
 */
public class Simplex130_1ValidatorTest {

    /**
     * VALIDO and FORNECEDOR fill the NIF fields in the declarations expected to pass; INVALIDO is
     * used where the expected lists include NIF errors.
     */
    private static final long VALIDO = 123456789L;
    private static final long FORNECEDOR = 500000000L;
    private static final long INVALIDO = 123456780L;

    /**
     * A negative argument gives a future date: diasAtras(-5) is five days ahead, while
     * diasAtras(400) is more than a year back.
     */
    private static DateTime diasAtras(int dias) {
        return new DateTime().addDays(-dias);
    }

    /** Validates as the Validar action does for the given type; the codes found, sorted */
    private static List validar(String tipo, EnhancedRosto rosto) {
        // The validator takes its type from this shared static field rather than from the
        // declaration.
        Simplex130_1ApplicationParameters.applicationType = tipo;
        Declaracao declaracao = new Declaracao(DeclaracaoSimplex130_1Params.TAX_NAME, "v2007", DeclaracaoSimplex130_1Params.TAX);
        declaracao.setValue(DeclaracaoSimplex130_1Params.ROSTO_ID, rosto);
        // The error count is read here, but the errors themselves are collected below from the
        // rosto's children, which is where the loop finds them.
        int count = new Simplex130_1Validator(declaracao, null).getErrorCount();

        // The error parameters are installed before getHtml is called on each error in the loop.
        DeclError.setParameters(Simplex130_1ErrorsParameters.getInstance());
        List codes = new ArrayList();
        for (Iterator i = rosto.getChildren().iterator(); i.hasNext();) {
            List errors = ((ErrorInfo) i.next()).getErrors();
            // A child whose error list is null has no errors and adds nothing.
            for (int j = 0; errors != null && j < errors.size(); j++) {
                DeclError error = (DeclError) errors.get(j);
                codes.add(error.getErrorCode());
                String html = error.getHtml();
                // "A206 : " is only 7 characters, so requiring more than 20 means each code must
                // have message text after its prefix.
                assertTrue(html, html.startsWith(error.getErrorCode() + " : ") && html.length() > 20);
            }
        }
        // Equal sizes show that every counted error is attached to one of the rosto's children.
        assertEquals(count, codes.size());
        // Sorting makes the comparison ignore the order errors were found in; duplicates stay, so
        // a code raised twice must appear twice in the expected list.
        Collections.sort(codes);
        return codes;
    }

    /**
     * Splits on single spaces and keeps duplicates, matching what validar returns.
     */
    private static List codes(String codes) {
        List list = new ArrayList(Arrays.asList(codes.split(" ")));
        Collections.sort(list);
        return list;
    }

    /**
     * Zero for nif or cod leaves that field unset, and a negative iva or total leaves that amount
     * unset, so 0 is still a real amount; num and data are assigned as given, null included.
     */
    private static Table_2a.Line_Q02a_lista linhaA(String num, DateTime data, long nif, int cod, long iva, long total) {
        Table_2a.Line_Q02a_lista l = new Table_2a.Line_Q02a_lista();
        l.fQ02a_1_num_factura = num;
        l.fQ02a_2_data_factura = data;
        if (nif != 0) l.setFQ02a_3_nif_factura(nif);
        if (cod != 0) l.setFQ02a_4_cod_identificativo((short) cod);
        if (iva >= 0) l.setFQ02a_5_valor_do_iva(iva);
        if (total >= 0) l.setFQ02a_6_valor_total_fac(total);
        return l;
    }

    /**
     * Same as linhaA, for table 2b lines.
     */
    private static Table_2b.Line_Q02b_lista linhaB(String num, DateTime data, long nif, int cod, long iva, long total) {
        Table_2b.Line_Q02b_lista l = new Table_2b.Line_Q02b_lista();
        l.fQ02b_1_num_factura = num;
        l.fQ02b_2_data_factura = data;
        if (nif != 0) l.setFQ02b_3_nif_factura(nif);
        if (cod != 0) l.setFQ02b_4_cod_identificativo((short) cod);
        if (iva >= 0) l.setFQ02b_5_valor_do_iva(iva);
        if (total >= 0) l.setFQ02b_6_valor_total_fac(total);
        return l;
    }

    /**
     * Same as linhaA, for table 2c lines.
     */
    private static Table_2c.Line_Q02c_lista linhaC(String num, DateTime data, long nif, int cod, long iva, long total) {
        Table_2c.Line_Q02c_lista l = new Table_2c.Line_Q02c_lista();
        l.fQ02c_1_num_factura = num;
        l.fQ02c_2_data_factura = data;
        if (nif != 0) l.setFQ02c_3_nif_factura(nif);
        if (cod != 0) l.setFQ02c_4_cod_identificativo((short) cod);
        if (iva >= 0) l.setFQ02c_5_valor_do_iva(iva);
        if (total >= 0) l.setFQ02c_6_valor_total_fac(total);
        return l;
    }

    @Test
    public void comunidadesReligiosas() {
        // With no data at all, type a reports exactly these two codes.
        assertEquals(codes("A101 A220"), validar("a", new EnhancedRosto()));

        EnhancedRosto rosto = new EnhancedRosto();
        rosto.t1a.setFQ01a_nif_representante_legal(INVALIDO);
        // Two identical lines, then a line dated five days ahead with an invalid NIF and a '#' in
        // its number.
        rosto.t2a.lQ02a_lista.add(linhaA("F/1", diasAtras(10), FORNECEDOR, 302, 23000, 123000));
        rosto.t2a.lQ02a_lista.add(linhaA("F/1", diasAtras(10), FORNECEDOR, 302, 23000, 123000));
        rosto.t2a.lQ02a_lista.add(linhaA("F#2", diasAtras(-5), INVALIDO, 303, 0, 10000));
        // An imported line with no number, no date, no code and no VAT amount.
        Table_2a.Line_Q02a_lista importada = linhaA(null, null, FORNECEDOR, 0, -1, 5000);
        importada.setFQ02a_4a_importado((byte) 1);
        rosto.t2a.lQ02a_lista.add(importada);
        rosto.t2a.lQ02a_lista.add(linhaA("F5", diasAtras(400), 0, 301, 100, -1));
        rosto.t2a.lQ02a_lista.add(linhaA("F6", diasAtras(10), FORNECEDOR, 301, 2300, 12300));
        // A total of 1 matches none of the line amounts.
        rosto.t2a.setFQ02a_soma_dos_ivas(1);
        rosto.t2a.setFQ02a_soma_das_facturas(1);
        assertEquals(codes("A102 A210 A223 A204 A206 A209 A212 A215 A213 A201 A202 A207 A208 A211 A221 A203 A205 A214 A221 A216 A218 A219"),
                validar("a", rosto));
        // getErrors is in the validator's order, not sorted, so index 3 depends on the order in
        // which rules run.
        DeclError nif = (DeclError) rosto.t2a.getErrors().get(3);
        assertEquals("A206", nif.getErrorCode());
        assertEquals(Arrays.asList(new String[] {"Rosto.t2a.fQ02a_lista.l2", "Rosto.t2a.fQ02a_lista.l2.cQ02a_3_nif_factura"}),
                Arrays.asList(nif.getLinks()));

        rosto = new EnhancedRosto();
        rosto.t1a.setFQ01a_nif_representante_legal(VALIDO);
        rosto.t2a.lQ02a_lista.add(linhaA("F/1", diasAtras(10), FORNECEDOR, 302, 23000, 123000));
        importada = linhaA("IMP-1", diasAtras(20), 0, 301, 23000, 123000);
        importada.setFQ02a_4a_importado((byte) 1);
        rosto.t2a.lQ02a_lista.add(importada);
        // 46000 = 23000 + 23000 and 246000 = 123000 + 123000, so the imported line without a NIF
        // counts in both sums.
        rosto.t2a.setFQ02a_soma_dos_ivas(46000);
        rosto.t2a.setFQ02a_soma_das_facturas(246000);
        assertEquals(Collections.EMPTY_LIST, validar("a", rosto));
    }

    @Test
    public void ipss() {
        // Type b reports B221 on an empty rosto, where type a reported A220.
        assertEquals(codes("B101 B221"), validar("b", new EnhancedRosto()));

        EnhancedRosto rosto = new EnhancedRosto();
        rosto.t1a.setFQ01a_nif_representante_legal(INVALIDO);
        rosto.t2b.lQ02b_lista.add(linhaB("R1", diasAtras(10), FORNECEDOR, 351, 23000, 123000));
        rosto.t2b.lQ02b_lista.add(linhaB("R1", diasAtras(10), FORNECEDOR, 351, 23000, 123000));
        Table_2b.Line_Q02b_lista importada = linhaB("R#2", diasAtras(10), INVALIDO, 354, 0, 10000);
        importada.setFQ02b_4a_importado((byte) 1);
        rosto.t2b.lQ02b_lista.add(importada);
        rosto.t2b.lQ02b_lista.add(linhaB(null, null, 0, 0, -1, -1));
        rosto.t2b.lQ02b_lista.add(linhaB("R5", diasAtras(400), FORNECEDOR, 351, 2300, 12300));
        rosto.t2b.lQ02b_lista.add(linhaB("R6", diasAtras(10), FORNECEDOR, 999, 23000, 123000));
        // Mid-May of the previous year, so this line's expected errors do not depend on the day
        // the test runs.
        int anoAnterior = new DateTime().getYear() - 1;
        rosto.t2b.lQ02b_lista.add(linhaB("R7", new DateTime(anoAnterior, 5, 15), FORNECEDOR, 353, 2300, 12300));
        rosto.t2b.setFQ02b_soma_dos_ivas(5);
        rosto.t2b.setFQ02b_soma_das_facturas(5);
        // Type b also raises the A219 and A220 codes from the type a rules.
        List esperados = codes("B102 B212 B225 B226 B207 B208 B213 B217 B215 B201 B202 B206 B209 B213 B216 B222 B203 B218 B210 B224 A219 A220");
        // Months are 0-based, so getMonth() > 1 means March or later; the expected list changes
        // with the date the test runs.
        if (new DateTime().getMonth() > 1) {
            esperados.add("B211");   // codes 352, 353 and 356 only in January or February
            Collections.sort(esperados);
        }
        assertEquals(esperados, validar("b", rosto));

        rosto = new EnhancedRosto();
        rosto.t1a.setFQ01a_nif_representante_legal(VALIDO);
        rosto.t2b.lQ02b_lista.add(linhaB("R1", diasAtras(10), FORNECEDOR, 351, 23000, 123000));
        // Each sum equals the single line's amounts.
        rosto.t2b.setFQ02b_soma_dos_ivas(23000);
        rosto.t2b.setFQ02b_soma_das_facturas(123000);
        assertEquals(Collections.EMPTY_LIST, validar("b", rosto));
    }

    @Test
    public void embaixadasOrganismosEFuncionarios() {
        assertEquals(codes("X101 X217"), validar("c", new EnhancedRosto()));
        // Type d reports everything type c reports on an empty rosto, plus D101.
        assertEquals(codes("X101 D101 X217"), validar("d", new EnhancedRosto()));

        EnhancedRosto rosto = new EnhancedRosto();
        rosto.t1c.setFQ01c_nif_organismo(INVALIDO);
        rosto.t2c.lQ02c_lista.add(linhaC("E1", diasAtras(10), FORNECEDOR, 101, 23000, 123000));
        rosto.t2c.lQ02c_lista.add(linhaC("E1", diasAtras(10), FORNECEDOR, 101, 23000, 123000));
        rosto.t2c.lQ02c_lista.add(linhaC("E#2", diasAtras(-5), INVALIDO, 999, 0, 100));
        rosto.t2c.lQ02c_lista.add(linhaC(null, null, 0, 0, -1, 0));
        rosto.t2c.lQ02c_lista.add(linhaC("E5", diasAtras(400), FORNECEDOR, 102, 100, -1));
        rosto.t2c.setFQ02c_soma_dos_ivas(5);
        rosto.t2c.setFQ02c_soma_das_facturas(5);
        // The list carries X218 twice.
        assertEquals(codes("X102 X209 X219 X204 X206 X208 X211 C201 X212 X201 X202 X205 X207 X210 X214 X218 X203 X213 X218 X215 X216"),
                validar("c", rosto));

        // a funcionário: restricted codes, and the minimum of an organism with its own limit (100,00 euros)
        rosto = new EnhancedRosto();
        rosto.t1d.setFQ01d_nif_organismo(503320072L);
        rosto.t1d.setFQ01d_nif_funcionario(INVALIDO);
        rosto.t2c.lQ02c_lista.add(linhaC("E1", diasAtras(10), FORNECEDOR, 105, 1500, 9000));
        assertEquals(codes("D102 D201 C201"), validar("d", rosto));
        // Index 1 is the second error in t2c's list, which here holds D201 and C201.
        DeclError minimo = (DeclError) rosto.t2c.getErrors().get(1);
        // The third replacement value is the organism's limit, written with a comma as the decimal
        // separator.
        assertEquals("100,00", minimo.getReplaces()[2]);

        rosto = new EnhancedRosto();
        rosto.t1c.setFQ01c_nif_organismo(501615920L);
        rosto.t2c.lQ02c_lista.add(linhaC("E1", diasAtras(10), FORNECEDOR, 101, 23000, 123000));
        rosto.t2c.setFQ02c_soma_dos_ivas(23000);
        rosto.t2c.setFQ02c_soma_das_facturas(123000);
        assertEquals(Collections.EMPTY_LIST, validar("c", rosto));
        // Reuses the passing type c rosto: t1c stays set, the t2c lines and sums are shared, and
        // only t1d is added for type d.
        rosto.t1d.setFQ01d_nif_organismo(503320072L);
        rosto.t1d.setFQ01d_nif_funcionario(VALIDO);
        assertEquals(Collections.EMPTY_LIST, validar("d", rosto));
    }
}
