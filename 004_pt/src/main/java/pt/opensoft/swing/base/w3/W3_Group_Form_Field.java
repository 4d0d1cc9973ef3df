package pt.opensoft.swing.base.w3;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import pt.opensoft.swing.base.ExtensibleTableModel;
import pt.opensoft.swing.base.Group_Field;
import pt.opensoft.swing.base.Group_Form_Field;
import pt.opensoft.swing.base.UIField;

public class W3_Group_Form_Field extends Group_Form_Field  
{
    public W3_Group_Form_Field( String desc, String num, UIField[] columns, String[] ids, 
    	ExtensibleTableModel model, int maxLines )
    {	this( desc, num, columns, ids, model, maxLines, "Quadro" );    }

    public W3_Group_Form_Field( String desc, String num, UIField[] columns, String[] ids, 
    	ExtensibleTableModel model, int maxLines, String nomeLinha )
    {	
    	super( desc, num, columns, ids, model, maxLines, nomeLinha );
    }



    protected JTablePanel getJTablePanel( JList rowHeader, int maxLines, int visibleLines, boolean hasColumnHeader )
    {   return new W3JTablePanel( m_table, rowHeader, maxLines, visibleLines, hasColumnHeader ); }



    /** 
	Inner classe Painel da JTable com respectiva JToolBar
	*/
	public class W3JTablePanel extends JTablePanel
	{
	    W3JTablePanel( JTable table, JList rowHeader, int maxLines, int visibleLines, boolean hasColumnHeader )
	    {	super( table, rowHeader, maxLines, visibleLines, hasColumnHeader ); }
		/** @return String - Orientação do <code>JToolBar</code> */
	    protected String 	getToolbarOrientation()		{ return BorderLayout.SOUTH;  	}
	        
	    /**  @return String - Titulo do botão Remover  */
	  	protected String getRemoverLabel()				
	  	{ return new StringBuffer("Remover " ).append( nomeLinha).toString();	}
	    /**  @return String - Titulo do botão Add  */
	  	protected String getAdicionarLabel()				
	  	{ return new StringBuffer("Adicionar " ).append( nomeLinha).toString();	}

		/** @return JButton - Botão Adicionar a uma tabela */
	    protected JButton getButtonAdicionar()			{ 
	    	String name = getAdicionarLabel();
	    	JButton button = new JButton( name );
	    	button.setToolTipText( name );
	    	return button;
	    }
	        
	    /** @return JButton - Botão Remover a uma tabela */
	    protected JButton getButtonRemover() 
	    { 	String name = getRemoverLabel();
	    	JButton button = new JButton( name );
	    	button.setToolTipText( name );
	    	return button;
	    }
	        
	    public boolean addSeparator()					{ 	return true;	}
	        
	    /** @return <code>true</code> se a toolbar é rollover por defeito */
	    protected boolean isRollover()					{ 	return false;	}

		// Define a cor de fundo da JToolBar
		protected void setToolBarAdditionalSettings(JToolBar tb)
		{
			tb.setBackground(UIManager.getColor("TabbedPane.tabAreaBackground"));
		} 	
	}
 }
