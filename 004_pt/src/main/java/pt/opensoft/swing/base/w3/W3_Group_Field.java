/*
 * Builds a table-based group field whose editing panel places the add and remove toolbar below the
 * table and gives both the toolbar and the table header the tab-area background colour of the
 * installed look and feel. The public constructors only fill in defaults and chain down to the
 * last one, which hands everything to the superclass. When an argument is left out, the defaults
 * are no column group models, a row header, a column header and 15 visible lines. getJTablePanel
 * returns the inner W3JTablePanel built around m_table, and getColumnWidth sizes columns in widths
 * of the letter M.
 */
package pt.opensoft.swing.base.w3;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import pt.opensoft.swing.base.ColumnGroupModel;
import pt.opensoft.swing.base.ExtensibleTableModel;
import pt.opensoft.swing.base.Group_Field;
import pt.opensoft.swing.base.UIField;

public class W3_Group_Field extends Group_Field 
{
    /**
     * Shortest form. Through the chain it ends with no column group models, row and column headers
     * shown and 15 visible lines.
     */
    public W3_Group_Field( String desc, String num, UIField[] columns, String[] ids, 
    	ExtensibleTableModel model, int maxLines )
    {	this( desc, num, columns, ids, model, null, maxLines, true );    }

    public W3_Group_Field( String desc, String num, UIField[] columns, String[] ids, 
    	ExtensibleTableModel model, ColumnGroupModel[] columnGroupModels, int maxLines )
    {	this( desc, num, columns, ids, model, columnGroupModels, maxLines, true );	}
    
    /**
     * Construtor com o parâmetro visibleLines
     */
    public W3_Group_Field( String desc, String num, UIField[] columns, String[] ids, 
    	ExtensibleTableModel model, ColumnGroupModel[] columnGroupModels, int maxLines , int visibleLines)
    {	this( desc, num, columns, ids, model, columnGroupModels, maxLines, true, visibleLines );	}
    
    
    public W3_Group_Field( String desc, String num, UIField[] columns, String[] ids, 
    	ExtensibleTableModel model, ColumnGroupModel[] columnGroupModels, int maxLines , boolean hasRowHeader)
    {	this( desc, num, columns, ids, model, columnGroupModels, maxLines, hasRowHeader, true );	}
    
    /**
     * Construtor com o parâmetro visibleLines
     */
    public W3_Group_Field( String desc, String num, UIField[] columns, String[] ids, 
    	ExtensibleTableModel model, ColumnGroupModel[] columnGroupModels, int maxLines , boolean hasRowHeader, int visibleLines)
    {	this( desc, num, columns, ids, model, columnGroupModels, maxLines, hasRowHeader, true, visibleLines );	}
    
    public W3_Group_Field( String desc, String num, UIField[] columns, String[] ids, 
    	ExtensibleTableModel model, int maxLines , boolean hasRowHeader)
    {	this( desc, num, columns, ids, model, null, maxLines, hasRowHeader, true );	}
    
    /**
     * Adds the default of 15 visible lines. Every constructor that takes no visibleLines argument
     * reaches the final constructor through this one.
     */
    public W3_Group_Field( String desc, String num, UIField[] columns, String[] ids, 
    	ExtensibleTableModel model, ColumnGroupModel[] columnGroupModels, int maxLines, boolean hasRowHeader, boolean hasColumnHeader )
    {	this( desc, num, columns, ids, model, columnGroupModels, maxLines, hasRowHeader, hasColumnHeader, 15 );	}
    
    /**
     * Passes all arguments unchanged to the superclass, so every default chosen by the other
     * constructors is already settled at this point.
     */
    public W3_Group_Field( String desc, String num, UIField[] columns, String[] ids, 
        	ExtensibleTableModel model, ColumnGroupModel[] columnGroupModels, int maxLines, boolean hasRowHeader, boolean hasColumnHeader , int visibleLines)
    {	super( desc, num, columns, ids, model, columnGroupModels, maxLines, hasRowHeader, hasColumnHeader , visibleLines);
   }
    
    
    /**
     * Supplies the W3 variant of the table panel, wrapping this field's m_table with the given row
     * header, line limits and column-header flag.
     */
    protected JTablePanel  getJTablePanel( JList rowHeader, int maxLines, int visibleLines, boolean hasColumnHeader )
    {	return new W3JTablePanel( m_table, rowHeader, maxLines, visibleLines, hasColumnHeader );    }



    
    /** 
    Inner classe Painel da JTable com respectiva JToolBar
     */
    public class W3JTablePanel extends JTablePanel
    {
	    /** Construtor */
	    protected W3JTablePanel( JTable table, JList rowHeader, int maxLines, int visibleLines, boolean hasColumnHeader )
	    {	super( table, rowHeader, maxLines, visibleLines, hasColumnHeader );    	}
	    
		/** @return String - Orientação do <code>JToolBar</code> */
	    protected String 		getToolbarOrientation()		{ return BorderLayout.SOUTH;  	}
	        
	    /**  @return String - Titulo do botão Remover  */
	  	protected String getRemoverLabel()				{return " Remover ";}
	    /**  @return String - Titulo do botão Add  */
	  	protected String getAdicionarLabel()				{return " Adicionar ";}

		/** @return JButton - Botão Adicionar a uma tabela */
	    protected JButton getButtonAdicionar()			
	    {	String add = getAdicionarLabel();
			// The label doubles as the tooltip. Since getAdicionarLabel pads it, the button shows
			// " Adicionar " with a blank on each side.
			JButton buttonAdicionar = new JButton( add );
			buttonAdicionar.setToolTipText( add );
	        return buttonAdicionar;
	    }
	        
	    /** @return JButton - Botão Remover a uma tabela */
	    protected JButton getButtonRemover() 
	    {
	    	// Same pattern as the add button, so renaming the remove action only needs
	    	// getRemoverLabel to change.
	    	String remove = getRemoverLabel();
			JButton buttonRemover = new JButton( remove );
			buttonRemover.setToolTipText( remove );
			return buttonRemover;   
	    }
	        
	    /** 
		* Indica que deve ser adicionado um separador à toolbar
		* @return boolean=true
	     */
	    public boolean addSeparator()					{ 	return true;	}
	        
	    /** @return <code>true</code> se a toolbar é rollover por defeito */
	    protected boolean isRollover()					{ 	return false;	}
		/**Faz qualquer setting adicional  (background por exemplo)  à JToolbar*/
		protected void setToolBarAdditionalSettings(JToolBar tb)
		{
			// Reads the tab-area background from the UIManager defaults, so the toolbar follows
			// the installed look and feel. The table header below uses the same key.
			tb.setBackground(UIManager.getColor("TabbedPane.tabAreaBackground"));
		} 
    }    
    
	/** Faz qualquer setting adicional ao <code>table</code>*/
	protected void setTableAdditionalSetting(JTable table)
	{
		// Colours the header to match the toolbar. The header is reached through getTableHeader,
		// so this relies on the table having one.
		table.getTableHeader().setBackground(UIManager.getColor("TabbedPane.tabAreaBackground"));
	}

	 protected int getColumnWidth( int i )
	 {
		// Width in characters is the larger of tabular size plus 7 and the label length, capped at
		// 25, then multiplied by the pixel width of M in the table font. For example, size 10 with
		// a 12-letter label gives max(17,12)=17 characters, or 170 px at 10 px per M, while size
		// 30 gives 37, which is capped to 25.
		return  Math.min(25, Math.max( m_columns[i].getTabularSize()+7, m_columns[i].label.getText().length() ) ) * 
			m_table.getFontMetrics( m_table.getFont() ).charWidth( 'M' );
	 }
}
