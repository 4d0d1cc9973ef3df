/*
 * Stand-in for org.jvnet.flamingo.ribbon.resize.RibbonBandResizePolicy of the old Flamingo ribbon library
 * (org.jvnet.flamingo), which no package registry serves. It hands on to the same interface of the served
 * successor, com.github.insubstantial:flamingo:7.3 (org.pushingpixels.flamingo.api.ribbon.resize):
 * getPreferredWidth(int, int) and install(int, int).
 * Implemented by 001's org.jvnet.flamingo.ribbon.resize.BaseRibbonBandResizePolicy.
 */
package org.jvnet.flamingo.ribbon.resize;

public interface RibbonBandResizePolicy extends org.pushingpixels.flamingo.api.ribbon.resize.RibbonBandResizePolicy {
}
