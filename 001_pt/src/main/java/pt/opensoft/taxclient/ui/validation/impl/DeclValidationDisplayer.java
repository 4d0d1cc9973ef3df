/*
 * Lists every message of a ValidationResult in a JList drawn by ErrorValidationRenderer. A click
 * on a row asks the main frame's declaration displayer to go to that message's first field path.
 * Messages that are not DeclValidationMessage, or that carry no paths, do nothing when clicked.
 */
package pt.opensoft.taxclient.ui.validation.impl;

import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.ValidationResult;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.TitledPanel2;
import pt.opensoft.taxclient.gui.DeclValidationMessage;
import pt.opensoft.taxclient.ui.validation.ErrorValidationRenderer;
import pt.opensoft.taxclient.ui.validation.ValidationDisplayer;
import pt.opensoft.taxclient.util.Session;

/**
 * A lista dos erros da validação da declaração. Cada erro é uma
 * ligação: um clique leva ao (primeiro) campo que o erro indica.
 */
public class DeclValidationDisplayer extends TitledPanel2 implements ValidationDisplayer {

    private static final long serialVersionUID = 1L;

    private final DefaultListModel errors = new DefaultListModel();

    private final JList errorsList = new JList(errors);

    public DeclValidationDisplayer(EnhancedAction closeAction) {
        super(IconFactory.getIconBig(GUIParameters.ICON_ERRO), "Erros da declaração", closeAction, null, null);
        // The renderer turns each stored ValidationMessage into an icon and text.
        errorsList.setCellRenderer(new ErrorValidationRenderer());
        // The hand cursor marks the rows as clickable.
        errorsList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        errorsList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // locationToIndex is -1 only for an empty list. A click below the last row maps to
                // the nearest row, so it opens the last message.
                int index = errorsList.locationToIndex(e.getPoint());
                if (index >= 0) {
                    goToField((ValidationMessage) errors.get(index));
                }
            }
        });
        addInternal(new JScrollPane(errorsList), BorderLayout.CENTER);
    }

    public void fillErrorsList(ValidationResult result) {
        // The list is cleared first, so it holds only the latest validation.
        errors.clear();
        for (ValidationMessage message : result.getMessages()) {
            errors.addElement(message);
        }
    }

    private void goToField(ValidationMessage message) {
        // Only declaration messages with at least one field path lead anywhere, and index 0 is
        // safe because of the length test.
        if (message instanceof DeclValidationMessage && ((DeclValidationMessage) message).getFieldPaths().length > 0) {
            Session.getMainFrame().getDeclarationDisplayer().goToPath(((DeclValidationMessage) message).getFieldPaths()[0]);
        }
    }
}
