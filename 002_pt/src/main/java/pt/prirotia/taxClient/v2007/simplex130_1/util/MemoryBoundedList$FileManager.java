package pt.prirotia.taxClient.v2007.simplex130_1.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

import pt.opensoft.xml.XmlUtil;

public class MemoryBoundedList$FileManager
{
	private int currentChunk = 0;
	private File file = null;
	private Reader reader = null;
	public XMLReader xmlReader = null;
	public MemoryBoundedList$FileManager$SAXHandler handler;
	private final MemoryBoundedList list;

	public MemoryBoundedList$FileManager(MemoryBoundedList list)
	{
		this.list = list;
		this.xmlReader = XmlUtil.getSaxParser("org.apache.crimson.parser.XMLReaderImpl");
		this.handler = new MemoryBoundedList$FileManager$SAXHandler(this, 0);
		this.xmlReader.setContentHandler(this.handler);
		this.xmlReader.setErrorHandler(this.handler);
		try
		{
			this.xmlReader.setFeature("http://xml.org/sax/features/namespaces", false);
		}
		catch (SAXNotRecognizedException e)
		{
			e.printStackTrace();
		}
		catch (SAXNotSupportedException e)
		{
			e.printStackTrace();
		}
	}

	public boolean openFile(File file)
	{
		if (file.canRead())
		{
			this.file = file;
			try
			{
				this.reader = new FileReader(file);
				return true;
			}
			catch (FileNotFoundException e)
			{
				throw new RuntimeException("Data file not found. Unable to create a FileReader for the specified file.");
			}
		}
		throw new RuntimeException(new StringBuffer().append("Cannot access the specified data file: ").append(file != null ? file.getPath() : null).toString());
	}

	public Object getLine(int index)
	{
		int chunk = index / MemoryBoundedList.getChunkSize(this.list);
		int chunkLineIndex = index % MemoryBoundedList.getChunkSize(this.list);
		if (chunk != this.currentChunk)
		{
			MemoryBoundedList.getMemoryListManager(this.list).reset();
			readChunk(chunk);
			this.currentChunk = chunk;
		}
		return MemoryBoundedList.getMemoryListManager(this.list).getLine(chunkLineIndex);
	}

	private boolean readChunk(int chunk)
	{
		try
		{
			this.handler = new MemoryBoundedList$FileManager$SAXHandler(this, chunk * MemoryBoundedList.getChunkSize(this.list));
			this.xmlReader.setContentHandler(this.handler);
			this.xmlReader.setErrorHandler(this.handler);
			this.reader = new FileReader(this.file);
			MemoryBoundedList.getLogger(this.list).log(new StringBuffer().append("READING CHUNK ").append(chunk).toString());
			this.xmlReader.parse(new InputSource(this.reader));

			return false;
		}
		catch (MemoryBoundedList$FileManager$EndOfProcessingException e)
		{
			return true;
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public static boolean readChunkOf(MemoryBoundedList$FileManager manager, int chunk)
	{
		return manager.readChunk(chunk);
	}

	public static MemoryBoundedList getList(MemoryBoundedList$FileManager manager)
	{
		return manager.list;
	}
}
