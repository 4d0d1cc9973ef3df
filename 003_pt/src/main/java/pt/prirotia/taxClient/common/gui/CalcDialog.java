/*
 * Shows a modal calculator dialog for one money field. The field's current value is saved first,
 * then a UIFieldWithCalculadora built on that same field fills the dialog below a toolbar that
 * carries an icon and the bold values label. After the dialog closes, callers read deveRegistar,
 * getSumAt or moneyField to decide which value to keep.
 */
package pt.prirotia.taxClient.common.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.base.ExtensibleTableModel;
import pt.opensoft.swing.base.MoneyWithCalculator_Field;
import pt.opensoft.swing.base.UIFieldWithCalculadora;

public class CalcDialog extends JDialog {
    private String appTitle = "Calculadora";
    private UIFieldWithCalculadora calc;
    public long moneyField; //Valor pre-registado devolvido se o utilizador nao registou
    public String registo; //Valor para registar

    /**
     * @param field Campo, cujo valor e' alterado
     */
    public CalcDialog(Component owner, MoneyWithCalculator_Field field,ExtensibleTableModel sdPreenchidoSelected, String valuesLabel, String calculatorDesc) {
        // Only a JFrame owner is passed to the superclass; any other component, such as a dialog,
        // leaves this dialog without an owner.
        super((JFrame)((owner instanceof JFrame)?owner:null));

        // Read before the calculator is built on the same field, so it holds the value the field
        // had when the dialog opened.
        this.moneyField=field.getValue();
        setModal(true);
        setTitle(appTitle);
        setLocationRelativeTo(owner);

        JToolBar tb = new JToolBar();
        tb.setFloatable(false);
        
        JLabel labelIcone = new JLabel(IconFactory.getIconSmall("xcalc.gif"));
        tb.add(labelIcone);
        // The glue pushes the values label to the right edge of the toolbar, away from the icon.
        tb.add(Box.createHorizontalGlue());
        
        JLabel label = new JLabel(valuesLabel);
        label.setToolTipText(valuesLabel);
        Font labelFont = label.getFont();
        label.setFont(new Font(labelFont.getFontName(), Font.BOLD, labelFont.getSize()));
        label.setBorder(new EmptyBorder(5,5,5,5));
        tb.setMargin(new Insets(5,5,5,5));
        tb.add(label);
        
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tb, BorderLayout.NORTH);
        
        JPanel form = new JPanel(new BorderLayout());
        //Calculadora:
        MoneyWithCalculator_Field nullableCalculadoraMoneyField = field;
        
        calc = new UIFieldWithCalculadora(valuesLabel, calculatorDesc, nullableCalculadoraMoneyField, sdPreenchidoSelected,100,this);
        form.add(calc.component, BorderLayout.CENTER);
        getContentPane().add(form, BorderLayout.CENTER);
        setSize(400, 300);
    }

    /**
     * Indicar se foi selecionado pelo utilizador a opção de registar a informação
     */
    public boolean deveRegistar() {
        return calc.deveRegistar();
    }
    
    public long getSumAt() {
        // Always asks the calculator for the sum at index 0; no other index is exposed here.
        return calc.getSumAt(0);
    }
    
	/* (non-Javadoc)
	 * @see java.awt.Window#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
        // The focus request is queued rather than made now because super.setVisible(true) on a
        // modal dialog blocks until the dialog closes. The queued task runs once the dialog is
        // showing, inside its nested event loop.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                calc.requestFocus();
            }
        });
        super.setVisible(visible);
	}
    
	
}
