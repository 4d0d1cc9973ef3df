/*
 * Binds two Ctrl shortcuts on a parent component that move keyboard focus between a navigation
 * tree and the tabs of the form currently selected by a FormSelector. Both actions fire only while
 * focus is inside the parent. Each reads the current focus owner from the KeyboardFocusManager and
 * branches on whether it is the tree, a JTabbedPane or something else.
 */
package pt.prirotia.taxClient.common.gui;

import java.awt.Component;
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

/**
 * Adiciona a possibilidade de navegar entre os separadores para a arvore, e da arvore para os separadores
 */

public class HierarchicKeyboardNavigationHandler {

    /**
     * Registar a accao de teclas desejada em um componente
     */
    public static void register(JComponent parent, final FormSelector cardLayoutFormSelector, final EnhancedJTree tree) {
        // Ctrl+U moves up the hierarchy. From tabs it goes to the tree, and from a component
        // inside a UITable it goes to the selected form's tab. From anywhere else, including when
        // there is no focus owner, it goes to the tree.
        parent.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                        if (focusOwner == tree) {
                                tree.requestFocus();    
                        } else {
                            boolean searchFowardDown = true; 
                            if (focusOwner instanceof JTabbedPane) {
                                tree.requestFocus();    
                            } else {
                                Component fo=focusOwner;
                                // Walks up the ancestors. When a parent is a UITable, the form's
                                // tab is focused and the loop ends with fo on that table, which is
                                // non-null, so the tree is not focused below.
                                while ((fo != null) && searchFowardDown) {
                                    if (fo.getParent() instanceof UITable){
                                        cardLayoutFormSelector.getSelectedForm().requestFocusOnTab();
                                        searchFowardDown = false;                                        
                                    }
                                    fo = fo.getParent();
                                }
                                if (fo == null)
                                    tree.requestFocus();    //Sem tabela acima do foco: saltar para a arvore
                            }
                        }
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
                );

                
        
        // Ctrl+B moves down. From the tree it goes to the selected form's tab, and from a tab
        // strip it moves on by a synthetic Tab key. From any other component it does nothing.
        parent.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                        if (focusOwner == tree) {
                                cardLayoutFormSelector.getSelectedForm().requestFocusOnTab();    
                        } else if (focusOwner instanceof JTabbedPane){
                                // Emular a tecla de tab
                                simulateKeyPress(focusOwner, KeyEvent.VK_TAB);
                        }
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
                );
    }

    private  static void simulateKeyPress(Component focusOwner,
            int virtualKey) {
        // Only a KEY_PRESSED event with no modifiers is posted, and the event queue handles it
        // after this action returns. For VK_TAB, the char cast gives the tab character.
        focusOwner.getToolkit().getSystemEventQueue().postEvent(new KeyEvent(focusOwner,KeyEvent.KEY_PRESSED,System.currentTimeMillis(), 0, virtualKey, (char)virtualKey));
    }
}
