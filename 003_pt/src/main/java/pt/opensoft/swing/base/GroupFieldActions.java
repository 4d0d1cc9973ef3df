/*
 * Registers keyboard shortcuts on a component that sit inside a parent container: two of them
 * press the add-line and remove-line buttons of a Group_Field table panel, and two move focus to
 * the nearest focusable sibling before or after it. Each listener is an anonymous class bound with
 * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so a shortcut fires while focus is anywhere inside jc. The
 * two navigation listeners keep a focusFound flag per instance, which their recursive searches
 * share so that only the first match receives focus.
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

  /**
   * KeyStroke.getKeyStroke parses these strings once; add-line uses Ctrl+Insert, remove-line
   * Ctrl+Delete, and previous/next Ctrl+K and Ctrl+L.
   */
  private static KeyStroke ADD_LINE_KEYSTROKE = KeyStroke.getKeyStroke("control INSERT");
  private static KeyStroke REMOVE_LINE_KEYSTROKE = KeyStroke.getKeyStroke("control DELETE");
  private static KeyStroke PREVIOUS_FORM_ELEMENT = KeyStroke.getKeyStroke("control K");
  private static KeyStroke NEXT_FORM_ELEMENT = KeyStroke.getKeyStroke("control L");
  

  /**
   * The add-line and remove-line actions cast jc to Group_Field.JTablePanel, so jc must be one
   * when either key is pressed.
   */
  public static void registerGroupFieldActions(final JComponent jc) {
    registerAddLineAction(jc);
    registerRemoveLineAction(jc);
    registerGoToPreviousAction(jc);
    registerGoToNextAction(jc);
  }

  private static void registerGoToPreviousAction(final JComponent jc) {
    jc.registerKeyboardAction(
        new ActionListener() {
			
			// Lives as long as the listener, so it is reset to false before and after each search
			// to keep presses independent.
			private boolean focusFound = false;
          
          public void actionPerformed(ActionEvent e) {
            // Locates jc among its parent's children; siblings before it are searched
            // nearest-first by reversing that prefix, e.g. with jc at index 3 the order checked is
            // 2, 1, 0.
            Component[] accessibleChildren = ((JComponent)jc.getParent()).getComponents();
            for(int i = 0; i < accessibleChildren.length; i++) {
              JComponent childAt = (JComponent)accessibleChildren[i];
              if(childAt.equals(jc)){
                if(i>0) {
                  List subList = Arrays.asList(accessibleChildren).subList(0, i);
                  Collections.reverse(subList);
                  Object[] reversedArray = subList.toArray();
                  focusFound = false;
                  findFocusableComponent(reversedArray);
                  // No focusable sibling precedes jc, so focus moves up to the enclosing tab
                  // instead.
                  if(!focusFound) {
                    focusOnTab((JComponent) jc);
                  }
                  focusFound = false;
                }
                if(i==0) {
                  focusFound = false;
                  focusOnTab((JComponent) jc);
                  focusFound = false;
                }
                break;
              }
            }
          }
          
          // Depth-first search: a Group_Field gives focus to the first item of a non-empty toolbar
          // among its direct children; any other JComponent that is not a JPanel or JLabel takes
          // focus itself; otherwise the search descends into its children, last child first. The
          // loop keeps running after a nested match, but the focusFound checks block any further
          // requestFocus.
          private void findFocusableComponent(Object[] childArray){
            for(int j=0; j< childArray.length; j++){
              Object obj = childArray[j];
              if(obj instanceof JComponent){
                // Matches by class name containing the name ClassUtil derives from Group_Field, so
                // subclasses and inner classes whose names include it also match.
                if ((obj.getClass().getName()).indexOf(ClassUtil.getClassName(Group_Field.class.getName())) != -1)
                {
                  Component[] innnerComponents = ((JComponent)obj).getComponents();
                  for(int k=0; k < innnerComponents.length; k++){
                    JComponent innerComponent = (JComponent) innnerComponents[k];
                    if(innerComponent instanceof JToolBar){
                      Component[] innerToolBar = (Component[])((JToolBar) innerComponent).getComponents();
                      if(!(ArrayUtil.isEmpty(innerToolBar))) {
                        if(!focusFound) {
                          (innerToolBar[0]).requestFocus();
                          focusFound = true;
                          return;
                        }
                      }
                    }
                  }
                }
                if(!(obj instanceof JPanel) && !(obj instanceof JLabel)){
                  if(!focusFound) {
                    ((JComponent)obj).requestFocus();
                    focusFound = true;
                    return;
                  }
                }
              
                Component[] innerList = ((JComponent)obj).getComponents();              
                List subList = Arrays.asList(innerList);
                Collections.reverse(subList);
                Object[] reversedArray = subList.toArray();
                if(!(ArrayUtil.isEmpty(innerList))) {
                  findFocusableComponent(reversedArray);
                }
              }
            }
          }

          // Climbs parents until a JScrollPane and focuses its parent, which for tables added by
          // Form is the JTabbedPane; with no scroll pane above, nothing is focused.
          private void focusOnTab(JComponent jc){
            while(jc != null) {
              if(jc instanceof JScrollPane) {
                Component parentTab = (Component) jc.getParent();
                parentTab.requestFocus();
                focusFound = true;
                break;
              }
             
              jc = (JComponent) jc.getParent();
            }
          }          
        }     
        , PREVIOUS_FORM_ELEMENT, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  /**
   * Mirrors the previous-element action forward, but has no tab fallback when nothing focusable
   * follows.
   */
  private static void registerGoToNextAction(final JComponent jc) {
    jc.registerKeyboardAction(
        new ActionListener() {
          
          private boolean focusFound = false;
          
          public void actionPerformed(ActionEvent e) {
            Component[] accessibleChildren = ((JComponent)jc.getParent()).getComponents();
            for(int i = 0; i < accessibleChildren.length; i++) {
              JComponent childAt = (JComponent)accessibleChildren[i];
              if(childAt.equals(jc)){
                // Only siblings after jc are searched, in their natural order; if jc is last, the
                // press does nothing.
                if(i + 1 < accessibleChildren.length) {
                  Object[] subArray = Arrays.asList(accessibleChildren).subList(i + 1, accessibleChildren.length).toArray();
                  focusFound = false;
                  findFocusableComponent(subArray);
                  focusFound = false;
              	}
                break;
              }
            }
          }
          
		  // Unlike the backward search, a toolbar is recognised when it is itself the visited
		  // item, and children are searched first to last.
		  private void findFocusableComponent(Object[] childArray){
			  for(int j=0; j< childArray.length; j++){
				  Object obj = childArray[j];
				  if(obj instanceof JComponent){
				      if(obj instanceof JToolBar){
				          Component[] groupFieldToolBar = (Component[])((JToolBar) obj).getComponents();
				          if(!(ArrayUtil.isEmpty(groupFieldToolBar))) {
				            if(!focusFound) {
				              (groupFieldToolBar[0]).requestFocus();
				              focusFound = true;
				              return;
				            }
				          }
				      }
					  if(!(obj instanceof JPanel) && !(obj instanceof JLabel)){
					      if(!focusFound) {
					          ((JComponent)obj).requestFocus();
					          focusFound = true;
					          return;
					      }
					  }
					  
					  Component[] innerList = ((JComponent)obj).getComponents();
				      if(!(ArrayUtil.isEmpty(innerList))) {
				        findFocusableComponent(innerList);
				      }
				  }
			  }
		  }
        
        }     
    , NEXT_FORM_ELEMENT, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  /**
   * Presses toolbar button 1 of the table panel; the add action uses button 0, so the toolbar
   * needs at least two buttons.
   */
  private static void registerRemoveLineAction(final JComponent jc) {
    jc.registerKeyboardAction(
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              Group_Field.JTablePanel jct = (Group_Field.JTablePanel)jc;
              JButton bb = (JButton) jct.getToolbar().getComponent(1);
              // The button is focused first so that the synthetic key events below are dispatched
              // to it.
              bb.requestFocus();
              EventQueue eq = bb.getToolkit().getSystemEventQueue();
              // Posting a SPACE press then release to the focused button makes its standard
              // space-key binding click it, running its action listeners through the event queue.
              eq.postEvent(new KeyEvent(bb, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
              eq.postEvent(new KeyEvent(bb, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
          }
        }, REMOVE_LINE_KEYSTROKE, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  private static void registerAddLineAction(final JComponent jc) {
    jc.registerKeyboardAction(
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // Same pattern as remove-line, using the first toolbar button.
              Group_Field.JTablePanel jct = (Group_Field.JTablePanel)jc;
              JButton bb = (JButton) jct.getToolbar().getComponent(0);
              bb.requestFocus();
              EventQueue eq = bb.getToolkit().getSystemEventQueue();
              eq.postEvent(new KeyEvent(bb, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
              eq.postEvent(new KeyEvent(bb, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
          }
        }, ADD_LINE_KEYSTROKE, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }


}
