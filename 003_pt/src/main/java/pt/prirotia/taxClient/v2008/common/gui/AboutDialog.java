/*
 * Builds a modal, non-resizable about box. It has a toolbar with the application icon and the name
 * in a larger bold font, an HTML pane loaded from a help page, and a close button. The constructor
 * calls createHtmlPanel, which reads the page, fills the #TITULO# and #VERSAO# placeholders with
 * the name and version, and restyles the text through changeFont. The dialog listens to its own
 * close button, which disposes it, and to hyperlinks in the pane, which open activated links in an
 * external browser.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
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
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import pt.opensoft.swing.BrowserControl;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.Util;
import pt.opensoft.util.StringUtil;

public class AboutDialog
  extends JDialog
  implements ActionListener,
             HyperlinkListener {

  /**
   * Creates a new AboutDialog.
   *
   * @param parent a Frame value
   * @param name a String value
   * @param version a String value
   * @param helpDirName a String value
   * @param helpSubDirName a String value
   * @throws HeadlessException if an error occurs
   */
  public AboutDialog(Frame parent,
                     String name,
                     String version,
                     String helpDirName,
                     String helpSubDirName) throws HeadlessException {
    super(parent);

    setModal(true);
    setResizable(false);
    setTitle(name);
    setLocationRelativeTo(parent);

    //about application tool bar
    JToolBar tbTop = new JToolBar();
    tbTop.setFloatable(false);
    tbTop.add(new JLabel(IconFactory.getIconBig(GUIParameters.
                                                APPLICATION_ICON)));

    // The glue pushes the name label to the far end of the toolbar, away from the icon.
    tbTop.add(Box.createHorizontalGlue());

    JLabel lbl = new JLabel(name);
    Font font = lbl.getFont();
    // Keeps the label's default font, made bold and 5 points larger.
    lbl.setFont(new Font(font.getFontName(), Font.BOLD,
                         font.getSize() + 5));
    lbl.setBorder(new EmptyBorder(5, 5, 5, 5));
    tbTop.setMargin(new Insets(5, 5, 5, 5));
    tbTop.add(lbl);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(tbTop, BorderLayout.NORTH);

    //dialog content
    JPanel contentPanel = new JPanel(new BorderLayout()) {
      // Overriding getInsets gives a fixed padding of 5 pixels at the top and bottom and 8 at the
      // sides around the content.
      public Insets getInsets() {
        return new Insets(5, 8, 5, 8);
      }
    };
    JEditorPane aboutPanel = null;
    // If reading the help page fails, the stack trace is printed and the constructor goes on with
    // aboutPanel still null.
    try {
      aboutPanel = createHtmlPanel(name,version,helpDirName,helpSubDirName);
    }
    catch (IOException ex2) {
      ex2.printStackTrace();
    }
    contentPanel.add(aboutPanel, BorderLayout.CENTER);
    JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton btnClose = new JButton("Fechar");
    btnClose.addActionListener(this);
    bottomPanel.add(btnClose);
    contentPanel.add(bottomPanel, BorderLayout.SOUTH);
    getContentPane().add(contentPanel, BorderLayout.CENTER);

    // The size is fixed at 300×360, and resizing is disabled, so the HTML has to fit this area.
    setSize(300, 360);
  }

  /**
   * createHtmlPanel
   *
   * @param name String
   * @param version String
   * @param helpDirName String
   * @param helpSubDirName String
   * @return JEditorPane
   * @throws IOException
   */
  private JEditorPane createHtmlPanel(String name,
                                      String version,
                                      String helpDirName,
                                      String helpSubDirName) throws IOException {
    // The pane is created with the HTML content type, so the later setText is parsed as HTML and
    // not shown as plain text.
    JEditorPane html = new JEditorPane("text/html", "");

    html.setEditable(false);
    html.setBorder(new LineBorder(UIManager.getColor("Label.color")));

    // For helpDirName "help" and helpSubDirName "x", the path is /help/x/ajuda/aboutDialog.htm.
    String helpFileName = new StringBuffer().append("/").append(helpDirName).append("/").append(
        helpSubDirName).append("/ajuda/aboutDialog.htm").toString();

    // The placeholders are replaced in order, first #TITULO# with the name, then #VERSAO# with the
    // version, in the text read for that path.
    html.setText(StringUtil.replace(StringUtil.replace(Util.getHtmlText(html,
        helpFileName),"#TITULO#",name),"#VERSAO#",version));
    // This must run after setText, because it restyles only the characters already in the
    // document.
    changeFont(html);

    html.addHyperlinkListener(this);

    return html;
  }

  /**
   * changeFont
   *
   * @param pane JEditorPane
   */
  private void changeFont(JEditorPane pane) {
    // Uses the look-and-feel label font, so the HTML text matches the rest of the dialog.
    Font font = UIManager.getFont("Label.font");

    // The cast holds for an HTML pane, since Swing's HTMLDocument is a StyledDocument.
    final StyledDocument doc = (StyledDocument) pane.getDocument();
    final SimpleAttributeSet attrSet = new SimpleAttributeSet();
    StyleConstants.setFontFamily(attrSet, font.getFamily());
    StyleConstants.setFontSize(attrSet, font.getSize());

    // With replace set to false, family and size are merged into the existing attributes, so bold
    // text, links and other styling stay.
    doc.setCharacterAttributes(0, doc.getLength(), attrSet, false);
  }

  /**
   * actionPerformed
   *
   * @param evt ActionEvent
   */
  public void actionPerformed(ActionEvent evt) {
    dispose();
  }

  /**
   * hyperlinkUpdate
   *
   * @param evt HyperlinkEvent
   */
  public void hyperlinkUpdate(HyperlinkEvent evt) {
    // Only clicks act on a link; the hover enter and exit events are ignored.
    if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      BrowserControl.displayURL(evt.getURL().toString());
    }
  }

}
