/*
 * A Swing panel for one form section whose single repeatable group edits the rows of
 * `data.lQ07_01` through the inner table model, so edits change the data object at once. The
 * constructor first builds the five column fields and the group in `initializeFields`, then places
 * the group, 24 empty filler labels and a stretching spacer on a grid-bag panel. After that it
 * runs `fillDependencies`, `updateView` and `addListeners`. When focus leaves, an active cell edit
 * is cancelled if focus moved to the group's remove button, or committed if focus left the table's
 * own editor component.
 */
package pt.prirotia.taxClient.v2008.modelo37.ui.rosto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_7;
import pt.opensoft.swing.base.Alpha_Field;
import pt.opensoft.swing.base.ColumnGroupModel;
import pt.opensoft.swing.base.DropDown_Field;
import pt.opensoft.swing.base.ExtensibleTableModel;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.Group_Field;
import pt.opensoft.swing.base.Money_Field;
import pt.opensoft.swing.base.NIF_Field;
import pt.opensoft.swing.base.UIField;
import pt.opensoft.swing.base.UITable;

/**
 * Table_7 UI
 * 
 * <br> 
 * 
 */
public class UITable_7 extends UITable {
    
	/** The data */
	protected Table_7 data;

	/** The fQ07_01 repetitive component */
	public Group_Field fQ07_01;
	
    /**
     * Constructor sets up all the visual components.
     */
    public UITable_7(Form form, Table_7 data, boolean readOnly) {
    	// `data` is stored before anything reads it; `updateView` returns early when it is null,
    	// and the table model reads `data.lQ07_01` through this field on every call.
    	super(form," Incumprimento "," 7 "); 
        this.data = data;
		    
        // Must run before the layout code because it creates `fQ07_01`; the loop below would hit a
        // NullPointerException on `fQ07_01.component` otherwise.
        initializeFields(readOnly);
        JPanel panel;
        GridBagConstraints constraints;
        setLayout(new BorderLayout());
        add(buildHeader(),BorderLayout.NORTH);
        panel = new JPanel();
        panel.setBorder(new LineBorder(Color.BLACK));
        constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.NONE;
        // Table Body
        panel.setLayout(new GridBagLayout());
		// `fil` is the next free grid row and is advanced after each placement; `ncol` is the
		// column span used for every cell.
		int fil=0;
		int ncol=1;
		

		int heightGroups=25;
		double repeatedWeightX = 1.0;
		int numberRepetitionsLevel=1;
			
		// With `numberRepetitionsLevel` at 1 the loop runs once: the group goes in row 0 and
		// fillers in rows 1 to 24, leaving `fil` at 25.
		for (int i=0; i<numberRepetitionsLevel; i++) {
				
			// Places the group at column 0, row `fil`, with `heightGroups` as its height argument,
			// horizontal weight 1.0, no vertical weight and fill BOTH.
			setConstraints(constraints,0,fil++,ncol,heightGroups,repeatedWeightX,0.0,5,5,5,5,GridBagConstraints.BOTH);
			panel.add(fQ07_01.component,constraints);
	        // Registered under the plain group name, alongside the per-column keys added in
	        // `initializeFields`.
	        addFocusHook("fQ07_01",fQ07_01.getFocusableComponent());		
			
			// Empty filler rows beside the repetitive group
			for(int k = 1 ; k < 25 ; k++){
				// Each filler label gets height 1 and no vertical weight, so fillers do not take
				// spare height.
				setConstraints(constraints,0,fil++,ncol,1,1.0,0.0,5,5,5,5,GridBagConstraints.BOTH);
				panel.add(localLabel("",JLabel.CENTER,BorderFactory.createEmptyBorder()),constraints);
			}		
		}
		
      	// The last cell, at row 25, is the only one with vertical weight 1.0, so this empty panel
      	// takes the leftover height and keeps the rows above packed at the top.
      	setConstraints(constraints,0,fil,ncol,1,1.0,1.0);
		panel.add(new JPanel(),constraints);
		add(panel);
        // Listeners are attached only after dependencies and the view are set up.
        fillDependencies();
		updateView();
        addListeners();
    }

    /**
     * Initializes all the visual components.
     */
    protected void initializeFields(boolean readOnly) {

		// Table Body - FQ07_01
		{
			// Array order is the column order: index i matches `ids[i]` and model column i in
			// `getValueAt` and `setValueAt`.
			UIField[] f = new UIField[5]; 
			f[0] = new NIF_Field("NIF do Sujeito Passivo","11");
			// Focus hook keys join the group name and the column id with a dot.
			addFocusHook("fQ07_01.Q07_01_11",f[0].component);			
			f[1] = new DropDown_Field("Código","12");
			addFocusHook("fQ07_01.Q07_01_12",f[1].component);			
			((DropDown_Field)f[1]).addStringChoice(null,null);
			((DropDown_Field)f[1]).addShortChoice((short)8,null);
			((DropDown_Field)f[1]).addShortChoice((short)9,null);
			((DropDown_Field)f[1]).addShortChoice((short)10,null);
			((DropDown_Field)f[1]).addShortChoice((short)12,null);
			((DropDown_Field)f[1]).addShortChoice((short)19,null);
			((DropDown_Field)f[1]).addShortChoice((short)20,null);
			f[2] = new Alpha_Field("Número da Apólice","13");
			addFocusHook("fQ07_01.Q07_01_13",f[2].component);			
			((Alpha_Field)f[2]).setSize(20);
			f[3] = new DropDown_Field("Ano das Entregas","14");
			addFocusHook("fQ07_01.Q07_01_14",f[3].component);			
			((DropDown_Field)f[3]).addStringChoice(null,null);
			((DropDown_Field)f[3]).addShortChoice((short)2012,null);
			((DropDown_Field)f[3]).addShortChoice((short)2011,null);
			((DropDown_Field)f[3]).addShortChoice((short)2010,null);
			((DropDown_Field)f[3]).addShortChoice((short)2009,null);
			((DropDown_Field)f[3]).addShortChoice((short)2008,null);
			((DropDown_Field)f[3]).addShortChoice((short)2007,null);
			((DropDown_Field)f[3]).addShortChoice((short)2006,null);
			((DropDown_Field)f[3]).addShortChoice((short)2005,null);
			((DropDown_Field)f[3]).addShortChoice((short)2004,null);
			((DropDown_Field)f[3]).addShortChoice((short)2003,null);
			((DropDown_Field)f[3]).addShortChoice((short)2002,null);
			((DropDown_Field)f[3]).addShortChoice((short)2001,null);
			((DropDown_Field)f[3]).addShortChoice((short)2000,null);
			((DropDown_Field)f[3]).addShortChoice((short)1999,null);
			((DropDown_Field)f[3]).addShortChoice((short)1998,null);
			((DropDown_Field)f[3]).addShortChoice((short)1997,null);
			((DropDown_Field)f[3]).addShortChoice((short)1996,null);
			((DropDown_Field)f[3]).addShortChoice((short)1995,null);
			((DropDown_Field)f[3]).addShortChoice((short)1994,null);
			((DropDown_Field)f[3]).addShortChoice((short)1993,null);
			((DropDown_Field)f[3]).addShortChoice((short)1992,null);
			((DropDown_Field)f[3]).addShortChoice((short)1991,null);
			((DropDown_Field)f[3]).addShortChoice((short)1990,null);
			((DropDown_Field)f[3]).addShortChoice((short)1989,null);
			f[4] = new Money_Field("Valor das Entregas","15");
			addFocusHook("fQ07_01.Q07_01_15",f[4].component);			
			((Money_Field)f[4]).setSize(12);
			
			// Goes through the factory method below. `ids` runs parallel to `f`, the empty
			// `ColumnGroupModel` array adds no grouped headers, and 9999999 is passed as
			// `maxLines`.
			fQ07_01 = getFQ07_01("","1",f, new String[] {"Q07_01_11","Q07_01_12","Q07_01_13","Q07_01_14","Q07_01_15"},new Wrapper_fQ07_01(),new ColumnGroupModel[] {},9999999);
			// The group's own component is also registered under the key "f1".
			addFocusHook("f1",fQ07_01.component);					
		}


		
    }

	/**
	 * A protected factory, so a subclass can return a different `Group_Field` for the same
	 * arguments.
	 */
	protected Group_Field getFQ07_01(String desc,String num,UIField[] columns,String[] ids,ExtensibleTableModel model, ColumnGroupModel[] columnGroupModels, int maxLines) {
		return new Group_Field(desc,num,columns,ids,model, columnGroupModels,maxLines);
	}
	/**
	 * Adapter that keeps no rows of its own: every call goes through the enclosing instance's
	 * `data`, so after `setData` the model reads the new object's list.
	 */
	class Wrapper_fQ07_01 extends ExtensibleTableModel {
		public Wrapper_fQ07_01() {
			super(); 
		}
		
		/**
		 * Every column returns true, including indexes outside 0 to 4.
		 */
		public boolean isCellEditable(int row,int col) {
			switch (col) {
					case 0 : return true;
					case 1 : return true;
					case 2 : return true;
					case 3 : return true;
					case 4 : return true;
			}
			return true;
		}
		
		public int getColumnCount() {
			return 5;
		}
		
		public int getRowCount() {
			// The row count follows the list size live, with no cached copy.
			return data.lQ07_01.size();
		}
		
		public Object getValueAt(int row,int col) {
			// A row outside the list makes the list's `get` throw; the model does not check bounds
			// here.
			Table_7.Line_Q07_01 line = (Table_7.Line_Q07_01)data.lQ07_01.get(row);
			switch (col) {
				case 0:
					// The has-flags tell "not set" apart from zero; an unset value returns null,
					// so the cell shows blank.
					if(!line.hasFQ07_01_11) { return null; }
					return new Long(line.getFQ07_01_11());
				case 1:
					if(!line.hasFQ07_01_12) { return null; }
					return new Short(line.getFQ07_01_12());
				case 2:
					// Column 2 uses a null reference instead of a flag.
					if((line.fQ07_01_13 == null)) { return null; }
					return new String(line.getFQ07_01_13());
				case 3:
					if(!line.hasFQ07_01_14) { return null; }
					return new Short(line.getFQ07_01_14());
				case 4:
					if(!line.hasFQ07_01_15) { return null; }
					return new Long(line.getFQ07_01_15());
				default :
					return null;
			}
		}
		
		/**
		 * A null value only clears the flag, or the string for column 2. A non-null value is cast
		 * to `Long`, `Short` or `String` by column, so an editor returning another type causes a
		 * ClassCastException.
		 */
		public void setValueAt(Object obj,int row,int col) {
			Table_7.Line_Q07_01 line = (Table_7.Line_Q07_01)data.lQ07_01.get(row);

			switch (col) {
				case 0:
					if(obj == null) {
						line.hasFQ07_01_11 = false;
						return;
					}
					line.setFQ07_01_11(((Long)obj).longValue());					
					return;
				case 1:
					if(obj == null) {
						line.hasFQ07_01_12 = false;
						return;
					}
					line.setFQ07_01_12(((Short)obj).shortValue());					
					return;
				case 2:
					if(obj == null) {
						line.fQ07_01_13 = null;
						return;
					}
					line.setFQ07_01_13((String)obj);					
					return;
				case 3:
					if(obj == null) {
						line.hasFQ07_01_14 = false;
						return;
					}
					line.setFQ07_01_14(((Short)obj).shortValue());					
					return;
				case 4:
					if(obj == null) {
						line.hasFQ07_01_15 = false;
						return;
					}
					line.setFQ07_01_15(((Long)obj).longValue());					
					return;
				default :
					return;
			}
		}
                                                               
		/**
		 * Only column 4 is totalled. For example, lines holding 100, unset and 250 give 350; unset
		 * lines are skipped, not counted as zero.
		 */
		public long getSumAt(int col) {
			long soma = 0;		
			switch (col) {
				case 0: return 0;
				case 1: return 0;
				case 2: return 0;
				case 3: return 0;
				case 4:
					for(Iterator<?> iterator = data.lQ07_01.iterator() ; iterator.hasNext() ; ) {
						Object element = iterator.next();
						if ( ((Table_7.Line_Q07_01)element).hasFQ07_01_15) {
							soma = soma + ((Table_7.Line_Q07_01)element).getFQ07_01_15();	
						} 
					}							
					return soma;
			}
			return 0;			
		}
			
		/**
		 * A row past the end is clamped to an append: with size 3, row 7 inserts at index 3. A
		 * negative row is passed to `add` unchanged.
		 */
		public void insertImpl(int row) {
			if (row > data.lQ07_01.size()) 
				row = data.lQ07_01.size();			
			data.lQ07_01.add(row, new Table_7.Line_Q07_01());
		} 
			
		/**
		 * Returns false and leaves the list unchanged when the row is outside 0 to size-1.
		 */
		public boolean removeImpl(int row) {
			if ((row >= 0)&&(row < data.lQ07_01.size()))  
			{			
				data.lQ07_01.remove(row);				
				return true;
			}
				return false;
		}
	}
	

    
    /**
     * Method that registers the listeners for all the components of this Form
     */
    protected void addListeners() {
		// This panel handles the group's action and focus events through its own `actionPerformed`
		// and `focusLost`.
		fQ07_01.addActionListener(this);

		fQ07_01.addFocusListener(this);


		
    }

    /** Not used: the data is updated in real time */
    protected final void updateData() {

    }

    /**
     * Method used to specify the internal cross bindings (between different components in the same form),
     * as opposed to external cross bindings (between components on different forms or even different tables
     * within the same form)
     */
    protected void updateCrossBindings() {
		// Delegates with a null table argument.
		updateCrossBindings(null);
    }

    /**
     * Method used to specify the internal cross bindings (between different components in the same Table),
     * as opposed to external cross bindings (between components on different forms or even different tables
     * within the same form)
     */
    protected void updateCrossBindings(JComponent table) {

    }

    /**
     * Updates view.<br>
     * This method is called whenever the <code>data</code> changes.
     */
    protected final void updateView() {
		// Nothing is refreshed here yet beyond the null check.
		if (data == null) { return; }

			
    }

    /**
     * Applies extra validations and behaviour to the fields of this form
     */
    protected final void applyValidationsAndBehaviour() {

    }

	void fillDependencies() {

	}


    /**
     * Returns the data from this UI
     */
    public Object getData() {
        return data;
    }

    /**
     * Sets the data from this UI
     */
    public void setData(Object obj) {
        // A cast that throws ClassCastException for any other type; it does not call `updateView`
        // itself.
        data = (Table_7)obj;
    }

    /**
     * Method invoked by the Components whenever an action occurs. 
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ev) {
    	super.actionPerformed(ev);

    	super.actionPerformed(ev);
    }
    
	/**
	 * Method invoked by components whenever they lose their focus.
	 *
	 * Cancels any cell editing in progress when the focus moves to the remove button,
	 * otherwise stops it.
	 */
	public void focusLost(FocusEvent ev) {
		// The group's edit handling runs before the base class handling.
		focusLostRepetitiveGroup(ev,fQ07_01);
		super.focusLost(ev);
	}
	private void focusLostRepetitiveGroup(FocusEvent ev,Group_Field group){
		// `getCellEditor` returns null when no cell is being edited.
		JTable table = group.getJTable();
		TableCellEditor cellEditor = table.getCellEditor();
		// Focus went to the remove button: cancel any pending cell edit
		if(group.getRemoveButton() == ev.getOppositeComponent()){
			if(cellEditor != null)
				cellEditor.cancelCellEditing();
		}
			
		else if((cellEditor != null) && (ev.getOppositeComponent() != null) && 
				(componentInArray(table.getComponents(),ev.getComponent())) && (ev.getOppositeComponent() != group.getJTable())){
			
			// Reached only when an edit is active, focus moves to a known component, the component
			// losing focus is a direct child of the table (its editor), and focus is not going
			// back to the table itself.
			cellEditor.stopCellEditing();
		
		}
	}
	/**
	 * Compares by identity with a linear scan; an empty array gives false.
	 */
	private boolean componentInArray(Component[] array, Component component){
		for(int i = 0 ; i < array.length ; i++){
			if (array[i] == component)
				return true;
		}
		return false;
	}
}
