/*
 * Builds the Swing card deck for the Modelo 37 declaration. setOwner puts the inherited card
 * layout on the owner and adds a title card named "Modelo37". addForm then adds one card per form,
 * named by the form's tree node. A form UI is built only for type "Rosto": getRosto_UI creates it
 * and CrossUIBehaviour receives it. It is stored in _uiForms and, once the event queue gets to it,
 * is disabled for read-only starts and its cross bindings are refreshed.
 */
package pt.prirotia.taxClient.v2008.modelo37.gui;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.prirotia.taxClient.v2008.common.data.FormId;
import pt.prirotia.taxClient.v2008.common.gui.CardLayoutManager;
import pt.prirotia.taxClient.v2008.common.gui.HelpManager;
import pt.prirotia.taxClient.v2008.modelo37.data.Rosto;
import pt.prirotia.taxClient.v2008.modelo37.ui.CrossUIBehaviour;
import pt.prirotia.taxClient.v2008.modelo37.ui.rosto.DefaultRosto_UI;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedContainer;
import pt.opensoft.swing.base.Form;
import pt.opensoft.util.SimpleLog;

public class Modelo37CardLayoutManager extends CardLayoutManager
{
    public Modelo37CardLayoutManager(Declaracao declaration, HelpManager helpManager, Map initialValues)
    {
        super(declaration, helpManager, initialValues);
    }

    protected void setOwner(EnhancedContainer owner)
    {
        _owner = owner;
        // The layout must be set before the add, so that the title panel is registered as a card
        // under "Modelo37".
        _owner.setLayout(_cardLayout);
        _owner.add(createModelo37Panel(), "Modelo37");
    }

    protected void addForm(FormId formId)
    {
        Form newForm = null;
        if ("Rosto".equals(formId.type))
        {
            SimpleLog.log("Started creating rosto...");
            // The wait cursor stays up only while the Rosto UI is built, and the time taken is
            // logged.
            DialogFactory.instance().showWaitCursor();
            long initTime = System.currentTimeMillis();
            newForm = getRosto_UI(formId);
            CrossUIBehaviour.setRostoForm(newForm);
            SimpleLog.log("Finished creating rosto...");
            long endTime = System.currentTimeMillis();
            SimpleLog.log("took "+(endTime-initTime)+" ms");
            DialogFactory.instance().dismissWaitCursor();
        }

        CrossUIBehaviour.setDeclaration(_declaration);
        final Form formFinal = newForm;
        // The same tree node string keys both the map entry and the card added below, so either
        // lookup finds this form.
        _uiForms.put(formId.toTreeNode(), newForm);
        // Deferred to the event thread, so disabling and binding run after this method has added
        // the card.
        SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run() {
                        // The form is disabled only when "ReadWrite" equals "N"; a missing key or
                        // any other value leaves it editable.
                        if (_initialValues != null && _initialValues.get("ReadWrite") != null && "N".equals(_initialValues.get("ReadWrite")))
                        {
                            formFinal.disableAll();
                        }
                        updateCrossBindings();
                    }
                }
        );
        JPanel formCard = new JPanel(new BorderLayout());
        formCard.add(newForm, BorderLayout.CENTER);
        _owner.add(formCard, formId.toTreeNode());
    }

    protected Form getRosto_UI(FormId formId)
    {
        // The cast needs the declaration's form for this id to be a Rosto.
        return DefaultRosto_UI.createRosto(this, "Rosto", (Rosto) _declaration.getForm(formId), _helpManager, _initialValues);
    }
    private JPanel createModelo37Panel()
    {
        JPanel p = new JPanel(new BorderLayout());
        p.add(new JLabel("<html><div align=\"center\"><h2>Declaração Modelo 37</h2></div></html>", JLabel.CENTER), BorderLayout.CENTER);
        return p;
    }

}
