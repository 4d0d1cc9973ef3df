/*
 * Stand-in for org.jvnet.flamingo.ribbon.ui.AbstractBandControlPanel of the old Flamingo ribbon library
 * (org.jvnet.flamingo), which no package registry serves. It hands on to the control panel of a ribbon band
 * of the served successor, com.github.insubstantial:flamingo:7.3
 * (org.pushingpixels.flamingo.internal.ui.ribbon.AbstractBandControlPanel).
 * Used as the type bound of 001's org.jvnet.flamingo.ribbon.resize.BaseRibbonBandResizePolicy.
 */
package org.jvnet.flamingo.ribbon.ui;

public class AbstractBandControlPanel extends org.pushingpixels.flamingo.internal.ui.ribbon.AbstractBandControlPanel {

    private static final long serialVersionUID = 1L;
}
