package pt.prirotia.taxClient.v2007.simplex130_1.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import pt.opensoft.util.ClassUtil;
import pt.opensoft.xml.XmlUtil;

/**
 * A read-only list backed by an XML file: only one chunk of lines is held in memory, and any other
 * line is reached by parsing the file again from its start.
 */
public class MemoryBoundedList implements List
{
	
	// XML constants
	private String rootElement 			= "list";   // The root tag name of the xml file, which contains the list.
	private String lineElement 			= "row";    // The name of the tag that marks a line; replaced by the name of the first tag found inside the root tag.
	
	// List properties
	private Class lineClass 							= null; // The class of the objects contained in the list.
	private int size 									= 0;    // The size of the list, which corresponds to the number of lines in the file (initially zero; becomes correct once the end of the list has been read).
	private boolean finished 							= false; // Whether the end of the list has already been reached once.
	
	// Memory control
	private int chunkSize 								= 1000;      // The number of lines kept in memory at a time.
		
	/**
	 * Field initializers run before any constructor body, so these helpers exist, and the log file
	 * is opened, even with the no-argument constructor.
	 */
	private FileManager fileManager 			= new FileManager(this);
	private MemoryListManager memoryListManager 	= new MemoryListManager(this, null);
	private Logger logger 					= new Logger(this);
	
	/* ================================= List and Iterator Construction ================================= */
	
	public MemoryBoundedList(){}
	
	/**
	 * Creates a list whose lines are read, one chunk at a time, from an XML data file.
	 * 
	 * @param file
	 * The file with the data corresponding to the list.
	 * @param rootElement
	 * The XML element that wraps the list.
	 * @param loadedClass
	 * The name of the class to which the objects contained in the list correspond.
	 * @param chunkSize
	 * The number of lines kept in memory at a time.
	 * @throws RuntimeException
	 * If the file cannot be read, the root element is null or the class cannot be loaded.
	 */
	public MemoryBoundedList(File file, String rootElement, String loadedClass, int chunkSize){
		
		// Prepare the fileManager.
		if(this.fileManager == null)this.fileManager = new FileManager(this); 		// Creates a new FileManager only if none exists.
		// Opening the file first makes an unreadable file fail before any other argument is
		// checked. The root element, line class and chunk size must all be set before the first
		// chunk is read, because the parse handler reads them.
		this.fileManager.openFile(file);
		
		// Prepare the xml hierarchy for the list.
		this.setRootElement(rootElement);
		
		// Load the line class
		this.loadLineClass(loadedClass);	
		
		// Set the chunk size.
		this.setChunkSize(chunkSize);
		
		// Prepare the first chunk.
		FileManager.readChunkOf(this.fileManager, 0);
		
	}

	private void setRootElement(String rootElement){
		if (rootElement == null)
			throw new RuntimeException("Root element list cannot be null.");
		
		this.rootElement = rootElement;
	}
	
	/**
	 * A name that is null, empty or not found leaves lineClass null without an exception. The
	 * failure only surfaces as a RuntimeException from addLine, when the first line is built.
	 */
	private void loadLineClass(String loadedClass){
		try
		{
			// Look for the class only if a valid full name is supplied.
			if(isLoadableClass(loadedClass))this.lineClass =  Class.forName(loadedClass);	
		}
		catch (ClassNotFoundException exception)
		{
			throw new RuntimeException("Unable to get class for name: " + loadedClass);
		}
	}
	
	private boolean isLoadableClass(String str){
		if(str != null && str != ""){
			try
			{
				Class.forName(str);
				return true;
			}
			catch (ClassNotFoundException e)
			{
				return false;
			}
		}
		else return false;

	}
	
	//==============================================================================

	
	/**
	 * Returns the line at the given index, counted from the beginning of the file.
	 * If the line is not in memory, the chunk that contains it is read from the data file.
	 * 
	 * @param index
	 * The order number of the line in the data file.
	 * @return
	 * The object corresponding to the requested line.
	 */
	public Object get(int index)
	{
		
		return fileManager.getLine(index);
	}
	


	public void setChunkSize(int chunkSize){
		this.chunkSize = chunkSize;
	}

	public boolean add(Object arg0) {
		return false;
	}

	public void add(int arg0, Object arg1) {
		
	}

	public boolean addAll(Collection arg0) {
		return false;
	}

	public boolean addAll(int arg0, Collection arg1) {
		return false;
	}

	public void clear() {
		
	}

	public boolean contains(Object arg0) {
		return false;
	}

	public boolean containsAll(Collection arg0) {
		return false;
	}

	public int indexOf(Object arg0) {
		return 0;
	}

	public boolean isEmpty() {
		return false;
	}

	public Iterator iterator() {
		return new MemoryBoundedIterator(this, null);
	}

	public int lastIndexOf(Object arg0) {
		return 0;
	}

	public ListIterator listIterator() {
		return null;
	}

	public ListIterator listIterator(int arg0) {
		return null;
	}

	public Object remove(int arg0) {
		return null;
	}

	public boolean remove(Object arg0) {
		return false;
	}

	public boolean removeAll(Collection arg0) {
		return false;
	}

	public boolean retainAll(Collection arg0) {
		return false;
	}

	public Object set(int arg0, Object arg1) {
		return null;
	}

	public int size() {
		return this.size;
	}

	public List subList(int arg0, int arg1) {
		return null;
	}

	public Object[] toArray() {
		return null;
	}

	public Object[] toArray(Object[] arg0) {
		return null;
	}


	
	/**
	 * @return the rootElement
	 */
	public String getRootElement() {
		return rootElement;
	}
	
	/**
	 * @return the lineElement
	 */
	public String getLineElement() {
		return lineElement;
	}
	
	/**
	 * @return the memoryListManager
	 */
	public static MemoryListManager getMemoryListManager(MemoryBoundedList mbl) {
		// These static accessors give the nested helper classes access to the list's private
		// state. The setters return the value they store.
		return mbl.memoryListManager;
	}
		
	/**
	 * @return the lineClass
	 */
	public static Class getLineClass(MemoryBoundedList mbl) {
		return mbl.lineClass;
	}
	
	/**
	 * @return the chunkSize
	 */
	public static int getChunkSize(MemoryBoundedList mbl) {
		return mbl.chunkSize;
	}
	/**
	 * @return the logger
	 */
	public static Logger getLogger(MemoryBoundedList mbl) {
		return mbl.logger;
	}

	/**
	 * @return the rootElement
	 */
	public static String getRootElementOf(MemoryBoundedList mbl) {
		return mbl.rootElement;
	}

	/**
	 * @return the lineElement
	 */
	public static String getLineElementOf(MemoryBoundedList mbl) {
		return mbl.lineElement;
	}

	
	/**
	 * @return the finished
	 */
	public static boolean isFinished(MemoryBoundedList tmpl) {
		return tmpl.finished;
	}

	
	/**
	 * @param size the size to set
	 */
	public static int setSize(MemoryBoundedList tmpl, int size) {
		tmpl.size = size;
		return size;
	}

	/**
	 * @param lineElement the lineElement to set
	 */
	public static String setLineElement(MemoryBoundedList tmpl, String lineElement) {
		tmpl.lineElement = lineElement;
		return lineElement;
	}

	
	/**
	 * @param finished the finished to set
	 */
	public static boolean setFinished(MemoryBoundedList tmpl, boolean finished) {
		tmpl.finished = finished;
		return finished;
	}

	
	

	public static class FileManager
	{
		private int currentChunk = 0;
		private File file = null;
		private Reader reader = null;
		public XMLReader xmlReader = null;
		public SAXHandler handler;
		private final MemoryBoundedList list;

		public FileManager(MemoryBoundedList list)
		{
			this.list = list;
			// Namespace processing is off so that qName carries the tag name as written, which is
			// what the root, line and field checks compare. If the feature cannot be set, the
			// error is only printed and the parser keeps its default.
			this.xmlReader = XmlUtil.getSaxParser("org.apache.crimson.parser.XMLReaderImpl");
			this.handler = new SAXHandler(this, 0);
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
			// A null file throws NullPointerException here rather than the RuntimeException below.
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
			// Moving to another chunk discards the loaded lines and parses the file again from its
			// beginning, so each chunk switch costs a pass over the file. currentChunk is updated
			// even if that read failed.
			if (chunk != this.currentChunk)
			{
				MemoryBoundedList.getMemoryListManager(this.list).reset();
				readChunk(chunk);
				this.currentChunk = chunk;
			}
			// The index is relative to the chunk. A position past the last line read throws
			// IndexOutOfBoundsException from the in-memory list.
			return MemoryBoundedList.getMemoryListManager(this.list).getLine(chunkLineIndex);
		}

		private boolean readChunk(int chunk)
		{
			try
			{
				// chunkStart is the absolute index of the chunk's first line, e.g. chunk 2 with
				// chunkSize 1000 starts at 2000. The new FileReader restarts the file.
				this.handler = new SAXHandler(this, chunk * MemoryBoundedList.getChunkSize(this.list));
				this.xmlReader.setContentHandler(this.handler);
				this.xmlReader.setErrorHandler(this.handler);
				this.reader = new FileReader(this.file);
				MemoryBoundedList.getLogger(this.list).log(new StringBuffer().append("READING CHUNK ").append(chunk).toString());
				this.xmlReader.parse(new InputSource(this.reader));

				return false;
			}
			catch (EndOfProcessingException e)
			{
				// A successful read is stopped by this exception. Because it extends SAXException,
				// this catch must come before the SAXException one. Parse and I/O errors are only
				// printed and give false.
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

		public static boolean readChunkOf(FileManager manager, int chunk)
		{
			return manager.readChunk(chunk);
		}

		public static MemoryBoundedList getList(FileManager manager)
		{
			return manager.list;
		}

		/**
		 * Thrown by the handler to abort the SAX parse once the wanted lines are loaded or the
		 * root closes. It does not signal an error.
		 */
		public static class EndOfProcessingException extends SAXException{
			
			private final FileManager manager;
			
			public EndOfProcessingException(FileManager manager, String message)
			{
				super(message);
				this.manager = manager;
			}
		}

		public static class SAXHandler extends DefaultHandler
		{
			/**
			 * Counts closed line elements from the start of the file. Lines with index in
			 * [chunkStart, chunkStart + chunkSize) are built in memory.
			 */
			private int elementCount = 0;
			private int chunkStart = 0;
			private StringBuffer text = new StringBuffer();
			private boolean inRoot = false;
			private boolean inLine = false;
			private boolean inField = false;
			private final FileManager fileManager;
			
			public SAXHandler(FileManager fileManager, int chunkStart)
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
				return (this.elementCount >= this.chunkStart) && (this.elementCount - this.chunkStart < MemoryBoundedList.getChunkSize(FileManager.getList(this.fileManager)));
			}
			
			private boolean isPastChunk()
			{
				return this.elementCount - this.chunkStart >= MemoryBoundedList.getChunkSize(FileManager.getList(this.fileManager));
			}
			
			/**
			 * Checked right after elementCount is incremented, so it holds exactly when the
			 * chunk's last line has just closed: chunkStart 2000 and chunkSize 1000 give a count
			 * of 3000.
			 */
			private boolean isChunkEnd()
			{
				return this.elementCount - this.chunkStart == MemoryBoundedList.getChunkSize(FileManager.getList(this.fileManager));
			}
			
			/**
			 * Root and line names match case-insensitively. Every other tag is taken as a field.
			 */
			private boolean isRootElement(String name)
			{
				return name.equalsIgnoreCase(MemoryBoundedList.getRootElementOf(FileManager.getList(this.fileManager)));
			}
			
			private boolean isLineElement(String name)
			{
				return name.equalsIgnoreCase(MemoryBoundedList.getLineElementOf(FileManager.getList(this.fileManager)));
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
						// Until a first full pass has ended, size restarts at 0 with each parse.
						if (!MemoryBoundedList.isFinished(FileManager.getList(this.fileManager))) MemoryBoundedList.setSize(FileManager.getList(this.fileManager), 0);
					}
				}
				else if (!this.inLine)
				{
					// The first tag inside the root tag marks the lines of the list.
					MemoryBoundedList.setLineElement(FileManager.getList(this.fileManager), qName);

					// inLine is never cleared, so this branch runs only for the first line. Later
					// line tags and all fields take the branch below. Start tags outside the chunk
					// build nothing.
					if (isInChunk())
						MemoryBoundedList.getMemoryListManager(FileManager.getList(this.fileManager)).addLine();

					this.inLine = true;
				}
				else if (isInChunk())
				{
					// Each field starts a new text buffer, so text from the previous field does
					// not carry over.
					if (isFieldElement(qName))
					{
						this.text = new StringBuffer();
						this.inField = true;
					}
					else if (isLineElement(qName))
					{
						MemoryBoundedList.getMemoryListManager(FileManager.getList(this.fileManager)).addLine();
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
						// Before the chunk only line ends are counted. Field text is dropped
						// because inField stays false.
						if (isLineElement(qName)) this.elementCount += 1;
					}
					else if (isInChunk())
					{
						if (isFieldElement(qName))
						{
							String value = this.text.toString();

							// The value goes to the most recently created line, so a field must
							// close inside its own line tag.
							MemoryBoundedList.getMemoryListManager(FileManager.getList(this.fileManager)).setLastLineField(new String(value),qName);

							this.text = null;

							this.inField = false;
						}
						else if (isLineElement(qName))
						{
							this.elementCount += 1;
							// Stopping early is allowed only once size is known. On the first pass
							// parsing continues to the closing root tag, so every line gets
							// counted.
							if ((isChunkEnd()) && (MemoryBoundedList.isFinished(FileManager.getList(this.fileManager)))) {
								throw new EndOfProcessingException(this.fileManager, "Reached end of chunk.");
							}
						}
						else if (isRootElement(qName))
						{
							// size and finished are set once, by the first pass that reaches the
							// closing root tag. Later passes leave them untouched.
							if (!MemoryBoundedList.isFinished(FileManager.getList(this.fileManager)))
							{
								MemoryBoundedList.setSize(FileManager.getList(this.fileManager), this.elementCount);
								MemoryBoundedList.setFinished(FileManager.getList(this.fileManager), true);
							}
							throw new EndOfProcessingException(this.fileManager, "Reached end of the list.");
						}
						else
						{
							throw new RuntimeException("Fatal error while reading from data file.");
						}
					}
					else if (isPastChunk()) if (isFieldElement(qName));
					else if (isLineElement(qName)) {
						// Past the chunk, line ends are still counted so that the first pass
						// yields the right size.
						this.elementCount += 1;
					} else if (isRootElement(qName))
					{
						if (!MemoryBoundedList.isFinished(FileManager.getList(this.fileManager)))
						{
							MemoryBoundedList.setSize(FileManager.getList(this.fileManager), this.elementCount);
							MemoryBoundedList.setFinished(FileManager.getList(this.fileManager), true);
						}
						throw new EndOfProcessingException(this.fileManager, "Reached end of the list.");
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
	}

	public static class Logger
	{
		public FileWriter writer;
		private final MemoryBoundedList list;

		public Logger(MemoryBoundedList list)
		{
			this.list = list;
			// The path is built from the working directory with backslash separators. FileWriter
			// without append recreates the file for every list. If it cannot be opened, writer
			// stays null and log does nothing.
			File file = new File(new StringBuffer().append(new File("").getAbsolutePath()).append("\\test\\samples\\log.txt").toString());
			try

			{
				this.writer = new FileWriter(file);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		public void log(String text)
		{
			if (this.writer == null)
			{
				return;
			}
			try
			{
				this.writer.write(new StringBuffer().append(text).append("\n").toString());
				this.writer.flush();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public static class MemoryBoundedIterator implements Iterator
	{
		private int index;
		private final MemoryBoundedList list;

		private MemoryBoundedIterator(MemoryBoundedList list)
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

		public MemoryBoundedIterator(MemoryBoundedList list, MemoryBoundedList$1 marker)
		{
			this(list);
		}
	}

	public static class MemoryListManager
	{
		private ArrayList lines;
		private final MemoryBoundedList list;

		private MemoryListManager(MemoryBoundedList list)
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
			// Drops the previous chunk's line objects before the next chunk is parsed.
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
						// '-' and '_' compare as equal, so field "nif-a" finds setFNif_a. The
						// first matching public method wins.
						if (method.getName().replace('-', '_').equals(nameToFind.replace('-', '_')))
						{
							setMethod = method;
							break;
						}
					}
					try
					{
						// result is true when the call returns null or throws. false comes only
						// from the catches below or when no line exists yet.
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

		/**
		 * Builds a line with the line class's public no-argument constructor and returns its index
		 * within the chunk. Every failure becomes a RuntimeException that propagates out of the
		 * read.
		 */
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

		public MemoryListManager(MemoryBoundedList list, MemoryBoundedList$1 marker)
		{
			this(list);
		}
	}
}
