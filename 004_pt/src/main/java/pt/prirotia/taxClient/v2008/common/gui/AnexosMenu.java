/*
 * Abstract menu for adding and deleting annexes of the current declaration. The full constructor
 * builds a "Novo Anexo" and an "Apagar Anexo" submenu, plus a popup for each that subclasses fill
 * through fillNovoMenu and fillDeleteMenu. It also builds two toolbar actions that show those
 * popups at the pressed button. Before a submenu or popup appears, each Refreshable item is told
 * to refreshEnabled, so its enabled state follows the declaration at that moment. The two-argument
 * constructor sets only the declaration and tree, and leaves the submenus, popups and actions
 * null.
 */
package pt.prirotia.taxClient.v2008.common.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import pt.prirotia.taxClient.v2008.common.data.Declaracao;
import pt.opensoft.swing.EnhancedAction;
import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.IconFactory;
import pt.opensoft.swing.Refreshable;
import pt.opensoft.util.ListMap;

/**
 * Menu to add and delete anexos of the current declaração.
 */
public abstract class AnexosMenu extends JMenu
    implements MenuListener
{
    /**
     * Current declaração
     */
    protected Declaracao _currentDeclaration;
    
    /**
     * Forms Tree
     */
    protected FormTree _tree;
    
    /**
     * To add the concrete "adicoes" submenu
     */
    protected JMenu _itemNovoAnexo;
    /**
     * Toolbar action that refreshes and shows _popupNovoAnexo beside the button that fired it;
     * obtained through getBtnNovoAnexo.
     */
    protected EnhancedAction _btnNovoAnexo;
    
    /**
     * Popup that appears when a new "adicao" is to be added
     */
    protected JPopupMenu _popupNovoAnexo;
    
    /**
     * To delete concrete "adicoes" submenu
     */
    protected JMenu _itemApagarAnexo;
    /**
     * Toolbar counterpart of _itemApagarAnexo, showing _popupApagarAnexo.
     */
    protected EnhancedAction _btnApagarAnexo;
    
    /**
     * Popup that appears when a "adicao" is to be deleted
     */
    protected JPopupMenu _popupApagarAnexo;
    
    /**
     * Constructs the adicoes menu (abstract)
     * @param declaration
     * @param tree
     * @param actionNewAnexo
     * @param actionDeleteAnexo
     * @param pluralForms
     */
    public AnexosMenu(Declaracao declaration, FormTree tree, ListMap actionNewAnexo, ListMap actionDeleteAnexo, Map pluralForms)
    {
        super("Anexos");
        this.setMnemonic('n');
        _currentDeclaration = declaration;
	    _tree = tree;
	    
	    //Declare the adicoes menu
	    _itemNovoAnexo = new JMenu("Novo Anexo... ");
	    _itemNovoAnexo.setIcon(IconFactory.getIconSmall(GUIParameters.ICON_NOVO_ANEXO));
	    // The menu listens to both submenus, so opening either one triggers menuSelected.
	    _itemNovoAnexo.addMenuListener(this);
	    add(_itemNovoAnexo);
	    
	    /*PopupNovoAnexo*/
	    _popupNovoAnexo = new JPopupMenu();
	    // Runs inside the superclass constructor, before the subclass's own field initializers.
	    // The popup must already exist here, and subclass fields are still unset while it runs.
	    fillNovoMenu(actionNewAnexo,pluralForms);
	    
	    _itemApagarAnexo = new JMenu("Apagar Anexo... ");	    
		_itemApagarAnexo.setIcon(IconFactory.getIconSmall(GUIParameters.ICON_DELETE_ANEXO));
		_itemApagarAnexo.addMenuListener(this);
	    add(_itemApagarAnexo);
	
		/*PopupApagarAnexo*/
		_popupApagarAnexo = new JPopupMenu();
		// Called after _popupApagarAnexo is created, under the same constructor-time restriction
		// as fillNovoMenu.
		fillDeleteMenu(actionDeleteAnexo,pluralForms);
	    
	    /*BotaoNovoAnexo*/
	    _btnNovoAnexo = new EnhancedAction("Novo Anexo", IconFactory.getIconSmall(GUIParameters.ICON_NOVO_ANEXO),IconFactory.getIconBig(GUIParameters.ICON_NOVO_ANEXO),null) 
	    {
	        public void actionPerformed(ActionEvent evt)
	        {
	            // Items are refreshed on every press, so the popup reflects the declaration's
	            // current state rather than its state when it was filled.
	            int itemCount = _popupNovoAnexo.getComponentCount();
                for (int i=0;i<itemCount;i++)
                    if(_popupNovoAnexo.getComponent(i) instanceof Refreshable)
                        ((Refreshable)_popupNovoAnexo.getComponent(i)).refreshEnabled();

                // The cast expects the event source to be a Component, such as the toolbar button
                // built from this action.
                Component src = (Component)evt.getSource();
                // Places the popup 5 pixels in from the button's right edge and 5 pixels down,
                // e.g. at (27, 5) for a 32-pixel-wide button.
                _popupNovoAnexo.show(src, src.getWidth() - 5, 5);
	        }
	    };
	    
	    /*BotaoApagarAnexo*/
		_btnApagarAnexo = new EnhancedAction("Apagar Anexo", IconFactory.getIconSmall(GUIParameters.ICON_DELETE_ANEXO),IconFactory.getIconBig(GUIParameters.ICON_DELETE_ANEXO),null) 
		{
		    public void actionPerformed(ActionEvent evt)
		    {
		        int itemCount = _popupApagarAnexo.getComponentCount();
                for (int i=0;i<itemCount;i++)
                    if(_popupApagarAnexo.getComponent(i) instanceof Refreshable)
                        ((Refreshable)_popupApagarAnexo.getComponent(i)).refreshEnabled();

                Component src = (Component)evt.getSource();
                _popupApagarAnexo.show(src, src.getWidth() - 5, 5);
		    }
		};   
    }
    
    public AnexosMenu(Declaracao declaration, FormTree tree)
    {
        // This variant is titled "Adições" and creates no submenus or actions.
        super("Adi\u00e7\u00f5es");
        this.setMnemonic('n');
        _currentDeclaration = declaration;
	    _tree = tree;
    }
    
    /**
     * To populate the delete "adicao" popup menu
     */
    protected abstract void fillDeleteMenu(ListMap actionDelete,Map pluralForm);
    
    /**
     * To populate the popup for the new "adicoes"
     */
    protected abstract void fillNovoMenu(ListMap actionNewAnexo,Map pluralForms);
    
    /* (non-Javadoc)
     * @see javax.swing.event.MenuListener#menuSelected(javax.swing.event.MenuEvent)
     */
    public void menuSelected(MenuEvent e)
    {
		// Refreshes items in both submenus, whichever one opened. JMenu.getItem returns null for
		// separators, and instanceof is false on null, so separators are skipped.
		int itemCount = _itemNovoAnexo.getItemCount();
		for(int i=0;i<itemCount;i++)
			if(_itemNovoAnexo.getItem(i) instanceof Refreshable)
				((Refreshable)_itemNovoAnexo.getItem(i)).refreshEnabled();
		itemCount = _itemApagarAnexo.getItemCount();
		for(int i=0;i<itemCount;i++)
			if(_itemApagarAnexo.getItem(i) instanceof Refreshable)
				((Refreshable)_itemApagarAnexo.getItem(i)).refreshEnabled();
   	}
    
    /* (non-Javadoc)
     * @see javax.swing.event.MenuListener#menuDeselected(javax.swing.event.MenuEvent)
     */
    public void menuDeselected(MenuEvent e)
    {    
    }
    
    /* (non-Javadoc)
     * @see javax.swing.event.MenuListener#menuCanceled(javax.swing.event.MenuEvent)
     */
    public void menuCanceled(MenuEvent e)
    {    
    }
    
    /**
     * Returns null when the two-argument constructor was used.
     */
    public EnhancedAction getBtnNovoAnexo()
    {
        return _btnNovoAnexo;
    }
   
    public EnhancedAction getBtnApagarAnexo()
    {
        return _btnApagarAnexo;
    }
    
}
