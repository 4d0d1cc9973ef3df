/*
 * A right-aligned text field for dates. Its document and navigation filters come from a mask
 * controller, so the user types digits into a "____/__/__" template. getValue, setValue and copy
 * work on the unmasked digits. When focus leaves, the input verifier parses non-empty content as
 * yyyyMMdd. On failure it shows an error, turns the text red and keeps the focus.
 */
package pt.opensoft.swing.base;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.base.filters.DocumentController;
import pt.opensoft.swing.base.filters.LeftAlignMaskDocumentController;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.InvalidDate;

public class JDateTextField extends JTextField {
   /**
    * Initialized before the constructor body runs, so the mask getters are called while the object
    * is still being built.
    */
   public DocumentController documentController = new LeftAlignMaskDocumentController(this.getDateMask(), this.getDatePlaceHolder(), this, 8);

   protected int getDefaultColumns() {
      return 6;
   }

   protected String getDateMask() {
      return "####/##/##";
   }

   protected String getDatePlaceHolder() {
      return "____/__/__";
   }

   public String getValue() {
      return this.documentController.getPureContent();
   }

   public void setValue(String value) {
      this.documentController.setPureContent(value);
   }

   /**
    * Two columns are added to whatever is requested; the default of 6 becomes 8.
    */
   public void setColumns(int columns) {
      super.setColumns(columns + 2);
   }

   /**
    * Copies the unmasked digits to the clipboard through a temporary field, so the mask characters
    * are left out.
    */
   public void copy() {
      JTextField dummy = new JTextField(this.documentController.getPureContent());

      dummy.selectAll();
      dummy.copy();
   }

   public JDateTextField() {
      ((AbstractDocument) this.getDocument()).setDocumentFilter(this.documentController.getDocumentFilter());

      this.setNavigationFilter(this.documentController.getNavigationFilter());
      this.setColumns(this.getDefaultColumns());

      this.setHorizontalAlignment(4);

      this.setMinimumSize(this.getPreferredSize());

      this.setInputVerifier(new InputVerifier() {
         public final boolean verify(JComponent input) {
            try {
               // Empty content is accepted. Valid content restores the normal text colour.
               if (!JDateTextField.this.documentController.getPureContent().equals("")) {
                  new DateTime(JDateTextField.this.documentController.getPureContent(), "yyyyMMdd");
                  JDateTextField.this.setForeground(UIManager.getColor("TextField.color"));
               }

               return true;
            } catch (InvalidDate e) {
               String inputText = JDateTextField.this.documentController.getPureContent();

               // The content is cleared while the error dialog is shown and then put back
               // unchanged.
               JDateTextField.this.documentController.setPureContent("");

               DialogFactory.instance().showErrorDialog("Data inv\u00e1lida.");

               JDateTextField.this.documentController.setPureContent(inputText);

               JDateTextField.this.setForeground(Color.RED);

               JDateTextField.this.repaint();

               // Returning false makes Swing keep the focus in this field.
               return false;
            }
         }
      });
   }
}
