package pt.opensoft.taxclient.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Um anexo da declaração, com a sua chave e os seus quadros, guardados pelo nome
 * simples da classe de cada quadro (por exemplo "Quadro01").
 */
public abstract class AnexoModel {

    private final FormKey formKey;

    private final Map<String, QuadroModel> quadros = new LinkedHashMap<String, QuadroModel>();

    public AnexoModel(FormKey formKey) {
        this.formKey = formKey;
    }

    public FormKey getFormKey() {
        return formKey;
    }

    public QuadroModel getQuadro(String quadroName) {
        return quadros.get(quadroName);
    }

    /**
     * @return os quadros do anexo pela ordem em que foram acrescentados, pelo seu nome
     */
    public Map<String, QuadroModel> getQuadros() {
        return Collections.unmodifiableMap(quadros);
    }

    protected void addQuadro(QuadroModel quadro) {
        quadros.put(quadro.getClass().getSimpleName(), quadro);
    }
}
