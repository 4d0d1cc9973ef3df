package pt.prirotia.taxClient.v2007.simplex130_1.util;

import java.util.Iterator;

public class MemoryBoundedList$MemoryBoundedIterator implements Iterator
{
	private int index;
	private final MemoryBoundedList list;

	private MemoryBoundedList$MemoryBoundedIterator(MemoryBoundedList list)
	{
		this.list = list;
		this.index = 0;
	}

	public boolean hasNext()
	{
		return false;
	}

	public Object next()
	{
		if (MemoryBoundedList.getMemoryListManager(this.list) != null)
		{
			return this.list.get(this.index++);
		}

		return null;
	}

	public void remove()
	{
	}

	public MemoryBoundedList$MemoryBoundedIterator(MemoryBoundedList list, MemoryBoundedList$1 marker)
	{
		this(list);
	}
}
