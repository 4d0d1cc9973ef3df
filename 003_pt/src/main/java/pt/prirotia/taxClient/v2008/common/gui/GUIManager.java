/*
 * Static controller for the splitter between the form area and the help panel below it. It
 * switches among half-split, help-maximized and help-hidden states and records whether the help
 * panel is hidden. setSplitterBetweenFormAndHelp must run first, since every other static method
 * except isBottomPanelHidden dereferences the splitter.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import pt.opensoft.swing.EnhancedSplitPane;
import pt.opensoft.util.SimpleLog;

public class GUIManager {

	protected static EnhancedSplitPane SplitterBetweenFormAndHelp;
	protected static boolean isBottomPanelHidden;
	
	public GUIManager() {
		super();
	}
	
	public static void setSplitterBetweenFormAndHelp(EnhancedSplitPane splitter){
		SimpleLog.log("GUIManager.setSplitter");
		SplitterBetweenFormAndHelp=splitter;		
	}
	
	public static synchronized void showBottomPanel(){
		SimpleLog.log("GUIManager.showBottomPanel");
		// Splits evenly: a 600-pixel-high splitter gets its divider at 300. This is the only state
		// here that leaves the splitter enabled.
		SplitterBetweenFormAndHelp.setDividerLocation(SplitterBetweenFormAndHelp.getHeight()/2);
		SplitterBetweenFormAndHelp.setEnabled(true);

		SplitterBetweenFormAndHelp.getBottomComponent().setVisible(true);
		isBottomPanelHidden=false;
	}
	
	public static synchronized void maximizeBottomPanel(){
		SimpleLog.log("GUIManager.maximizeBottomPanel");
		SplitterBetweenFormAndHelp.collapseFirst();
		SplitterBetweenFormAndHelp.setEnabled(false);

		SplitterBetweenFormAndHelp.getBottomComponent().setVisible(true);
		isBottomPanelHidden=false;
	}
	
	public static synchronized void hideBottomPanel(){
		SimpleLog.log("GUIManager.hideBottomPanel");
		SplitterBetweenFormAndHelp.expandFirst();
				SplitterBetweenFormAndHelp.setEnabled(false);
				SplitterBetweenFormAndHelp.getBottomComponent().setVisible(false);
				isBottomPanelHidden=true;
	}

	public static boolean isBottomPanelHidden() {
		return isBottomPanelHidden;
	}
	
	public static boolean isEnabled(){
		return SplitterBetweenFormAndHelp.isEnabled();
	}
}
