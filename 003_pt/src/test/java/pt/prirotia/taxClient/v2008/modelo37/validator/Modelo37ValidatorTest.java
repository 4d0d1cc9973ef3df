/*
 * Tests Modelo37Validator on a Rosto that each test fills through its tables. The cases are a
 * correct declaration, an empty one, the year range, and rules on Quadro 06 and 07 lines.
 * validator() wraps the test's Rosto in a new Declaracao on each call. codes() runs a full
 * validate and then gathers the error codes left on the Rosto and its tables, so the assertions
 * check which codes are present rather than how many errors there are.
 */
package pt.prirotia.taxClient.v2008.modelo37.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import pt.prirotia.taxClient.common.data.DeclError;
import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.modelo37.app.Modelo37ErrorsParameters;
import pt.prirotia.taxClient.v2008.modelo37.data.DeclaracaoModelo37Params;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_6;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_7;

public class Modelo37ValidatorTest
{
    /**
     * Computed from the clock, so the upper year bound that the tests check follows the current
     * year.
     */
    private static final short LAST_YEAR = (short) (Calendar.getInstance().get(Calendar.YEAR) - 1);

    /**
     * JUnit creates a new test instance for each test method, so each test starts from an empty
     * Rosto.
     */
    private Rosto rosto = new Rosto();

    private Modelo37Validator validator()
    {
        Declaracao decl = new Declaracao("Modelo37", "v2008", "Modelo37");
        decl.addForm(DeclaracaoModelo37Params.ROSTO_ID, rosto);
        return new Modelo37Validator(decl);
    }

    private List codes()
    {
        validator().validate();
        List codes = new ArrayList();
        List tables = rosto.getChildren();
        // The Rosto itself is included because declaration-wide errors such as E99 are kept on it
        // rather than on a table.
        tables.add(rosto);
        for (Iterator t = tables.iterator(); t.hasNext();) {
            List errors = ((pt.prirotia.taxClient.common.data.ErrorInfo) t.next()).getErrors();
            // A table whose error list is null is skipped.
            for (int i = 0; errors != null && i < errors.size(); i++)
                codes.add(((DeclError) errors.get(i)).getErrorCode());
        }
        return codes;
    }

    /**
     * Appends the line to Quadro 06 and returns it, so a test can set more fields on that same
     * line.
     */
    private Table_6.Line_Q06_01 line6(long nif, int code, long valor)
    {
        Table_6.Line_Q06_01 l = new Table_6.Line_Q06_01();
        l.setFQ06_01_06(nif);
        l.setFQ06_01_08((short) code);
        l.setFQ06_01_10(valor);
        rosto.t6.lQ06_01.add(l);
        return l;
    }

    @Test
    public void rightDeclarationHasNoErrors()
    {
        rosto.t1.setFQ01_Declarante(500000000L);
        rosto.t2.setFQ02_Ano(LAST_YEAR);
        rosto.t3.setFQ03_SF((short) 1234);
        rosto.t5.setFQ05_Tipo((byte) 1);
        line6(100000002L, 1, 150000L);
        // Declarant, a year inside the range, a value for Q03, type 1 and one Quadro 06 line make
        // up a declaration that validate accepts with 0 errors.
        assertEquals(0, validator().validate());
    }

    @Test
    public void emptyDeclarationRaisesTheMandatoryErrorsWithTheirTexts()
    {
        List codes = codes();
        assertTrue(codes.toString(), codes.containsAll(java.util.Arrays.asList(new String[] {"E01", "E04", "E06", "E07", "E99"})));
        // The HTML texts come from the parameters set here, so this call must come before getHtml.
        DeclError.setParameters(Modelo37ErrorsParameters.getInstance());
        String html = ((DeclError) rosto.t1.getErrors().get(0)).getHtml();
        // The link target is the path of the field that the error belongs to, here the declarant
        // field of table t1.
        assertTrue(html, html.startsWith("E01 : ") && html.contains("<a href=\"Rosto.t1.fQ01_Declarante\">"));
        String e99 = ((DeclError) rosto.getErrors().get(0)).getHtml();
        assertTrue(e99, e99.contains("Quadros 6 e 7"));
    }

    @Test
    public void yearMustBeFrom2004UntilLastYear()
    {
        // Checks both edges of the range: 2003 and last year + 1 give one error each, while 2004
        // and last year give none.
        rosto.t2.setFQ02_Ano((short) 2003);
        assertEquals(1, validator().validate_Q02_Ano(rosto));
        rosto.t2.setFQ02_Ano((short) 2004);
        assertEquals(0, validator().validate_Q02_Ano(rosto));
        rosto.t2.setFQ02_Ano(LAST_YEAR);
        assertEquals(0, validator().validate_Q02_Ano(rosto));
        rosto.t2.setFQ02_Ano((short) (LAST_YEAR + 1));
        assertEquals(1, validator().validate_Q02_Ano(rosto));
    }

    @Test
    public void quadro6And7LineRules()
    {
        // A valid year keeps year errors out of the codes and makes the Quadro 07 delivery year
        // below fall after the declaration's year.
        rosto.t2.setFQ02_Ano(LAST_YEAR);
        line6(100000002L, 8, 100L);                              // 8 is a Quadro 7 code
        Table_6.Line_Q06_01 beneficiario = line6(100000002L, 1, 100L);
        beneficiario.setFQ06_01_07(200000004L);                  // a beneficiary only with 5, 13, 14, 16, 17, 21-28
        line6(100000002L, 2, 100L);
        line6(100000002L, 2, 100L);                              // same as the line before
        Table_7.Line_Q07_01 l7 = new Table_7.Line_Q07_01();
        l7.setFQ07_01_11(100000002L);
        l7.setFQ07_01_12((short) 8);                             // 8 needs the policy number
        l7.setFQ07_01_14((short) (LAST_YEAR + 1));               // deliveries after the declaration's year
        l7.setFQ07_01_15(100L);
        rosto.t7.lQ07_01.add(l7);
        List codes = codes();
        assertTrue(codes.toString(), codes.containsAll(java.util.Arrays.asList(new String[] {"E16", "E48", "E26", "E32", "E34"})));
        // Besides the expected codes, E30 and E95 must not be raised for these lines.
        assertTrue(codes.toString(), !codes.contains("E30") && !codes.contains("E95"));
    }
}
