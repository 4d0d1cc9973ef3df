/*
 * Locks the current declaration's user interface and later restores it. disableAll walks the
 * component tree of every annex tab and also switches off a set of actions, recording each change
 * in two static lists. revertDisableAll undoes exactly the recorded changes and empties the lists,
 * so the two calls are meant to alternate. Two further helpers move focus to a NIF field in the
 * annex tabs and grey out a NIF field in the first tab.
 */
package pt.prirotia.modelo24.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.text.JTextComponent;

import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.binding.DeclaracaoMapModel;
import pt.opensoft.swing.components.JNIFTextField;
import pt.opensoft.taxclient.actions.ActionsTaxClientManager;
import pt.opensoft.taxclient.actions.structural.add.AddAnexoAction;
import pt.opensoft.taxclient.actions.structural.remove.RemoveAnexoAction;
import pt.opensoft.taxclient.model.AnexoModel;
import pt.opensoft.taxclient.model.DeclaracaoModel;
import pt.opensoft.taxclient.model.FormKey;
import pt.opensoft.taxclient.ui.forms.DeclarationDisplayer;
import pt.opensoft.taxclient.ui.forms.impl.AnexoTabbedPane;
import pt.opensoft.taxclient.util.Session;

public class Modelo24SessionDisableManager {
	/**
	 * Components this class switched off; revertDisableAll relies on it to restore only these,
	 * leaving components that were already disabled as they were.
	 */
	private static final List<Component> disabledComponents = new ArrayList<Component>();
	/**
	 * Actions switched off here, kept so revertDisableAll can enable them again.
	 */
	private static final List<EnhancedAction> disabledActions = new ArrayList<EnhancedAction>();

	public static void disableAll() {

		DeclarationDisplayer declarationDisplayer = Session.getMainFrame().getDeclarationDisplayer();
		DeclaracaoModel declaracaoModel = Session.getCurrentDeclaracao().getDeclaracaoModel();
		DeclaracaoMapModel<FormKey, AnexoModel> declMapModel = declaracaoModel.getAnexos();

		// Bloquear os separadores dos anexos

		Set<FormKey> keys = declMapModel.keySet();

		// Each annex key in the model has its own tab pane in the displayer, and every one is
		// walked.
		for (FormKey fk : keys) {

			AnexoTabbedPane anxTabbedPane = declarationDisplayer.getAnexoTabbedPane(fk);

			disableComponentTree(anxTabbedPane);
		}

		// ações de adicionar anexos
		List<AddAnexoAction> addAnexoActions = ActionsTaxClientManager.getAllAddActions();
		for (AddAnexoAction addAnexoAction : addAnexoActions) {
			if (addAnexoAction.isEnabled()) {
				// Checking isEnabled first keeps already-disabled actions out of the record, so
				// revert will not switch on an action that was off before.
				disableAction(addAnexoAction);
			}
		}

		// ações de remover anexos
		List<RemoveAnexoAction> removeAnexoActions = ActionsTaxClientManager.getAllEnabledRemoveActions();
		for (RemoveAnexoAction removeAnexoAction : removeAnexoActions) {
			if (removeAnexoAction.isEnabled()) {
				disableAction(removeAnexoAction);
			}
		}

		// restantes ações
		disableAction(ActionsTaxClientManager.getAction("Novo"));
		disableAction(ActionsTaxClientManager.getAction("Abrir"));
		disableAction(ActionsTaxClientManager.getAction("Gravar"));
		disableAction(ActionsTaxClientManager.getAction("Validar"));
		disableAction(ActionsTaxClientManager.getAction("Submeter"));
		disableAction(ActionsTaxClientManager.getAction("Wizard"));
		disableAction(ActionsTaxClientManager.getAction("AjudaPreenchimento"));

	}

	public static void revertDisableAll() {
		for (Component comp : disabledComponents) {
			// Text components were made read-only rather than disabled, so editability is what is
			// restored; labels and scroll bars were never touched.
			if (comp instanceof JTextComponent) {
				((JTextComponent) comp).setEditable(true);
			} else if (comp instanceof JLabel || comp instanceof JScrollBar) {
				// do nothing
			} else {
				comp.setEnabled(true);
			}
		}

		// Clearing lets the next disableAll start a fresh record.
		disabledComponents.clear();

		for (EnhancedAction action : disabledActions) {
			action.setEnabled(true);
		}

		disabledActions.clear();
	}

	private static void disableComponentTree(Container container) {

		// Depth-first walk: text components are locked only when editable, labels and scroll bars
		// are skipped, and other components are disabled only when enabled, so the record holds
		// only real changes.
		for (int i = 0, n = container.getComponentCount(); i < n; i++) {
			Component comp = container.getComponent(i);

			if (comp instanceof JTextComponent) {

				if (((JTextComponent) comp).isEditable()) {
					disableTextField(((JTextComponent) comp));
				}

			} else if (comp instanceof JLabel || comp instanceof JScrollBar) {
				// do nothing
			} else if (comp.isEnabled()) {
				disableComponent(comp);

			}

			// Recursion continues below every container, including ones just disabled, so nested
			// children are reached too.
			if (comp instanceof Container) {
				disableComponentTree((Container) comp);
			}
		}
	}

	private static void disableTextField(JTextComponent textComp) {

		// Making the field non-focusable as well as read-only keeps keyboard navigation out of it,
		// and the grey text marks it as locked.
		textComp.setEditable(false);
		textComp.setFocusable(false);

		textComp.setForeground(Color.GRAY);

		disabledComponents.add(textComp);
	}

	private static void disableComponent(Component component) {
		component.setEnabled(false);

		disabledComponents.add(component);
	}

	private static void disableAction(EnhancedAction action) {
		if (action != null) {
			action.setEnabled(false);

			disabledActions.add(action);
		}
	}

	/**
	 * requestFocus - Requests the focus on the NIF field
	 * 
	 */
	public static void requestFocus() {

		DeclarationDisplayer dd = Session.getMainFrame().getDeclarationDisplayer();
		DeclaracaoModel decl = Session.getCurrentDeclaracao().getDeclaracaoModel();
		DeclaracaoMapModel<FormKey, AnexoModel> anexos = decl.getAnexos();

		for (FormKey fk : anexos.keySet()) {
			AnexoTabbedPane anxTabbedPane = dd.getAnexoTabbedPane(fk);

			requestFocusOnNif(anxTabbedPane);
		}
	}

	private static void requestFocusOnNif(Container container) {
		// Only direct children are examined; the first JNIFTextField found receives the request
		// and the scan stops.
		for (int i = 0, n = container.getComponentCount(); i < n; i++) {
			Component comp = container.getComponent(i);

			if (comp instanceof JNIFTextField) {
				comp.requestFocus();
				break;
			}
		}
	}

	/**
	 * setNIFProdutorColorToGray - Força um JNIFTextField do primeiro anexo a
	 * apresentar a cor a cinzento
	 * 
	 */
	public static void setNIFProdutorColorToGray() {
		DeclarationDisplayer dd = Session.getMainFrame().getDeclarationDisplayer();
		DeclaracaoModel decl = Session.getCurrentDeclaracao().getDeclaracaoModel();
		DeclaracaoMapModel<FormKey, AnexoModel> anexos = decl.getAnexos();

		// The body breaks after one pass, so only the tab pane of the first key in the key set's
		// iteration order is changed.
		for (FormKey fk : anexos.keySet()) {
			AnexoTabbedPane anxTabbedPane = dd.getAnexoTabbedPane(fk);

			setGrayColor(anxTabbedPane);

			break;
		}

	}

	private static void setGrayColor(Container container) {
		for (int i = 0, n = container.getComponentCount(); i < n; i++) {
			Component comp = container.getComponent(i);

			if (comp instanceof JNIFTextField) {
				// A JNIFTextField is greyed only when it is child index 1 of its parent. The break
				// ends the scan of that level only, so enclosing levels keep searching and several
				// such fields can be greyed.
				if (i == 1) {
					comp.setForeground(Color.GRAY);
					comp.repaint();
					break;
				}
			}

			if (comp instanceof Container) {
				setGrayColor((Container) comp);
			}
		}
	}

}
