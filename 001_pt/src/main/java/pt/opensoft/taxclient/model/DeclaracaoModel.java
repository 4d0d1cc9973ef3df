package pt.opensoft.taxclient.model;

import com.jgoodies.binding.beans.Model;

import pt.opensoft.swing.binding.DeclaracaoMapModel;

/**
 * Uma declaração: os seus anexos, pela chave de cada um, e o ficheiro de onde foi lida
 * ou onde foi gravada.
 */
public abstract class DeclaracaoModel extends Model {

    private final DeclaracaoMapModel<FormKey, AnexoModel> anexos = new DeclaracaoMapModel<FormKey, AnexoModel>();

    private String declaracaoFilePath;

    public DeclaracaoMapModel<FormKey, AnexoModel> getAnexos() {
        return anexos;
    }

    /**
     * @return o primeiro anexo da classe indicada, ou null se a declaração não o tiver
     */
    public AnexoModel getAnexo(Class<? extends AnexoModel> anexoClass) {
        for (AnexoModel anexo : anexos.values()) {
            if (anexo.getClass() == anexoClass) {
                return anexo;
            }
        }
        return null;
    }

    /**
     * @param id o identificador do tipo de anexo (ver {@link FormKey#getId()})
     * @return o número de anexos desse tipo na declaração
     */
    public int countAnexosByType(String id) {
        int count = 0;
        for (FormKey key : anexos.keySet()) {
            if (key.getId().equals(id)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Acrescenta à declaração um anexo da classe indicada, com todos os seus quadros.
     */
    public void addAnexo(Class<? extends AnexoModel> anexoClass) {
        addAnexo(anexoClass, null);
    }

    /**
     * Acrescenta à declaração um anexo da classe indicada com o sub-identificador dado
     * (ver {@link FormKey#getSubId()}), com todos os seus quadros.
     */
    public void addAnexo(Class<? extends AnexoModel> anexoClass, String subId) {
        FormKey key = new FormKey(new FormKey(anexoClass).getId(), subId);
        try {
            anexos.put(key, anexoClass.getConstructor(FormKey.class, boolean.class).newInstance(key, Boolean.TRUE));
        } catch (Exception e) {
            throw new RuntimeException("Não foi possível criar o anexo " + key, e);
        }
    }

    /**
     * Deixa a declaração como uma nova: limpa todos os campos de todos os quadros e esquece o
     * ficheiro.
     */
    public void resetModel() {
        for (AnexoModel anexo : anexos.values()) {
            for (QuadroModel quadro : anexo.getQuadros().values()) {
                quadro.resetModel();
            }
        }
        setDeclaracaoFilePath(null);
    }

    public String getDeclaracaoFilePath() {
        return declaracaoFilePath;
    }

    public void setDeclaracaoFilePath(String declaracaoFilePath) {
        String oldValue = this.declaracaoFilePath;
        this.declaracaoFilePath = declaracaoFilePath;
        firePropertyChange("declaracaoFilePath", oldValue, declaracaoFilePath);
    }
}
