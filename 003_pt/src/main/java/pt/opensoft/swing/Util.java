package pt.opensoft.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.html.HTMLDocument;

import pt.opensoft.swing.base.DropDown_Field;
import pt.opensoft.util.StringUtil;

/**
 * Swing utility methods
 * 
 */
public class Util {

	/**
	 * Holds the decoded page text keyed by resource name. Only the shown code writes to it, and
	 * entries are never removed, so a cached page keeps its first text for the life of the class.
	 */
	private static Map cacheHTML = new HashMap();

	/**
	 * Load the HTML specified by the 'resourceName' parameter in the 'pane'. If
	 * an 'anchor' value is specified, scroll to the corresponding place in the
	 * HTML page. The charset used is ISO-8859-1 (of interest for the
	 * accented letters).<br>
	 * <b>NOTE</b>: The anchor parameter is the anchor string without the '#'.
	 * 
	 * @param pane
	 *            The JEditorPane where the HTML is shown.
	 * @param resourceName
	 *            Classpath resource name.
	 * @param anchor
	 *            Value of the anchor, in case there is a specific anchor to
	 *            scroll to.
	 * @exception IOException
	 */
	public static void loadAndShowHtml(final JEditorPane pane, final String resourceName, final String anchor) throws IOException {
		loadAndShowHtml(pane, resourceName, anchor, false);
	}

	/**
	 * Load the HTML specified by the 'resourceName' parameter in the 'pane'. If
	 * an 'anchor' value is specified, scroll to the corresponding place in the
	 * HTML page. The charset used is ISO-8859-1 (of interest for the
	 * accented letters).<br>
	 * <b>NOTE</b>: The anchor parameter is the anchor string without the '#'.
	 * 
	 * @param pane
	 *            The JEditorPane where the HTML is shown.
	 * @param resourceName
	 *            Classpath resource name.
	 * @param anchor
	 *            Value of the anchor, in case there is a specific anchor to
	 *            scroll to.
	 * @param useCache
	 *            If the resource content should be cached
	 * @exception IOException
	 */
	public static void loadAndShowHtml(final JEditorPane pane, final String resourceName, final String anchor, boolean useCache) throws IOException {

		pane.setText(getHtmlText(pane, resourceName, useCache));
		pane.requestFocus();
		if (anchor != null) {
			// Scrolling waits until pending events are processed, so the text just set is laid out
			// and the anchor can be found.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					pane.scrollToReference(anchor);
				}
			});
		}
	}

	/**
	 * Reads the text of the specified HTML resource and sets the resource URL
	 * as the base of the pane's HTMLDocument.
	 * 
	 * @param pane
	 *            The JEditorPane whose document base is set.
	 * @param resourceName
	 *            Classpath resource name.
	 */
	public static String getHtmlText(JEditorPane pane, String resourceName) throws IOException {
		return getHtmlText(pane, resourceName, false);
	}

	/**
	 * Reads the text of the specified HTML resource and sets the resource URL
	 * as the base of the pane's HTMLDocument.
	 * 
	 * @param pane
	 *            The JEditorPane whose document base is set.
	 * @param resourceName
	 *            Classpath resource name.
	 * @param useCache
	 *            If the resource content should be cached
	 */
	public static String getHtmlText(JEditorPane pane, String resourceName, boolean useCache) throws IOException {

		// The URL is looked up even on a cache hit because the pane's document base must be set on
		// both paths. That base is what resolves relative links and images. A name without a
		// leading '/' is resolved relative to this class's package.
		URL htmlPage = Util.class.getResource(resourceName);
		String htmlStream;
		if (useCache && cacheHTML.containsKey(resourceName)) {
			htmlStream = (String) cacheHTML.get(resourceName);
		} else {
			InputStream is = Util.class.getResourceAsStream(resourceName);
			if (is == null) {
				throw new IOException("Page not found in classpath: " + resourceName);
			}

			StringBuffer sb = new StringBuffer();
			try {
				// The bytes are always decoded as ISO-8859-1, whatever charset the page declares.
				InputStreamReader r = new InputStreamReader(is, "ISO-8859-1");
				try {
					char b[] = new char[128];
					int len;
					while ((len = r.read(b, 0, b.length)) != -1) {
						sb.append(b, 0, len);
					}
				} finally {
					// The inner finally closes the reader even if a read fails. The outer finally
					// closes the stream even if building the reader throws.
					r.close();
				}
			} finally {
				is.close();
			}

			htmlStream = sb.toString();
			if (useCache) {
				cacheHTML.put(resourceName, htmlStream);
			}
		}

		((HTMLDocument)pane.getDocument()).setBase(htmlPage);
		return htmlStream;
	}

	/**
	 * Get a Rectangle representing the bounds of 'comp' relative to panel
	 * 'panel'. Used in conjunction with layered panes.
	 */
	public static Rectangle getBoundsRelativeToContainer(JComponent comp, JPanel panel) {
		// Starts from comp's position inside its own parent. Each ancestor's location is then
		// added until the parent is 'panel', and panel's own location is not added. Example: comp
		// at (5,5) inside a container at (10,20) that sits in panel gives (15,25). If panel is not
		// an ancestor, the walk goes up to the root.
		Rectangle rect = comp.getBounds(null);
		Container parent;
		Container current = comp;

		while ((parent = current.getParent()) != null && current.getParent() != panel) {
			int x = rect.getLocation().x;
			int y = rect.getLocation().y;
			x += parent.getBounds().getLocation().x;
			y += parent.getBounds().getLocation().y;
			rect.setLocation(x, y);
			current = current.getParent();
		}

		rect.setSize(comp.getSize());
		return rect;
	}

	public static void printUIDefaults() {
		System.out.println("****** LaF defaults *******");
		// The LaF defaults are printed in key order. The UI defaults below use a HashMap, so they
		// come out unordered.
		SortedMap sortedMap = new TreeMap(UIManager.getLookAndFeel().getDefaults());
		for (Iterator i = sortedMap.keySet().iterator(); i.hasNext();) {
			Object key = i.next();
			System.out.println(key + " = " + sortedMap.get(key));
		}

		System.out.println("\n\n****** UI defaults *******");
		Map h = new HashMap(UIManager.getDefaults());
		for (Iterator i = h.keySet().iterator(); i.hasNext();) {
			Object key = i.next();
			System.out.println(key + " = " + h.get(key));
		}
	}

	public static DisplayMode getScreenDisplayMode() {
		return getScreenDisplayMode(0);
	}

	public static DisplayMode getScreenDisplayMode(int screen) {
		// 'screen' must be from 0 to the device count minus one, or the array access throws.
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[screen].getDisplayMode();
	}

	/**
	 * Break the 's' in several 's' using 'separator' and insert 'replacement'
	 * between each result. Breaks only happen if the 's' length is superior to
	 * 'maxLen'. If there is no 'separator' towards the end or beginning of each
	 * 'maxLen' length chunk, than the string is not performed.
	 */
	public static String breakLines(String s, String separator, String replacement, int maxLen) {
		StringBuffer result = new StringBuffer();
		int offset = 0;
		int next = 0;
		int forward = 0;
		int back = 0;
		int realNext = 0;
		int length = s.length();

		// 'next' is the start of the part still to be emitted. The loop stops once the remainder
		// from it fits in maxLen.
		while (length - next > maxLen) {
			back = s.lastIndexOf(separator, offset + maxLen);
			forward = s.indexOf(separator, offset + maxLen);
			if (back == -1) {
				next = forward;
			} else if (forward == -1) {
				next = back;
			} else {
				next = maxLen - back < forward - maxLen ? back : forward;
			}
			realNext = next;
			// With no usable separator, setting length and next to offset makes the loop test 0 >
			// maxLen. That ends the loop, and the rest is appended unbroken from offset.
			if (next == -1 || next <= offset) {
				next = offset;
				length = next;
				continue;
			}
			// The separator is not dropped: it begins the next chunk. Example: ("aaa bbb ccc", "
			// ", "|", 4) gives "aaa| bbb| ccc".
			result.append(s.substring(offset, next)).append(replacement);
			offset = realNext;
		}

		result.append(s.substring(next));
		return result.toString();
	}

	/**
	 * Break the 's' in several 's' when the 's' is longer than the screen
	 * width measured in 'm' characters of the tooltip font.
	 */
	public static String formatTooltipText(String s) {
		int screenWidth = 0;
		try {
			// Only InternalError falls back to an 800-pixel width; any other failure propagates.
			screenWidth = getScreenDisplayMode().getWidth();
		} catch (InternalError e) {
			screenWidth = 800;
		}
		JToolTip tt = new JToolTip();
		// Line length in characters is the screen width over the width of 'm' in the tooltip font.
		// For example, 1024 px / 8 px gives 128.
		int size = (screenWidth / tt.getFontMetrics(tt.getFont()).charWidth('m'));
		// The HTML prefix makes Swing render the tooltip as HTML, so the inserted <BR> tags become
		// line breaks.
		return "<HTML>" + breakLines(s, " ", "<BR>", size) + "<HTML>";
	}

	/**
	 * Get the specialized preferred row height for the specified table row
	 * taking into account the specified padding. The result is obtained from
	 * each cell in the row specified by 'row'. If no cell in the row needs more
	 * height, the default table row height is returned.
	 */
	public static int getPreferredRowHeight(JTable table, int row, int padding) {
		// Starting from the table's row height means the result is never below it.
		int pref = table.getRowHeight();
		for (int c = 0; c < table.getColumnCount(); c++) {
			TableCellRenderer renderer = table.getCellRenderer(row, c);
			// prepareRenderer loads the cell's value into the renderer, so its preferred size
			// reflects the content. Padding counts twice, top and bottom: a height of 30 with
			// padding 2 gives 34.
			Component comp = table.prepareRenderer(renderer, row, c);
			int computedHeight = comp.getPreferredSize().height + 2 * padding;
			pref = Math.max(pref, computedHeight);
		}
		return pref;
	}

	/**
	 * Find the component with the indicated name in the specified component
	 * hierarchy rooted at the specified component. The search is depth first and
	 * it will return the first component it finds even if there is more that one
	 * with with the specified name.
	 * 
	 * @return The first component that matches the specified name if one is
	 *         found, null otherwise.
	 */
	public static JComponent findComponentByName(JComponent c, String name) {
		if ((c == null) || StringUtil.isEmpty(name)) {
			return null;
		}
		if ((c.getName() != null) && c.getName().equals(name)) {
			return c;
		}
		Component children[] = c.getComponents();
		JComponent aux = null;
		for (int i = 0; i < children.length; i++) {
			// Children that are not JComponents are skipped together with everything beneath them.
			if (children[i] instanceof JComponent) {
				aux = findComponentByName((JComponent)children[i], name);
				if (aux != null) {
					return aux;
				}
			}
		}
		return null;
	}

	/**
	 * Indicates whether or not the specified value exists as a choice in the
	 * DropDown_Field 'field'.
	 * 
	 * @see #indexOf(DropDown_Field, Object)
	 */
	public static boolean hasElement(DropDown_Field field, Object value) {
		return indexOf(field, value) != -1;
	}

	/**
	 * Return the index of the first occurrence of the specified choice value in
	 * the choice array. If the array doesn't contain the value, -1 is returned.
	 * Uses equals() for the comparison.
	 * 
	 * @param field
	 *            DropDown_Field where to search.
	 * @param value
	 *            The search value.
	 */
	public static int indexOf(DropDown_Field field, Object value) {
		int index = -1;
		// field.component must be a JComboBox whose items are all DropDown_Field.Choice, or the
		// casts throw.
		JComboBox combo = (JComboBox)field.component;
		// A null value returns -1 without scanning, so a choice whose value is null never matches.
		if (value == null) {
			return index;
		}
		int size = combo.getItemCount();
		for (int i = 0; i < size; i++) {
			DropDown_Field.Choice c = (DropDown_Field.Choice)combo.getItemAt(i);
			if (value.equals(c.getValue())) {
				index = i;
				break;
			}
		}
		return index;
	}
}
