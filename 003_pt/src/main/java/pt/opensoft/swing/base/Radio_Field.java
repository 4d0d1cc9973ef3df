/*
 * Presents a set of mutually exclusive radio buttons as one field whose value is the byte attached
 * to the selected choice, or 0 when none is selected. createComponent builds the button group, so
 * it must run before addChoice or reset, which use that group. Each added choice wraps its id,
 * button and byte, is kept in order and joins the group. Listeners given to the field are attached
 * to the buttons present and stored, and addChoice attaches the stored action and focus listeners
 * to later buttons. The inner group holds a hidden button whose selection leaves no visible choice
 * on, which is how the field returns to empty.
 */
package pt.opensoft.swing.base;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class Radio_Field extends UIField {
    /**
     * Created by createComponent and null until then, so addChoice and reset need that call first.
     */
    JButtonGroup group;

    /**
     * Holds Choice objects in the order they were added; lookups and setValue walk them in that
     * order.
     */
    Vector choices;

    /**
     * Remembered so that addChoice can attach it to buttons added after the listener was
     * registered.
     */
    ActionListener alistener;

    FocusListener flistener;

    KeyListener klistener;

    /**
     * When true, a request to deselect the current choice clears the whole group instead of being
     * ignored; read by the inner group.
     */
    boolean uncheckable = false;

    public Radio_Field(String fieldname, String tip) {
        super(fieldname, tip);
        choices = new Vector();
        uncheckable = false;
    }

    public Radio_Field(String fieldname, String tip, boolean uncheckable) {
        super(fieldname, tip);
        choices = new Vector();
        this.uncheckable = uncheckable;

    }

    /**
     * @see pt.opensoft.swing.base.UIField#isEmpty()
     */
    public boolean isEmpty() {
        //		 if there's no selected choice the field is empty
        for (Iterator i = choices.iterator(); i.hasNext();)
            if (((Choice) i.next()).button.isSelected())
                return false;
        return true;
    }

    public void showErrors(String msg) {

    }

    public void setEditable(boolean editable) {
        for (Iterator i = choices.iterator(); i.hasNext();) {
            Choice c = (Choice) i.next();
            c.button.setEnabled(editable);
            // Disabled buttons also leave focus traversal, so the keyboard skips them too.
            c.button.setFocusable(editable);
        }
    }

    public void addActionListener(ActionListener l) {
        // Only the latest listener is remembered for later choices; buttons already present keep
        // every listener they were given.
        alistener = l;
        for (Iterator i = choices.iterator(); i.hasNext();) {
            ((Choice) i.next()).button.addActionListener(l);
        }
    }

    public void addFocusListener(FocusListener l) {
        flistener = l;
        for (Iterator i = choices.iterator(); i.hasNext();) {
            ((Choice) i.next()).button.addFocusListener(l);
        }
    }

    public void addKeyListener(KeyListener l) {
        klistener = l;
        for (Iterator i = choices.iterator(); i.hasNext();) {
            ((Choice) i.next()).button.addKeyListener(l);
        }
    }

    public JComponent createComponent() {
        group = new JButtonGroup();
        // Returns no component of its own; only the group is set up here, and the buttons are
        // reached through the choices.
        return null;
    }

    public void reset() {
        // Selecting the hidden button makes the group deselect whichever visible choice was on.
        group.unselectAll();
    }

    public void addChoice(String id, String text, byte value) {
        Choice c = new Choice(id, new JRadioButton(text, false), value);
        c.button.setBorder(labelBorder);
        // Empty border with insets of 1 top, 2 left, 1 bottom and 0 right.
        c.button.setBorder(new EmptyBorder(1, 2, 1, 0));
        choices.add(c);
        group.add(c.button);
        if (alistener != null)
            c.button.addActionListener(alistener);
        if (flistener != null)
            c.button.addFocusListener(flistener);
    }

    public Choice getChoice(String id) {
        for (Iterator i = choices.iterator(); i.hasNext();) {
            Choice c = (Choice) i.next();
            // The first choice whose id equals the argument is returned; null when none matches.
            if (c.id.equals(id))
                return c;
        }
        return null;

    }

    public Choice getSelectedChoice() {
        for (Iterator i = choices.iterator(); i.hasNext();) {
            Choice c = (Choice) i.next();
            if (c.button.isSelected())
                return c;
        }
        return null;
    }

    public byte getValue() {
        Choice c = getSelectedChoice();
        if (c != null)
            return c.value;
        // A choice whose value is 0 therefore reads the same as an empty field.
        return 0;
    }

    public void setValue(byte v) {
        for (Iterator i = choices.iterator(); i.hasNext();) {
            Choice c = (Choice) i.next();
            if (c.value == v)
                c.button.setSelected(true);
            else {
                c.button.setSelected(false);
                // A standard group ignores a plain deselect, so the button can still be on here,
                // and switching to the hidden button is what clears it. Example: values 1, 2, 3
                // with 2 selected and setValue(5), not uncheckable: 2 stays on after
                // setSelected(false), so unselectAll runs and getValue then returns 0.
                if (c.button.isSelected())
                    group.unselectAll();
            }
        }
    }

    /**
     * Ties a lookup id and a stored byte value to one radio button.
     */
    public class Choice {
        public String id = null;

        public JRadioButton button = null;

        byte value;

        Choice(String id, JRadioButton button, byte value) {
            super();
            this.id = id;
            this.button = button;
            this.value = value;
        }

    }

    public TableCellRenderer getRenderer() {
        return null;
    }

    public TableCellEditor getEditor() {
        return null;
    }

    /**
     * Static, so one hidden button is shared by the groups of every Radio_Field; it is only added
     * to groups to carry the nothing-selected state.
     */
    private static final AbstractButton dummyButton = new JButton();

    /**
     * Button group that can be cleared and tracks the button it last selected; as an inner class
     * it reads the outer uncheckable flag.
     */
    class JButtonGroup extends ButtonGroup {
        private AbstractButton selectedButton;

        public JButtonGroup() {
            super();
            this.add(dummyButton);
        }

        public JButtonGroup(AbstractButton[] buttons) {
            super();
            this.add(buttons);
            // The hidden button joins after the given buttons.
            this.add(dummyButton);

        }

        @Override
        public void add(AbstractButton buttons) {
            // If the button is null or already in this group return...
            if (buttons == null || super.buttons.contains(buttons)) {
                return;
            }
            // Add the button
            super.add(buttons);
            // Update the current selection...
            if (this.getSelection() == buttons.getModel()) {
                this.selectedButton = buttons;
            }
        }

        public void add(AbstractButton[] buttons) {
            if (buttons == null)
                return;
            for (int i = 0; i < buttons.length; i++) {
                this.add(buttons[i]);
            }
        }

        @Override
        public void remove(AbstractButton button) {
            if (button != null) {
                // Check if the button is selected...
                if (this.selectedButton == button) {
                    this.selectedButton = null;
                }
                super.remove(button);
            }
        }

        public void remove(AbstractButton[] buttons) {
            if (buttons == null)
                return;
            for (int i = 0; i < buttons.length; i++) {
                this.remove(buttons[i]);
            }
        }

        public void setSelected(AbstractButton button, boolean b) {
            if (button != null && super.buttons.contains(button)) {
                this.setSelected(button.getModel(), b);
                // Update the current selection...
                if (this.getSelection() == button.getModel()) {
                    this.selectedButton = button;
                }
            }
        }

        @Override
        public void setSelected(ButtonModel buttonModel, boolean b) {
            AbstractButton button = this.getButton(buttonModel);
            // A model belonging to no member gives a null button here and is ignored.
            if (super.buttons.contains(button)) {
                // A deselect normally does nothing in a ButtonGroup; with uncheckable set,
                // deselecting the tracked button moves the selection to the hidden one and forgets
                // the tracked button, so clicking the selected choice again clears the field.
                if (!b && uncheckable && (this.selectedButton == button)) {
                    this.unselectAll();
                    this.selectedButton = null;
                } else {
                    super.setSelected(buttonModel, b);
                    // Update the current selection...
                    if ((buttonModel != dummyButton.getModel()) && b) {
                        this.selectedButton = button;
                    }

                }
            }
        }

        public AbstractButton getButton(ButtonModel buttonModel) {
            for (Iterator iter = super.buttons.iterator(); iter.hasNext();) {
                AbstractButton button = (AbstractButton) iter.next();
                // Models are compared by identity; null is returned when no member uses this
                // model.
                if (button.getModel() == buttonModel) {
                    return button;
                }
            }
            return null;
        }

        public AbstractButton getSelected() {
            if (selectedButton == dummyButton) {
                return null;
            }
            return selectedButton;
        }

        @Override
        public ButtonModel getSelection() {
            // Reports no selection only while the tracked button is the hidden one; otherwise the
            // group's own selection is returned.
            if (selectedButton == dummyButton) {
                return null;
            }
            return super.getSelection();
        }

        public boolean isSelected(AbstractButton button) {
            if (button == dummyButton) {
                return false;
            }
            // Answers from the tracked button, not from the button's model state.
            return button == selectedButton;
        }

        public List getButtons() {
            // Copy without the hidden button, wrapped read-only so callers cannot change the
            // group's own list.
            List listButtons = new LinkedList(buttons);
            listButtons.remove(dummyButton);
            return Collections.unmodifiableList(listButtons);
        }

        public boolean contains(AbstractButton button) {
            if (button == dummyButton) {
                return false;
            }
            return super.buttons.contains(button);
        }

        public void unselectAll() {
            setSelected(dummyButton, true);
        }

    }

}
