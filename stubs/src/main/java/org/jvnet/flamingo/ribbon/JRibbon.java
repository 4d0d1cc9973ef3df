/*
 * Stand-in for org.jvnet.flamingo.ribbon.JRibbon of the old Flamingo ribbon library (org.jvnet.flamingo),
 * which no package registry serves. It hands on to its served successor,
 * com.github.insubstantial:flamingo:7.3 (org.pushingpixels.flamingo.api.ribbon.JRibbon).
 * Used only as a return type (pt.opensoft.taxclient.ui.menus.Ribbonizable).
 */
package org.jvnet.flamingo.ribbon;

public class JRibbon extends org.pushingpixels.flamingo.api.ribbon.JRibbon {

    private static final long serialVersionUID = 1L;
}
