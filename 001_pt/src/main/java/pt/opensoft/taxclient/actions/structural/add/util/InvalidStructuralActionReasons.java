package pt.opensoft.taxclient.actions.structural.add.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilitario para a acumulacao dos diferentes erros (motivos da rejeicao) da
 * validacao dos dados de uma acao estrutural
 *
 */
public class InvalidStructuralActionReasons {

  private List<String> errors;

  public InvalidStructuralActionReasons() {
    this.errors = new ArrayList<String>();
  }

  public void addReason(String reason) {
    this.errors.add(reason);
  }

  public List<String> getReasons() {
    return this.errors;
  }
}
