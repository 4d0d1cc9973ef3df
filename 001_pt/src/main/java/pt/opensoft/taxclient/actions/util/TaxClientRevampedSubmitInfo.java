/*
 * Holds what a declaration submission needs besides its payload: the app version, whether warnings
 * are checked, and optional key/value fields. Subclasses supply the submitter data, the encoding
 * and the SubmitRequest. The constructor runs initSubmitInfo and then encodeInfo, and only after
 * both does it create the optional field list and set checkWarnings to true.
 */
package pt.opensoft.taxclient.actions.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pt.opensoft.util.Pair;
import pt.prirotia.taxClient.v2008.common.http.SubmitRequest;

public abstract class TaxClientRevampedSubmitInfo {
  protected boolean checkWarnings;
  protected String appVersion;
  protected List<Pair> optionalFields;

  /**
   * Both abstract hooks run while optionalFields is still null. Any checkWarnings value they set
   * is overwritten with true right after.
   */
  public TaxClientRevampedSubmitInfo(TaxClientRevampedSubmitUser submitUser, TaxClientRevampedDadosToSubmit dadosToSubmit) throws IOException {
    initSubmitInfo(submitUser, dadosToSubmit);
    encodeInfo(submitUser, dadosToSubmit);
    this.optionalFields = new ArrayList<Pair>();
    this.checkWarnings = true;
  }

  public abstract void initSubmitInfo(TaxClientRevampedSubmitUser submitUser, TaxClientRevampedDadosToSubmit dadosToSubmit);

  public abstract void encodeInfo(TaxClientRevampedSubmitUser submitUser, TaxClientRevampedDadosToSubmit dadosToSubmit) throws IOException;

  /**
   * @return o pedido a enviar ao servidor: quem submete e a declaração codificada, com a versão,
   *         os avisos e os campos opcionais desta informação
   */
  public abstract SubmitRequest getSubmitRequest();

  public TaxClientRevampedSubmitInfo getSubmitInfo() {
    return this;
  }

  public String getAppVersion() {
    return this.appVersion;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public boolean isCheckWarnings() {
    return checkWarnings;
  }

  public void setCheckWarnings(boolean checkWarnings) {
    this.checkWarnings = checkWarnings;
  }

  public List<Pair> getOptionalFields() {
    return optionalFields;
  }

  /**
   * Keys may repeat, and each call appends one pair in call order. A null key or value throws
   * instead of adding anything.
   */
  @SuppressWarnings("unchecked")
  public void addOptionalField(String key, String value) {
    if (key != null && value != null) {
      Pair pair = new Pair(key, value);
      optionalFields.add(pair);
    } else {
      throw new NullPointerException("args are null");
    }
  }

}
