/*
 * Swing text field for money amounts that hands editing to a RightAlignMaskDocumentController. The
 * constructors build a digit mask and placeholder ending in " €", install the controller's
 * document and navigation filters, then size the field. getValue, setValue and copy go through the
 * controller rather than the raw document. Key bindings that arrive while the field is unfocused
 * are replayed after focus is requested.
 */
package pt.opensoft.swing.base;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.RightAlignMaskDocumentController;

public class JMoneyTextField extends JTextField {
   public RightAlignMaskDocumentController maskController;

   public void setNegativeAllowed(boolean allowed) {
      this.maskController.setSign("-", "-", allowed);

      // Reapplies the current column count through the superclass so the width is recomputed,
      // without passing it to the controller again.
      super.setColumns(this.getColumns());
   }

   public void setColumns(int columns) {
      this.maskController.setColumns(columns);
      // The displayed width adds any extra columns the controller reports to the requested digit
      // columns.
      super.setColumns(this.columnsFor(columns));
      this.setMinimumSize(this.getPreferredSize());
   }

   /**
    * For example, 12 columns with 2 extra columns gives 14; with no extra columns the count is
    * unchanged.
    */
   public int columnsFor(int columns) {
      int size = 0;
      if (this.maskController.hasExtraColumns()) {
         size = this.maskController.getExtraColumns();
      }
      return columns + size;
   }

   public String getValue() {
      return this.maskController.getText();
   }

   public void copy() {
      // Copies the controller's text for the selected range, not the displayed characters, using a
      // throwaway field as the clipboard source.
      JTextField dummy = new JTextField(this.maskController.getText(this.getSelectionStart(), this
            .getSelectionEnd()));

      dummy.selectAll();
      dummy.copy();
   }

   public void setValue(String value) {
      this.maskController.setText(value);
   }

   /**
    * When the field does not have the focus but can take it, requests it and replays the key
    * binding once the focus request has been processed.
    */
   public boolean processKeyBinding(final KeyStroke ks, final KeyEvent e,
         final int condition, final boolean pressed) {
      if (this.hasFocus()) {
         return super.processKeyBinding(ks, e, condition, pressed);
      }

      if (!this.isFocusable() || !this.isEnabled() || !this.isShowing()) {
         return false;
      }

      this.requestFocus();

      // The replay runs after the focus request is processed; if focus has arrived by then, the
      // hasFocus branch handles it.
      SwingUtilities.invokeLater(new Runnable() {
         public final void run() {
            JMoneyTextField.this.processKeyBinding(ks, e, condition, pressed);
         }
      });

      return true;
   }

   public JMoneyTextField() {
      int columns = 12;

      this.maskController = new RightAlignMaskDocumentController("#.###.###.###.###.###,## \u20ac", "0,00 \u20ac",
            " \u20ac", this, columns, false);

      ((AbstractDocument) this.getDocument()).setDocumentFilter(this.maskController.getDocumentFilter());

      this.setNavigationFilter(this.maskController.getNavigationFilter());

      this.setColumns(columns);

      // 4 is SwingConstants.RIGHT.
      this.setHorizontalAlignment(4);

      this.setMinimumSize(this.getPreferredSize());
   }

   public JMoneyTextField(int decimals) {
      StringBuffer mask = new StringBuffer("#.###.###.###.###.###");
      StringBuffer placeholder = new StringBuffer("");

      if (decimals > 0) {
         mask.append(",");

         placeholder.append("0,");

         // With decimals 2, the mask becomes "#.###.###.###.###.###,## €" and the placeholder
         // "0,00 €".
         while (decimals-- > 0) {
            mask.append("#");
            placeholder.append("0");
         }
      }

      mask.append(" ").append("\u20ac");
      placeholder.append(" ").append("\u20ac");

      // For decimals 2, the mask is 26 characters long, so the controller gets 24 columns, which
      // leaves out the trailing " €".
      this.maskController = new RightAlignMaskDocumentController(mask
            .toString(), placeholder.toString(), " \u20ac", this, mask
            .length() - 2, false);

      ((AbstractDocument) this.getDocument()).setDocumentFilter(this.maskController.getDocumentFilter());

      this.setNavigationFilter(this.maskController.getNavigationFilter());

      this.setColumns(mask.length() - 1);

      this.setHorizontalAlignment(4);

      this.setMinimumSize(this.getPreferredSize());
   }
}
