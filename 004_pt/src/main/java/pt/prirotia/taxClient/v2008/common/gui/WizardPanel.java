package pt.prirotia.taxClient.v2008.common.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import pt.opensoft.swing.ScrollableHtmlPane;

/**
 *  <p>WizardPanel is the class responsible for the tax returns selection panel.</p>
 *  <p>This class extends the ScrollableHtmlPane class and implements the HyperlinkListener class.</p>
 *  <p>This class is responsible for the panel that allows the user to select the tax return to be completed.</p>
 */
public class WizardPanel extends ScrollableHtmlPane implements HyperlinkListener
{
  protected CardLayoutManager _cardLayoutManager;
  protected List _formSelectedListeners;


  /**
   * Sets the CardLayoutManager of the WizardPanel that is to present the
   * HTML panel that will allow the user to select the correct form.
   *
   * @param cardLayoutManager  CardLayoutManager to present the HTML panel
   */
  public void setCardLayoutManager( CardLayoutManager cardLayoutManager )
  {
    _cardLayoutManager = cardLayoutManager;
  } // end setCardLayoutManager


  /**
   * Adds a FormSelectedListener to inform about the form selection (when the
   * user clicks on the hyperlink).
   *
   * @param formSelectedListener  FormSelectedListener to inform when the form is selected.
   */
  public void addFormSelectedListener( FormSelectedListener formSelectedListener )
  {
    if ( _formSelectedListeners == null )
    {
      _formSelectedListeners = new ArrayList();
    }
    _formSelectedListeners.add( formSelectedListener );
  } // end addFormSelectedListener


  /**
   * Ignores hyperlink events.
   *
   * @param evt  HyperlinkEvent that identifies the selected HTML.
   */
  public void hyperlinkUpdate( HyperlinkEvent evt )
  {
  } // end hyperlinkUpdate
} // end class WizardPanel
