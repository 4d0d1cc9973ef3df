package pt.opensoft.swing;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class EnhancedButton extends JButton {
  protected Border _activeBorder = new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED),
                                                      new EmptyBorder(3, 3, 3, 3));
  protected Border _inactiveBorder = new EmptyBorder(5, 5, 5, 5);

  public EnhancedButton(EnhancedAction action) {
    this(action, false);
  }

  public EnhancedButton(EnhancedAction action, boolean opaque) {
    super(action);

    setBorder(_inactiveBorder);
    setToolTipText(action.getTooltip());
    setOpaque(opaque);

    Icon icon = action != null ? (Icon)action.getValue(Action.SMALL_ICON) : null;
    if (icon != null) {
      setText(null);
    }

    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  protected void processMouseEvent(MouseEvent e) {
    switch (e.getID()) {
      case MouseEvent.MOUSE_ENTERED:
        setBorder(_activeBorder);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        break;
      case MouseEvent.MOUSE_EXITED:
        setBorder(_inactiveBorder);
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        break;
    }
    super.processMouseEvent(e);
  }
}
