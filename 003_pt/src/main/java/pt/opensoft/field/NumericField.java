/*
 * Number-valued field that turns whatever it is given into a Number before handing it to the
 * superclass. Null clears the value, Number instances pass through unchanged, and strings or other
 * objects are parsed as BigDecimal. A boolean becomes 1 or 0 through the int overload.
 */
package pt.opensoft.field;

import java.math.BigDecimal;

public class NumericField extends Field 
{
        
public NumericField( String av_name ) 
    {
    super( av_name );
    }

public NumericField( String av_name, boolean av_value ) 
    {
    super( av_name, av_value );
    }

public NumericField( String av_name, byte av_value ) 
    {
    super( av_name, av_value );
    }

public NumericField( String av_name, char av_value ) 
    {
    super( av_name, av_value );
    }

public NumericField( String av_name, double av_value ) 
    {
    super( av_name, av_value );
    }

public NumericField( String av_name, float av_value ) 
    {
    super( av_name, av_value );
    }

public NumericField( String av_name, int av_value ) 
    {
    super( av_name, av_value );
    }

public NumericField( String av_name, long av_value ) 
    {
    super( av_name, av_value );
    }

public NumericField( String av_name, Object av_value ) 
    {
    super( av_name, av_value );
    }

public NumericField( String av_name, short av_value ) 
    {
    super( av_name, av_value );
    }
    
    
public Object setValue( boolean av_value ) {
	return setValue( av_value?1:0 );
}

public Object setValue( char av_value ) {
	// Parses the character's text, so '7' stores Integer 7 while a non-digit such as 'a' throws
	// NumberFormatException.
	return setValue( new Integer( String.valueOf( av_value ) ) );
}

public Object setValue( Object av_value ) 
    {
    if (av_value == null)
        {
        // Assigns the inherited field directly instead of calling super.setValue, and returns
        // null.
        value = null;
        return null;
        }
    if (av_value instanceof Number )
        { 
        return super.setValue( av_value );
        } 
    else if (av_value instanceof String) 
        {
        return super.setValue( new BigDecimal( (String) av_value ) );
        }
    else
        {
        // Any other object is parsed from its String.valueOf text: a Character '5' gives
        // BigDecimal 5, while Boolean.TRUE gives "true" and throws NumberFormatException.
        return super.setValue( new BigDecimal( String.valueOf( av_value ) ) );
        }
    }

}
