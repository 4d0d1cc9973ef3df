/*
 * Declares one object that supplies both a DocumentFilter and a NavigationFilter for a text
 * component and receives their callbacks. Each callback takes the matching FilterBypass, so a
 * single implementation can govern both content edits and caret movement.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

public interface DocumentController {
	DocumentFilter getDocumentFilter();
	
	NavigationFilter getNavigationFilter();
	
	String getPureContent();
	
	String getPureContent(int start , int stop);
	
	void setPureContent(String content);
	
	void setSize(int sz);
	
	int getSize();
	
	void insertString(DocumentFilter.FilterBypass filterBypass, int offset, String str, AttributeSet attributes) throws BadLocationException;
	
	void replace(DocumentFilter.FilterBypass filterBypass, int offset, int length, String str, AttributeSet attributes) throws BadLocationException;
	
	void remove(DocumentFilter.FilterBypass filterBypass, int offset, int length) throws BadLocationException;
	
	void refreshContent(DocumentFilter.FilterBypass filterBypass);
	
	/**
	 * Following NavigationFilter's contract, setDot places the caret, while moveDot moves it and
	 * keeps the mark, extending a selection.
	 */
	void setDot(NavigationFilter.FilterBypass filterBypass, int dot, Position.Bias bias);
	
	void moveDot(NavigationFilter.FilterBypass filterBypass, int dot, Position.Bias bias);

	void setAutomaticFocusTransferEnabled(boolean isAutomaticFocusTransferEnabled);
}
