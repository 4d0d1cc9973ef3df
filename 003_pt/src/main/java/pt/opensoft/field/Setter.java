/*
 * Abstract layer over Setter118 that repeats its constructors for subclasses and declares
 * setValue(Object) abstract again. Constructors taking av_modified hand the name and flag to the
 * superclass and then call setValue. That call runs the subclass override before the subclass's
 * own field initializers and constructor body have run.
 */
package pt.opensoft.field;

public abstract class Setter 
	extends Setter118
{
	
protected Setter( String av_name ) 
{
	super( av_name );
}

protected Setter( String av_name, boolean av_value )
{
	// Unlike the three-argument constructors, this one calls no setValue; the boolean goes
	// straight to the superclass constructor.
	super( av_name, av_value );
}


protected Setter( String av_name, boolean av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter( String av_name, byte av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter( String av_name, char av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter( String av_name, double av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter( String av_name, float av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter( String av_name, int av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter( String av_name, long av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter( String av_name, Object av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter( String av_name, short av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

public abstract Object setValue( Object av_value );
}
