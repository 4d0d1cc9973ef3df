/*
 * Checks, during SAX-style processing, that list row elements carry a line-number attribute
 * counting up from 1 without gaps. Only elements passed with context 4 are checked. Each problem
 * becomes a message naming the subclass's table and is sent to error, which records it before
 * handing it to the parent handler. Callers read the recorded exceptions from getErrors.
 */
package pt.prirotia.taxClient.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import pt.opensoft.util.StringUtil;

public abstract class TaxClientLineValidatorHandler extends XmlProcessorHandler
{
	/**
	 * startElement treats this context code as a list row and ignores every other context.
	 */
	private static final short	LIST_ROW_TAG	= 4;

	/**
	 * The next expected row number; it is set to 1 only in the constructor, so one instance keeps
	 * counting across all rows it sees.
	 */
	private int numeroLinha;

	/**
	 * The list is created at the first error or fatal error, so it stays null while nothing has
	 * been recorded.
	 */
	private List errors;

	public TaxClientLineValidatorHandler()
	{
		this(null, true);
	}

	/**
	 * Creates a new instance of TaxClientLineValidatorHandler
	 */
	public TaxClientLineValidatorHandler(XmlProcessorHandler chain, boolean exceptionOnFatal)
	{
		super(chain, exceptionOnFatal);
		resetNumeroLinha();
	}

	private void resetNumeroLinha()
	{
		numeroLinha = 1;
	}

	protected boolean endElement(String uri, String localRawName, String rawName, int context) throws Exception
	{
		return true;
	}

	protected boolean characters(char[] buf, int start, int length, int context) throws Exception
	{
		return true;
	}

	protected boolean startElement(String arg0, String arg1, String arg2, Map arg3, int context) throws Exception
	{
		String numeroLinhaTemp;
		int numeroLinhaTempInt;

		switch (context) {
		case LIST_ROW_TAG:
			numeroLinhaTemp = (String) arg3.get(getLineAttibuteName());
			if (StringUtil.isEmpty(numeroLinhaTemp))
				error(new SAXParseException(getErrorMessage("Linha", String.valueOf(numeroLinha), "sem identificador de número."), null, null, 0, 0));
			if (!StringUtil.isNumeric(numeroLinhaTemp))
				error(new SAXParseException(getErrorMessage("Número de linha", numeroLinhaTemp, "inválido."), null, null, 0, 0));
			numeroLinhaTempInt = Integer.parseInt(numeroLinhaTemp);
			// The counter moves on by one per row whatever the attribute held: for rows 1, 2, 4,
			// 5, both 4 (expected 3) and 5 (expected 4) are reported.
			if (numeroLinha != numeroLinhaTempInt)
				error(new SAXParseException(getErrorMessage("Número da linha", String.valueOf(numeroLinha), "fora de sequência."), null, null, 0, 0));
			numeroLinha++;
		default:
			break;
		}
		return true;
	}

	private String getErrorMessage(String tipoErro, String valor, String mensagem)
	{
		// With table name T, ("Linha", "3", "sem identificador de número.") gives "Linha 3 do T
		// sem identificador de número."
		String tableName = tipoErro + " " + valor;
		if (!StringUtil.isEmpty(getTableName()))
			tableName += " do " + getTableName();
		return tableName + " " + mensagem;
	}

	protected abstract String getLineAttibuteName();
	
	protected abstract String getTableName();

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#error(org.xml.sax.SAXParseException)
	 */
	public void error(SAXParseException exception) throws SAXException
	{
		if (errors == null)
			errors = new ArrayList();
		errors.add(exception);
		super.error(exception);
	}

	public void fatalError(SAXParseException exception) throws SAXException
	{
		if (errors == null)
			errors = new ArrayList();
		errors.add(exception);
		super.fatalError(exception);
	}

	public void warning(SAXParseException exception) throws SAXException
	{
		// Warnings are passed on but not added to errors.
		super.warning(exception);
	}

	/**
	 * @return Returns the errors.
	 */
	public List getErrors()
	{
		return errors;
	}
}
