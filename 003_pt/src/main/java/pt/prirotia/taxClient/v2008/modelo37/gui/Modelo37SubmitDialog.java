/*
 * Builds the SubmitDialog windows for a Modelo 37 submission: one lists the errors the server
 * returned, and the other lists its warnings and asks whether to go on. Both turn the message list
 * into an HTML table with buildHtmlList and share one stylesheet.
 */
package pt.prirotia.taxClient.v2008.modelo37.gui;

import java.awt.Frame;
import java.util.Iterator;
import java.util.List;

import pt.prirotia.taxClient.v2008.common.gui.SubmitDialog;

/**
 * Diálogos com os erros ou os avisos devolvidos pelo servidor na submissão da Modelo 37
 */
public class Modelo37SubmitDialog {

    private static final String STYLESHEET = "/v2008/Modelo37/ajuda/errorsPF.css";

    public static SubmitDialog getErrorSubmitDialog(Frame parent, List errors) {
        return new SubmitDialog(parent,
                SubmitDialog.ERROR_DIALOG,
                "Submiss\u00e3o Falhou",
                "Existem erros na declara\u00e7\u00e3o", null,
                "Por favor, corrija os erros e tente de novo.",
                buildHtmlList(errors),
                STYLESHEET,
                "Lista de erros detectados no servidor",
                650, 350);
    }

    /**
     * Unlike the error dialog, its closing text asks the user to confirm continuing the
     * submission, and it uses a narrower, taller window.
     */
    public static SubmitDialog getWarningSubmitDialog(Frame parent, List warnings) {
        return new SubmitDialog(parent,
                SubmitDialog.WARNING_DIALOG,
                "Submiss\u00e3o de Modelo 37",
                "De acordo com a informa\u00e7\u00e3o que possuimos:", null,
                "<html>Tem a certeza que deseja continuar com a submiss\u00e3o?</html>",
                buildHtmlList(warnings),
                STYLESHEET,
                "Lista de avisos detectados no servidor",
                555, 400);
    }

    /**
     * Each message becomes one table row, in list order, and is inserted as given, so any HTML it
     * holds is rendered; an empty list gives an empty table.
     */
    private static String buildHtmlList(List messages) {
        StringBuffer htmlList = new StringBuffer();
        htmlList.append("<html><table cellspacing=\"5\" cellpadding=\"5\">");
        for (Iterator iterator = messages.iterator(); iterator.hasNext();) {
            String message = (String) iterator.next();
            htmlList.append("<tr><td>").append(message).append("</td></tr>");
        }
        htmlList.append("</table></html>");
        return htmlList.toString();
    }
}
