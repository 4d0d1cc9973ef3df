/*
 * Euro amount text field whose typing, caret movement and stored value are governed by a
 * RightAlignMaskDocumentController built from a digit mask. Each constructor installs the
 * controller's document filter and navigation filter and sizes the field. getValue, setValue and
 * copy exchange the controller's pure content instead of the displayed text. Width changes go
 * through setColumns so the controller and the visible width stay in step, and key bindings that
 * arrive while the field is unfocused are replayed after focus is requested.
 */
package pt.opensoft.swing.base;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.RightAlignMaskDocumentController;

public class JMoneyTextField extends JTextField
{
    public static final String BIG_MASK = "#.###.###.###.###.###,## \u20ac";
    public static final String BIG_MASK_WITHOUT_PRECISION = "#.###.###.###.###.###";

    protected RightAlignMaskDocumentController controller;

    public JMoneyTextField()
    {
        super();

        // The default field is sized for 12 digits; the overridden setColumns below also passes
        // this number to controller.setSize.
        int NDIGITS = 12;

        controller = new RightAlignMaskDocumentController(BIG_MASK, "0,00 \u20ac", " \u20ac", this, NDIGITS, false);
        ((AbstractDocument) getDocument()).setDocumentFilter(controller.getDocumentFilter());

        setNavigationFilter(controller.getNavigationFilter());
        setColumns(NDIGITS);
        setHorizontalAlignment(JTextField.RIGHT);
        setMinimumSize(getPreferredSize());
    }

    public JMoneyTextField(int decimalPlaces)
    {
        super();

        // For decimalPlaces 2 the mask grows from 21 characters to "#.###.###.###.###.###,## €"
        // (26) and the default value becomes "0,00 €", so the controller size is 24 and the
        // columns 25; zero or negative decimalPlaces adds no comma part.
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
        mask.append(" ").append("\u20ac");
        defaultValue.append(" ").append("\u20ac");

        controller = new RightAlignMaskDocumentController(mask.toString(), defaultValue.toString(), " \u20ac", this, mask.length() - 2, false);
        ((AbstractDocument) getDocument()).setDocumentFilter(controller.getDocumentFilter());
        setNavigationFilter(controller.getNavigationFilter());
        setColumns(mask.length() - 1);
        setHorizontalAlignment(JTextField.RIGHT);
        setMinimumSize(getPreferredSize());
    }

    public void allowNegative(boolean value ) {
        controller.allowPrefix("-", "-", value);
        // Reapplies the current width through the superclass directly, skipping
        // controller.setSize, after the prefix rule changes.
        super.setColumns(getColumns());
    }

    public void setColumns(int columns)
    {
        controller.setSize(columns);
        super.setColumns(getColumnsWithPunctuation(columns));
        setMinimumSize(getPreferredSize());
    }
    
    protected int getColumnsWithPunctuation(int columns)
    {
    	return columns + (controller.hasPrefix() ? controller.prefixSize() : 0);
    }

    public String getValue()
    {
        return controller.getPureContent();
    }

    public void copy() {
        // A throwaway field holds the controller's pure content for the selected range, so the
        // clipboard receives that instead of the masked text.
        JTextField field = new JTextField( controller.getPureContent( getSelectionStart(), getSelectionEnd() )  );
        field.selectAll();
        field.copy();
    }

    public void setValue(String txt) {
        controller.setPureContent(txt);
    }

   protected boolean processKeyBinding(final KeyStroke ks, final KeyEvent e, final int condition, final boolean pressed)  {
       if( hasFocus() )  
            return super.processKeyBinding(ks, e, condition, pressed);
       else {
           // Returning false lets other components handle keys this field cannot take; otherwise
           // focus is requested, the same binding is replayed later on the event thread, and true
           // marks the key as handled.
           if (!isFocusable() || !isEnabled() || !isShowing())
               return false;
           requestFocus();
           SwingUtilities.invokeLater( new Runnable()  
           {
                public void run()  
                {
                    processKeyBinding(ks, e, condition, pressed);
                }
           });
           return true;
       }
   }
}
