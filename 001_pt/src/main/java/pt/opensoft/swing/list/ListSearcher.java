/*
 * Implements type-to-select for a JList by listening for typed keys. Each letter or digit typed is
 * lowercased and appended to a search key. The first model entry whose lowercased toString starts
 * with that key is then selected and scrolled into view. A key typed more than CHAR_DELTA ms after
 * the previous one starts a new search key. The current key appears in a popup just above the
 * list's visible area, and a Swing Timer hides the popup once it fires.
 */
package pt.opensoft.swing.list;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.Timer;

/**
 * Selects the first list entry starting with the letters and digits typed
 * in quick succession, showing the typed text in a small popup.
 */
public class ListSearcher extends KeyAdapter
{
	/**
	 * Serves both as the gap in milliseconds after which typing starts a new key and as the
	 * popup-hiding delay; the Timer copies it at construction, so later changes only affect the
	 * reset check in keyTyped.
	 */
	public static int CHAR_DELTA = 1000; // 1 second

	// =============================================================
	// Protected Members
	// =============================================================

	protected JList _list;
	/**
	 * Captured once in the constructor, so a model later set on the list is not searched.
	 */
	protected ListModel _model;
	protected String _key = "";
	/**
	 * Time of the last accepted key; starting at 0 makes the first key always begin a fresh search
	 * key.
	 */
	protected long _time = 0;
	protected JPopupMenu _tooltip;
	protected JLabel _searchField;
	protected Timer _timer;

	// =============================================================
	// Construction
	// =============================================================

	public ListSearcher(JList list){
		_list = list;
		_model = _list.getModel();

		JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		_searchField = new JLabel("");
		_searchField.setFont(new Font("DialogInput", Font.PLAIN, 12));

		JLabel label = new JLabel("Procurar: ");
		label.setFont(new Font("DialogInput", Font.BOLD, 12));
		searchPanel.add(label);
		searchPanel.add(_searchField);

		_searchField.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		searchPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

		_tooltip = new JPopupMenu();
		_tooltip.setBorder(BorderFactory.createLineBorder(Color.black));
		_tooltip.add(searchPanel);

		// Stopped and restarted on every accepted key, so the popup only hides after a full
		// CHAR_DELTA with no further letters or digits.
		_timer = new Timer(CHAR_DELTA, new ActionListener(){
			public void actionPerformed(ActionEvent e){
				_tooltip.setVisible(false);
			}
		});
	}

	// =============================================================
	// Overrides
	// =============================================================

	public void keyTyped(KeyEvent e){
		char ch = e.getKeyChar();
		if (!Character.isLetterOrDigit(ch)){
			return;
		}
		if (_timer.isRunning()){
			_timer.stop();
		}
		// Example with CHAR_DELTA 1000: last key at 5000 ms, next at 5800 ms gives 6000 < 5800,
		// false, so the key grows; at 6200 ms it is true and the key is cleared first.
		if (_time + CHAR_DELTA < System.currentTimeMillis()){
			_key = "";
		}
		_time = System.currentTimeMillis();
		_key = _key + Character.toLowerCase(ch);
		Rectangle rect = _list.getVisibleRect();
		_searchField.setText(_key);
		_tooltip.setVisible(false);
		// Placed at the visible area's left edge, lifted by the popup's preferred height plus 5
		// pixels so it sits above the visible rows.
		_tooltip.show(_list, rect.x, rect.y - _tooltip.getPreferredSize().height - 5);
		_timer.start();
		_list.requestFocus();
		// Scans in model order and the first match wins; with no match the current selection is
		// left unchanged. Example: key "ba" over "Apple", "Banana", "Bar" selects index 1.
		for (int k = 0; k < _model.getSize(); k++){
			String str = _model.getElementAt(k).toString().toLowerCase();
			if (str.startsWith(_key)){
				_list.setSelectedIndex(k);
				_list.ensureIndexIsVisible(k);
				break;
			}
		}
	}
}
