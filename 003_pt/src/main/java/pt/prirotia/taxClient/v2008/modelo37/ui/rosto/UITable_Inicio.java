package pt.prirotia.taxClient.v2008.modelo37.ui.rosto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import pt.prirotia.taxClient.v2008.modelo37.data.rosto.Table_Inicio;
import pt.opensoft.swing.base.Form;
import pt.opensoft.swing.base.UITable;

/**
 * Table_Inicio UI
 * 
 * <br> 
 * 
 */
public class UITable_Inicio extends UITable {
    
	/** The data */
	protected Table_Inicio data;

	
    /**
     * Constructor sets up all the visual components.
     */
    public UITable_Inicio(Form form, Table_Inicio data, boolean readOnly) {
    	super(form," Inicio "," Inicio ");
        this.data = data;
		    
        // No fields are created, so the body panel below stays empty apart from its border.
        initializeFields(readOnly);
        JPanel panel;
        setLayout(new BorderLayout());
        add(buildHeader(),BorderLayout.NORTH);
        panel = new JPanel();
        panel.setBorder(new LineBorder(Color.BLACK));
        // Table Body
        panel.setLayout(new BorderLayout());
        // With no constraint, BorderLayout places the panel in CENTER, below the header in NORTH.
        add(panel);
        fillDependencies();
        updateView();
        // Listeners are registered after updateView, matching the order used in the other tables.
        addListeners();
    }

    /**
     * Initializes all the visual components.
     */
    protected void initializeFields(boolean readOnly) {

		
    }

    /**
     * Method that registers the listeners for all the components of this Form
     */
    protected void addListeners() {

    }

    /** Not used: the data is updated in real time */
    protected void updateData() {

    }

    /**
     * Method used to specify the internal cross bindings (between different components in the same form),
     * as opposed to external cross bindings (between components on different forms or even different tables
     * within the same form)
     */
    protected void updateCrossBindings() {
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
    protected void updateView() {
		// The guard returns early when no data has been set. Otherwise it does nothing, since this
		// table shows no fields.
		if (data == null) { return; }

			
    }

    /**
     * Applies extra validations and behaviour to the fields of this form
     */
    protected void applyValidationsAndBehaviour() {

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
        // A value that is not a Table_Inicio throws ClassCastException here.
        data = (Table_Inicio)obj;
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
    

}
