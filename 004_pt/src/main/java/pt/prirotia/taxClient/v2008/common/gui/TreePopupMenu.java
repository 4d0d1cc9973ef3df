package pt.prirotia.taxClient.v2008.common.gui;

import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import pt.prirotia.taxClient.v2008.common.gui.actions.DeleteCurrentNode;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.EnhancedMenuItem;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.util.ListMap;

/**
  * <p>TreePopupMenu is the menu that displays the options available for the selected element of the tree.</p>
  * <p>This class extends JPopupMenu and implements MenuListener.
  * <p>This menu includes the new appendix actions, the current node deletion.</p>
  */
public class TreePopupMenu extends JPopupMenu implements MenuListener
{
  private JMenu _itemNovoAnexo = new JMenu( "Novo Anexo... " );

  protected DeleteCurrentNode _deleteCurrentNodeAction;

  public TreePopupMenu( ListMap actionsNovoAnexo, DeleteCurrentNode deleteCurrentNodeAction )
  {
    EnhancedAction action;
    JMenuItem itemNovoAnexoA;
    _itemNovoAnexo.setIcon( IconFactory.getIconSmall( GUIParameters.ICON_NOVO_ANEXO ) );
    _itemNovoAnexo.addMenuListener( this );
    add( _itemNovoAnexo );
    for( Iterator iterator = actionsNovoAnexo.elements().iterator(); iterator.hasNext(); )
    {
      action = ( EnhancedAction ) iterator.next();
      itemNovoAnexoA = new EnhancedMenuItem( action );

      _itemNovoAnexo.add( itemNovoAnexoA );
    }

    add( new JSeparator() );

    _deleteCurrentNodeAction = deleteCurrentNodeAction;
    add( _deleteCurrentNodeAction );
  } // end TreePopupMenu

  // MenuListener Methods
  public void menuSelected( MenuEvent e )
  {
    int min = _itemNovoAnexo.getItemCount();
    for ( int i = 0; i < min; i++ )
    {
      ( ( EnhancedMenuItem ) _itemNovoAnexo.getItem( i ) ).refreshEnabled();
    };
  } // end menuSelected

  public void menuDeselected( MenuEvent e )
  {
  }

  public void menuCanceled( MenuEvent e )
  {
  }

  public void enableNovoAnexo( boolean enable )
  {
    _itemNovoAnexo.setEnabled( enable );
  } // end enableNovoAnexo


  public void enableDelete( boolean enable )
  {
    _deleteCurrentNodeAction.setEnabled( enable );
  } // end enableDelete
} // end class TreePopupMenu
