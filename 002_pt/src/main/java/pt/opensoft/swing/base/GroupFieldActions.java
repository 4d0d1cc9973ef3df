/*
 * Installs keyboard actions on a table panel. Ctrl+Insert and Ctrl+Delete press that panel's first
 * and second toolbar button by posting a space press and release. Ctrl+L and Ctrl+K move the focus
 * to the next or previous focusable sibling. The sibling search goes through nested panels depth
 * first and skips panels and labels. For previous, the search runs backward and falls back to the
 * enclosing scroll pane's parent. Each navigation listener uses a handled flag so that its
 * recursive search stops at the first focus request.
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
    * Condition 1 in the registrations is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so these keys work
    * while any child of the field has focus.
    */
   private static KeyStroke insertKey = KeyStroke.getKeyStroke("control INSERT");
   private static KeyStroke deleteKey = KeyStroke.getKeyStroke("control DELETE");
   private static KeyStroke previousKey = KeyStroke.getKeyStroke("control K");
   private static KeyStroke nextKey = KeyStroke.getKeyStroke("control L");

   private static final void registerPrevious(final JComponent field) {
      field.registerKeyboardAction(new ActionListener() {
         private boolean handled;

         public final void actionPerformed(ActionEvent evt) {
            // Finds the field among its parent's children so that the siblings before it can be
            // searched from nearest to farthest.
            Component[] cs = ((JComponent) field.getParent()).getComponents();

            for (int i = 0; i < cs.length; ++i) {
               if (((JComponent) cs[i]).equals(field)) {
                  if (i > 0) {
                     // The copied array is reversed in place, so d lists the preceding siblings
                     // nearest-first.
                     Object[] d = Arrays.asList(cs).subList(0, i).toArray();
                     Collections.reverse(Arrays.asList(d));
                     this.handled = false;

                     this.focusFirstIn(d);

                     // If no earlier sibling could take focus, focus goes to the parent of the
                     // closest enclosing JScrollPane.
                     if (!this.handled) {
                        this.focusEnclosingScroll(field);
                     }

                     this.handled = false;
                  }

                  // With no earlier sibling at all, focus goes straight to the enclosing scroll
                  // area.
                  if (i == 0) {
                     this.handled = false;
                     this.focusEnclosingScroll(field);
                     this.handled = false;
                  }

                  return;
               }
            }

         }

         // Walks up the parent chain from the field itself; if no JScrollPane is found, the focus
         // is left unchanged.
         private final void focusEnclosingScroll(JComponent field) {
            while (field != null) {
               if (field instanceof JScrollPane) {
                  field.getParent().requestFocus();
                  this.handled = true;

                  return;
               }
               field = (JComponent) field.getParent();
            }

         }

         private final void focusFirstIn(Object[] c) {
            for (int i = 0; i < c.length; ++i) {
               if (c[i] instanceof JComponent) {
                  // The class is resolved once and cached in the static field. loadClass is called
                  // with false, so the array name gives back its component class, Group_Field.
                  Class groupFieldClass = GroupFieldActions.groupFieldArrayClass;

                  if (groupFieldClass == null) {
                     groupFieldClass = GroupFieldActions.loadClass("[Lpt.opensoft.swing.base.Group_Field;", false);
                     GroupFieldActions.groupFieldArrayClass = groupFieldClass;
                  }

                  // For a component whose class name contains that simple name, the first child of
                  // its first toolbar takes focus, rather than the component itself.
                  if (c[i].getClass().getName().indexOf(ClassUtil.simpleName(groupFieldClass.getName())) != -1){

                  Component[] cx = ((JComponent) c[i]).getComponents();

                  for (int i2 = 0; i2 < cx.length; ++i2) {
                     JComponent component = (JComponent) cx[i2];

                     if (component instanceof JToolBar) {
                        Component[] cy = ((JToolBar) component).getComponents();

                        if (!ArrayUtil.isEmpty(cy) && !this.handled) {
                           cy[0].requestFocus();
                           this.handled = true;
                           return;
                        }
                     }
                  }
               }

                  // Any component that is not a panel or label takes focus. Panels and labels are
                  // searched through instead, with their children reversed so the search stays
                  // nearest-first.
                  if (!(c[i] instanceof JPanel) && !(c[i] instanceof JLabel) && !this.handled) {
                     ((JComponent) c[i]).requestFocus();
                     this.handled = true;
                     return;
                  }

                  Component[] cs = ((JComponent) c[i]).getComponents();

                  Object[] d = Arrays.asList(cs).toArray();

                  Collections.reverse(Arrays.asList(d));

                  if (!ArrayUtil.isEmpty(cs)) {
                     this.focusFirstIn(d);
                  }
               }
            }

         }

         {
            this.reset();
         }

         private final void reset() {
            this.handled = false;
         }
      }, previousKey, 1);
   }

   private static final void registerNext(final JComponent field) {
      field.registerKeyboardAction(new ActionListener() {
         private boolean handled;

         public final void actionPerformed(ActionEvent evt) {
            Component[] cs = ((JComponent) field.getParent()).getComponents();

            for (int i = 0; i < cs.length; ++i) {
               if (((JComponent) cs[i]).equals(field)) {
                  // Only the siblings after the field are searched, in their natural order. If
                  // there are none, or none can take focus, the focus does not move.
                  if (i + 1 < cs.length) {
                     Object[] d = Arrays.asList(cs).subList(i + 1, cs.length).toArray();

                     this.handled = false;

                     this.focusFirstIn(d);

                     this.handled = false;
                  }

                  return;
               }
            }

         }

         private final void focusFirstIn(Object[] c) {
            for (int i = 0; i < c.length; ++i) {
               if (c[i] instanceof JComponent) {
                  // A toolbar gives focus to its first item. An empty toolbar is treated like any
                  // other non-panel component and takes focus itself.
                  if (c[i] instanceof JToolBar) {
                     Component[] cx = ((JToolBar) c[i]).getComponents();

                     if (!ArrayUtil.isEmpty(cx) && !this.handled) {
                        cx[0].requestFocus();
                        this.handled = true;
                        return;
                     }
                  }

                  if (!(c[i] instanceof JPanel) && !(c[i] instanceof JLabel) && !this.handled) {
                     ((JComponent) c[i]).requestFocus();
                     this.handled = true;
                     return;
                  }

                  Component[] cs = ((JComponent) c[i]).getComponents();

                  if (!ArrayUtil.isEmpty(cs)) {
                     this.focusFirstIn(cs);
                  }
               }
            }

         }

         {
            this.reset();
         }

         private final void reset() {
            this.handled = false;
         }
      }, nextKey, 1);
   }

   private static final void registerDelete(final JComponent field) {
      field.registerKeyboardAction(new ActionListener() {
         public final void actionPerformed(ActionEvent evt) {
            // Index 1 of the button panel is taken to be the delete button. Focus is moved to it
            // first so that the posted key events reach it.
            JButton delete = (JButton) ((Group_Field$JTablePanel) field).getButtonPanel().getComponent(1);

            delete.requestFocus();

            EventQueue queue = delete.getToolkit().getSystemEventQueue();

            // Simulate a space key press/release on the button
            queue.postEvent(new KeyEvent(delete, 401, System.currentTimeMillis(), 0, 32, ' '));
            queue.postEvent(new KeyEvent(delete, 402, System.currentTimeMillis(), 0, 32, ' '));
         }
      }, deleteKey, 1);
   }

   private static final void registerInsert(final JComponent field) {
      field.registerKeyboardAction(new ActionListener() {
         public final void actionPerformed(ActionEvent evt) {
            // Index 0 of the button panel is taken to be the insert button, handled the same way
            // as delete.
            JButton insert = (JButton) ((Group_Field$JTablePanel) field).getButtonPanel().getComponent(0);

            insert.requestFocus();

            EventQueue queue = insert.getToolkit().getSystemEventQueue();

            // Simulate a space key press/release on the button
            queue.postEvent(new KeyEvent(insert, 401, System.currentTimeMillis(), 0, 32, ' '));
            queue.postEvent(new KeyEvent(insert, 402, System.currentTimeMillis(), 0, 32, ' '));
         }
      }, insertKey, 1);
   }

   /**
    * Registers all four key bindings on the field. Each call adds fresh listeners.
    */
   public static void installActions(JComponent field) {
      registerInsert(field);
      registerDelete(field);
      registerNext(field);
      registerPrevious(field);
   }

   public static Class groupFieldArrayClass;

   /**
    * With asArray false, the named array class is resolved and its element type is returned; for a
    * non-array name this would be null. A missing class is rethrown as NoClassDefFoundError, with
    * the original exception as its cause.
    */
   public static Class loadClass(String name, boolean asArray) {
      try {
         Class result = Class.forName(name);

         if (!asArray) {
            result = result.getComponentType();
         }

         return result;
      } catch (java.lang.ClassNotFoundException e) {
         throw (java.lang.NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
   }
}
