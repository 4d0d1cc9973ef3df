package pt.opensoft.swing.treetable;

import javax.swing.JTextField;

/**
 * Objecto que contém um valor para ser usado numa tabela.
 * Tem um editor específico.
 *
 *
 */
public class TreeTableNodeValue
{
    public final static TreeTableNodeValue INEXISTENT = new TreeTableNodeValue(null, null);

    private Object _value;
    private Class _editorClass;
    private TreeTableNode _node;
    private int _colspan;

    /**
     * Constructor.
     *
     * @param node node a que o nodeValue é específico
     * @param value valor para mostrar na tabela
     */
    public TreeTableNodeValue(TreeTableNode node, Object value)
    {
        this(node, value, 1);
    }

    /**
     * Constructor.
     *
     * @param node node a que o nodeValue é específico
     * @param value valor para mostrar na tabela
     * @param colspan colspan para este valor
     */
    public TreeTableNodeValue(TreeTableNode node, Object value, int colspan)
    {
        _colspan = colspan;
        _node = node;
        _value = value;
        _editorClass = JTextField.class;
    }

    public TreeTableNode getNode()
    {
        return _node;
    }

    public Object getValue()
    {
        return _value;
    }

    public Class getEditorClass()
    {
        return _editorClass;
    }

    /**
     * Colunas a ocupar por este Treetable node value
     * @return numero de colunas
     */
    public int getColspan()
    {
        return _colspan;
    }
}
