package pt.prirotia.taxClient.v2008.common.validator;

import java.util.Iterator;
import java.util.Map;

import pt.prirotia.taxClient.common.data.ErrorInfo;
import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.opensoft.field.NifValidator;

public abstract class Validator {
  protected Declaracao declaracao;
  protected Map initialValues;

  /**
   * @param declaracao
   */
  public Validator(Declaracao declaracao) {
    this(declaracao, null);
  }

  /**
   * @param declaracao
   * @param initialValues
   */
  public Validator(Declaracao declaracao, Map initialValues) {
    super();
    if (declaracao == null)
      throw new NullPointerException("Declaração é null!");
    this.declaracao = declaracao;
    this.initialValues = initialValues;
  }

  public void resetErrors() {
    Iterator itIds = declaracao.getForms().keySet().iterator();
    while (itIds.hasNext()) {
      String formId = (String) itIds.next();
      Iterator forms = declaracao.getFormsIterator(formId);
      while (forms.hasNext())
        resetErrors((ErrorInfo) forms.next());
    }
  }

  // Resets the form and its direct children only
  private void resetErrors(ErrorInfo ei) {
    ei.resetErrors();
    Iterator it = ei.getChildren().iterator();
    while (it.hasNext())
      ((ErrorInfo) it.next()).resetErrors();
  }

  public abstract int validate();

  public int getMaxErros() {
    return Integer.MAX_VALUE;
  }

  /**
   * @return a declaração
   */
  public Declaracao getDeclaration() {
    return declaracao;
  }

  /**
   * Validate nif
   *
   * @param nif Nif to validate
   * @return true if valid false otherwise
   */
  public static boolean isNifValid(long nif) {
    return isNifValid(String.valueOf(nif));
  }

  /**
   * Validate nif
   *
   * @param nif Nif to validate
   * @return true if valid false otherwise
   */
  public static boolean isNifValid(String nif) {
    return NifValidator.validate(nif) && !"123456789".equals(nif);
  }
}
