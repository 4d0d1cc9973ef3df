/*
 * Shows the navigation model as a single-selection tree whose AnexoTreeNode nodes carry annex
 * keys. A user selection goes out as a SELECTED NavigationItemEvent carrying the key's string to
 * the registered NavigationSelectionListeners. Selections coming in select the matching node,
 * whether they arrive from the session's "selectedAnexo" property or from another navigator's
 * event. The key lists used for lookup and for circular next and previous are rebuilt on every
 * call from a preorder walk of the tree. They therefore follow the tree's current contents and
 * order.
 */
package pt.opensoft.taxclient.ui.navigation.impl.tree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import pt.opensoft.swing.event.NavigationItemEvent;
import pt.opensoft.taxclient.model.FormKey;
import pt.opensoft.taxclient.model.NavigationModel;
import pt.opensoft.taxclient.ui.event.NavigationSelectionListener;
import pt.opensoft.taxclient.ui.navigation.NavigationDisplayer;
import pt.opensoft.taxclient.util.Session;

/**
 * A navegação pela declaração numa árvore ({@link TaxNavigationTreeModel}).
 * Seleccionar um anexo avisa os {@link NavigationSelectionListener} registados; a árvore acompanha o
 * anexo seleccionado na sessão.
 */
public class TaxNavigationTree extends JTree implements NavigationDisplayer, PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as generic EventListeners; fireSelected notifies only those that are
	 * NavigationSelectionListeners.
	 */
	private final List<EventListener> listeners = new ArrayList<EventListener>();

	public TaxNavigationTree() {
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				Object node = e.getPath().getLastPathComponent();
				// isAddedPath skips deselections, and only annex nodes fire, so selecting the root
				// sends nothing.
				if (e.isAddedPath() && node instanceof AnexoTreeNode) {
					fireSelected(((AnexoTreeNode) node).getFormKey());
				}
			}
		});
		// Subscribed to this one property only, so propertyChange receives the new selected annex
		// key as its new value.
		Session.getCurrentDeclaracao().addPropertyChangeListener("selectedAnexo", this);
	}

	public void setModel(NavigationModel model) {
		// The cast picks JTree's setModel overload. The loop re-reads getRowCount on each pass, so
		// rows revealed by expanding a parent are expanded too.
		setModel((TreeModel) model);
		for (int row = 0; row < getRowCount(); row++) {
			expandRow(row);
		}
	}

	public void registerListener(EventListener listener) {
		listeners.add(listener);
	}

	public void unregisterListener(EventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Selecciona na árvore o anexo com a chave dada.
	 */
	public void setSelectionNavigationItem(Object selectedItem) {
		// A null or unknown key selects nothing and leaves the current selection in place. A real
		// change fires valueChanged, so the listeners are told as well.
		for (AnexoTreeNode node : anexoNodes()) {
			if (node.getFormKey().equals(selectedItem)) {
				setSelectionPath(new TreePath(node.getPath()));
			}
		}
	}

	/**
	 * @return a chave pedida se o anexo existe, senão a de um anexo do mesmo tipo, senão a do
	 *         primeiro anexo
	 */
	public FormKey getNearestFormKey(FormKey requestedFormKey) {
		// Falls back in three steps. Take keys [X, Y1, Y2], where Y1 and Y2 share an id. An absent
		// key with that same id returns Y1, the first key in tree order. An unrelated absent key
		// returns X, and an empty tree returns null.
		List<FormKey> keys = formKeys();
		if (keys.contains(requestedFormKey)) {
			return requestedFormKey;
		}
		for (FormKey key : keys) {
			if (key.getId().equals(requestedFormKey.getId())) {
				return key;
			}
		}
		return keys.isEmpty() ? null : keys.get(0);
	}

	public FormKey findNextAnexCircular(FormKey formKey) {
		List<FormKey> keys = formKeys();
		// With 3 keys, index 2 gives (2+1)%3 = 0, wrapping to the first key. A key not in the tree
		// has index -1, which also gives the first key.
		return keys.get((keys.indexOf(formKey) + 1) % keys.size());
	}

	public FormKey findPreviousAnexCircular(FormKey formKey) {
		List<FormKey> keys = formKeys();
		// With 3 keys, index 0 gives (0+3-1)%3 = 2, the last key. Adding size keeps the operand
		// non-negative, and an absent key is treated as index 0, so it also yields the last key.
		return keys.get((Math.max(keys.indexOf(formKey), 0) + keys.size() - 1) % keys.size());
	}

	public void navigationItemSelected(NavigationItemEvent event) {
		// Matches the event's form id against each key's string and selects the key that matches.
		for (FormKey key : formKeys()) {
			if (key.toString().equals(event.getFormId())) {
				setSelectionNavigationItem(key);
			}
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		setSelectionNavigationItem(evt.getNewValue());
	}

	private void fireSelected(FormKey formKey) {
		NavigationItemEvent event = new NavigationItemEvent(this, NavigationItemEvent.NavigationItemEventType.SELECTED,
				formKey.toString());
		// A copy is iterated so a listener can register or unregister during notification without
		// disturbing the loop.
		for (EventListener listener : new ArrayList<EventListener>(listeners)) {
			if (listener instanceof NavigationSelectionListener) {
				((NavigationSelectionListener) listener).navigationItemSelected(event);
			}
		}
	}

	private List<AnexoTreeNode> anexoNodes() {
		List<AnexoTreeNode> nodes = new ArrayList<AnexoTreeNode>();
		// Preorder gives parents before children in top-to-bottom order, which is the order used
		// for the next and previous keys.
		Enumeration<?> all = ((DefaultMutableTreeNode) getModel().getRoot()).preorderEnumeration();
		while (all.hasMoreElements()) {
			Object node = all.nextElement();
			if (node instanceof AnexoTreeNode) {
				nodes.add((AnexoTreeNode) node);
			}
		}
		return nodes;
	}

	private List<FormKey> formKeys() {
		List<FormKey> keys = new ArrayList<FormKey>();
		for (AnexoTreeNode node : anexoNodes()) {
			keys.add(node.getFormKey());
		}
		return keys;
	}
}
