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

/**
 * A group of radio buttons, one per choice, of which at most one is selected
 */
@SuppressWarnings("serial")
public class Radio_Field extends UIField {

    /**
     * The id is used for lookup in getChoice, and value is the code read and written by getValue
     * and setValue.
     */
    public class Choice {
        public String id;
        public JRadioButton button;
        byte value;

        Choice(String id, JRadioButton button, byte value) {
            this.id = id;
            this.button = button;
            this.value = value;
        }
    }

    JButtonGroup group;
    Vector choices;
    /**
     * Only the latest listener of each kind is remembered for choices added later. After two
     * addActionListener calls, existing buttons have both listeners, but a new choice gets only
     * the second.
     */
    ActionListener alistener;
    FocusListener flistener;
    KeyListener klistener;
    boolean uncheckable = false;


    /**
     * Construct a radio field
     *
     * @param label field user label
     * @param num   field number
     */
    public Radio_Field(String label, String num) {
        super(label, num);
        this.choices = new Vector();
        this.uncheckable = false;
    }

    /**
     * Construct a radio field
     *
     * @param label       field user label
     * @param num         field number
     * @param uncheckable whether the user is able to de-select a radio by clicking again on it!
     */
    public Radio_Field(String label, String num, boolean uncheckable) {
        super(label, num);
        this.choices = new Vector();
        this.uncheckable = uncheckable;
    }

    public boolean isEmpty() {
        // The field is empty when no visible button is selected, including after unselectAll.
        Iterator i = this.choices.iterator();
        while (i.hasNext()) {
            Choice c = (Choice) i.next();
            if (c.button.isSelected())
                return false;
        }
        return true;
    }

    public void showErrors(String msg) {
    }

    public void setEditable(boolean b) {
        Iterator i = this.choices.iterator();
        while (i.hasNext()) {
            Choice c = (Choice) i.next();
            c.button.setEnabled(b);
            c.button.setFocusable(b);
        }
    }

    public void addActionListener(ActionListener listener) {
        this.alistener = listener;
        Iterator i = this.choices.iterator();
        while (i.hasNext())
            ((Choice) i.next()).button.addActionListener(listener);
    }

    public void addFocusListener(FocusListener listener) {
        this.flistener = listener;
        Iterator i = this.choices.iterator();
        while (i.hasNext())
            ((Choice) i.next()).button.addFocusListener(listener);
    }

    /**
     * adds a key listener to the field component
     *
     * @param listener the KeyListener to be added to the field component
     */
    public void addKeyListener(KeyListener listener) {
        this.klistener = listener;
        Iterator i = this.choices.iterator();
        while (i.hasNext())
            ((Choice) i.next()).button.addKeyListener(listener);
    }

    /**
     * Returns null because the radio buttons themselves are the visible parts. The group must
     * exist before addChoice is called.
     */
    public JComponent createComponent() {
        this.group = new JButtonGroup();
        return null;
    }

    public void reset() {
        this.group.unselectAll();
    }

    public void addChoice(String id, String label, byte code) {
        // The label border set here is replaced at once by the empty border.
        Choice c = new Choice(id, new JRadioButton(label, false), code);
        c.button.setBorder(labelBorder);
        c.button.setBorder(new EmptyBorder(1, 2, 1, 0));
        // The button joins the list and the group before the remembered listeners are attached.
        this.choices.add(c);
        this.group.add(c.button);
        if (this.alistener != null)
            c.button.addActionListener(this.alistener);
        if (this.flistener != null)
            c.button.addFocusListener(this.flistener);
        if (this.klistener != null)
            c.button.addKeyListener(this.klistener);
    }

    public Choice getChoice(String id) {
        Iterator i = this.choices.iterator();
        while (i.hasNext()) {
            Choice c = (Choice) i.next();
            // When ids repeat, the first match wins. Returns null if no id matches.
            if (c.id.equals(id))
                return c;
        }
        return null;
    }

    public Choice getSelectedChoice() {
        Iterator i = this.choices.iterator();
        while (i.hasNext()) {
            Choice c = (Choice) i.next();
            if (c.button.isSelected())
                return c;
        }
        return null;
    }

    /**
     * Returns 0 when nothing is selected, which cannot be told apart from a choice whose code is
     * 0.
     */
    public byte getValue() {
        Choice c = getSelectedChoice();
        if (c != null)
            return c.value;
        else
            return 0;
    }

    public void setValue(byte code) {
        Iterator i = this.choices.iterator();
        while (i.hasNext()) {
            Choice c = (Choice) i.next();
            // If several choices share the code, each is selected in turn and the last one stays
            // selected.
            if (c.value == code)
                c.button.setSelected(true);
            else {
                c.button.setSelected(false);
                // A ButtonGroup ignores a request to deselect its current button. If the button is
                // still selected, the hidden dummy is selected instead, so no visible choice stays
                // on. A code that matches no choice clears them all.
                if (c.button.isSelected())
                    this.group.unselectAll();
            }
        }
    }

    public TableCellRenderer getRenderer() {
        return null;
    }

    public TableCellEditor getEditor() {
        return null;
    }

    /**
     * A single static instance is added to every JButtonGroup. Selecting it is how a group shows
     * no choice.
     */
    private static final AbstractButton dummyButton = new JButton();

    /**
     * A button group whose selection can be cleared by selecting a hidden dummy button
     */
    class JButtonGroup extends ButtonGroup {
        private AbstractButton selectedButton;

        /**
         * Creates a <code>ButtonGroup</code> object.
         */
        public JButtonGroup() {
            super();
            // Every group carries the dummy so that unselectAll always has a button to select.
            add(Radio_Field.dummyButton);
        }

        /**
         * Creates a <code>ButtonGroup</code> object with
         * the specified buttons in it.
         */
        public JButtonGroup(AbstractButton[] buttons) {
            // The given buttons are added before the dummy.
            super();
            add(buttons);
            add(Radio_Field.dummyButton);
        }

        /**
         * Adds the button to the group.
         */
        public void add(AbstractButton button) {
            // buttons is ButtonGroup's own list. Null and repeated adds are ignored.
            if (button == null || this.buttons.contains(button))
                return;

            super.add(button);
            // Records a button that was already selected when added, since the group adopts it as
            // its selection.
            if (getSelection() == button.getModel())
                this.selectedButton = button;

        }

        /**
         * Adds all the buttons in the array to the group.
         */
        public void add(AbstractButton[] buttons) {
            if (buttons == null)
                return;
            for (int i = 0; i < buttons.length; i++) {
                add(buttons[i]);
            }
        }

        /**
         * Removes the button from the group.
         */
        public void remove(AbstractButton button) {
            if (button != null) {
                if (this.selectedButton == button)
                    this.selectedButton = null;
                super.remove(button);
            }
        }

        /**
         * Removes all the buttons in the array from the group.
         */
        public void remove(AbstractButton[] buttons) {
            if (buttons == null)
                return;
            for (int i = 0; i < buttons.length; i++) {
                remove(buttons[i]);
            }
        }

        /**
         * Sets the selection state of the given button, if it belongs to the group.
         */
        public void setSelected(AbstractButton button, boolean selected) {
            if (button == null || !this.buttons.contains(button))
                return;
            setSelected(button.getModel(), selected);
            // When the dummy is being selected, this stores it as selectedButton, and getSelection
            // and getSelected report null from then on.
            if (getSelection() == button.getModel())
                this.selectedButton = button;
        }

        /**
         * Sets the select state of the button corresponding to the model to true or false.
         * If the Radio_Field uncheckable option is on, then if a button was selected and
         * now you are asked to un-select it, then set selectedButton to null.
         */
        public void setSelected(ButtonModel model, boolean selected) {
            AbstractButton button = getButton(model);
            if (!this.buttons.contains(button))
                return;
            // Clicking a selected radio again requests deselection. In uncheckable mode this
            // clears the tracked button by selecting the dummy.
            if (!selected && Radio_Field.this.uncheckable) // if uncheckable is true and we asked for a de-selection
            {
                if (this.selectedButton == button) // if a button was selected and now you are asked to un-select it
                {
                    unselectAll();
                    this.selectedButton = null;
                } else
                    super.setSelected(model, selected);
            } else {
                // Without uncheckable mode, ButtonGroup ignores deselection, so a radio stays on.
                // The dummy is never recorded here.
                super.setSelected(model, selected);
                if (model != Radio_Field.dummyButton.getModel() && selected)
                    this.selectedButton = button;
            }
        }

        /**
         * Returns the button of this group that has the given model.
         *
         * @return the button with the given model, or null if none
         */
        public AbstractButton getButton(ButtonModel model) {
            Iterator i = this.buttons.iterator();
            while (i.hasNext()) {
                AbstractButton ab = (AbstractButton) i.next();
                if (ab.getModel() == model) {
                    return ab;
                }
            }
            return null;
        }

        /**
         * Returns the selected button.
         *
         * @return the selected button
         */
        public AbstractButton getSelected() {
            // Returns null while the dummy holds the selection.
            if (this.selectedButton == Radio_Field.dummyButton)
                return null;
            return this.selectedButton;
        }

        /**
         * Returns the model of the selected button.
         *
         * @return the selected button model
         */
        public ButtonModel getSelection() {
            // Returns null while the dummy holds the selection, even though the group's model
            // points at the dummy.
            if (this.selectedButton == Radio_Field.dummyButton)
                return null;
            return super.getSelection();
        }

        /**
         * Returns whether the given button is the selected one.
         *
         * @return <code>true</code> if the button is the selected one,
         * otherwise <code>false</code>
         */
        public boolean isSelected(AbstractButton button) {
            if (button == Radio_Field.dummyButton)
                return false;
            return (button == this.selectedButton);
        }

        /**
         * Returns an unmodifiable list of the buttons that are
         * participating in this group, without the dummy button.
         *
         * @return the buttons in this group
         */
        public List getButtons() {
            // Returns a copy, so buttons added or removed later are not reflected in it.
            List allButtons = new LinkedList(this.buttons);
            allButtons.remove(Radio_Field.dummyButton);
            return Collections.unmodifiableList(allButtons);
        }

        /**
         * Returns true if the AbstractButton belongs to the ButtonGroup.
         *
         * @return true if the AbstractButton belongs to the ButtonGroup, otherwise, false.
         */
        public boolean contains(AbstractButton button) {
            // The dummy is reported as absent even though it is in the group.
            if (button == Radio_Field.dummyButton)
                return false;
            return this.buttons.contains(button);
        }

        /**
         * Implementation of a clean unset
         */
        public void unselectAll() {
            setSelected(Radio_Field.dummyButton, true);
        }
    }
}
