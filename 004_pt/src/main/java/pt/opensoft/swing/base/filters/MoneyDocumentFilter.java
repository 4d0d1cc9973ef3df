/*
 * Document filter that hands every insertion, replacement and removal to a
 * MoneyDocumentController. The controller parses the digits and writes the formatted text through
 * the same bypass.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class MoneyDocumentFilter extends DocumentFilter {
  MoneyDocumentController controller;

  public MoneyDocumentFilter(MoneyDocumentController controller){
    this.controller = controller;
  }

  public void insertString(DocumentFilter.FilterBypass fb, int offset, String str, AttributeSet attrs) throws BadLocationException {
    controller.insertString(fb,offset,str,attrs);
  }

  public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String str, AttributeSet attrs) throws BadLocationException {
    controller.replace(fb,offset,length,str,attrs);
  }

  /**
   * Removals are routed too, so the controller also decides what deleting a separator does.
   */
  public void remove(DocumentFilter.FilterBypass fb, int pos0, int len) throws BadLocationException {
    controller.remove(fb,pos0,len);
  }

}
