/*
 * A right-aligned numeric field that runs in one of two modes. Until setDecimalPlaces runs, the
 * controller is null and the document uses a plain NumericDocumentFilter. After that, a
 * RightAlignMaskDocumentController owns the filter, the navigation and the value. setColumns,
 * getValue, setValue and copy each branch on whether the controller is null.
 */
package pt.opensoft.swing.base;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.LimitedSizeDocumentFilter;
import pt.opensoft.swing.base.filters.NumericDocumentFilter;
import pt.opensoft.swing.base.filters.RightAlignMaskDocumentController;

public class JNumericTextField extends JTextField {

    private RightAlignMaskDocumentController controller;

    private static final String BIG_FORMATTED_MASK = "#.###.###.###.###.###";
    /**
     * The same digit slots as the formatted mask but with no grouping dots.
     */
    private static final String BIG_UNFORMATTED_MASK = "################";

    public JNumericTextField() {
        super();

        setHorizontalAlignment(JTextField.RIGHT);
        ((AbstractDocument) getDocument()).
                setDocumentFilter(new NumericDocumentFilter());
    }

    public JNumericTextField(int size) {
        super(size);

        setHorizontalAlignment(JTextField.RIGHT);
        ((AbstractDocument) getDocument()).
                setDocumentFilter(new NumericDocumentFilter());
    }

    public JNumericTextField(int precision, int scale) {
        this(precision, scale, false);
    }

    public JNumericTextField(int precision, int scale, boolean showPts) {
        // The precision is used only as the first column count; setDecimalPlaces below replaces it
        // with the mask length.
        super(precision);

        setHorizontalAlignment(JTextField.RIGHT);
        ((AbstractDocument) getDocument()).
                setDocumentFilter(new NumericDocumentFilter());

        setDecimalPlaces(scale, showPts);
    }

    /**
     * Replaces any earlier filter with a fresh controller. With 2 places and no points, the mask
     * is 16 # + ",##" = 19 chars and the default is "0,00". The formatted mask gives 21 + 3 = 24
     * chars.
     */
    public void setDecimalPlaces(int decimalPlaces, boolean usePoints) {
        StringBuffer mask =
                new StringBuffer(usePoints ? BIG_FORMATTED_MASK : BIG_UNFORMATTED_MASK);
        StringBuffer defaultValue = new StringBuffer("");

        if (decimalPlaces > 0) {
            mask.append(",");
            defaultValue.append("0,");
            for (; decimalPlaces > 0; decimalPlaces--) {
                mask.append("#");
                defaultValue.append("0");
            }
        }

        // There is no suffix here, so the controller size and the column count both equal the full
        // mask length.
        controller =
                new RightAlignMaskDocumentController(mask.toString(),
                defaultValue.toString(), "", this, mask.length(), false);
        ((AbstractDocument) getDocument()).
                setDocumentFilter(controller.getDocumentFilter());

        setNavigationFilter(controller.getNavigationFilter());
        setColumns(mask.length());
        setHorizontalAlignment(JTextField.RIGHT);
        setMinimumSize(getPreferredSize());
    }

    /**
     * In masked mode, the digit count goes to the controller and the width adds any prefix. In
     * plain mode, the filter is rebuilt around a LimitedSizeDocumentFilter built with the new
     * count, which replaces the earlier filter.
     */
    public void setColumns(int columns) {
        if (controller != null) {
            controller.setSize(columns);
            super.setColumns(getColumnsWithPunctuation(columns));
            setMinimumSize(getPreferredSize());
        } else {
            super.setColumns(columns);
            ((AbstractDocument) getDocument()).
                    setDocumentFilter(
                    new NumericDocumentFilter(
                            new LimitedSizeDocumentFilter(columns)));
            setMinimumSize(getPreferredSize());
        }
    }

    private int getColumnsWithPunctuation(int columns) {
        return columns + (controller != null && controller.hasPrefix() ? controller.prefixSize() : 0);
    }

    /**
     * Masked mode returns the controller's pure content; plain mode returns the raw text.
     */
    public String getValue() {
        if (controller != null) {
            return controller.getPureContent();
        } else {
            return super.getText();
        }
    }

    public void setValue(String txt) {
        if (controller != null) {
            controller.setPureContent(txt);
        } else {
            super.setText(txt);
        }
    }

    /**
     * Masked mode copies the pure form of the selection through a temporary field; plain mode uses
     * the normal copy.
     */
    @Override
    public void copy() {
        if (controller != null) {
            JTextField field =
                    new JTextField(controller.getPureContent(getSelectionStart(),
                    getSelectionEnd()));
            field.selectAll();
            field.copy();
        } else {
            super.copy();
        }
    }
}
