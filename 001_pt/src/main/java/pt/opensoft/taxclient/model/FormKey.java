package pt.opensoft.taxclient.model;

/**
 * Chave de um anexo na declaração: o identificador do tipo de anexo (o nome da classe do
 * anexo sem o sufixo "Model", por exemplo "Rosto") e, nos anexos que podem existir mais do que uma vez,
 * o sub-identificador que os distingue.
 */
public class FormKey {

    private static final String MODEL_SUFFIX = "Model";

    private final String id;

    private final String subId;

    public FormKey(String id, String subId) {
        this.id = id;
        this.subId = subId;
    }

    /**
     * @param anexoClass a classe do anexo, da qual se tira o identificador
     */
    public FormKey(Class<? extends AnexoModel> anexoClass) {
        this(anexoId(anexoClass), null);
    }

    private static String anexoId(Class<? extends AnexoModel> anexoClass) {
        String name = anexoClass.getSimpleName();
        return name.endsWith(MODEL_SUFFIX) ? name.substring(0, name.length() - MODEL_SUFFIX.length()) : name;
    }

    public String getId() {
        return id;
    }

    public String getSubId() {
        return subId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FormKey)) {
            return false;
        }
        FormKey other = (FormKey) obj;
        return id.equals(other.id) && (subId == null ? other.subId == null : subId.equals(other.subId));
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + (subId == null ? 0 : subId.hashCode());
    }

    @Override
    public String toString() {
        return subId == null ? id : id + subId;
    }
}
