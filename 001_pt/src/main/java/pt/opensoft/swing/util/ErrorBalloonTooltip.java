/*
 * Shows an error message as a balloon tip beside a component, using one rounded white-and-red
 * style.
 */
package pt.opensoft.swing.util;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.BalloonTipStyle;
import net.java.balloontip.styles.RoundedBalloonStyle;

public class ErrorBalloonTooltip extends BalloonTip
{

   private static final long serialVersionUID = 1L;
   /**
    * Static, so every error balloon shares this one style object.
    */
   private static BalloonTipStyle ERROR_STYLE = new RoundedBalloonStyle(0, 0, Color.WHITE, Color.RED);
   
   public ErrorBalloonTooltip(JComponent attachedComponent, String text)
   {
      // The text is wrapped in a plain JLabel, and the balloon is oriented left and above the
      // attached component.
      super(attachedComponent, new JLabel(text), ERROR_STYLE, BalloonTip.Orientation.LEFT_ABOVE, BalloonTip.AttachLocation.ALIGNED, 20, 10, true);
   }

}
