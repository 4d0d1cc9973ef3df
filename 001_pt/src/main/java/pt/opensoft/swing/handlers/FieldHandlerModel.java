package pt.opensoft.swing.handlers;

/**
 * Valor de um campo tratado por um {@link FieldHandler}: a informação do campo (metaInfo)
 * e o nome da classe do handler que a sabe ler e escrever.
 */
public class FieldHandlerModel
{
    protected String metaInfo;

    protected String handlerClass;

    public FieldHandlerModel(String metaInfo, String handlerClass)
    {
        this.metaInfo = metaInfo;
        this.handlerClass = handlerClass;
    }

    public String getMetaInfo()
    {
        return metaInfo;
    }

    public String getHandlerClass()
    {
        return handlerClass;
    }

    /**
     * @return o valor do campo sem espaços nas pontas ("" se não houver valor)
     */
    public String trim()
    {
        return metaInfo != null ? metaInfo.trim() : "";
    }
}
