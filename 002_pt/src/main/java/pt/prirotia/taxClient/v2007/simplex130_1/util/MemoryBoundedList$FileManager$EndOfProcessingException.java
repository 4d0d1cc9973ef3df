package pt.prirotia.taxClient.v2007.simplex130_1.util;

import org.xml.sax.SAXException;

public class MemoryBoundedList$FileManager$EndOfProcessingException extends SAXException{
	
	private final MemoryBoundedList$FileManager manager;
	
	public MemoryBoundedList$FileManager$EndOfProcessingException(MemoryBoundedList$FileManager manager, String message)
	{
		super(message);
		this.manager = manager;
	}
}
