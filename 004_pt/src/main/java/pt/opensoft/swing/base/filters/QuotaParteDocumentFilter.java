package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import pt.opensoft.util.StringUtil;

/**
 * Filters the text of a quota field in the form numerator/denominator, such as "3/4". Edits go to
 * next when it is set, and straight to the document otherwise.
 */
public class QuotaParteDocumentFilter extends DocumentFilter
{
	DocumentFilter next;
	private int qpMaxSize = 0;
	private int numerador  = 0;
	private int denominador = 0;

	public QuotaParteDocumentFilter(int qpMaxSize, int numerador, int denominador)
	{
		this(null, qpMaxSize, numerador, denominador);
	}

	public QuotaParteDocumentFilter(DocumentFilter next, int qpMaxSize, int numerador, int denominador)
	{
		this.next = next;
		this.qpMaxSize = qpMaxSize;
		this.numerador = numerador;
		this.denominador = denominador;
	}

	/* (non-Javadoc)
	 * @see javax.swing.text.DocumentFilter#remove(javax.swing.text.DocumentFilter.FilterBypass, int, int)
	 */
	public void remove(FilterBypass filterBypass, int offset, int length)
			throws BadLocationException
	{
		filterBypass.remove(offset, length);
	}

	/* (non-Javadoc)
	 * @see javax.swing.text.DocumentFilter#replace(javax.swing.text.DocumentFilter.FilterBypass, int, int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	public void replace(FilterBypass filterBypass, int offset, int length,
			String text, AttributeSet attributeSet) throws BadLocationException
	{
		boolean hasError = false;

		String originalText = filterBypass.getDocument().getText(0, filterBypass.getDocument().getLength());
		String selectedText = filterBypass.getDocument().getText(offset, length);
		// A text of more than one character that replaces the whole content (or any such text put
		// into an empty field) goes through simplificaQuota, with numerador and denominador used
		// as the most digits allowed. It skips the per-character checks below.
		if (text != null && text.length() > 1 && originalText.equals(selectedText))
		{
			String novaQP = simplificaQuota(text, numerador, denominador);
			if (next == null)
			{
				filterBypass.replace(offset, length, novaQP, attributeSet);
			}
			else
			{
				next.replace(filterBypass, offset, length, novaQP, attributeSet);
			}
			return;
		}

		if (!StringUtil.isEmpty(text))
		{
			char[] chars = text.toCharArray();
			if (offset == 0)
			{
				// The numerator may not start with '/' or with a leading zero.
				if( chars[0] == '/' || chars[0] == '0' )
				{
					hasError = true;
				}
			}
			originalText = filterBypass.getDocument().getText(0, filterBypass.getDocument().getLength());
			selectedText = filterBypass.getDocument().getText(offset, length);
			for(int i = 0; i<chars.length; i++)
			{
				if (chars[i] == '/')
				{
					// A second '/' is refused unless the selection being replaced holds the
					// existing one.
					if ( 	originalText.indexOf('/') != -1 && selectedText.indexOf('/') == -1 )
					{
						hasError = true;
					}
				}

				if (chars[i] != '/' && !Character.isDigit(chars[i]))
				{
					hasError = true;
				}
			}

			// Builds the text the edit would produce, so that its length and format can be checked
			// as a whole.
			String newText = originalText.substring(0,offset)+text+originalText.substring(offset+length,originalText.length());
			newText = newText.trim();
			if((newText.length()) > qpMaxSize)
			{
				hasError = true;
			}

			// Partial input such as "12" or "12/" passes here. Full validity is checked only by
			// validateQuotaParte.
			if (!validateQuotaParteInsertion(newText))
			{
				hasError = true;
			}
		}

		if(hasError == false)
		{
			if (next == null)
				{
					filterBypass.replace(offset, length, text, attributeSet);
				}
				else
				{
					next.replace(filterBypass, offset, length, text, attributeSet);
				}
		}
		else
		{
			// A refused edit still deletes the selected range, because the range is replaced by an
			// empty string.
			if(next == null)
				filterBypass.replace(offset, length, "", attributeSet);
			else
				next.replace(filterBypass, offset, length, "", attributeSet);
		}
	}

	static public boolean isDenominatorValid(String quota, int maxDen)
	{
		// Needs a '/' that is not the last character, at most maxDen denominator digits (-1 means
		// no limit), and no leading zero. With maxDen 2, "3/10" passes and "3/05" fails.
		return quota.indexOf('/') != -1 && quota.indexOf('/') != quota.length()-1 && (maxDen == -1 || quota.substring(quota.indexOf('/') +1).length() <= maxDen)
		&& quota.charAt(quota.indexOf('/') +1) != '0';
	}

	static public boolean isNumeratorValid(String quota, int maxNum)
	{
		// If there is no '/', indexOf gives -1, so only the leading-zero test matters.
		return quota.indexOf('/') != 0 && ( maxNum == -1 || quota.indexOf('/') <= maxNum ) && quota.charAt(0) != '0';
	}

	private static boolean validateQuotaParteInsertion(String quota)
	{
		if(quota.indexOf('/') == 0)
			return false;
		// An empty numerator fails to parse, so an empty text is refused.
		String numerador = quota.indexOf('/') == -1 ? quota : quota.substring(0, quota.indexOf('/')  );
		try
		{
			Long.parseLong(numerador);
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}

		if( quota.indexOf('/') != -1 && quota.indexOf('/') != quota.length()-1 )
		{
			String denominador = quota.substring(quota.indexOf('/') + 1);
			try
			{
				Long.parseLong(denominador);
			}
			catch (NumberFormatException nfe)
			{
				return false;
			}
			if( denominador.charAt(0) == '0' )
			{
				return false;
			}
		}

		// At most one '/' is allowed.
		return quota.indexOf('/') == quota.lastIndexOf('/') ;
	}


	/** valida se uma qp tem um formato adequada relativamente ao numero maximo de algarismos para
	 * o denominador e o numerador. Também confirma se a quota parte é valida, isto é se @quota é uma string
	 * com formato c/d tal que 0 < c <= d, ambos numeros inteiros, maiores que 0.
	 *
	 * @param quota
	 * @param maxNumLength numero maximo de caracteres que o numerador pode ter
	 * @param maxDenomLength numero maximo de caracteres que o denominador pode ter
	 *
	 */
	public static boolean validateQuotaParte( String quota, int maxNumLength, int maxDenomLength )
	{
		if(StringUtil.isEmpty( quota ))
			return false;

		int numerador, denominador;
		// Unlike the helpers, -1 is refused here, so both limits must be given.
		if( maxNumLength == -1 || maxDenomLength == -1)
			return false;


		int count = 0;
		if( isNumeratorValid( quota, maxNumLength ) && isDenominatorValid( quota, maxDenomLength) )
		{
			try
			{
				numerador = Integer.parseInt( quota.substring( 0, quota.indexOf( '/' ) ) );
				denominador = Integer.parseInt( quota.substring( quota.indexOf( '/' ) + 1 ) );
			}
			catch(NumberFormatException e)
			{
				return false;
			}

			// With both parts parsed, "2/3" passes and "4/3" fails.
			if( numerador > denominador )
				return false;

			for(int i = 0; i < quota.length(); i++)
			{
				if(quota.charAt(i) == '/')
					count++;
			}
			if( count == 1)
				return true;

			return false;
		}
		else
			return false;
	}

	/** devolve a quota parte se tiver o formato c/d tal que 0 < c <= d, respeitando o numero maximo
	 * de algarismos do numerador e do denominador; devolve "1/1" quando c == d > 1.
	 * Devolve "" se a quota parte for invalida e null se o numerador ou o denominador nao forem validos.
	 *
	 * @param quota
	 * @param maxNumLength numero maximo de caracteres que o numerador pode ter
	 * @param maxDenomLength numero maximo de caracteres que o denominador pode ter
	 *
	 */
	public static String simplificaQuota( String quota, int maxNumLength, int maxDenomLength )
	{
		if(StringUtil.isEmpty( quota ))
			return "";

		int numerador, denominador;
		if( maxNumLength == -1 || maxDenomLength == -1)
			return "";


		int count = 0;
		if( isNumeratorValid( quota, maxNumLength ) && isDenominatorValid( quota, maxDenomLength) )
		{
			try
			{
				numerador = Integer.parseInt( quota.substring( 0, quota.indexOf( '/' ) ) );
				denominador = Integer.parseInt( quota.substring( quota.indexOf( '/' ) + 1 ) );
			}
			catch(NumberFormatException e)
			{
				return "";
			}

			if( numerador > denominador )
				return "";

			for(int i = 0; i < quota.length(); i++)
			{
				if(quota.charAt(i) == '/')
					count++;
			}
			if( count != 1)
				return "";

			// Only equal parts are reduced: "5/5" gives "1/1", while "2/4" comes back unchanged.
			if(numerador == denominador && numerador > 1)
				return "1/1";

			return quota;
		}
		else
			return null;
	}



}
