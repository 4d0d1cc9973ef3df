/*
 * A read-only HTML pane that handles its own hyperlink clicks. An http link opens in the external
 * browser, unless the runtime's "java.version" string contains "1.6.0". Every other link is split
 * into a page and an optional anchor, and is loaded into this pane from the base URL joined to the
 * page. The page, base URL and anchor are kept in fields, so a link such as "#sec2" stays on the
 * current page and only moves to the anchor.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import java.io.IOException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.ScrollableHtmlPane;
import pt.opensoft.swing.Util;
import pt.opensoft.util.SimpleLog;

public class HtmlLinksPanel extends ScrollableHtmlPane implements HyperlinkListener
{
	private final static String HTTP_PROTOCOL = "http";
  protected String _page;
  protected String _baseURL;
  protected String _anchor;

  public HtmlLinksPanel( String initialText )
  {
    // Uses "." as the base URL and no current page, so the first link followed has to name a page.
    this( ".", null, initialText );
  } // end HtmlLinksPanel

  public HtmlLinksPanel( String baseURL, String page, String initialText )
  {
    this( baseURL, page, initialText, null );
  } // end HtmlLinksPanel

  public HtmlLinksPanel( String baseURL, String page, String initialText, String anchor )
  {
    super();
    setEditable( false );
    setContentType( "text/html" );
    addHyperlinkListener( this );
    // The listener is registered before the text is set, and the fields are assigned last.
    setText( initialText );

    this._page = page;
    this._baseURL = baseURL;
    this._anchor = anchor;
  } // end HtmlLinksPanel

	public void hyperlinkUpdate( HyperlinkEvent e )
	{
		if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
    {
			// Both tests must hold: the URL resolves with protocol http (in any case), and the
			// runtime version string does not contain "1.6.0".
			if(e.getURL() != null && HTTP_PROTOCOL.equalsIgnoreCase(e.getURL().getProtocol()) 
					&& System.getProperty("java.version").indexOf("1.6.0") == -1) {
        SimpleLog.log("calling external page: pageLocation = " + e.getURL().toString());
				BrowserControl.displayURL(e.getURL().toString());
			}
				else {
		      String desc = e.getDescription();
		      int index = desc.indexOf( '#' );
		      if( index == -1 )
		      {
		        // With no '#', the whole description is the page and any earlier anchor is
		        // cleared.
		        _page = desc;
		        _anchor = null;
		      }
		      else
		      {
		        // An empty part keeps the old value. For example, "#sec2" keeps _page and sets
		        // _anchor to "sec2", and "help.htm#" sets _page to "help.htm" and _anchor to null.
		        _page = desc.substring( 0, index ).equals( "" ) ? _page : desc.substring( 0, index );
		        _anchor = desc.substring( index + 1 ).equals( "" ) ? null : desc.substring( index + 1 );
		      }
		      try
		      {
            SimpleLog.log("showing html: pageLocation = " + _baseURL + _page);
		        // Joins the base and the page as plain strings, with no separator added.
		        Util.loadAndShowHtml( this, ( _baseURL + _page ), _anchor );
		      }
		      catch( IOException ioe )
		      {
		        // The fields already hold the new page and anchor when this Portuguese "page not
		        // available" notice replaces the content.
		        this.setText( "<html><p><i>P\u00e1gina n\u00e3o dispon\u00edvel</i></p></html>" );
		      } // end catch IOException
				}
    } // end if
	} // end hyperlinkUpdate
} // end class HtmlLinksPanel
