/*
 * Shows a modal question dialog with an icon and a bold message, a Yes/No/Details button bar, and
 * a details area that starts hidden. The constructor stores the message, icon and starting option,
 * then builds the window through initComponents. Yes and No record their constant in
 * selectedOption and dispose the window. Details shows or hides the details area and resizes the
 * window. showYesNoDetailsDialog blocks on the modal dialog until it closes, then reads the stored
 * option.
 */
package pt.opensoft.swing.components.popup;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import pt.opensoft.swing.components.MultilineLabel;

public class YesNoDetailsDialog extends JDialog {

	/**
	 * Lower bounds for the window size, applied when the dialog opens and after each details
	 * toggle. For example, a packed size of 320x120 becomes 400x150, while 500x200 stays as it is.
	 */
	public static final int	MinimumWidth	= 400;
	public static final int	MinimumHeight	= 150;
	
	protected transient Icon icon;
	protected transient Object message;
	
	protected JButton yesButton;
	protected JButton noButton;
	protected JButton detailsButton;	
	protected JPanel buttonBar;
	protected JPanel detailsArea;
	protected JPanel messagePanel;
	
	/**
	 * Values written to selectedOption by the Yes and No buttons and returned by
	 * getSelectedOption.
	 */
	public final static int YES_OPTION = 0;
	public final static int NO_OPTION = 1;
	
	/**
	 * Holds the starting value until Yes or No overwrites it. Closing the window any other way
	 * leaves the starting value in place.
	 */
	private int selectedOption; 
	
	/**
	 * The bar has seven columns: glue, button, gap, button, glue, button, glue. Buttons sit in
	 * columns 2, 4 and 6, and the glue columns share any spare width.
	 */
	private ColumnSpec[] colSpecs_YESNODETAILS = {
			FormFactory.GLUE_COLSPEC ,
			FormFactory.BUTTON_COLSPEC,
			FormFactory.RELATED_GAP_COLSPEC,
			FormFactory.BUTTON_COLSPEC,
			FormFactory.GLUE_COLSPEC,
			FormFactory.BUTTON_COLSPEC,
			FormFactory.GLUE_COLSPEC
	};
	
	/**
	 * Gap columns frame the glue column 2, so the details label in that column stretches across
	 * the width.
	 */
	private ColumnSpec[] colSpecs_DETAILS = {				
			FormFactory.RELATED_GAP_COLSPEC ,
			FormFactory.GLUE_COLSPEC,
			FormFactory.RELATED_GAP_COLSPEC
	};
	

	public YesNoDetailsDialog(Frame owner,String title,Object message, Icon icon,int initialValue) 
	{
		super(owner,title);
		this.setModal(true);
		this.message = message;
		this.icon = icon;		
		this.selectedOption = initialValue;
		initComponents();
	}
	
	protected void initComponents()
	{
		//Create Buttons
		yesButton = new JButton("Simn");		
		noButton  = new JButton("Não");
		detailsButton = new JButton("Detalhes");
				
		//Create Buttons Panel
		buttonBar = new JPanel();
		buttonBar.setBorder(Borders.DLU7_BORDER);
		buttonBar.setLayout(new FormLayout(colSpecs_YESNODETAILS,
				new RowSpec[]{
						//row1 - empty
						FormFactory.PREF_ROWSPEC ,						
						//row2 - gap
						FormFactory.UNRELATED_GAP_ROWSPEC,
						//row3 - Buttons
						FormFactory.PREF_ROWSPEC,						
				}));
		CellConstraints cc      =   new CellConstraints();		
		buttonBar.add(yesButton,     	  cc.xy(2,3)		);
		buttonBar.add(noButton, cc.xy(4,3)		);
		buttonBar.add(detailsButton, cc.xy(6,3)	);
		
		//Create Message Panel 
		messagePanel = new JPanel();
		messagePanel.setBorder(Borders.DLU7_BORDER);
		messagePanel.setLayout(new BorderLayout());
		messagePanel.add(new JLabel(icon),BorderLayout.WEST);
		// String.valueOf turns a null message into the text "null" rather than throwing.
		messagePanel.add(new JLabel("<html><b> "+ String.valueOf(message) + " </b><html>"),BorderLayout.CENTER);
		
		//Create Detail Panel 
		detailsArea = new JPanel();		
		detailsArea.setLayout(new FormLayout(colSpecs_DETAILS,
				new RowSpec[]{
						//row1 - empty
						FormFactory.PREF_ROWSPEC ,						
						//row2 - gap
						FormFactory.UNRELATED_GAP_ROWSPEC,
						//row3 - Details label
						FormFactory.PREF_ROWSPEC,						
				}));
		
		MultilineLabel messageLabel = new MultilineLabel("Área de Detalhes");
		messageLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		// Hidden here so the pack below ignores it. Only the Details button reveals it.
		detailsArea.setVisible(false);
		detailsArea.add(messageLabel, cc.xy(2,3)	);
		
		
		//Assemble All three Panels;
		BorderLayout layout = new BorderLayout();
		getContentPane().setLayout(layout);		
		getContentPane().add(messagePanel, BorderLayout.NORTH);
		getContentPane().add(buttonBar, BorderLayout.CENTER);
		getContentPane().add(detailsArea, BorderLayout.SOUTH);
		
		//add logic to buttons
		yesButton.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) 
		    {	setYesOption();
		    	// dispose closes the modal dialog, so setVisible in showYesNoDetailsDialog returns
		    	// with the option just set.
		    	YesNoDetailsDialog.this.dispose();		    	
		    }
		});
		noButton.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) 
		    {	setNoOption();
		    	YesNoDetailsDialog.this.dispose();		    	
		    }
		});
		detailsButton.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) 
		    {   // toggle the details area
		    	// The toggle runs later on the event thread, after the current button event
		    	// finishes.
		    	SwingUtilities.invokeLater(new Runnable() {
	    	    	public void run() 
	    	    	{   detailsArea.setVisible(!detailsArea.isVisible());
		    	    	YesNoDetailsDialog.this.pack();
		    	    	// pack sizes the window to its preferred size, which may be smaller than
		    	    	// the minimum. This line restores the 400x150 floor while keeping any
		    	    	// larger size.
		    	    	setSize(Math.max(getWidth(), MinimumWidth), Math.max(getHeight(), MinimumHeight));
	    	    	}
		    	});
		    	
		    }
		});
				
	    this.pack();
	    // Overrides the packed size with exactly 400x150, even when the preferred size is larger.
	    this.setSize(MinimumWidth,MinimumHeight);
	    setLocationRelativeTo(getOwner());	    
	}
	
	private void setYesOption(){
		this.selectedOption = YES_OPTION;
	}
	private void setNoOption(){
		this.selectedOption = NO_OPTION;
	}
	
	public int getSelectedOption(){
		return selectedOption;
	}
	
	
	/**
	 * Brings up a modal dialog with the options "Yes" and "No".
	 * The dialog includes a details area that can be shown or hidden.
	 * @param parentComponent
	 * @param message
	 * @param title
	 * @param initialValue
	 * @return The integer value of the selected button.
	 */
	static public int showYesNoDetailsDialog(Frame parentComponent,
	Object message,
	String title,
	int initialValue)
	
	{	YesNoDetailsDialog dialog = new YesNoDetailsDialog(parentComponent,
		        title,
		        message,
		        UIManager.getIcon("OptionPane.questionIcon"),
		        NO_OPTION);
	    // Because the dialog is modal, this call blocks until a button or the window close hides
	    // it.
	    dialog.setVisible(true);
	    // Returns YES_OPTION or NO_OPTION after a button press. If the window was closed without
	    // one, it returns the value passed to the constructor.
	    return dialog.getSelectedOption();
	}
		
}
