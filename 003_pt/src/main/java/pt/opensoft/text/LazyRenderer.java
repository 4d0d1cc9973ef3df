package pt.opensoft.text;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LazyRenderer extends DefaultRenderer {

	/**
	 * Default init tag
	 */
	protected static final String DEFAULT_INIT_TAG		= "${";

	/**
	 * Default end tag
	 */
	protected static final String DEFAULT_END_TAG		= "}";

	/**
	 * Default special tag, used to identify component tags
	 */
	protected static final char DEFAULT_SPECIAL_TAG	= '#';

	/**
	 * Tag to identify the variables
	 */
	protected String   initTag            = DEFAULT_INIT_TAG;

	/**
	 * Tag to end the variables identifiers
	 */
	protected String   endTag             = DEFAULT_END_TAG;

	/**
	 * Special tag to identify components tags
	 */
	protected char     specialTag         = DEFAULT_SPECIAL_TAG;

	/**
	 * Defines if tags that weren't replaced will be kept in the final text
	 */
	protected boolean  keepTags           = true;

	/**
	 * Context with the replaces
	 */
	protected Map 	   tags               = null;

	/**
	 * Construtor.
	 */
	public LazyRenderer() {
		super();
	}

	/**
	 * Constructor
	 *
	 * @param size initial size of the internal buffer
	 */
	public LazyRenderer(int size) {
		super(size);
	}

	/**
	 * Renders a page.
	 * @param page the name of the page.
	 */
	public LazyRenderer(String page) throws IOException {
		loadPage(page);
	}

	/**
	 * Sets if the unreplaced tags will be kept in the final text. This only applies to tags that aren't replaced and
	 * not for tags that are replaced by empty strings.
	 *
	 * @param keepTags Will tags that weren't replaced be kept in the final text
	 */
	public void setKeepTags(boolean keepTags) {
		this.keepTags = keepTags;
	}

	/**
	 * Replaces a tag with a value.
	 *
	 * @param tag  tag to substitute.
	 * @param content substitution content.
	 */
	public Renderer replace(String tag, String content) {
		if (tags == null) {
			tags = new HashMap();
		}
		if (content == null) {
			// Null content is stored as empty, so the tag is removed rather than kept, whatever
			// keepTags says.
			tags.put(tag, "");
		}
		else {
			tags.put(tag, content);
		}
		return this;
	}

	/**
	 * Processes replacements.
	 *
	 * @return the processed text.
	 */
	public String reset() {

		// tmp holds the buffered text, and the result is rebuilt in appender.
		String tmp = appender.clear();
		if (tags == null) {
			return tmp;
		}

		int searchPos = 0, pos, last;
		int initTagLength = initTag.length();
		int endTagLength = endTag.length();

		// enquanto houver tags ainda não processadas
		while ((pos = tmp.indexOf(initTag, searchPos)) != -1) {
			// The end tag is searched only after the init tag; if none follows, the loop stops and
			// the rest of the text is copied unchanged.
			last = tmp.indexOf(endTag, pos + initTagLength);
			if (last == -1) {
				break;
			}

			appender.append(tmp.substring(searchPos, pos));

			String key = tmp.substring(pos + initTagLength, last);
			boolean specialTag = false;
			// A key starting with the special tag, such as "${#name}", is looked up without that
			// character, here "name".
			if (key.charAt(0) == this.specialTag) { // Component Tag
				specialTag = true;
			}

			String content;

			if (specialTag) { // Component substitutions
				content = (String) tags.get(key.substring(1));
			}
			else { // Generic Replaces
				content = (String) tags.get(key);
			}

			if (content != null) {
				if (specialTag) { //Component attributes
					// Blank component content emits nothing, so the tag disappears even when
					// keepTags is true.
					if (content.trim().length() != 0) {
						// If it is a tag to value then insert in tag
						appender.append("value=\"").append(content).append("\"");
					}
				}
				else { // Generic Replaces
					appender.append(content);
				}
			}
			else if (keepTags) {
					// Keeps tag if it doesn't replace it for anything
					appender.append(tmp.substring(pos, last + endTagLength));
			}

			// Scanning resumes past the end tag, so inserted content is never scanned for tags.
			// Example: "a${x}b" gives pos 1, last 4, searchPos 5.
			searchPos = last + endTagLength;
		}

		appender.append(tmp.substring(searchPos));
		// Replacements hold for one reset only; a later reset without new replace calls returns
		// the text unchanged.
		tags = null;
		return appender.reset();
	}

	/**
	 * Sets the initial and end tags identifiers for the variables
	 *
	 * @param initTag replacement tag start
	 * @param endTag replacement tag end
	 */
	public void setTags(String initTag, String endTag) {
		this.initTag = initTag;
		this.endTag = endTag;
	}
}
