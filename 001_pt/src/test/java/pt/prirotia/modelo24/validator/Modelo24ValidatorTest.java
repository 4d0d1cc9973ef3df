/*
 * Tests Modelo24Validator by checking which error codes it returns, in order. Before each test,
 * the Quadro01 of a new model is filled with a declaration that has no errors. Each test then
 * changes one field at a time and compares the codes with the expected list. One test also starts
 * from an empty model and checks that ErrorValidationRenderer shows each code with its text from
 * error.properties.
 */
package pt.prirotia.modelo24.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.ValidationResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pt.opensoft.io.FileUtil;
import pt.opensoft.swing.handlers.EmbeddedFileHandler;
import pt.opensoft.swing.handlers.FileHandlerModel;
import pt.opensoft.taxclient.gui.DeclValidationMessage;
import pt.opensoft.taxclient.ui.validation.ErrorValidationRenderer;
import pt.prirotia.modelo24.model.Modelo24Model;
import pt.prirotia.modelo24.model.rosto.Quadro01;
import pt.prirotia.modelo24.model.rosto.RostoModel;
import pt.prirotia.modelo24.util.DeclaracaoModelInitializer;
import pt.prirotia.modelo24.util.Modelo24ErrorsParameters;

public class Modelo24ValidatorTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new test instance for each test, so every test starts from its own freshly
     * initialised model.
     */
    private Modelo24Model model = DeclaracaoModelInitializer.init();

    /**
     * This is the quadro that fillGoodDeclaration and the tests change. It stays bound to the
     * first model even if the model field is later replaced.
     */
    private Quadro01 q = (Quadro01) model.getAnexo(RostoModel.class).getQuadro(Quadro01.class.getSimpleName());

    /** a declaration with no errors: a company's software, first declaration */
    @Before
    public void fillGoodDeclaration() throws Exception
    {
        // Each of these values passes validation, as producerNif and the other tests confirm by
        // first asserting an empty code list.
        q.setQ01c01(500000000L);
        q.setQ02B1("2");
        q.setQ03C4("Programa");
        q.setQ03C5("1.0");
        q.setQ04C7(Boolean.TRUE);
        q.setQ04C8(1L);
        attach("chave.txt", 272);
        q.setQ05C9(Boolean.TRUE);
        q.setQ06C10(123456789L);
    }

    /**
     * The name must contain a dot: split("\\.") turns "chave.txt" into ["chave", "txt"], which
     * become the name and extension given to the file model. A name with no dot would fail on
     * parts[1]. The file holds size zero bytes, so only its length and extension differ between
     * calls.
     */
    private void attach(String name, int size) throws Exception
    {
        File file = folder.newFile(name);
        FileUtil.writeBinaryFile(file, new byte[size]);
        String[] parts = name.split("\\.");
        q.setQ04FileChooser(new FileHandlerModel(parts[0], parts[1], file.getAbsolutePath(), "2009-01-01 10:00:00", "1",
                EmbeddedFileHandler.class.getName()));
    }

    private List<String> codes()
    {
        List<String> codes = new ArrayList<String>();
        // A new validator runs on each call, so the codes always reflect the model's current
        // values.
        for (ValidationMessage message : new Modelo24Validator().validate(model))
            codes.add(((DeclValidationMessage) message).getCode());
        return codes;
    }

    private void assertCodes(String... expected)
    {
        // Arrays.asList compares in order, so a call with no arguments asserts that there are no
        // errors at all.
        assertEquals(Arrays.asList(expected), codes());
    }

    private static String repeat(int n)
    {
        // The n '\0' chars of a new array are replaced with 'x', so repeat(3) gives "xxx". This is
        // used to hit the length limits exactly.
        return new String(new char[n]).replace('\0', 'x');
    }

    @Test
    public void emptyDeclarationRaisesTheMandatoryErrorsEachShownWithItsText()
    {
        // Only the model is replaced; q still points at the old model's quadro. The model
        // validated here is therefore empty, not the one filled in @Before.
        model = DeclaracaoModelInitializer.init();
        ValidationResult result = new Modelo24Validator().validate(model);
        assertEquals("[E01, E03, E05, E07, E10, E21, E11, E13]", codes().toString());
        // The first message is keyed to the producer NIF field of Quadro01 in the Rosto.
        assertEquals("aRosto.qQuadro01.fq01c01", result.get(0).key());

        // The renderer reads its texts from the parameters loaded here, so this load must come
        // before any message is rendered.
        Modelo24ErrorsParameters.load("/error.properties");
        ErrorValidationRenderer.setParameters(Modelo24ErrorsParameters.instance);
        ErrorValidationRenderer renderer = new ErrorValidationRenderer();
        for (ValidationMessage message : result) {
            String code = ((DeclValidationMessage) message).getCode();
            JLabel label = (JLabel) renderer.getListCellRendererComponent(new JList(), message, 0, false, false);
            assertEquals(code + " - " + Modelo24ErrorsParameters.instance().getError(code), label.getText());
        }
        // Builds "E01" to "E21" and checks that each code has a text that differs from the code
        // itself.
        for (int i = 1; i <= 21; i++) {
            String code = (i < 10 ? "E0" : "E") + i;
            assertFalse(code, Modelo24ErrorsParameters.instance().getError(code).equals(code));
        }
    }

    @Test
    public void producerNif()
    {
        assertCodes();
        q.setQ01c01(500000001L);
        assertCodes("E01");
        q.setQ01c01(5000000000L);
        // A ten-digit value raises E01 twice.
        assertCodes("E01", "E01");
    }

    @Test
    public void declarationType()
    {
        q.setQ02B1("3");
        assertCodes();
        q.setQ02B1(null);
        assertCodes("E03");
        q.setQ02B1("4");
        assertCodes("E02");
        q.setQ02B1("22");
        // "22" raises E19 as well as E02.
        assertCodes("E02", "E19");
    }

    @Test
    public void programNameVersionAndField6()
    {
        q.setQ03C4(repeat(255));
        q.setQ03C5(repeat(30));
        q.setQ03C6(repeat(13));
        assertCodes();
        q.setQ03C4(repeat(256));
        q.setQ03C5(repeat(31));
        q.setQ03C6(repeat(14));
        // Each of the three fields is one char over its limit, and each raises its own error.
        assertCodes("E06", "E08", "E09");
        q.setQ03C4("");
        q.setQ03C5(null);
        // An empty name and a null version count as not filled (E05, E07). E09 stays because field
        // 6 is still 14 chars long.
        assertCodes("E05", "E07", "E09");
    }

    @Test
    public void attachedFileIsATxtOfExactly272Bytes() throws Exception
    {
        // Each step swaps the attached file: 271 bytes, then a 272-byte .pem, then no file. Each
        // raises the same E10.
        attach("menos.txt", 271);
        assertCodes("E10");
        attach("chave.pem", 272);
        assertCodes("E10");
        q.setQ04FileChooser(null);
        assertCodes("E10");
    }

    @Test
    public void field8()
    {
        // With declaration type 2, field 8 equal to 2 raises E12. After switching to type 3, 999
        // passes and 1000 raises E20.
        q.setQ04C8(2L);
        assertCodes("E12");
        q.setQ02B1("3");
        q.setQ04C8(999L);
        assertCodes();
        q.setQ04C8(1000L);
        assertCodes("E20");
        q.setQ04C8(0L);
        // Both zero and null count as not filled and raise E11.
        assertCodes("E11");
        q.setQ04C8(null);
        assertCodes("E11");
    }

    @Test
    public void field7And9MustBeTicked()
    {
        q.setQ04C7(Boolean.FALSE);
        q.setQ05C9(null);
        assertCodes("E21", "E13");
        q.setQ04C7(null);
        q.setQ05C9(Boolean.FALSE);
        assertCodes("E21", "E13");
    }

    @Test
    public void field10Nif()
    {
        // 123456780 differs from the valid 123456789 only in its last digit, and raises E14.
        q.setQ06C10(123456780L);
        assertCodes("E14");
        q.setQ06C10(null);
        assertCodes("E15");
        q.setQ06C10(500000000L);
        assertCodes("E17");

        // non-resident producer: field 10 starts with 1, 2 or 5
        q.setQ01c01(770000002L);
        assertCodes();
        q.setQ06C10(600000001L);
        assertCodes("E16");

        // an individual producer: field 10 is the producer's own NIF, when given
        q.setQ01c01(123456789L);
        q.setQ06C10(null);
        assertCodes();
        q.setQ06C10(123456789L);
        assertCodes();
        q.setQ06C10(100000002L);
        assertCodes("E18");
    }
}
