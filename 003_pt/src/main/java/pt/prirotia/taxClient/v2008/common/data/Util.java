/*
 * Helpers for changing the case of strings, for mapping field-describing JDOM elements to Java
 * type names, and for scaling long values by decimal ratios. getType turns an element's type and
 * length attributes into a primitive or class name, and classOfType maps that name to its short
 * wrapper-class name. The two arithmetic helpers are static; the rest need an instance.
 */
package pt.prirotia.taxClient.v2008.common.data;

import java.math.BigDecimal;
import java.util.Iterator;

import org.jdom.Element;

import pt.opensoft.util.StringUtil;

public class Util
{
  /**
   * Uppercases only the first character, so "nome" becomes "Nome"; an empty string makes charAt
   * throw.
   */
  public String firstToUp( String element )
  {
    return new StringBuffer().append( new String( new StringBuffer().append( "" )
        .append( element.charAt(0) )
        .toString() )
        .toUpperCase() )
        .append( element.substring( 1 ) )
        .toString();

  }

  public String allToUp( String element )
  {
    return element.toUpperCase();
  }

  /**
   * Mirror of firstToUp, lowercasing only the first character.
   */
  public String firstToLow( String element )
  {
    return new StringBuffer().append( new String( new StringBuffer().append( "" )
        .append( element.charAt( 0 ) )
        .toString() )
        .toLowerCase() )
        .append( element.substring( 1 ) ).toString();
    
  }

  /**
   * Each branch reads the type attribute again; if the element has no type attribute, JDOM returns
   * null and the first equals call throws NullPointerException.
   */
  public String getType( Element element )
  {
    if ( element.getAttributeValue( "type" ).equals( "C" ) )
    {
      return "String";
    }
    else if ( element.getAttributeValue( "type" ).equals( "D" ) )
    {
      return "pt.opensoft.util.DateTime";
    }
    else if ( element.getAttributeValue( "type" ).equals( "Filler" ) )
    {
      return "String";
    }
    else if ( element.getAttributeValue( "type" ).equals( "N" ) )
    {
      // Picks the smallest integer type for the digit count: length 3 gives short, 8 gives int,
      // and any other value, such as 12, 0 or a negative number, gives long. A non-numeric length
      // throws NumberFormatException.
      switch ( Integer.parseInt( element.getAttributeValue( "length" ) ) )
      {
      case 1:
      case 2:
        return "byte";
      case 3:
      case 4:
        return "short";
      case 5:
      case 6:
      case 7:
      case 8:
        return "int";
      default:
        return "long";
      }
    }
    else
    {
      throw new RuntimeException( new StringBuffer().append( "Invalid type for field " )
          .append( element.getAttributeValue( "id" ) ).append( ":" )
          .append( element.getAttributeValue( "type" ) )
          .toString() );
    }
  }

  /**
   * An unrecognised name yields an empty string rather than an exception.
   */
  public String classOfType( String element )
  {
    if ( element.equals( "short" ) )
    {
      return "Short";
    }
    else if ( element.equals( "int" ) )
    {
      return "Integer";
    }
    else if ( element.equals( "long" ) )
    {
      return "Long";
    }
    else if ( element.equals( "byte" ) )
    {
      return "Byte";
    }
    else if ( element.equals( "String" ) )
    {
      return "String";
    }
    else if ( element.equals( "pt.opensoft.util.DateTime" ) )
    {
      return "DateTime";
    }
    return "";
  }

  /**
   * Returns true at the first field child whose mapping child carries a line attribute. An element
   * with no field children gives false.
   */
  public boolean hasLines( Element element )
  {
    for ( Iterator iter = element.getChildren( "field" ).iterator(); iter.hasNext(); )
    {
      Element el = (Element) iter.next();

      if ( el.getChild("mapping") != null 
          && el.getChild("mapping").getAttributeValue( "line" ) != null )
        return true;
    }
    return false;
  }

  /**
   * Accepts both the raw "N" code and the primitive names that getType produces.
   */
  public boolean isNumeric( Element element )
  {
    String type = element.getAttributeValue( "type" );
    if ( !StringUtil.isEmpty( type )
        && ( type.equals( "N" ) || type.equals( "byte" ) || type.equals( "short" ) 
            || type.equals( "int" ) || type.equals( "long" ) ) )
    {
      return true;
    }
    else
      return false;
  }

  /**
   * The comparison is strict, so 1900 itself is rejected and 1901 is the first valid year.
   */
  public static boolean isValidYear( short year )
  {
    return ( year > 1900 ) ? true : false;
  }

  /**
   * Apply a percentage number to a base value, producing the desired percentage.
   * @param base     the base long value
   * @param percentage an int representing the percentage to be applied
   * @return the long result
   */
  public static long applyPercentage( long base, int percentage )
  {
      // The percentage is read with two decimal places, so 15 means 0.15. For example,
      // applyPercentage(1000, 15) gives 150.
      return applyDecimalRatio( base, percentage, 2 );
  }

  /**
   * Apply a decimal number to a base value, producing the desired product.
   * @param base     the base long value
   * @param decimal an int representing the decimal number to be applied
   * @param decimalPlaces the number of decimal places the decimal has
   * @return the long result
   */
  public static long applyDecimalRatio( long base, int decimal, int decimalPlaces )
  {
      // valueOf(decimal, decimalPlaces) means decimal × 10^-decimalPlaces, so (1234, 3) is 1.234.
      BigDecimal multiplier = BigDecimal.valueOf( decimal, decimalPlaces );
      BigDecimal multiplicand = BigDecimal.valueOf( base );
      BigDecimal result = multiplier.multiply( multiplicand );
      // Rounds ties away from zero to a whole number. For example, 0.15 × 1003 = 150.45 gives 150,
      // 150.5 gives 151, and -150.5 gives -151.
      BigDecimal scaledResult = result.setScale( 0, BigDecimal.ROUND_HALF_UP );
      return scaledResult.longValue();
  }

}
