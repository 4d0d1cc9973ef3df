package pt.opensoft.field;

/**
 * Classe para o cálculo com o sistema mod 11:
 * <p/>
 * Os dígitos, da direita para a esquerda, são multiplicados por pesos
 * de 2 a 9 (em ciclo) e somados. O dígito de controlo é 11 menos o resto
 * da divisão dessa soma por 11; se esse valor der 10 ou 11, o dígito é zero.
 */
public class CheckDigitMod11 extends CheckDigit {
  
  /**
   * Valor para o primeiro dígito de multiplicacao
   */
  public int firstWeight = 2;

  /**
   * Valor a que se soma o resto multiplicado
   */
  public int modulus = 11;
  
  /**
   * Multiplicador
   */
  public int multiplier = -1;

  /**
   * valor para um dígito inválido
   */
  public int invalidDigit = 0;

  /**
   * Ciclo para os pesos (de 2 a 9)
   */
  public int weightCycle = 8;
  
  public CheckDigitMod11(int offset) {
    super(1, offset);
  }
  
  public int computeDigit(String value)
  {
    int total = 0;
    int j = value.length();
    for (int i = 0; i < j; i++)
      total += (value.charAt(j - i - 1) - '0') * (firstWeight + (i % weightCycle));

    int r = modulus + multiplier * (total % 11);

    // para corrigir os casos modulus - (total % modulus) possa dar 11 ou 10
    if (r == 10 || r == 11) 
      r = invalidDigit;
    
    return r;
  }
  
}
