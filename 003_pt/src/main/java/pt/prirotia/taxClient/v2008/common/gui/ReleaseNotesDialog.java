/*
 * Builds a modal, fixed-size dialog that shows a release-notes HTML page under a toolbar header
 * holding the application icon and the title in an enlarged bold font. The constructor asks
 * createHtmlPanel for the page, which loads it from a path built from the two folder names, fills
 * in the title and version, and then has changeFont apply the look-and-feel label font. The dialog
 * listens to its own close button.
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
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.Util;
import pt.opensoft.util.StringUtil;

public class ReleaseNotesDialog extends JDialog implements ActionListener {
  public ReleaseNotesDialog(Frame owner, String title, String version, String appLongFolderName, String appShortFolderName) {
    super(owner);
    setModal(true);
    setResizable(false);
    setTitle(title);
    setLocationRelativeTo(owner);

    JToolBar toolbar = new JToolBar();
    toolbar.setFloatable(false);
    toolbar.add(new JLabel( IconFactory.getIconBig( GUIParameters.APPLICATION_ICON ) ) );
    toolbar.add(Box.createHorizontalGlue());
    JLabel topLabel = new JLabel(title);
    Font labelFont = topLabel.getFont();
    // Same font name, made bold and five points larger: a 12-point label font gives a 17-point
    // heading.
    Font biggerFont = new Font(labelFont.getFontName(),Font.BOLD,labelFont.getSize()+5);
    topLabel.setFont(biggerFont);
    topLabel.setBorder(new EmptyBorder(5,5,5,5));
    toolbar.setMargin(new Insets(5,5,5,5));
    toolbar.add(topLabel);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(toolbar, BorderLayout.NORTH);

    JPanel mainPanel = new JPanel(new BorderLayout()) {
      // Fixed padding of 5 pixels at top and bottom and 8 at the sides around the notes and the
      // button row.
      public Insets getInsets() {
        return new Insets(5, 8, 5, 8);
      }
    };
    JEditorPane releaseNotesEditorPane = null;
    try {
      releaseNotesEditorPane = createHtmlPanel(title, version, appLongFolderName, appShortFolderName);
    } catch (IOException e) {
      e.printStackTrace();
      releaseNotesEditorPane = new JEditorPane("text/html", "");
      releaseNotesEditorPane.setEditable(false);
    }
    mainPanel.add(releaseNotesEditorPane, BorderLayout.CENTER);
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton closeButton = new JButton("Fechar");
    closeButton.addActionListener(this);
    buttonPanel.add(closeButton);
    
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    setSize(300,380);
  }

  private JEditorPane createHtmlPanel(String title, String version, String appLongFolderName, String appShortFolderName) throws IOException {
    JEditorPane jEditorPane1 = new JEditorPane("text/html", "");    
    jEditorPane1.setEditable(false);
    jEditorPane1.setBorder(new LineBorder(UIManager.getColor("Label.color")));

    String helpPath = appLongFolderName + "/" + appShortFolderName + "/ajuda/releaseNotesDialog.htm";
    String helpText = Util.getHtmlText(jEditorPane1, "/" + helpPath);
    // The page marks where the title and version go with #TITULO# and #VERSAO#.
    helpText = StringUtil.replace(helpText, "#TITULO#", title);
    helpText = StringUtil.replace(helpText, "#VERSAO#", version);
    jEditorPane1.setText(helpText);
    
    // Runs after setText, because setText replaces the document content and would drop any
    // attributes set earlier.
    changeFont(jEditorPane1);

    return jEditorPane1;
  }

  private void changeFont(JEditorPane editorPane) {
    // Alterar a fonte para ser a que está definida para aplicação
    Font defFont = UIManager.getFont("Label.font");
    StyledDocument doc = (StyledDocument)editorPane.getDocument();
    SimpleAttributeSet attrs = new SimpleAttributeSet();
    StyleConstants.setFontFamily(attrs, defFont.getFamily());
    StyleConstants.setFontSize(attrs, defFont.getSize());
    // Passing false merges the attributes, so only the family and size change and bold or italic
    // runs keep their style, across the whole document.
    doc.setCharacterAttributes(0, doc.getLength(), attrs, false);
  }

  public void actionPerformed(ActionEvent e) {
    // The close button is the only source registered with this listener, and dispose ends the
    // modal wait.
    dispose();
  }

}
