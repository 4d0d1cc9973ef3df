package pt.prirotia.taxClient.v2008.common.gui;

import pt.opensoft.swing.EnhancedSplitPane;
import pt.opensoft.util.SimpleLog;

/**
 * Classe encarregada de informar os gestores de janelas específicos de que operações estão a decorrer,
 * permitindo alterar o estado da interface gráfica de acordo com essas operações.
 * Pretende assim controlar as operações do painel inferior (ajuda) da janela da aplicação.
 */

public class GUIManager {
  protected static EnhancedSplitPane SplitterBetweenFormAndHelp;

  protected static boolean isBottomPanelHidden = false;

  public static void setSplitterBetweenFormAndHelp(EnhancedSplitPane _splitterBetweenFormAndHelp) {
    SimpleLog.log("GUIManager.setSplitter");
    SplitterBetweenFormAndHelp = _splitterBetweenFormAndHelp;
  }

  public synchronized static void showBottomPanel() {
    SimpleLog.log("GUIManager.showBottomPanel");
    SplitterBetweenFormAndHelp.setDividerLocation(SplitterBetweenFormAndHelp.getHeight() / 2);
    SplitterBetweenFormAndHelp.setEnabled(true);
    SplitterBetweenFormAndHelp.getBottomComponent().setVisible(true);
    isBottomPanelHidden = false;
  }

  public synchronized static void maximizeBottomPanel() {
    SimpleLog.log("GUIManager.maximizeBottomPanel");
    SplitterBetweenFormAndHelp.collapseFirst();
    SplitterBetweenFormAndHelp.setEnabled(false);
    SplitterBetweenFormAndHelp.getBottomComponent().setVisible(true);
    isBottomPanelHidden = false;
  }

  public synchronized static void hideBottomPanel() {
    SimpleLog.log("GUIManager.hideBottomPanel");
    SplitterBetweenFormAndHelp.expandFirst();
    SplitterBetweenFormAndHelp.setEnabled(false);
    SplitterBetweenFormAndHelp.getBottomComponent().setVisible(false);
    isBottomPanelHidden = true;
  }

  public static boolean isBottomPanelHidden() {
    return isBottomPanelHidden;
  }

  public static boolean isEnabled() {
    return SplitterBetweenFormAndHelp.isEnabled();
  }
}
