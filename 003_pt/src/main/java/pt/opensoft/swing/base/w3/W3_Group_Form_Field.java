/*
 * Gives the form version of the grouped table field a south toolbar with plain buttons and a
 * TabbedPane.tabAreaBackground tint. Its Adicionar and Remover labels end with the row name
 * nomeLinha, so with the default they read "Adicionar Quadro" and "Remover Quadro". The panel is
 * an inner class so that its label methods can read the enclosing field's nomeLinha.
 */
package pt.opensoft.swing.base.w3;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import pt.opensoft.swing.base.ExtensibleTableModel;
import pt.opensoft.swing.base.Group_Field;
import pt.opensoft.swing.base.Group_Form_Field;
import pt.opensoft.swing.base.UIField;

public class W3_Group_Form_Field extends Group_Form_Field {

    /**
     * Uses "Quadro" as the row name when none is given.
     */
    public W3_Group_Form_Field(String name, String label, UIField colunas[],
        String titulos[], ExtensibleTableModel model, int tamanho) {
        this(name, label, colunas, titulos, model, tamanho, "Quadro");
    }

    public W3_Group_Form_Field(String name, String label, UIField colunas[],
        String titulos[], ExtensibleTableModel model, int tamanho, String nomeLinha) {
        super(name, label, colunas, titulos, model, tamanho, nomeLinha);
    }

    /**
     * The panel created is bound to this field instance, whose nomeLinha and m_table it uses.
     */
    protected Group_Field.JTablePanel getJTablePanel(JList rowHeader, int panelH, int panelW, boolean isEditable) {
        return new W3JTablePanel(m_table, rowHeader, panelH, panelW, isEditable);
    }

    public class W3JTablePanel extends Group_Field.JTablePanel {

        W3JTablePanel(JTable table, JList rowHeader, int panelH, int panelW, boolean isEditable) {
            super(table, rowHeader, panelH, panelW, isEditable);
        }

        protected String getToolbarOrientation() {
            return "South";
        }

        /**
         * Built anew on each call, so a later change to nomeLinha shows in buttons created
         * afterwards.
         */
        protected String getRemoverLabel() {
            return new StringBuffer("Remover ").append(W3_Group_Form_Field.this.nomeLinha).toString();
        }

        protected String getAdicionarLabel() {
            return new StringBuffer("Adicionar ").append(W3_Group_Form_Field.this.nomeLinha).toString();
        }

        /**
         * The label serves as both button text and tooltip; no listener is attached here.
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

        protected void setToolBarAdditionalSettings(JToolBar toolbar) {
            toolbar.setBackground(UIManager.getColor("TabbedPane.tabAreaBackground"));
        }
    }
}
