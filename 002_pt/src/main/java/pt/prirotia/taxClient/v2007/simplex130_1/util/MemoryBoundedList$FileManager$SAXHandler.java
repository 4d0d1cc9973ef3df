package pt.prirotia.taxClient.v2007.simplex130_1.util;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MemoryBoundedList$FileManager$SAXHandler extends DefaultHandler
{
	private int elementCount = 0;
	private int chunkStart = 0;
	private StringBuffer text = new StringBuffer();
	private boolean inRoot = false;
	private boolean inLine = false;
	private boolean inField = false;
	private final MemoryBoundedList$FileManager fileManager;
	
	public MemoryBoundedList$FileManager$SAXHandler(MemoryBoundedList$FileManager fileManager, int chunkStart)
	{
		this.fileManager = fileManager;
		this.chunkStart = chunkStart;
	}
	
	private boolean isBeforeChunk()
	{
		return this.elementCount < this.chunkStart;
	}
	
	private boolean isInChunk()
	{
		return (this.elementCount >= this.chunkStart) && (this.elementCount - this.chunkStart < MemoryBoundedList.getChunkSize(MemoryBoundedList$FileManager.getList(this.fileManager)));
	}
	
	private boolean isPastChunk()
	{
		return this.elementCount - this.chunkStart >= MemoryBoundedList.getChunkSize(MemoryBoundedList$FileManager.getList(this.fileManager));
	}
	
	private boolean isChunkEnd()
	{
		return this.elementCount - this.chunkStart == MemoryBoundedList.getChunkSize(MemoryBoundedList$FileManager.getList(this.fileManager));
	}
	
	private boolean isRootElement(String name)
	{
		return name.equalsIgnoreCase(MemoryBoundedList.getRootElementOf(MemoryBoundedList$FileManager.getList(this.fileManager)));
	}
	
	private boolean isLineElement(String name)
	{
		return name.equalsIgnoreCase(MemoryBoundedList.getLineElementOf(MemoryBoundedList$FileManager.getList(this.fileManager)));
	}
	
	private boolean isFieldElement(String name)
	{
		return (!isLineElement(name)) && (!isRootElement(name));
	}
	
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException
	{
		if (!this.inRoot)
		{
			if (isRootElement(qName))
			{
				this.inRoot = true;
				if (!MemoryBoundedList.isFinished(MemoryBoundedList$FileManager.getList(this.fileManager))) MemoryBoundedList.setSize(MemoryBoundedList$FileManager.getList(this.fileManager), 0);
			}
		}
		else if (!this.inLine)
		{
			// The first tag inside the root tag marks the lines of the list.
			MemoryBoundedList.setLineElement(MemoryBoundedList$FileManager.getList(this.fileManager), qName);

			if (isInChunk())
				MemoryBoundedList.getMemoryListManager(MemoryBoundedList$FileManager.getList(this.fileManager)).addLine();

			this.inLine = true;
		}
		else if (isInChunk())
		{
			if (isFieldElement(qName))
			{
				this.text = new StringBuffer();
				this.inField = true;
			}
			else if (isLineElement(qName))
			{
				MemoryBoundedList.getMemoryListManager(MemoryBoundedList$FileManager.getList(this.fileManager)).addLine();
			}
			else
			{
				throw new RuntimeException("Fatal error while reading from data file.");
			}
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		if ((this.inRoot) && (this.inLine))
		{
			if (isBeforeChunk())
			{
				if (isLineElement(qName)) this.elementCount += 1;
			}
			else if (isInChunk())
			{
				if (isFieldElement(qName))
				{
					String value = this.text.toString();

					MemoryBoundedList.getMemoryListManager(MemoryBoundedList$FileManager.getList(this.fileManager)).setLastLineField(new String(value),qName);

					this.text = null;

					this.inField = false;
				}
				else if (isLineElement(qName))
				{
					this.elementCount += 1;
					if ((isChunkEnd()) && (MemoryBoundedList.isFinished(MemoryBoundedList$FileManager.getList(this.fileManager)))) {
						throw new MemoryBoundedList$FileManager$EndOfProcessingException(this.fileManager, "Reached end of chunk.");
					}
				}
				else if (isRootElement(qName))
				{
					if (!MemoryBoundedList.isFinished(MemoryBoundedList$FileManager.getList(this.fileManager)))
					{
						MemoryBoundedList.setSize(MemoryBoundedList$FileManager.getList(this.fileManager), this.elementCount);
						MemoryBoundedList.setFinished(MemoryBoundedList$FileManager.getList(this.fileManager), true);
					}
					throw new MemoryBoundedList$FileManager$EndOfProcessingException(this.fileManager, "Reached end of the list.");
				}
				else
				{
					throw new RuntimeException("Fatal error while reading from data file.");
				}
			}
			else if (isPastChunk()) if (isFieldElement(qName));
			else if (isLineElement(qName)) {
				this.elementCount += 1;
			} else if (isRootElement(qName))
			{
				if (!MemoryBoundedList.isFinished(MemoryBoundedList$FileManager.getList(this.fileManager)))
				{
					MemoryBoundedList.setSize(MemoryBoundedList$FileManager.getList(this.fileManager), this.elementCount);
					MemoryBoundedList.setFinished(MemoryBoundedList$FileManager.getList(this.fileManager), true);
				}
				throw new MemoryBoundedList$FileManager$EndOfProcessingException(this.fileManager, "Reached end of the list.");
			}
			else
			{
				throw new RuntimeException("Fatal error while reading from data file.");
			}
		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException
	{
		if (this.inField)
		{
			this.text.append(ch, start, length);
			if (this.text.length() > 5000) System.out.println("BIG SHIT!!! " + this.text.length());
		}
	}
}
