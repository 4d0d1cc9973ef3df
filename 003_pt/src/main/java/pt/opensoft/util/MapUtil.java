package pt.opensoft.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.StringTokenizer;

/**
 * Utility class for perform operations on the java Map interface
 */
public class MapUtil
{
	protected static final String DEFAULT_KEY_SEPARATOR = ",";
	protected static final String DEFAULT_NAMEVALUE_SEPARATOR = "=";
	protected static final String DEFAULT_TEXT_QUALIFIER = "\"";

	/**
	 * Converts a <code>String</code> to a <code>Map</code>
	 * 
	 * @param str the <code>String</code> to convert
	 * @return the <code>Map</code> object
	 * @see MapUtil#toMap(java.lang.String , java.lang.String, java.lang.String)
	 */
	public static Map<String,String> toMap(String str)
	{
		return toMap(str, DEFAULT_KEY_SEPARATOR, DEFAULT_NAMEVALUE_SEPARATOR);
	}

	/**
	 * Converts a <code>String</code> to a <code>Map</code>
	 * 
	 * @param str the <code>String</code> to convert
	 * @param keySeparator separator between elements
	 * @param namevalueSeparator separator between name/value
	 * @return the <code>Map</code> object
	 */
	public static Map<String,String> toMap(String str, String keySeparator, String namevalueSeparator)
	{
		if (str == null)
		{
			return null;
		}
		if (keySeparator == null)
		{
			keySeparator = DEFAULT_KEY_SEPARATOR;
		}
		if (namevalueSeparator == null)
		{
			namevalueSeparator = DEFAULT_NAMEVALUE_SEPARATOR;
		}

		StringTokenizer st = new StringTokenizer(str, keySeparator);
		if (!st.hasMoreTokens())
		{
			return null;
		}

		Map<String,String> list = new HashMap<String,String>();
		String nameValue;
		StringTokenizer namevalueSt;
		while (st.hasMoreTokens())
		{
			nameValue = st.nextToken().trim();
			namevalueSt = new StringTokenizer(nameValue,namevalueSeparator);
			list.put(namevalueSt.nextToken().trim(),
					namevalueSt.hasMoreTokens()?namevalueSt.nextToken().trim():"");
		}

		return list;
	}

	/**
	 * Converts a <code>String</code> to a <code>Map</code>
	 * 
	 * @param str the <code>String</code> to convert
	 * @param keySeparator separator between elements
	 * @param namevalueSeparator separator between name/value
	 * @param textQualifier contains element with this value may have keySeparator inside
	 * @return the <code>Map</code> object
	 */
	public static Map<String,String> toMap(String str, String keySeparator, String namevalueSeparator, String textQualifier)
	{
		if (str == null)
		{
			return null;
		}
		if (keySeparator == null)
		{
			keySeparator = DEFAULT_KEY_SEPARATOR;
		}
		if (namevalueSeparator == null)
		{
			namevalueSeparator = DEFAULT_NAMEVALUE_SEPARATOR;
		}
		if (textQualifier == null)
		{
			textQualifier = DEFAULT_TEXT_QUALIFIER;
		}
		else if(textQualifier.trim().equals("") || ! textQualifier.trim().equals(textQualifier))
		{
			throw new IllegalArgumentException("Valor do textQualifier é inválido: |" + textQualifier + "|");
		}
		int keySeparator_len = keySeparator.length();
		int namevalueSeparator_len = namevalueSeparator.length();
		int textQualifier_len = textQualifier.length();
		
		Map<String,String> list = new HashMap<String,String>();

		int index = 0;
		do
		{
			int indexOfNameValueSep = str.indexOf(namevalueSeparator,index);
			if ((indexOfNameValueSep + namevalueSeparator_len)-namevalueSeparator_len == -1)
			{
				break;
			}
			String name = str.substring(index,(indexOfNameValueSep + namevalueSeparator_len)-namevalueSeparator_len).trim();
			String value;
			if(str.substring(indexOfNameValueSep + namevalueSeparator_len).trim().startsWith(textQualifier))
			{
				int indexOfFirstTextQualifier = str.indexOf(textQualifier,(indexOfNameValueSep + namevalueSeparator_len));
				int indexOfEndingTextQualifier = str.indexOf(textQualifier,indexOfFirstTextQualifier + textQualifier_len);
				// doubled qualifiers are escaped qualifiers inside the value
				while(indexOfEndingTextQualifier != -1 && str.substring(indexOfEndingTextQualifier + textQualifier_len).startsWith(textQualifier))
				{
					indexOfEndingTextQualifier = str.indexOf(textQualifier,indexOfEndingTextQualifier + (textQualifier_len * 2));
				}
				if(indexOfEndingTextQualifier == -1)
				{
					index = indexOfEndingTextQualifier;
					value = str.substring(indexOfFirstTextQualifier + textQualifier_len).replaceAll(textQualifier + textQualifier,textQualifier); 
				}
				else
				{
					value = str.substring(indexOfFirstTextQualifier + textQualifier_len,indexOfEndingTextQualifier).replaceAll(textQualifier + textQualifier,textQualifier); 
					int indexOfEntrySeparator = str.indexOf(keySeparator,indexOfEndingTextQualifier);
					index = indexOfEntrySeparator != -1 ? indexOfEntrySeparator + keySeparator_len : indexOfEntrySeparator;
				}
			}
			else
			{
				int indexOfEntrySeparator = str.indexOf(keySeparator,(indexOfNameValueSep + namevalueSeparator_len));
				if(indexOfEntrySeparator == -1)
				{
					index = indexOfEntrySeparator;
					value = str.substring((indexOfNameValueSep + namevalueSeparator_len)).trim(); 
				}
				else
				{
					value = str.substring((indexOfNameValueSep + namevalueSeparator_len),indexOfEntrySeparator).trim();
					index = str.indexOf(keySeparator,indexOfEntrySeparator);
					index = index != -1 ? index + keySeparator_len : index;
				}
			}
			
			list.put(name,value);
		}
		while(index != -1);
		
		return list;
	}

	/**
	 * Converts a <code>Map</code> to a <code>String</code>
	 * @param map the <code>Map</code> to convert 
	 * @return the <code>String</code> object 
	 * @see MapUtil#toString(java.util.Map , java.lang.String, java.lang.String) 
	 */
	public static String toString(Map map)
	{
		return toString(map, DEFAULT_KEY_SEPARATOR, DEFAULT_NAMEVALUE_SEPARATOR);
	}

	/**
	 * Converts a <code>Map</code> to a <code>String</code>
	 * @param map the <code>Map</code> to convert
	 * @param keySeparator separator between elements
	 * @param namevalueSeparator separator between name/value
	 * @return the <code>String</code> object 
	 */
	public static String toString(Map map, String keySeparator, String namevalueSeparator)
	{
		if (map == null)
		{
			return null;
		}
		if (keySeparator == null)
		{
			keySeparator = DEFAULT_KEY_SEPARATOR;
		}
		if (namevalueSeparator == null)
		{
			namevalueSeparator = DEFAULT_NAMEVALUE_SEPARATOR;
		}
		
		StringBuilder sb = new StringBuilder();
		
		for(Object entryObj : map.entrySet())
		{
			Entry entry = (Entry)entryObj;
			
			if (sb.length() != 0)
			{
				sb.append(keySeparator);
			}
			
			sb.append(entry.getKey());
			sb.append(namevalueSeparator);
			sb.append(entry.getValue());
		}

		return sb.toString();
	}

	/**
	 * Converts a <code>Map</code> to a <code>String</code>
	 * @param map the <code>Map</code> to convert
	 * @param keySeparator separator between elements
	 * @param namevalueSeparator separator between name/value
	 * @param textQualifier contains element with this value may have keySeparator inside
	 * @return the <code>String</code> object 
	 */
	public static String toString(Map<String, String> map, String keySeparator, String namevalueSeparator, String textQualifier)
	{
		if (map == null)
		{
			return null;
		}
		if (keySeparator == null)
		{
			keySeparator = DEFAULT_KEY_SEPARATOR;
		}
		if (namevalueSeparator == null)
		{
			namevalueSeparator = DEFAULT_NAMEVALUE_SEPARATOR;
		}
		if (textQualifier == null)
		{
			textQualifier = DEFAULT_TEXT_QUALIFIER;
		}
		
		StringBuilder sb = new StringBuilder();
		
		for(Entry<String, String> entry : map.entrySet())
		{
			if (sb.length() != 0)
			{
				sb.append(keySeparator);
			}
			
			String key = String.valueOf(entry.getKey());
			if(key.contains(namevalueSeparator))
			{
				throw new IllegalArgumentException("A chave (" + key + ") contém um caractere igual ao nameValueSeparator: " + namevalueSeparator);
			}
			
			String value = String.valueOf(entry.getValue());
			if(value.contains(keySeparator) || value.contains(namevalueSeparator) || value.startsWith(textQualifier))
			{
				value = textQualifier + value.replaceAll(textQualifier,textQualifier + textQualifier) + textQualifier;
			}
			sb.append(key).append(namevalueSeparator).append(value);
		}

		return sb.toString();
	}
    
    /**
     * Checks if the given <code>Map</code> is null or empty.
     * @param map - The <code>Map</code> to be checked
     * @return True if the given <code>Map</code> is null or empty. False otherwise.
     */ 
    public static boolean isEmpty(Map<?,?> map)
    {
    	return (map == null || map.isEmpty());
    }

    /**
     * Removes all the entries of a given {@link Map} for all the given {@link List} keys
     * @param map - A {@link Map} instance from which to remove the elements
     * @param keys - A {@link List} of the undesired {@link Map} keys
     * @return the given {@link Map}
     */
    public static Map removeAll(Map map, List keys)
    {
    	for(Object k : keys)
    	{
    		map.remove(k);
    	}
    	return map;
    }
	
	/** Should not instantiate a MapUtil */
	private MapUtil()
	{
	};
}
