/*
 * Builds a modal, fixed-size release-notes dialog: a banner with the application icon and a bold
 * title, an HTML notes pane, and a "Fechar" button. The constructor gets the notes pane from
 * createNotesPane, which loads a per-year, per-tax-type HTML resource and fills in its
 * placeholders. If that load throws IOException, an empty read-only pane is shown instead. The
 * dialog is its own button listener and closes itself when the button is clicked.
 */
package pt.prirotia.taxClient.v2007.common.gui;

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

/**
 * Diálogo com as notas sobre a versão
 */
public class ReleaseNotesDialog extends JDialog implements ActionListener
{

	/**
	 * Cria o painel de "Notas sobre a versão"
	 *
	 * @param frameTitle Titulo
	 * @param version Versão
	 * @param year Ano fiscal
	 * @param taxType Tipo de entrega
	 * @throws IOException Em caso de erros de IO
	 */
	private final JEditorPane createNotesPane(String frameTitle, String version, String year, String taxType) throws IOException
	{
		JEditorPane notesPane = new JEditorPane("text/html", "");
		notesPane.setEditable(false);
		notesPane.setBorder(new LineBorder(UIManager.getColor("Label.color")));

		// For year "2007" and tax type "T" the resource read is
		// "/2007/T/ajuda/releaseNotesDialog.htm"; an IOException here goes up to the constructor.
		String html = Util.getHtmlText(
				notesPane,
				"/" + year + '/' + taxType + "/ajuda/releaseNotesDialog" +
				".htm");

		// Matching ignores case, so "#titulo#" is also replaced with frameTitle.
		html = StringUtil.replaceIgnoreCase(html, "#TITULO#", frameTitle);
		html = StringUtil.replaceIgnoreCase(html, "#VERSAO#", version);

		notesPane.setText(html);

		// Must follow setText, because the font is applied only over the document's current
		// length; called earlier, it would style an empty document.
		applyLabelFont(notesPane);

		return notesPane;
	}

	private final void applyLabelFont(JEditorPane panel)
	{
		Font labelFont = UIManager.getFont("Label.font");
		// The cast holds because a "text/html" pane uses an HTMLDocument, which is a
		// StyledDocument.
		StyledDocument document = (StyledDocument) panel.getDocument();
		SimpleAttributeSet elementAttributes = new SimpleAttributeSet();

		StyleConstants.setFontFamily(elementAttributes, labelFont.getFamily());
		StyleConstants.setFontSize(elementAttributes, labelFont.getSize());
		// Passing false merges the family and size into the existing attributes, so the HTML's
		// bold or italic runs keep their styling.
		document.setCharacterAttributes(
				0,
				document.getLength(),
				elementAttributes,
				false);
	}

	public void actionPerformed(ActionEvent e)
	{
		// This dialog is registered only on the close button, so any action it receives closes it.
		dispose();
	}

	public ReleaseNotesDialog(Frame parent,
						  String frameTitle,
						  String version,
						  String year,
						  String taxType)
	{

		super(parent);

		setModal(true);
		setResizable(false);
		setTitle(frameTitle);
		setLocationRelativeTo(parent);

		JToolBar banner = new JToolBar();
		banner.setFloatable(false);
		banner.add(new JLabel(IconFactory.getIconBig(GUIParameters.APPLICATION_ICON)));
		banner.add(Box.createHorizontalGlue());

		JLabel titleLabel = new JLabel(frameTitle);
		Font labelFont = titleLabel.getFont();
		// Bold and five points larger than the label default, for example 12 becomes 17.
		titleLabel.setFont(new Font(labelFont.getFontName(), labelFont.BOLD,
									labelFont.getSize() + 5));
		titleLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
		banner.setMargin(new Insets(5, 5, 5, 5));
		banner.add(titleLabel);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(banner, BorderLayout.NORTH);

		JPanel notesPanel = new JPanel(new BorderLayout())
							{
								// Fixed margins of 5 top and bottom and 8 left and right, whatever
								// border the panel has.
								public final Insets getInsets()
								{
									return new Insets(5, 8, 5, 8);
								}
							};

		JEditorPane versionPane = null;
		try {
			versionPane = createNotesPane(frameTitle, version, year, taxType);
		} catch (IOException ioe) {
			// The dialog still opens, with a blank pane, when the notes page can't be read.
			ioe.printStackTrace();
			versionPane = new JEditorPane("text/html", "");
			versionPane.setEditable(false);
		}

		notesPanel.add(versionPane, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = new JButton("Fechar");
		okButton.addActionListener(this);
		buttonPanel.add(okButton);
		notesPanel.add(buttonPanel, BorderLayout.SOUTH);

		getContentPane().add(notesPanel, BorderLayout.CENTER);

		setSize(300, 360);
	}
}
