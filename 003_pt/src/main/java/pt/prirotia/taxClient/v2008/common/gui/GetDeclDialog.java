/*
 * A modal dialog with a bold header in a toolbar, a scrollable HTML body styled from a stylesheet
 * resource, an optional title above the body, a bold line below it, and one "Cancelar" button.
 * Both public constructors end in the private constructor, which builds the header and button and
 * accepts only ERROR_DIALOG; addBody then fills the centre. A button press stores a result code in
 * actionPerfomed and disposes the dialog. Because the dialog is modal, callers read
 * getActionPerfomed after setVisible(true) returns.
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

import pt.opensoft.swing.Util;

public class GetDeclDialog extends JDialog implements ActionListener {

	
	/**
	 * Width and height used by the constructor without explicit sizes: 500 by 250.
	 */
	private static final int DEFAULT_WIDTH_SIZE = 500;

	
	private static final int DEFAULT_HEIGHT_SIZE = 250;

	/**
	 * Result codes stored in actionPerfomed. It stays -1 if the dialog is closed without pressing
	 * a button.
	 */
	public static final int FECHAR_DIALOG = 1;
	
	/**
	 * Type code for the constructors. Any other value makes the private constructor throw
	 * IllegalArgumentException.
	 */
	public static final int ERROR_DIALOG = 1;
	
	public static final int CONTINUAR_DIALOG = 2;

	/**
	 * These strings serve as button labels and as action commands. A JButton's action command
	 * defaults to its text, which is what actionPerformed compares.
	 */
	private static final String FECHAR_ACTION = "Cancelar";
	
	private static final String CONTINUAR_ACTION = "Continuar";

	/**
	 * Base for the HTML document, so relative references in the body resolve beside this icon in
	 * /icons-small/.
	 */
	private static final URL BASE_URL = Util.class.getResource("/icons-small/error.png");

	private int actionPerfomed;
	
    /**
     * The body goes into CENTER after the private constructor has filled NORTH and SOUTH.
     */
    public GetDeclDialog(Frame parent, int type, String title, String topLabel, String body_title, String body, String body_right, String cssFile, String tooltip, int width_size, int height_size)
            throws HeadlessException {
        this(parent, type, title, topLabel, width_size, height_size);
        addBody(body_title, body, body_right, cssFile, tooltip);
    }
    
    public GetDeclDialog(Frame parent, int type, String title, String topLabel, String body_title, String body, String body_right, String cssFile, String tooltip)
            throws HeadlessException {
        this(parent, type, title, topLabel, body_title, body, body_right, cssFile, tooltip, DEFAULT_WIDTH_SIZE, DEFAULT_HEIGHT_SIZE);
    }
    
    private GetDeclDialog(Frame parent, int type, String title, String topLabel, int width_size, int height_size) throws HeadlessException {

        super(parent);
      
        if (type == ERROR_DIALOG){

        	setModal(true);
        	setResizable(false);
            setTitle(title);
            // The size is set before setLocationRelativeTo so that centering on the parent uses
            // the final dimensions.
            setSize(width_size, height_size);
            setLocationRelativeTo(parent);
            setResizable(true);
            getContentPane().setLayout(new BorderLayout(0, 10));
            getContentPane().add(createTopToolbar(type, topLabel), BorderLayout.NORTH);
            getContentPane().add(createBottomButtons(type), BorderLayout.SOUTH);

        } else {
            throw new IllegalArgumentException("Invalid dialog type");
        }
        actionPerfomed = -1;
    }

    private void addBody(String body_title, String body, String body_right, String cssFile, String tooltip) {
        getContentPane().add(createMessagePane(body_title, body, cssFile, body_right, tooltip), BorderLayout.CENTER);
    }

    private JToolBar createTopToolbar(int type, String topLabel) {
        JToolBar tb = new JToolBar();
        tb.setFloatable(false);
        JLabel jtext = new JLabel(topLabel);
        setBiggerFont(jtext, 2, true);
        tb.add(jtext);
        tb.add(Box.createHorizontalGlue());
        return tb;
    }

    /**
     * cssFile is resolved through Util.class.getResource, so a leading "/" means the classpath
     * root. The styled document is installed before setText so the body is parsed with those
     * styles.
     */
    private JPanel createMessagePane(String body_title, String body, String cssFile, String body_right, String tooltip) {
        JPanel p = new JPanel(new BorderLayout(0, 10));

        if (body_title != null) {
            JLabel jbodyTitleText = new JLabel(body_title);
            setBiggerFont(jbodyTitleText, 0, true);
            p.add(jbodyTitleText, BorderLayout.NORTH);
        }

        JEditorPane textlabel = new JEditorPane("text/html", "");
        
        StyleSheet styleSheet = new StyleSheet();
        styleSheet.importStyleSheet(Util.class.getResource(cssFile));
        HTMLDocument hdoc = new HTMLDocument(styleSheet);
        textlabel.setDocument(hdoc);
        (((HTMLDocument)textlabel.getDocument())).setBase(BASE_URL);
        textlabel.setEditable(false);
        textlabel.setBorder(new LineBorder(UIManager.getColor("Label.color")));
        textlabel.setText(body);
        // Must run after setText because it restyles the characters already present, from 0 to the
        // document length.
        changeFont(textlabel);
        // Moves the caret to the start so the scroll pane opens at the top of the body.
        textlabel.setCaretPosition(0);
        textlabel.setAutoscrolls(true);
        textlabel.setToolTipText(tooltip);

        JScrollPane scrollPane = new JScrollPane(textlabel);
        scrollPane.setBorder(new EmptyBorder(5, 5, 5, 5));

        p.add(scrollPane, BorderLayout.CENTER);

        // Unlike the title, this label is always added; with a null body_right it is simply empty.
        JLabel jRightText = new JLabel(body_right);
        setBiggerFont(jRightText, 0, true);

        p.add(jRightText, BorderLayout.SOUTH);

        return p;
    }

    private JPanel createBottomButtons(int type) {
        JPanel bp = new JPanel(new FlowLayout(FlowLayout.CENTER));

        JButton btnCancelar = new JButton(FECHAR_ACTION);
        btnCancelar.addActionListener(this);
        bp.add(btnCancelar);
        return bp;
    }

    /**
     * Any command other than "Continuar" counts as closing, so "Cancelar" yields FECHAR_DIALOG
     * (1).
     */
    public void actionPerformed(ActionEvent e) {

        if (e.getActionCommand().equals(CONTINUAR_ACTION)) {
        	actionPerfomed = CONTINUAR_DIALOG;
        }
        else {
        	actionPerfomed = FECHAR_DIALOG;
        }
        
        dispose();
    }

    /**
     * Keeps the font name and adds plusSize to its size; for example, a 12pt label with plusSize 2
     * and negrito true becomes 14pt bold. It also pads the label by 5 pixels on each side.
     */
    private void setBiggerFont(JLabel label, int plusSize, boolean negrito) {
        Font f = label.getFont();
        if(negrito){
        	label.setFont(new Font(f.getFontName(), Font.BOLD, f.getSize() + plusSize));
        }else{
        	label.setFont(new Font(f.getFontName(), Font.PLAIN, f.getSize() + plusSize));
        }
        label.setBorder(new EmptyBorder(5, 5, 5, 5));
    }

    public int getActionPerfomed(){
    	return actionPerfomed;
    }
    
/**
 * Makes the HTML text match the look-and-feel's label font family and size. The cast holds because
 * HTMLDocument is a StyledDocument. With replace set to false, other attributes from the
 * stylesheet are kept.
 */
private void changeFont(JEditorPane p){
		
		Font f = UIManager.getFont("Label.font");
		
	    StyledDocument s=(StyledDocument)(p.getDocument());

	    SimpleAttributeSet a = new SimpleAttributeSet();
	    StyleConstants.setFontFamily(a,f.getFamily());
	    StyleConstants.setFontSize(a,f.getSize());
	    s.setCharacterAttributes(0,s.getLength(),a,false);

	}
	
	
}
