package pt.opensoft.field;

/**
 * Classe base para cálculo de dígitos de controle.
 * Para cada sistema de controle de dígito deve ser derivada uma subclasse
 * e implementado o método computeDigit().
 *
 */
public abstract class CheckDigit {
  
  /**
   * tamanho em dígitos do número de controle.<br>
   * Tem de ter um valor positivo.
   */
  public int digitLength = -1;

  /**
   * Offset dentro da String do digito de controlo.
   * Comecando no indice zero.<br>
   * Tem de ter um valor positivo.
   */
  public int offset = -1;

  public CheckDigit(int digitLength, int offset) {
    if (digitLength <= 0)
      throw new IllegalArgumentException("size must be > 0");
    this.digitLength = digitLength;
    
    if (offset <= 0)
      throw new IllegalArgumentException("size must be > 0");
    this.offset = offset;
  }
  
    /**
     * Remove da String o dígito de controle.
     */
    public String removeDigit(String value)
  {
    return value.substring(0, offset) +
            value.substring(offset + digitLength);
  }
  
    /**
     * Extrai da String o dígito de controle.
     */
    public int extractDigit(String value)
  {
    return Integer.parseInt(value.substring(offset, offset + digitLength));
  }
  
  public abstract int computeDigit(String value);
  
    /**
     * Verifica o dígito de controle de uma String.
     */
    public boolean verify(String value)
  {
    return matches(removeDigit(value), extractDigit(value));
  }
  
    /**
     * Verifica se um dígito é de controle de uma String.
     */
    public boolean matches(String value, int checkDigit)
  {
    return checkDigit == computeDigit(value);
  }
  
}
