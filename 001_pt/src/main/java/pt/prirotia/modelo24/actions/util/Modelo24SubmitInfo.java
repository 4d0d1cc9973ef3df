/*
 * Prepares a Modelo 24 declaration for submission. initSubmitInfo keeps the producer. encodeInfo
 * turns the declaration text into UTF-8 bytes, deflates them and Base64-encodes the result.
 * getSubmitRequest reads both fields, so it needs both methods to have run first; it then adds the
 * inherited version, warning flag and optional fields.
 */
package pt.prirotia.modelo24.actions.util;

import java.io.IOException;

import pt.opensoft.taxclient.actions.util.TaxClientRevampedDadosToSubmit;
import pt.opensoft.taxclient.actions.util.TaxClientRevampedSubmitInfo;
import pt.opensoft.taxclient.actions.util.TaxClientRevampedSubmitUser;
import pt.opensoft.text.Base64;
import pt.opensoft.util.Pair;
import pt.opensoft.util.ZipUtil;
import pt.prirotia.taxClient.v2008.common.http.SubmitRequest;

/**
 * O que a submissão do Modelo 24 envia: o produtor do software, com a sua password, e a
 * declaração em UTF-8, comprimida e em Base64 (a forma do parâmetro decl da applet).
 */
public class Modelo24SubmitInfo extends TaxClientRevampedSubmitInfo {

    private TaxClientRevampedSubmitUser produtor;
    /**
     * Stays null until encodeInfo runs.
     */
    private String declaracao;

    public Modelo24SubmitInfo(TaxClientRevampedSubmitUser produtor, TaxClientRevampedDadosToSubmit dados) throws IOException {
        super(produtor, dados);
    }

    @Override
    public void initSubmitInfo(TaxClientRevampedSubmitUser submitUser, TaxClientRevampedDadosToSubmit dadosToSubmit) {
        produtor = submitUser;
    }

    @Override
    public void encodeInfo(TaxClientRevampedSubmitUser submitUser, TaxClientRevampedDadosToSubmit dadosToSubmit) throws IOException {
        // The encoding is fixed as UTF-8 rather than the platform default, so the same text gives
        // the same compressed bytes on every machine.
        declaracao = Base64.encodeBuffer(ZipUtil.deflate(dadosToSubmit.getDeclaracao().getBytes("UTF-8")));
    }

    @Override
    public SubmitRequest getSubmitRequest() {
        SubmitRequest request = new SubmitRequest();
        request.addUser(produtor);
        request.setDeclaracaoFromRequest(declaracao);
        request.setAppVersion(appVersion);
        request.setCheckWarnings(checkWarnings);
        // Each Pair is a name and a value, both cast to String; any other element type throws
        // ClassCastException.
        for (Pair field : optionalFields) {
            request.addOptionalField((String) field.getFirst(), (String) field.getSecond());
        }
        return request;
    }
}
