/*
 * A money field with no currency suffix. Each constructor first runs the parent constructor, then
 * replaces its controller with one whose masks end in digits. The new controller's document filter
 * and navigation filter are installed over the parent's ones, and the column count is set again.
 */
package pt.opensoft.swing.base;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.RightAlignMaskDocumentController;

public class JTaxTextField extends JMoneyTextField
{
    public static final String BIG_MASK = "#.###.###.###.###.###,##";
    public static final String BIG_MASK_WITHOUT_PRECISION = "#.###.###.###.###.###";
    
    public JTaxTextField()
    {
        // The parent's euro controller and filters are built here and then replaced by the lines
        // below.
        super();

        int NDIGITS = 12;

        // Empty suffix, default "0,00", 12 digit slots.
        controller = new RightAlignMaskDocumentController(BIG_MASK, "0,00", "", this, NDIGITS, false);
        ((AbstractDocument) getDocument()).setDocumentFilter(controller.getDocumentFilter());

        setNavigationFilter(controller.getNavigationFilter());
        setColumns(NDIGITS);
        setHorizontalAlignment(JTextField.RIGHT);
        setMinimumSize(getPreferredSize());
    }

    public JTaxTextField(int decimalPlaces)
    {
        super();

        StringBuffer mask = new StringBuffer(BIG_MASK_WITHOUT_PRECISION);
        StringBuffer defaultValue = new StringBuffer("");
        
        if (decimalPlaces > 0) {
            mask.append(",");
            defaultValue.append("0,");
            for (; decimalPlaces > 0; decimalPlaces--) {
                mask.append("#");
                defaultValue.append("0");
            }
        }
        // With 2 places: a 24-char mask, 22 digit slots and 23 columns. Since there is no suffix,
        // the -2 here takes away the comma and one more slot.
        controller = new RightAlignMaskDocumentController(mask.toString(), defaultValue.toString(), "", this, mask.length() - 2, false);
        ((AbstractDocument) getDocument()).setDocumentFilter(controller.getDocumentFilter());
        setNavigationFilter(controller.getNavigationFilter());
        setColumns(mask.length() - 1);
        setHorizontalAlignment(JTextField.RIGHT);
        setMinimumSize(getPreferredSize());
    }
}
