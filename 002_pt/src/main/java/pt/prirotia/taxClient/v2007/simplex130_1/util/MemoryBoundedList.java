package pt.prirotia.taxClient.v2007.simplex130_1.util;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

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
		
	private MemoryBoundedList$FileManager fileManager 			= new MemoryBoundedList$FileManager(this);
	private MemoryBoundedList$MemoryListManager memoryListManager 	= new MemoryBoundedList$MemoryListManager(this, null);
	private MemoryBoundedList$Logger logger 					= new MemoryBoundedList$Logger(this);
	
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
		if(this.fileManager == null)this.fileManager = new MemoryBoundedList$FileManager(this); 		// Creates a new FileManager only if none exists.
		this.fileManager.openFile(file);
		
		// Prepare the xml hierarchy for the list.
		this.setRootElement(rootElement);
		
		// Load the line class
		this.loadLineClass(loadedClass);	
		
		// Set the chunk size.
		this.setChunkSize(chunkSize);
		
		// Prepare the first chunk.
		MemoryBoundedList$FileManager.readChunkOf(this.fileManager, 0);
		
	}

	private void setRootElement(String rootElement){
		if (rootElement == null)
			throw new RuntimeException("Root element list cannot be null.");
		
		this.rootElement = rootElement;
	}
	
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
		return new MemoryBoundedList$MemoryBoundedIterator(this, null);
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
	public static MemoryBoundedList$MemoryListManager getMemoryListManager(MemoryBoundedList mbl) {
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
	public static MemoryBoundedList$Logger getLogger(MemoryBoundedList mbl) {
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

	
	
}
