package pt.opensoft.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Provides static utility methods for strings manipulation.
 */
public class StringUtil {
  /**
   * <p>Constructor is made private to prevent instantiation.</p>
   */
  private StringUtil() {
    super();
  }

  // isEmpty method.

  /**
   * <p>Tests whether a given string is empty. The method assumes that strings with white spaces only are
   * empty.</p>
   *
   * @param value The string to be tested.
   * @return True if the string is empty, false otherwise.
   */
  public static boolean isBlank(String value) {
    return isEmpty(value, true);
  }

  /**
	 * <p>Tests whether a given string is empty. The <code>ignoreBlanks</code> argument establishes
	 * whether strings with white spaces only are empty or not.</p>
	 *
	 * @param value The string to be tested.
	 * @param ignoreBlanks Whether blank strings are to be understood as being empty or not.
	 * @return True if the string is empty, false otherwise.
	 */
	public static boolean isEmpty(String value, boolean ignoreBlanks) {
		if (value == null) {
			return true;
		}
    
    // With ignoreBlanks, "   " counts as empty. Without it, only "" does.
    if (ignoreBlanks == true && value.trim().length() == 0) {
      return true;
    }
    
    if (ignoreBlanks == false && value.length() == 0) {
      return true;
    }
    
    return false;
	}
  
  /**
	 * <p>Tests whether a given string is in numeric. E.g., given "0123", the method returns true. 
	 * A false is return if it's not a number or if it is a number in real format type.
   * </p>
	 *
	 * @param value The string to be tested.
	 * @return True if the string is a number, false otherwise.
	 */
	public static boolean isNumeric(String value) {
    if (value == null) {
      return false;
    }
    
    // Rejected explicitly, because the loop below would accept an empty string without checking
    // any character.
    if (value.length() == 0) {
      return false;
    }
    
    for(int i=0; i<value.length(); ++i) {
      if (CharUtil.isNumeric(value.charAt(i)) == false) {
        return false;
      }
    }
    
    return true;
  }
  
  // Padding methods

  /**
	 * <p>Left pads a string with a specified character to the total length specified.</p>
	 *
	 * @param value Basic value to be padded.
	 * @param paddingCharacter Character to use for padding.
	 * @param paddedLength Desired final length for the string.
	 * @return The padded string.
	 */
	public static String pad(String value, char paddingCharacter, int paddedLength) {
    return(pad(value, paddingCharacter, paddedLength, true));
  }
  
  /**
	 * <p>Left pads a int number in and String format with zeros to the total length specified.</p>
	 *
	 * @param value Basic value to be padded.
	 * @param info Desired final length for the string.
	 * @return The padded string.
	 */
  public static String padNumber(int value, int info)
  {
    return(zeroPad(String.valueOf(value), info));
  }	
	
	/**
	 * <p>Left pads a string with zeros to the total length specified.</p>
	 *
	 * @param value Basic value to be padded.
	 * @param zeroesLength Desired final length for the string.
	 * @return The padded string.
	 */
	public static String zeroPad(String value, int zeroesLength) {
    return(pad(value, '0', zeroesLength, true));
  }	

	/**
	 * <p>Pads a string with a specified character to the total length specified. The padding can be done
	 * in one of two ways: left or right justified.<p>
	 *
	 * @param value Basic value to be padded.
	 * @param paddingCharacter Character to use for padding.
	 * @param paddedLength Desired final length for the string.
	 * @param leftPadded Whether the character is to be placed to the left or the right of the string.
	 * @return The padded string.
	 */
  public static String pad(String value, char paddingCharacter, int paddedLength, boolean leftPadded) {
    // A value that is already long enough is returned unchanged and is never truncated.
    if((value != null) && (value.length() >= paddedLength)) {
      return(value);
    }

    // E.g. "42" padded to 5 needs 3 padding characters, giving "00042" when left padded. A null
    // value yields paddedLength padding characters alone.
    int paddingLength = (value != null) ? paddedLength - value.length() : paddedLength;
    StringBuffer sb = new StringBuffer(paddingLength);

    if((leftPadded == false) && (value != null)) {
      sb.append(value);
    }

    for(int i = 0; i < paddingLength; i++) {
      sb.append(paddingCharacter);
    }

    if((leftPadded == true) && (value != null)) {
      sb.append(value);
    }

    return(sb.toString());
  }

  // Remove methods

  /**
   * <p>Removes occurrences of a string from another string.</p>
   *
   * @param scanString String over which to search for the relevant strings.
   * @param parsedString String to be removed from the scanned string.
   * @return Scanned string without any of the parsed strings.
   */
  public static String remove(String scanString, String parsedString) {
    // A null replacement makes the matches disappear from the result.
    return(replace(scanString, parsedString, null, false));
  }

  /**
   * <p>Replaces occurrences of a string in another string with another string.
   * The search ignores character case.</p>
   *
   * @param scanString String over which to search for the relevant strings.
   * @param parsedString String to be removed from the scanned string.
   * @param replacementString String to be placed instead of the parsed
   *                          string.
   * @return Scanned string with the parsed string removed.
   */
  public static String replaceIgnoreCase(String scanString, String parsedString, String replacementString) {
    return(replace(scanString, parsedString, replacementString, true));
  }

  /**
   * <p>Replaces all occurrences of a string in another with a replacement string.</p>
   *
   * @param scanString String over which to search for the relevant strings.
   * @param parsedString String to be removed from the scanned string.
   * @param replacementString String to be placed instead of the parsed
   *                          string.
   * @param ignoreCase Whether the search ignores character case.
   * @return String scanString with all occurrences of parsedString replaced by
   *          replacementString.
   * @see #remove(java.lang.String, java.lang.String)
   * @see #replaceIgnoreCase(String, String, String)
   */
  private static String replace(String scanString, String parsedString, String replacementString, boolean ignoreCase) {
    if(isEmpty(scanString, false)) {
      return(scanString);
    }

    // An empty search string returns the input unchanged. indexOf("") would match at every
    // position without advancing, so the loop below could never end.
    if(isEmpty(parsedString, false)) {
      return(scanString);
    }

    StringBuffer res = new StringBuffer(scanString.length());

    replaceInto(scanString, parsedString, replacementString, res, ignoreCase);

    return(res.toString());
  }

  /**
   * <p>Appends scanString to res, with all occurrences of parsedString replaced by
   * replacementString.</p>
   *
   * @param scanString String over which to search for the relevant strings.
   * @param parsedString String to be removed from the scanned string.
   * @param replacementString String to be placed instead of the parsed
   *                          string.
   * @param res Buffer receiving the result.
   * @param ignoreCase Whether the search ignores character case.
   * @see #remove(java.lang.String, java.lang.String)
   * @see #replaceIgnoreCase(String, String, String)
   */
  private static void replaceInto(String scanString, String parsedString, String replacementString, StringBuffer res, boolean ignoreCase) {
    if(isEmpty(scanString, false)) {
      return;
    }

    if(isEmpty(parsedString, false)) {
      res.append(scanString);
      return;
    }

    int textIndex = 0;
    // Searching resumes after the end of each match, so matches never overlap. E.g. replacing "aa"
    // with "b" in "aaa" gives "ba".
    for(int matchIndex = ignoreCase ? scanString.toLowerCase().indexOf(parsedString.toLowerCase()) :
                                      scanString.indexOf(parsedString);
        matchIndex != -1;
        matchIndex = ignoreCase ? scanString.toLowerCase().indexOf(parsedString.toLowerCase(), textIndex) :
                                  scanString.indexOf(parsedString, textIndex)) {
      res.append(scanString.substring(textIndex, matchIndex));
      // A null replacement appends nothing, which is how remove drops the matches.
      if(replacementString != null) {
        res.append(replacementString);
      }
      textIndex = matchIndex + parsedString.length();
    }

    // Appends whatever follows the last match. If the input ends with a match, nothing remains.
    if(textIndex < scanString.length()) {
      res.append(scanString.substring(textIndex));
    }
  }

  /**
   * <p>Replaces only the first occurrence of a string in another with a
   * replacement string.</p>
   *
   * @param scanString String over which to search for the relevant strings.
   * @param parsedString String to be removed from the scanner string.
   * @param replacementString String to be placed instead of the parsed string.
   * @return String scanString with only the first occurrence of parsedString
   *         replaced by replacementString.
   * @see #replace(java.lang.String, java.lang.String, java.lang.String, boolean)
   * @see #replaceIgnoreCase(String, String, String)
   */
  public static String replaceFirst(String scanString, String parsedString, String replacementString) {
    int textIndex = 0;
    // Case-sensitive, and only the first match is replaced. Text before and after it is copied
    // unchanged.
    int matchIndex = scanString.indexOf(parsedString);

    if(matchIndex == -1) {
      return(scanString);
    }

    StringBuffer result = new StringBuffer();
    result.append(scanString.substring(0, matchIndex));
    result.append(replacementString);
    result.append(scanString.substring(matchIndex + parsedString.length()));

    return(result.toString());
  }

  // Other utility methods

  /**
   * <p>Replaces accented characters with nonaccented equivalents.</p>
   *
   * @param accentedString String with the accents to be removed.
   * @return String with all combinations of characters with diacritical
   *         marks replaced by its nonaccented equivalent (eg, 'é' or '&egrave;'
   *         would be replaced by 'e').
   */
  public static String removeAccents(String accentedString) {
    return(transliterate(accentedString, true));
  }

  /**
   * <p>Returns a transliterated version of a string, converting each
   * character in turn.</p>
   *
   * @param transliteratedString String to transliterate.
   * @param removeAccents Passed to the conversion of each character.
   * @return The transliterated string.
   * @see java.lang.Character
   */
  public static String transliterate(String transliteratedString, boolean removeAccents) {
    // Each character is converted independently through CharUtil, so the result follows that
    // conversion one character at a time.
    if(transliteratedString == null) {
      return(null);
    }

    if(transliteratedString.length() == 0) {
      return(transliteratedString);
    }

    StringBuffer result = new StringBuffer(transliteratedString.length());

    for(int i = 0; i < transliteratedString.length(); i++) {
      result.append(CharUtil.transliterate(transliteratedString.charAt(i), removeAccents));
    }

    return(result.toString());
  }

  /**
   * <p>Converts a stack trace to a string to be sent to a log file.</p>
   *
   * @param t Throwable object from which to extract the stack trace.
   * @return Extracted stack trace as a string.
   */
  public static String stackTraceToString(Throwable t) {
    try {
      StringWriter sw = new StringWriter();

      // The nested finally blocks close both writers even if printStackTrace fails. Reading the
      // text after closing still works, because closing a StringWriter does not discard its
      // content.
      try {
        PrintWriter pw = new PrintWriter(sw);

        try {
          t.printStackTrace(pw);
        } finally {
          pw.close();
        }
      } finally {
        sw.close();
      }

      return(sw.toString());
    } catch(Exception e) {
      // Checked exceptions from closing are rethrown unchecked, so callers need no throws clause.
      throw new RuntimeException(e.getMessage(), e);
    }
  }	
	
  /**
	 * <p>Strips leading occurrences of char <code>chr</code> from a string.</p>
	 *
	 * @param scanString String over which to search for the relevant strings.
	 * @param chr The character to be stripped from the start of the scan string.
	 * @return Scanned string without the leading characters.
	 */
	public static String stripLeading(String scanString, char chr) {
		if(scanString == null) {
			return(null);
		}

		if(scanString.length() == 0) {
			return(scanString);
		}

		StringBuffer result = new StringBuffer(scanString.length());

		boolean stripLeading = true;
		for(int i = 0; i < scanString.length(); i++) {
			char ch = scanString.charAt(i);
			if(stripLeading) {
				// Once a character differs from chr, the flag stays false, so later occurrences
				// are kept. E.g. "0012030" with '0' gives "12030".
				stripLeading = (ch == chr);
			}
			if(!stripLeading) {
				result.append(ch);
			}
		}

		return(result.toString());
	}

  /**
   * <p>Converts a String into a byte array.</p>
   *
   * @param str String to convert.
   * @return Byte array representation of the string.
   */
	public static byte[] toBytes(String str) {
    char[] chars = str.toCharArray();
    return(CharUtil.toBytes(chars));
  }

  /**
   * <p>Wraps a string at spaces; default string delimiter is a single
   * space.</p>
   *
   * @param str String to break.
   * @param maxLen Maximum length of each substring.
   * @param separatorString String separator (eg, a newline).
   * @return String with separatorString introduced every maxLen characters.
   * @see #wrap(String, int, String, String)
   */
  public static String wrap(String str, int maxLen, String separatorString) {
    return(wrap(str, maxLen, " ", separatorString));
  }

  /**
   * <p>Wraps a string at the delimiter.</p>
   *
   * @param str String to break.
   * @param maxLen Maximum length of each substring.
   * @param delimiter Breaking point of a string.
   * @param separatorString String separator (eg, a newline).
   * @return String with separatorString introduced every maxLen characters.
   */
  public static String wrap(String str, int maxLen, String delimiter, String separatorString) {
    if(str == null) {
      return(null);
    }

    StringBuffer result = new StringBuffer();

    if(str.length() < maxLen) {
      return(str);
    }

    // Breaks at the last delimiter within the first maxLen characters and drops that delimiter.
    // Without a delimiter it cuts hard at maxLen. E.g. "aaa bbb ccc" with 5 and "\n" gives
    // "aaa\nbbb\nccc".
    while(str.length() > maxLen) {
      int lastWhiteSpace = -1;
      String substring = str.substring(0, maxLen);

      lastWhiteSpace = substring.lastIndexOf(delimiter);

      if(lastWhiteSpace != -1) {
        result.append(str.substring(0, lastWhiteSpace));
        str = str.substring(lastWhiteSpace + delimiter.length());
      } else {
        result.append(str.substring(0, maxLen));
        str = str.substring(maxLen);
      }

      result.append(separatorString);
    }

    result.append(str);

    return(result.toString());
  }

  /**
   * <p>Tests whether a given string is <code>null</code> or has no characters.</p>
   *
   * @param value The string to be tested.
   * @return True if the string is empty, false otherwise.
   */
  public static boolean isEmpty(String value) {
    return isEmpty(value, false);
  }

  /**
   * <p>Replaces all occurrences of a string in another with a replacement string (case sensitive).</p>
   *
   * @see #replace(String, String, String, boolean)
   */
  public static String replace(String scanString, String parsedString, String replacementString) {
    return(replace(scanString, parsedString, replacementString, false));
  }

  /**
   * <p>Trims a string; <code>null</code> stays <code>null</code>.</p>
   */
  public static String trim(String value) {
    return (value == null) ? null : value.trim();
  }

  /**
   * <p>Strips trailing occurrences of <code>chr</code>.</p>
   */
  public static String trimRight(String value, char chr) {
    if(value == null) {
      return(null);
    }

    int end = value.length();
    // E.g. "1.500" with '0' gives "1.5". A string made only of chr gives "".
    while((end > 0) && (value.charAt(end - 1) == chr)) {
      end--;
    }

    return(value.substring(0, end));
  }

  /**
   * <p>Tests whether <code>value</code> is one of <code>values</code>.</p>
   */
  public static boolean in(String value, String[] values) {
    // The comparison is exact and case-sensitive. A null value never matches, even if the array
    // holds null.
    if((value == null) || (values == null)) {
      return false;
    }

    for(int i = 0; i < values.length; i++) {
      if(value.equals(values[i])) {
        return true;
      }
    }

    return false;
  }

  /**
   * <p>Tests whether a string holds only letters, digits and spaces.</p>
   */
  public static boolean isAlphaNumeric(String value) {
    if(isEmpty(value)) {
      return false;
    }

    for(int i = 0; i < value.length(); i++) {
      char ch = value.charAt(i);
      // Spaces are accepted as well as letters and digits. An empty or null string is rejected
      // above.
      if(!CharUtil.isLetter(ch) && !CharUtil.isNumeric(ch) && ch != ' ') {
        return false;
      }
    }

    return true;
  }

  /**
   * <p>Tests whether a string starts with the given digits.</p>
   */
  public static boolean checkFirstDigit(String value, String digits) {
    return (value != null) && (digits != null) && value.startsWith(digits);
  }

  /**
   * <p>Tests whether the first character of a string is <code>digit</code>.</p>
   */
  public static boolean checkFirstDigit(String value, char digit) {
    return checkCharactertAt(value, digit, 0);
  }

  /**
   * <p>Tests whether the character at <code>index</code> (0 based) of a string is <code>chr</code>.</p>
   */
  public static boolean checkCharactertAt(String value, char chr, int index) {
    // An out-of-range index returns false instead of throwing.
    return (value != null) && (index >= 0) && (index < value.length()) && (value.charAt(index) == chr);
  }

  /**
   * <p>Returns the string in lower case, without accents and trimmed, for comparisons.</p>
   */
  public static String normalize(String value) {
    if(value == null) {
      return(null);
    }

    // Trims first, then removes accents, then lowercases.
    return(removeAccents(value.trim()).toLowerCase());
  }

  /**
   * <p>Measures how alike two strings are: 1 for equal strings, 0 for entirely different ones
   * (1 - edit distance / length of the longer string).</p>
   */
  public static double similarity(String first, String second) {
    if((first == null) || (second == null)) {
      return 0;
    }

    int maxLength = Math.max(first.length(), second.length());
    // Two empty strings are equal. Returning here also avoids dividing by zero below.
    if(maxLength == 0) {
      return 1;
    }

    // Edit distance computed with two rolling rows, so memory grows with the second string only.
    // After each swap, previous holds the latest row.
    int[] previous = new int[second.length() + 1];
    int[] current = new int[second.length() + 1];
    for(int j = 0; j <= second.length(); j++) {
      previous[j] = j;
    }

    for(int i = 1; i <= first.length(); i++) {
      current[0] = i;
      for(int j = 1; j <= second.length(); j++) {
        int cost = (first.charAt(i - 1) == second.charAt(j - 1)) ? 0 : 1;
        current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
      }
      int[] swap = previous;
      previous = current;
      current = swap;
    }

    // E.g. "kitten" and "sitting" differ by 3 edits over a longer length of 7, giving about 0.571.
    return 1 - ((double) previous[second.length()] / maxLength);
  }

  /**
   * <p>Compares two versions segment by segment (separated by '.'), numerically where possible.</p>
   *
   * @return a negative number, zero or a positive number as the first version is older than, the same as or newer than the second.
   */
  public static int compareVersions(String first, String second) {
    String[] firstSegments = first.split("\\.");
    String[] secondSegments = second.split("\\.");
    for(int i = 0; i < Math.max(firstSegments.length, secondSegments.length); i++) {
      // Missing segments count as "0", so "1.2" equals "1.2.0".
      String a = i < firstSegments.length ? firstSegments[i].trim() : "0";
      String b = i < secondSegments.length ? secondSegments[i].trim() : "0";
      int c;
      try {
        // Segments compare numerically where both parse, so "1.10" is newer than "1.9". If either
        // fails to parse, they compare as plain text.
        c = Long.valueOf(a).compareTo(Long.valueOf(b));
      } catch(NumberFormatException e) {
        c = a.compareTo(b);
      }
      if(c != 0) {
        return c;
      }
    }
    return 0;
  }

  /**
   * <p>Converts a plain text to HTML: the markup characters and the accented letters become entities.</p>
   */
  public static String toHtml(String text) {
    return(toHtml(text, false));
  }

  /**
   * <p>Converts a plain text to HTML: the markup characters and the accented letters become entities;
   * with <code>newLines</code> the line breaks become <code>&lt;br&gt;</code>.</p>
   */
  public static String toHtml(String text, boolean newLines) {
    if(text == null) {
      return(null);
    }

    // Extra room for entities, which are longer than the characters they replace. The buffer grows
    // if needed.
    StringBuffer result = new StringBuffer(text.length() + 16);

    for(int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      String entity = htmlEntity(ch);
      // The newline check comes first. Without newLines, '\n' is copied as is.
      if((ch == '\n') && newLines) {
        result.append("<br>");
      } else if(entity != null) {
        result.append(entity);
      } else {
        result.append(ch);
      }
    }

    return(result.toString());
  }

  /**
   * <p>Returns the HTML entity of a markup character or of an accented (Latin-1) letter, or <code>null</code>.</p>
   */
  private static String htmlEntity(char ch) {
    switch(ch) {
      case '&': return "&amp;";
      case '<': return "&lt;";
      case '>': return "&gt;";
      case '"': return "&quot;";
      default:
        // Letters from U+00C0 to U+00FF become decimal references, e.g. U+00E9 gives "&#233;". The
        // multiplication and division signs in that range are excluded.
        if((ch >= '\u00c0') && (ch <= '\u00ff') && (ch != '\u00d7') && (ch != '\u00f7')) {
          return "&#" + (int) ch + ";";
        }
        return null;
    }
  }

}
