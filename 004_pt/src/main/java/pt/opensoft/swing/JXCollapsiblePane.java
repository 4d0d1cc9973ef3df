package pt.opensoft.swing;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Painel cujo conteúdo pode ser recolhido (escondido) e expandido. Os campos
 * procuram este painel entre os seus antecessores para o expandir quando
 * recebem o foco.
 */
public class JXCollapsiblePane extends JPanel
{
    private boolean _collapsed;

    /**
     * Recolhe ou expande o conteúdo; avisa os listeners da propriedade "collapsed".
     */
    public void setCollapsed(boolean collapsed)
    {
        boolean old = _collapsed;
        _collapsed = collapsed;
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            components[i].setVisible(!collapsed);
        }
        revalidate();
        repaint();
        firePropertyChange("collapsed", old, collapsed);
    }
}
