/*
 * Builds a modal dialog with a bold header bar, an HTML message styled from a stylesheet resource,
 * a label under it, and either Cancelar alone or Continuar plus Cancelar. The public constructors
 * chain into the private one, which checks the type and lays out the header and the buttons. They
 * then add the message panel in the centre. After the dialog closes, the caller reads getResult: 2
 * for Continuar, 1 for Cancelar, or -1 if no button was pressed.
 */
package pt.prirotia.taxClient.v2007.common.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import pt.opensoft.swing.Util;

/**
 * Esta Classe define um dialogo com um CONTINUE button ou só um CANCEL button
 */
public class SubmitDialog extends JDialog implements ActionListener
{
    /**
     * Used as the HTML base URL, so a relative image name in a message resolves beside this icon.
     */
    private static final URL iconBase =  Util.class.getResource("/icons-small/error.png");
    /**
     * Set to -1 on construction, then to 2 or 1 by actionPerformed.
     */
    private int result;

    /**
     * Cria uma MessagePanel e adiciona-a ao Dialog
     */
    private final void addMessagePanel(String title, String subTitle, String message, String styleSheetPath, String validationLink)
    {
        // The arguments are reordered to createMessagePanel's order: message becomes the HTML body
        // and subTitle the label below it.
        JPanel messagePanel = createMessagePanel(title, message, styleSheetPath, subTitle, validationLink);
        getContentPane().add(messagePanel, BorderLayout.CENTER);

    }

    /**
     * Create a tool bar to top of dialog
     */
    private final JToolBar createToolBar(int dialogStyle, String content)
    {
        JToolBar up = new JToolBar();
        up.setFloatable(false);
        JLabel autenticationLabel = new JLabel(content);
        // The label is two points larger than the default font and bold, and the glue after it
        // keeps it at the left end of the bar.
        styleLabel(autenticationLabel, 2, true);
        up.add(autenticationLabel);
        up.add(Box.createHorizontalGlue());
        return up;
    }

    /**
     * Create a big panel with a message html
     * and a label in north position
     */
    private final JPanel createMessagePanel(String title, String text, String styleSheetPath, String subTitle, String validationLink)
    {
        JPanel result = new JPanel(new BorderLayout(0, 10));
        if (title != null)
        {
            JLabel contentLabel = new JLabel(title);
            styleLabel(contentLabel, 0, true);
            result.add(contentLabel, BorderLayout.NORTH);
        }

        JEditorPane editorPane = new JEditorPane("text/html", "");
        StyleSheet styleSheet = new StyleSheet();
        // Looked up as a classpath resource through Util, so a path without a leading slash is
        // relative to Util's package.
        styleSheet.importStyleSheet(Util.class.getResource(styleSheetPath));
        HTMLDocument htmlDocument = new HTMLDocument(styleSheet);
        editorPane.setDocument(htmlDocument);
        // Change the base directory to the icons directory
        ((HTMLDocument)editorPane.getDocument()).setBase(iconBase);
        editorPane.setEditable(false);
        editorPane.setBorder(new LineBorder(UIManager.getColor("Label.color")));
        editorPane.setText(text);
        // Must follow setText, because it restyles the document's current length, which would be
        // zero before the text is set.
        applyDefaultFont(editorPane);
        // Shows the top of a long message rather than its end.
        editorPane.setCaretPosition(0);
        editorPane.setAutoscrolls(true);
        editorPane.setToolTipText(validationLink);
        JScrollPane scrollEditPanel = new JScrollPane(editorPane);
        scrollEditPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        result.add(scrollEditPanel, BorderLayout.CENTER);
        JLabel subTitleLabel = new JLabel(subTitle);
        styleLabel(subTitleLabel, 0, true);
        result.add(subTitleLabel, BorderLayout.SOUTH);

        return result;
    }

    /**
     * Create a button panel
     * with autentication button
     *	 authenticationStyle    Specified dialog type.
     *	 authenticationStyle    1 - Cancel
     *	 authenticationStyle    2 - Continue and Cancel
     */
    /**
     * Adiciona o Continue button e o Cancel Button a um panel e retorna-o
     *	@return JPanel
     */
    private final JPanel createButtonPanel(int authenticationStyle)
    {
        JPanel buttonResult = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JButton button;

        // Type 1 gives Cancelar alone, and type 2 adds Continuar before it.
        if (authenticationStyle == 2)
        {
            button = new JButton("Continuar");
            button.addActionListener(this);
            buttonResult.add(button);
        }

        // Cancel button
        button = new JButton("Cancelar");
        button.addActionListener(this);
        buttonResult.add(button);
        return buttonResult;
    }

    /**
     * Tratamento do botão continuar e cancelar
     *
     */
    public void actionPerformed(ActionEvent ev)
    {
        // Compares against the button text, which a JButton uses as its default action command. If
        // that button is renamed without changing this string, pressing it counts as Cancelar.
        if (ev.getActionCommand().equals("Continuar"))
            result = 2;
        else
            result = 1;
        // Disposing ends the caller's modal wait, after which getResult holds the choice.
        dispose();
    }

    /**
     * Formata a label do Dialog
     *
     */
    private final void styleLabel(JLabel label, int borderSize, boolean bold)
    {
        Font f = label.getFont();

        // borderSize is added to the font size, so a 12-point label with 2 becomes 14-point.
        if (bold)
            label.setFont(new Font(f.getFontName(), Font.BOLD, f.getSize() + borderSize));
        else
            label.setFont(new Font(f.getFontName(), Font.PLAIN, f.getSize() + borderSize));
        label.setBorder(new EmptyBorder(5, 5, 5, 5));
    }

    /**
     * Format type of font
     *
     */
    private final void applyDefaultFont(JEditorPane editPane)
    {

        Font f = UIManager.getFont("Label.font");

        StyledDocument doc = (StyledDocument) editPane.getDocument();

        // Create a simple attribute set
        SimpleAttributeSet aSet = new SimpleAttributeSet();
        // Only the family and size are set, and replace false merges them into each run, so bold
        // or italic from the HTML stays.
        StyleConstants.setFontFamily(aSet, f.getFamily());
        StyleConstants.setFontSize(aSet, f.getSize());

        // Set document attributes
        doc.setCharacterAttributes(0, doc.getLength(), aSet, false);
    }

    /**
     * In the message panel, subTitle is the bold top label, footerMessage the HTML body, message
     * the label below it, toolTip the stylesheet resource path and hyperLink the tooltip text.
     */
    public SubmitDialog(Frame parent, int type, String title, String initialMessage, String subTitle, String message, String footerMessage, String toolTip, String hyperLink, int xSize, int ySize) throws HeadlessException
    {
        this(parent, type, title, initialMessage, xSize, ySize);
        addMessagePanel(subTitle, message, footerMessage, toolTip, hyperLink);
    }
    public SubmitDialog(Frame parent, int type, String title, String initialMessage, String subTitle, String message, String footerMessage, String toolTip, String hyperLink) throws HeadlessException
    {
        // The default size is 500 by 250 pixels.
        this(parent, type, title, initialMessage, subTitle, message, footerMessage, toolTip, hyperLink, 500, 250);
    }
    private SubmitDialog(Frame parent, int type, String title, String initialMessage, int xSize, int ySize) throws HeadlessException
    {
        super(parent);

        // A bad type is rejected before any widget is built.
        if (type != 2 && type != 1)
            throw new IllegalArgumentException("Invalid dialog type");

        // set Attributes
        setModal(true);
        setResizable(false);
        setTitle(title);
        setSize(xSize, ySize);
        // Comes after setSize so that centring over the parent uses the final size.
        setLocationRelativeTo(parent);
        setResizable(true);
        // define layout for content panel
        getContentPane().setLayout(new BorderLayout(0, 10));
        getContentPane().add(createToolBar(type, initialMessage), BorderLayout.NORTH);
        // add button panel to south
        getContentPane().add(createButtonPanel(type), BorderLayout.SOUTH);
        result = -1;
    }

    public int getResult()
    {
        return result;
    }
}
