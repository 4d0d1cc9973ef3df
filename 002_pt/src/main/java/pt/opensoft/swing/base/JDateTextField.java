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
import pt.opensoft.util.InvalidDate;

public class JDateTextField extends JTextField {
   public DocumentController documentController = new LeftAlignMaskDocumentController(this.getMask(), this.getPlaceholder(), this, 8);

   public int defaultColumns() {
      return 6;
   }

   public String getMask() {
      return "####/##/##";
   }

   public String getPlaceholder() {
      return "____/__/__";
   }

   public String getDateText() {
      return this.documentController.getText();
   }

   public void setColumns(int columns) {
      super.setColumns(columns + 2);
   }

   public void copy() {
      JTextField dummy = new JTextField(this.documentController.getText());

      dummy.selectAll();
      dummy.copy();
   }

   public JDateTextField() {
      ((AbstractDocument) this.getDocument()).setDocumentFilter(this.documentController.getDocumentFilter());

      this.setNavigationFilter(this.documentController.getNavigationFilter());
      this.setColumns(this.defaultColumns());

      this.setHorizontalAlignment(4);

      this.setMinimumSize(this.getPreferredSize());

      this.setInputVerifier(new InputVerifier() {
         public final boolean verify(JComponent input) {
            try {
               if (!JDateTextField.this.documentController.getText().equals("")) {
                  JDateTextField.this.setForeground(UIManager.getColor("TextField.color"));
               }

               return true;
            } catch (InvalidDate e) {
               String inputText = JDateTextField.this.documentController.getText();

               JDateTextField.this.documentController.setText("");

               DialogFactory.getInstance().showError("Data inv\u00e1lida.");

               JDateTextField.this.documentController.setText(inputText);

               JDateTextField.this.setForeground(Color.RED);

               JDateTextField.this.repaint();

               return false;
            }
         }
      });
   }
}
