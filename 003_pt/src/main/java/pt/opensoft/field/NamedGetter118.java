package pt.opensoft.field;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import pt.opensoft.text.Regex;
import pt.opensoft.text.StringAppender;
import pt.opensoft.util.DateTime;
import pt.opensoft.util.NamedObject;
import pt.opensoft.util.Time;

/**
 * A base class.
 *
 * @see Getter
 */
public abstract class NamedGetter118 extends NamedObject
{

    /**
     * The NamedGetter Constructor.
     *
     * @param name The name for this NamedGetter.
     */
    public NamedGetter118(String name)
    {
        super(name);
    }

    /**
     * The NamedGetter Constructor.
     *
     * @param name        The name.
     * @param ignoreCase  True to ignore the case when getting names.
     */
    public NamedGetter118(String name, boolean ignoreCase)
    {
        super(name, ignoreCase);
    }

    /**
     * Get a flag to check if this NamedGetter contains the specified name. 
     * If it contains, return true, otherwise return false.
     *
     * @param name The name to check.
     * @return The flag.
     * @see #getNamesVector
     */
    public boolean containsName(String name)
    {
        Vector names = getNamesVector();
        if (names == null)
        {
            return (false);
        }
        return (names.contains(name));
    }

    /**
     * Get a flag to check if this NamedGetter contains the specified value. If it
     * contains, return true, otherwise return false.
     *
     * @param value The value to check.
     * @return The flag.
     * @see #getValuesVector()
     */
    public boolean containsValue(Object value)
    {
        Vector values = getValuesVector();
        if (values == null)
        {
            return (false);
        }
        return (values.contains(value));
    }

    /**
     * Get a Boolean from this NamedGetter.
     *
     * @param name The name.
     * @return The Boolean.
     * @see Getter#getBoolean(Object)
     * @see #getBooleanValue(String)
     */
    public Boolean getBoolean(String name)
    {
        return (Getter118.getBoolean(getValue(name)));
    }

    /**
     * Get a Boolean from this NamedGetter.
     *
     * @param name  The name.
     * @param trues A delimited string with values accepted as true.
     * @return The Boolean.
     * @see Getter#getBoolean(Object, String)
     * @see #getBooleanValue(String,String)
     */
    public Boolean getBoolean(String name, String trues)
    {
        return (Getter118.getBoolean(getValue(name), trues));
    }

    /**
     * Get a Boolean from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Boolean.
     * @return The Boolean.
     * @see Getter#getBoolean(Object, boolean)
     * @see #getBooleanValue(String,boolean)
     */
    public Boolean getBoolean(String name, boolean defaultValue)
    {
        return (Getter118.getBoolean(getValue(name), defaultValue));
    }

    /**
     * Get a Boolean from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Boolean.
     * @param trues        A delimited string with values accepted as true.
     * @return The Boolean.
     * @see Getter#getBoolean(Object, boolean, String)
     * @see #getBooleanValue(String,boolean,String)
     */
    public Boolean getBoolean(String name, boolean defaultValue, String trues)
    {
        return (Getter118.getBoolean(getValue(name), defaultValue, trues));
    }

    /**
     * Get a Boolean from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Boolean.
     * @return The Boolean.
     * @see Getter#getBoolean(Object, Boolean)
     * @see #getBooleanValue(String,Boolean)
     */
    public Boolean getBoolean(String name, Boolean defaultValue)
    {
        return (Getter118.getBoolean(getValue(name), defaultValue));
    }

    /**
     * Get a Boolean from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Boolean.
     * @param trues        A delimited string with values accepted as true.
     * @return The Boolean.
     * @see Getter#getBoolean(Object, Boolean, String)
     * @see #getBooleanValue(String,Boolean,String)
     */
    public Boolean getBoolean(String name, Boolean defaultValue, String trues)
    {
        return (Getter118.getBoolean(getValue(name), defaultValue, trues));
    }

    /**
     * Get a boolean from this NamedGetter.
     *
     * @param name The name.
     * @return The boolean.
     * @see Getter#getBooleanValue(Object)
     * @see #getBoolean(String)
     */
    public boolean getBooleanValue(String name)
    {
        return (Getter118.getBooleanValue(getValue(name)));
    }

    /**
     * Get a boolean from this NamedGetter.
     *
     * @param name  The name.
     * @param trues A delimited string with values accepted as true.
     * @return The boolean.
     * @see Getter#getBooleanValue(Object, String)
     * @see #getBoolean(String,String)
     */
    public boolean getBooleanValue(String name, String trues)
    {
        return (Getter118.getBooleanValue(getValue(name), trues));
    }

    /**
     * Get a boolean from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a boolean.
     * @return The boolean.
     * @see Getter#getBooleanValue(Object,boolean)
     * @see #getBoolean(String,boolean)
     */
    public boolean getBooleanValue(String name, boolean defaultValue)
    {
        return (Getter118.getBooleanValue(getValue(name), defaultValue));
    }

    /**
     * Get a boolean from this NamedGetter with default and value
     * specifications. The values must be multiple strings delimited by commas.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a boolean.
     * @param trues        A delimited string with values accepted as true.
     * @return The boolean.
     * @see Getter#getBooleanValue(Object,boolean,String)
     * @see #getBoolean(String,boolean,String)
     */
    public boolean getBooleanValue(String name, boolean defaultValue,
                                   String trues)
    {
        return (Getter118.getBooleanValue(getValue(name), defaultValue,
                                          trues));
    }

    /**
     * Get a boolean from this NamedGetter with default value
     * specifications. The values must be multiple strings delimited by commas.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a boolean.
     * @return The boolean.
     * @see Getter#getBooleanValue(Object,boolean,String)
     * @see #getBoolean(String,boolean,String)
     */
    public boolean getBooleanValue(String name, Boolean defaultValue)
    {
        return (Getter118.getBooleanValue(getValue(name), defaultValue));
    }

    /**
     * Get a boolean from this NamedGetter with default and value
     * specifications. The values must be multiple strings delimited by commas.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a boolean.
     * @param trues        A delimited string with values accepted as true.
     * @return The boolean.
     * @see Getter#getBooleanValue(Object,boolean,String)
     * @see #getBoolean(String,Boolean,String)
     */
    public boolean getBooleanValue(String name, Boolean defaultValue,
                                   String trues)
    {
        return (Getter118.getBooleanValue(getValue(name), defaultValue,
                                          trues));
    }

    /**
     * Get a Byte from this NamedGetter.
     *
     * @param name The name.
     * @return The Byte.
     * @throws NumberFormatException
     * @see Getter#getByte(Object)
     * @see #getByteValue(String)
     */
    public Byte getByte(String name)
    {
        return (Getter118.getByte(getValue(name)));
    }

    /**
     * Get a Byte from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Byte.
     * @return The Byte.
     * @throws NumberFormatException
     * @see Getter#getByte(Object,byte)
     * @see #getByteValue(String,byte)
     */
    public Byte getByte(String name, byte defaultValue)
    {
        return (Getter118.getByte(getValue(name), defaultValue));
    }

    /**
     * Get a Byte from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Byte.
     * @return The Byte.
     * @throws NumberFormatException
     * @see Getter#getByte(Object,Byte)
     * @see #getByteValue(String,Byte)
     */
    public Byte getByte(String name, Byte defaultValue)
    {
        return (Getter118.getByte(getValue(name), defaultValue));
    }

    /**
     * Get a byte from this NamedGetter.
     *
     * @param name The name.
     * @return The byte.
     * @throws NumberFormatException
     * @see Getter#getByteValue(Object)
     * @see #getByte(String)
     */
    public byte getByteValue(String name)
    {
        return (Getter118.getByteValue(getValue(name)));
    }

    /**
     * Get a byte from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a byte.
     * @return The byte.
     * @throws NumberFormatException
     * @see Getter#getByteValue(Object,byte)
     * @see #getByte(String,byte)
     */
    public byte getByteValue(String name, byte defaultValue)
    {
        return (Getter118.getByteValue(getValue(name), defaultValue));
    }

    /**
     * Get a byte from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a byte.
     * @return The byte.
     * @throws NumberFormatException
     * @see Getter#getByteValue(Object,Byte)
     * @see #getByte(String,Byte)
     */
    public byte getByteValue(String name, Byte defaultValue)
    {
        return (Getter118.getByteValue(getValue(name), defaultValue));
    }

    /**
     * Get a character from this NamedGetter.
     *
     * @param name The name.
     * @return The character.
     * @see Getter#getCharValue(Object)
     * @see #getCharValue(String,char)
     */
    public char getChar(String name)
    {
        return (Getter118.getCharValue(getValue(name)));
    }

    /**
     * Get a character from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a character.
     * @return The character.
     * @see Getter#getCharValue(Object,char)
     * @see #getChar(String)
     */
    public char getChar(String name, char defaultValue)
    {
        return (Getter118.getCharValue(getValue(name), defaultValue));
    }

    /**
     * Get a character from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a character.
     * @return The character.
     * @see Getter#getCharValue(Object,Character)
     * @see #getCharacter(String,Character)
     */
    public char getChar(String name, Character defaultValue)
    {
        return (Getter118.getCharValue(getValue(name), defaultValue));
    }

    /**
     * Get a Character from this NamedGetter.
     *
     * @param name The name.
     * @return The Character.
     * @see Getter#getCharacter(Object)
     * @see #getChar(String)
     */
    public Character getCharacter(String name)
    {
        return (Getter118.getCharacter(getValue(name)));
    }

    /**
     * Get a Character from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Character.
     * @return The Character.
     * @see Getter#getCharacter(Object,char)
     */
    public Character getCharacter(String name, char defaultValue)
    {
        return (Getter118.getCharacter(getValue(name), defaultValue));
    }

    /**
     * Get a Character from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Character.
     * @return The Character.
     * @see Getter#getCharacter(Object,Character)
     * @see #getChar(String,Character)
     */
    public Character getCharacter(String name, Character defaultValue)
    {
        return (Getter118.getCharacter(getValue(name), defaultValue));
    }

    /**
     * Get a character from this NamedGetter.
     *
     * @param name The name.
     * @return The character.
     * @see Getter#getCharValue(Object)
     * @see #getChar(String)
     */
    public char getCharValue(String name)
    {
        return (Getter118.getCharValue(getValue(name)));
    }

    /**
     * Get a character from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a character.
     * @return The character.
     * @see Getter#getCharValue(Object,char)
     * @see #getCharacter(String,char)
     */
    public char getCharValue(String name, char defaultValue)
    {
        return (Getter118.getCharValue(getValue(name), defaultValue));
    }

    /**
     * Get a character from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a character.
     * @return The character.
     * @see Getter#getCharValue(Object,Character)
     * @see #getCharacter(String,Character)
     */
    public char getCharValue(String name, Character defaultValue)
    {
        return (Getter118.getCharValue(getValue(name), defaultValue));
    }

    /**
     * Get a Class from this NamedGetter.
     *
     * @param name The name.
     * @return The Class.
     * @see Getter#getClazz(Object)
     * @see #getClass(String,Class)
     */
    public Class getClass(String name)
    {
        return (Getter118.getClazz(getValue(name)));
    }

    /**
     * Get a Class from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the
     *                     value could not be converted to a Class.
     * @return The Class.
     * @see Getter#getClazz(Object,Class)
     * @see #getClass(String)
     */
    public Class getClass(String name, Class defaultValue)
    {
        return (Getter118.getClazz(getValue(name), defaultValue));
    }

    /**
     * Get a date from this NamedGetter in a specified format.
     *
     * @param name The name.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,String)
     * @see #getDate(String,DateTime)
     */
    public DateTime getDate(String name)
    {
        return (getDateTime(name, "yyyy-MM-dd"));
    }

    /**
     * Get a date from this NamedGetter in a specified format.
     *
     * @param name     The name.
     * @param timeZone The timezone that will define the time for the date:
     *                 for each UTC pairs in the value, it will check if it
     *                 is within the specified timezone; if so, it will
     *                 convert to the GMT timezone.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,String,boolean)
     * @see #getDate(String,DateTime,boolean)
     */
    public DateTime getDate(String name, boolean timeZone)
    {
        return (getDateTime(name, "yyyy-MM-dd", timeZone));
    }

    /**
     * Get a date from this NamedGetter in a specified format.
     *
     * @param name         The name.
     * @param defaultValue The default value for an unknown name or the
     *                     value could not be converted to a DateTime.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,DateTime)
     * @see #getDate(String,DateTime,boolean)
     * @see #getDate(String)
     */
    public DateTime getDate(String name, DateTime defaultValue)
    {
        return (getDateTime(name, defaultValue, "yyyy-MM-dd"));
    }

    /**
     * Get a date from this NamedGetter in a specified format.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the
     *                     value could not be converted to a DateTime.
     * @param format       The format.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,DateTime,String)
     * @see #getDate(String,DateTime)
     * @see #getDate(String)
     * @see DateTime DateTime
     */
    public DateTime getDate(String name, DateTime defaultValue, String format)
    {
        return (getDateTime(name, defaultValue, format));
    }

    /**
     * Get a date from this NamedGetter in a specified format.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the
     *                     value could not be converted to a DateTime.
     * @param timeZone     The timezone that will define the time for the
     *                     date: for each UTC pairs in the value, it will
     *                     check if it is within the specified timezone; if
     *                     so, it will convert to the GMT timezone.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,DateTime,String,boolean)
     * @see #getDate(String,DateTime,String)
     * @see #getDate(String,DateTime)
     * @see #getDate(String,boolean)
     * @see #getDate(String)
     * @see DateTime DateTime
     */
    public DateTime getDate(String name, DateTime defaultValue, boolean timeZone)
    {
        return (getDateTime(name, defaultValue, "yyyy-MM-dd",
                            timeZone));
    }

    /**
     * Get a date from this NamedGetter in a specified format.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the
     *                     value could not be converted to a DateTime.
     * @param timeZone     The timezone that will define the time for the
     *                     date: for each UTC pairs in the value, it will
     *                     check if it is within the specified timezone; if
     *                     so, it will convert to the GMT timezone.
     * @param format       The format.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,DateTime,String,boolean)
     * @see #getDate(String,DateTime,boolean)
     * @see #getDate(String,boolean)
     * @see #getDate(String)
     * @see #getDate(String,DateTime)
     * @see DateTime DateTime
     */
    public DateTime getDate(String name, DateTime defaultValue, boolean timeZone, String format)
    {
        return (getDateTime(name, defaultValue, format, timeZone));
    }

    /**
     * Get a DateTime from this NamedGetter in a specified format.
     *
     * @param name The name.
     * @return The DateTime.
     * @see Getter#getDateTime(Object)
     * @see #getTime(String,Time)
     * @see DateTime DateTime
     */
    public DateTime getDateTime(String name)
    {
        return (Getter118.getDateTime(getValue(name)));
    }

    /**
     * Get a DateTime from this NamedGetter in a specified format.
     *
     * @param name     The name.
     * @param timeZone The timezone that will define the time for the
     *                 DateTime: for each UTC pairs in the value, it will
     *                 check if it is within the specified timezone; if so,
     *                 it will convert to the GMT timezone.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,boolean)
     * @see #getTime(String,Time)
     * @see #getTime(String)
     * @see DateTime Time
     */
    public DateTime getDateTime(String name, boolean timeZone)
    {
        return (Getter118.getDateTime(getValue(name), timeZone));
    }

    /**
     * Get a DateTime from this NamedGetter in a specified format.
     *
     * @param name   The name.
     * @param format The format.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,String)
     * @see #getTime(String,Time)
     * @see #getTime(String)
     * @see DateTime Time
     */
    public DateTime getDateTime(String name, String format)
    {
        return (Getter118.getDateTime(getValue(name), format));
    }

    /**
     * Get a DateTime from this NamedGetter in a specified format.
     *
     * @param name         The name.
     * @param format       The format.
     * @param timeZone     The timezone that will define the time for the
     *                     DateTime: for each UTC pairs in the value, it will
     *                     check if it is within the specified timezone; if
     *                     so, it will convert to the GMT timezone.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,String,boolean)
     * @see #getTime(String,Time,boolean)
     * @see #getTime(String,boolean)
     * @see #getTime(String,Time)
     * @see #getTime(String)
     * @see DateTime DateTime
     */
    public DateTime getDateTime(String name, String format, boolean timeZone)
    {
        return (Getter118.getDateTime(getValue(name), format, timeZone));
    }

    public DateTime getDateTime(String name, DateTime defaultValue)
    {
        return (Getter118.getDateTime(getValue(name), defaultValue));
    }

    /**
     * Get a DateTime from this NamedGetter in a specified format.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the
     *                     value could not be converted to a DateTime.
     * @param timeZone     The timezone that will define the time for the
     *                     DateTime: for each UTC pairs in the value, it
     *                     will check if it is within the specified timezone;
     *                     if so, it will convert to the GMT timezone.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,DateTime,boolean)
     * @see #getTime(String,Time,boolean)
     * @see #getTime(String,boolean)
     * @see #getTime(String,Time)
     * @see #getTime(String)
     * @see DateTime DateTime
     */
    public DateTime getDateTime(String name, DateTime defaultValue, boolean timeZone)
    {
        return (Getter118.getDateTime(getValue(name), defaultValue, timeZone));
    }

    /**
     * Get a DateTime from this NamedGetter in a specified format.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the
     *                     value could not be converted to a DateTime.
     * @param format       The format.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,DateTime,String)
     * @see #getTime(String,Time)
     * @see #getTime(String)
     * @see DateTime DateTime
     */
    public DateTime getDateTime(String name, DateTime defaultValue, String format)
    {
        return (Getter118.getDateTime(getValue(name), defaultValue, format));
    }

    /**
     * Get a DateTime from this NamedGetter in a specified format.
     *
     * @param name         The name.
     * @param defaultValue The default value for an unknown name or the
     *                     value could not be converted to a DateTime.
     * @param timeZone     The timezone that will define the time for the
     *                     DateTime: for each UTC pairs in the value, it
     *                     will check if it is within the specified timezone;
     *                     if so, it will convert to the GMT timezone.
     * @param format       The format.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,DateTime,String,boolean)
     * @see #getTime(String,Time,boolean)
     * @see #getTime(String,Time)
     * @see #getTime(String)
     * @see DateTime DateTime
     */
    public DateTime getDateTime(String name, DateTime defaultValue, String format, boolean timeZone)
    {
        return (Getter118.getDateTime(getValue(name), defaultValue, format, timeZone));
    }

    /**
     * Get a Double from this NamedGetter.
     *
     * @param name The name.
     * @return The Double.
     * @throws NumberFormatException
     * @see Getter#getDouble(Object)
     * @see #getDoubleValue(String)
     */
    public Double getDouble(String name)
    {
        return (Getter118.getDouble(getValue(name)));
    }

    /**
     * Get a Double from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Double.
     * @return The Double.
     * @throws NumberFormatException
     * @see Getter#getDouble(Object,double)
     * @see #getDoubleValue(String,double)
     */
    public Double getDouble(String name, double defaultValue)
    {
        return (Getter118.getDouble(getValue(name), defaultValue));
    }

    /**
     * Get a Double from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be convert to a Double.
     * @return The Double.
     * @throws NumberFormatException
     * @see Getter#getDouble(Object,Double)
     * @see #getDoubleValue(String,Double)
     */
    public Double getDouble(String name, Double defaultValue)
    {
        return (Getter118.getDouble(getValue(name), defaultValue));
    }

    /**
     * Get a double from this NamedGetter.
     *
     * @param name The name.
     * @return The double.
     * @throws NumberFormatException
     * @see Getter#getDoubleValue(Object)
     * @see #getDouble(String)
     */
    public double getDoubleValue(String name)
    {
        return (Getter118.getDoubleValue(getValue(name)));
    }

    /**
     * Get a double from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a double.
     * @return The double.
     * @throws NumberFormatException
     * @see Getter#getDoubleValue(Object,double)
     * @see #getDouble(String,double)
     */
    public double getDoubleValue(String name, double defaultValue)
    {
        return (Getter118.getDoubleValue(getValue(name), defaultValue));
    }

    /**
     * Get a double from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknow name or the value
     *                     could not be converted to a double.
     * @return The double.
     * @throws NumberFormatException
     * @see Getter#getDoubleValue(Object,Double)
     * @see #getDouble(String,Double)
     */
    public double getDoubleValue(String name, Double defaultValue)
    {
        return (Getter118.getDoubleValue(getValue(name), defaultValue));
    }

    public Number getNumber(String name, Number defaultValue)
    {
        return (Getter118.getNumber(getValue(name), defaultValue));
    }

    public Number getNumber(String name)
    {
        return (Getter118.getNumber(getValue(name)));
    }

    /**
     * Get a File from this NamedGetter.
     *
     * @param name The name.
     * @return The File.
     */
    public File getFile(String name)
    {
        return (Getter118.getFile(getValue(name)));
    }

    /**
     * Get a File from this NamedGetter.
     *
     * @param name The name of the path element in this NamedGetter.
     * @param file The name of the file element in this NamedGetter.
     * @return The File.
     */
    public File getFile(String name, String file)
    {
        return (Getter118.getFile(getValue(name), file));
    }

    /**
     * Get a File from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a File.
     * @return The File.
     */
    public File getFile(String name, File defaultValue)
    {
        return (Getter118.getFile(getValue(name), defaultValue));
    }

    /**
     * Get a Float from this NamedGetter.
     *
     * @param name The name.
     * @return The Float.
     * @throws NumberFormatException
     * @see Getter#getFloat(Object)
     * @see #getFloatValue(String)
     */
    public Float getFloat(String name)
    {
        return (Getter118.getFloat(getValue(name)));
    }

    /**
     * Get a Float from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Float.
     * @return The Float.
     * @throws NumberFormatException
     * @see Getter#getFloat(Object,float)
     * @see #getFloatValue(String,float)
     */
    public Float getFloat(String name, float defaultValue)
    {
        return (Getter118.getFloat(getValue(name), defaultValue));
    }

    /**
     * Get a Float from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Float.
     * @return The Float.
     * @throws NumberFormatException
     * @see Getter#getFloat(Object,Float)
     * @see #getFloatValue(String,Float)
     */
    public Float getFloat(String name, Float defaultValue)
    {
        return (Getter118.getFloat(getValue(name), defaultValue));
    }

    /**
     * Get a float from this NamedGetter.
     *
     * @param name The name.
     * @return The float.
     * @throws NumberFormatException
     * @see Getter#getFloatValue(Object)
     * @see #getFloat(String)
     */
    public float getFloatValue(String name)
    {
        return (Getter118.getFloatValue(getValue(name)));
    }

    /**
     * Get a float from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a float.
     * @return The float.
     * @throws NumberFormatException
     * @see Getter#getFloatValue(Object,float)
     * @see #getFloat(String,float)
     */
    public float getFloatValue(String name, float defaultValue)
    {
        return (Getter118.getFloatValue(getValue(name), defaultValue));
    }

    /**
     * Get a float from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a float.
     * @return The float.
     * @throws NumberFormatException
     * @see Getter#getFloatValue(Object,Float)
     * @see #getFloat(String,Float)
     */
    public float getFloatValue(String name, Float defaultValue)
    {
        return (Getter118.getFloatValue(getValue(name), defaultValue));
    }

    /**
     * Get an Hashtable from this NamedGetter. The values must be multiple
     * strings delimited by commas.
     *
     * @param name The name.
     * @return The Hashtable.
     */
    public Hashtable getHashtable(String name)
    {
        return (Getter118.getHashtable(getValue(name)));
    }

    /**
     * Get an Hashtable from this NamedGetter. The values must be multiple
     * strings delimited by commas.
     *
     * @param name   The name.
     * @param params The parms for each item of the value.
     * @return The Hashtable.
     */
    public Hashtable getHashtable(String name, String params)
    {
        return (Getter118.getHashtable(getValue(name), params));
    }

    /**
     * Get an Hashtable from this NamedGetter. The values must be multiple
     * strings delimited by commas.
     *
     * @param name        The name.
     * @param ignoreCase  True to ignore the case on the getHashtable method
     *                    if the returned class to store the fields is a
     *                    NamedGetter.
     * @return The Hashtable.
     */
    public Hashtable getHashtable(String name, String params, boolean ignoreCase)
    {
        return (Getter118.getHashtable(getValue(name), params, ignoreCase));
    }

    /**
     * Get an Hashtable from this NamedGetter. The values must be multiple
     * strings delimited by commas.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the
     *                     value could not be converted to an Hashtable.
     * @param params       The parms for each item of the value.
     * @return The Hashtable.
     */
    public Hashtable getHashtable(String name, Hashtable defaultValue, String params)
    {
        return (Getter118.getHashtable(getValue(name), defaultValue, params));
    }

    /**
     * Get an Hashtable from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to an Hashtable.
     * @param ignoreCase   True to ignore the case on the getHashtable method
     *                     if the returned class to store the fields is
     *                     NamedGetter.
     * @return The Hashtable.
     */
    public Hashtable getHashtable(String name, Hashtable defaultValue, String params, boolean ignoreCase)
    {
        return (Getter118.getHashtable(getValue(name), defaultValue, params,
                                       ignoreCase));
    }

    /**
     * Get an Hashtable from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to an Hashtable.
     * @param ignoreCase   True to ignore the case on the getHashtable method
     *                     if the returned class to store the fields is
     *                     NamedGetter.
     * @param params       The parms for each item of the value.
     * @return The Hashtable.
     */
    public Hashtable getHashtable(String name, Hashtable defaultValue, String params,
                                  String ignoreCase)
    {
        return (Getter118.getHashtable(getValue(name), defaultValue, params,
                                       ignoreCase));
    }

    /**
     * Get an integer from this NamedGetter.
     *
     * @param name The name.
     * @return The integer.
     * @throws NumberFormatException
     * @see Getter#getIntValue(Object)
     * @see #getInteger(String)
     */
    public int getInt(String name)
    {
        return (Getter118.getIntValue(getValue(name)));
    }

    /**
     * Get an integer from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a integer.
     * @return The integer.
     * @throws NumberFormatException
     */
    public int getInt(String name, int defaultValue)
    {
        return (Getter118.getIntValue(getValue(name), defaultValue));
    }

    /**
     * Get an integer from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a integer.
     * @return The integer.
     * @throws NumberFormatException
     */
    public int getInt(String name, Integer defaultValue)
    {
        return (Getter118.getIntValue(getValue(name), defaultValue));
    }

    /**
     * Get an integer from this NamedGetter.
     *
     * @param name The name.
     * @return The Integer.
     * @throws NumberFormatException
     * @see Getter#getInteger(Object)
     * @see #getIntValue(String)
     * @see #getInt(String)
     */
    public Integer getInteger(String name)
    {
        return (Getter118.getInteger(getValue(name)));
    }

    /**
     * Get an integer from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a integer.
     * @return The Integer.
     * @throws NumberFormatException
     * @see Getter#getInteger(Object,int)
     * @see #getIntValue(String,int)
     * @see #getInt(String,int)
     */
    public Integer getInteger(String name, int defaultValue)
    {
        return (Getter118.getInteger(getValue(name), defaultValue));
    }

    /**
     * Get an Integer from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a integer.
     * @return The Integer.
     * @throws NumberFormatException
     * @see Getter#getInteger(Object,Integer)
     * @see #getIntValue(String,Integer)
     * @see #getInt(String,Integer)
     */
    public Integer getInteger(String name, Integer defaultValue)
    {
        return (Getter118.getInteger(getValue(name), defaultValue));
    }

    /**
     * Get an integer from this NamedGetter.
     *
     * @param name The name.
     * @return The integer.
     * @throws NumberFormatException
     * @see Getter#getIntValue(Object)
     * @see #getInteger(String)
     * @see #getInt(String)
     */
    public int getIntValue(String name)
    {
        return (Getter118.getIntValue(getValue(name)));
    }

    /**
     * Get an integer from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a integer.
     * @return The integer.
     * @throws NumberFormatException
     * @see Getter#getIntValue(Object,int)
     * @see #getInteger(String,int)
     * @see #getInt(String,int)
     */
    public int getIntValue(String name, int defaultValue)
    {
        return (Getter118.getIntValue(getValue(name), defaultValue));
    }

    /**
     * Get an integer from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a integer.
     * @return The integer.
     * @throws NumberFormatException
     * @see Getter#getIntValue(Object,Integer)
     * @see #getInteger(String,Integer)
     * @see #getInt(String,Integer)
     */
    public int getIntValue(String name, Integer defaultValue)
    {
        return (Getter118.getIntValue(getValue(name), defaultValue));
    }

    /**
     * Get an Object from this NamedGetter.
     *
     * @param name The name.
     * @return The Object. It returns null if an error occurs.
     */
    public Object getInstance(String name)
    {
        return (Getter118.getInstance(getValue(name), null));
    }

    /**
     * Get an Object from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Object.
     * @return The Object. It returns defaultValue if an error occurs or
     *         null if defaultValue is null.
     */
    public Object getInstance(String name, Class defaultValue)
    {
        return (Getter118.getInstance(getValue(name), defaultValue));
    }

    /**
     * Get a Long from this NamedGetter.
     *
     * @param name The name.
     * @return The Long.
     * @throws NumberFormatException
     * @see Getter#getLong(Object)
     * @see #getLongValue(String)
     */
    public Long getLong(String name)
    {
        return (Getter118.getLong(getValue(name)));
    }

    /**
     * Get a Long from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Long.
     * @return The Long.
     * @throws NumberFormatException
     * @see Getter#getLong(Object,long)
     * @see #getLongValue(String,long)
     */
    public Long getLong(String name, long defaultValue)
    {
        return (Getter118.getLong(getValue(name), defaultValue));
    }

    /**
     * Get a Long from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Long.
     * @return The Long.
     * @throws NumberFormatException
     * @see Getter#getLong(Object,Long)
     * @see #getLongValue(String,Long)
     */
    public Long getLong(String name, Long defaultValue)
    {
        return (Getter118.getLong(getValue(name), defaultValue));
    }

    /**
     * Get a long from this NamedGetter.
     *
     * @param name The name.
     * @return The long.
     * @throws NumberFormatException
     * @see Getter#getLongValue(Object)
     * @see #getLong(String)
     */
    public long getLongValue(String name)
    {
        return (Getter118.getLongValue(getValue(name)));
    }

    /**
     * Get a long from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a long.
     * @return The long.
     * @throws NumberFormatException
     * @see Getter#getLongValue(Object,long)
     */
    public long getLongValue(String name, long defaultValue)
    {
        return (Getter118.getLongValue(getValue(name), defaultValue));
    }

    /**
     * Get a long from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a long.
     * @return The long.
     * @throws NumberFormatException
     * @see Getter#getLongValue(Object,Long)
     */
    public long getLongValue(String name, Long defaultValue)
    {
        return (Getter118.getLongValue(getValue(name), defaultValue));
    }

    public abstract Vector getNamesVector();

    public Vector getNamesVector(String regularExpression)
    {
        Regex regex = new Regex(regularExpression);
        Vector names = getNamesVector();
        Vector newNames = new Vector(names.size());
        Enumeration e = names.elements();
        while (e.hasMoreElements())
        {
            String name = (String) e.nextElement();
            if (regex.contains(name) == true)
            {
                newNames.addElement(name);
            }
        }
        return (newNames);
    }

    /**
     * Get a Short from this NamedGetter.
     *
     * @param name The name.
     * @return The Short.
     * @throws NumberFormatException
     * @see Getter#getShort(Object)
     * @see #getShortValue(String)
     */
    public Short getShort(String name)
    {
        return (Getter118.getShort(getValue(name)));
    }

    /**
     * Get a Short from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Short.
     * @return The Short.
     * @throws NumberFormatException
     * @see Getter#getShort(Object,short)
     * @see #getShortValue(String,short)
     */
    public Short getShort(String name, short defaultValue)
    {
        return (Getter118.getShort(getValue(name), defaultValue));
    }

    /**
     * Get a Short from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a Short.
     * @return The Short.
     * @throws NumberFormatException
     * @see Getter#getShort(Object,Short)
     * @see #getShortValue(String,Short)
     */
    public Short getShort(String name, Short defaultValue)
    {
        return (Getter118.getShort(getValue(name), defaultValue));
    }

    /**
     * Get a short from this NamedGetter.
     *
     * @param name The name.
     * @return The short.
     * @throws NumberFormatException
     * @see Getter#getShortValue(Object)
     * @see #getShort(String)
     */
    public short getShortValue(String name)
    {
        return (Getter118.getShortValue(getValue(name)));
    }

    /**
     * Get a short from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the
     *                     value could not be converted to a short.
     * @return The short.
     * @throws NumberFormatException
     * @see Getter#getShortValue(Object,short)
     * @see #getShort(String,short)
     */
    public short getShortValue(String name, short defaultValue)
    {
        return (Getter118.getShortValue(getValue(name), defaultValue));
    }

    /**
     * Get a short from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the
     *                     value could not be converted to a short.
     * @return The short.
     * @throws NumberFormatException
     * @see Getter#getShortValue(Object,Short)
     * @see #getShort(String,Short)
     */
    public short getShortValue(String name, Short defaultValue)
    {
        return (Getter118.getShortValue(getValue(name), defaultValue));
    }

    /**
     * Get a String from this NamedGetter.
     *
     * @param name The name.
     * @return The String.
     * @see Getter#getString(Object)
     */
    public String getString(String name)
    {
        return (Getter118.asString(getValue(name)));
    }

    /**
     * Get a String from this NamedGetter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name.
     * @return The String.
     * @see Getter#getString(Object,String)
     */
    public String getString(String name, String defaultValue)
    {
        return (Getter118.asString(getValue(name), defaultValue));
    }

    /**
     * Get a time from this NamedGetter in a specified format.
     *
     * @param name The name.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,String)
     * @see #getTime(String,Time)
     * @see DateTime Time
     */
    public DateTime getTime(String name)
    {
        return (getDateTime(name, "HH:mm:ss"));
    }

    /**
     * Get a time from this NamedGetter in a specified format.
     *
     * @param name     The name.
     * @param timeZone The timezone that will define the time for the
     *                 time: the value will be assumed to be in the UTC
     *                 parameter format and will be converted to the GMT
     *                 parameter within the specified timezone.
     * @return The DateTime.
     * @see DateTime Time
     * @see Getter#getDateTime(Object,String,boolean)
     */
    public DateTime getTime(String name, boolean timeZone)
    {
        return (getDateTime(name, "HH:mm:ss", timeZone));
    }

    /**
     * Get a time from this NamedGetter in a specified format.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a DateTime.
     * @return The DateTime.
     * @see Getter#getDateTime(Object,DateTime)
     * @see #getTime(String,boolean)
     * @see #getTime(String)
     * @see DateTime Time
     */
    public DateTime getTime(String name, Time defaultValue)
    {
        return (getDateTime(name, defaultValue, "HH:mm:ss"));
    }

    /**
     * Get a time from this NamedGetter in a specified format.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the value
     *                     could not be converted to a DateTime.
     * @param timeZone     The timezone that will define the time for the
     *                     time: the value will be assumed to be in the UTC
     *                     parameter format and will be converted to the GMT
     *                     parameter within the specified timezone.
     * @return The DateTime.
     * @see DateTime Time
     * @see Getter#getDateTime(Object,DateTime,boolean)
     * @see #getTime(String,Time)
     * @see #getTime(String,boolean)
     * @see #getTime(String)
     */
    public DateTime getTime(String name, Time defaultValue, boolean timeZone)
    {
        return (getDateTime(name, defaultValue, "HH:mm:ss", timeZone));
    }

    public abstract Object getValue(String name);

    public Object getValue(String name, Object defaultValue)
    {
        Object value = getValue(name);
        return (value == null ? defaultValue : value);
    }

    public Vector getValuesVector()
    {
        Vector names = getNamesVector();
        if (names == null || names.size() == 0)
        {
            return (null);
        }
        Vector values = new Vector(names.size());
        Enumeration e = names.elements();
        while (e.hasMoreElements())
        {
            values.addElement(getValue((String) e.nextElement()));
        }
        return (values);
    }

    /**
     * Get a Vector from this NamedGetter. The values must be multiple
     * strings delimited by commas.
     *
     * @param name The name.
     * @return The Vector.
     */
    public Vector getVector(String name)
    {
        return (Getter118.getVector(getValue(name)));
    }

    /**
     * Get a Vector from this NamedGetter. The values must be multiple
     * strings delimited by a specified delimiter.
     *
     * @param name      The name.
     * @param delimiter The delimiter.
     * @return The Vector.
     */
    public Vector getVector(String name, String delimiter)
    {
        return (Getter118.getVector(getValue(name), delimiter));
    }

    /**
     * Get a Vector from this NamedGetter. The values must be multiple
     * strings delimited by commas.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the
     *                     value could not be converted to a Vector.
     * @return The Vector.
     */
    public Vector getVector(String name, Vector defaultValue)
    {
        return (Getter118.getVector(getValue(name), defaultValue));
    }

    /**
     * Get a Vector from this NamedGetter. The values must be multiple
     * strings delimited by a specified delimiter.
     *
     * @param name         The name.
     * @param defaultValue The default value for a unknown name or the
     *                     value could not be converted to a Vector.
     * @param delimiter    The delimiter.
     * @return The Vector.
     */
    public Vector getVector(String name, Vector defaultValue, String delimiter)
    {
        return (Getter118.getVector(getValue(name), defaultValue, delimiter));
    }

    public boolean isEmpty()
    {
        Vector values = getValuesVector();
        if (values == null)
        {
            return (true);
        }
        Enumeration e = values.elements();
        while (e.hasMoreElements())
        {
            Object value = e.nextElement();
            if (!(value instanceof Getter118) && value != null)
            {
                return (false);
            }
            else if (value instanceof Getter118 && !((Getter118) value).isNull())
            {
                return (false);
            }
        }
        return (true);
    }

    public String toString()
    {
        return (toString("=", ";"));
    }

    public String toString(String assigner, String delimiter)
    {
        Vector names = getNamesVector();
        if (names == null)
        {
            return ("");
        }
        StringAppender string = new StringAppender();
        Enumeration e = names.elements();
        while (e.hasMoreElements())
        {
            String name = (String) e.nextElement();
            if (string.length() > 0)
            {
                string.append(delimiter);
            }
            string.append(name);
            string.append(assigner);
            String lowerCasedName = name.toLowerCase();
            if (lowerCasedName.endsWith("password"))
            {
                string.append("*");
            }
            else
            {
                string.append(getString(name));
            }
        }
        return (string.toString());
    }

}
