/*
 * A money field that carries a small calculator button beside its input. The button's enabled and
 * focusable state follow the field's editability.
 */
package pt.opensoft.swing.base;

import java.awt.Dimension;

import javax.swing.JButton;

import pt.opensoft.swing.IconFactory;

public class MoneyWithCalculator_Field extends Money_Field {
    public JButton componentCalc;

    public MoneyWithCalculator_Field(String _name, String _label) {
        super(_name, _label);
        // Precision is set first and the component is rebuilt afterwards, replacing whatever the
        // super constructor created.
        precision = 2;
        component = createComponent();

        componentCalc = new JButton(IconFactory.getIconSmall("xcalc.gif"));
        // A 20×20 size, shrinking to 10×10; the other constructor sets no sizes.
        componentCalc.setPreferredSize(new Dimension(20, 20));
        componentCalc.setMinimumSize(new Dimension(10, 10));
        componentCalc.setMaximumSize(new Dimension(20, 20));
        componentCalc.setToolTipText("Calculadora");
    }

    /**
     * Same as above with a caller-chosen precision.
     */
    public MoneyWithCalculator_Field(String _name, String _label, int _precision){
        super(_name, _label);
        precision = _precision;
        component = createComponent();

        componentCalc = new JButton(IconFactory.getIconSmall("xcalc.gif"));
        componentCalc.setToolTipText("Calculadora");
    }

    @Override
    public void setEditable(boolean b) {
        super.setEditable(b);
        componentCalc.setEnabled(b);
        componentCalc.setFocusable(b);
    }
}
