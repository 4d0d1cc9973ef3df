package pt.opensoft.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 *  Utility class for perform operations on the java List interface
 */
public class ListUtil
{
    public static boolean hasDuplicatedElements(List list)
    {
        Set treatedElements = new HashSet();
        
        Object element;
        Iterator it = list.iterator();
        while( it.hasNext() )
        {
            element = it.next();
            
            if( treatedElements.contains(element) )
            {
                return true;
            }
            else
            {
                treatedElements.add(element);
            }
        }
        
        return false;
    }

    public static boolean hasDuplicatedElements(List list, Comparator comparator)
    {
        List treatedElements = new ArrayList();
        
        Object element;
        Iterator it = list.iterator();
        while( it.hasNext() )
        {
            element = it.next();
            
            if( contains(treatedElements, element, comparator) )
            {
                return true;
            }
            else
            {
                treatedElements.add(element);
            }
        }
        
        return false;
    }
    
    /**
     * Based on the method hasDuplicatedElements but records the offending index
     * */
    public static int hasDuplicatedElementsReturnIndex(List list)
    {
        Set treatedElements = new HashSet();
        
        Object element;

        for( int i = 0; i < list.size(); i++ )
        {
            element = list.get(i);
            
            if( treatedElements.contains(element) )
            {
                return i;
            }
            else
            {
                treatedElements.add(element);
            }
        }
        
        return -1;
    }

    public static int hasDuplicatedElementsReturnIndex(List list, Comparator comparator)
    {
        List treatedElements = new ArrayList();
        
        Object element;

        for( int i = 0; i < list.size(); i++ )
        {
            element = list.get(i);
            
            if( contains(treatedElements, element, comparator) )
            {
                return i;
            }
            else
            {
                treatedElements.add(element);
            }
        }
        
        return -1;
    }
    /**
     * Returns a shallow copy of the list received as a parameter. The elements in both lists are the same
     * object reference, that is, if you change an element in a copy you are also changing it in the original list.
     * 
     * @param list the list to copy
     * @return a copy of the list received as a parameter; null if list == null 
     */
    public static List copy(List list)
    {
        if(list == null)
        {
            return null;
        }
        
        return new ArrayList(list);
    }
    
    public static List sort(List list)
    {
        List copy = copy(list);
        Collections.sort(copy);
        return copy;
    }
    
    /**
     * Loads a text file into a list
     * @param path the text file path
     * @return the list with the lines of the text file
     * @throws Exception IOException
     */    
    public static List load(String path) throws Exception
    {
    	return load(new File(path));
    }
    
    /**
     * Loads a text file to a list
     * @param file the text file
     * @return a list with the lines of the text file
     * @throws Exception IOException
     */
    public static List load(File file) throws Exception
    {
    	List list = new ArrayList(10);
		FileReader fr = new FileReader(file);
		try
		{
			BufferedReader br = new BufferedReader(fr);
			try
			{
				String line = br.readLine();
				while (line != null)
				{
					list.add(line.trim());
					line = br.readLine();
				}
			}
			finally
			{
				br.close();
			}
		}
		finally
		{
			fr.close();
		}
		return list;
    }
    
    /**
     * Converts an <code>Object[]</code> to a <code>List</code>
     * @param array the <code>Object[]</code> to convert
     * @return the <code>List</code> object
     */
    public static List toList(Object[] array)
    {
        if(array == null)
        {
            return null;
        }
        return toList(array, 0, array.length);
    }
    
    /**
    * Converts part of an <code>Object[]</code> to a <code>List</code>
    * @param array the <code>Object[]</code> to convert
    * @param start the start position of <code>array</code>
    * @return the <code>List</code> object
    */
    public static List toList(Object[] array, int start)
    {
        if(array == null)
        {
            return null;
        }
        return toList(array, start, array.length-start);
    }
    
    /**
     * Converts part of an <code>Object[]</code> to a <code>List</code>
     * @param array the <code>Object[]</code> to convert
     * @param start the start position of <code>array</code>
     * @param count the total number of elements to convert
     * @return the <code>List</code> object
     */
    public static List toList(Object[] array, int start, int count)
    {
        if(array == null)
        {
            return null;
        }
        if(start > array.length-1) // start > number of elements - 1
        {
            return null;
        }
        List list = new ArrayList(count);
        for (int i = 0; i < count; i++)
        {
            list.add(array[start + i]);
        }
        return list;
    }
	
	/**
	 * Converts a <code>long[]</code> to a <code>List</code>
	 * @param array the <code>long[]</code> to convert
	 * @return the <code>List</code> object
	 */
	public static List toList(long[] array)
	{
		if (array == null)
		{
			return null;
		}
		return toList(array, 0, array.length);
	}
	
	/**
	* Converts part of a <code>long[]</code> to a <code>List</code>
	* @param array the <code>long[]</code> to convert
	* @param start the start position of <code>array</code>
	* @return the <code>List</code> object
	*/
	public static List toList(long[] array, int start)
	{
		if (array == null)
		{
			return null;
		}
		return toList(array, start, array.length - start);
	}
	
	/**
	 * Converts part of a <code>long[]</code> to a <code>List</code>
	 * @param array the <code>long[]</code> to convert
	 * @param start the start position of <code>array</code>
	 * @param count the total number of elements to convert
	 * @return the <code>List</code> object
	 */
	public static List toList(long[] array, int start, int count)
	{
		if (array == null)
		{
			return null;
		}
		if (start > array.length - 1) // start > number of elements - 1
		{
			return null;
		}

		List list = new ArrayList(count);
		
		for (int i = 0; i < count; i++)
		{
			list.add(new Long(array[start + i]));
		}
		return list;
	}
	
	/**
	 * Converts an <code>Enumeration</code> to a <code>List</code>
	 * @param en the <code>Enumeration</code> to convert
	 * @return the <code>List</code> object
	 */
	public static List toList(Enumeration en)
	{
		if (en == null)
		{
			return null;
		}
		
		List list = new ArrayList();
		
		while (en.hasMoreElements())
		{
			list.add(en.nextElement());	
		}
		
		return list;
	}
	
	/**
	 * Converts a <code>Set</code> to a <code>List</code>
	 * @param set the <code>Set</code> to convert
	 * @return the <code>List</code> object
	 */
	public static List toList(Set set)
	{
		if (set == null)
		{
			return null;
		}
		
		List list = new ArrayList(set.size());
		list.addAll(set);
		
		return list;
	}
	
	/**
	 * Converts a <code>String</code> to a <code>List</code> defining the separator as ",".
	 * @param str the <code>String</code> to convert
	 * @return the <code>List</code> object
	 * @see ListUtil#toList(java.lang.String,java.lang.String) 
	 */
	public static List toList(String str)
	{
		return toList(str, null);
	}
	
	/**
	 * Converts a <code>String</code> to a <code>List</code>
	 * @param str the <code>String</code> to convert
	 * @param separator separator to split each element of list
	 * @return the <code>List</code> object; null if "str" is null or does not have any tokens 
	 */
	public static List toList(String str, String separator)
	{
		if (str == null)
		{
			return null;
		}
		if (separator == null)
		{
			separator = ",";
		}
        
		StringTokenizer st = new StringTokenizer(str, separator);
        if(! st.hasMoreTokens())
        {
            return null;
        }
        
		List list = new ArrayList();
		
		while (st.hasMoreTokens())
		{
			list.add(st.nextToken().trim());
		}
		
		return list;
	}
    
    /**
     * Converts a <code>String</code> to a <code>List</code> defining a value separator for ranges (e.g. "1-5" = "1;2;3;4;5")
     * @param str the <code>String</code> to convert
     * @param separator separator to split each element of list
     * @param rangeSeparator separator (regular expression) to split each range element
     * @return the <code>List</code> object; null if "str" is null or does not have any tokens 
     */
    public static List toList(String str, String separator, String rangeSeparator)
    {
        List tmpList = ListUtil.toList(str, separator);
        if(tmpList == null)
        {
            return null;
        }

        List<String> list = new ArrayList<String>();
        
        Iterator i = tmpList.iterator();
        for(String tmpElem; i.hasNext();)
        {
            tmpElem = (String)i.next();
            if(tmpElem.indexOf(rangeSeparator) != -1) // it's a range
            {
               String[] rangeArray = tmpElem.split(rangeSeparator);

               if (rangeArray.length != 2)
               {
                   throw new IllegalArgumentException("Range with more than two elements!");
               }
               else if( ! StringUtil.isNumeric(rangeArray[0]) )
               {
                   throw new IllegalArgumentException("Range with first element not numeric!");
               }
               else if( ! StringUtil.isNumeric(rangeArray[1]) )
               {
                   throw new IllegalArgumentException("Range with last element not numeric!");
               }
               
               long from = Long.parseLong(rangeArray[0]);
               long to = Long.parseLong(rangeArray[1]);

               if (from < to)
               {
	               for (long range = from; range <= to; range++)
	               {
	            	   list.add(String.valueOf(range));
	               }
               }
               else
               {
            	   throw new IllegalArgumentException("Range with first element bigger than the last!");
               }
            }
            else
            {
            	list.add(tmpElem);
            }
        }
        
        return list;
    }

    /**
     * Converts a given {@link String} to a {@link List}
     * @param str - The string to be converted
     * @param numberOfChars - The number of chars in each substring
     * @return The {@link List} object. Null if "str" is null or is an empty string
     */
    public static List<String> toList(String str, int numberOfChars)
    {
      if (str == null || str.equals(""))
      {
        return null;
      }
      if (numberOfChars < 1)
      {
    	  throw new IllegalArgumentException("The number of chars has to be a number greater than 0");
      }
      List<String> list = new ArrayList<String>((str.length()+numberOfChars-1)/numberOfChars);
      for (int i = 0; i < str.length(); i += numberOfChars)
      {
        list.add(str.substring(i, Math.min(str.length(), i+numberOfChars)));
      }

      return list;
    }
	
	/**
	 * Converts a <code>List</code> to a <code>String</code> defining the separator as ";".
	 * @param list the <code>List</code> to convert 
	 * @return the <code>String</code> object 
	 * @see ListUtil#toString(java.util.List,java.lang.String) 
	 */
	public static String toString(List list)
	{
		return toString(list, null);
	}
	
	/**
	 * Converts a <code>List</code> to a <code>String</code>
	 * @param list the <code>List</code> to convert
	 * @param separator separator to each elements of the <code>List</code>
	 * @return the <code>String</code> object 
	 */
	public static String toString(List list, String separator)
	{
		if (list == null)
		{
			return null;
		}
		if (separator == null)
		{
			separator = ";";
		}
		
		StringBuffer listStr = new StringBuffer();
		
		for (Iterator iter = list.iterator(); iter.hasNext();)
		{
			if (listStr.length() > 0)
			{
				listStr.append(separator);
			}
			Object obj = iter.next();
			listStr.append(obj != null ? obj.toString() : "null");
		}
		return listStr.toString();
	}
    
    /**
     * Converts a <code>List</code> to a <code>String</code>
     * @param list the <code>List</code> to convert
     * @param separator separator to each elements of the <code>List</code>
     * @param quote prefix and sufix for each <code>List</code> entry
     * @return the <code>String</code> object 
     */
    public static String toString(List list, String separator, String quote)
    {
        if (list == null)
        {
            return null;
        }
        if (separator == null)
        {
            separator = ";";
        }
        
        StringBuffer listStr = new StringBuffer();
        
        for (Iterator iter = list.iterator(); iter.hasNext();)
        {
            if (listStr.length() > 0)
            {
                listStr.append(separator);
            }
            if(quote != null)
            {
                listStr.append(quote);
            }
            listStr.append(iter.next().toString());
            if(quote != null)
            {
                listStr.append(quote);
            }
        }
        return listStr.toString();
    }
	
	/**
	 * Adds all the elements of the List received as a parameter to the List that invokes this method
	 * @param list1 the List to which we want to add elements 
	 * @param list2 the List to add to list1
	 * @return the result of the union between the two lists 
	 */
	public static List union(List list1, List list2)
	{
		if(list1 == null || list1.isEmpty())
		{
			return list2;
		}
		
		if(list2 == null || list2.isEmpty())
		{
			return list1;
		}
		
		for(Iterator it = list2.iterator(); it.hasNext(); )
		{
			Object obj = it.next();		
			if(list1.contains(obj))
			{
				continue;
			}
			else
			{
				list1.add(obj);
			}
		}
		
		return list1;
	}
	
	/**
	 * Check if list2 is completly contained in list1 
	 * @param list1 one list to compare
	 * @param list2 other list to compare   
	 * @return true if list2 is contained in list1 (list1 also can have others elements); false otherwise
	 */
	public static boolean contains(List list1, List list2)
	{
		if(list1 == null || list1.isEmpty())
		{
			return list2 == null || list2.isEmpty();
		}
		
		if(list2 == null || list2.isEmpty())
		{
			return true;
		}
		
		return list1.containsAll(list2);
	}
    
    public static boolean contains(List list1, List list2, Comparator comparator)
    {
        if( list1 == null || list1.isEmpty() )
        {
            return list2 == null || list2.isEmpty();
        }
        
        if(list2 == null || list2.isEmpty())
        {
            return true;
        }
        
        boolean found = true;
        Iterator it2 = list2.iterator();
        while( it2.hasNext() )
        {
            if( !contains(list1, it2.next(), comparator) )
            {
                found = false;
                break;
            }
        }
        return found;
    }
    
    public static boolean contains(List list, Object o, Comparator comparator)
    {
        Iterator it = list.iterator();
        while( it.hasNext() )
        {
            if(comparator.compare(it.next(),o) == 0)
            {
                return true;
            }
        }
        
        return false;
    }
    
    /*
     * Returns a list with elements present only in the first list.
     */
    public static List remove(List list1, List list2, Comparator comparator)
    {        
        if( list1 == null || list1.isEmpty() )
        {
            return null;
        }
        
        if( list2 == null || list2.isEmpty() )
        {
            return list1;
        }

        List newList = new ArrayList(Math.abs(list1.size()-list2.size()));
        Iterator it1 = list1.iterator();
        while( it1.hasNext() )
        {
            Object obj = it1.next();
            if(!contains(list2, obj, comparator) )
            {
                newList.add(obj);
            }
        }
        
        if( newList.isEmpty() )
        {
            return null;
        }
        else
        {
            return newList;
        }
    }
    
    /**
     * Removes the elements from the given list that satisfy the given predicate
     * @param list - The list to be filtered out 
     * @param predicate - The predicate on which we want to evaluate the elements
     * @return A new list with the elements from the original list that doesn't satisfy the predicate
     * @see Predicate 
     */
    public static List remove(List list, Predicate predicate)
    {        
        if( list == null || list.isEmpty() )
        {
            return null;
        }
        List newList = new ArrayList(list.size());
        
        Iterator it = list.iterator();
        while( it.hasNext() )
        {
            Object obj = it.next();
            if(!predicate.test(obj) )
            {
                newList.add(obj);
            }
        }
        
        return newList;
    }

    /**
     * Retains the elements from the given list that satisfy the given predicate
     * @param list - The list to be filtered out 
     * @param predicate - The predicate on which we want to evaluate the elements contained in the list
     * @return The new list with the elements from the original list that satisfy the predicate
     * @see Predicate
     */    
    public static List retain(List list, Predicate predicate)
    {
    	if( list == null || list.isEmpty() )
        {
            return null;
        }
        List newList = new ArrayList(list.size());
        
        Iterator it = list.iterator();
        while( it.hasNext() )
        {
            Object obj = it.next();
            if(predicate.test(obj) )
            {
                newList.add(obj);
            }
        }
        
        return newList;
    }
    
    public static List intersection(List list1, List list2, Comparator comparator)
    {
        if(list1 == null || list1.isEmpty() )
        {
            return null;
        }
        
        if( list2 == null || list2.isEmpty() )
        {
            return null;
        }

        List newList = new ArrayList(Math.min(list1.size(),list2.size()));
        List iterator = list1.size() >= list2.size() ? list1 : list2;
        List check = list1.size() >= list2.size() ? list2 : list1;
        
        for( Iterator it = iterator.iterator(); it.hasNext(); )
        {
            Object obj = it.next();
            if(contains(check, obj, comparator))
            {
                newList.add(obj);
            }
        }
        
        if(newList.isEmpty())
        {
            return null;
        }
        else
        {
            return newList;
        }
    }
    
    public static List diference(List list1, List list2, Comparator comparator)
    {        
        if( list1 == null || list1.isEmpty() )
        {
            return list2 != null && list2.isEmpty() ? null : list2;
        }
        
        if( list2 == null || list2.isEmpty() )
        {
            return list1 != null && list1.isEmpty() ? null : list1;
        }

        List list3 = remove(list1,list2,comparator);
        List list4 = remove(list2,list1,comparator);

        if(list3 == null)
        {
            return list4;
        }
        if(list4 == null)
        {
            return list3;
        }

        list3.addAll(list4);
        return list3;
    }
    
    /**
     * Check if list1 is equal to list2
     * @param list1 the first list to compare
     * @param list2 the second list to compare
     * @return true if list1 is equal to list2
     */
    public static boolean equals(List list1, List list2)
    {
        if( ! contains(list1, list2) )
        {
            return false;
        }
        
        return contains(list2, list1);
    }
    
    public static boolean equals(List list1, List list2, Comparator comparator)
    {
        if( ! contains(list1, list2, comparator) )
        {
            return false;
        }

        return contains(list2, list1, comparator);
    }
    
    public static int indexOf(final List list, final Object object, final Comparator comparator)
    {
        if (isEmpty(list))
        {
            return -1;
        }
        for (int i = 0; i < list.size(); i++)
        {
            final Object currentObject = list.get(i);
            if (comparator.compare(currentObject, object) == 0)
            {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Checks whether some predicate is true for all the elements of a given list
     * @param list - The list on which the predicate is evaluated
     * @param predicate - The predicate instance that is evaluated
     * @return True if the predicate is true for every element of the list or if the list itself is empty
     * @see Predicate
     */
    public static boolean trueForAll(List list, Predicate predicate)
    {
        if(list == null || list.isEmpty() )
        {
            return true;
        }
        
        Iterator it = list.iterator();
        while(it.hasNext())
        {
            Object obj = it.next();
            if(!predicate.test(obj))
            {
                return false;
            }
        }
        return true;
    }

    /**
	 * Checks whether a predicate is true for some of the elements of a given list
	 * @param list - The list on which the predicate is evaluated
	 * @param predicate - The predicate instance that is evaluated
	 * @return True if the predicate is true for any element or false if it's false for all elements or the list itself is empty
	 * @see Predicate
     */
    public static boolean trueForOne(List list, Predicate predicate)
    {
        if(list == null || list.isEmpty() )
        {
            return false;
        }
        
        Iterator it = list.iterator();
        while(it.hasNext())
        {
            Object obj = it.next();
            if(predicate.test(obj))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether a predicate is true for only one of the list's elements
     * @param list - The list on which the predicate is evaluated
     * @param predicate - The predicate instance that is evaulated
     * @return True if the predicate is true for only one of the list's elements
     * @see Predicate
     */
    public static boolean trueForOnlyOne(List list, Predicate predicate)
    {
    	if(list == null || list.isEmpty()){
    		return false;
    	}
    	int size = list.size() - 1;
    	int remaining = ListUtil.remove(list, predicate).size();
    	return remaining == size;
    }
    
    /**
     * Executes a given closure on every element of the given list
     * @param list - The list on which to execute the given closure
     * @param closure - The closure to execute
     * @see Closure
     */
    public static void doForAll(List list, Closure closure)
    {
        if(list == null)
        {
            return;
        }

        Iterator it = list.iterator();
        while(it.hasNext())
        {
            closure.execute(it.next());
        }
    }
    
    /**
     * Collects the result of transforming all of the list's elements by the given {@link Transformer}
     * 
     * @param list - The {@link List} to collect the transformed elements
     * @param transformer - The {@link Transformer} to be executed
     * @return A {@link List} with the result of transforming all of the given {@link List}'s elements
     * @see Transformer
     */
    public static <I,O> List<O> collect(List<I> list, final Transformer<I,O> transformer)
    {
        if(list == null || transformer == null)
        {
            return null;
        }

        List<O> newList = new ArrayList<O>(list.size());
        Iterator<I> it = list.iterator();
        while(it.hasNext())
        {
            newList.add(transformer.transform(it.next()));
        }

        return newList;
    }
    
    /**
     * Checks if the given list is null or empty.
     * @param list - The list to be checked
     * @return True if the given list is null or empty. False otherwise.
     */ 
    public static boolean isEmpty(List<?> list)
    {
    	return (list == null || list.isEmpty());
    }

    /** Should not instantiate a ListUtil */
    private ListUtil()
    {    };

    /**
     * For test purposes.
     * @param args
     */
    public static void main(String[] args)
    {
        List list = new ArrayList();
        list.add(new Integer(1));
        list.add(new Integer(2));
        list.add(new Integer(3));
        System.out.println("list: " + ListUtil.toString(list));
        System.out.println("list: " + ListUtil.toString(list,","));
        System.out.println("list: " + ListUtil.toString(list,null,"\""));
        System.out.println("list: " + ListUtil.toString(list,",","\""));
        System.out.println("list: " + ListUtil.toString(list,":","'"));
        System.out.println("list: " + ListUtil.toString(list,",","'"));
        System.out.println("list: " + ListUtil.toString(list,",",null));

        list.add("e1");
        list.add("e2");
        list.add("e3");
        System.out.println("list: " + ListUtil.toString(list));
        System.out.println("list: " + ListUtil.toString(list,","));
        System.out.println("list: " + ListUtil.toString(list,null,"\""));
        System.out.println("list: " + ListUtil.toString(list,",","\""));
        System.out.println("list: " + ListUtil.toString(list,":","'"));
        System.out.println("list: " + ListUtil.toString(list,",","'"));
        System.out.println("list: " + ListUtil.toString(list,",",null));
    }
    
    public static String toRangeString(List list,String separator)
    {
       if(list == null || list.isEmpty())
           return null;
       
       Collections.sort(list,new Comparator()
               {
                   public int compare(Object o1, Object o2)
                   {
                       return Integer.parseInt((String)o1) - Integer.parseInt((String)o2);            
                   }
               });      
       StringBuffer sBuff = new StringBuffer();
       
       int min=-1;
       int max=-1;
       boolean first = true;
       for(Iterator it=list.iterator();  it.hasNext();)
       {
         int number = Integer.parseInt((String)it.next());
         if ( first )
         {
         	min = number;
         	max = number;
         	first = false;
         }
         else if ( number == max +1 )
         {
         	max = number;
         }
         else
         {
         	appendRange( sBuff, min, max );
         	sBuff.append(separator);
         	min = number;
         	max = number;
         }   
       }
       appendRange( sBuff, min, max );

       return sBuff.toString();
    }
    
    private static  void appendRange( StringBuffer sBuff, int min, int max )
    {
    	if (min == max)
    		 sBuff.append(min);
    	else
            sBuff.append(min+"-"+max);   
    }
    
    public static List reverse(List list)
    {
    	List newList = new ArrayList(list.size());
    	for (Iterator it = list.iterator(); it.hasNext();) 
    		newList.add(it.next());
    	Collections.reverse(newList);
    	return newList;
    }
}
