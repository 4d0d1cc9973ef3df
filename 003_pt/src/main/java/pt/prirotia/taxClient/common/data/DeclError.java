/*
 * Builds the HTML text of a declaration validation error from a message template that is looked up
 * by error code in the static ErrorsParameters, and setParameters must supply those parameters
 * before getHtml is called. There are two template formats. The old one, used by the constructors
 * that take links, fills numbered "|R|NN" markers from the replaces array and "{NN" markers from
 * the links array. The new one, used by the code-only constructor, turns each "{text|location}"
 * into an anchor and fills "?d" in the location from line numbers added through
 * addErrorLineNumbers. The nested tokenizer walks the regex matches of the new format.
 */
package pt.prirotia.taxClient.common.data;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pt.prirotia.taxClient.common.app.ErrorsParameters;
import pt.opensoft.text.StringAppender;
import pt.opensoft.util.StringUtil;

/**
 * Declaration Error class.
 */
public class DeclError {

	protected String _code;
	protected String _fieldValue;
	protected String[] _links;
	protected String[] _replaces;
	/**
	 * Indexed by the single digit after "?" in a new-format link location, so only the first ten
	 * entries can be reached.
	 */
	protected int [] _lineNumbers;
	/**
	 * Chooses the template format in getHtml; it is true only after the code-only constructor.
	 */
	protected boolean isNewErrorType;

	/**
	 * New format: "{", text without "|", "|", a location without "|" or "}", then "}".
	 */
	private static final String NEW_LINK_PATTERN = "\\{[^\\|]+\\|[^\\|\\}]+\\}";
	/**
	 * Old format: "{" followed by two digits; the new handler uses it to reject old templates.
	 */
	private static final String OLD_LINK_PATTERN = "\\{\\d\\d[^\\}]+\\}";
	public static final String LINK_SEPARATOR = "\\|";
	public static final String LINE_TOKEN = "\\?\\d";
	
	/**
	 * Shared by every instance; while it is null, getHtml prints a warning and returns the bare
	 * code.
	 */
	protected static ErrorsParameters erros;

	//Tamanho do contador para links e replaces
	public static final int COUNTER_LENGTH = 2;

	//Tag para starting link mark
	public static final String START_LINK = "{";

	//Tag para ending link mark
	public static final String END_LINK = "}";

	//Tag para replace mark
	public static final String TAG_REPLACE = "|R|";

	public static final String ERRO_FORMATO = "E_Formato";
		
	
	public DeclError(String code, String[] links, String fieldValue) {
		this(code, links, fieldValue, null);
	}

	public DeclError(String code, String[] links) {
		this(code, links, null, null);
	}

	public DeclError(String code, String[] links, String[] replaces) {
		this(code, links, null, replaces);
	}
	
	public DeclError(String code, String[] links, String fieldValue, String[] replaces) {
		// Markers carry a two-digit index (COUNTER_LENGTH), which bounds how many entries a
		// template can address.
		if (links!=null && links.length>99)
			throw new RuntimeException ("A mensagem de erro não pode ter mais do que 99 links.");
		if (replaces!=null && replaces.length>99)
			throw new RuntimeException ("A mensagem de erro não pode ter mais do que 99 replaces.");
		this._code = code;
		this._links = links;
		this._replaces = replaces;
		this._fieldValue = fieldValue;
		this.isNewErrorType = false;
	}

	public DeclError(String errorCode) {
		this._code = errorCode;
		this.isNewErrorType = true;
	}

	public static void setParameters(ErrorsParameters parameters) {
		erros = parameters;
	}

	/**
	 * Returns this so the call can be chained onto the constructor; only the new format reads
	 * these numbers.
	 */
	public DeclError addErrorLineNumbers(int[] lineNumbers) {
		this._lineNumbers = lineNumbers;
		return this;
	}

	public String getHtml() {
		if (erros == null) {
			System.err.println("Chamada ao validate sem a devida inicialização dos parametros da aplicação.\nContinuando "+
				"sem as devidas mensagens de erro...");
			return _code;
		}
		
		// mostrar a mensagem de erro com o format <codigo do erro> : <mensagem de erro>
		// caso a opção showErrorCode tenha o valor yes
		String showErrorJustCode = erros.getError("showErrorCode");
		// When showErrorCode is "yes" in any letter case, the message is prefixed, for example
		// "E_Formato : " followed by the text.
		String showErrorCode = "";
		if (showErrorJustCode != null && showErrorJustCode.equalsIgnoreCase("yes"))
			showErrorCode = _code + " : ";
		if (isNewErrorType)
			return showErrorCode + getNewErrorHtml();
		return showErrorCode + getOldErrorHtml();
	}

	private String getNewErrorHtml() {
		String error = erros.getError(_code);
		// Refuses a template that contains an old "{NN" marker, so a message never mixes the two
		// formats.
		Pattern oldPattern = Pattern.compile(OLD_LINK_PATTERN);
		Matcher oldPatternMatcher = oldPattern.matcher(error);
		if (oldPatternMatcher.find())
			throw new RuntimeException("Wrong pattern in error "+_code+" message: old pattern "+
				"being used with the new error handler.");
		String result = StringUtil.toHtml(error, true);
		// Matches are found in the text as it was before the loop, so the anchors written into
		// result do not disturb the search.
		StringRegexTokenizer linksTokenizer = new StringRegexTokenizer(result, NEW_LINK_PATTERN);
		String currentLink;
		while (linksTokenizer.hasMoreTokens()) {
			currentLink = linksTokenizer.nextToken();
			result = StringUtil.replace(result, currentLink, createLink(currentLink));
		}
		return result;
	}

	private String createLink(String link) {
		// Splits "{text|location}" at the bar and strips the brace from each half.
		String[] linkParts = link.split(LINK_SEPARATOR);
		String displayWord = StringUtil.remove(linkParts[0], START_LINK);
		String locationLink = StringUtil.remove(linkParts[1], END_LINK);
		if (locationLink.indexOf('?') != -1) {
			// Only one digit after "?" is read: "form.html?0" with line numbers {12} becomes
			// "form.html12".
			int index = Integer.parseInt(locationLink.substring(locationLink.indexOf('?')+1, locationLink.indexOf('?')+2));
			locationLink = locationLink.replaceFirst("\\?\\d", getLineNumber(index));
		}
		StringAppender link2 = new StringAppender();
		link2.append("<a href=\"");
		link2.append(locationLink);
		link2.append("\">");
		link2.append(displayWord);
		link2.append("</a>");
		return link2.toString();
	}

	private String getLineNumber(int lineNumberIndex) {
		return Integer.toString(_lineNumbers[lineNumberIndex]);
	}

	private String getOldErrorHtml() {
		int index = -1;
		String error = erros.getError(_code);
		Pattern newPattern = Pattern.compile(NEW_LINK_PATTERN);
		Matcher newPatternMatcher = newPattern.matcher(error);
		if (newPatternMatcher.find())
			throw new RuntimeException("Wrong pattern in error "+_code+" message: new pattern "+
				"being used with the old error handler.");
		String result = StringUtil.toHtml(error, true);
		String links;
		
		// Each "|R|NN" is replaced in turn by _replaces[NN] until no marker remains; an index that
		// is not numeric or has no entry aborts with a ParseException wrapped in a
		// RuntimeException.
		if (_replaces!=null){
			while ((index = result.indexOf(TAG_REPLACE)) != -1) {
				try {
					int number = Integer.parseInt(result.substring(index+TAG_REPLACE.length(), index+TAG_REPLACE.length()+COUNTER_LENGTH));
					if (number >= _replaces.length) {
						throw new RuntimeException(new ParseException("Falta de parametros para "+
							"substituir os replaces \n\t\t"+ result, index));
					}
					links = result.substring(index, index+TAG_REPLACE.length()+COUNTER_LENGTH);
					result = StringUtil.replaceFirst(result, links, _replaces[number]);
				} catch (NumberFormatException e) {
					throw new RuntimeException(new ParseException("Mensagem no formato errado\n\t\t"+ result, index));
				}
			}
		}
		
		
		//Substitui todos os } por </a>
		if (_links!=null) {
			// Every "}" becomes a closing anchor first, and then each "{NN" becomes an opening
			// anchor; for example "see {00here}" with links {"a.html"} gives "see <a
			// href="a.html">here</a>".
			result = StringUtil.replace(result, END_LINK, "</a>");
			while ((index = result.indexOf(START_LINK)) != -1) {
				try {
					int number = Integer.parseInt(result.substring(index+START_LINK.length(), index+START_LINK.length()+COUNTER_LENGTH));
					if (number >= _links.length){
						throw new RuntimeException(new ParseException("Falta de parametros para "+
							"substituir links \n\t\t"+ result, index));
					}
					links = result.substring(index, index+START_LINK.length()+COUNTER_LENGTH);
					result = StringUtil.replaceFirst(result, links, "<a href=\"" + _links[number] + "\">");
				} catch (NumberFormatException e) {
					throw new RuntimeException(new ParseException("Mensagem no formato errado\n\t\t"+ result, index));
				}
			}
		}

		return result;
	}

	public String getErrorCode() {
		return _code;
	}
	
	public String getFieldValue() {
		return _fieldValue;
	}

	public String[] getLinks() {
		return _links;
	}

	public String[] getReplaces() {
		return _replaces;
	}

	public boolean isNewErrorType() {
		return isNewErrorType;
	}

	public static class StringRegexTokenizer {

		private String str;
		private Pattern pattern;
		private Matcher matcher;
		private boolean nextTokenFound;

		public StringRegexTokenizer(String str, String regex) {
			this.str = str;
			this.pattern = Pattern.compile(regex);
			init();
		}

		public StringRegexTokenizer(String str, Pattern pattern) {
			this.str = str;
			this.pattern = pattern;
			init();
		}

		private void init() {
			matcher = pattern.matcher(str);
			nextTokenFound = false;
		}

		/**
		 * Each call advances the matcher, so calling it twice without nextToken in between skips a
		 * match.
		 */
		public boolean hasMoreTokens() {
			// é necessário guardar algum estado do matcher dado que o
			// método matcher.matches() não se consegue posicionar nos
			// tokens
			nextTokenFound = matcher.find();
			return nextTokenFound;
		}

		/**
		 * Returns the match found by hasMoreTokens, or searches on its own if hasMoreTokens was
		 * not called; returns null once no match is left.
		 */
		public String nextToken() {
			if (nextTokenFound || matcher.find()) {
				nextTokenFound = false;
				return matcher.group();
			} else {
				return null;
			}
		}
	}
}
