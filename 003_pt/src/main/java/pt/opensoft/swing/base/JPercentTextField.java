/*
 * A right-aligned percent field with a " %" suffix whose mask, default value and largest allowed
 * number come from the constructor. Each constructor builds a RightAlignMaskDocumentController,
 * sets its maximum and installs its document filter and navigation filter. This class does not
 * override setColumns, so the controller's digit count is fixed at construction and later column
 * changes affect only the width.
 */
package pt.opensoft.swing.base;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.RightAlignMaskDocumentController;

public class JPercentTextField extends JTextField {

    RightAlignMaskDocumentController controller;

    public JPercentTextField() {
        super();

        // Three digit slots under "### %", capped at 100, with a width of 6 columns.
        controller = new RightAlignMaskDocumentController("### %", " %", " %", this, 3, false);
        controller.setMaxNumber(100L);
        ((AbstractDocument) getDocument()).setDocumentFilter(controller.getDocumentFilter());

        setNavigationFilter(controller.getNavigationFilter());
        setColumns(6);
        setHorizontalAlignment(JTextField.RIGHT);
        setMinimumSize(getPreferredSize());
    }

    public JPercentTextField(int decimalPlaces) {
        super();

        StringBuffer mask = new StringBuffer("###");
        StringBuffer defaultValue = new StringBuffer("");

        // The cap is 10^(2+decimalPlaces); for example, 2 places give 10000.
        long maxNumber = (long)Math.pow(10, 2+decimalPlaces);
        
        if (decimalPlaces > 0) {
            // The loop counts down a copy, because decimalPlaces is needed again for the
            // controller size below.
            int places = decimalPlaces;
            mask.append(",");
            defaultValue.append("0,");
            for (; places > 0; places--) {
                mask.append("#");
                defaultValue.append("0");
            }
        }
        mask.append(" %");
        defaultValue.append(" %");

        // With 2 places: mask "###,## %" (8 chars), default "0,00 %", 5 digit slots, 7 columns.
        controller = new RightAlignMaskDocumentController(mask.toString(), defaultValue.toString(), " %", this, 3+decimalPlaces, false);
        controller.setMaxNumber(maxNumber);
        
        ((AbstractDocument) getDocument()).setDocumentFilter(controller.getDocumentFilter());
        setNavigationFilter(controller.getNavigationFilter());
        setColumns(mask.length() - 1);
        setHorizontalAlignment(JTextField.RIGHT);
        setMinimumSize(getPreferredSize());
    }

    /**
     * Here the caller gives the cap directly; -1 leaves the controller's own limit as it is.
     */
    public JPercentTextField(int decimalPlaces, int precision) {
        super();

        StringBuffer mask = new StringBuffer("###");
        StringBuffer defaultValue = new StringBuffer("");

        if (decimalPlaces > 0) {
            int places = decimalPlaces;
            mask.append(",");
            defaultValue.append("0,");
            for (; places > 0; places--) {
                mask.append("#");
                defaultValue.append("0");
            }
        }
        mask.append(" %");
        defaultValue.append(" %");

        controller = new RightAlignMaskDocumentController(mask.toString(), defaultValue.toString(), " %", this, 3+decimalPlaces, false);
        if (precision != -1) {
            controller.setMaxNumber(precision);
        }
        ((AbstractDocument) getDocument()).setDocumentFilter(controller.getDocumentFilter());

        setNavigationFilter(controller.getNavigationFilter());
        setColumns(mask.length() - 1);
        setHorizontalAlignment(JTextField.RIGHT);
        setMinimumSize(getPreferredSize());
    }

    public String getValue() {
        return controller.getPureContent();
    }

    public void setValue(String txt) {
        controller.setPureContent(txt);
    }
    

   /**
    * Turns the "-" prefix on or off; the column count is passed back unchanged to JTextField.
    */
   public void allowNegative( boolean value) {
        controller.allowPrefix( "-","-", value);
        super.setColumns( getColumns());
    }

    /**
     * Copies the full pure content, not just the selection.
     */
    public void copy() {
        JTextField field = new JTextField( controller.getPureContent()  );
        field.selectAll();
        field.copy();
    }
}
