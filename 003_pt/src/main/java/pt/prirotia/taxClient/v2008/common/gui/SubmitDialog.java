/*
 * Builds a modal Swing dialog that shows an HTML message between a bold header toolbar and a row
 * of buttons, and records which button closed it. The public constructors delegate to a private
 * one, which checks the dialog type and adds the header and buttons. They then add the HTML body
 * in the centre. Warning dialogs get a "Continuar" button next to "Cancelar", while error dialogs
 * get only "Cancelar". Because the dialog is modal, a caller reads getActionPerfomed once the
 * shown dialog has closed.
 */
package pt.prirotia.taxClient.v2008.common.gui;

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

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.Util;

/** 
 * Dialog que apresenta uma mensagem de erro ou de aviso
 */
public class SubmitDialog extends JDialog implements ActionListener {
    // Dialog types
    public static final int ERROR_DIALOG = 1;
    /**
     * The only accepted dialogType values; any other value makes the private constructor throw
     * IllegalArgumentException.
     */
    public static final int WARNING_DIALOG = 2;
    // Actions
    public static final int FECHAR_DIALOG = 1;
    /**
     * Values that actionPerformed stores in actionPerfomed, one per button.
     */
    public static final int CONTINUAR_DIALOG = 2;

    /**
     * The button labels are also their action commands, so actionPerformed tells the buttons apart
     * by comparing against CONTINUAR_ACTION; renaming a label changes what matches.
     */
    private static final String FECHAR_ACTION = "Cancelar";
    private static final String CONTINUAR_ACTION = "Continuar";

    // Default dialog dimensions
    private static final int DEFAULT_WIDTH_SIZE = 500;
    private static final int DEFAULT_HEIGHT_SIZE = 250;
    
    /**
     * Base for relative references inside the HTML, resolved once when the class loads; an image
     * named only by file in errorDescription is looked up beside the error icon under icons-small.
     * It is null if the resource is not found.
     */
    private static final URL BASE_URL = Util.class.getResource("/icons-small/" + GUIParameters.ICON_ERRO);
    
    /**
     * Stays -1 if the dialog closes without a button press, for example from its window frame.
     */
    private int actionPerfomed;
    
    public SubmitDialog(Frame owner,
                        int dialogType,
                        String title,
                        String topInfo, 
                        String label,
                        String continuarText, 
                        String errorDescription,
                        String stylesheet,
                        String errors) throws HeadlessException {
        // Falls back to the 500x250 default size.
        this(owner, dialogType, title, topInfo, label, continuarText, errorDescription, stylesheet, errors, DEFAULT_WIDTH_SIZE, DEFAULT_HEIGHT_SIZE);
    }
    
    public SubmitDialog(Frame owner,
                        int dialogType,
                        String title,
                        String topInfo, 
                        String label,
                        String continuarText, 
                        String errorDescription,
                        String stylesheet,
                        String errors,
                        int width,
                        int height) throws HeadlessException {
        // Header and buttons go in first; the body is added afterwards into CENTER so it takes the
        // remaining space.
        this(owner, dialogType, title, topInfo, width, height);
        addBody(label, continuarText, errorDescription, stylesheet, errors);                
    }
    
    private SubmitDialog(Frame owner, 
                        int dialogType, 
                        String title, 
                        String topInfo, 
                        int width, 
                        int height) throws HeadlessException {
        super(owner);

        if (dialogType != ERROR_DIALOG && 
            dialogType != WARNING_DIALOG) {
            throw new IllegalArgumentException("Invalid dialog type");
        }
        
        setModal(true);
        setResizable(false);
        setTitle(title);
        setSize(width, height);
        // Runs after setSize so centring over the owner uses the final width and height.
        setLocationRelativeTo(owner);
        setResizable(true);

        // Dar um nice border à form
        getContentPane().setLayout(new BorderLayout(0, 10));
        
		getContentPane().add(createTopToolbar(dialogType, topInfo), BorderLayout.NORTH);
        getContentPane().add(createBottomButtons(dialogType), BorderLayout.SOUTH);
               
        // -1 marks "no button pressed yet".
        this.actionPerfomed = -1; 
    }

    private void addBody(String label, String continuarText, String errorDescription, String stylesheet, String errors) {
        getContentPane().add(createMessagePane(label, errorDescription, stylesheet, continuarText, errors), BorderLayout.CENTER);
    }

	private JToolBar createTopToolbar(int dialogType, String topInfo) {
		JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);
        JLabel topLabel = new JLabel(topInfo);
		setBiggerFont(topLabel, 2, true);
        toolbar.add(topLabel);
        toolbar.add(Box.createHorizontalGlue());
        return toolbar;
	}

	private JPanel createMessagePane(String label, String errorDescription, String stylesheet, String continuarText, String errors) {
        JPanel messagePanel = new JPanel(new BorderLayout(0, 10));

        // A null label leaves the top of the panel empty; continuarText is added at the bottom
        // whether or not it is null.
        if (label != null) {
            JLabel descriptionLabel = new JLabel(label);
            setBiggerFont(descriptionLabel, 0, true);
            messagePanel.add(descriptionLabel, BorderLayout.NORTH);
        }

        JEditorPane editorPane = new JEditorPane("text/html", "");
        StyleSheet css = new StyleSheet();
        // The path is resolved relative to Util's class, so a leading "/" means the classpath
        // root.
        css.importStyleSheet(Util.class.getResource(stylesheet));
        // The document is replaced before setText so the HTML is parsed with the imported
        // stylesheet and BASE_URL.
        editorPane.setDocument(new HTMLDocument(css));
        ((HTMLDocument) editorPane.getDocument()).setBase(BASE_URL);
        editorPane.setEditable(false);
        editorPane.setBorder(new LineBorder(UIManager.getColor("Label.color")));
        editorPane.setText(errorDescription);
        // Must follow setText, because it restyles only the characters present at that moment.
        changeFont(editorPane);
        // Moves the caret to the start so the scroll pane opens at the top of a long message.
        editorPane.setCaretPosition(0);
        editorPane.setAutoscrolls(true);
        // The errors text is shown only as a hover tooltip over the message.
        editorPane.setToolTipText(errors);
        JScrollPane scrollPainel = new JScrollPane(editorPane);
        scrollPainel.setBorder(new EmptyBorder(5, 5, 5, 5));
        messagePanel.add(scrollPainel, BorderLayout.CENTER);

        JLabel continuarLabel = new JLabel(continuarText);
        setBiggerFont(continuarLabel, 0, true);
        messagePanel.add(continuarLabel, BorderLayout.SOUTH);
        
        return messagePanel;
    }

    private JPanel createBottomButtons(int dialogType) {
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        // Continuar is added before Cancelar, so it appears on the left.
        if ( dialogType == WARNING_DIALOG ){
            JButton continuarButton = new JButton(CONTINUAR_ACTION);
            continuarButton.addActionListener(this);
            buttonPanel.add(continuarButton);
        }
        JButton fecharButton = new JButton(FECHAR_ACTION);
        fecharButton.addActionListener(this);
        buttonPanel.add(fecharButton);
        return buttonPanel;
    }
    
    
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // Any command other than "Continuar" counts as closing.
        if (e.getActionCommand().equals(CONTINUAR_ACTION) ) {
            actionPerfomed = CONTINUAR_DIALOG;
    	} else {
            actionPerfomed = FECHAR_DIALOG;
        }
        // Disposing ends the modal wait, so the caller can then read the result.
        dispose();
    }

    /**
     * Adds biggerFactor points to the label's current size; for example, a 12pt label with factor
     * 2 becomes 14pt, bold when bold is true. It also pads the label by 5px on each side.
     */
    private void setBiggerFont(JLabel label, int biggerFactor, boolean bold) {
        Font descriptionLabelFont = label.getFont();
		if ( bold )
			label.setFont(new Font(descriptionLabelFont.getFontName(), Font.BOLD, descriptionLabelFont.getSize()+biggerFactor));
		else
			label.setFont(new Font(descriptionLabelFont.getFontName(), Font.PLAIN, descriptionLabelFont.getSize()+biggerFactor));
        label.setBorder(new EmptyBorder(5,5,5,5));
    }

    public int getActionPerfomed() {
        return actionPerfomed;
    }

    private void changeFont(JEditorPane editorPane) {
        // Alterar a fonte para ser a que está definida para aplicação
        Font defFont = UIManager.getFont("Label.font");
        StyledDocument doc = (StyledDocument)editorPane.getDocument();
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attrs, defFont.getFamily());
        StyleConstants.setFontSize(attrs, defFont.getSize());
        // Applies the Label.font family and size to the whole text; the false flag merges these
        // attributes, so HTML bold or italic is kept.
        doc.setCharacterAttributes(0, doc.getLength(), attrs, false);
    }

}
