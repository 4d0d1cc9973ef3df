/*
 * Shows a help page in a modal dialog, looked up on the class path by the action's text. An action
 * named X loads HELP_PAGES_PATH + "X.html". The page is shown read-only in a scrolling 520×360
 * pane with a single "Fechar" button.
 */
package pt.opensoft.taxclient.actions.util;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.taxclient.util.TaxclientParameters;

/**
 * Mostra numa janela a página com o nome da acção, das páginas de ajuda do programa.
 */
public class ShowGenericPageAction extends EnhancedAction {

    private static final long serialVersionUID = 1L;

    private static final String[] FECHAR = { "Fechar" };

    public ShowGenericPageAction(String name, String icon) {
        super(name, IconFactory.getIconSmall(icon), IconFactory.getIconBig(icon), null);
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // When no such page exists getResource gives null, and the JEditorPane constructor then
        // throws IOException, which lands in the error dialog below.
        URL page = getClass().getResource(TaxclientParameters.HELP_PAGES_PATH + getText() + ".html");
        try {
            JEditorPane pane = new JEditorPane(page);
            pane.setEditable(false);
            JScrollPane scroll = new JScrollPane(pane);
            scroll.setPreferredSize(new Dimension(520, 360));
            // Passing FECHAR as the options makes "Fechar" the only button and the default one.
            JOptionPane.showOptionDialog(DialogFactory.getDummyFrame(), scroll, getText(), JOptionPane.DEFAULT_OPTION,
                    JOptionPane.PLAIN_MESSAGE, null, FECHAR, FECHAR[0]);
        } catch (IOException ex) {
            DialogFactory.instance().showErrorDialog("Não foi possível mostrar a página " + getText() + ": " + ex.getMessage());
        }
    }
}
