package pt.prirotia.taxClient.v2007.simplex130_1.util;

import java.lang.reflect.Method;
import java.util.ArrayList;

import pt.opensoft.util.ClassUtil;

public class MemoryBoundedList$MemoryListManager
{
	private ArrayList lines;
	private final MemoryBoundedList list;

	private MemoryBoundedList$MemoryListManager(MemoryBoundedList list)
	{
		this.list = list;
		this.lines = new ArrayList();
	}

	public Object getLine(int index)
	{
		return this.lines.get(index);
	}

	public boolean reset()
	{
		this.lines = null;
		this.lines = new ArrayList();
		return true;
	}

	public boolean setLastLineField(String text, String field)
	{
		boolean result = false;
		if (this.lines.size() > 0)
		{
			Object line = this.lines.get(this.lines.size() - 1);
			try
			{
				// The setter of a field is named "setF" followed by the field name with its first letter in upper case.
				String nameToFind = new StringBuffer().append("setF").append(Character.toUpperCase(field.charAt(0))).append(field.substring(1)).toString();

				Method setMethod = null;

				for (int i = 0; i < MemoryBoundedList.getLineClass(this.list).getMethods().length; i++)
				{
					Method method = MemoryBoundedList.getLineClass(this.list).getMethods()[i];
					if (method.getName().replace('-', '_').equals(nameToFind.replace('-', '_')))
					{
						setMethod = method;
						break;
					}
				}
				try
				{
					result = ClassUtil.invokeWithValue(setMethod, line, text) == null;
				}
				catch (Exception e)
				{
					result = true;
				}
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
				result = false;
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	public int addLine()
	{
		try
		{
			if (MemoryBoundedList.getLineClass(this.list) == null)
			{
				throw new RuntimeException("Cannot instantialize line class. It equals null.");
			}

			this.lines.add(MemoryBoundedList.getLineClass(this.list).newInstance());

			return this.lines.size() - 1;
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException("Line class or line class nullary constructor not available.");
		}
		catch (InstantiationException e)
		{
			throw new RuntimeException("Line class is not instantializable or line class nullary constructor not available.");
		}
		catch (ExceptionInInitializerError e)
		{
			throw new RuntimeException("Failed to instantialize line class.");
		}
		catch (SecurityException e)
		{
			throw new RuntimeException("No permission to create line class instance."); }
	}

	public MemoryBoundedList$MemoryListManager(MemoryBoundedList list, MemoryBoundedList$1 marker)
	{
		this(list);
	}
}
