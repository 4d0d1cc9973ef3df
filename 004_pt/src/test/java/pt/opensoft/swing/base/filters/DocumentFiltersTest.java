/*
 * Drives JTextFields through the same filter chains the form fields use, inserting text at the end
 * of the document as typing would, and checks which inserts are refused.
 */
package pt.opensoft.swing.base.filters;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Test;

public class DocumentFiltersTest {

    private static JTextField field(javax.swing.text.DocumentFilter filter) {
        JTextField field = new JTextField();
        ((AbstractDocument) field.getDocument()).setDocumentFilter(filter);
        return field;
    }

    private static void type(JTextField field, String text) throws BadLocationException {
        Document doc = field.getDocument();
        doc.insertString(doc.getLength(), text, null);
    }

    @Test(timeout = 60000)
    public void theNifFieldTakesNineDigitsOnly() throws BadLocationException {
        // the NIF field's chain: digits only, at most 9
        JTextField nif = field(new NumericDocumentFilter(new LimitedSizeDocumentFilter(9)));
        // An insert with any non-digit is refused whole, so "12a" leaves the field empty rather
        // than keeping "12".
        type(nif, "12a");
        assertEquals("", nif.getText());
        type(nif, "123456789");
        // The tenth digit would exceed the 9-digit limit and is dropped.
        type(nif, "0");
        assertEquals("123456789", nif.getText());
    }

    @Test(timeout = 60000)
    public void malformedMoneyAmountIsRefused() throws BadLocationException {
        JTextField money = new JTextField();
        RightAlignMaskDocumentController controller = new RightAlignMaskDocumentController(
                "#.###.###.###.###.###,## \u20ac", "0,00 \u20ac", " \u20ac", money, 12, false);
        ((AbstractDocument) money.getDocument()).setDocumentFilter(controller.getDocumentFilter());
        money.setNavigationFilter(controller.getNavigationFilter());

        // setText goes through the mask: the digits fill from the right, the last two being cents.
        money.setText("123456");
        assertEquals("1.234,56 \u20ac", money.getText());
        assertEquals("123456", controller.getPureContent());

        // Letters, a decimal comma and a minus sign are each refused, leaving the pure digits
        // unchanged.
        type(money, "1a");
        type(money, "12,5");
        type(money, "-3");
        assertEquals("123456", controller.getPureContent());

        // Seven more digits would make 13, over the size of 12.
        type(money, "1234567");
        assertEquals("more digits than its size", "123456", controller.getPureContent());
        // Leading zeros are dropped from the display, so 000012 shows as 0,12 €.
        money.setText("000012");
        assertEquals("0,12 \u20ac", money.getText());
    }
}
