/*
 * An HTML scroll pane used as a card managed by a CardLayoutManager, keeping a reference to that
 * manager and a list of FormSelectedListener objects. The listener list is created only when the
 * first listener is added. Hyperlink events are received but ignored.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import pt.opensoft.swing.ScrollableHtmlPane;

/**
 * Painel HTML usado dentro do CardLayoutManager
 * 
 * @see pt.prirotia.taxClient.v2008.common.gui.CardLayoutManager
 */
public class WizardPanel extends ScrollableHtmlPane implements HyperlinkListener {
	protected CardLayoutManager _cardLayoutManager;
	/**
	 * Null until addFormSelectedListener first runs, and duplicate listeners are not filtered out.
	 */
	protected List _formSelectedListeners;

	public void setCardLayoutManager(CardLayoutManager cardLayoutManager) {
		_cardLayoutManager = cardLayoutManager;
	}

	public void addFormSelectedListener(FormSelectedListener listener) {
		if (_formSelectedListeners == null) {
			_formSelectedListeners = new ArrayList();
		}
		_formSelectedListeners.add(listener);
	}

	/**
	 * Empty, so clicking a link has no effect in this class.
	 */
	public void hyperlinkUpdate(HyperlinkEvent event) {}
}
