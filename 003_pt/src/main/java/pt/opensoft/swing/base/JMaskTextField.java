/*
 * A text field limited by a fixed mask. It installs the document filter and the navigation filter
 * of a LeftAlignMaskDocumentController, and reads and writes its value as the controller's pure
 * content.
 */
package pt.opensoft.swing.base;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.LeftAlignMaskDocumentController;

public class JMaskTextField extends JTextField {

    LeftAlignMaskDocumentController controller;
    String mask = null;

    public JMaskTextField(String mask /*Mascara*/, String defaultValue) {
        super();

        this.mask = mask;
        // The controller is built before the filters are installed and before setColumns runs,
        // because the overriding setColumns below needs both the controller and the mask.
        controller = new LeftAlignMaskDocumentController(mask, defaultValue, this, mask.length());
        ((AbstractDocument) getDocument()).setDocumentFilter(controller.getDocumentFilter());

        setNavigationFilter(controller.getNavigationFilter());
        setColumns(mask.length());
        setHorizontalAlignment(JTextField.LEFT);
        setMinimumSize(getPreferredSize());
    }


    public String getValue() {
        return controller.getPureContent();
    }

    public void setValue(String txt) {
        controller.setPureContent(txt);
    }

    /**
     * The requested count goes only to the controller; the visible width always stays at the mask
     * length.
     */
    public void setColumns(int cols) {
        controller.setSize(cols);
        super.setColumns(mask.length());
        setMinimumSize(getPreferredSize());
    }

    /**
     * Copies the whole pure content, ignoring the selection, by way of a throwaway field that
     * holds only that text.
     */
    public void copy() {
        JTextField field = new JTextField(controller.getPureContent());
        field.selectAll();
        field.copy();
    }

}
