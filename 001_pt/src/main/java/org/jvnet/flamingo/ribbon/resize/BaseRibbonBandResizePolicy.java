package org.jvnet.flamingo.ribbon.resize;

import org.jvnet.flamingo.ribbon.ui.AbstractBandControlPanel;

/**
 * Base resize policy for ribbon bands.
 * 
 * 
 * @param <T>
 *            The type of the control panel.
 */
public abstract class BaseRibbonBandResizePolicy<T extends AbstractBandControlPanel>
		implements RibbonBandResizePolicy {

	/**
	 * The associated control panel.
	 */
	protected T controlPanel;

	/**
	 * Creates a new <code>BaseRibbonBandResizePolicy</code>.
	 * 
	 * @param controlPanel
	 *            The associated control panel.
	 */
	protected BaseRibbonBandResizePolicy(T controlPanel) {
		this.controlPanel = controlPanel;
	}

	public T getControlPanel() {
		return controlPanel;
	}
}
