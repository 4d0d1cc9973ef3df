/*
 * Provides an abstract Swing panel that a Form uses for one data table. Subclasses register input
 * components by field id with addFocusHook and attach this panel to them as action, focus and key
 * listener. Qualifying events run update(source), which refreshes data, applies validations,
 * updates cross bindings and then queues updateView on the event thread. The requestFocus methods
 * look up a registered component by id, focus it, scroll it to about the middle of a given scroll
 * pane and expand every enclosing JXCollapsiblePane. The class also builds a themed header from
 * UIManager keys and offers static GridBagConstraints and label helpers.
 */
package pt.opensoft.swing.base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import pt.opensoft.swing.GUIParameters;
import pt.opensoft.swing.JXCollapsiblePane;
import pt.opensoft.swing.Util;
import pt.opensoft.util.SimpleLog;
import pt.opensoft.util.StringUtil;

/** 
 * Descreve uma classe abstracta para definir tabelas
 * de dados mais elaborados na aplicação.
 * 
 */
public abstract class UITable extends JPanel implements FocusListener, ActionListener, KeyListener {
	
	
	/**
	 * Text of the header's description label, also returned by getDesc.
	 */
	private String desc;
	/**
	 * Text of the header's number label; it also tags every log message from the event handlers.
	 */
	private String num;
	
	/**
	 * Owning form, replaceable at any time through setParent.
	 */
	protected Form parent;
	/**
	 * Maps field id strings to registered JComponents. Focus lookup, enableAll, disableAll and
	 * getSelectedFieldId all read this map, so a component that is not registered is invisible to
	 * them.
	 */
	protected Hashtable componentHooks;
	
	/**
	 * Last component reported by focusGained or accepted by setSelectedField; getSelectedFieldId
	 * trusts it only while it still has focus.
	 */
	private JComponent selectedComponent;
	
	/**
	 * Value of a JMoneyTextField captured when it gains focus, so that Escape in keyReleased can
	 * restore it.
	 */
	private String oldValue;
	
	/**
	 * The hook map starts empty, so focus requests log unknown fields until subclasses call
	 * addFocusHook.
	 */
	protected UITable(Form parent, String desc, String num){
		this.parent = parent;
		this.desc = desc;
		this.num = num;
		this.componentHooks = new Hashtable();
	}
	
	
	/**
	 * First step of update: copies values from the widgets into the model state before validations
	 * run.
	 */
	protected abstract void updateData();
	
	/** Instruções para efectuar updates do state depeendentes de eventos de fields
	  * Sobrepor se se pretendem usar métodos deste tipo
	*/
	protected abstract void updateCrossBindings();
	
	/**
	 * Default overload ignores the source; subclasses override it to react only to specific
	 * changed components.
	 */
	protected void updateCrossBindings(JComponent source){
		updateCrossBindings();
	}
	
			
	//Instruções para efectuar novas validações a partir do estado
	protected abstract void applyValidationsAndBehaviour();
	
	protected abstract void updateView();
	
	//To be called on pure GUI events: radio, combos, checkbox, etc...
	public void update(JComponent source){
		// Data, validations and cross bindings run synchronously in this order, so validations see
		// the fresh data. updateView is queued with invokeLater, so it runs after the current
		// event has finished processing.
		updateData();
		applyValidationsAndBehaviour();
		updateCrossBindings(source);
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				updateView();
			}
		});
	}
	

	public void update(){
		// The cast selects the JComponent overload and passes a null source down to
		// updateCrossBindings.
		update((JComponent)null);
	}
	
	public void disableAll(){
		// Every registered component is disabled and made unfocusable, and text components also
		// become read-only; enableAll reverses all three settings.
		Iterator it = componentHooks.values().iterator();
		while(it.hasNext()){
			JComponent comp = (JComponent)it.next();
			comp.setEnabled(false);
			comp.setFocusable(false);
			if (comp instanceof JTextComponent)
				((JTextComponent)comp).setEditable(false);
		}
	}
	
	public void enableAll(){
		Iterator it = componentHooks.values().iterator();
		while(it.hasNext()){
			JComponent comp = (JComponent)it.next();
			comp.setEnabled(true);
			comp.setFocusable(true);
			if (comp instanceof JTextComponent)
				((JTextComponent)comp).setEditable(true);
		}
	}
	
	public void addFocusHook(String id, JComponent component){
		// A second registration under the same id replaces the first, because the map keeps one
		// component per key.
		componentHooks.put(id,component);
	}
	
	
	/**
	 * Focuses the registered field, selects the text of a JTextField, scrolls it into view and
	 * expands collapsed ancestors. An unknown id is only logged.
	 */
	public void requestFocus(JScrollPane scrollPane, String fieldid){

		JComponent componente = (JComponent)componentHooks.get(fieldid);
		if (componente != null){
			componente.requestFocus();
			
			if (componente instanceof JTextField){
				((JTextField)componente).selectAll();
			}
			if (componente instanceof JScrollPane){
				((JScrollPane)componente).getViewport().getView().requestFocus();
			}

			// The viewport is reset to the origin first, then the field's rectangle is moved up by
			// half the viewport height. Example: with a viewport height of 400 and a field at
			// y=900, the rectangle starts at y=700, so the field lands near the middle when
			// scrolled.
			scrollPane.getViewport().setViewPosition(new Point(0,0));
			Rectangle bounds = Util.getBoundsRelativeToContainer(componente, this);
			bounds.translate(0, -1 * (scrollPane.getViewport().getHeight()/2));
			this.scrollRectToVisible(bounds);
			Container parent = componente.getParent();		
			// Walks up every ancestor, so a field nested inside several collapsed panes is
			// revealed at each level.
			while(parent != null){
				if (parent instanceof JXCollapsiblePane){
					((JXCollapsiblePane)parent).setCollapsed(false);
				}				
				parent = parent.getParent();
			}
			
		}
		else
			SimpleLog.log("Focusing on an unexistent field "+fieldid);

	}
	
	public void requestFocusOnTable(JScrollPane scrollPane, String fieldid, int rowIndex, String columnId, String fieldIdInInnerTable){
		// A null inner id means the target is a plain table cell; otherwise the cell editor holds
		// a nested UITable with its own field.
		if (fieldIdInInnerTable == null){
			requestFocusOnTable(scrollPane, fieldid, rowIndex, columnId);
		}else{
			requestFocusOnQuadro(scrollPane, fieldid, rowIndex, columnId, fieldIdInInnerTable);
		}
	}
	
	/**
	 * Works only when the hook is a Group_Field.JTablePanel with at least one row. It maps the
	 * column id to an index through the model, selects the cell, starts editing and focuses the
	 * editor. Other cases are logged. A NullPointerException, for example when no editor is active
	 * after editCellAt, is caught and logged.
	 */
	protected void requestFocusOnTable(JScrollPane scrollPane, String fieldid, int rowIndex, String columnId){
		
		try{
			JComponent componente = (JComponent)componentHooks.get(fieldid);
			if (componente != null){
	
				if (componente instanceof Group_Field.JTablePanel){
					final JTable table = ((Group_Field.JTablePanel)componente).getTable(); 				
					table.requestFocusInWindow();
					
					if (table.getModel().getRowCount() > 0){
						int columnIndex = ((ExtensibleTableModel)table.getModel()).getColumnIndex(columnId);
						// The arguments toggle=false and extend=true are passed to
						// JTable.changeSelection before editing starts on the same cell.
						table.changeSelection(rowIndex, columnIndex, false, true);
						table.editCellAt(rowIndex, columnIndex);
						table.getEditorComponent().requestFocus();
						
						scrollPane.getViewport().setViewPosition(new Point(0,0));
						Rectangle bounds = Util.getBoundsRelativeToContainer(componente, this);
						bounds.translate(0, -1 * (scrollPane.getViewport().getHeight()/2));
						this.scrollRectToVisible(bounds);
						Container parent = componente.getParent();		
						while(parent != null){
							if (parent instanceof JXCollapsiblePane)
								((JXCollapsiblePane)parent).setCollapsed(false);
							parent = parent.getParent();
						}
					}else{
						SimpleLog.log("Focusing on a tabular field with "+table.getModel().getRowCount()+" rows!");
					}
				}else{
					SimpleLog.log("Focusing on a non tabular field.");
				}
			}else{
				SimpleLog.log("Focusing on an unexistent field "+fieldid);
			}
		}catch(NullPointerException npe) {
			SimpleLog.log("NullPointerException: [fieldid="+fieldid+"|rowIndex="+rowIndex+"|columnId]\n"+npe.getStackTrace());
		}
	}
	
	/**
	 * As with the cell variant, but the cell editor must be a UITable. The inner field id is
	 * resolved in that table's own hooks. Scrolling happens twice: the outer scroll pane shows the
	 * field within this panel, then the JTablePanel's scroll positions it within the nested table.
	 */
	protected void requestFocusOnQuadro(JScrollPane scrollPane, String fieldid, int rowIndex, String columnId, String fieldIdInInnerTable){
		
		try{
			JComponent componente = (JComponent)componentHooks.get(fieldid);
			if (componente != null){
	
				if (componente instanceof Group_Field.JTablePanel){
					final JTable table = ((Group_Field.JTablePanel)componente).getTable(); 				
					table.requestFocusInWindow();
					
					if (table.getModel().getRowCount() > 0){
						int columnIndex = ((ExtensibleTableModel)table.getModel()).getColumnIndex(columnId);
						table.changeSelection(rowIndex, columnIndex, false, true);
						table.editCellAt(rowIndex, columnIndex);
						
						UITable quadroTable = (UITable)table.getEditorComponent();
						JScrollPane quadroTableScrollPane = ((Group_Field.JTablePanel)componente).getScroll();
						// Lookup uses the inner table's map; if it fails, the log reports the
						// outer fieldid, not the inner one.
						JComponent quadroComponente = (JComponent)quadroTable.componentHooks.get(fieldIdInInnerTable);
						if (quadroComponente != null){
							quadroComponente.requestFocus();
							if (quadroComponente instanceof JTextField){
								((JTextField)quadroComponente).selectAll();
							}
							// colocar a scrollpane.
							Rectangle bounds = Util.getBoundsRelativeToContainer(quadroComponente, this);
							scrollPane.getViewport().setViewPosition(new Point(0,0));
							bounds.translate(0, -1 * (scrollPane.getViewport().getHeight()/2));
							this.scrollRectToVisible(bounds);
							
							// colocar a scrollpane interna
							bounds = Util.getBoundsRelativeToContainer(quadroComponente, quadroTable);
							// Same centering as the outer pass, but measured against the inner
							// table and its own viewport height.
							quadroTableScrollPane.getViewport().setViewPosition(new Point(0,0));
							bounds.translate(0, -1 * (quadroTableScrollPane.getViewport().getHeight()/2));
							quadroTable.scrollRectToVisible(bounds);
							
							
							Container parent = quadroComponente.getParent();		
							while(parent != null){
								if (parent instanceof JXCollapsiblePane)
									((JXCollapsiblePane)parent).setCollapsed(false);
								parent = parent.getParent();
							}
						}else{
							SimpleLog.log("Focusing on an unexistent field "+fieldid);
						}
					}else{
						SimpleLog.log("Focusing on a tabular field with "+table.getModel().getRowCount()+" rows!");
					}
				}else{
					SimpleLog.log("Focusing on a non tabular field.");
				}
			}else{
				SimpleLog.log("Focusing on an unexistent field "+fieldid);
			}
		}catch(NullPointerException npe) {
			SimpleLog.log("NullPointerException: [fieldid="+fieldid+"|rowIndex="+rowIndex+"|columnId]\n"+npe.getStackTrace());
		}
	}
	
	//Handle events		
	public void actionPerformed(ActionEvent e){
		SimpleLog.log("Action Performed on table "+this.num+" - "+e);
		// Text fields and areas are skipped here, because their edits are picked up by focusLost
		// and keyReleased instead of on Enter actions.
		if (e.getSource() instanceof JTextField || e.getSource() instanceof JTextArea){
			return;
		}
		else if  (e.getSource() instanceof JComponent){
			update((JComponent)e.getSource());
		}
		else{
			update();	
		}
	}
	
	public void focusLost(FocusEvent e){
		SimpleLog.log("Focus Lost on table "+this.num+" - "+e);
		// Only text components trigger an update when they lose focus; combos, checkboxes and
		// similar widgets update through actionPerformed.
		if (e.getSource() instanceof JTextField || e.getSource() instanceof JTextArea){
			if (e.getSource() instanceof JComponent){
				update((JComponent)e.getSource());
			}else{
				update();
			}
		}	
	}	
	
	public void focusGained(FocusEvent e){
		SimpleLog.log("Focus Gained on table "+this.num+" - "+e);
		// Records the focused component for getSelectedFieldId; the cast assumes that listeners
		// are attached only to JComponents.
		if (e.getComponent() != null)
			selectedComponent = (JComponent)e.getComponent();
		if (e.getSource() instanceof JMoneyTextField)
			oldValue = ((JMoneyTextField)e.getSource()).getValue();
	}	
 
	/** Listen to non-consuming characters */
	public void keyTyped(KeyEvent e){
		SimpleLog.log("KeyTyped on table "+this.num+": "+e);				
	}
	
	/**
	 * Intentionally empty; all key handling happens on release.
	 */
	public void keyPressed(KeyEvent e){
	}
		
	/** listen to consuming key codes */
	public void keyReleased(KeyEvent e){
		SimpleLog.log("KeyReleased on table "+this.num+": "+e);				
		// Escape on a money field restores the value saved at focus gain, without calling update.
		// Digits, Backspace and Enter then trigger update. VK_0 to VK_9 are the main-row digit
		// codes; keypad digits use separate codes outside that range.
		int key = e.getKeyCode();
		
		if ( key == KeyEvent.VK_ESCAPE && e.getSource() instanceof JMoneyTextField){
			((JMoneyTextField)e.getSource()).setValue(oldValue);
		}
		
		if ( (key >= KeyEvent.VK_0 && key <= KeyEvent.VK_9) || key == KeyEvent.VK_BACK_SPACE || key ==  KeyEvent.VK_ENTER ){
			if (e.getSource() instanceof JComponent){
				update((JComponent)e.getSource());
			}else{
				update();
			}
		}	
	}
	
	
	/**
	 * Returns the id of the focused registered component, found by an identity scan of the map.
	 * Returns null when nothing recorded has focus. Throws if the focused component was never
	 * registered.
	 */
	public String getSelectedFieldId(){
		if (selectedComponent != null && selectedComponent.hasFocus()){
			Iterator it = componentHooks.keySet().iterator();
			while(it.hasNext()){
				String fieldId = (String)it.next();
				if ( componentHooks.get(fieldId) == selectedComponent ){
					return fieldId;
				}
			}
			throw new RuntimeException("selected component doesn't exist in componentHooks!");
		}
		return null;
	}
	
	
	/**
	 * Only a component registered in the map, compared by identity, becomes selected and receives
	 * focus; null or unknown components are ignored.
	 */
	public void setSelectedField(JComponent selected){
		if (selected == null)
			return;
		Iterator it = componentHooks.keySet().iterator();
		while(it.hasNext()){
			if ( componentHooks.get(it.next()) == selected ){
				selectedComponent = selected;
				selectedComponent.requestFocus();
				break;
			}
		}
	}
	
	

	
	/**
	 * Lays out the number label at WEST and the description at CENTER. Each UIManager key
	 * overrides a default. Boolean.valueOf yields false for any text other than "true" in any
	 * case, so label opacity defaults to false. The cell border is applied unless a useBorder key
	 * is present and not "true". Header opacity stays as-is when its key is missing.
	 */
	public JPanel buildHeader(){
		JPanel header = new JPanel();
		header.setLayout(new BorderLayout());
		header.setBackground(GUIParameters.TABLE_TITLE_BG_COLOR);

		
		String tempOpaque = UIManager.getString("SubTitle.opaque");
		if (!StringUtil.isEmpty(tempOpaque)){
			try{
				Boolean isOpaque = Boolean.valueOf(tempOpaque);
				header.setOpaque(isOpaque.booleanValue());
			}catch(Exception e){}
		}

		

		// obter fontes para os labels
		Font boldFont=UIManager.getFont("SubTitle.fontNum");
		Font normalFont=UIManager.getFont("SubTitle.fontLabel");
		
		// Without a themed label font, the look-and-feel Label.font is resized to the table title
		// size; the bold number font is then derived from it.
		if (normalFont == null){
			normalFont = UIManager.getFont("Label.font");
			normalFont = normalFont.deriveFont(GUIParameters.TABLE_TITLE_FONT_SIZE);
		}
		
        if (boldFont == null){
            boldFont = normalFont.deriveFont(Font.BOLD);
        }	
		
        
        Color foregroundColor = null;
        Color backgroundColor = null;
               	
    	
		// customizar label do n. de tabela
		// ver se cor está definida no plaf
		foregroundColor = UIManager.getColor("SubTitleNum.foregroundColor");
		backgroundColor = UIManager.getColor("SubTitleNum.backgroundColor");


		JLabel num_label = new JLabel(num);
	    num_label.setFont(boldFont);
	    num_label.setForeground((foregroundColor!=null)?foregroundColor:GUIParameters.TABLE_TITLE_FG_COLOR);
	    num_label.setHorizontalAlignment(GUIParameters.TABLE_TITLE_HORIZONTAL_ALIGN);
	    
	    tempOpaque = UIManager.getString("SubTitleNum.opaque");
	    if (!StringUtil.isEmpty(tempOpaque)){
	    	try{
	    		Boolean isOpaque = Boolean.valueOf(tempOpaque);
	    		num_label.setOpaque(isOpaque.booleanValue());
	    	}catch(Exception e){
	    		num_label.setOpaque(false);
	    	}
	    }else{
	    	num_label.setOpaque(false);
	    }
	    
	    if(backgroundColor!=null){
    		num_label.setBackground(backgroundColor);
    	}
	    
	    tempOpaque = UIManager.getString("SubTitleNum.useBorder");
	    if (!StringUtil.isEmpty(tempOpaque)){
	    	try{
	    		Boolean useBorder = Boolean.valueOf(tempOpaque);
	    		if(useBorder.booleanValue()){
	    			num_label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	    		}
	    	}catch(Exception e){
	    		num_label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	    	}
	    }else{
	    	num_label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	    }
	    header.add(num_label,BorderLayout.WEST);
	    
	    
	    // customizar label com a descrição.
	    JLabel desc_label = new JLabel(desc);
	    
	    tempOpaque = UIManager.getString("SubTitleDesc.useBorder");
	    if (!StringUtil.isEmpty(tempOpaque)){
	    	try{
	    		Boolean useBorder = Boolean.valueOf(tempOpaque);
	    		if(useBorder.booleanValue()){
	    			desc_label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	    		}
	    	}catch(Exception e){
	    		desc_label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	    	}
	    }else{
	    	desc_label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	    }
	    
	    desc_label.setFont(normalFont);

	    tempOpaque = UIManager.getString("SubTitleDesc.opaque");
	    if (!StringUtil.isEmpty(tempOpaque)){
	    	try{
	    		Boolean isOpaque = Boolean.valueOf(tempOpaque);
	    		desc_label.setOpaque(isOpaque.booleanValue());
	    	}catch(Exception e){
	    		desc_label.setOpaque(false);
	    	}
	    }else{
	    	desc_label.setOpaque(false);
	    }
	    
	    foregroundColor = UIManager.getColor("SubTitleDesc.foregroundColor");
	    backgroundColor = UIManager.getColor("SubTitleDesc.backgroundColor");
	    
	    desc_label.setForeground((foregroundColor!=null)?foregroundColor:GUIParameters.TABLE_TITLE_FG_COLOR);

	   
	    if(backgroundColor!=null){
    		desc_label.setBackground(backgroundColor);
    	}
	        
		// The alignment value must be an integer such as a SwingConstants code; any unparsable
		// text falls back to the GUIParameters default.
		tempOpaque = UIManager.getString("SubTitleDesc.horizontalAlignment");
        if (!StringUtil.isEmpty(tempOpaque)){
        	try{
        		int horizontalAlignment = Integer.parseInt(tempOpaque);
        		desc_label.setHorizontalAlignment(horizontalAlignment);
        	}catch(Exception e){
        		desc_label.setHorizontalAlignment(GUIParameters.TABLE_TITLE_HORIZONTAL_ALIGN);
        	}
        }else{
        	desc_label.setHorizontalAlignment(GUIParameters.TABLE_TITLE_HORIZONTAL_ALIGN);
        }
	    header.add(desc_label,BorderLayout.CENTER);
	    
	    return header;
	}
    
	
	
	public static void setConstraints(GridBagConstraints constraints,
										int gridx, int gridy, int gridwidth, int gridheight,
										double weightx, double weighty){
		// Default padding is 5 pixels on every side, and fill is BOTH.
		setConstraints(constraints, gridx, gridy, gridwidth, gridheight, weightx, weighty, 5, 5, 5, 5, GridBagConstraints.BOTH);
	}
	
	
	
	/**
	 * The pad parameters arrive as left, right, up, down but are reordered into Insets(top, left,
	 * bottom, right). Internal padding is fixed at 2 pixels in both directions.
	 */
	public static void setConstraints(GridBagConstraints constraints,
										int gridx, int gridy, int gridwidth, int gridheight,
										double weightx, double weighty, 
										int leftpad, int rightpad, int uppad, int downpad, int fill){

		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;  //ocupa tantas colunas quanto o numerdo de columnas de gridwidth 
		constraints.gridheight = gridheight; //ocupa tantas linhas quanto o número de linhas de gridheight 
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		
		constraints.ipady = 2; //padding interno vertical
		constraints.ipadx = 2; //padding interno horizontal
		constraints.insets = new Insets(uppad,leftpad,downpad,rightpad); //top, left, bottom, right
		constraints.fill = fill;
		
	}
	

	/** 
	 * Métodos auxiliares para construir labels coerentemente. 
	 */ 
	
	public static JLabel localLabel(String label, int align){
		return localLabel(label, align, null);
	}
	
	public static JLabel localLabel(String label, int align, Border b){  
		return localLabel(label, align, b, true);
	}
	
	public static JLabel localLabel(String label, int align, Border b, boolean opaque){
		return localLabel(label, align, b, opaque, null);
	}
	
	public static JLabel localLabel(String label, int align, Border b, Color backgroundColor){  
		return localLabel(label, align, b, true, backgroundColor);
	}
	
	/**
	 * Overload defaults: no border becomes an etched border, opacity defaults to true and the
	 * background is left untouched. The label text must not be null, because equals is called on
	 * it. A tooltip repeats the text only when it is non-empty.
	 */
	public static JLabel localLabel(String label, int align, Border b, boolean opaque, Color backgroundColor){
		JLabel l = new JLabel(label);
		
		if(backgroundColor!=null){
			l.setBackground(backgroundColor);
		}

		l.setHorizontalAlignment(align);
		if (b != null)
			l.setBorder(b);
		else
			l.setBorder(BorderFactory.createEtchedBorder());		
		if( !label.equals("") )
			l.setToolTipText(label);
		l.setOpaque(opaque);
		return l;
	}

	public String getDesc() {
		return desc;
	}
	
	/**
	 * Returns null and setData does nothing unless a subclass overrides them.
	 */
	public Object getData(){
		return null;
	}
	
	public void setData(Object data){
		//nothing to do
	}
	
	
	public void setParent(Form parentForm){
		this.parent = parentForm;
	}
	
	
	/**
	 * Named differently from Component.getParent, which returns the Swing container instead of the
	 * owning form.
	 */
	public Form getParentForm(){
		return parent;
	}
	
}
