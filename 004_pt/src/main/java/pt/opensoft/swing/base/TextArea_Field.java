/*
 * A multi-line text field made of a JTextArea inside a JScrollPane. The scroll pane is the field's
 * component, and the text area takes focus, listeners and text. createComponent builds both with 5
 * rows, 10 columns, line wrap on and both scrollbars off. Later calls can change the dimensions,
 * the wrapping and the scrollbar policies. setSize limits the number of characters instead of
 * setting a width.
 */
package pt.opensoft.swing.base;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.LimitedSizeDocumentFilter;

public class TextArea_Field extends UIField {

    // Global visual settings
    private static int DEFAULT_COLUMNS = 10;
    private static int DEFAULT_ROWS = 5;
    private static boolean DEFAULT_LINE_WRAP = true;
    private static int DEFAULT_VSCROLL_POLICY = 
                              JScrollPane.VERTICAL_SCROLLBAR_NEVER;
    private static int DEFAULT_HSCROLL_POLICY = 
                              JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;

    protected JScrollPane compScrollPane;
    protected JTextArea compTextArea;

    public TextArea_Field(String label, String num) {
        super(label, num);
      // The cast requires the inherited component to already hold the scroll pane built by
      // createComponent by the time super returns.
      compScrollPane = (JScrollPane)component;
    }

    public boolean isEmpty() {
        return compTextArea.getText().length() == 0;
    }

    public void setEditable(boolean b) {
        compTextArea.setEditable(b);
        // A read-only area takes its parent container's background, so the scroll pane must
        // already be added to a container before this call.
        compTextArea.setBackground(b ? Color.WHITE : compScrollPane.getParent().getBackground());
        compTextArea.setFocusable(b);
    }
	
    public void setVisible(boolean b){
      compTextArea.setVisible(b);
      compTextArea.setVisible(b);
      compScrollPane.setVisible (b);
      // The num and label components are hidden or shown along with the area.
      num.setVisible(b);
      label.setVisible(b);      
    }

    public void addFocusListener(FocusListener listener) {
        compTextArea.addFocusListener(listener);
    }

    public void addKeyListener(KeyListener listener) {
        compTextArea.addKeyListener(listener);
    }
	
    // Default Creation of component
    public JComponent createComponent() {
        // Create JTextArea
        compTextArea = new JTextArea(DEFAULT_ROWS, DEFAULT_COLUMNS);
        // setLineWrap works on compTextArea, so the area must be created before this call.
        setLineWrap(DEFAULT_LINE_WRAP);
		// Box it around a scrollbar
        compScrollPane = new JScrollPane(compTextArea, 
		                                 DEFAULT_VSCROLL_POLICY, 
										 DEFAULT_HSCROLL_POLICY);		
		return compScrollPane;
    }
	
    public void setLineWrap(boolean b) {
      compTextArea.setLineWrap(b);
    }
	
	// Show or not vertical scroolbar
    public void showVerticalScrollBar(boolean show) {
        // Showing the bar means AS_NEEDED, so it still appears only when the content overflows.
        if (show) 
		  setVerticalScollPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		else 
		  setVerticalScollPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);        
    }
	
	// Show or not horizontal scroolbar
    public void setHorizontalScroolbar(boolean show){
        if (show) 
		  setHorizontalScollPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		else 
		  setHorizontalScollPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      }
	
	
    // Set Vertical Scoll policy
    private void setVerticalScollPolicy(int policy){
      compScrollPane.setVerticalScrollBarPolicy(policy);
    }
	
	// Set Horizontal Scoll Policy
    private void setHorizontalScollPolicy(int policy){
      compScrollPane.setHorizontalScrollBarPolicy(policy);
    }
	
    public String getValue() {
        return compTextArea.getText();
    }

    public void setValue(String value) {
        compTextArea.setText(value);
    }
    public void appendValue(String value) {
        compTextArea.append(value);
    }
    public void reset() {
        compTextArea.setText("");
    }
	
	// set dimensions of component Rows and Columns
	public void setDimension(int rows, int columns) {
	    // Rows are set before columns; both change only the area's size in rows and columns, not
	    // its text.
	    setRowSize(rows);
		setColumnSize(columns);
	}
	
	public void setRowSize(int rowsize) {
		compTextArea.setRows(rowsize);
	}
	public void setColumnSize(int columns) {
		compTextArea.setColumns(columns);
	}
	
	// Set Maximum Characteres
  	public void setSize(int size) {
      // size is a character count, not a column width. Each call installs a new
      // LimitedSizeDocumentFilter that replaces the previous one.
      if (size < 0)
        throw new IllegalArgumentException("Invalid size: " + size);

      ((AbstractDocument)compTextArea.getDocument()).setDocumentFilter(new LimitedSizeDocumentFilter(size));
  	}
	

    public void showErrors(String error) {
    }

    public void addActionListener(ActionListener listener) {
    }

    public TableCellRenderer getRenderer() {
        return null;
    }

    public TableCellEditor getEditor() {
        return null;
    }
  
	// Get component to focus on
    public JComponent getFocusableComponent() {        
        // Callers that move focus should use the inner text area, because the field's component is
        // the scroll pane.
        return compTextArea;
    }
	
	// Get Visual component
    public JScrollPane getComponentScrollPane() {        
        return compScrollPane;
    }
 
  
}
