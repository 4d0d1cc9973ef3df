/*
 * Specialises the base grouped table field by supplying its own table panel, which puts the
 * toolbar at the south edge with plain Adicionar and Remover buttons. It also tints the toolbar
 * and the table header with the look and feel's TabbedPane.tabAreaBackground colour, and sizes
 * each column from its field's tabular size. The many constructors only fill in defaults and all
 * end in the last one, which passes everything to Group_Field.
 */
package pt.opensoft.swing.base.w3;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import pt.opensoft.swing.base.ColumnGroupModel;
import pt.opensoft.swing.base.ExtensibleTableModel;
import pt.opensoft.swing.base.Group_Field;
import pt.opensoft.swing.base.UIField;

public class W3_Group_Field extends Group_Field {

    /**
     * Defaults are no column groups (null), edicao true, ordenavel true and row height 15, reached
     * through the overload taking edicao.
     */
    public W3_Group_Field(String name, String label, UIField colunas[],
        String titulos[], ExtensibleTableModel model, int tamanho) {
        this(name, label, colunas, titulos, model, null, tamanho, true);
    }

    public W3_Group_Field(String name, String label, UIField colunas[],
        String titulos[], ExtensibleTableModel model, ColumnGroupModel columnsGroup[],
        int tamanho) {
        this(name, label, colunas, titulos, model, columnsGroup, tamanho, true);
    }

    /**
     * Keeps the given row height and sets both edicao and ordenavel to true.
     */
    public W3_Group_Field(String name, String label, UIField colunas[],
        String titulos[], ExtensibleTableModel model, ColumnGroupModel columnsGroup[],
        int tamanho, int rowHeight) {
        this(name, label, colunas, titulos, model, columnsGroup, tamanho, true, rowHeight);
    }

    public W3_Group_Field(String name, String label, UIField colunas[],
        String titulos[], ExtensibleTableModel model, ColumnGroupModel columnsGroup[],
        int tamanho, boolean edicao) {
        this(name, label, colunas, titulos, model, columnsGroup, tamanho, edicao, true);
    }

    public W3_Group_Field(String name, String label, UIField colunas[],
        String titulos[], ExtensibleTableModel model, ColumnGroupModel columnsGroup[],
        int tamanho, boolean edicao, int rowHeight) {
        this(name, label, colunas, titulos, model, columnsGroup, tamanho, edicao, true, rowHeight);
    }

    /**
     * Same as the grouped overload but with columnsGroup null; ordenavel true is added by the next
     * constructor in the chain.
     */
    public W3_Group_Field(String name, String label, UIField colunas[],
        String titulos[], ExtensibleTableModel model, int tamanho,
        boolean edicao) {
        this(name, label, colunas, titulos, model, null, tamanho, edicao, true);
    }

    /**
     * Every overload without a rowHeight argument ends here, so 15 is their row height.
     */
    public W3_Group_Field(String name, String label, UIField colunas[],
        String titulos[], ExtensibleTableModel model, ColumnGroupModel columnsGroup[],
        int tamanho, boolean edicao, boolean ordenavel) {
        this(name, label, colunas, titulos, model, columnsGroup,
            tamanho, edicao, ordenavel, 15);
    }

    /**
     * Only forwards its arguments unchanged to Group_Field.
     */
    public W3_Group_Field(String name, String label, UIField colunas[],
        String titulos[], ExtensibleTableModel model, ColumnGroupModel columnsGroup[],
        int tamanho, boolean edicao, boolean ordenavel, int rowHeight) {

        super(name, label, colunas, titulos, model, columnsGroup,
            tamanho, edicao, ordenavel, rowHeight);

    }

    /**
     * Wraps the inherited m_table in W3JTablePanel instead of the base panel.
     */
    protected JTablePanel getJTablePanel(JList rowHeader, int panelH, int panelW, boolean isEditable) {
        return new W3JTablePanel(m_table, rowHeader, panelH, panelW, isEditable);
    }

    public class W3JTablePanel extends JTablePanel {

        protected W3JTablePanel(JTable table, JList rowHeader, int panelH,
            int panelW, boolean isEditable) {

            super(table, rowHeader, panelH, panelW, isEditable);
        }

        /**
         * "South" is the value of BorderLayout.SOUTH.
         */
        protected String getToolbarOrientation() {
            return "South";
        }

        /**
         * The padding spaces are part of both the button text and its tooltip.
         */
        protected String getRemoverLabel() {
            return " Remover ";
        }

        protected String getAdicionarLabel() {
            return " Adicionar ";
        }

        /**
         * Builds a new button on each call, with the label doubling as tooltip; no action listener
         * is attached here.
         */
        protected JButton getButtonAdicionar() {
            String label = getAdicionarLabel();
            JButton btn = new JButton(label);
            btn.setToolTipText(label);
            return btn;
        }

        protected JButton getButtonRemover() {
            String label = getRemoverLabel();
            JButton btn = new JButton(label);
            btn.setToolTipText(label);
            return btn;
        }

        public boolean addSeparator() {
            return true;
        }

        protected boolean isRollover() {
            return false;
        }
        
        /**
         * UIManager.getColor returns null when the look and feel has no such key, so the
         * background may be set to null.
         */
        protected void setToolBarAdditionalSettings(JToolBar toolbar) {
            toolbar.setBackground(UIManager.getColor("TabbedPane.tabAreaBackground"));
        }
    }

    protected void setTableAdditionalSetting(JTable table) {
        table.getTableHeader().setBackground(UIManager.getColor("TabbedPane.tabAreaBackground"));
    }
    
    /**
     * Width in 'M' widths is max(tabular size + 7, label length) capped at 25; e.g. size 10 and
     * label "Valor" give max(17, 5) = 17, while size 30 gives 37, capped to 25, then multiplied by
     * the pixel width of 'M' in the table font.
     */
    protected int getColumnWidth(int col) {
        return Math.min(25, Math.max(m_columns[col].getTabularSize() + 7, m_columns[col].label.getText().length())) * m_table.getFontMetrics(m_table.getFont()).charWidth('M');
    }
}
