package pt.prirotia.taxClient.v2008.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public abstract class XmlProcessorHandler
{
  private int depth = 0;
  
  /**
   * Indica que falhou!!
   */
  private boolean failed = false;
  
  private boolean stopChainOnError = false;
  
  private XmlProcessorHandler handler = null;
  
  public XmlProcessorHandler(boolean stopChainOnError) 
  {
    this(null, stopChainOnError);
  }

  public XmlProcessorHandler(XmlProcessorHandler handler, boolean stopChainOnError) 
  {
    this.handler = handler;
    this.stopChainOnError = stopChainOnError;
  }
  
  /**
   * Este método é provocado pelo faço despoletado no XMLReader
   * quando começamos de percorrer um elemento xml. É necessário
   * invocar o método filho por forma a que este possa executar 
   * a lógica de negócio que deseja.
   */
  public final boolean startElementCallback(String uri, String localName, String qName, Map attributes)
  {
    depth++;
    
    if (!failed)
    {
      try
      {
        if (!startElement(uri, localName, qName, attributes, depth))
        {
          failed();
        }
      }
      catch (Exception ex)
      {
        failed(ex);
      }
    }
    
    if (handler != null)
    {
      if (!failed || !stopChainOnError)
      {
        return handler.startElementCallback(uri, localName, qName, attributes);
      }
    }
    
    return failed && stopChainOnError;
  }
  
  protected abstract boolean startElement(String uri, String localName, String qName, Map attributes, int depth) 
  throws Exception;

  public final boolean endElementCallback(String uri, String localName, String qName)
  {
    if (!failed)
    {
      try
      {
        if (!endElement(uri, localName, qName, depth))
        {
          failed();
        }
      }
      catch (Exception ex)
      {
        failed(ex);
      }
    }
    
    depth--;
    
    if (handler != null)
    {
      if (!failed || !stopChainOnError)
      {
        return handler.endElementCallback(uri, localName, qName);
      }
    }
    
    return failed && stopChainOnError;
  }
  
  protected abstract boolean endElement(String uri, String localName, String qName, int depth) 
  throws Exception;

  public final boolean charactersCallback(char[] ch, int start, int length)
  {
    if (!failed)
    {
      try
      {
        if (!characters(ch, start, length, depth))
        {
          failed();
        }
      }
      catch (Exception ex)
      {
        failed(ex);
      }
    }
    
    if (handler != null)
    {
      if (!failed || !stopChainOnError)
      {
        return handler.charactersCallback(ch, start, length);
      }
    }
    
    return failed && stopChainOnError;
  }

  protected abstract boolean characters(char[] ch, int start, int length, int depth) 
  throws Exception;
  
  List errorsList = new ArrayList();
  
  List warningsList = new ArrayList();
  
  /* 
   * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
   */
  public void error(SAXParseException e) throws SAXException
  {
    errorsList.add(e);
  }


  /* 
   * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
   */
  public void fatalError(SAXParseException e) throws SAXException
  {
    throw e;
  }
  

  public List getErrors()
  {
    List allErrors = new ArrayList(errorsList);
    if (handler != null)
    {
      allErrors.addAll(handler.getErrors());
    }
    
    return allErrors;
  }

  /* 
   * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
   */
  public void warning(SAXParseException e) throws SAXException
  {
    warningsList.add(e);
  }
  
  private void failed()
  {
    failed = stopChainOnError;
  }
  
  private void failed(Exception ex)
  {
    try
    {
      error(new SAXParseException(ex.getMessage(), null, ex));
    }
    catch (SAXException sex)
    {
    }
    
    failed = stopChainOnError;
  }

}
