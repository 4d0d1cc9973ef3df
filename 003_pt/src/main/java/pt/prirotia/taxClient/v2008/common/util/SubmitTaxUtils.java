/*
 * Builds the Swing pieces shown while a tax return is submitted: HTML labels with wrapped text,
 * panels that list submission errors, and a waiting dialog. Every label helper puts the text
 * through breakSubmitTaxMessages, so long messages wrap with HTML line breaks. The error panels
 * stack a bold header, a body and a footer in a BorderLayout. The dialog shows a status label that
 * the caller keeps and updates, and the caller must also close it.
 */
package pt.prirotia.taxClient.v2008.common.util;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import pt.prirotia.taxClient.v2008.common.validator.Validator;
import pt.opensoft.field.NifValidator;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.util.StringUtil;

public class SubmitTaxUtils {

    /**
     * Default wrap width in characters, used by the htmlJLabel overloads that take no maxLength.
     */
    private static final int LINE_LENGHT = 120;
    /**
     * Break inserted when wrapping, so it only takes effect inside a label whose text is wrapped
     * in html tags.
     */
    private static final String MESSAGE_BREAK_LINE = "<br>";

    public final static String CONNECTION_TIMEOUT_MESSAGE = "<html><b>Ocorreu um erro na submissão da Declaração (Expirou o tempo de Comunicação).</b><br>Verifique se necessita de definir as propriedades de Proxy (no menu Ficheiro > Configurar Proxy HTTP)<br>Por favor, tente novamente.</html>";
    public final static String IO_EXCEPTION_MESSAGE = "<html><b>Ocorreu um erro na submissão da Declaração (Problemas de comunicação).</b><br>Verifique se necessita de definir as propriedades de Proxy (no menu Ficheiro > Configurar Proxy HTTP)<br>Por favor, tente novamente.</html>";
    public final static String EXCEPTION_MESSAGE = "<html><b>Ocorreu um erro na submissão da Declaração.</b><br>Por favor, tente novamente.</html>";

    /**
     * Footer that every list-based error panel adds below the errors.
     */
    private final static String TAX_NOT_SUBMITED = "A declaração <b>não</b> foi submetida.";

    /**
     * The bold tags go inside the html tags so the wrapped text stays valid HTML. For example,
     * ("Erro", true, 120) gives "<html><b>" + wrapped text + "</b></html>".
     */
    static public JLabel htmlJLabel(String message, boolean bold, int maxLength) {
        String prefix = "<html>";
        String suffix = "</html>";

        if (bold) {
            prefix += "<b>";
            suffix = "</b>" + suffix;
        }

        return new JLabel(prefix + breakSubmitTaxMessages(message, maxLength) + suffix);
    }

    static public JLabel htmlJLabel(String message, boolean bold) {
        return htmlJLabel(message, bold, LINE_LENGHT);
    }

    /**
     * With fontColor null this gives the same result as the overload without a color. Otherwise
     * the color is put into the font tag without quotes, and the font tag sits inside the bold tag
     * when bold is set.
     */
    static public JLabel htmlJLabel(String message, boolean bold, int maxLength, String fontColor) {
        String prefix = "<html>";
        String suffix = "</html>";

        if (bold) {
            if (fontColor != null) {
                prefix += "<b><font color=" + fontColor + ">";
                suffix = "</font></b>" + suffix;
            } else {
                prefix += "<b>";
                suffix = "</b>" + suffix;
            }
        } else {
            if (fontColor != null) {
                prefix += "<font color=" + fontColor + ">";
                suffix = "</font>" + suffix;
            }
        }

        return new JLabel(prefix + breakSubmitTaxMessages(message, maxLength) + suffix);
    }

    static public JLabel htmlJLabel(String message, boolean bold, String fontColor) {
        return htmlJLabel(message, bold, LINE_LENGHT, fontColor);
    }

    /**
     * Wrapping is done by StringUtil.wrap, with maxLength as the width and an HTML break between
     * pieces.
     */
    static public String breakSubmitTaxMessages(String message, int maxLength) {
        return StringUtil.wrap(message, maxLength, MESSAGE_BREAK_LINE);
    }

    /**
     * The title sits bold at the top and the fixed not-submitted note at the bottom. Each list
     * item is shown through its toString, indented with non-breaking spaces and a dash, one per
     * row. A null list leaves the centre empty, and an empty list gives an empty centre panel.
     */
    static public JPanel constructErrorsPanel(String title, List errorsList) {

        JPanel errorsPanel = new JPanel(new BorderLayout(5, 15));

        /** Error Message */
        errorsPanel.add(htmlJLabel(title, true), BorderLayout.NORTH);

        /** All Errors list here ... */
        if (errorsList != null) {
            // Zero rows with one column lets the grid grow to any number of rows, with a 5-pixel
            // vertical gap.
            JPanel errorsListPanel = new JPanel(new GridLayout(0, 1, 0, 5));
            Iterator errors = errorsList.iterator();
            for (; errors.hasNext();) {
                JLabel errorLabel = htmlJLabel("&nbsp;&nbsp;&nbsp;-&nbsp;" + errors.next().toString(), false);
                errorsListPanel.add(errorLabel);
            }
            errorsPanel.add(errorsListPanel, BorderLayout.CENTER);
        }

        /** Tax not submit Message */
        errorsPanel.add(htmlJLabel(TAX_NOT_SUBMITED, false), BorderLayout.SOUTH);

        return errorsPanel;
    }

    /**
     * Same three-part layout as the list version, but all three texts come from the caller and no
     * fixed footer is added.
     */
    static public JPanel constructErrorsPanel(String headerMessage, String centerMessage, String footerMessage) {

        JPanel errorsPanel = new JPanel(new BorderLayout(5, 15));

        /** Error Message */
        errorsPanel.add(htmlJLabel(headerMessage, true), BorderLayout.NORTH);

        errorsPanel.add(htmlJLabel(centerMessage, false), BorderLayout.CENTER);

        errorsPanel.add(htmlJLabel(footerMessage, false), BorderLayout.SOUTH);

        return errorsPanel;
    }

    /**
     * Overwrites the text of statusLabel with a "communicating" message, so the caller can change
     * it later while the dialog is open.
     */
    static public JDialog submitDialog(JLabel statusLabel) {

        JPanel dialogPanel = new JPanel(new GridLayout(2, 1, 0, 20));

        dialogPanel.add(new JLabel(IconFactory.getIconBig("submit.gif")));

        statusLabel.setText("Comunicando com o servidor...");
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dialogPanel.add(statusLabel);

        // The empty options array means the pane shows no buttons, so the user cannot dismiss the
        // dialog from it.
        JOptionPane waitingSubmit = new JOptionPane(dialogPanel, JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION, null, new Object[] {});
        JDialog submitDialog = waitingSubmit.createDialog(DialogFactory.getDummyFrame(), "");
        submitDialog.setTitle("Em Submissão ...");
        // The dialog is non-modal, so setVisible does not block and the caller goes on with the
        // submission. Close is disabled, so the caller must hide or dispose the dialog itself.
        submitDialog.setModal(false);
        submitDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        return submitDialog;
    }

    public static boolean isNifValid(Validator nif, String str) {
        return NifValidator.validate(str);
    }

}
