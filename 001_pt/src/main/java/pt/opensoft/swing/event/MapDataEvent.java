package pt.opensoft.swing.event;

import java.util.EventObject;

/**
 * Evento enviado aos {@link MapDataListener} quando um objecto de um mapa observável muda.
 */
public class MapDataEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    private Object key;

    /**
     * @param source o mapa que enviou o evento
     * @param key a chave do objecto colocado ou removido (null quando todo o conteúdo mudou)
     */
    public MapDataEvent(Object source, Object key)
    {
        super(source);
        this.key = key;
    }

    public Object getKey()
    {
        return key;
    }
}
