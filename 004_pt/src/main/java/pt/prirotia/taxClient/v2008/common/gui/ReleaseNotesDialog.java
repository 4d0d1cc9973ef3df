/*
 * Builds a modal, fixed-size dialog of release notes. It has a toolbar header with the application
 * icon and an enlarged title, an HTML body, and a "Fechar" button that disposes the dialog. The
 * body is read from a resource path built from the version and tax arguments. Its #TITULO# and
 * #VERSAO# placeholders are filled with the title and application version, and then all its text
 * is set to the Look and Feel label font family and size. If reading the HTML throws IOException,
 * the stack trace is printed and an empty read-only pane is shown, so the dialog still opens.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.Util;
import pt.opensoft.util.StringUtil;

/**
  * <p>ReleaseNotesDialog shows the version history of the application.</p>
  */
public class ReleaseNotesDialog extends JDialog implements ActionListener
{
  public ReleaseNotesDialog( Frame owner, String appTitle, String appVersion, String version, String tax )
  {
    super( owner );
    setModal( true );
    setResizable( false );
    setTitle( appTitle );
    setLocationRelativeTo( owner );

    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable( false );
    toolBar.add( new JLabel( IconFactory.getIconBig( GUIParameters.APPLICATION_ICON ) ) );
    toolBar.add( Box.createHorizontalGlue() );
    JLabel title = new JLabel( appTitle );
    Font tituloFont = title.getFont();
    // Keeps the label's font name but makes it bold and 5 points larger, so a 12-point font
    // becomes 17.
    title.setFont( new Font( tituloFont.getFontName(), Font.BOLD, tituloFont.getSize() + 5 ) );
    title.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
    toolBar.setMargin( new Insets( 5, 5, 5, 5 ) );
    toolBar.add( title );

    getContentPane().setLayout( new BorderLayout() );
    getContentPane().add( toolBar, BorderLayout.NORTH );

    JPanel body = new JPanel( new BorderLayout() )
    {
      // Gives a fixed inner margin of 5 pixels top and bottom and 8 left and right.
      public Insets getInsets()
      {
        return new Insets( 5, 8, 5, 8 );
      }
    };

    JEditorPane innerBody = null;
    try
    {
      innerBody = createHtmlPanel( appTitle, appVersion, version, tax );
    }
    catch ( IOException e )
    {
      // The failure is only printed, and the empty pane takes the body's centre so the layout
      // below is unchanged.
      e.printStackTrace();
      innerBody = new JEditorPane( "text/html", "" );
      innerBody.setEditable( false );
    }

    body.add( innerBody, BorderLayout.CENTER );

    JPanel buttonPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
    JButton fecharButton = new JButton( "Fechar" );
    fecharButton.addActionListener( this );
    buttonPanel.add( fecharButton );
    body.add( buttonPanel, BorderLayout.SOUTH );

    getContentPane().add( body, BorderLayout.CENTER );

    // The size is fixed here, and the dialog was made non-resizable above.
    setSize( 300, 380 );
  } // end ReleaseNotesDialog

	private JEditorPane createHtmlPanel( String appTitle, String appVersion, String version, String tax ) throws IOException
	{
		JEditorPane pane = new JEditorPane( "text/html", "" );
		pane.setEditable( false );

		pane.setBorder( new LineBorder( UIManager.getColor( "Label.color" ) ) );

		// The resource path is "/" + version + "/" + tax + "/ajuda/releaseNotesDialog.htm", so
		// version "v2008" with tax "irs" gives "/v2008/irs/ajuda/releaseNotesDialog.htm".
		String text = Util.getHtmlText(
                  pane,
				          ( "/" + version + "/" + tax + "/ajuda/releaseNotesDialog.htm" ) );

		text = StringUtil.replace( text, "#TITULO#",appTitle );
		text = StringUtil.replace( text, "#VERSAO#", appVersion );

		pane.setText( text );

		// Runs after setText, because setText replaces the document content and the attributes
		// must apply to the loaded text.
		changeFont( pane );

		return pane;
	} // end createHtmlPanel

	private void changeFont( JEditorPane pane )
	{
		Font currentGlobalFont = UIManager.getFont( "Label.font" );
		// The cast holds because a text/html pane uses an HTMLDocument, which is a StyledDocument.
		StyledDocument doc = ( StyledDocument ) pane.getDocument();
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setFontFamily( attr, currentGlobalFont.getFamily() );
		StyleConstants.setFontSize( attr, currentGlobalFont.getSize() );
		// Covers the whole text. With replace set to false, only family and size change, and other
		// attributes such as bold stay.
		doc.setCharacterAttributes( 0, doc.getLength(), attr, false );
	} // end changeFont

  public void actionPerformed( ActionEvent e )
  {
    // Only the close button has this dialog as its listener, so any action event closes it.
    dispose();
  } // end actionPerformed
} // end class ReleaseNotesDialog
