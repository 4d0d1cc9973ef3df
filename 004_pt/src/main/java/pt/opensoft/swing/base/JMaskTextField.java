/*
 * A text field whose typing and caret movement are governed by a left-aligned mask controller,
 * whose document and navigation filters are installed at construction. The unmasked value is read
 * and written through the controller.
 */
package pt.opensoft.swing.base;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.LeftAlignMaskDocumentController;

public class JMaskTextField extends JTextField {


    LeftAlignMaskDocumentController controller;
    String mask = null;
    
    public JMaskTextField(String mask, String placeholders) {
        this.mask = mask; 
        controller = new LeftAlignMaskDocumentController(mask, placeholders, this, mask.length());
        ((AbstractDocument)getDocument()).setDocumentFilter(controller.getDocumentFilter());
        //Replace the default navigation filter with the mask's one
        this.setNavigationFilter(controller.getNavigationFilter());
        setColumns(mask.length());
        setHorizontalAlignment(SwingConstants.LEFT);
        // Pinning the minimum to the preferred size keeps layouts from shrinking the field below
        // the mask's width.
        setMinimumSize(getPreferredSize());
    }

    
    
    //Get the value of the text MUST USE THIS!
	public String getValue(){
		return controller.getPureContent();
	}
    
    //Set the value of the text MUST USE THIS!
	public void setValue(String s){
		controller.setPureContent(s);
	}
        
	/**
	 * Only the controller receives s; the visible width always stays at the mask's length.
	 */
	public void setColumns(final int s){
            controller.setSize(s);
            super.setColumns(mask.length());
            setMinimumSize(getPreferredSize());
	}
        
    /**
     * A throwaway field holding the unmasked content does the clipboard copy, so the mask's
     * characters are left out.
     */
    public void copy() {
        JTextField jTextField = new JTextField(controller.getPureContent());
        jTextField.selectAll();
        jTextField.copy();
    }
    
}
