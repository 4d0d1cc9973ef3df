package pt.prirotia.taxClient.v2008.modelo37.ui.rosto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import pt.prirotia.taxClient.v2008.common.gui.HtmlLinksPanel;
import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_Inicio;
import pt.opensoft.swing.Util;
import pt.opensoft.swing.base.Form;

public class EnhancedUITable_Inicio extends UITable_Inicio
{
  /**
   * Preferred size of the notice pane, or of its empty fallback label, measured once in the
   * constructor before any layout.
   */
  private Dimension initialTextLbSize;
  public EnhancedUITable_Inicio(Form parent, Table_Inicio data, boolean readOnly)
  {
    super(parent, data, readOnly);

    JPanel p = new JPanel();
    p.setBorder(new LineBorder(Color.BLACK));
    p.setLayout(new BorderLayout());

    Component p1;
    try {
      p1 = new Quadro0Pane();
    } catch (IOException e) {
      // If the help page cannot be read, an empty label takes the pane's place and the table shows
      // no notice.
      p1 = new JLabel();
    }

    initialTextLbSize = p1.getPreferredSize();
    p.add(new JLabel("           "), BorderLayout.EAST);
    p.add(p1, BorderLayout.CENTER);
    p.add(new JLabel("           "), BorderLayout.WEST);

    add(p, BorderLayout.CENTER);
    updateView();
  }

  @Override
  public Dimension getPreferredSize()
  {
    int height;
    // Keeps the notice's area roughly constant: a 600x100 initial pane in a table 300 wide asks
    // for 100 * 600 / 300 = 200, never less than the base height; width 0 means no layout yet, so
    // the base height is used.
    if(getSize().getWidth() != 0)
      height = (int) Math.max(initialTextLbSize.getHeight() * (initialTextLbSize.getWidth()/getSize().getWidth()), super.getPreferredSize().getHeight());
    else
      height = (int)super.getPreferredSize().getHeight();
    return new Dimension((int)super.getPreferredSize().getWidth(), height);
  }

  class Quadro0Pane extends HtmlLinksPanel
  {
    private static final String ACTION_PROTOCOL = "action://";
    private static final String AJUDA_PREENCHIMENTO_ACTION = "ajuda";
    private static final String AJUDA_TEMAS_ACTION = "temas";

    public Quadro0Pane() throws IOException
    {
      super("");
      setEditable(false);

      // create a style sheet
      StyleSheet ss = new StyleSheet();

      // The stylesheet is imported unless java.version is exactly "1.6.0"; other 1.6 builds still
      // import it.
      if(!System.getProperty("java.version").equals("1.6.0")) //$NON-NLS-1$
       ss.importStyleSheet(Util.class.getResource("/v2008/Modelo37/ajuda/ajudaPF.css")); //$NON-NLS-1$

      // create HTML Editor Kit with the created style sheet
      HTMLEditorKit newEditorKit = new HTMLEditorKit();
      newEditorKit.setStyleSheet(ss);

      setEditorKit(newEditorKit);
      setDocument(new HTMLDocument(ss));
      setText(Util.getHtmlText(this, "/v2008/Modelo37/ajuda/Rosto/alerta_Rosto.htm")); //$NON-NLS-1$
      setBackground(UIManager.getColor("ScrollBar.background"));
    }

    public void hyperlinkUpdate(HyperlinkEvent event)
    {
      boolean actionDetected = false;

      if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
      {
        String description = event.getDescription();
        if (description.startsWith(ACTION_PROTOCOL))
        {
          if(AJUDA_PREENCHIMENTO_ACTION.equalsIgnoreCase(description.substring(ACTION_PROTOCOL.length())))
          {
            simulateKeyPressed(KeyEvent.VK_F1);
            actionDetected = true;
          }
          else if(AJUDA_TEMAS_ACTION.equalsIgnoreCase(description.substring(ACTION_PROTOCOL.length())))
          {
            simulateKeyPressed(KeyEvent.VK_F2);
            actionDetected = true;
          }
        }
      }
      // Every event not handled above, including entered and exited events, goes to the base
      // panel.
      if(!actionDetected)
      {
        super.hyperlinkUpdate(event);
      }
    }

    /**
     * The key press is queued with this pane as source and no modifiers, and is delivered after
     * the current link handling returns.
     */
    private void simulateKeyPressed(int keyCode)
    {
      this.getToolkit().getSystemEventQueue().postEvent(
          new KeyEvent(this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, (char)keyCode));
    }
  }
}
