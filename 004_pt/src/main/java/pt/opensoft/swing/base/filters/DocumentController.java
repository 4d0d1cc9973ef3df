/*
 * Declares a controller that supplies a text component with both a DocumentFilter and a
 * NavigationFilter and handles their edit and caret callbacks itself. It also exposes a "pure"
 * content alongside the displayed text, such as the bare digits MoneyDocumentController keeps.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

public interface DocumentController{
  DocumentFilter getDocumentFilter();
  NavigationFilter getNavigationFilter();
  String getPureContent();
  /**
   * Takes the selection as offsets in the displayed text.
   */
  String getPureContent(int selectionStart, int selectionEnd);
  void setPureContent(String content);
  void setSize(int size);
  void insertString(DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet aset) throws BadLocationException ;
  void replace(DocumentFilter.FilterBypass fb, int offset, int length, String string, AttributeSet aset) throws BadLocationException ;
  void remove(DocumentFilter.FilterBypass fb, int offset, int length) throws BadLocationException ;
  void refreshContent(DocumentFilter.FilterBypass fb);
  void setDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias);
  void moveDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias);
}
