package pt.prirotia.taxClient.v2007.common.gui;

import pt.opensoft.swing.EnhancedSplitPane;
import pt.opensoft.util.SimpleLog;

/**
 * Manager que trata da interacção com o Splitter
 * de forma a simular a interacção com o painel de baixo
 */
public class GUIManager {

    public static EnhancedSplitPane splitter;
    public static boolean bottomPanelHidden;

    /**
     * Inicializa o splitter
     * @param splitter Splitter
     */
    public static void setSplitter(EnhancedSplitPane splitter) {
        SimpleLog.log("GUIManager.setSplitter");
        GUIManager.splitter = splitter;
    }

    /**
     * Show the bottom panel in the split pane.
     */
    public static synchronized void showBottomPanel() {
        SimpleLog.log("GUIManager.showBottomPanel");

        splitter.setDividerLocation(splitter.getHeight() / 2);
        splitter.setEnabled(true);
        splitter.getBottomComponent().setVisible(true);
        bottomPanelHidden = false;
    }

    /**
     * Hide the bottom panel in the split pane.
     */
    public static synchronized void hideBottomPanel() {
        SimpleLog.log("GUIManager.hideBottomPanel");

        splitter.expandFirst();
        splitter.setEnabled(false);
        splitter.getBottomComponent().setVisible(false);
        bottomPanelHidden = true;
    }

    /**
     * Retorna o estado do painel de baixo
     * @return estado
     */
    public static boolean isBottomPanelHidden() {
        return bottomPanelHidden;
    }

    /**
     * Retorna o estado do splitter
     * @return estado do splitter
     */
    public static boolean isSplitterEnabled() {
        return splitter.isEnabled();
    }
}
