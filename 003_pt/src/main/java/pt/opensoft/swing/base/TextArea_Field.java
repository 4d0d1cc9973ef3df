/*
 * UIField showing multi-line text in a JTextArea inside a JScrollPane, by default 5 rows by 10
 * columns with line wrap on and both scrollbars off. createComponent builds both and returns the
 * scroll pane, which the constructor takes back from component. Values, focus, key listeners and
 * editability go to the text area, while visibility also covers the scroll pane and the inherited
 * num and label. setSize caps text length with a document filter, and the scrollbar methods switch
 * between as-needed and never.
 */
package pt.opensoft.swing.base;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.base.filters.LimitedSizeDocumentFilter;

/**
 * This class is an UIField with a JTextArea inside a JScrollPane.
 */
public class TextArea_Field extends UIField
{
	/**
	 * Defaults applied by createComponent to each new text area and scroll pane.
	 */
	private static int DEFAULT_COLUMNS = 10;
	private static int DEFAULT_ROWS = 5;
	private static boolean DEFAULT_LINE_WRAP = true;
	
	private static int DEFAULT_VSCROLL_POLICY = ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
	private static int DEFAULT_HSCROLL_POLICY = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;

  protected JScrollPane compScrollPane;
	protected JTextArea compTextArea;
  
	public TextArea_Field(String fieldID, String title)
	{
		super(fieldID, title);
    // component must be the JScrollPane that createComponent returns, or this cast fails.
    compScrollPane = (JScrollPane)component;
  }

	public boolean isEmpty() { return (compTextArea.getText().length() == 0); }

  // Form navigation
	public void setEditable(boolean editable)		
  {
    compTextArea.setEditable(editable);
    // Needs the scroll pane to already have a parent, since a read-only area takes that parent's
    // background.
    compTextArea.setBackground(editable ? Color.WHITE : compScrollPane.getParent().getBackground());
    // A read-only area also leaves focus traversal.
    compTextArea.setFocusable(editable);
  }

	public void setVisible(boolean isVisible)
  {
    compTextArea.setVisible(isVisible);
    compTextArea.setVisible(isVisible);
    compScrollPane.setVisible(isVisible);
    num.setVisible(isVisible);
    label.setVisible(isVisible);
  }
	
	public void addFocusListener(FocusListener l)	{compTextArea.addFocusListener(l); }
  public void addKeyListener(KeyListener l)	{compTextArea.addKeyListener(l); }

	public JComponent createComponent()
	{
		compTextArea = new JTextArea(DEFAULT_ROWS, DEFAULT_COLUMNS);
    // Runs after the text area exists, because setLineWrap acts on compTextArea.
    setLineWrap(DEFAULT_LINE_WRAP);
    compScrollPane = new JScrollPane(compTextArea, DEFAULT_VSCROLL_POLICY, DEFAULT_HSCROLL_POLICY);

    return compScrollPane;
	}
  
  public void setLineWrap(boolean flag)
  {
    compTextArea.setLineWrap(flag);
  }
  
  public void showVerticalScrollBar(boolean flag)
  {
    if (flag)
      setVerticalScollPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    else
      setVerticalScollPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
  }
  
  public void setHorizontalScroolbar(boolean flag)
  {
    if (flag)
      setHorizontalScollPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    else
      setHorizontalScollPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
  }
  
  private void setVerticalScollPolicy(int aPolicy)
  {
    compScrollPane.setVerticalScrollBarPolicy(aPolicy);
  }
  
  private void setHorizontalScollPolicy(int aPolicy)
  {
    compScrollPane.setHorizontalScrollBarPolicy(aPolicy);
  }

	public String getValue()		{ return compTextArea.getText(); }
	public void setValue(String val)	{ compTextArea.setText(val); }
  
  public void appendValue(String aString)
  {
    compTextArea.append(aString);
  }

	public void reset() { compTextArea.setText(""); }
  
  public void setDimension(int row, int col)
  {
    setRowSize(row);
    setColumnSize(col);
  }

  public void setRowSize(int aRowSize)
  {
    compTextArea.setRows(aRowSize);
  }
  
  public void setColumnSize(int aColumnSize)
  {
    compTextArea.setColumns(aColumnSize);
  }

  public void setSize(int length)
  {
    // Negative lengths are rejected; zero is accepted.
    if (length < 0)
      throw new IllegalArgumentException("Invalid size: " + length);
    
    //we need to set the document filter
    AbstractDocument doc = (AbstractDocument)compTextArea.getDocument();
    // Installing a new filter replaces any earlier one, so setSize(50) followed by setSize(100)
    // leaves only the 100 limit.
    doc.setDocumentFilter(new LimitedSizeDocumentFilter(length));
  }

	public void showErrors(String msg)		{}
	/**
	 * Action listeners are ignored.
	 */
	public void addActionListener(ActionListener l)	{}

	/**
	 * No table-specific renderer or editor is supplied for this field.
	 */
	public TableCellRenderer getRenderer() { return null; }
	public TableCellEditor getEditor() { return null; }

  /**
   * Focus goes to the text area itself, not the scroll pane that is the field's component.
   */
  public JComponent getFocusableComponent()
  {
    return compTextArea;
  }

  public JScrollPane getComponentScrollPane()
  {
    return compScrollPane;
  }
}
