/*
 * Registers four keyboard shortcuts on a group field component, each active while focus is
 * anywhere inside it (WHEN_ANCESTOR_OF_FOCUSED_COMPONENT). Control INSERT and control DELETE focus
 * the first or second button of the component's toolbar and post a space key press and release to
 * it. Control K and control L move focus out of the component to the nearest earlier or later
 * element among its parent's children, searching depth first. Each navigation listener keeps its
 * own focusFound flag, shared by its helper methods, which stops the search at the first component
 * given a focus request.
 */
package pt.opensoft.swing.base;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import pt.opensoft.util.ArrayUtil;
import pt.opensoft.util.ClassUtil;

public class GroupFieldActions {

	private static KeyStroke ADD_LINE_KEYSTROKE = KeyStroke.getKeyStroke("control INSERT");
	private static KeyStroke REMOVE_LINE_KEYSTROKE = KeyStroke.getKeyStroke("control DELETE");
	private static KeyStroke PREVIOUS_FORM_ELEMENT = KeyStroke.getKeyStroke("control K");
	private static KeyStroke NEXT_FORM_ELEMENT = KeyStroke.getKeyStroke("control L");

	/**
	 * The add and remove actions cast the component to Group_Field.JTablePanel when their key is
	 * pressed, so the component must be one for those shortcuts to work.
	 */
	public static void registerGroupFieldActions(JComponent component) {

		registerAddLineAction(component);
		registerRemoveLineAction(component);
		registerGoToPreviousAction(component);
		registerGoToNextAction(component);

	}

	private static void registerGoToPreviousAction(final JComponent component) {
		component.registerKeyboardAction(new ActionListener() {
			// Set by findFocusableComponent and focusOnTab; once true, the recursive search makes
			// no further focus requests. It is reset before and after each search so no stale
			// value carries into the next key press.
			private boolean focusFound = false;

			public void actionPerformed(ActionEvent e) {
				JComponent groupFieldParent = (JComponent) component.getParent();
				Component[] groupFieldSiblings = groupFieldParent.getComponents();
				for (int i = 0; i < groupFieldSiblings.length; i++) {
					JComponent groupFieldSibling = (JComponent) groupFieldSiblings[i];
					if (groupFieldSibling.equals(component)) {
						if (i > 0) {
							// Takes the siblings before the component and reverses them so the
							// nearest one is tried first; with the component at index 3 the order
							// is 2, 1, 0.
							List subList = Arrays.asList(groupFieldSiblings).subList(0, i);
							Collections.reverse(subList);
							Object[] componentsBeforeGroup = subList.toArray();
							focusFound = false;
							findFocusableComponent(componentsBeforeGroup);
							// If no earlier element took focus, focus falls back to the tab that
							// holds the component.
							if (!focusFound) {
								focusOnTab(component);
							}
							focusFound = false;
						}
						// The component is its parent's first child, so there is nothing before it
						// and the tab gets the focus directly.
						if (i == 0) { // Nothing before the group field: focus the tab
							focusFound = false;
							focusOnTab(component);
							focusFound = false;
						}
						break;
					}

				}
			}

			// Climbs from the component to its first JScrollPane ancestor and focuses that pane's
			// parent; with no such ancestor nothing is focused and focusFound stays false.
			private void focusOnTab(JComponent component) {
				for (JComponent current = component; current != null; current = (JComponent) current.getParent()) {
					if (current instanceof JScrollPane) {
						current.getParent().requestFocus();
						focusFound = true;
						break;
					}
				}
			}

			private void findFocusableComponent(Object[] components) {
				for (int i = 0; i < components.length; i++) {
					Object component = components[i];
					if (component instanceof JComponent) {
						// Matches any class whose name contains the simple name of Group_Field,
						// such as its nested classes; for such a group the first toolbar button
						// gets the focus.
						if (component.getClass().getName().indexOf(ClassUtil.simpleName(Group_Field.class.getName())) != -1) {
							Component[] groupFieldComponents = ((JComponent) component).getComponents();
							for (int j = 0; j < groupFieldComponents.length; j++) {
								JComponent groupComponent = (JComponent) groupFieldComponents[j];
								if (groupComponent instanceof JToolBar) {
									Component[] buttons = ((JToolBar) groupComponent).getComponents();
									if (!ArrayUtil.isEmpty(buttons) && !focusFound) { //add Button
										buttons[0].requestFocus();
										focusFound = true;
										return;
									}

								}

							}

						}
						// Any other JComponent that is not a panel or label becomes the target;
						// panels and labels are only descended into.
						if (!(component instanceof JPanel) && !(component instanceof JLabel) && !focusFound) {
							((JComponent) component).requestFocus();
							focusFound = true;
							return;
						}

						Object[] componentChildren = ((JComponent) component).getComponents();
						// Children are reversed so the search keeps moving backwards, trying the
						// last child first.
						Collections.reverse(Arrays.asList(componentChildren));
						componentChildren = Arrays.asList(componentChildren).toArray();

						if (!ArrayUtil.isEmpty(componentChildren)) {
							findFocusableComponent(componentChildren);
						}

					}

				}
			}
		}, PREVIOUS_FORM_ELEMENT, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	private static void registerGoToNextAction(final JComponent component) {
		component.registerKeyboardAction(new ActionListener() {
			private boolean focusFound = false;

			public void actionPerformed(ActionEvent e) {
				JComponent groupFieldParent = (JComponent) component.getParent();
				Component[] groupFieldSiblings = groupFieldParent.getComponents();
				for (int i = 0; i < groupFieldSiblings.length; i++) {
					JComponent groupFieldSibling = (JComponent) groupFieldSiblings[i];
					if (groupFieldSibling.equals(component)) {
						// Only siblings after the component are searched; when it is the last
						// child the key does nothing.
						if (i + 1 < groupFieldSiblings.length) {
							Object[] componentsAfterGroup = Arrays.asList(groupFieldSiblings).subList(i + 1, groupFieldSiblings.length).toArray();
							focusFound = false;
							findFocusableComponent(componentsAfterGroup);
							focusFound = false;
						}
						break;
					}
				}
			}

			private void findFocusableComponent(Object[] components) {
				for (int i = 0; i < components.length; i++) {
					Object component = components[i];
					if (component instanceof JComponent) {
						// Going forward, any toolbar is entered at its first button, for example
						// the add button of the next group field.
						if (component instanceof JToolBar) {
							Component[] buttons = ((JToolBar) component).getComponents();
							if (!ArrayUtil.isEmpty(buttons) && !focusFound) { //add Button
								buttons[0].requestFocus();
								focusFound = true;
								return;
							}

						}
						if (!(component instanceof JPanel) && !(component instanceof JLabel) && !focusFound) {
							((JComponent) component).requestFocus();
							focusFound = true;
							return;
						}

						Object[] componentChildren = ((JComponent) component).getComponents();
						if (!ArrayUtil.isEmpty(componentChildren)) {
							findFocusableComponent(componentChildren);
						}

					}

				}
			}
		}, NEXT_FORM_ELEMENT, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	private static void registerRemoveLineAction(final JComponent component) {
		component.registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JToolBar toolbar = ((Group_Field.JTablePanel) component).getToolbar();
				// The second toolbar component is taken as the remove button.
				JButton removerButton = (JButton) toolbar.getComponent(1);
				removerButton.requestFocus();
				// Simulate a space key press on the button
				EventQueue q = removerButton.getToolkit().getSystemEventQueue();
				q.postEvent(new KeyEvent(removerButton, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
				q.postEvent(new KeyEvent(removerButton, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
			}
		}, REMOVE_LINE_KEYSTROKE, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	private static void registerAddLineAction(final JComponent component) {
		component.registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JToolBar toolbar = ((Group_Field.JTablePanel) component).getToolbar();
				// The first toolbar component is taken as the add button.
				JButton adicionarButton = (JButton) toolbar.getComponent(0);
				adicionarButton.requestFocus();
				// Simulate a space key press on the button
				EventQueue q = adicionarButton.getToolkit().getSystemEventQueue();
				q.postEvent(new KeyEvent(adicionarButton, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
				q.postEvent(new KeyEvent(adicionarButton, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
			}
		}, ADD_LINE_KEYSTROKE, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

}
