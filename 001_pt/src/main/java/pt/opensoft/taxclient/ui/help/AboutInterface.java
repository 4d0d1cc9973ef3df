package pt.opensoft.taxclient.ui.help;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * <p>Title:AboutInterface </p>
 * <p>Description: Interface que pode ser implementada por uma classe que deseje utilizar a janela
 * <p>de informacao
 * <p>
 */
public interface AboutInterface {

    public JDialog createDialog(Component comp, String title, JPanel panel);
    
    public void actionPerformed(ActionEvent e);

}
