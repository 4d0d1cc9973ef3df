package pt.prirotia.taxClient.v2008.common.data;

public class InvalidMessageException
    extends RuntimeException
{
  protected String _registo;

  protected String _campo;

  /**
   * Creates a new InvalidMessageException.
   *
   * @param msg a String value
   */
  public InvalidMessageException( String msg )
  {
    super( msg );
  }

  /**
   * Creates a new <code>InvalidMessageException</code> instance.
   *
   * @param msg a <code>String</code> value
   * @param e an <code>Exception</code> value
   */
  public InvalidMessageException( String msg, Exception e )
  {
    super( msg, e );
  }

  /**
   * Creates a new InvalidMessageException.
   *
   * @param message a String value
   * @param registo a String value
   * @param campo a String value
   */
  public InvalidMessageException( String message, String registo, String campo )
  {
    super( message );
    _registo = registo;
    _campo = campo;
  }

  public String getRegisto()
  {
    return _registo;
  }

  public String getCampo()
  {
    return _campo;
  }

}
