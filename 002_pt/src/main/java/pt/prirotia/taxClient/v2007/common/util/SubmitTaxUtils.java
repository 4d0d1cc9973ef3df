/*
 * Builds the Swing parts shown around a submission: an error panel, a non-modal wait dialog and
 * HTML labels. Every label wraps its text in html tags and passes it, with a width of 120 unless
 * one is given, and "<br>" to StringUtil.wrap. Text goes in unescaped, so callers can pass markup
 * such as &nbsp; or <b>.
 */
package pt.prirotia.taxClient.v2007.common.util;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.util.StringUtil;

public class SubmitTaxUtils {

    // Largura por omissão usada para quebrar as linhas das mensagens
    private static final int MAX_MSG_SIZE = 120;

    /**
     * The error code goes bold at the top, one indented line per message in the middle, and a
     * fixed not-submitted notice at the bottom. A null list leaves the middle panel empty, and
     * entries are read through toString, so they need not be Strings.
     */
    public static JPanel createErrorPanel(String errCode, List excMsg) {
        JPanel errPanel = new JPanel(new BorderLayout(5, 15));
        {
            errPanel.add(createLabel(errCode, true), BorderLayout.NORTH);



            // Zero rows gives a single column that grows by one row for each message added.
            JPanel msgPanel = new JPanel(new GridLayout(0, 1));
            if (excMsg != null) for (Iterator iter = excMsg.iterator(); iter.hasNext();) {
                String msg = iter.next().toString();

                msgPanel.add(
                             createLabel("&nbsp;&nbsp;&nbsp;-&nbsp;" + msg, false)
                             );
            }
            errPanel.add(msgPanel, BorderLayout.CENTER);


            errPanel.add(
                         createLabel("A declaração <b>não</b> foi submetida.", false),
                         BorderLayout.SOUTH
                         );
        }
        return errPanel;
    }

    public static String breakLines(String msg, int maxMsgSize) {
        String newMsg = StringUtil.wrap(msg, maxMsgSize, "<br>");
        return (newMsg);
    }


    /**
     * The given label is filled with the same text SubmitTax.getStatusText returns for the idle
     * state, so a caller can keep updating this label while the dialog is open.
     */
    public static JDialog createWaitDialog(JLabel lblStatus) {
        JDialog dlgSubmit;
        Object[] options = new Object[0];
        JPanel panel = new JPanel(new GridLayout(2, 1, 0 , 20));
        {
            Icon icon = IconFactory.getIconBig("submit.gif");
            panel.add(new JLabel(icon));

            lblStatus.setText("Comunicando com o servidor...");
            lblStatus.setHorizontalAlignment(JLabel.CENTER);
            panel.add(lblStatus);
        }

        // An empty options array gives the pane no buttons, and DO_NOTHING_ON_CLOSE ignores the
        // window close control, so the dialog stays until code disposes it; being non-modal,
        // showing it does not block the caller.
        JOptionPane pane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE, 0, null, options, null);

        // Retrabalhar a Janela
        dlgSubmit = pane.createDialog(DialogFactory.getDummyFrame(), "");
        dlgSubmit.setTitle("Em Submissão ...");
        dlgSubmit.setModal(false);
        dlgSubmit.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        return dlgSubmit;
    }



    /**
     * With bold, <b> goes inside <html>, so bold "Erro" becomes <html><b>...</b></html> around the
     * wrapped text.
     */
    public static JLabel createLabel(final String msg, final boolean bold, int maxSize) {
        String startHtml = "<html>";
        String endHtml   = "</html>";
        if(bold) {
            startHtml += "<b>";
            endHtml = "</b>" + endHtml;
        }

        return (new JLabel(
                startHtml
                + SubmitTaxUtils.breakLines(msg, maxSize)
                + endHtml
        ));
    }

    public static JLabel createLabel(final String msg, boolean bold) {
        return createLabel(msg, bold, MAX_MSG_SIZE);
    }

    /**
     * There are four cases: bold with a colour puts <font> inside <b>, bold alone gives <b>, a
     * colour alone gives <font>, and neither gives plain <html>. The colour is written unquoted,
     * so red gives <font color=red>.
     */
    public static JLabel createColoredLabel(final String msg, boolean bold, int maxSize, final String color) {
        String startHtml = "<html>";
        String endHtml   = "</html>";
        if(bold){
            if (color != null) {
                startHtml += "<b><font color=" + color + '>';
                endHtml = "</font></b>" + endHtml;
            } else {
                startHtml += "<b>";
                endHtml = "</b>" + endHtml;
            }
        } else {
            if (color != null) {
                startHtml += "<font color=" + color + '>';
                endHtml = "</font>" + endHtml;
            }
        }

        return (new JLabel(
                startHtml
                + SubmitTaxUtils.breakLines(msg, maxSize)
                + endHtml
        ));
    }
}
