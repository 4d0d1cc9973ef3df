package pt.opensoft.text;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Substitution;
import org.apache.oro.text.regex.Util;

import java.util.Vector;

/**
 * This class wraps a Perl5 regular expression.
 */
public class Regex {


	public static final int     DEFAULT_MASK                    = 0;
	public static final int     CASE_INSENSITIVE_MASK           = 1;
	public static final int     MULTILINE_MASK                  = 8;
	public static final int     SINGLELINE_MASK                 = 16;
	public static final int     READ_ONLY_MASK                  = 32768;

	public static final int     SPLIT_ALL					    = 0;
	public static final int     SUBSTITUTE_ALL					= -1;

	/** the expression pattern */
	protected String expression                                 = null;

	/** the compiled pattern */
	protected Pattern pattern                                   = null;

	/** the PatternMatcher*/
	protected PatternMatcher matcher                            = null;

	/** The resulting match of the last operation. */
	protected MatchResult result                                = null;


	/**
	 * Constructs a Regex
	 *
	 * @param expression	the regex to use
	 */
	public Regex(String expression) {
		this(expression, DEFAULT_MASK);
	}

	/**
	 * Constructs a Regex
	 *
	 * @param expression	the regex to use
	 * @param flags		the mask of options to use
	 */
	public Regex(String expression, int flags) {
		this.expression = expression;

		// initializes the compiler and pattern
		Perl5Compiler compiler = new Perl5Compiler();
		try {
			pattern = compiler.compile(expression, flags);
		}
		catch (MalformedPatternException mpe) {
			throw new IllegalArgumentException(mpe.getMessage());
		}

		// initializes the pattern matcher
		matcher = new Perl5Matcher();
	}

	/**
	 * Returns the pattern used by the matcher.
	 *
	 * @return the pattern.
	 */
	public String getPattern() {
		return pattern.getPattern();
	}

	/**
	 * This method returns true if the input strings contains at
	 * least one substring matching the regular expression pattern.
	 *
	 * @param stringToTest	the string to test
	 * @return true if the pattern contains any matches
	 */
	public boolean contains(String stringToTest) {
		boolean result = matcher.contains(stringToTest, pattern);
		this.result = matcher.getMatch();
		return result;
	}

	/**
	 * Returns true if <code>stringToTest</code> is an exact match for
	 * this expression.  An implicit '^'...'$' surrounds the expression
	 * so matches must be exact.
	 *
	 * @param stringToTest	the string to test
	 * @return true if it matches exactly
	 */
	public boolean matches(String stringToTest) {
		boolean result = matcher.matches(stringToTest, pattern);
		this.result = matcher.getMatch();
		return result;
	}

	/**
	 * Splits the string using the regex pattern
	 *
	 * @param stringToSplit	the string to split
	 * @return a vector containing the parts
	 */
	public Vector split(String stringToSplit) {
		return Util.split(matcher, pattern, stringToSplit);
	}

	/**
	 * Splits the string using the regex pattern
	 *
	 * @param string			the string to split
	 * @param split_limit		the number of times to split
	 * @return a vector containing the parts
	 */
	public Vector split(String string, int split_limit) {
		return Util.split(matcher, pattern, string, split_limit);
	}

	/**
	 * Returns a specific match group. Bound checks should be made
	 * using the groups() method
	 *
	 * @param group	the group to return
	 * @return a String with the groups value or null if not found
	 */
	public String getGroup(int group) {
		if (result == null) {
			return null;
		}
		return result.group(group);
	}

	/**
	 * Returns the number of found groups.Returns -1 if
	 * contains or matches wasn't done
	 *
	 * @return the number of found groups
	 */
	public int groups() {
		if (result == null) {
			return -1;
		}
		return result.groups();
	}

	/**
	 * Returns an array with the groups
	 *
	 * @return array with groups
	 */
	public String[] getGroups() {
		if (result == null) {
			return null;
		}

		String[] value = new String[result.groups()];

		for (int i = 0; i < result.groups(); i++) {
			value[i] = result.group(i);
		}

		return value;
	}

	/**
	 * Substitutes portions of the originalString that match pattern
	 * with the output of substitution.
	 *
	 * @param originalString	the string
	 * @param substitution	the substitution value
	 * @return a String with the substituted string
	 */
	public String substitute(String originalString, String substitution) {
		Perl5Substitution substitute = new Perl5Substitution(substitution);
		return Util.substitute(matcher, pattern, substitute, originalString);
	}

	/**
	 * Substitutes portions of the originalString that match pattern
	 * with the output of substitution.
	 *
	 * @param originalString	the string
	 * @param substitution	the substitution value
	 * @param numberOfsubstitutions the number of substitutes to make
	 * @return a String with the substituted string
	 */
	public String substitute(String originalString, String substitution, int numberOfsubstitutions) {
		Perl5Substitution substitute = new Perl5Substitution(substitution);
		return Util.substitute(matcher, pattern, substitute, originalString, numberOfsubstitutions);
	}

	/**
	 * Substitutes portions of the originalString that match pattern
	 * with the output of substitution.
	 *
	 * @param originalString	the string
	 * @param substitution	the substitution value
	 * @param options		the interpolation setting of the substitution
	 * @param numberOfsubstitutions the number of substitutes to make
	 * @return a String with the substituted string
	 */
	public String substitute(String originalString, String substitution, int options, int numberOfsubstitutions) {
		Perl5Substitution substitute = new Perl5Substitution(substitution, options);
		return Util.substitute(matcher, pattern, substitute, originalString, numberOfsubstitutions);
	}

	public String toString() {
		return expression;
	}
}
