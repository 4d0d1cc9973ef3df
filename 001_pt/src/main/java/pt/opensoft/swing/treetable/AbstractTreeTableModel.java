package pt.opensoft.swing.treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base de um TreeTableModel: guarda a raiz e os listeners da árvore e responde ao que se
 * deduz dos filhos de cada nó; as subclasses dão as colunas, os valores e os filhos.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel
{
    protected Object root;

    protected EventListenerList listenerList = new EventListenerList();

    public AbstractTreeTableModel(Object root)
    {
        this.root = root;
    }

    public Object getRoot()
    {
        return root;
    }

    /**
     * Uma edição na coluna da árvore passa o novo valor ao nó e avisa os listeners.
     */
    public void valueForPathChanged(TreePath path, Object newValue)
    {
        for (int column = 0; column < getColumnCount(); column++)
        {
            if (getColumnClass(column) == TreeTableModel.class)
            {
                setValueAt(newValue, path.getLastPathComponent(), column);
                break;
            }
        }
        TreeModelEvent event = new TreeModelEvent(this, path);
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == TreeModelListener.class)
            {
                ((TreeModelListener) listeners[i + 1]).treeNodesChanged(event);
            }
        }
    }

    public int getIndexOfChild(Object parent, Object child)
    {
        for (int i = 0; i < getChildCount(parent); i++)
        {
            if (getChild(parent, i).equals(child))
            {
                return i;
            }
        }
        return -1;
    }

    public void addTreeModelListener(TreeModelListener l)
    {
        listenerList.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l)
    {
        listenerList.remove(TreeModelListener.class, l);
    }

    /**
     * Só a coluna da árvore é editável por omissão, para que o JTree receba os eventos de rato.
     */
    public boolean isCellEditable(Object node, int column)
    {
        return getColumnClass(column) == TreeTableModel.class;
    }
}
