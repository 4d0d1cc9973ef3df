/*
 * Installs two Ctrl key bindings on a component that move keyboard focus between a navigation tree
 * and the selected form of a FormSelector. Both bindings use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT,
 * so they fire only while focus lies inside the component. Ctrl+U moves focus up: from inside a
 * UITable it goes to the form's tab, and from anywhere else it goes to the tree. Ctrl+B moves
 * focus down: from the tree it goes to the form's tab, and from a tab pane it goes onward through
 * a synthetic TAB press.
 */
package pt.prirotia.taxClient.common.gui;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import pt.opensoft.swing.EnhancedJTree;
import pt.opensoft.swing.base.FormSelector;
import pt.opensoft.swing.base.UITable;

public class HierarchicKeyboardNavigationHandler
{
	public static void register(JComponent component, final FormSelector cardLayoutManager, final EnhancedJTree tree)
	{
		component.registerKeyboardAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Component focusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
				if (focusedComponent == tree)
				{
					tree.requestFocus();
				}
				else if (!(focusedComponent instanceof JTabbedPane))
				{
					// Walks up the parent chain from the focus owner. The test is on the parent,
					// so a cell editor whose parent is a UITable stops the loop and sends focus to
					// the form's tab.
					while (focusedComponent != null)
					{
						if (focusedComponent.getParent() instanceof UITable)
						{
							cardLayoutManager.getSelectedForm().requestFocusOnTab();
							break;
						}
						focusedComponent = focusedComponent.getParent();
					}
					// The value is null only when no ancestor sat directly inside a UITable, so
					// focus falls back to the tree.
					if (focusedComponent == null)
					{
						tree.requestFocus();
					}
				}
				else
				{
					tree.requestFocus();
				}
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK),
			     JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
		component.registerKeyboardAction(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				Component focusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
				// Any focus owner other than the tree or a JTabbedPane leaves Ctrl+B with no
				// effect.
				if (focusedComponent == tree)
				{
					cardLayoutManager.getSelectedForm().requestFocusOnTab();
				}
				else if (focusedComponent instanceof JTabbedPane)
				{
					simulateKeyPress(focusedComponent, KeyEvent.VK_TAB);
				}
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK),
			     JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	}

	private static void simulateKeyPress(Component sourceComponent, int keycode)
	{
		EventQueue eventQueue = sourceComponent.getToolkit().getSystemEventQueue();
		// Posts only a KEY_PRESSED event, with no modifiers, using the key code as the character.
		// It runs asynchronously, after the current action returns.
		eventQueue.postEvent(new KeyEvent(sourceComponent, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keycode, (char)keycode));
	}	
}
