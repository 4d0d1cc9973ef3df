package pt.opensoft.swing.components.popupbuttons;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

import pt.opensoft.swing.components.IBindableUIComponent;
import pt.opensoft.swing.components.JLimitedTextField;
import pt.opensoft.swing.components.popup.JGenericSettablePopup;
import pt.opensoft.util.StringUtil;

/**
 * Field with corresponding button for popup display, and popup manipulation for related fields population.
 *
 * <p>Based on two existing components:<br>
 * JLimitedTextField:<br>
 * - text field holding the value.<br>
 *
 * JButton:<br>
 * - button that starts the pop up, a dialog of class found at field @dialog.
 *
 */
public abstract class JButtonTextField extends JPanel implements IBindableUIComponent, FocusListener
{
  /**
   * Button label.
   */
  private static final String DEFAULT_BUTTON_LABEL = "...";

  /**
   * Default state.
   */
  private static final Boolean DEFAULT_EDITABLE_STATE = true;

  /**
   * Button default width.
   */
  private static final int DEFAULT_BUTTON_WIDTH = 20;

  /**
   * Button default heigth.
   */
  private static final int DEFAULT_BUTTON_HEIGHT = 30;

  /**
   * Text field.
   */
  protected JLimitedTextField text;

  /**
   * Button.
   */
  protected JButton button;

  /**
   * the dialog with the fields that are used for population.
   */
  protected Class dialog;

  /**
   * true if the JGenericSettablePopup is editable.
   */
  protected Boolean editable;

  /**
   * flag for window cancelled.
   */
  protected Boolean canceled;

  /**
   * default constructor.
   */
  public JButtonTextField()
  {
    // panel elements
    initComponents();
    groupComponents();

    addFocusListener(this);
  }

  /**
   * assembles the components that will be in the Panel.
   */
  private void groupComponents()
  {
    CellConstraints cc = new CellConstraints();
    FormLayout f = new FormLayout("default:grow, default, default", "default:grow");
    setLayout(f);
    add(text, cc.xy(1, 1));
    add(button, cc.xy(3, 1));
  }

  /**
   * sets the JGenericSettablePopup class to be opened.
   *
   * @param dialog JGenericSettablePopup
   */
  public void setJButtonDialog(Class dialog)
  {
    this.dialog = dialog;
  }

  /**
   * see @IBindableUIComponent.getValue().
   */
  public Object getValue()
  {
    return StringUtil.isEmpty(text.getText()) ? null : text.getText();
  }

  /**
   * see @IBindableUIComponent.setValue(Object value).
   */
  public void setValue(Object value)
  {
    String textValue = (String) value;

    if (!StringUtil.isEmpty(textValue))
    {
      text.setText(textValue);
    }
    else
    {
      text.setText(null);
    }
  }

  /**
   * initializes components.
   */
  private void initComponents()
  {
    text = new JLimitedTextField();
    int heigth = (int) text.getPreferredSize().getHeight();
    button = new JButton(DEFAULT_BUTTON_LABEL);
    button.setAlignmentY(0.5f);
    button.setPreferredSize(new Dimension(DEFAULT_BUTTON_WIDTH, heigth));
    button.setMinimumSize(button.getPreferredSize());
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        editable = false;
        canceled = false;
        openPopup();
      }
    });

    text.addFocusListener(new FocusListener()
    {
      public void focusGained(FocusEvent event)
      {

      }

      public void focusLost(FocusEvent event)
      {
        String value = (String) getValue();
        firePropertyChange("value", null, value);
      }
    });
    text.addPropertyChangeListener(new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent event)
      {
        String value = (String) getValue();
        firePropertyChange("value", null, value);
      }
    });
  }

  protected void openPopup()
  {
    JGenericSettablePopup popup;

    try
    {
      popup = (JGenericSettablePopup) dialog.newInstance();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }

    setAffectableFields(popup);
  }

  public abstract void setAffectableFields(JGenericSettablePopup popup);

  /**
   * sets visibility of components.
   *
   * @param visible see @Component.setVisible(boolean visible)
   */
  @Override
  public void setVisible(boolean visible)
  {
    super.setVisible(visible);
  }

  /**
   * see @JLimitedTextField.setMaxLength(int maxLength).
   */
  public void setMaxLength(int maxLength)
  {
    text.setMaxLength(maxLength);
  }

  /**
   * see @JLimitedTextField.setOnlyNumeric(Boolean onlyNumeric).
   */
  public void setOnlyNumeric(Boolean onlyNumeric)
  {
    text.setOnlyNumeric(onlyNumeric);
  }

  /**
   * see @JLimitedTextField.setToolTipText(String value).
   */
  @Override
  public void setToolTipText(String value)
  {
    text.setToolTipText(value);
  }

  /**
   * see @JLimitedTextField.getToolTipText().
   */
  @Override
  public String getToolTipText()
  {
    return text.getToolTipText();
  }

  /**
   * see JLimitedTextField.addActionListener(EditorDelegate delegate).
   */
  public void addActionListener(ButtonTextFieldCellEditor.EditorDelegate delegate)
  {
    text.addActionListener(delegate);
  }

  /**
   * see @JGenericSettablePopup.isEditable().
   *
   * @return boolean if the fields are editable
   */
  public boolean isEditable()
  {
    return editable != null ? editable : DEFAULT_EDITABLE_STATE;
  }

  /**
   * tells whether the pop up was cancelled.
   *
   * @return boolean if user pressed Cancel to escape pop up in execution
   */
  public boolean isCanceled()
  {
    return canceled;
  }

  /**
   * sets the border of the text field.
   *
   * @param border Border
   */
  public void setFieldBorder(Border border)
  {
    text.setBorder(border);
  }

  /**
   * set states enabled.
   */
  @Override
  public void setEnabled(boolean enabled)
  {
    text.setEnabled(enabled);
    button.setEnabled(enabled);
  }

  /**
   * gives focus to the text field.
   */
  public void focusGained(FocusEvent event)
  {
    text.requestFocus();
  }

  /**
   * transfer focus.
   */
  public void focusLost(FocusEvent event)
  {
    transferFocus();
  }
}
