package pt.opensoft.swing;

import com.jgoodies.plaf.LookUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Paint;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Esta classe é semelhante a <code>TitledPanel2</code>, só que possui a
 * possibilidade de ter como fundo do header uma gradiante, e tambem possibilita escolher
 * a cor do texto do título
 * 
 */
public class TitledPanel3 extends TitledPanel2
{

	/**
	 * Used for painting the gradient
	 */
	protected GradientPanel gradientPanel;

	/**
	 * True if the background of the panel header is painted as a gradient
	 */
	protected boolean useGradient;
	
	/**
	 * A cor do texto do título
	 */
	protected Color textColor;


	/**
	 * Construtor que apenas define o layout do painel
	 * @param manager
	 */
	public TitledPanel3(LayoutManager manager) {
			super(manager);
	}	

	/**
	 * É o construtor que permite ter gradiantes no background do header do painel
	 * @param icon
	 * @param title
	 * @param background a cor de fundo
	 */
	public TitledPanel3(Icon icon, String title, Color background)
	{
		this(icon, title, null, null, background, null, null, false, null);
	}
	
	/**
	 * Cria um gradiant para o fundo do header do painel
	 * @param icon
	 * @param title
	 * @param background a cor de fundo
	 * @param useGradient true if the background is a gradient
	 */
	public TitledPanel3(Icon icon, String title, Color background, boolean useGradient)
	{
		this(icon, title, null, null, background, null, null, useGradient, null);
	}

	/**
	 * Cria um painel com ou sem a sombra à volta
	 * @param useGradient true if the background is a gradient
	 * @param shadow true se o painel tem a sombra
	 */
	public TitledPanel3(Icon icon, String title, Color background, boolean useGradient, boolean shadow)
	{
		this(icon, title, background, useGradient);
		// This replaces the whole border, including the default ShadowBorder.
		if (!shadow)
			setBorder(null);
	}

	/**
	 * permite especificar as margens do painel
	 * @param icon
	 * @param title
	 * @param background a cor de fundo
	 * @param insets que significa margens
	 */
	public TitledPanel3(Icon icon, String title, Color background, Insets insets)
	{
		this(icon, title, null, null, background, null, insets, false, null);
	}

	public TitledPanel3(Icon icon, String title, EnhancedAction printAction, Color background, JToolBar toolBar)
	{
		this(icon, title, printAction, null, background, toolBar, null, false, null);
	}

	/**
	 * possibilidade de definir a action de imprimir e a de fechar
	 * @param icon
	 * @param title
	 * @param printAction
	 * @param closeAction
	 * @param background a cor de fundo
	 */
	public TitledPanel3(Icon icon, String title, EnhancedAction printAction, EnhancedAction closeAction, Color background, JToolBar toolBar)
	{
		this(icon, title, printAction, closeAction, background, toolBar, null, false, null);
	}
	/**
	 * Novo constructor 
	 * @param icon
	 * @param title
	 * @param textColor cor do texto do título
	 * @param printAction
	 * @param closeAction
	 * @param background
	 * @param toolBar
	 */
	public TitledPanel3(Icon icon, String title, Color textColor, EnhancedAction printAction, EnhancedAction closeAction, Color background, JToolBar toolBar)
	{
		this(icon, title, printAction, closeAction, background, toolBar, null, false, textColor);
	}

	public TitledPanel3(Icon icon, String title, EnhancedAction printAction, Color background, JToolBar toolBar, Insets insets)
	{
		this(icon, title, printAction, null, background, toolBar, insets, false, null);
	}
	/**
	 * Construtor 
	 * @param icon
	 * @param title
	 * @param printAction
	 * @param closeAction
	 * @param background
	 * @param toolBar
	 * @param insets margens exteriores do painel, ou null
	 * @param useGradient true if the background will be painted using a gradient
	 * @param textColor
	 */
	public TitledPanel3(Icon icon, String title, EnhancedAction printAction, EnhancedAction closeAction, Color background, JToolBar toolBar, Insets insets, boolean useGradient, Color textColor)
	{
		super(new BorderLayout());
		
		// This must be set before buildHeader, which passes it to the GradientPanel.
		this.useGradient=useGradient;
        this.textColor=textColor;
		// A null background keeps the inherited headerBackground, so getHeaderBackground falls
		// back to the look-and-feel colors.
		if (background != null)
			headerBackground = background;

		// With action buttons the title is leading and sits WEST, leaving EAST for the buttons.
		// Without buttons it is centered across the NORTH region.
		if (printAction != null || closeAction != null)
		{
			titleLabel = new JLabel(title, icon, SwingConstants.LEADING);
		}
		else
			titleLabel = new JLabel(title, icon, SwingConstants.CENTER);
		// The "Impressos.font" key takes priority. Otherwise the label's own font is used, bold
		// and two points larger.
		Font labelFont = UIManager.getFont("Impressos.font");
		titleLabel.setFont(labelFont != null ? labelFont
				: new Font(titleLabel.getFont().getFontName(), Font.BOLD,
						titleLabel.getFont().getSize() + 2));
		titleLabel.setToolTipText(title);
		JPanel header = buildHeader(titleLabel, printAction, closeAction, toolBar);
		add(header, BorderLayout.NORTH);
		if (insets != null) {
			setBorder(new CompoundBorder(new EmptyBorder(insets),
					new ShadowBorder()));
		} else
			setBorder(new ShadowBorder());
		// This runs after buildHeader because it uses gradientPanel, headerPanel and titleLabel.
		updateHeader();

	}

	protected JPanel buildHeader(JLabel titleLabel, EnhancedAction printaction, EnhancedAction closeaction, JToolBar toolbar)
	{
		gradientPanel = new GradientPanel(new BorderLayout(),
				getHeaderBackground(),useGradient);
		JComponent buttons = null;
        
        // A transparent label lets the gradient show behind the title.
        titleLabel.setOpaque(false);
		if (printaction != null || closeaction != null)
			gradientPanel.add(titleLabel, BorderLayout.WEST);
		else
			gradientPanel.add(titleLabel, BorderLayout.NORTH);
		
		Color btnForeground = UIManager.getColor("Button.Toolbar.foreground");   
        Font btnFont = UIManager.getFont("Button.Toolbar.font");
		// Two buttons need a right-aligned, transparent FlowLayout panel. A single button is
		// placed directly.
		if (printaction != null && closeaction != null)
		{
			buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttons.setOpaque(false);

			

			JButton button = getPrintButton(printaction);
            if (btnForeground != null){
            	button.setForeground(btnForeground);
            }	
            if(btnFont != null){
            	button.setFont(btnFont);
            }
            buttons.add(button);
            button = getCloseButton(closeaction);
            if (btnForeground != null) {
                button.setForeground(btnForeground);
            }
            if(btnFont != null){
            	button.setFont(btnFont);
            }
            buttons.add(button);
		}
		else
		{
			if (printaction != null)
			{
				    JButton button = getPrintButton(printaction);
		            if (btnForeground != null){
						button.setForeground(btnForeground);
		            }
		            if(btnFont != null){
		            	button.setFont(btnFont);
		            }
				buttons = button;
			}
			else if (closeaction != null)
			{
                    JButton button = getCloseButton(closeaction);
                    if (btnForeground != null) {
                        button.setForeground(btnForeground);
                    }
                    if(btnFont != null){
		            	button.setFont(btnFont);
		            }
				buttons = button;
			}
		}
		
        if (buttons != null)
		gradientPanel.add(buttons, BorderLayout.EAST);


		headerPanel = new JPanel(new BorderLayout());
		headerPanel.add(gradientPanel, BorderLayout.CENTER);

		if (toolbar != null)
			headerPanel.add(toolbar, BorderLayout.SOUTH);

		headerPanel.setBorder(BorderFactory.createEmptyBorder());
		headerPanel.setOpaque(false);

		return headerPanel;
	}

	protected void updateHeader()
	{
		gradientPanel.setBackground(getHeaderBackground());
		gradientPanel.setOpaque(true);
		// An explicit textColor overrides the default active foreground.
		titleLabel.setForeground(getTextForeground(true));
		if(textColor!=null) {
			titleLabel.setForeground(textColor);
		}

		headerPanel.repaint();
	}

	/**
	 * The order is the explicit header color, then TitledPanel2's UI key, then the Windows XP
	 * gradient color, then the internal frame title color. The result can still be null.
	 */
	protected Color getHeaderBackground()
	{
		if (headerBackground != null)
			return headerBackground;
        Color bg = UIManager.getColor("TitledPanel2.activeTitleBackground");
        if (bg != null)
            return bg;
		if (LookUtils.IS_LAF_WINDOWS_XP_ENABLED)
            bg = UIManager.getColor("InternalFrame.activeTitleGradient");
		return bg != null ? bg : UIManager.getColor("InternalFrame.activeTitleBackground");
	}
	
	public static class ShadowBorder extends AbstractBorder
	{

		/**
		 * One pixel of border on the top and left, and three on the right and bottom for the three
		 * shadow bands drawn in paintBorder.
		 */
		private static final Insets INSETS = new Insets(1, 1, 3, 3);

		public Insets getBorderInsets(Component c)
		{
			return INSETS;
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
		{
			Color shadow = UIManager.getColor("controlShadow");
			if (shadow == null)
				shadow = Color.GRAY;

			// The same shadow color with less alpha outward (170, then 70) makes the shadow fade
			// over the last two pixels.
			Color darkShadow = new Color(shadow.getRed(), shadow.getGreen(), shadow.getBlue(), 170);
			Color lightShadow = new Color(shadow.getRed(), shadow.getGreen(), shadow.getBlue(), 70);

			// The origin is moved to the border's corner so all rectangles use local coordinates,
			// then moved back at the end.
			g.translate(x, y);

			// draw strong shadow
			g.setColor(shadow);
			g.fillRect(0, 0, width - 3, 1);
			g.fillRect(0, 0, 1, height - 3);
			g.fillRect(width - 3, 1, 1, height - 3);
			g.fillRect(1, height - 3, width - 3, 1);

			// draw dark shadow
			g.setColor(darkShadow);
			g.fillRect(width - 3, 0, 1, 1);
			g.fillRect(0, height - 3, 1, 1);
			g.fillRect(width - 2, 1, 1, height - 3);
			g.fillRect(1, height - 2, width - 3, 1);

			// draw light shadow
			g.setColor(lightShadow);
			g.fillRect(width - 2, 0, 1, 1);
			g.fillRect(0, height - 2, 1, 1);
			g.fillRect(width - 2, height - 2, 1, 1);
			g.fillRect(width - 1, 1, 1, height - 2);
			g.fillRect(1, height - 1, width - 2, 1);

			g.translate(-x, -y);
		}
	}

	protected static class GradientPanel extends JPanel
	{

		/**
		 * True if the background of the panel header is painted as a gradient
		 */
		private boolean useGradient;

		public GradientPanel(LayoutManager manager, Color background, boolean useGradient)
		{
			super(manager);
			setBackground(background);
			this.useGradient=useGradient;
		}

		/**
		 * Paints the background gradient.
		 */
		public void paintComponent(Graphics g)
		{
			// The default background is painted first and then covered by the gradient fill.
			super.paintComponent(g);
			// A non-opaque panel paints no background at all; updateHeader always sets it opaque.
			if (!isOpaque())
				return;
			// Without a gradient, the end color is the base color itself
			Color gradientColor = useGradient ? UIManager.getColor("control") : getBackground();
			int width = getWidth();
			int height = getHeight();
			Graphics2D g2 = (Graphics2D) g;
			// The previous paint is kept and restored after the fill, so later painting with the
			// same Graphics is not left with the gradient.
			Paint storedPaint = g2.getPaint();
			// The end point sits at one and a half times the width, so the fill only reaches two
			// thirds of the way to the end color at the right edge. For example, with width 200
			// the end is at x=300. Without a gradient both colors are equal and the fill is solid.
			Paint p = new GradientPaint(0, 0, getBackground(), (int) (width * 1.5), 0, gradientColor);
			g2.setPaint(p);
			g2.fillRect(0, 0, width, height);
			g2.setPaint(storedPaint);
		}
	}
}
