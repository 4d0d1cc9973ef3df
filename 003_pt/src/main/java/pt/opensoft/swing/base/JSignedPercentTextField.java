/*
 * Percentage text field built on a RightAlignMaskDocumentController with a four-digit integer
 * mask, optional decimals and a " %" suffix. Each constructor installs the controller's document
 * and navigation filters and may set a numeric ceiling through setMaxNumber. Width changes go
 * through setColumns, which gives the controller its digit size and adds room for a sign prefix
 * once allowNegative enables one. Values are read and written as the controller's pure content,
 * and keystrokes that arrive while the field is unfocused are replayed after focus is requested.
 */
package pt.opensoft.swing.base;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.RightAlignMaskDocumentController;

public class JSignedPercentTextField extends JTextField {

    RightAlignMaskDocumentController controller;

    public JSignedPercentTextField( int decimalPlaces) {
        super();

        StringBuffer mask = new StringBuffer("####");
        StringBuffer defaultValue = new StringBuffer("");

        // Computed before the loop counts decimalPlaces down to zero; for 2 it is 10^4 = 10000.
        long maxNumber = (long) Math.pow(10, 2+decimalPlaces);
        
        if (decimalPlaces > 0) {
            mask.append(",");
            defaultValue.append("0,");
            for (; decimalPlaces > 0; decimalPlaces--) {
                mask.append("#");
                defaultValue.append("0");
            }
        }
        mask.append(" %");
        defaultValue.append(" %");

        // For decimalPlaces 2 the mask is "####,## %" (9 characters), giving a controller size of
        // 7 and, below, 8 columns; with no decimals the default value is just " %".
        controller = new RightAlignMaskDocumentController(mask.toString(), defaultValue.toString(), " %", this, mask.length() - 2, false);
        controller.setMaxNumber(maxNumber);
        ((AbstractDocument) getDocument()).setDocumentFilter(controller.getDocumentFilter());

        setNavigationFilter(controller.getNavigationFilter());
        setColumns(mask.length() - 1);
        setHorizontalAlignment(JTextField.RIGHT);
        setMinimumSize(getPreferredSize());
    }

    public JSignedPercentTextField(int decimalPlaces , int precision) {
        super();

        StringBuffer mask = new StringBuffer("####");
        StringBuffer defaultValue = new StringBuffer("");

        if (decimalPlaces > 0) {
            mask.append(",");
            defaultValue.append("0,");
            for (; decimalPlaces > 0; decimalPlaces--) {
                mask.append("#");
                defaultValue.append("0");
            }
        }
        mask.append(" %");
        defaultValue.append(" %");

        controller = new RightAlignMaskDocumentController(mask.toString(), defaultValue.toString(), " %", this, mask.length() - 2, false);
        // A precision of -1 leaves the controller's maximum unset. Any other value is passed
        // directly as the maximum, whereas the first constructor derives it from decimalPlaces.
        if (precision != -1) {
            controller.setMaxNumber(precision);
        }
        ((AbstractDocument) getDocument()).setDocumentFilter(controller.getDocumentFilter());

        setNavigationFilter(controller.getNavigationFilter());
        setColumns(mask.length() - 1);
        setHorizontalAlignment(JTextField.RIGHT);
        setMinimumSize(getPreferredSize());
    }

    public void allowNegative(boolean value ) {
        controller.allowPrefix("-", "-", value);
        // Reapplies the current width through the superclass, bypassing controller.setSize, after
        // the prefix rule changes.
        super.setColumns(getColumns());
    }

    public void setColumns(int columns)
    {
        controller.setSize(columns);
        super.setColumns(getColumnsWithPrefix(columns));
        setMinimumSize(getPreferredSize());
    }
    
    private int getColumnsWithPrefix(int columns)
    {
    	// Adds the prefix width only while a prefix is enabled, so the field widens when negatives
    	// are allowed.
    	return columns + (controller.hasPrefix() ? controller.prefixSize() : 0);
    }

    public String getValue()
    {
        return controller.getPureContent();
    }

    public void copy() {
        JTextField field = new JTextField( controller.getPureContent( getSelectionStart(), getSelectionEnd() )  );
        field.selectAll();
        field.copy();
    }

    public void setValue(String txt) {
        controller.setPureContent(txt);
    }

   protected boolean processKeyBinding(final KeyStroke ks, final KeyEvent e, final int condition, final boolean pressed)  {
       // When the field is unfocused and cannot take focus, it returns false. Otherwise it
       // requests focus, queues the same binding on the event thread, and reports the key as
       // handled.
       if( hasFocus() )  
            return super.processKeyBinding(ks, e, condition, pressed);
       else {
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
