/*
 * Shows a dialog where the user turns an HTTP proxy on or off and enters its host and port, then
 * stores the result in ProxyParameters. The three Swing components are built once in the
 * constructor and reused. createProxyPanel loads their values from ProxyParameters and lays them
 * out, and showProxyDialog repeats the dialog until the entries pass validation or the user backs
 * out. Backing out is signalled by a RuntimeException that actionPerformed swallows, so nothing is
 * stored in that case.
 */
package pt.prirotia.taxClient.v2007.common.gui.actions;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import pt.prirotia.taxClient.v2008.common.app.ProxyParameters;
import pt.opensoft.swing.DialogFactory;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;

public class ConfigureProxyAction extends EnhancedAction
{
    // Instance Variables

  private JTextField serverField;
  private JTextField portField;
  private JCheckBox useProxyBox;

  /**
   * Any exception, including the cancel signal and failures in the base class, ends the action
   * silently.
   */
  public void actionPerformed(ActionEvent ev)
  {
    try
    {
      super.actionPerformed(ev);
      showProxyDialog();
    }catch (Exception ex){}
  }

  private final void showProxyDialog()
  {
    boolean cancelled;
    String serverName = null;
    String serverPort = null;
    cancelled = false;
    JPanel editPanel = createProxyPanel();

    // repeat until the values are valid or the user cancels
    do
    {
      // Aplicar is option index 0, which equals OK_OPTION. Cancelar returns 1 and closing the
      // window returns CLOSED_OPTION; both abort through the exception.
      if(JOptionPane.showOptionDialog(DialogFactory.getDummyFrame(), editPanel,
                                      "Configuração de Proxy HTTP", JOptionPane.DEFAULT_OPTION,
                                      JOptionPane.QUESTION_MESSAGE, null, new Object[]{"Aplicar", "Cancelar"},
                                      "Aplicar") != JOptionPane.OK_OPTION)
      {
        throw new RuntimeException("User cancelled");
      }
      // The flag is reset on each round, so a later pass with valid values leaves the loop.
      cancelled = false;
      // With the box unchecked no checks run and the loop ends, storing whatever host and port
      // were last read, null if none, with use-proxy off.
      if (useProxyBox.isSelected())
      {
        serverName = serverField.getText();
        if(serverName == null || serverName.trim().equals(""))
        {
          DialogFactory.instance().showErrorDialog("Terá que definir um nome para o Servidor de Proxy HTTP");
          cancelled = true;
        }
        if(!cancelled)
        {
          serverPort = portField.getText();
          try
          {
            if (serverPort == null || serverPort.equals(""))
            {
              cancelled = true;
              DialogFactory.instance().showErrorDialog("Terá que definir um valor para o Porto do Servidor de Proxy HTTP");

            }
            else
            {
              // The port is parsed only to check that it is an integer, and the text itself is
              // stored. For example 8080 passes, while 80a or 99999999999 shows the error and
              // repeats the dialog.
              Integer.parseInt(serverPort);
            }
          }
          catch (NumberFormatException ignore)
          {
            cancelled = true;
            DialogFactory.instance().showErrorDialog("Valor do porto do Servidor de Proxy HTTP inválido. Insira um número inteiro válido!");
          }
        }
      }
    }
    while(cancelled);

    ProxyParameters.setProxyHost(serverName);
    ProxyParameters.setProxyPort(serverPort);
    ProxyParameters.setUseProxy(useProxyBox.isSelected());
  }

  private final JPanel createProxyPanel()
  {
    // Three rows and one column are requested, but GridLayout keeps the row count fixed, so the
    // six components fill three rows of two, each label beside its control.
    JPanel panel = new JPanel(new GridLayout(3, 1, 2, 2));
    panel.add(new JLabel("Usar Proxy HTTP  "));

    // The listener's initializer calls refresh as soon as the listener is created, copying the
    // stored flag, host and port into the components. Toggling the box later writes the use-proxy
    // flag to ProxyParameters at once, before Aplicar is pressed.
    useProxyBox.addActionListener(new ActionListener()
    {
      {
        refresh();
      }
      public void refresh()
      {
        useProxyBox.setSelected(ProxyParameters.getUseProxy());
        setFieldsEditable(ProxyParameters.getUseProxy());
        // When no proxy is set, both fields are cleared instead of keeping earlier text.
        if (ProxyParameters.isProxySet())
          setFieldValues(ProxyParameters.getProxyHost(), ProxyParameters.getProxyPort());
        else
          setFieldValues("", "");
      }

      public void actionPerformed(ActionEvent ev)
      {
        ProxyParameters.setUseProxy(useProxyBox.isSelected());
        setFieldsEditable(useProxyBox.isSelected());
      }

      private final void setFieldsEditable(boolean editable)
      {
        serverField.setEditable(editable);
        portField.setEditable(editable);
      }

      private final void setFieldValues(String server, String port)
      {
        serverField.setText(server);
        portField.setText(port);
      }
    });
    useProxyBox.setToolTipText("Para utilizar um Proxy HTTP nas definições de ligação seleccionar esta caixa");
    panel.add(useProxyBox);
    panel.add(new JLabel("Servidor:"));
    serverField.setToolTipText("Nome do Servidor de Proxy HTTP");
    panel.add(serverField);
    panel.add(new JLabel("Porto:"));
    portField.setToolTipText("Porto do Servidor de Proxy HTTP");
    panel.add(portField);

    // The focus request is deferred to a later event so that it runs once the dialog holding the
    // field is showing.
    SwingUtilities.invokeLater(new Runnable()
    {
      public final void run()
      {
        serverField.requestFocus();
      }
    });

    return panel;
  }

  public boolean isContextRequired()
  {
    return false;
  }

  public ConfigureProxyAction()
  {
    super("Configurar Proxy HTTP...", IconFactory.getIconBig(GUIParameters.ICON_CONFIGURAR), null, null);

    // Setting up the Configure Proxy Dialog...
    serverField = new JTextField(15);
    portField = new JTextField(8);
    useProxyBox = new JCheckBox();
  }

  /**
   * These static accessors return the given instance's own components, not copies.
   */
  public static JTextField getServerField(ConfigureProxyAction thisClass)
  {
    return thisClass.serverField;
  }

  public static JCheckBox getUseProxyBox(ConfigureProxyAction thisClass)
  {
    return thisClass.useProxyBox;
  }

  public static JTextField getPortField(ConfigureProxyAction thisClass)
  {
    return thisClass.portField;
  }

}
