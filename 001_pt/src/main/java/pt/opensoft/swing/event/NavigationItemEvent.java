package pt.opensoft.swing.event;

import java.util.EventObject;

/**
 * NavigationItemEvent.
 */
public class NavigationItemEvent extends EventObject
{

  private static final long serialVersionUID = 7176922690310399396L;

  public enum NavigationItemEventType
  {
    CREATED, REMOVED, SELECTED, CHANGED;
  }

  private final NavigationItemEventType type;

  private final String formId;

  /**
   * Constructor.
   * 
   * @param source the source that originated the event.
   * @param type the event type.
   * @param formId the item associated form id.
   */
  public NavigationItemEvent(final Object source, final NavigationItemEventType type, final String formId)
  {
    super(source);
    this.type = type;
    this.formId = formId;
  }

  /**
   * The event type.
   * 
   * @return the event type
   */
  public NavigationItemEventType getType()
  {
    return type;
  }

  /**
   * Get the addressed item form id.
   * 
   * @return the form id
   */
  public String getFormId()
  {
    return formId;
  }

  @Override
  public String toString()
  {
    return getClass().getName() + "[type=" + type + " formId=" + formId + "]";
  }
}
