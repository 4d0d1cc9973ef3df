package pt.prirotia.taxClient.v2008.common.validator;

import java.util.Iterator;
import java.util.Map;

import pt.prirotia.taxClient.common.data.ErrorInfo;
import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.opensoft.field.NifValidator;

public abstract class Validator {
  protected Declaracao declaracao;
  protected Map initialValues;

  public Validator(Declaracao declaracao) {
    this(declaracao, null);
  }

  public Validator(Declaracao declaracao, Map initialValues) {
    if (declaracao == null) {
      throw new NullPointerException("Declaração é null!");
    } else {
      this.declaracao = declaracao;
      this.initialValues = initialValues;
    }
  }

  /**
   * Remove all the errors that are associated with the declaration
   */
  public void resetErrors() {
    Map formsMap = declaracao.getForms();

    for (Iterator it = formsMap.keySet().iterator(); it.hasNext();) {
      String tipoAnexo = (String) it.next();
      Iterator iterator = declaracao.getFormsIterator(tipoAnexo);
      while (iterator.hasNext()) {
        ErrorInfo error = (ErrorInfo) iterator.next();
        error.resetErrors();

        // remove errors at line level
        for (Iterator lineIterator = error.getChildren().iterator(); lineIterator.hasNext();) {
          ErrorInfo lineError = (ErrorInfo) lineIterator.next();
          lineError.resetErrors();
        }
      }
    }
  }

  public abstract int validate();

  /**
   * Indicates the number of maximum errors that are allowed by the given validator.
   * Each Validator can override this value, by default it returns Integer.MAX_VALUE.
   *
   * @return an int indicating the maximum number of allowed errors.
   */
  public int getMaxErros() {
    return Integer.MAX_VALUE;
  }

  public Declaracao getDeclaration() {
    return declaracao;
  }

  public static boolean isNifValid(long nif)
  {
    return isNifValid(String.valueOf(nif));
  }
  
  /**
   * Check if nif is valid. Also check if not 123456789 nif.
   * 
   * @param nif
   * @return true if nif is valid
   */
  public static boolean isNifValid(String nif) {
    return NifValidator.validate(nif) && !"123456789".equals(nif);
  }
}
