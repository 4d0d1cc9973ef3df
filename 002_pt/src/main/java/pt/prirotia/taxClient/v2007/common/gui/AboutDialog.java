/*
 * Builds a modal, non-resizable about box with a toolbar header, an HTML body and a right-aligned
 * close button. The header holds the application icon and an enlarged bold title. The body is read
 * from a help resource chosen by year and tax type, and its placeholders are filled with the given
 * title and version. The dialog is its own listener for the close button and for hyperlinks, which
 * it hands to the system browser helper.
 */
package pt.prirotia.taxClient.v2007.common.gui;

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


public class AboutDialog extends JDialog implements ActionListener,
		HyperlinkListener {

	// loads the about page template and fills in title and version
	private final JEditorPane createPane(String title, String versao,
			String year, String taxType) throws IOException {

		JEditorPane pane = new JEditorPane("text/html", "");
		pane.setEditable(false);
		pane.setBorder(new LineBorder(UIManager.getColor("Label.color")));
		// The template path is /<year>/<taxType>/ajuda/aboutDialog.htm; #TITULO# is replaced first
		// and #VERSAO# second, both matched regardless of case.
		pane
				.setText(StringUtil.replaceIgnoreCase(StringUtil
						.replaceIgnoreCase(Util.getHtmlText(pane, new StringBuffer("/").append(year).append('/').append(taxType).append("/ajuda/aboutDialog.htm").toString()), "#TITULO#", title),
						"#VERSAO#", versao));
		// This must follow setText, because the attributes cover the document's current length;
		// applied to the empty document, they would style nothing.
		applyFont(pane);
		pane.addHyperlinkListener(this);
		return pane;
	}

	private final void applyFont(JEditorPane pane) {
		Font f = UIManager.getFont("Label.font");
		// The cast holds because an HTML editor pane's document is a styled document.
		StyledDocument doc = (StyledDocument) pane.getDocument();
		SimpleAttributeSet sas = new SimpleAttributeSet();
		StyleConstants.setFontFamily(sas, f.getFamily());
		StyleConstants.setFontSize(sas, f.getSize());
		// Passing false merges the label font's family and size into each run instead of replacing
		// the run's other attributes.
		doc.setCharacterAttributes(0, doc.getLength(), sas, false);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		dispose();
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent he) {
		// Only activation, that is a click, opens a link; hover enter and exit events are ignored.
		if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			BrowserControl.displayURL(he.getURL().toString());
		}
	}

	public AboutDialog(Frame frame, String title, String versao, String year,
			String taxType) throws HeadlessException {
		super(frame);
		setModal(true);
		setResizable(false);
		setTitle(title);
		setLocationRelativeTo(frame);

		JToolBar tb = new JToolBar();
		tb.setFloatable(false);
		tb.add(new JLabel(IconFactory.getIconBig(GUIParameters.APPLICATION_ICON)));
		tb.add(Box.createHorizontalGlue());
		JLabel lbl = new JLabel(title);
		Font f = lbl.getFont();
		// The title label keeps its font family and gains bold plus five extra points.
		lbl.setFont(new Font(f.getFontName(), Font.BOLD, f.getSize() + 5));
		lbl.setBorder(new EmptyBorder(5, 5, 5, 5));
		tb.setMargin(new Insets(5, 5, 5, 5));
		tb.add(lbl);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tb, BorderLayout.NORTH);

		JPanel body = new JPanel(new BorderLayout()) {
			@Override
			public final Insets getInsets() {
				return new Insets(5, 8, 5, 8);
			}
		};
		JEditorPane pane = null;
		try {
			pane = createPane(title, versao, year, taxType);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		body.add(pane, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton bt = new JButton("Fechar");
		bt.addActionListener(this);
		buttons.add(bt);
		body.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(body, BorderLayout.CENTER);
		this.setSize(300, 360);
	}

}
