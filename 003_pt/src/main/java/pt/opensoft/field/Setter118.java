/*
 * Adds a modified flag to Getter118, plus primitive setValue overloads that each box their
 * argument and forward it to the single abstract setValue(Object). A subclass therefore only has
 * to implement that one method to accept every primitive type. Constructors with av_modified pass
 * the name and flag up first, then assign the value through that same dispatch.
 */
package pt.opensoft.field;

public abstract class Setter118 
	extends Getter118
{
	
/**
 * Starts false; in this class only setModified writes it, so the boxing overloads here leave it
 * unchanged.
 */
protected boolean modified = false;

protected Setter118( String av_name ) 
{
	super( av_name );
}

/**
 * Passes the boolean to the same Getter118(String, boolean) constructor that the three-argument
 * forms use for av_modified, and calls no setValue.
 */
protected Setter118( String av_name, boolean av_value )
{
	super( av_name, av_value );
}


protected Setter118( String av_name, boolean av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter118( String av_name, byte av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter118( String av_name, char av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter118( String av_name, double av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter118( String av_name, float av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter118( String av_name, int av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter118( String av_name, long av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter118( String av_name, Object av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

protected Setter118( String av_name, short av_value, boolean av_modified )
{
	super( av_name, av_modified );
	setValue( av_value );
}

public boolean isModified() 
{
	return this.modified;
}

public void setModified( boolean av_modified )
{
	this.modified = av_modified;
}

public Object setValue( boolean av_value )
{
	return setValue( new Boolean( av_value ) );
}

public Object setValue( byte av_value )
{
	return setValue( new Byte( av_value ) );
}

public Object setValue( char av_value )
{
	return setValue( new Character( av_value ) );
}

public Object setValue( double av_value )
{
	return setValue( new Double( av_value ) );
}

public Object setValue( float av_value )
{
	return setValue( new Float( av_value ) );
}

public Object setValue( int av_value )
{
	return setValue( new Integer( av_value ) );
}

public Object setValue( long av_value )
{
	return setValue( new Long( av_value ) );
}

/**
 * Every primitive overload in this class ends here, e.g. setValue(7) becomes setValue(Integer 7).
 */
public abstract Object setValue( Object av_value );

public Object setValue( short av_value )
{
	return setValue( new Short( av_value ) );
}

}
