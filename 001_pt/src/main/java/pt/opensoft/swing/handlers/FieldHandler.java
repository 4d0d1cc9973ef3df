package pt.opensoft.swing.handlers;

import java.util.Map;

/**
 * Converte o valor de um campo especial ({@link FieldHandlerModel}) de e para a forma em que é
 * guardado na declaração (texto do elemento e atributos). As subclasses são criadas por reflexão
 * com o construtor (boolean, boolean).
 */
public abstract class FieldHandler
{
    /** true se o conteúdo só deve ser lido quando for preciso */
    protected boolean lazyLoad;

    /** true quando o handler corre do lado do servidor */
    protected boolean serverSide;

    public FieldHandler(boolean lazyLoad, boolean serverSide)
    {
        this.lazyLoad = lazyLoad;
        this.serverSide = serverSide;
    }

    /**
     * @param fieldInfo a informação guardada do campo
     * @return o valor do campo
     */
    public abstract FieldHandlerModel getValue(String fieldInfo) throws Exception;

    /**
     * @return a informação a guardar para o valor dado
     */
    public abstract String getFieldInfo(FieldHandlerModel value) throws Exception;

    /**
     * @return os atributos a guardar para o valor dado
     */
    public abstract Map<String, String> getFieldAttributes(FieldHandlerModel value) throws Exception;

    /**
     * @return o valor do campo a partir da informação e dos atributos guardados
     */
    public abstract FieldHandlerModel getValueWithAttributes(String fieldInfo, Map<String, String> attributes) throws Exception;
}
