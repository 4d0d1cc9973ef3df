/*
 * Filters edits to a field holding a share written as numerator/denominator, such as 3/10. Each
 * replace is checked against the text the document would hold afterwards: only digits and one
 * slash are allowed, and the value cannot start with '0' or '/'. The trimmed result must also fit
 * qpMaxSize, and its parts must parse with no leading zero in the denominator. A multi-character
 * replacement of the whole text goes through simplificaQuota instead. The static validators also
 * check a finished value, where the numerator may not exceed the denominator.
 */
package pt.opensoft.swing.base.filters;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import pt.opensoft.util.StringUtil;

public class QuotaParteDocumentFilter extends DocumentFilter
{
	DocumentFilter next;
	private int qpMaxSize = 0;
	/**
	 * numerador and denominador are only passed to simplificaQuota as the maximum lengths of the
	 * two parts, not as values.
	 */
	private int numerador = 0;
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

	/**
	 * Removals go straight to the document, skipping both the checks and the chained filter, so a
	 * partial value such as "3/" can be left behind.
	 */
	@Override
	public void remove(FilterBypass fb, int offset, int length) throws BadLocationException
	{
		fb.remove(offset, length);
	}


	/**
	 *
	 * @see javax.swing.text.DocumentFilter#replace(javax.swing.text.DocumentFilter.FilterBypass, int, int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attr)
		throws BadLocationException
	{
		// When keepProcessing is true, the edit is refused: the range is replaced with "" so the
		// selection is cleared and nothing is inserted.
		boolean keepProcessing = false;
		String fullText = fb.getDocument().getText(0, fb.getDocument().getLength());
		String rangeText = fb.getDocument().getText(offset, length);
		// The strings are equal only when the range spans the whole document. "5/5" is applied as
		// "1/1", and text simplificaQuota does not accept becomes "" or null, which is what is
		// passed on.
		if (text != null && text.length() > 1 && fullText.equals(rangeText))
		{
			String simpText = simplificaQuota(text, numerador, denominador);
			if (next == null)
			{
				fb.replace(offset, length, simpText, attr);
			}
			else
			{
				next.replace(fb, offset, length, simpText, attr);
			}

			return;
		}

		if (StringUtil.isEmpty(text))
		{
			keepProcessing = false;
		}
		else
		{
			char[] chars = text.toCharArray();

			// Only the first inserted character, and only at the start of the document, is tested
			// here.
			if (offset == 0 && (chars[0] == '/' || chars[0] == '0'))
			{
				keepProcessing = true;
			}
			String docText = fb.getDocument().getText(0, fb.getDocument().getLength());
			String textRange = fb.getDocument().getText(offset, length);
			for (int index = 0; index < chars.length; index++)
			{
				// A second slash is refused unless the existing one lies inside the range being
				// replaced.
				if (chars[index] == '/' && docText.indexOf('/') != -1 && textRange.indexOf('/') == -1)
				{
					keepProcessing = true;
				}
				if (chars[index] != '/' && !Character.isDigit(chars[index]))
				{
					keepProcessing = true;
				}
			}
			// For example, "3/1" with "0" inserted at offset 3 gives "3/10".
			String newValue = docText.substring(0, offset) + text + docText.substring(offset + length, docText.length());
			newValue = newValue.trim();
			if (newValue.length() > qpMaxSize)
			{
				keepProcessing = true;
			}


			// This catches cases the per-character checks miss; for example, "0" typed right after
			// the slash gives "3/05", which is refused.
			if (!validateQuotaParteInsertion(newValue))
			{
				keepProcessing = true;
			}
		}

		if (!keepProcessing)
		{
			if (next == null)
			{
				fb.replace(offset, length, text, attr);
			}
			else
			{
				next.replace(fb, offset, length, text, attr);
			}
		}
		else
		{
			if (next == null)
			{
				fb.replace(offset, length, "", attr);
			}
			else
			{
				next.replace(fb, offset, length, "", attr);
			}
		}
	}

	/**
	 * The slash must exist and not be last, the denominator must be at most denominatorMaxLength
	 * long (-1 means no limit), and it must not start with '0'. With a limit of 2, "3/10" passes.
	 */
	public static boolean isDenominatorValid(String sText, int denominatorMaxLength)
	{
		return (sText.indexOf('/') != -1 && sText.indexOf('/') != (sText.length() - 1) &&
		   (denominatorMaxLength == -1 || sText.substring(sText.indexOf('/') + 1).length() <= denominatorMaxLength) &&
		   (sText.charAt(sText.indexOf('/') + 1) != '0'));
	}
	public static boolean isNumeratorValid(String sText, int numeratorMaxLength)
	{
		// The slash index is the numerator's length. With no slash, indexOf gives -1, which passes
		// both index tests.
		return (sText.indexOf('/') != 0 && (numeratorMaxLength == -1 || sText.indexOf('/') <= numeratorMaxLength) &&
			(sText.charAt(0) != '0'));
	}

	/**
	 * This checks a value still being typed, so "3" and "3/" pass. Any part present must parse as
	 * a long, and indexOf equals lastIndexOf only when there are zero or one slashes.
	 */
	private static boolean validateQuotaParteInsertion(String sQuotaParte)
	{
		if (sQuotaParte.indexOf('/') == 0)
		{
			return false;
		}

		String sNumerator = (sQuotaParte.indexOf('/') == -1 ? sQuotaParte : sQuotaParte.substring(0, sQuotaParte.indexOf('/')));
		try
		{
			// An empty string also fails to parse, so an edit leaving nothing but spaces is
			// refused.
			Long.parseLong(sNumerator);
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}

		if (sQuotaParte.indexOf('/') != -1 && sQuotaParte.indexOf('/') != (sQuotaParte.length() - 1))
		{
			String sDenominator = sQuotaParte.substring(sQuotaParte.indexOf('/') + 1);
			try
			{
				Long.parseLong(sDenominator);
			}
			catch (NumberFormatException nfe)
			{
				return false;
			}
			if (sDenominator.charAt(0) == '0')
			{
				return false;
			}
		}

		return (sQuotaParte.indexOf('/') == sQuotaParte.lastIndexOf('/'));
	}

	/**
	 * devolve true se o argumento contiver uma quota-parte bem formatada,
	 * do tipo <NUMERADOR>/<DENOMINADOR>, com o numerador nao superior ao denominador.
	 *
	 * @param sText java.lang.String
	 */
	public static boolean validateQuotaParte(String sText, int numeratorMaxLength, int denominatorMaxLength)
	{
		if (StringUtil.isEmpty(sText))
		{
			return false;
		}
		// Unlike the two helpers, -1 here rejects the value rather than removing the limit.
		if (numeratorMaxLength == -1 || denominatorMaxLength == -1)
		{
			return false;
		}

		int iBarras = 0;

		if (!isNumeratorValid(sText, numeratorMaxLength) || !isDenominatorValid(sText, denominatorMaxLength))
		{
			return false;
		}

		int numerador;
		int denominador;
		try
		{
			numerador = Integer.parseInt( sText.substring(0, sText.indexOf('/')));
			denominador = Integer.parseInt(sText.substring(sText.indexOf('/') + 1));
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}
		if (numerador > denominador)
		{
			return false;
		}
		for (int i = 0 ; i < sText.length() ; i++)
		{
			if (sText.charAt(i) == '/') iBarras++;
		}
		if (iBarras == 1)
		{
			return true;
		}
		return false;
	}

	/**
	 * This runs the checks of validateQuotaParte but returns text. Empty input, -1 limits, parse
	 * failure, a numerator above the denominator or a slash count other than one all give "". It
	 * returns null when the helper checks fail.
	 */
	public static String simplificaQuota(String sText, int numeratorMaxLength, int denominatorMaxLength)
	{
		if (StringUtil.isEmpty(sText))
		{
			return "";
		}
		if (numeratorMaxLength == -1 || denominatorMaxLength == -1)
		{
			return "";
		}

		int iBarras = 0;

		if (!isNumeratorValid(sText, numeratorMaxLength) || !isDenominatorValid(sText, denominatorMaxLength))
		{
			return null;
		}

		int numerador;
		int denominador;
		try
		{
			numerador = Integer.parseInt( sText.substring(0, sText.indexOf('/')));
			denominador = Integer.parseInt(sText.substring(sText.indexOf('/') + 1));
		}
		catch (NumberFormatException nfe)
		{
			return "";
		}
		if (numerador > denominador)
		{
			return "";
		}
		for (int i = 0 ; i < sText.length() ; i++)
		{
			if (sText.charAt(i) == '/')
			{
				iBarras++;
			}
		}
		if (iBarras != 1)
		{
			return "";
		}

		// Only whole shares are reduced: "4/4" becomes "1/1", while "2/4" is returned unchanged.
		if (numerador == denominador && numerador > 1)
		{
			return "1/1";
		}

		return sText;
	}
}
