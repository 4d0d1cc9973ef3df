package pt.opensoft.swing;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class BackgroundPanel extends JPanel {
  protected ImageIcon _background;

  public BackgroundPanel(ImageIcon background) {
    _background = background;
    setOpaque(false);
  }

  public BackgroundPanel(LayoutManager layout, ImageIcon background) {
    super(layout);
    _background = background;
    setOpaque(false);
  }

  public void paintComponent(Graphics g) {
    int x = getWidth() - _background.getIconWidth() - 10;
    int y = getHeight() - _background.getIconHeight() - 10;

    g.drawImage(_background.getImage(), x, y, this);

    super.paintComponent(g);
  }
}
