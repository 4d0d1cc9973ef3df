/*
 * Static Swing helpers for loading classpath HTML pages into an editor pane, finding a component's
 * offset inside an ancestor panel, reading display modes, wrapping long text as HTML, and sizing
 * table rows. The page helpers all go through readPage. readPage resolves the resource through
 * utilClass, sets on first use via loadClass, and reads and writes the shared pageCache.
 * toWrappedHtml gets the screen width from getPrimaryDisplayMode and passes a character budget to
 * wrapText.
 */
package pt.opensoft.swing;

import java.awt.Container;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.html.HTMLDocument;

public class Util {
	/**
	 * Maps resource name to page text. Entries are only added by calls with cache set to true, and
	 * are never removed.
	 */
	private static Map pageCache = new HashMap();
	// Lazily resolved Util class, used to look up page resources
	public static Class utilClass;

	public static void showPage(JEditorPane page, String resourceName, final String anchor) throws IOException {
		showPageAtAnchor(page, resourceName, anchor, false);
	}

	/**
	 * The anchor scroll is queued with invokeLater rather than run at once, so it runs on a later
	 * event-dispatch turn, after the new text has been set.
	 */
	public static void showPageAtAnchor(JEditorPane page, String resourceName, final String anchor, boolean cache)
			throws IOException {
		page.setText(readPage(page, resourceName, cache));
		page.requestFocus();
		final JEditorPane jeditorpane = page;
		if (anchor != null)
			SwingUtilities.invokeLater(new Runnable() {

				public final void run() {
					jeditorpane.scrollToReference(anchor);
				}
			});
	}

	public static String readPageHtml(JEditorPane page, String resourceName) throws IOException {
		return readPage(page, resourceName, false);
	}

	/**
	 * The resource URL is looked up even on a cache hit, because the document base must be set
	 * every time. Setting the base lets relative links and images resolve against the page's own
	 * location. The cast needs the pane to hold an HTMLDocument, and a missing resource raises
	 * IOException.
	 */
	public static String readPage(JEditorPane page, String resourceName, boolean cache) throws IOException {
		// The array class name goes through loadClass with false, so its component type, Util
		// itself, is what gets stored.
		URL url = (utilClass != null ? utilClass : (utilClass = loadClass("[Lpt.opensoft.swing.Util;", false))).getResource(resourceName);
		String html;
		if (cache && pageCache.containsKey(resourceName)) {
			html = (String) pageCache.get(resourceName);
		} else {
			InputStream input = (utilClass != null ? utilClass : (utilClass = loadClass("[Lpt.opensoft.swing.Util;", false))).getResourceAsStream(resourceName);
			if (input == null)
				throw new IOException((new StringBuffer()).append("Page not found in classpath: ").append(resourceName).toString());
			StringBuffer htmlBuffer = new StringBuffer();
			try {
				// Page bytes are always decoded as ISO-8859-1, whatever charset the HTML declares.
				InputStreamReader reader = new InputStreamReader(input, "ISO-8859-1");
				try {
					char buffer[] = new char[128];
					int c = -1;
					while ((c = reader.read(buffer, 0, buffer.length)) != -1)
						htmlBuffer.append(buffer, 0, c);
				} finally {
					reader.close();
				}
			} finally {
				input.close();
			}
			html = htmlBuffer.toString();
			if (cache)
				pageCache.put(resourceName, html);
		}
		HTMLDocument document = (HTMLDocument) page.getDocument();
		document.setBase(url);
		return html;
	}

	/**
	 * Adds each ancestor's x and y to the source bounds, walking up until the parent is
	 * destination or there is no parent. Destination's own position is never added.
	 */
	public static Rectangle getBoundsRelativeTo(JComponent source, JPanel destination) {
		Rectangle bounds = source.getBounds(null);
		Container parent = source;
		do {
			if (parent.getParent() == null || parent.getParent() == destination)
				break;
			bounds.setLocation(bounds.getLocation().x + parent.getParent().getBounds().getLocation().x, bounds.getLocation().y + parent.getParent().getBounds().getLocation().y);
			parent = parent.getParent();
		} while (true);
		bounds.setSize(source.getSize());
		return bounds;
	}

	public static DisplayMode getPrimaryDisplayMode() {
		return getDisplayMode2(0);
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException when monitorNumber is not below the number of screens.
	 */
	public static DisplayMode getDisplayMode2(int monitorNumber) {
		GraphicsDevice displayMonitors[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		return displayMonitors[monitorNumber].getDisplayMode();
	}

	/**
	 * Example with delimiter " " and width 5 on "aaa bbb ccc": the break candidates are 3 and 7,
	 * and 5-3 >= 7-5 picks 7, giving "aaa bbb" + newdelimiter + " ccc". The delimiter stays at the
	 * start of the next piece.
	 */
	public static String wrapText(String text, String delimiter, String newdelimiter, int charsPerLine) {
		StringBuffer buf = new StringBuffer();
		int len = text.length();
		int offset = 0;
		int lastSpace = 0;
		int nextSpace = -1;
		for (; len - lastSpace > charsPerLine; offset = lastSpace) {
			lastSpace = text.lastIndexOf(delimiter, offset + charsPerLine);
			nextSpace = text.indexOf(delimiter, offset + charsPerLine);
			if (lastSpace == -1)
				lastSpace = nextSpace;
			else if (nextSpace != -1)
				lastSpace = charsPerLine - lastSpace >= nextSpace - charsPerLine ? nextSpace : lastSpace;
			if (lastSpace != -1 && lastSpace > offset) {
				buf.append(text.substring(offset, lastSpace)).append(newdelimiter);
			} else {
				// no usable break point left: stop and append the rest from the current offset
				lastSpace = offset;
				// Making len equal lastSpace ends the loop, since len - lastSpace becomes 0.
				len = lastSpace;
			}
		}

		buf.append(text.substring(lastSpace));
		return buf.toString();
	}

	public static String toWrappedHtml(String text) {
		int width;
		try {
			width = getPrimaryDisplayMode().getWidth();
		} catch (InternalError ie) {
			// When the display mode can't be read, an 800-pixel width is assumed instead.
			width = 800;
		}
		JToolTip tip = new JToolTip();
		// Line length is the screen width in 'm' widths of the tooltip font, for example 1280 / 8
		// = 160 characters.
		int charsPerLine = width / tip.getFontMetrics(tip.getFont()).charWidth('m');
		return (new StringBuffer()).append("<HTML>").append(wrapText(text, " ", "<BR>", charsPerLine)).append("<HTML>").toString();
	}

	/**
	 * The result is never below the table's default row height. Padding is counted twice, once
	 * above and once below each cell.
	 */
	public static int getMaxRowHeight(JTable table, int row, int padding) {
		int maxHt = table.getRowHeight();
		for (int column = 0; column < table.getColumnCount(); column++) {
			TableCellRenderer cellRenderer = table.getCellRenderer(row, column);
			int ht = table.prepareRenderer(cellRenderer, row, column).getPreferredSize().height;
			ht += 2 * padding;
			maxHt = Math.max(maxHt, ht);
		}

		return maxHt;
	}

	public static Class loadClass(String className, boolean getClassType) {
		try {
			Class clazz = Class.forName(className);
			if (!getClassType)
				clazz = clazz.getComponentType();
			return clazz;
		} catch (ClassNotFoundException ecause) {
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(ecause);
		}
	}
}
