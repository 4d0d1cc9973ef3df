/*
 * Checks how DeclError builds its HTML from a code looked up in ErrorsParameters. With no
 * parameters the code alone is shown. Otherwise {NNtext} becomes a link to the NN-th given link,
 * {text|link?N} takes the N-th line number appended to the link, |R|NN inserts the NN-th value,
 * and showErrorCode=yes puts the code in front.
 */
package pt.prirotia.taxClient.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import pt.prirotia.taxClient.common.app.ErrorsParameters;

public class DeclErrorTest {

    private static ErrorsParameters errors(String properties) throws Exception {
        // An anonymous subclass with no body, filled from properties text encoded as ISO-8859-1.
        ErrorsParameters errors = new ErrorsParameters() {
        };
        errors.read(new ByteArrayInputStream(properties.getBytes("ISO-8859-1")));
        return errors;
    }

    @Test
    public void errorTextComesFromItsCode() throws Exception {
        DeclError.setParameters(null);
        assertEquals("without parameters only the code", "E001", new DeclError("E001", null).getHtml());

        DeclError.setParameters(errors(
                "E001=O NIF do {00declarante} e invalido: |R|00\n"
                + "E002=Ver a {linha|Rosto.6.fQ06_01?0} do quadro 6\n"
                + "E003=Ver o {01quadro}\n"));

        assertEquals("O NIF do <a href=\"Rosto.1.fQ01\">declarante</a> e invalido: 123",
                new DeclError("E001", new String[] {"Rosto.1.fQ01"}, new String[] {"123"}).getHtml());
        // With ?0 replaced by line number 3, Rosto.6.fQ06_01 becomes Rosto.6.fQ06_013.
        assertEquals("Ver a <a href=\"Rosto.6.fQ06_013\">linha</a> do quadro 6",
                new DeclError("E002").addErrorLineNumbers(new int[] {3}).getHtml());
        assertEquals("an unknown code shows itself", "E999", new DeclError("E999").getHtml());

        // E003 asks for link 01, the second one, but only one link is given, so getHtml must
        // throw.
        try {
            new DeclError("E003", new String[] {"Rosto.1"}).getHtml();
            fail("link 01 with a single link given");
        } catch (RuntimeException expected) {
        }
        // E001 needs a link and a value, and with neither given getHtml must throw.
        try {
            new DeclError("E001").getHtml();
            fail("old-style message read as a new-style error");
        } catch (RuntimeException expected) {
        }

        // With showErrorCode=yes the text is prefixed by the code and " : ".
        DeclError.setParameters(errors("showErrorCode=yes\nE003=Ver o {00quadro}\n"));
        assertEquals("E003 : Ver o <a href=\"Rosto.4\">quadro</a>",
                new DeclError("E003", new String[] {"Rosto.4"}).getHtml());
    }
}
