/*
 * Provides a text field for entering an hours-and-minutes time, with a mask controller that
 * filters edits and caret movement over the digits. Reads and writes go through the controller's
 * pure content, so getText and getValue return that content rather than the masked display. When
 * focus leaves, an input verifier pads the digits to four, builds a time with zero seconds, and
 * turns the text red if Time rejects it. Changes are announced as a "value" property change, and a
 * field keeps the last value announced.
 */
package pt.opensoft.swing.components;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.base.filters.DocumentController;
import pt.opensoft.swing.base.filters.LeftAlignMaskDocumentController;
import pt.opensoft.swing.listeners.SelectTextOnFocusField;
import pt.opensoft.util.InvalidDate;
import pt.opensoft.util.StringUtil;
import pt.opensoft.util.Time;

public class JTimeTextField extends JTextField implements FocusListener
{
  private static final long serialVersionUID = 7375279298665542339L;

  public static final String TIME_MASK = "##:##";
  public static final String TIME_PLACEHOLDER = "__:__";

  private DocumentController controller = new LeftAlignMaskDocumentController(TIME_MASK, TIME_PLACEHOLDER, this, 4);
  /**
   * Starts null, so the first focus loss reports a change from null.
   */
  private String _lastValue;

  public JTimeTextField()
  {
    super();

    ((AbstractDocument)getDocument()).setDocumentFilter(controller.getDocumentFilter());

    setNavigationFilter(controller.getNavigationFilter());

    // The overridden setColumns turns this into five columns.
    setColumns(4);
    setHorizontalAlignment(SwingConstants.RIGHT);
    setMinimumSize(getPreferredSize());

    setInputVerifier(new InputVerifier()
    {
    	@Override
    	public boolean verify(JComponent input)
    	{
    		try
    		{
    			String time = controller.getPureContent();

    			if(!StringUtil.isEmpty(time))
    			{
    				// apply colour that a normal TextField has
    				// the purpose is to undo the foreground colour set when
    				// invalid data was entered
    				setForeground(UIManager.getColor("TextField.color"));
    			}

    			// Pads on the right, so "93" becomes "9300" and is checked as "93:00:00", and an
    			// empty field becomes "0000".
    			while(time.length() < 4)
    				time = time.concat("0");

    			// Be sure that the pure content is correct to be validated
    			controller.setPureContent(time);

    			time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":00";
    			new Time(time);
    			return true;

    		} catch(InvalidDate e)
    		{
          // Get a "fresh"/"old"/dirty state of the JTextField
          String s = controller.getPureContent();
          controller.setPureContent("");
          controller.setPureContent(s);

    			// Dar um feedback a informar que os dados estão inválidos.
    			setForeground(Color.RED);
    			repaint();
    			return false;
    		}
    	}
    });

    addFocusListener(this);
    if(GUIParameters.selectTextOnFocusGained())
      addFocusListener(SelectTextOnFocusField.getListener());
  }

  @Override
  public void focusGained(FocusEvent event)
  {
  }

  @Override
  public void focusLost(FocusEvent event)
  {
    // Swing skips this event when old and new values are equal and non-null, so focus loss
    // announces only real changes.
    firePropertyChange("value", _lastValue, getValue());
    _lastValue = getValue();
  }

  /**
   * @return A String with the pure content (only numbers)
   */
  public String getValue()
  {
    return controller.getPureContent();
  }

  public void setValue(String newValue)
  {
    // A null value leaves the current content unchanged.
    if(newValue == null)
      return;

    controller.setPureContent(newValue);
  }

  @Override
  public String getText()
  {
    return getValue();
  }

  @Override
  public void setText(String time)
  {
    super.setText(time);

    // Listeners receive the value without colons, so "12:30" is announced as "1230".
    time = time.replaceAll(":", "");

    firePropertyChange("value", _lastValue, time);
    _lastValue = time;
  }

  @Override
  public void setColumns(int columns)
  {
    // Adds one column to every requested width.
    super.setColumns(columns + 1);
  }

  @Override
  public void copy()
  {
    // A throwaway field puts the controller's pure content on the clipboard instead of the masked
    // text.
    JTextField jTextField = new JTextField(controller.getPureContent());
    jTextField.selectAll();
    jTextField.copy();
  }

}
