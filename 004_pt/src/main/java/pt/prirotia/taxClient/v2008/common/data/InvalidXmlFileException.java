package pt.prirotia.taxClient.v2008.common.data;

import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXParseException;

/**
 * This is implemented as RuntimeException so that no action is compulsory on a clause try catch( InvalidXmlFileException ){ }
 * This is the Exception associated with an erroneous XML file.
 */
public class InvalidXmlFileException extends RuntimeException 
{
	/**
	 * This List of SAXParseExceptions keeps all the information given by the SAX parser upon parsing errors.
	 */
	private List _errors;
	
	private boolean _nonFatal = false;
	
	/**
	 * @param errors Errors parsed by the SAXParser
	 */
	public InvalidXmlFileException(List errors, boolean nonFatal)
	{
                super();
		_errors = errors;
		_nonFatal = nonFatal;
	}
	
	public List getErrors()
	{
		return _errors;
	}
	
	public boolean isNonFatal()
	{
		return _nonFatal;
	}
	
	public String getErrorListAsString()
	{
		StringBuffer errors = new StringBuffer();
		Iterator it = _errors.iterator();
		while( it.hasNext() )
		{
			SAXParseException saxPE = (SAXParseException)it.next();
			errors.append( saxPE.getMessage() ).append("\n");
		}
		return errors.toString();
	}
}
