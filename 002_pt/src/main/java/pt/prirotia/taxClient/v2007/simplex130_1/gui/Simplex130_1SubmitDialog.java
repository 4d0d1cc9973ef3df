/*
 * Builds the submission result dialogs for this form from lists of server messages. The two static
 * factories each configure a common SubmitDialog with fixed Portuguese texts, a stylesheet
 * resource and a size, one for errors and one for warnings. Both pass their list through
 * buildHtmlList, which renders it as an HTML table for the dialog body.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.gui;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.util.Iterator;
import java.util.List;

import pt.prirotia.taxClient.v2007.common.gui.SubmitDialog;

public class Simplex130_1SubmitDialog extends SubmitDialog {
    /**
     * Private, so the class is only used through its static factories.
     */
    private Simplex130_1SubmitDialog() throws HeadlessException {
        super(null, 0, null, null, null, null, null, null, null);
    }

    public static SubmitDialog createErrorDialog(Frame parent, List errors) {
        return new SubmitDialog(parent,
                1,
                "Submiss\u00e3o Falhou",
                "Existem erros no pedido", null,
                "Por favor, corrija os erros e tente de novo.",
                buildHtmlList(errors),
                "/v2007/simplex130_1/ajuda/errors.css",
                "Lista de erros detectados no servidor",
                650, 350);
    }

    public static SubmitDialog createWarningDialog(Frame parent, List warnings) {
        return new SubmitDialog(parent,
                2,
                "Submiss\u00e3o do Pedido de Restitui\u00e7\u00e3o IVA - Outros Regimes",
                "De acordo com a informa\u00e7\u00e3o que possuimos:", null,
                "<html>Se submeter o Pedido tal como se encontra, a mesma poder\u00e1 ser seleccionada para posterior an\u00e1lise.<br><br>Tem a certeza que deseja continuar com a submiss\u00e3o?</html>",
                buildHtmlList(warnings),
                "/v2007/simplex130_1/ajuda/errors.css",
                "Lista de avisos detectados no servidor",
                555, 400);
    }
        
    /**
     * Each element is cast to String, so a list holding any other type throws ClassCastException.
     * An empty list yields an empty table, and a null list throws NullPointerException at
     * iterator().
     */
    private static String buildHtmlList(List errors) {
        StringBuffer htmlList = new StringBuffer();
        htmlList.append("<html><table cellspacing=\"5\" cellpadding=\"5\">");
        for (Iterator iterator = errors.iterator(); iterator.hasNext();) {
            String error = (String) iterator.next();
            // Messages are inserted as-is, one per row, so ["A", "B"] becomes two rows.
            htmlList.append("<tr><td>").append(error).append("</td></tr>");
        }
        htmlList.append("</table></html>");
        return htmlList.toString();
    }
    
}
