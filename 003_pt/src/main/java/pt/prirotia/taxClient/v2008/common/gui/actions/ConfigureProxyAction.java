/*
 * Lets the user edit the HTTP proxy settings in a modal option dialog and stores the result in the
 * static ProxyParameters. actionPerformed runs the base action check, then getProxyValues builds
 * the panel, repeats the dialog until the input validates or the user cancels, and writes host,
 * port and use flag. The three widget fields are shared by the panel builder, the validation loop
 * and the inner checkbox listener. That listener loads the stored settings into the widgets when
 * it is created. Cancelling is signalled by a RuntimeException that actionPerformed swallows, so
 * nothing is written at the end of getProxyValues.
 */
package pt.prirotia.taxClient.v2008.common.gui.actions;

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

/**
 * Classe responsável pela configuração de um proxy HTTP
 */
public class ConfigureProxyAction extends EnhancedAction
{

  public ConfigureProxyAction()
  {
    super( "Configurar Proxy HTTP...", IconFactory.getIconSmall( GUIParameters.ICON_CONFIGURAR ), null, null);
  }

  public void actionPerformed( ActionEvent e )
  {
    try
    {
      // Any exception, including the cancel exception from getProxyValues, ends the action
      // silently without the final writes to ProxyParameters.
      super.actionPerformed( e );
      getProxyValues();
    }
    catch( Exception ex )
    {
        return;
    }
  }

  private void getProxyValues()
	{
    boolean validated = false;
    JPanel panel = ConstructDialogPanel();
    String proxyHost = null, proxyPort = null;
    // Each pass shows the same panel again, so text typed before a validation error is still in
    // the fields.
    while( !validated )
    {
      validated = true;
      final int opt = JOptionPane.showOptionDialog( DialogFactory.getDummyFrame()
                                                    , panel
                                                    , "Configuração de Proxy HTTP"
                                                    , JOptionPane.DEFAULT_OPTION
                                                    , JOptionPane.QUESTION_MESSAGE
                                                    , null
                                                    , new Object[]
                                                      {"Aplicar", "Cancelar"}
																									, "Aplicar" );
      // The "Aplicar" button is index 0, which equals YES_OPTION. "Cancelar" (index 1) and closing
      // the window (CLOSED_OPTION, -1) both lead to the cancel exception.
      if( opt != JOptionPane.YES_OPTION )
      {
        throw new RuntimeException("User cancelled");
      }
      // With the box clear, no validation runs and proxyHost and proxyPort stay null, so the
      // stored host and port become null with the use flag false.
      if ( defineProxy_CB.isSelected() )
      {
        proxyHost = proxyHost_TF.getText();
        if ((proxyHost == null) || (proxyHost.trim().equals("")))
        {
         DialogFactory.instance().showErrorDialog("Terá que definir um nome para o Servidor de Proxy HTTP");
         validated = false;
        }
        if (validated)
        {
          proxyPort = proxyPort_TF.getText();
          try
          {
            // The port is only checked to parse as an int. For example, "8080" passes, while "80a"
            // or "99999999999" land in the catch. The range is not checked, so "70000" or "-1" are
            // accepted.
            if ((proxyPort == null) || (proxyPort.trim().equals("")))
            {
              DialogFactory.instance().showErrorDialog("Terá que definir um valor para o Porto do Servidor de Proxy HTTP");
              validated = false;
            }
            else Integer.parseInt( proxyPort );
          }
          catch ( NumberFormatException e)
          {
           DialogFactory.instance().showErrorDialog("Valor do porto do Servidor de Proxy HTTP inválido. Insira um número inteiro válido!");
           validated = false;
          }
        }
      }
    }
		
		// Reached only after a dialog pass with the box clear, or with the box ticked and both
		// fields valid.
		ProxyParameters.setProxyHost( proxyHost );
		ProxyParameters.setProxyPort( proxyPort );
		ProxyParameters.setUseProxy( defineProxy_CB.isSelected() );
	}

	private final JTextField proxyHost_TF = new JTextField( 15 );
  private final JTextField proxyPort_TF = new JTextField( 8 );
	private final JCheckBox defineProxy_CB = new JCheckBox();

  private JPanel ConstructDialogPanel()
  {
    final JPanel nameAndNIFPanel = new JPanel(new GridLayout(3,1,2,2));

		final JLabel defineProxy_L = new JLabel( "Usar Proxy HTTP  ");
		nameAndNIFPanel.add( defineProxy_L );
		defineProxy_CB.addActionListener( new ProxyCBActionListener() );
		defineProxy_CB.setToolTipText( "Para utilizar um Proxy HTTP nas definições de ligação seleccionar esta caixa" );
	  nameAndNIFPanel.add( defineProxy_CB );
		final JLabel urlProxy_L = new JLabel( "Servidor:");
    nameAndNIFPanel.add( urlProxy_L );
	  proxyHost_TF.setToolTipText( "Nome do Servidor de Proxy HTTP" );
	  nameAndNIFPanel.add( proxyHost_TF );
		final JLabel portProxy_L = new JLabel( "Porto:");
    nameAndNIFPanel.add( portProxy_L );
	  proxyPort_TF.setToolTipText( "Porto do Servidor de Proxy HTTP" );
	  nameAndNIFPanel.add( proxyPort_TF );

	  // The focus request is queued on the event thread instead of being made while the panel is
	  // still being built and not yet on screen.
	  SwingUtilities.invokeLater(new Runnable()
    {
      public void run() 
      {
        proxyHost_TF.requestFocus();
      }
	  });
    return nameAndNIFPanel;
  }

  public boolean showInToolbar()
  {
    return false;
  }

	/**
	 * Keeps the fields' editability in step with the checkbox. Each click also writes the checkbox
	 * state straight to ProxyParameters, so a toggle takes effect even if the dialog is then
	 * cancelled.
	 */
	private class ProxyCBActionListener implements ActionListener
	{

		public ProxyCBActionListener()
		{
			initProxySettings();			
		}
		
		/**
		 * Copies the stored settings into the widgets. The fields get empty text when
		 * ProxyParameters.isProxySet is false.
		 */
		public void initProxySettings()
		{
			defineProxy_CB.setSelected( ProxyParameters.getUseProxy() );
			changeTextFieldsState( ProxyParameters.getUseProxy() );
			if ( ProxyParameters.isProxySet() )
				setTextFields( ProxyParameters.getProxyHost(), ProxyParameters.getProxyPort() );
			else
				setTextFields( "", "" );
		}


		public void actionPerformed( ActionEvent e )
		{
			ProxyParameters.setUseProxy( defineProxy_CB.isSelected() );
			changeTextFieldsState( defineProxy_CB.isSelected() );
		}

		private void changeTextFieldsState( boolean selected )
		{
			  proxyHost_TF.setEditable( selected );
				proxyPort_TF.setEditable( selected );
		}

		private void setTextFields( String url, String portName )
		{
			proxyHost_TF.setText( url );
			proxyPort_TF.setText( portName );
		}		
	}

}
