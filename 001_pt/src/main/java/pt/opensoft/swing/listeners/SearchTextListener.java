/*
 * Incremental find for a text component, driven by a search field. Each edit of the field's
 * document restarts the search from offset 0, and each action event moves on to the next
 * occurrence, wrapping to the start when none is left. The current match gets one highlight and
 * the caret is moved to its end. If an all-colour painter is set, every non-overlapping occurrence
 * is also highlighted. Both texts are normalised by toSearchFormat, by default to lowercase
 * without accents. A miss recolours the field only when error colours have been set.
 */
package pt.opensoft.swing.listeners;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import pt.opensoft.swing.components.JSearchTextField;
import pt.opensoft.util.StringUtil;

public class SearchTextListener implements DocumentListener, ActionListener
{
	public static final Color	DEFAULT_HILIT_COLOR		= new Color( 255, 150, 50 );

	public static final Color	DEFAULT_HILIT_ALL_COLOR	= new Color( 255, 255, 150 );

	protected JTextField			searchTextField;

	protected JTextComponent	searchInTextComponent;

	protected Color				searchTextFieldBackground;

	protected Color				searchTextFieldForeground;

	protected Color				errorBackground;

	protected Color				errorForeground;

	protected Highlighter			hilit;

	protected Highlighter.HighlightPainter	painter;

	protected Highlighter.HighlightPainter	allPainter;

	protected boolean				caseSensitive;

	protected boolean				asciiSensitive;

	/**
	 * Offset from which the next search starts; set to the found index, or -1 when nothing is
	 * found.
	 */
	private int					currentIndex;

	//=============================================================
	// Construction
	//=============================================================

	public SearchTextListener( JSearchTextField searchTextField,
			final JTextComponent searchableTextComponent ) {
		this( searchTextField, searchableTextComponent,
				DEFAULT_HILIT_COLOR, DEFAULT_HILIT_ALL_COLOR );
	}

	/**
	 * Installs a new DefaultHighlighter on the searched component, replacing any it had; a null
	 * hilitAllColor turns off highlighting of all occurrences.
	 */
	public SearchTextListener( JSearchTextField searchTextField,
			final JTextComponent searchableTextComponent,
			Color hilitColor, Color hilitAllColor ) {
		this.searchTextField = searchTextField;
		searchInTextComponent = searchableTextComponent;
		// Saved so search can restore the field's colours after an error colouring.
		searchTextFieldBackground = searchTextField.getBackground();
		searchTextFieldForeground = searchTextField.getForeground();
		caseSensitive = false;
		asciiSensitive = false;
		hilit = new DefaultHighlighter();
		painter = new DefaultHighlighter.DefaultHighlightPainter( hilitColor );
		allPainter = (hilitAllColor!= null)?new DefaultHighlighter.DefaultHighlightPainter( hilitAllColor ):null;
		searchableTextComponent.setHighlighter( hilit );
	}

	//=============================================================
	// Interface Methods
	//=============================================================

	public void changedUpdate( DocumentEvent e ){
	}

	public void insertUpdate( DocumentEvent e ){
		// Any change to the search text restarts matching from the beginning of the content.
		currentIndex = 0;
		search();
	}

	public void removeUpdate( DocumentEvent e ){
		currentIndex = 0;
		search();
	}

	//=============================================================
	// Overrides
	//=============================================================

	public void actionPerformed( ActionEvent e ){
		// Moving one past the current match start makes the next indexOf find the following
		// occurrence; after a miss, -1 becomes 0.
		currentIndex++;
		search();
	}

	//=============================================================
	// Public Methods
	//=============================================================

	public void search(){
		// Clears previous results on every call, including the empty-text case below.
		hilit.removeAllHighlights();

		String s = toSearchFormat( searchTextField.getText() );
		if ( s.length() <= 0 ){
			// Nothing to search
			searchTextField.setBackground( searchTextFieldBackground );
			searchTextField.setForeground( searchTextFieldForeground );
			return;
		}
		try{
			String content = toSearchFormat( searchInTextComponent.getDocument().getText( 0, searchInTextComponent.getDocument().getLength() ) );
			// Example: content "abcabc", s "bc", currentIndex 2 finds 4; a later currentIndex 5
			// finds nothing and the search wraps to 1.
			int index = content.indexOf( s, currentIndex );
			currentIndex = index;
			if ( index < 0 ){
				// Wrap around to the start
				index = content.indexOf( s, 0 );
				currentIndex = index;
			}
			if ( index >= 0 ){
				// Found something
				final int end = index + s.length();
				hilit.addHighlight( index, end, painter );
				// Run it later to ensure component is visible
				SwingUtilities.invokeLater( new Runnable(){
					@Override
					public void run(){
						searchInTextComponent.setCaretPosition( end );
					}
				} );
				// Restore textField colors
				searchTextField.setBackground( searchTextFieldBackground );
				searchTextField.setForeground( searchTextFieldForeground );
			}else{
				// Search string not found
				if ( errorForeground != null ) searchTextField.setForeground( errorForeground );
				if ( errorBackground != null ) searchTextField.setBackground( errorBackground );
			}
			if ( allPainter != null ){
				index = content.indexOf( s, 0 );
				int lastEnd = 0;
				// Searches successively shorter suffixes, with lastEnd accumulating each cut to
				// map back to full-content offsets. For "abcabc" and "bc" this gives [1,3) and
				// then [4,6).
				while ( index >= 0 ){
					final int end = index + s.length();
					lastEnd += end;
					hilit.addHighlight( lastEnd - s.length(), lastEnd, allPainter );
					content = content.substring( end );
					index = content.indexOf( s, 0 );
				}

			}
		}catch ( BadLocationException e ){
		}
	}

	//=============================================================
	// Private Methods
	//=============================================================

	private String toSearchFormat( String string ){
		String result = string;

		// The setters for these flags do not re-run search; they take effect on the next call.
		if ( !caseSensitive ) result = result.toLowerCase();
		if ( !asciiSensitive ) result = StringUtil.removeAccents( result );

		return result;
	}

	//=============================================================
	// Getters and Setters
	//=============================================================

	public Color getErrorBackground(){
		return errorBackground;
	}

	public void setErrorBackground( Color errorBackground ){
		this.errorBackground = errorBackground;
	}

	public Color getErrorForeground(){
		return errorForeground;
	}

	public void setErrorForeground( Color errorForeground ){
		this.errorForeground = errorForeground;
	}

	public boolean isCaseSensitive(){
		return caseSensitive;
	}

	public void setCaseSensitive( boolean caseSensitive ){
		this.caseSensitive = caseSensitive;
	}

	public boolean isAsciiSensitive(){
		return asciiSensitive;
	}

	public void setAsciiSensitive( boolean asciiSensitive ){
		this.asciiSensitive = asciiSensitive;
	}
}
