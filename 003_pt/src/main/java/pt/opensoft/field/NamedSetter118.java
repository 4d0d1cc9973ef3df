package pt.opensoft.field;

/**
 * A NamedSetter is an NamedGetter class that can have setValue and remove methods.
 * 
 * @see NamedGetter
 */
public abstract class NamedSetter118 extends NamedGetter118
{

    /**
     * Creates a new NamedSetter instance.
     */
    protected NamedSetter118()
    {
        super("NamedSetter");
    }

    /**
     * Creates a new NamedSetter instance with the specified name.
     *
     * @param   name    the name.
     */
    protected NamedSetter118(String name)
    {
        super(name);
    }

    /**
     * Creates a new NamedSetter instance with the specified name.
     *
     * @param   name        The name for this NamedSetter.
     * @param   ignoreCase  True to ignore the case when accessing the
     *                      fields by name.
     */
    protected NamedSetter118(String name, boolean ignoreCase)
    {
        super(name, ignoreCase);
    }

    /**
     * Removes the specified field.
     * 
     * @param name The name of the field to remove.
     * @return     The previous value of the field, if any, or null, if no
     *             previous value exists.
     */
    public abstract Object remove(String name);
    
    /**
     * Sets the value for the specified field.
     * 
     * The value is converted to and stored as a Boolean. Warning: any previous
     * value gets out of scope.
     * 
     * @param name  The name of the field to set.
     * @param value The value for the specified field.
     * @return      The previous value of the field, if any, or null, if no
     *              previous value exists.
     * @see         #getBooleanValue(String)
     */
    public Object setValue (String name, boolean value)
    {
        return (setValue (name, new Boolean (value)));
    }

    /**
     * Sets the value for the specified field.
     * 
     * The value is converted to and stored as a Byte. Warning: any previous
     * value gets out of scope.
     * 
     * @param name  The name of the field to set.
     * @param value The value for the specified field.
     * @return      The previous value of the field, if any, or null, if no
     *              previous value exists.
     * @see         #getByteValue(String)
     */
    public Object setValue (String name, byte value)
    {
        return (setValue (name, new Byte (value)));
    }

    /**
     * Sets the value for the specified field.
     * 
     * The value is converted to and stored as a Character. Warning: any
     * previous value gets out of scope.
     * 
     * @param name  The name of the field to set.
     * @param value The value for the specified field.
     * @return      The previous value of the field, if any, or null, if no
     *              previous value exists.
     * @see         #getCharValue(String)
     */
    public Object setValue (String name, char value)
    {
        return (setValue (name, new Character (value)));
    }

    /**
     * Sets the value for the specified field.
     * 
     * The value is converted to and stored as a Double. Warning: any previous
     * value gets out of scope.
     * 
     * @param name  The name of the field to set.
     * @param value The value for the specified field.
     * @return      The previous value of the field, if any, or null, if no
     *              previous value exists.
     * @see         #getDoubleValue(String)
     */
    public Object setValue (String name, double value)
    {
        return (setValue (name, new Double (value)));
    }

    /**
     * Sets the value for the specified field.
     * 
     * The value is converted to and stored as a Float. Warning: any previous
     * value gets out of scope.
     * 
     * @param name  The name of the field to set.
     * @param value The value for the specified field.
     * @return      The previous value of the field, if any, or null, if no
     *              previous value exists.
     * @see         #getFloatValue(String)
     */
    public Object setValue (String name, float value)
    {
        return (setValue (name, new Float (value)));
    }

    /**
     * Sets the value for the specified field.
     * 
     * The value is converted to and stored as an Integer. Warning: any previous
     * value gets out of scope.
     * 
     * @param name  The name of the field to set.
     * @param value The value for the specified field.
     * @return      The previous value of the field, if any, or null, if no
     *              previous value exists.
     * @see         #getIntValue(String)
     */
    public Object setValue (String name, int value)
    {
        return (setValue (name, new Integer (value)));
    }

    /**
     * Sets the value for the specified field.
     * 
     * The value is converted to and stored as a Long. Warning: any previous
     * value gets out of scope.
     * 
     * @param name  The name of the field to set.
     * @param value The value for the specified field.
     * @return      The previous value of the field, if any, or null, if no
     *              previous value exists.
     * @see         #getLongValue(String)
     */
    public Object setValue (String name, long value)
    {
        return (setValue (name, new Long (value)));
    }

    /**
     * Sets the value for the specified field.
     * 
     * The value is converted to and stored as a Short. Warning: any previous
     * value gets out of scope.
     * 
     * @param name  The name of the field to set.
     * @param value The value for the specified field.
     * @return      The previous value of the field, if any, or null, if no
     *              previous value exists.
     * @see         #getShortValue(String)
     */
    public Object setValue (String name, short value)
    {
        return (setValue (name, new Short (value)));
    }

    /**
     * Sets the value for the specified field.
     * 
     * @param name  The name of the field to set.
     * @param value The value for the specified field.
     * @return      The previous value of the field, if any, or null, if no
     *              previous value exists.
     */
    public abstract Object setValue (String name, Object value);

}
