/*
 * Builds the Swing panel that shows and edits four values of a Table_1d_Enhanced: an organisation
 * name and NIF, and an employee name and NIF. The constructor creates the fields, arranges them in
 * a GridBagLayout grid, and registers a focus hook for each one under the matching table property
 * name. It then fills the fields from the table. updateView copies table values into the fields
 * and updateData copies them back. An empty field clears the table value: a name is set to null,
 * and a NIF has its has-flag set to false.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.ui.rosto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import pt.prirotia.taxClient.v2007.simplex130_1.data.rosto.Table_1d_Enhanced;
import pt.opensoft.swing.base.Alpha_Field;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.NIF_Field;
import pt.opensoft.swing.base.UITable;

public class UITable_1d extends UITable {

    // Tabela
    public Table_1d_Enhanced table;

    public Alpha_Field orgNameField;
    public NIF_Field orgNifField;
    public Alpha_Field employeeNameField;
    public NIF_Field employeeNifField;

    /**
     * The order of the steps matters: the fields must exist before they are laid out, and
     * updateView runs only after they are placed, so the table's current values appear. Focus
     * listeners are attached last.
     */
    public UITable_1d(Form form, Table_1d_Enhanced table, boolean simplexT040A) {
        super(
            form,
            " Identificação do Sujeito Passivo ou Representante Legal ",
            " 01 ");
        this.table = table;
        // This must come before the layout code, which reads each field's component and label;
        // without it those references would be null.
        initFields();
        setLayout(new BorderLayout());
        this.add(buildHeader(), BorderLayout.NORTH);
        // Inicializar o LayoutManager
        JPanel panel = new JPanel();
        panel.setBorder(new LineBorder(Color.BLACK));
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        panel.setLayout(new GridBagLayout());
        setConstraints(c, 0, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        // Empty labels with no border are placed beside the fields as filler in the grid.
        panel.add(localLabel("", JLabel.CENTER, BorderFactory.createEmptyBorder()), c);
        setConstraints(c, 1, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(orgNameField.component, c);
        // The hook key is the table property name this field reads and writes, matching the names
        // used in updateData and updateView.
        addFocusHook("fQ01d_nome_org", orgNameField.getFocusableComponent());
        setConstraints(c, 2, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", JLabel.CENTER, BorderFactory.createEmptyBorder()), c);

        setConstraints(c, 0, 1, 1, 1, 1.0,0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", JLabel.CENTER, BorderFactory.createEmptyBorder()), c);
        // The NIF label and its input share a nested panel with its own GridBagLayout, so the
        // label sits directly beside the field.
        JPanel panel1 = new JPanel();
        panel1.setBorder(BorderFactory.createEmptyBorder());
        setConstraints(c, 1, 1, 1, 1, 0.0,0.0, 5, 5, 5, 5, 1);
        panel.add(panel1, c);
        panel1.setLayout(new GridBagLayout());
        orgNifField.label.setHorizontalAlignment(JTextField.LEFT);
        // The same constraints object is reused, but coordinates from here on refer to panel1's
        // own grid, starting again at 0,0.
        setConstraints(c, 0, 0, 1, 1, 0.0,0.0, 5, 5, 5, 5, 1);
        panel1.add(orgNifField.label, c);
        setConstraints(c, 1, 0, 1, 1, 0.0,0.0, 5, 5, 5, 5, 1);
        panel1.add(orgNifField.component, c);
        addFocusHook("fQ01d_nif_organismo", orgNifField.getFocusableComponent());
        setConstraints(c, 2, 0, 1, 1, 1.0,0.0, 5, 5, 5, 5, 1);
        panel1.add(localLabel("", JLabel.CENTER, BorderFactory.createEmptyBorder()), c);
        setConstraints(c, 2, 1, 1, 1, 1.0,0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", JLabel.CENTER, BorderFactory.createEmptyBorder()), c);
        setConstraints(c, 0, 2, 1, 1, 1.0, 0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", JLabel.CENTER, BorderFactory.createEmptyBorder()), c);
        setConstraints(c, 0, 3, 1, 1, 1.0,0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", JLabel.CENTER, BorderFactory.createEmptyBorder()), c);
        setConstraints(c, 1, 3, 1, 1, 0.0,0.0, 5, 5, 5, 5, 1);
        panel.add(employeeNameField.component, c);
        addFocusHook("fQ01d_nome_func", employeeNameField.getFocusableComponent());
        setConstraints(c, 2, 3, 1, 1, 1.0,0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", JLabel.CENTER, BorderFactory.createEmptyBorder()), c);
        setConstraints(c, 0, 4, 1, 1, 1.0,0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", JLabel.CENTER, BorderFactory.createEmptyBorder()), c);
        JPanel panel2 = new JPanel();
        panel2.setBorder(BorderFactory.createEmptyBorder());
        setConstraints(c, 1, 4, 1, 1, 0.0,0.0, 5, 5, 5, 5, 1);
        panel.add(panel2, c);
        panel2.setLayout(new GridBagLayout());
        employeeNifField.label.setHorizontalAlignment(JTextField.LEFT);
        setConstraints(c, 0, 0, 1, 1, 0.0,0.0, 5, 5, 5, 5, 1);
        panel2.add(employeeNifField.label, c);
        setConstraints(c, 1, 0, 1, 1, 0.0,0.0, 5, 5, 5, 5, 1);
        panel2.add(employeeNifField.component, c);
        addFocusHook("fQ01d_nif_funcionario", employeeNifField.getFocusableComponent());
        setConstraints(c, 2, 0, 1, 1, 1.0,0.0, 5, 5, 5, 5, 1);
        panel2.add(localLabel("", JLabel.CENTER, BorderFactory.createEmptyBorder()), c);
        setConstraints(c, 2, 4, 1, 1, 1.0,0.0, 5, 5, 5, 5, 1);
        panel.add(localLabel("", JLabel.CENTER, BorderFactory.createEmptyBorder()), c);
        // The shorter setConstraints overload places a plain JPanel below the last row.
        setConstraints(c, 0, 5, 1, 1, 1.0, 1.0);
        panel.add(new JPanel(), c);

        // Without a constraint, BorderLayout puts the grid panel in the center, under the header
        // added at NORTH.
        this.add(panel);

        afterLayout();
        updateView();

        addFocusListeners();
    }

    public void initFields() {
        orgNameField = new Alpha_Field("Nome", "1");
        orgNameField.setSize(64);
        // The name fields are not editable, so their values reach the screen only through
        // updateView.
        orgNameField.setEditable(false);
        orgNifField = new NIF_Field("NIF do Organismo", "2");
        employeeNameField = new Alpha_Field("Nome", "3");
        employeeNameField.setSize(64);
        employeeNameField.setEditable(false);
        employeeNifField = new NIF_Field("NIF do Funcionário", "4");
    }

    public void addFocusListeners() {
        orgNameField.addFocusListener(this);
        orgNifField.addFocusListener(this);
        employeeNameField.addFocusListener(this);
        employeeNifField.addFocusListener(this);
    }

    /**
     * An empty NIF field does not clear the stored number; it only sets the has-flag to false, and
     * updateView then treats the NIF as absent.
     */
    public final void updateData() {
        if (!orgNameField.isEmpty()) {
            table.setFQ01d_nome_org(orgNameField.getValue());
        } else {
            table.fQ01d_nome_org = null;
        }
        if (!orgNifField.isEmpty()) {
            table.setFQ01d_nif_organismo(orgNifField.getValue());
        } else {
            table.hasFQ01d_nif_organismo = false;
        }
        if (!employeeNameField.isEmpty()) {
            table.setFQ01d_nome_func(employeeNameField.getValue());
        } else {
            table.fQ01d_nome_func = null;
        }
        if (!employeeNifField.isEmpty()) {
            table.setFQ01d_nif_funcionario(employeeNifField.getValue());
        } else {
            table.hasFQ01d_nif_funcionario = false;
        }
    }

    public void updateCrossBindings() {
        updateCrossBindings(null);
    }

    /**
     * No cross-field bindings exist here, so both overloads do nothing.
     */
    public void updateCrossBindings(JComponent component) {
    }

    /**
     * A null table leaves the fields unchanged. A null name or a false NIF flag resets the field
     * rather than leaving a stale value.
     */
    public final void updateView() {
        if (table == null) {
            return;
        }
        if (table.fQ01d_nome_org != null) {
            orgNameField.setValue(table.getFQ01d_nome_org());
        } else {
            orgNameField.reset();
        }
        if (table.hasFQ01d_nif_organismo) {
            orgNifField.setValue(table.getFQ01d_nif_organismo());
        } else {
            orgNifField.reset();
        }
        if (table.fQ01d_nome_func != null) {
            employeeNameField.setValue(table.getFQ01d_nome_func());
        } else {
            employeeNameField.reset();
        }
        if (table.hasFQ01d_nif_funcionario) {
            employeeNifField.setValue(table.getFQ01d_nif_funcionario());
        } else {
            employeeNifField.reset();
        }
    }

    public final void applyValidationsAndBehaviour() {
    }

    /**
     * Hook called by the constructor after the grid panel is added and before updateView; it does
     * nothing here.
     */
    public void afterLayout() {
    }
}
