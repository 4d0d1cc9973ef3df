/*
 * Stand-in for com.jgoodies.uif_lite.panel.SimpleInternalFrame of the JGoodies "UIF Lite" example code,
 * which no package registry serves. Like the original it is a panel with a title bar (a title label and a
 * tool bar area) at the top and the content added in the other BorderLayout places.
 * Used by 001's W3UsabilitySkeleton (new SimpleInternalFrame(), add(component, BorderLayout position)).
 */
package com.jgoodies.uif_lite.panel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class SimpleInternalFrame extends JPanel {

    private static final long serialVersionUID = 1L;

    private JLabel titleLabel;

    private JPanel toolBarArea;

    public SimpleInternalFrame() {
        super(new BorderLayout());
        titleLabel = new JLabel("");
        toolBarArea = new JPanel(new BorderLayout());
        toolBarArea.setOpaque(false);

        JPanel header = new JPanel(new BorderLayout());
        header.setBackground(UIManager.getColor("InternalFrame.activeTitleBackground"));
        header.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 1));
        header.add(titleLabel, BorderLayout.CENTER);
        header.add(toolBarArea, BorderLayout.EAST);

        setBorder(BorderFactory.createEtchedBorder());
        add(header, BorderLayout.NORTH);
    }
}
