package pt.opensoft.taxclient.ui.layout.impl;

import com.jgoodies.uif_lite.panel.SimpleInternalFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

import pt.opensoft.swing.TitledPanel3;
import pt.opensoft.taxclient.ui.MainFrame;
import pt.opensoft.taxclient.util.TaxclientParameters;

/**
 * Title: W3UsabilitySkeleton
 *
 * Description: Implementation of layout based on W3 best practices for horizontal forms. This
 * implementation is capable of receiving a DummyPlug for the structure controller and underneath
 * this should be another component from the model that features a horizontal panel with means to
 * change declaration structure (for example the HorizontalAttachTree)
 *
 */
public class W3UsabilitySkeleton extends DefaultSkeleton {

  @Override
  public void build(MainFrame mf) {
    // --- The Frame
    outterSplitPane = new JSplitPane();
    outterSplitPane.setDividerSize(TaxclientParameters.MF_DIVIDER_SIZE);
    outterSplitPane.setDividerLocation(TaxclientParameters.MF_DIVIDER_LOCATION);
    
    innerLeftPane = new SimpleInternalFrame();
    innerLeftPane.setMinimumSize(new Dimension(innerLeftPane.getWidth(), 45));

    TitledPanel3 leftNavigationFrame = new TitledPanel3(null, TaxclientParameters.MF_NAV_FRAME_TITLE, UIManager.getColor("TitledPanel3.titleBackground"), false, true);
    leftNavigationFrame.add(innerLeftPane, BorderLayout.CENTER);
    outterSplitPane.setLeftComponent(leftNavigationFrame);

    innerRightSplitPane = new JSplitPane();
    innerRightSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    innerRightSplitPane.setDividerSize(0);
    innerRightSplitPane.setDividerLocation(0.5);
    outterSplitPane.setRightComponent(innerRightSplitPane);

    outterSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    outterSplitPane.setDividerLocation(-1);
    mf.add(outterSplitPane, BorderLayout.CENTER);
  }

  @Override
  protected void setupDummyStructureController(JComponent sc) {
    // the dummy is kept in the layout but hidden
    innerLeftPane.add(sc, calculateStrutureControllerBorderLayoutPos());
    sc.setVisible(false);
  }

  @Override
  protected void setupDeclarationDisplayer(JComponent dd) {
    if (TaxclientParameters.MF_USE_FRAME_FOR_DECL_DISPLAY) {
      framedDeclarationDisplayer = new TitledPanel3(  null, TaxclientParameters.MF_DECL_FRAME_TITLE, UIManager.getColor("TitledPanel3.titleBackground"), false, true);
      framedDeclarationDisplayer.add(dd, BorderLayout.CENTER);
      innerRightSplitPane.setLeftComponent(framedDeclarationDisplayer);
    } else {
      innerRightSplitPane.setLeftComponent(dd);
    }
  }

  @Override
  protected String calculateStrutureControllerBorderLayoutPos(){
    return BorderLayout.WEST;
  }

}
