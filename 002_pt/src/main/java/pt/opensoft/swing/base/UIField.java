package pt.opensoft.swing.base;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import pt.opensoft.swing.ColorUtil;
import pt.opensoft.swing.Util;

/**
 * Maintains common properties between the several pluggable components made
 * available at this UI Generic Package.
 */
public abstract class UIField {

    /**
     * Empty Border
     */
    public static Border emptyBorder = BorderFactory.createEmptyBorder();

    /**
     * etched Border
     */
    public static Border etchedBorder = BorderFactory.createEtchedBorder();

    /**
     * The panel storing the composite blocks for this component
     */
    public JComponent panel;

    /**
     * Number of columns of this field
     */
    private int columns;

    /**
     * Generic accessor to set the effective field columns width
     * @see javax.swing.JTextField#setColumns(int)
     */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    /**
     * Generic accessor to get the effective field columns width
     * @see javax.swing.JTextField#getColumns()
     */
    public int getColumns() {
        return this.columns;
    }

    /**
     * Generic accessor to get the effective field columns width
     * @see javax.swing.JTextField#getColumns()
     */
    public int getColumnsCopy() {
        return getColumns();
    }

    /**
     * Factory Method that creates a new JComponent to be inserted into the panel
     * and sets the AccessibleContext description
     * This method should be used by subclasses if a specific customized
     * component is needed.
     * @return a new JComponent.
     */

    public abstract JComponent createComponent();

    /**
     * Register the specified ActionListener so that it will receive
     * ActionEvents from this 'Action Type' component
     */
    public abstract void addActionListener(ActionListener listener);

    /**
     * Registers the specified FocusListener so that it will receive
     * FocusEvents from this Component.
     */
    public abstract void addFocusListener(FocusListener listener);

    /**
     * Returns a Renderer that will allow to show this component inside a JTable cell
     * @see javax.swing.JTable#setDefaultRenderer
     * @see javax.swing.table.TableCellRenderer
     */
    public abstract TableCellRenderer getTableCellRenderer();

    /**
     * Returns an Editor that allows to edit the component al the JTable level
     * @see javax.swing.JTable#setDefaultEditor
     * @see javax.swing.table.TableCellEditor
     */

    public abstract TableCellEditor getTableCellEditor();

    /**
     * A common interface to access the component.
     */

     public JComponent getComponent() {
            return this.component;
    }

    /**
     * Composite part.
     * The input component of this field, created by the factory method
     * 'createComponent()'.
     * @see #createComponent()
     */
    public JComponent component;

    /**
     * Composite part.
     * The label showing the name of this field.
     */
    public JLabel label;

//----------------------------------------------------------------------
//	Initialization
//----------------------------------------------------------------------

    /**
     * Constructor. Creates a new instance
     */
    public UIField(String lbl, String guaranteedDesc) {
        super();

        // Build accessibility
        this.label = new JLabel(lbl);
        if (! "".equals(lbl.trim())) {
            String lblTooltip = Util.getToolTipText(lbl);
            this.label.setToolTipText(lblTooltip);
            this.label.setHorizontalAlignment(SwingConstants.LEFT);
            this.label.setMinimumSize(new Dimension(30, (int) label.getMinimumSize().getHeight()));
            this.label.setBorder(UIField.emptyBorder);
        }

        // Create main panel and add border and guaranteed description
        this.panel = new JPanel(new BorderLayout());
        if (! "".equals(guaranteedDesc.trim())) {
            this.panel.setBackground(ColorUtil.scaleColor(this.panel.getBackground(), 0.9d));
            this.panel.setBorder(BorderFactory.createEtchedBorder());
            this.panel.add(new JLabel(" " + guaranteedDesc + ' '), BorderLayout.CENTER);
        }
        this.panel.getAccessibleContext().setAccessibleDescription(guaranteedDesc);

        // Get label(s) and component(s)
        this.component = createComponent();
        if ((this.component != null) && (this.component.getAccessibleContext() != null)) {
            this.component.getAccessibleContext().setAccessibleDescription(guaranteedDesc);
            this.component.getAccessibleContext().setAccessibleName(lbl);
        }
    }
}
