package pt.opensoft.taxclient.ui.layout.impl;

import com.jgoodies.uif_lite.panel.SimpleInternalFrame;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

import pt.opensoft.swing.TitledPanel3;
import pt.opensoft.taxclient.ui.layout.Skeleton;

/**
 * Base dos esqueletos com uma área de navegação e uma área da declaração,
 * com a área polivalente (erros, ajuda) por baixo da declaração. Os componentes de
 * substituição ({@link pt.opensoft.taxclient.ui.layout.DummyPlug}) ficam no esqueleto, escondidos.
 */
public abstract class DefaultSkeleton extends Skeleton {

  protected JSplitPane outterSplitPane;

  protected SimpleInternalFrame innerLeftPane;

  protected JSplitPane innerRightSplitPane;

  protected TitledPanel3 framedDeclarationDisplayer;

  /**
   * @return o lugar (do BorderLayout da área de navegação) do controlador da estrutura
   */
  protected abstract String calculateStrutureControllerBorderLayoutPos();

  @Override
  protected void setupNavigationDisplayer(JComponent nd) {
    innerLeftPane.add(nd, BorderLayout.CENTER);
  }

  @Override
  protected void setupDummyNavigationDisplayer(JComponent nd) {
    innerLeftPane.add(nd, BorderLayout.CENTER);
    nd.setVisible(false);
  }

  @Override
  protected void setupStructureController(JComponent sc) {
    innerLeftPane.add(sc, calculateStrutureControllerBorderLayoutPos());
  }

  @Override
  protected void setupMultiPurposeDisplayer(JComponent md) {
    innerRightSplitPane.setRightComponent(md);
  }

  @Override
  protected void setupDummyMultiPurposeDisplayer(JComponent md) {
    innerRightSplitPane.setRightComponent(md);
    md.setVisible(false);
  }
}
