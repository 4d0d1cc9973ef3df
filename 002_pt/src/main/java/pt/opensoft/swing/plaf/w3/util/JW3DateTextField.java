package pt.opensoft.swing.plaf.w3.util;

import pt.opensoft.swing.base.JDateTextField;

/**
 * Date field of the W3 look and feel, edited as <code>aaaa-mm-dd</code>.
 */
public class JW3DateTextField extends JDateTextField {
    public String getEditMask() {
        return "####-##-##";
    }

    public String getPlaceholderText() {
        return "aaaa-mm-dd";
    }

    public int getMaxLength() {
        return 8;
    }
}
