/*
 * Holds one uncompressed declaration submission: application version, submitting users, identifier
 * strings, optional key-value fields and a warnings-check flag that starts true. The declaration
 * is stored Base64-encoded. setDeclaracao encodes plain text and getDeclaracao decodes it, while
 * the FromRequest/ToRequest pair moves the already-encoded form unchanged.
 */
package pt.opensoft.taxclient.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pt.prirotia.taxClient.v2007.common.http.SubmitUser;
import pt.opensoft.text.Base64;
import pt.opensoft.util.Pair;

public class SubmitRequestNoZip {
    protected String appVersion;
    protected List users = new ArrayList();
    /**
     * Holds Base64 text once set, never the plain declaration.
     */
    protected String declaracao;
    protected String organizacao;
    protected String estabelecimento;
    protected String utilizador;
    protected String ano;
    protected String formId;
    protected List optionalFields = new ArrayList();
    protected boolean checkWarnings = true;

    public String getOrganizacao() {
        return organizacao;
    }

    public void setOrganizacao(String organizacao) {
        this.organizacao = organizacao;
    }

    public String getEstabelecimento() {
        return estabelecimento;
    }

    public void setEstabelecimento(String estabelecimento) {
        this.estabelecimento = estabelecimento;
    }

    public String getUtilizador() {
        return utilizador;
    }

    public void setUtilizador(String utilizador) {
        this.utilizador = utilizador;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeclaracao() throws IOException {
        return Base64.decode(declaracao);
    }

    public String getDeclaracaoToRequest() {
        return declaracao;
    }

    public List getUsers() {
        return users;
    }

    public List getOptionalFields() {
        return optionalFields;
    }

    /**
     * Rejects null or empty text before encoding, so a stored declaration is never empty.
     */
    public void setDeclaracao(String declaracao) throws IOException {
        if ((declaracao == null) || (declaracao.length() == 0))
            throw new IllegalArgumentException("Declaracao está vazia");

        this.declaracao = Base64.encode(declaracao);
    }

    /**
     * Expects text already in Base64, such as one read from a request, and stores it without
     * re-encoding; getDeclaracaoToRequest returns it unchanged.
     */
    public void setDeclaracaoFromRequest(String declaracao) {
        if ((declaracao == null) || (declaracao.length() == 0))
            throw new IllegalArgumentException("Declaracao está vazia");

        this.declaracao = declaracao;
    }

    /**
     * Throws NullPointerException for null, so addUser never puts a null user into the list.
     */
    public void addUser(SubmitUser user) {
        if (user == null) {
            throw new NullPointerException("User é null");
        }
        this.users.add(user);
    }

    /**
     * Each call appends a new Pair, so a repeated key is kept again in call order.
     */
    public void addOptionalField(String key, String value) {
        if ((key == null) || (value == null)) {
            throw new NullPointerException("args are null");
        }
        Pair pair = new Pair(key, value);
        this.optionalFields.add(pair);
    }

    public boolean isCheckWarnings() {
        return checkWarnings;
    }

    public void setCheckWarnings(boolean checkWarnings) {
        this.checkWarnings = checkWarnings;
    }
}
