/*
 * Builds a Swing panel for one section of a form, in which a single repeating table edits the list
 * of Line_Q06_01 rows held by a Table_6 object. Each row has five columns: two NIF numbers, a
 * short code picked from a dropdown, a text field of up to 20 characters and a money amount. The
 * constructor first creates the column editors and the Group_Field, then lays them out, then calls
 * updateView and finally addListeners. The inner Wrapper_fQ06_01 model reads and writes the shared
 * data list directly. The focus handlers commit or cancel a pending cell edit when focus leaves
 * the table.
 */
package pt.prirotia.taxClient.v2008.modelo37.ui.rosto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_6;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_6.Line_Q06_01;
import pt.opensoft.swing.base.Alpha_Field;
import pt.opensoft.swing.base.ColumnGroupModel;
import pt.opensoft.swing.base.DropDown_Field;
import pt.opensoft.swing.base.ExtensibleTableModel;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.Group_Field;
import pt.opensoft.swing.base.Money_Field;
import pt.opensoft.swing.base.NIF_Field;
import pt.opensoft.swing.base.UIField;
import pt.opensoft.swing.base.UITable;

public class UITable_6 extends UITable
{
    /**
     * Shared with Wrapper_fQ06_01, which reads this field on every model call, so replacing it
     * changes what the table shows without rebuilding the model.
     */
    protected Table_6 data;
    /**
     * Created in initializeFields, so it is null until then; the constructor and addListeners
     * depend on it being set first.
     */
    public Group_Field fQ06_01;

    /** Creates a new instance of UITable_6 */
    public UITable_6(Form form, Table_6 data, boolean readOnly) {
        super(form, " Encargos/Aplicações ", " 6 ");
        this.data = data;
        // Must run before the layout code below, because that code adds fQ06_01.component and
        // would otherwise dereference a null field.
        initializeFields(readOnly);
        setLayout(new BorderLayout());
        add(buildHeader(), BorderLayout.NORTH);

        JPanel panel = new JPanel();
        panel.setBorder(new LineBorder(Color.BLACK));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.NONE;
        panel.setLayout(new GridBagLayout());

        // The group field goes first in the grid, with 25 passed in a slot where every filler call
        // below passes 1.
        setConstraints(constraints, 0, 0, 1, 25, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(fQ06_01.component, constraints);
        addFocusHook("fQ06_01", fQ06_01.getFocusableComponent());
        // The calls below pass second arguments 1 through 24, and each adds an empty, borderless,
        // centred label as a spacer under the group field.
        setConstraints(constraints, 0, 1, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 2, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 3, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 4, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 5, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 6, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 7, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 8, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 9, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 10, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 11, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 12, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 13, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 14, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 15, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 16, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 17, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 18, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 19, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 20, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 21, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 22, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 23, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        setConstraints(constraints, 0, 24, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), constraints);
        // Unlike the fillers, this call passes 1.0 for the last weight, and it adds an empty
        // JPanel as the cell that receives extra vertical space.
        setConstraints(constraints, 0, 25, 1, 1, 1.0, 1.0);
        panel.add(new JPanel(), constraints);
        add(panel);
        fillDependencies();
        // updateView does nothing beyond its null check, and listeners are attached only
        // afterwards, so building the view fires no action or focus handling here.
        updateView();
        addListeners();
    }

    /**
     * Each column editor is registered with addFocusHook under a dotted key made of the group name
     * and column id. The group itself is registered under "f1" here and again as "fQ06_01" in the
     * constructor. The readOnly flag is accepted but not read in this method.
     */
    protected void initializeFields(boolean readOnly) {
        UIField fQ06_01_06 = new NIF_Field("NIF do Titular", "06");
        addFocusHook("fQ06_01.Q06_01_06", fQ06_01_06.component);
        UIField fQ06_01_07 = new NIF_Field("NIF do Beneficiário", "07");
        addFocusHook("fQ06_01.Q06_01_07", fQ06_01_07.component);
        UIField fQ06_01_08 = new DropDown_Field("Código", "08");
        // The choices are added in this order: an empty null choice first, so a row can be left
        // without a code, then the short codes 1–7, 11, 13–18 and 21–28. Each is added with a null
        // second argument.
        addFocusHook("fQ06_01.Q06_01_08", fQ06_01_08.component);
        ((DropDown_Field) fQ06_01_08).addStringChoice(null, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 1, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 2, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 3, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 4, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 5, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 6, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 7, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 11, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 13, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 14, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 15, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 16, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 17, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 18, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 21, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 22, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 23, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 24, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 25, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 26, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 27, null);
        ((DropDown_Field) fQ06_01_08).addShortChoice((short) 28, null);
        UIField fQ06_01_09 = new Alpha_Field("Número da Apólice", "09");
        addFocusHook("fQ06_01.Q06_01_09", fQ06_01_09.component);
        ((Alpha_Field) fQ06_01_09).setSize(20);
        UIField fQ06_01_10 = new Money_Field("Valor", "10");
        addFocusHook("fQ06_01.Q06_01_10", fQ06_01_10.component);
        ((Money_Field) fQ06_01_10).setSize(12);
        // The order of the columns and of the ids must match the case numbers in Wrapper_fQ06_01:
        // index 0 is the titular NIF and index 4 is the money value. The last argument caps the
        // row count at 9999999.
        fQ06_01 = getFQ06_01("", "1", new UIField[] {
            fQ06_01_06, fQ06_01_07, fQ06_01_08, fQ06_01_09, fQ06_01_10
        }, new String[] {
            "Q06_01_06", "Q06_01_07", "Q06_01_08",
            "Q06_01_09", "Q06_01_10"
        }, new Wrapper_fQ06_01(), new ColumnGroupModel[0], 9999999);
        addFocusHook("f1", fQ06_01.component);
    }

    /**
     * A protected factory that only forwards its arguments to the Group_Field constructor, so a
     * subclass can supply a different group implementation.
     */
    protected Group_Field getFQ06_01(String desc, String num, UIField columns[], String ids[], ExtensibleTableModel model, ColumnGroupModel columnGroupModels[], int maxLines) {
        return new Group_Field(desc, num, columns, ids, model, columnGroupModels, maxLines);
    }

    /**
     * Registers this panel as both action and focus listener of the group. That is what routes
     * table focus changes into focusLost below.
     */
    protected void addListeners() {
        fQ06_01.addActionListener(this);
        fQ06_01.addFocusListener(this);
    }

    protected final void updateData() {
    }

    protected void updateCrossBindings() {
        updateCrossBindings(null);
    }

    protected void updateCrossBindings(JComponent jcomponent) {
    }

    protected final void updateView() {
        // Returns early when no Table_6 has been supplied yet.
        if (data == null) return;
    }

    protected final void applyValidationsAndBehaviour() {
    }

    void fillDependencies() {
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object obj) {
        // Only swaps the reference; the cast throws ClassCastException for any object that is not
        // a Table_6.
        data = (Table_6) obj;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        super.actionPerformed(actionevent);
        super.actionPerformed(actionevent);
    }

    @Override
    public void focusLost(FocusEvent ev) {
        // Resolves the table's pending edit before the inherited focus handling runs.
        focusLostRepetitiveGroup(ev, fQ06_01);
        super.focusLost(ev);
    }

    // Cancels a pending cell edit when focus goes to the remove button; otherwise commits a pending cell edit when focus leaves the table.
    private void focusLostRepetitiveGroup(FocusEvent ev, Group_Field group) {
        javax.swing.JTable table = group.getJTable();
        TableCellEditor cellEditor = table.getCellEditor();
        // Moving focus to the remove button discards the edit, so a half-typed value is not
        // written into a row that is about to be removed.
        if (group.getRemoveButton() == ev.getOppositeComponent()) {
            if (cellEditor != null) {
                cellEditor.cancelCellEditing();
            }
        } else if (cellEditor != null && ev.getOppositeComponent() != null && componentInArray(table.getComponents(), ev.getComponent()) && ev.getOppositeComponent() != group.getJTable()) {
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Compares by reference, not equals; an empty array returns false.
     */
    private boolean componentInArray(Component array[], Component component) {
        for (int i = 0; i < array.length; i++)
            if (array[i] == component) return true;

        return false;
    }

    /**
     * Adapts data.lQ06_01 to the table: each list element is one row and columns 0–4 map to the
     * five line fields. A has-flag on the line, or a null string for column 3, marks a cell as
     * empty.
     */
    class Wrapper_fQ06_01 extends ExtensibleTableModel
    {

        /**
         * Every branch returns true, so all five columns and any out-of-range column are editable.
         */
        public boolean isCellEditable(int row, int col) {
            switch (col) {
                case 0:
                    return true;

                case 1:
                    return true;

                case 2:
                    return true;

                case 3:
                    return true;

                case 4:
                    return true;
            }
            return true;
        }

        public int getColumnCount() {
            return 5;
        }

        /**
         * Reads the outer data field on each call, so it throws NullPointerException if no Table_6
         * was supplied.
         */
        public int getRowCount() {
            return data.lQ06_01.size();
        }

        /**
         * Returns boxed copies (Long, Long, Short, String, Long) or null when the line's flag is
         * false. Any column outside 0–4 yields null.
         */
        public Object getValueAt(int row, int col) {
            Line_Q06_01 line = (Line_Q06_01) data.lQ06_01.get(row);
            switch (col) {
                case 0:
                    if (!line.hasFQ06_01_06)
                        return null;
                    else
                        return new Long(line.getFQ06_01_06());

                case 1:
                    if (!line.hasFQ06_01_07)
                        return null;
                    else
                        return new Long(line.getFQ06_01_07());

                case 2:
                    if (!line.hasFQ06_01_08)
                        return null;
                    else
                        return new Short(line.getFQ06_01_08());

                case 3:
                    if (line.fQ06_01_09 == null)
                        return null;
                    else
                        return new String(line.getFQ06_01_09());

                case 4:
                    if (!line.hasFQ06_01_10)
                        return null;
                    else
                        return new Long(line.getFQ06_01_10());
            }
            return null;
        }

        /**
         * A null value only clears the has-flag and leaves the old stored number in place, which
         * getValueAt then hides. A non-null value must be of the matching boxed type or the cast
         * throws ClassCastException.
         */
        public void setValueAt(Object obj, int row, int col) {
            Line_Q06_01 line = (Line_Q06_01) data.lQ06_01.get(row);
            switch (col) {
                case 0:
                    if (obj == null)
                        line.hasFQ06_01_06 = false;
                    else
                        line.setFQ06_01_06((Long) obj);
                    break;

                case 1:
                    if (obj == null)
                        line.hasFQ06_01_07 = false;
                    else
                        line.setFQ06_01_07((Long) obj);
                    break;

                case 2:
                    if (obj == null)
                        line.hasFQ06_01_08 = false;
                    else
                        line.setFQ06_01_08((Short) obj);
                    break;

                case 3:
                    if (obj == null)
                        line.fQ06_01_09 = null;
                    else
                        line.setFQ06_01_09((String) obj);
                    break;

                case 4:
                    if (obj == null)
                        line.hasFQ06_01_10 = false;
                    else
                        line.setFQ06_01_10((Long) obj);
                    break;
            }
        }

        /**
         * Only the money column is totalled. Unset lines are skipped, so values 100, unset and 250
         * give 350. No overflow check is made on the long sum.
         */
        public long getSumAt(int col) {
            long soma = 0L;
            switch (col) {
                case 0:
                    return 0L;

                case 1:
                    return 0L;

                case 2:
                    return 0L;

                case 3:
                    return 0L;

                case 4:
                    for (Iterator iterator = data.lQ06_01.iterator(); iterator.hasNext();) {
                        Line_Q06_01 line = (Line_Q06_01) iterator.next();
                        if (line.hasFQ06_01_10)
                            soma += line.getFQ06_01_10();
                    }

                    return soma;
            }
            return 0L;
        }

        public void insertImpl(int row) {
            // Clamps a row past the end to the list size, so with 3 rows an insert at 7 appends at
            // index 3. A negative row is not clamped.
            if (row > data.lQ06_01.size()) row = data.lQ06_01.size();
            data.lQ06_01.add(row, new Line_Q06_01());
        }

        /**
         * Rejects out-of-range indexes with false instead of removing anything, so the caller can
         * tell that no row was deleted.
         */
        public boolean removeImpl(int row) {
            if (row < 0 || row >= data.lQ06_01.size())
                return false;
            data.lQ06_01.remove(row);
            return true;
        }
    }

}
