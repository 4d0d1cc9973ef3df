package pt.prirotia.taxClient.common.data;

/**
 * Constantes auxiliares da declaracao. Possibilita a insercao de qualquer tipo
 * de impostos para controlar a declaracao em funcao do tipo de imposto, sem
 * ter de ter acesso aos objectos concretos do barramento. <br/>
 */
public class DeclaracaoParams {

  public static final String TAX_IRS = "IRS";
  public static final String TAX_IVA = "IVA";
  public static final String TAX_DA = "DA";
  public static final String TAX_MODELO30 = "Modelo30";
  public static final String TAX_IRC = "IRC";
  public static final String TAX_DUI = "DUI";

  // DR = declaracao recapitulativa
  public static final String DECL_RECAPIT = "DR";
  
}
