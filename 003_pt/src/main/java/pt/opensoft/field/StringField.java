/*
 * Text field type that overrides every primitive setValue overload to convert the argument with
 * String.valueOf and pass the resulting String on to setValue. Values are therefore kept as their
 * Java text form rather than as boxed numbers.
 */
package pt.opensoft.field;

public class StringField extends Field 
	{
	public StringField( String av_name ) 
	{
	super( av_name );
	}
	public StringField( String av_name, boolean av_value ) 
	{
	super( av_name, av_value );
	}
	public StringField( String av_name, byte av_value ) 
	{
	super( av_name, av_value );
	}
	public StringField( String av_name, char av_value ) 
	{
	super( av_name, av_value );
	}
	public StringField( String av_name, double av_value ) 
	{
	super( av_name, av_value );
	}
	public StringField( String av_name, float av_value ) 
	{
	super( av_name, av_value );
	}
	public StringField( String av_name, int av_value ) 
	{
	super( av_name, av_value );
	}
	public StringField( String av_name, long av_value ) 
	{
	super( av_name, av_value );
	}
	public StringField( String av_name, Object av_value ) 
	{
	super( av_name, av_value );
	}
	public StringField( String av_name, short av_value ) 
	{
	super( av_name, av_value );
	}
	
	
	/**
	 * true becomes "true", unlike NumericField, which stores 1.
	 */
	public Object setValue( boolean av_value )
	{
	return setValue( String.valueOf( av_value ) );
	}
	
	public Object setValue( byte av_value )
		{
		return setValue( String.valueOf( av_value ) );
		} 
	
	public Object setValue( char av_value ) {
		return setValue( String.valueOf( av_value ) );
	}
	
	/**
	 * Uses Java's double formatting: 1e10 becomes "1.0E10" and 0.1 + 0.2 becomes
	 * "0.30000000000000004".
	 */
	public Object setValue( double av_value )
		{
		return setValue( String.valueOf( av_value ) );
		}
	
	/**
	 * A float keeps float precision in the text, so 0.1f gives "0.1" rather than the longer double
	 * expansion.
	 */
	public Object setValue( float av_value )
		{
		return setValue( String.valueOf( av_value ) );
		}
		
	public Object setValue( int av_value )
		{
		return setValue( String.valueOf( av_value ) );
		}
		
	public Object setValue( long av_value )
		{
		return setValue( String.valueOf( av_value ) );
		}
		
	
	public Object setValue( short av_value )
		{
		return setValue( String.valueOf( av_value ) );
		}
		
	}
