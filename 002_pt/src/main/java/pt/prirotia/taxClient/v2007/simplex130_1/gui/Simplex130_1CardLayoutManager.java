/*
 * Builds the card-based form area for this declaration and switches between its cards.
 * initContainer installs the inherited card layout on the given container and adds a title card,
 * so it must run before showForm, which adds further cards to that container. showForm builds a
 * form for a FormId, records it in the inherited forms map and adds it as a card under its display
 * name. It then queues read-only disabling and the cross-binding update on the Swing event thread.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.gui;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2007.common.data.Declaracao;
import pt.prirotia.taxClient.v2007.common.data.FormId;
import pt.prirotia.taxClient.v2007.common.gui.CardLayoutManager;
import pt.prirotia.taxClient.v2007.common.gui.HelpManager;
import pt.prirotia.taxClient.v2007.simplex130_1.data.EnhancedRosto;
import pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto.EnhancedRosto_UI;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedContainer;
import pt.opensoft.swing.base.Form;
import pt.opensoft.util.SimpleLog;

public class Simplex130_1CardLayoutManager extends CardLayoutManager {
    public Simplex130_1CardLayoutManager(Declaracao declaracao, HelpManager helpManager, Map tables) {
        super(declaracao, helpManager, tables);
    }

    /**
     * The title card is registered under the same text that its heading shows.
     */
    public void initContainer(EnhancedContainer enhancedContainer) {
        this.container = enhancedContainer;

        container.setLayout(cardLayout);

        container.add(createTitlePanel(), "Pedido de Restitui\u00e7\u00e3o");
    }

    public void showForm(FormId formId) {
        Form form = null;

        // Only form creation is timed and shown with the wait cursor; for example t0 = 1000 and
        // t01 = 1250 logs "took 250 ms".
        long t0 = System.currentTimeMillis();
        DialogFactory.instance().showWaitCursor();
        // Only the "Rosto" id gets a form built here; its data comes from the declaration under
        // the same id and is cast to EnhancedRosto, so the declaration must hold that type there.
        if("Rosto".equals(formId.name)) {
            SimpleLog.log("Started creating rosto...");
            form = EnhancedRosto_UI.createForm(this, "Rosto",
                    (EnhancedRosto) declaration.getValue(formId),
                    helpManager, tables);
            SimpleLog.log("Finshed creating rosto...");
        }
        DialogFactory.instance().dismissWaitCursor();
        long t01 = System.currentTimeMillis();
        SimpleLog.log("took "+(t01-t0)+" ms");

        // Copied into a final local so the anonymous Runnable below can read it.
        final Form createdForm = form;

        // The form is stored and its card added under the same display name, so both can later be
        // found by that one key.
        forms.put(formId.getDisplayName(), form);
        // Disabling and the cross-binding update are posted to the Swing event queue instead of
        // running inline.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // "N" means the declaration is opened read-only
                if(tables!=null
                        &&
                   tables.get("readWrite")!=null
                        &&
                   "N".equals(tables.get("readWrite")))
                   createdForm.disableAll();
                Simplex130_1CardLayoutManager.this.updateCrossBindings();
            }
        });
        // The BorderLayout centre slot lets the form fill the whole card.
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(form,BorderLayout.CENTER);
        container.add(panel, formId.getDisplayName());
}

    /**
     * Builds the first card, a centred HTML h2 heading.
     */
    private JPanel createTitlePanel() {
        JPanel panel = new JPanel(new BorderLayout());
        JLabel label = new JLabel("<html><div align=\"center\"><h2>Pedido de Restitui\u00e7\u00e3o</h2></div></html>", SwingConstants.CENTER);
        panel.add(label, BorderLayout.CENTER);
        return panel;
    }
}
